package unnamed;

import io.github.libxposed.api.XposedInterface;

import com.quietqqliu.app.QuietQQliuModule;

/** Replaces a boolean decision: the original does not run and the fixed answer is returned. */
public final class BooleanHooker implements XposedInterface.Hooker {
    public final QuietQQliuModule module;
    public final AdRule rule;
    public final String message;
    public final boolean value;

    public BooleanHooker(QuietQQliuModule module, AdRule rule, String message, boolean value) {
        this.module = module;
        this.rule = rule;
        this.message = message;
        this.value = value;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        HookHelper.logHit(module, rule, message);
        return value;
    }
}
