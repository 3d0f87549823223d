// Stands in for the host app's novel reader ad manager (name chosen here, see AdHookInstaller).
package com.tencent.mtt.novel;

public class NovelAdManager {
    /** The ad to insert after a chapter. */
    public Object getAd(Object chapter) { return "ad after " + chapter; }

    public Object showAd(Object ad) { return "shown " + ad; }
}
