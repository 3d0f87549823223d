/*
 * Robolectric tests for the module as a whole: each test saves feature switches to the module's
 * preferences, loads the module and the host package through XposedHost, waits for HookInstaller
 * to finish, then calls host stub methods through the host and checks return values, side effects
 * and HookStatusTracker's hit, failure and hook-point records. reset clears that static state
 * before each test, because it outlives any one module instance. start must run before call, fetch
 * or logs, which use the host it sets.
 */
package com.quietqqliu.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AdRule.*;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import com.tencent.mtt.boot.browser.splash.ams.AmsSplashAdkImpl;
import com.tencent.mtt.boot.browser.splash.v2.rmp.*;
import com.tencent.mtt.businesscenter.hippy.a;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.network.NetworkModule;
import com.tencent.mtt.mine.CarouselView;
import com.tencent.mtt.novel.NovelAdManager;
import com.tencent.mtt.pendant.PendantView;
import com.tencent.mtt.reward.RewardAdManager;
import com.tencent.mtt.search.SearchResultPage;
import com.tencent.mtt.search.SearchResultPage.*;
import com.tencent.mtt.update.UpdatePage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.*;

import unnamed.*;
import xposedhost.XposedHost;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {
    /**
     * One class loader serves as both the module's and the host package's loader, so the test
     * stubs of host classes are what gets hooked.
     */
    static final ClassLoader L = ModuleTest.class.getClassLoader();
    /**
     * Alias to the tracker's static per-rule hit counts, cleared in reset.
     */
    static final Map<AdRule, Integer> HITS = HookStatusTracker.hits;
    Context app;
    XposedHost host;
    QuietQQliuModule m;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        HookInstaller.installed.set(false);
        // Marked as started for every test; startInstallsOnceAndStatusLogsOnChange sets it back to
        // false to exercise the status task.
        PollingState.pollingStarted = true;
        HookStatusTracker.enabled.clear();
        HookStatusTracker.failures.clear();
        HookStatusTracker.hookPoints.clear();
        HookStatusTracker.noHookPoints.clear();
        HITS.clear();
    }

    /** The framework's part: stores the switches, loads the module and the host package, waits for the install. */
    void start(AdRule... on) throws Exception {
        // Each rule passed is stored as true under its enum name; commit writes synchronously, so
        // the module sees the values when it loads.
        SharedPreferences.Editor e = app.getSharedPreferences(ModuleConfig.PREFS, 0).edit();
        for (AdRule r : on) e.putBoolean(r.name(), true);
        e.commit();
        host = new XposedHost(app);
        m = (QuietQQliuModule) host.loadModule(L).get(0);
        host.loadPackage("com.tencent.mtt", L);
        // Installation is not waited on by loadPackage, so poll up to 500 × 20 ms = 10 s for the
        // installed flag before asserting it.
        for (int i = 0; i < 500 && !HookInstaller.installed.get(); i++) Thread.sleep(20);
        assertTrue(HookInstaller.installed.get());
    }

    /**
     * Takes the first method declared on the object's own class (not superclasses) with this name
     * and argument count and invokes it through the host so installed hooks run; overloads of
     * equal arity are not told apart.
     */
    Object call(Object self, String name, Object... args) throws Throwable {
        for (Method x : self.getClass().getDeclaredMethods()) {
            if (x.getName().equals(name) && x.getParameterCount() == args.length) return host.call(x, self, args);
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * The map's url and data both hold the given string; the returned Promise records whether the
     * hook rejected it or the stub resolved it.
     */
    Promise fetch(String url) throws Throwable {
        Promise p = new Promise();
        call(new NetworkModule(), "fetch", map(url), p);
        return p;
    }

    static HippyMap map(String v) {
        HippyMap h = new HippyMap();
        h.pushString("url", v);
        h.pushString("data", v);
        return h;
    }

    /**
     * Counts host log lines containing s, used to check that a message appeared exactly once.
     */
    long logs(XposedHost h, String s) {
        return h.logLines.stream().filter(l -> l.contains(s)).count();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 10 s for at least count status lines, then 300 ms more so that a surplus line
     * would also show up in the returned list.
     */
    List<String> statusLogs(int count) throws InterruptedException {
        for (int i = 0; i < 500 && statusLogs().size() < count; i++) Thread.sleep(20);
        Thread.sleep(300);
        return statusLogs();
    }

    /**
     * Status lines are the messages logged under the module's tag that start with "hook status".
     */
    List<String> statusLogs() {
        return ShadowLog.getLogsForTag("QuietQQliu").stream().map(l -> l.msg).filter(s -> s.startsWith("hook status")).toList();
    }

    @Test // the status task starts once however often the hooks are installed
    public void startInstallsOnceAndStatusLogsOnChange() throws Throwable {
        PollingState.pollingStarted = false;
        start(UPDATE_DIALOG_BLOCK);
        // A second poll must not install again: still one hook and one "installing hooks" line.
        HookInstaller.poll(m, L, "again");
        assertEquals(1, host.hooks.size());
        assertEquals(1, logs(host, "installing hooks"));
        // Running installHooks directly afterwards still leaves only one status line, because
        // nothing in the summary has changed yet.
        FeatureHooks.installHooks(m, L);
        assertEquals(1, statusLogs(1).size());
        // The hit changes the summary, so a second status line follows, listing
        // UpdatePage#onCreate once per install run and a hit count of 1.
        HookStatusTracker.recordHit(UPDATE_DIALOG_BLOCK);
        List<String> out = statusLogs(2);
        assertEquals(2, out.size());
        assertTrue(out.get(1).contains("AD-16 更新弹窗: 已挂载 [UpdatePage#onCreate, UpdatePage#onCreate] 命中 1"));
    }

    @Test
    public void switchRowChangesModuleConfig() throws Exception {
        Activity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content view's first child's first child holds one Switch per installer, indexed by
        // AdRule ordinal.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(FeatureHooks.installers.size(), rows.getChildCount());
        Switch row = (Switch) rows.getChildAt(HIPPY_AD_BLOCK.ordinal());
        assertEquals(HIPPY_AD_BLOCK.displayName, row.getText().toString());
        // A module is loaded so ModuleConfig.load can read back what the switch wrote.
        m = (QuietQQliuModule) new XposedHost(app).loadModule(L).get(0);
        row.performClick();
        // Each click flips the stored value; only HIPPY_AD_BLOCK appears in features, so rules
        // never written are absent rather than false.
        assertEquals(Map.of(HIPPY_AD_BLOCK, true), ModuleConfig.load(m).features);
        row.performClick();
        assertEquals(Map.of(HIPPY_AD_BLOCK, false), ModuleConfig.load(m).features);
    }

    @Test // all off, config load failure
    public void nothingHookedWhenAllOffOrConfigFails() throws Exception {
        // An explicit false entry counts as off, so nothing is hooked or enabled.
        app.getSharedPreferences(ModuleConfig.PREFS, 0).edit().putBoolean(HIPPY_AD_BLOCK.name(), false).commit();
        start();
        assertTrue(host.hooks.isEmpty());
        assertEquals(1, logs(host, "all features disabled"));
        assertTrue(HookStatusTracker.enabled.isEmpty());
        // A ContextWrapper without a base context makes reading preferences fail; installHooks
        // must then log only "config load failed" and hook nothing.
        XposedHost broken = new XposedHost(new ContextWrapper(null));
        FeatureHooks.installHooks((QuietQQliuModule) broken.loadModule(L).get(0), L);
        assertTrue(broken.hooks.isEmpty());
        assertEquals(1, broken.logLines.size());
        assertEquals(1, logs(broken, "config load failed"));
    }

    @Test // installer threw, missing class, missing method
    public void failuresRecordedAndLaterRulesStillInstalled() throws Throwable {
        // A String in place of FEED_AD_FILTER's installer makes its install throw; finally
        // restores it even if start fails, since installers is shared static state.
        Object feed = FeatureHooks.installers.put(FEED_AD_FILTER, "not an installer");
        try {
            start(FEED_AD_FILTER, HIPPY_AD_BLOCK);
        } finally {
            FeatureHooks.installers.put(FEED_AD_FILTER, feed);
        }
        assertEquals(List.of("安装异常"), HookStatusTracker.getFailures(FEED_AD_FILTER));
        // HIPPY_AD_BLOCK is still hooked after the earlier rule failed, and no rule lands in
        // noHookPoints.
        assertEquals("NetworkModule#fetch", HookStatusTracker.getHookPoint(HIPPY_AD_BLOCK));
        assertTrue(HookStatusTracker.noHookPoints.isEmpty());
        // A parentless empty class loader cannot find the splash class, recorded as a
        // missing-class failure naming it.
        AdHooks.hookSplashDecider(m, new ClassLoader(null) {});
        assertEquals(List.of("类缺失 com.tencent.mtt.boot.browser.splash.v2.ams.a"), HookStatusTracker.getFailures(SPLASH_AD_BLOCK));
        // The stub's showRewardAd takes one argument, so asking for two records a missing-method
        // failure with name and arity.
        AdHooks.hookRewardAdSkip(m, RewardAdManager.class, "showRewardAd", 2, "RewardAdManager#showRewardAd");
        assertEquals(List.of("方法缺失 RewardAdManager#showRewardAd/2"), HookStatusTracker.getFailures(REWARD_AD_BLOCK));
        // Failed lookups add no hooks; the single hook is HIPPY_AD_BLOCK's.
        assertEquals(1, host.hooks.size());
    }

    @Test
    public void splashDecisionsFalseAndStepsSkipped() throws Throwable {
        start(SPLASH_AD_BLOCK);
        // Each of the four splash hook points counts one hit: two decision methods return false
        // and two steps return null instead of running.
        assertEquals(false, call(new com.tencent.mtt.boot.browser.splash.v2.ams.a(), "z", 1, 2));
        assertEquals(false, call(new h(), "w", 1, 2));
        assertNull(call(new c(), "Q"));
        assertNull(call(new AmsSplashAdkImpl(), "b", 1, 2));
        assertEquals(4, (int) HITS.get(SPLASH_AD_BLOCK));
    }

    @Test
    public void novelAdDroppedAndSkipped() throws Throwable {
        start(NOVEL_AD_FILTER);
        // getAd yields null instead of an ad and showAd is skipped, two hits in all.
        assertNull(call(new NovelAdManager(), "getAd", "ch1"));
        assertNull(call(new NovelAdManager(), "showAd", "ad"));
        assertEquals(2, (int) HITS.get(NOVEL_AD_FILTER));
    }

    @Test // the novel rule stays off
    public void rewardAdSkippedOnlyItsRuleActs() throws Throwable {
        start(REWARD_AD_BLOCK);
        assertNull(call(new RewardAdManager(), "showRewardAd", "s"));
        // With NOVEL_AD_FILTER off, getAd runs its original and returns the stub's ad text, and no
        // hit is recorded for it.
        assertEquals("ad after ch1", call(new NovelAdManager(), "getAd", "ch1"));
        assertEquals(Set.of(REWARD_AD_BLOCK), HITS.keySet());
    }

    @Test
    public void hippyAdRequestRejectedOthersProceed() throws Throwable {
        start(HIPPY_AD_BLOCK);
        // The first URL matches the ad rule and is rejected with the module's message; the second
        // reaches the stub, which resolves with its status line.
        Promise ad = fetch("https://gdt.qq.com/x"), news = fetch("https://m.example.com/news");
        assertEquals("quietqqliu: hippy ad request blocked", ad.rejected);
        assertNull(ad.resolved);
        assertEquals("200 OK https://m.example.com/news", news.resolved);
        assertNull(news.rejected);
    }

    @Test
    public void countdownPendantHiddenOthersShown() throws Throwable {
        start(PENDANT_AD_BLOCK);
        PendantView v = new PendantView(app);
        // For a countdown pendant the hook returns false and e never stores it; other pendants
        // pass through to the original, which stores them and returns true.
        assertEquals(false, call(v, "e", "countdown red packet"));
        assertNull(v.pendant);
        assertEquals(true, call(v, "e", "weather"));
        assertEquals("weather", v.pendant);
    }

    @Test // case-blind keywords, a hooker error falls back to the original
    public void keywordCaseAndHookerErrorFallback() throws Throwable {
        start(HIPPY_AD_BLOCK, PENDANT_AD_BLOCK);
        // An upper-case URL is still rejected, so URL keyword matching ignores case.
        assertNotNull(fetch("HTTPS://X.COM/GetAd?id=1").rejected);
        PendantView v = new PendantView(app);
        // An argument whose toString throws makes the pendant hooker fail; the original e then
        // runs, storing it and returning true, and one intercept error is logged.
        Object bad = new Object() {
            public String toString() {
                throw new IllegalStateException();
            }
        };
        assertEquals(true, call(v, "e", bad));
        assertSame(bad, v.pendant);
        assertEquals(1, logs(host, "AD-13 intercept error"));
    }

    @Test
    public void carouselHiddenDomCollapsedPreloadBannersRemoved() throws Throwable {
        start(AD14_HIDE_WEBVIEW);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Views built on a HippyInstanceContext let the hook reach the engine's DOM manager.
        HippyInstanceContext hippy = new HippyInstanceContext(act);
        LinearLayout card = new LinearLayout(hippy);
        card.setOrientation(LinearLayout.VERTICAL);
        // The id is the key under which the DOM manager records the node size checked below.
        card.setId(42);
        CarouselView carousel = new CarouselView(hippy);
        card.addView(carousel, new LinearLayout.LayoutParams(-1, 300));
        card.addView(new View(hippy), new LinearLayout.LayoutParams(-1, 100));
        act.setContentView(card, new ViewGroup.LayoutParams(1080, 400));
        idle();
        // Two layout passes, each followed by idling the main looper so posted work runs, give two
        // hits.
        for (int i = 0; i < 2; i++) {
            call(carousel, "onLayout", true, 0, 0, 1080, 300);
            idle();
        }
        assertEquals(View.GONE, card.getVisibility());
        // The card ends up GONE and its DOM node is resized to full width and zero height.
        assertArrayEquals(new int[] {1080, 0}, hippy.getEngineContext().getDomManager().nodeSizes.get(42));
        assertEquals(2, (int) HITS.get(AD14_HIDE_WEBVIEW));
        // Both banner entries, one matched by uiType and one by cardKey, are removed; the list
        // card stays.
        String cards = "{\"cards\":[{\"uiType\":\"BANNER\"},{\"cardKey\":\"Banner\"},{\"uiType\":\"LIST\"}]}";
        assertEquals("{\"cards\":[{\"uiType\":\"LIST\"}]}", call(new a(), "i", "mine", map(cards)));
    }

    @Test // preload data left as is when nothing is removed; other entries kept
    public void preloadKeepsDataWithoutBanners() throws Throwable {
        start(AD14_HIDE_WEBVIEW);
        // Lower-case "banner", non-JSON text and JSON without cards all come back unchanged, and
        // no hit is counted.
        for (String data : new String[] {"{\"cards\":[{\"uiType\":\"banner\"}]}", "not json", "{\"x\":1}"}) {
            assertEquals(data, call(new a(), "i", "mine", map(data)));
        }
        assertNull(HITS.get(AD14_HIDE_WEBVIEW));
        // Non-object entries such as 1 survive removeBannerCards, and other keys keep their place.
        assertEquals("{\"x\":1,\"cards\":[1,{\"uiType\":\"LIST\"}]}",
                AdHooks.removeBannerCards("{\"x\":1,\"cards\":[1,{\"uiType\":\"BANNER\"},{\"uiType\":\"LIST\"}]}"));
    }

    @Test
    public void searchAdsFilteredAndSogouScriptInjected() throws Throwable {
        start(SEARCH_AD_BLOCK);
        SearchResultPage page = new SearchResultPage();
        // AD rows are dropped from mixed sections, an all-AD section is removed, and a kept
        // section's extra field c survives.
        call(page, "setSections", List.of(
                new Section(Type.WEB, List.of(new Row("WEB", "r1"), new Row("AD", "sp"), new Row("WEB", "r2")), "extra"),
                new Section(Type.AD, List.of(new Row("AD", "ad")), null),
                new Section(Type.VIDEO, List.of(new Row("VIDEO", "clip")), null)));
        assertEquals("[WEB[WEB:r1, WEB:r2], VIDEO[VIDEO:clip]]", page.sections.toString());
        assertEquals("extra", ((Section) page.sections.get(0)).c);
        WebView web = new WebView(app);
        // On a sogou search URL, onPageFinished evaluates a script containing the expected marker
        // text.
        call(new WebViewClient(), "onPageFinished", web, "https://m.sogou.com/web?query=x");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("广告"));
    }

    @Test // clean sections kept as the same object, null and all-AD sections dropped, no script elsewhere
    public void searchKeepsCleanSectionsAndInjectsOnlyOnSogou() throws Throwable {
        start(SEARCH_AD_BLOCK);
        SearchResultPage page = new SearchResultPage();
        Section clean = new Section(Type.WEB, List.of(new Row("WEB", "r")), null);
        // The ad-free section is kept as the same instance, the null entry is dropped, and a WEB
        // section emptied by removing its only AD row is dropped too.
        call(page, "setSections", Arrays.asList(clean, null, new Section(Type.WEB, List.of(new Row("AD", "a")), null)));
        assertEquals(1, page.sections.size());
        assertSame(clean, page.sections.get(0));
        WebView web = new WebView(app);
        // On a non-sogou page no script is evaluated.
        call(new WebViewClient(), "onPageFinished", web, "https://www.example.com/");
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void updatePageClosed() throws Throwable {
        start(UPDATE_DIALOG_BLOCK);
        UpdatePage u = new UpdatePage();
        // Both shown and finished end up true.
        call(u, "onCreate", (Object) null);
        assertTrue(u.shown && u.finished);
    }

    @Test // with every rule on, each hook point is found
    public void rulesWithoutHookCodeReportNoHookPoint() throws Exception {
        start(AdRule.values());
        // These nine rules have no hook code: they are recorded with the no-hook-point reason
        // rather than as failures, and summary lists them with zero hits.
        assertEquals(EnumSet.of(FEED_AD_FILTER, MINE_AD_FILTER, LISTEN_AD_FILTER, AD_PRELOAD_BLOCK, AD_TARGET_5,
                AD_TARGET_6, AD_TARGET_7, AD_TARGET_9, CLIPBOARD_AD_BLOCK), HookStatusTracker.noHookPoints.keySet());
        assertEquals(Set.of("无可用挂载点"), new HashSet<>(HookStatusTracker.noHookPoints.values()));
        assertTrue(HookStatusTracker.failures.isEmpty());
        assertTrue(HookStatusTracker.summary().contains("AD-17 剪贴板广告: 无可用挂载点 命中 0"));
    }
}
