// Stands in for io.github.libxposed.api.XposedModuleInterface (libxposed API): the module's load callbacks.
package io.github.libxposed.api;

public interface XposedModuleInterface {
    /** Called when a package in the module's scope is loaded into the process. */
    default void onPackageLoaded(PackageLoadedParam param) {
    }

    interface PackageLoadedParam {
        String getPackageName();

        ClassLoader getClassLoader();
    }
}
