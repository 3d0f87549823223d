/*
 * The framework creates this module in the host process and calls onPackageLoaded for each
 * package. Only the host package starts the install, which runs on its own thread with the host's
 * class loader, so the callback itself returns at once.
 */
package com.quietqqliu.app;

import android.util.Log;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModule;

import unnamed.ModuleThreadFactory;
import unnamed.TaggedTask;

/** The module's entry class, created by the framework in the host's process. */
public class QuietQQliuModule extends XposedModule {
    public static final String HOST_PACKAGE = "com.tencent.mtt";

    public QuietQQliuModule(XposedInterface base) {
        super(base);
    }

    /** For the host package, starts the deferred install, which waits until the host classes are visible. */
    @Override
    public void onPackageLoaded(PackageLoadedParam param) {
        // Any other package is ignored.
        if (!HOST_PACKAGE.equals(param.getPackageName())) return;
        log(Log.INFO, "QuietQQliu", "host package loaded, deferred install started");
        // TaggedTask carries the module and the host class loader; the byte tag 1 is passed both
        // to the thread factory and to the task.
        new ModuleThreadFactory((byte) 1).newThread(new TaggedTask(this, param.getClassLoader(), (byte) 1)).start();
    }
}
