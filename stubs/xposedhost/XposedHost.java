// Stands in for the Xposed framework: loads the module, delivers package loads, records hooks and runs their chains.
package xposedhost;

import android.content.Context;
import android.content.SharedPreferences;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModule;
import io.github.libxposed.api.XposedModuleInterface.PackageLoadedParam;

import java.io.InputStream;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XposedHost implements XposedInterface {
    /** The module app's context: its SharedPreferences are served as remote preferences. */
    public final Context moduleContext;
    /** Hooked executable -> its hookers, in registration order. */
    public final Map<Executable, List<Hooker>> hooks = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<String> logLines = new CopyOnWriteArrayList<>();
    public final List<XposedModule> modules = new ArrayList<>();
    private List<String> scope = List.of();

    public XposedHost(Context moduleContext) {
        this.moduleContext = moduleContext;
    }

    /** Creates each entry class named in the module's META-INF/xposed/java_init.list, with this host as its base. */
    public List<XposedModule> loadModule(ClassLoader moduleLoader) throws Exception {
        scope = readList(moduleLoader, "META-INF/xposed/scope.list");
        for (String entry : readList(moduleLoader, "META-INF/xposed/java_init.list")) {
            Class<?> cls = Class.forName(entry, true, moduleLoader);
            modules.add((XposedModule) cls.getConstructor(XposedInterface.class).newInstance(this));
        }
        return modules;
    }

    /** Delivers the package load to every module whose scope.list names the package. */
    public void loadPackage(String packageName, ClassLoader hostLoader) {
        // Only scope.list decides delivery here; in the real framework that file only suggests a
        // scope, and the user's choice in the manager decides.
        if (!scope.contains(packageName)) return;
        PackageLoadedParam param = new PackageLoadedParam() {
            public String getPackageName() { return packageName; }
            public ClassLoader getClassLoader() { return hostLoader; }
        };
        for (XposedModule module : modules) module.onPackageLoaded(param);
    }

    /** Calls a method as the hooked process would: through its hookers' chain, then the original. */
    public Object call(Method method, Object thisObject, Object... args) throws Throwable {
        // Hookers run only when the method is invoked through call; an ordinary Java call skips
        // them, while the framework's hooks fire on every invocation.
        List<Hooker> chain = hooks.getOrDefault(method, List.of());
        return new HostChain(method, thisObject, args, new ArrayList<>(chain), 0).proceed();
    }

    @Override
    public HookBuilder hook(Executable origin) {
        return hooker -> {
            hooks.computeIfAbsent(origin, k -> new CopyOnWriteArrayList<>()).add(hooker);
            return new HookHandle() {};
        };
    }

    @Override
    public void log(int priority, String tag, String msg) {
        String line = priority + " " + tag + ": " + msg;
        logLines.add(line);
        System.out.println("[xposed] " + line);
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        log(priority, tag, msg + " (" + tr + ")");
    }

    @Override
    public SharedPreferences getRemotePreferences(String group) {
        // Preferences here are the module app's own and can be edited; the framework's remote
        // preferences are read-only in the hooked process.
        return moduleContext.getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    private static List<String> readList(ClassLoader loader, String name) throws Exception {
        try (InputStream in = loader.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(String::trim).filter(l -> !l.isEmpty()).toList();
        }
    }

    private record HostChain(Method method, Object thisObject, Object[] args, List<Hooker> hookers, int index) implements Chain {
        public Object getThisObject() { return thisObject; }

        public List<Object> getArgs() { return Collections.unmodifiableList(Arrays.asList(args)); }

        public Object getArg(int i) { return args[i]; }

        public Object proceed() throws Throwable { return proceed(args); }

        public Object proceed(Object[] newArgs) throws Throwable {
            if (index < hookers.size()) {
                return hookers.get(index).intercept(new HostChain(method, thisObject, newArgs, hookers, index + 1));
            }
            method.setAccessible(true);
            try {
                return method.invoke(thisObject, newArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
