/*
 * Xposed hooker that replaces a hooked method outright: intercept records a hit for its rule with
 * the given message and returns the stored value, never passing the call on through the chain.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import com.quietqqliu.app.QuietQQliuModule;

/** Replaces the hooked call: the original does not run and the fixed value is returned. */
public class ValueHooker implements XposedInterface.Hooker {
    public final QuietQQliuModule module;
    public final AdRule rule;
    public final String message;
    public final Object value;

    public ValueHooker(QuietQQliuModule module, AdRule rule, String message, Object value) {
        this.module = module;
        this.rule = rule;
        this.message = message;
        this.value = value;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) throws Throwable {
        // The hit is logged before returning, so every intercepted call counts, even when value is
        // null.
        HookHelper.logHit(module, rule, message);
        return value;
    }
}
