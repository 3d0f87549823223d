// Stands in for io.github.libxposed.api.XposedInterface (libxposed API): the framework's services to a module.
package io.github.libxposed.api;

import android.content.SharedPreferences;

import java.lang.reflect.Executable;
import java.util.List;

/**
 * Declares only hooking, logging and remote preferences; the libxposed interface itself offers
 * further framework services.
 */
public interface XposedInterface {
    HookBuilder hook(Executable origin);

    void log(int priority, String tag, String msg);

    void log(int priority, String tag, String msg, Throwable tr);

    SharedPreferences getRemotePreferences(String group);

    interface Hooker {
        Object intercept(Chain chain) throws Throwable;
    }

    interface Chain {
        Object getThisObject();

        List<Object> getArgs();

        Object getArg(int index);

        Object proceed() throws Throwable;

        Object proceed(Object[] args) throws Throwable;
    }

    interface HookBuilder {
        HookHandle intercept(Hooker hooker);
    }

    interface HookHandle {
    }
}
