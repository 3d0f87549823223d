/*
 * Lists the ad rules with their switch labels; each constant's name is also its preference key. A
 * rule at ordinal n is labelled AD-(n+1), e.g. ordinal 0 is AD-1.
 */
package unnamed;

/** The ad rules, in the installers map's order: rule n is AD-n+1 as the comments number them. */
public enum AdRule {
    SPLASH_AD_BLOCK("AD-1 开屏广告"),
    FEED_AD_FILTER("AD-2 信息流广告"),
    MINE_AD_FILTER("AD-3 我的页广告"),
    NOVEL_AD_FILTER("AD-4 小说广告"),
    LISTEN_AD_FILTER("AD-5 听书广告"),
    REWARD_AD_BLOCK("AD-6 激励视频广告"),
    AD_PRELOAD_BLOCK("AD-7 广告预加载"),
    AD_TARGET_5("AD-8"),
    AD_TARGET_6("AD-9"),
    AD_TARGET_7("AD-10"),
    HIPPY_AD_BLOCK("AD-11 Hippy 广告请求"),
    AD_TARGET_9("AD-12"),
    PENDANT_AD_BLOCK("AD-13 悬浮窗广告"),
    AD14_HIDE_WEBVIEW("AD-14 我的页轮播广告"),
    SEARCH_AD_BLOCK("AD-15 搜索页广告"),
    UPDATE_DIALOG_BLOCK("AD-16 更新弹窗"),
    CLIPBOARD_AD_BLOCK("AD-17 剪贴板广告");

    /** The Hippy preload filter is part of AD-14. */
    public static final AdRule HIPPY_PRELOAD_FILTER = AD14_HIDE_WEBVIEW;

    /**
     * Used as the switch label and as the prefix of every log line and failure record for the
     * rule.
     */
    public final String displayName;

    AdRule(String displayName) {
        this.displayName = displayName;
    }
}
