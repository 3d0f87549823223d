/*
 * A ValueHooker whose fixed value is a boolean, with the rule and message passed through
 * unchanged.
 */
package unnamed;

import com.quietqqliu.app.QuietQQliuModule;

/** Replaces a boolean decision: the original does not run and the fixed answer is returned. */
public final class BooleanHooker extends ValueHooker {
    public BooleanHooker(QuietQQliuModule module, AdRule rule, String message, boolean value) {
        super(module, rule, message, value);
    }
}
