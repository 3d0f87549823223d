// Stands in for the host app's reward video ad manager (name chosen here, see AdHookInstaller).
package com.tencent.mtt.reward;

public class RewardAdManager {
    public Object showRewardAd(Object slot) { return "reward video played for " + slot; }
}
