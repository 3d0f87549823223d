/*
 * Static helpers for the module's hooks: they load host classes, find methods, register hooks and
 * log hits, and record every outcome in HookStatusTracker under the rule. Each step tolerates a
 * null from the step before, so loadClass, findMethod and registerHook chain without null checks.
 * A required class or method that is missing becomes a recorded failure, while an optional class
 * is only logged. The abstract members are the emoji helper's filter and transformation methods.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;
import java.util.Locale;

/** Finds and hooks host members, recording the outcome in HookStatusTracker; the instance part is the emoji helper's. */
public abstract class HookHelper {
    static final String TAG = "QuietQQliu";

    public abstract InputFilter[] filterInputs(InputFilter[] filters);

    public abstract boolean isActive();

    public abstract void setEnabledState(boolean enabled);

    public abstract void setRunning(boolean running);

    public abstract TransformationMethod wrapTransformation(TransformationMethod transformationMethod);

    /** The method declared by the class with that name and parameter count; a miss is recorded. */
    public static Method findMethod(XposedInterface module, AdRule rule, Class<?> cls, String name, int paramCount) {
        // A null class means loadClass already recorded the miss, so nothing more is recorded
        // here.
        if (cls == null) return null;
        // Only methods declared by cls are searched, not inherited ones. The first match on name
        // and parameter count wins, so same-count overloads are not told apart.
        for (Method method : cls.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == paramCount) {
                // Made accessible so private host methods can be hooked too.
                method.setAccessible(true);
                return method;
            }
        }
        // A miss is recorded as e.g. "UpdatePage#onCreate/1".
        String where = cls.getSimpleName() + "#" + name + "/" + paramCount;
        module.log(Log.ERROR, TAG, rule.displayName + " method missing " + where);
        HookStatusTracker.recordFailure(rule, "方法缺失 " + where);
        return null;
    }

    /** Hooks the method (nothing when null) and records the hook point, or the failure. */
    public static void registerHook(XposedInterface module, AdRule rule, String tag, Method method, XposedInterface.Hooker hooker) {
        // A null method was already recorded by findMethod.
        if (method == null) return;
        try {
            module.hook(method).intercept(hooker);
            // The hook point is recorded only after intercept returned without throwing.
            HookStatusTracker.recordHookPoint(rule, tag);
            module.log(Log.INFO, TAG, rule.displayName + " hooked " + tag);
        } catch (Throwable t) {
            module.log(Log.ERROR, TAG, rule.displayName + " hook failed " + tag, t);
            HookStatusTracker.recordFailure(rule, "挂载失败 " + tag);
        }
    }

    /** A class the rule needs; a missing one is logged and recorded as a failure. */
    public static Class<?> loadClass(XposedInterface module, AdRule rule, ClassLoader loader, String name) {
        try {
            // initialize false: the class is loaded without running its static initializers.
            return Class.forName(name, false, loader);
        } catch (Throwable t) {
            module.log(Log.ERROR, TAG, rule.displayName + " class missing " + name);
            HookStatusTracker.recordFailure(rule, "类缺失 " + name);
            return null;
        }
    }

    /** A class the rule may use; a missing one is only logged. */
    public static Class<?> loadOptionalClass(XposedInterface module, AdRule rule, ClassLoader loader, String name) {
        try {
            return Class.forName(name, false, loader);
        } catch (Throwable t) {
            // Logged at INFO and not recorded, so an absent optional class does not count against
            // the rule.
            module.log(Log.INFO, TAG, rule.displayName + " optional class absent " + name);
            return null;
        }
    }

    public static void logHit(XposedInterface module, AdRule rule, String message) {
        // Every hit is counted for the rule before it is logged.
        HookStatusTracker.recordHit(rule);
        module.log(Log.INFO, TAG, rule.displayName + " 命中: " + message);
    }

    public static boolean isCountDownPendant(Object pendant) {
        if (pendant == null) return false;
        // Matches on the class name plus toString, lower-cased, e.g. the String "countdown red
        // packet" gives "java.lang.string countdown red packet", which matches; null never
        // matches.
        String text = pendant.getClass().getName() + " " + pendant;
        return text.toLowerCase(Locale.ROOT).contains("countdown");
    }

    public static boolean equalsSafe(Object a, Object b) {
        // Two nulls are equal; a null and a non-null are not.
        return a == null ? b == null : a.equals(b);
    }
}
