package unnamed;

import android.util.Log;

import com.quietqqliu.app.QuietQQliuModule;

import io.github.libxposed.api.XposedModule;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Installer for each rule, filled once at class load. A rule with no entry here is logged and
 * recorded as a failure when enabled.
 */
public abstract class FeatureHooks {
    public static final EnumMap installers;

    static {
        EnumMap map = new EnumMap(AdRule.class);
        AdHookInstaller installer1 = new AdHookInstaller((byte) 0);
        map.put(AdRule.SPLASH_AD_BLOCK, installer1);
        AdHookInstaller installer2 = new AdHookInstaller((byte) 15);
        map.put(AdRule.FEED_AD_FILTER, installer2);
        AdHookInstaller installer3 = new AdHookInstaller((byte) 16);
        map.put(AdRule.MINE_AD_FILTER, installer3);
        AdHookInstaller installer4 = new AdHookInstaller((byte) 1);
        map.put(AdRule.NOVEL_AD_FILTER, installer4);
        AdHookInstaller installer5 = new AdHookInstaller((byte) 2);
        map.put(AdRule.LISTEN_AD_FILTER, installer5);
        AdHookInstaller installer6 = new AdHookInstaller((byte) 3);
        map.put(AdRule.REWARD_AD_BLOCK, installer6);
        AdHookInstaller installer7 = new AdHookInstaller((byte) 4);
        map.put(AdRule.AD_PRELOAD_BLOCK, installer7);
        EnumMap enumMap = map;
        AdHookInstaller installer8 = new AdHookInstaller((byte) 5);
        enumMap.put(AdRule.AD_TARGET_5, installer8);
        AdHookInstaller installer9 = new AdHookInstaller((byte) 6);
        enumMap.put(AdRule.AD_TARGET_6, installer9);
        AdHookInstaller installer10 = new AdHookInstaller((byte) 7);
        enumMap.put(AdRule.AD_TARGET_7, installer10);
        AdHookInstaller installer11 = new AdHookInstaller((byte) 8);
        enumMap.put(AdRule.HIPPY_AD_BLOCK, installer11);
        AdHookInstaller installer12 = new AdHookInstaller((byte) 9);
        enumMap.put(AdRule.AD_TARGET_9, installer12);
        AdHookInstaller installer13 = new AdHookInstaller((byte) 10);
        enumMap.put(AdRule.PENDANT_AD_BLOCK, installer13);
        AdHookInstaller installer14 = new AdHookInstaller((byte) 11);
        enumMap.put(AdRule.AD14_HIDE_WEBVIEW, installer14);
        AdHookInstaller installer15 = new AdHookInstaller((byte) 12);
        enumMap.put(AdRule.SEARCH_AD_BLOCK, installer15);
        AdHookInstaller installer16 = new AdHookInstaller((byte) 13);
        enumMap.put(AdRule.UPDATE_DIALOG_BLOCK, installer16);
        AdHookInstaller installer17 = new AdHookInstaller((byte) 14);
        enumMap.put(AdRule.CLIPBOARD_AD_BLOCK, installer17);

        installers = enumMap;
    }

    /**
     * Installs hooks for every rule that the loaded config enables. A config load failure stops
     * before anything is hooked. An installer that throws is logged and recorded, and later rules
     * are still installed.
     */
    public static void installHooks(QuietQQliuModule module, ClassLoader loader) {
        String str = "QuietQQliu";
        Map.Entry entry;
        int i;
        AdRule adRule2;
        ModuleConfig config;
        try {
            config = ModuleConfig.load(module);
        } catch (Throwable error) {
            ((XposedModule) module).log(6, str, "config load failed", error);
            return;
        }
        boolean anyEnabled = false;
        // Only Boolean.TRUE counts as enabled. A null or absent value is treated as disabled, both
        // here and in the loop below.
        Iterator it = ((EnumMap) config.features).entrySet().iterator();
        while (it.hasNext()) {
            entry = (Map.Entry) it.next();
            if (Boolean.TRUE.equals(entry.getValue())) {
                anyEnabled = true;
                break;
            }
        }
        if (!anyEnabled) {
            ((XposedModule) module).log(4, str, "all features disabled, nothing to hook");
            return;
        }
        // Start the periodic background task only once.
        synchronized (PollingState.class) {
            // The class lock makes the check and set one step, so concurrent calls cannot start a
            // second executor. The first run is 2 s after scheduling. Each later run starts 3 s
            // after the previous one ends.
            if (!PollingState.pollingStarted) {
                PollingState.pollingStarted = true;
                Executors.newSingleThreadScheduledExecutor(new ModuleThreadFactory((byte) 2))
                        .scheduleWithFixedDelay(new PeriodicTask((byte) 0), 2L, 3L, TimeUnit.SECONDS);
            }
        }
        // Rules are visited in declaration order. Each enabled rule is marked before its installer
        // runs, so it shows as enabled even if installation throws.
        AdRule[] rules = AdRule.values();
        int length4 = rules.length;
        for (i = 0; i < length4; i++) {
            adRule2 = rules[i];
            if (!Boolean.TRUE.equals(((EnumMap) config.features).get(adRule2))) {
                ((XposedModule) module).log(4, str, adRule2.displayName.concat(" disabled"));
            } else {
                HookStatusTracker.markEnabled(adRule2);
                Log.i(str, adRule2.displayName.concat(" enabled"));
                try {
                    AdHookInstaller installer = (AdHookInstaller) installers.get(adRule2);
                    if (installer != null) {
                        installer.installForScenario(module, loader);
                    } else {
                        ((XposedModule) module).log(6, str, adRule2.displayName + " installer missing");
                        HookStatusTracker.recordFailure(adRule2, "\u672a\u6ce8\u518c\u5b89\u88c5\u5668");
                    }
                } catch (Throwable th) {
                    ((XposedModule) module).log(6, str, adRule2.displayName + " install threw", th);
                    HookStatusTracker.recordFailure(adRule2, "\u5b89\u88c5\u5f02\u5e38");
                } finally {
                    if (HookStatusTracker.getFailures(adRule2).isEmpty() && HookStatusTracker.getHookPoint(adRule2) == null) {
                        HookStatusTracker.recordNoHookPoint(adRule2, "\u65e0\u53ef\u7528\u6302\u8f7d\u70b9");
                    }
                }
            }
        }
    }
}
