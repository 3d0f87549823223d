/*
 * Installs ad-related hooks for each enabled AdRule when the module is loaded. installHooks loads
 * ModuleConfig and stops early if loading fails or no feature is true. It then starts one shared
 * background poller and walks every AdRule in declaration order, looking each one up in the static
 * installer map. Results go to HookStatusTracker: an enabled rule is marked first, and one that
 * ends with neither a failure nor a hook point is recorded as having none.
 */
package unnamed;

import android.util.Log;

import com.quietqqliu.app.QuietQQliuModule;

import java.util.EnumMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class FeatureHooks {
    /**
     * Maps each AdRule to an AdHookInstaller chosen by a byte code; a rule left out of this map is
     * logged and recorded as a failure at install time rather than throwing.
     */
    public static final EnumMap installers;

    static {
        EnumMap map = new EnumMap(AdRule.class);
        map.put(AdRule.SPLASH_AD_BLOCK, new AdHookInstaller((byte) 0));
        map.put(AdRule.FEED_AD_FILTER, new AdHookInstaller((byte) 15));
        map.put(AdRule.MINE_AD_FILTER, new AdHookInstaller((byte) 16));
        map.put(AdRule.NOVEL_AD_FILTER, new AdHookInstaller((byte) 1));
        map.put(AdRule.LISTEN_AD_FILTER, new AdHookInstaller((byte) 2));
        map.put(AdRule.REWARD_AD_BLOCK, new AdHookInstaller((byte) 3));
        map.put(AdRule.AD_PRELOAD_BLOCK, new AdHookInstaller((byte) 4));
        map.put(AdRule.AD_TARGET_5, new AdHookInstaller((byte) 5));
        map.put(AdRule.AD_TARGET_6, new AdHookInstaller((byte) 6));
        map.put(AdRule.AD_TARGET_7, new AdHookInstaller((byte) 7));
        map.put(AdRule.HIPPY_AD_BLOCK, new AdHookInstaller((byte) 8));
        map.put(AdRule.AD_TARGET_9, new AdHookInstaller((byte) 9));
        map.put(AdRule.PENDANT_AD_BLOCK, new AdHookInstaller((byte) 10));
        map.put(AdRule.AD14_HIDE_WEBVIEW, new AdHookInstaller((byte) 11));
        map.put(AdRule.SEARCH_AD_BLOCK, new AdHookInstaller((byte) 12));
        map.put(AdRule.UPDATE_DIALOG_BLOCK, new AdHookInstaller((byte) 13));
        map.put(AdRule.CLIPBOARD_AD_BLOCK, new AdHookInstaller((byte) 14));
        installers = map;
    }

    /**
     * A feature whose config value is null or false counts as disabled, so a config missing a
     * rule's key leaves that rule off.
     */
    public static void installHooks(QuietQQliuModule module, ClassLoader loader) {
        String tag = "QuietQQliu";
        ModuleConfig config;
        try {
            config = ModuleConfig.load(module);
        } catch (Throwable error) {
            module.log(Log.ERROR, tag, "config load failed", error);
            return;
        }
        boolean anyEnabled = false;
        for (Boolean enabled : config.features.values()) {
            if (Boolean.TRUE.equals(enabled)) {
                anyEnabled = true;
                break;
            }
        }
        if (!anyEnabled) {
            module.log(Log.INFO, tag, "all features disabled, nothing to hook");
            return;
        }
        // Start the periodic background task only once.
        synchronized (PollingState.class) {
            // Locking on PollingState.class makes the check-and-set atomic, so concurrent calls
            // cannot start two executors; the task first runs 2 seconds after scheduling, then 3
            // seconds after each run ends.
            if (!PollingState.pollingStarted) {
                PollingState.pollingStarted = true;
                Executors.newSingleThreadScheduledExecutor(new ModuleThreadFactory((byte) 2))
                        .scheduleWithFixedDelay(new PeriodicTask((byte) 0), 2L, 3L, TimeUnit.SECONDS);
            }
        }
        for (AdRule rule : AdRule.values()) {
            if (!Boolean.TRUE.equals(config.features.get(rule))) {
                module.log(Log.INFO, tag, rule.displayName.concat(" disabled"));
            } else {
                HookStatusTracker.markEnabled(rule);
                Log.i(tag, rule.displayName.concat(" enabled"));
                try {
                    AdHookInstaller installer = (AdHookInstaller) installers.get(rule);
                    if (installer != null) {
                        installer.installForScenario(module, loader);
                    } else {
                        module.log(Log.ERROR, tag, rule.displayName + " installer missing");
                        HookStatusTracker.recordFailure(rule, "\u672a\u6ce8\u518c\u5b89\u88c5\u5668");
                    }
                } catch (Throwable th) {
                    module.log(Log.ERROR, tag, rule.displayName + " install threw", th);
                    HookStatusTracker.recordFailure(rule, "\u5b89\u88c5\u5f02\u5e38");
                } finally {
                    // Runs on every path; a failure recorded above makes the failures list
                    // non-empty and skips this, so it fires only when installation ended quietly
                    // without a hook point.
                    if (HookStatusTracker.getFailures(rule).isEmpty() && HookStatusTracker.getHookPoint(rule) == null) {
                        HookStatusTracker.recordNoHookPoint(rule, "\u65e0\u53ef\u7528\u6302\u8f7d\u70b9");
                    }
                }
            }
        }
    }
}
