// Stands in for io.github.libxposed.api.XposedModule (libxposed API): the entry class base, forwarding to the framework.
package io.github.libxposed.api;

import android.content.SharedPreferences;

import java.lang.reflect.Executable;

public abstract class XposedModule implements XposedInterface, XposedModuleInterface {
    private final XposedInterface base;

    /** The framework creates the entry class once per process, handing in its own interface. */
    public XposedModule(XposedInterface base) {
        this.base = base;
    }

    @Override
    public final HookBuilder hook(Executable origin) {
        return base.hook(origin);
    }

    @Override
    public final void log(int priority, String tag, String msg) {
        base.log(priority, tag, msg);
    }

    @Override
    public final void log(int priority, String tag, String msg, Throwable tr) {
        base.log(priority, tag, msg, tr);
    }

    @Override
    public final SharedPreferences getRemotePreferences(String group) {
        return base.getRemotePreferences(group);
    }
}
