/*
 * Runs the module end to end under Robolectric: it switches every AdRule on in the module's
 * preferences, has XposedHost load the module and the host package, and waits for the install
 * thread to finish. It then drives each hooked host method through host.call and prints what came
 * back. The methods driven are boot and ad-manager methods, a Hippy fetch, a pendant, the preload,
 * a carousel layout, the search page, a web page load and the update page. Last it prints
 * HookStatusTracker's summary.
 */
package com.quietqqliu.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.mtt.businesscenter.hippy.a;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.network.NetworkModule;
import com.tencent.mtt.mine.CarouselView;
import com.tencent.mtt.pendant.PendantView;
import com.tencent.mtt.search.SearchResultPage;
import com.tencent.mtt.search.SearchResultPage.Row;
import com.tencent.mtt.search.SearchResultPage.Section;
import com.tencent.mtt.search.SearchResultPage.Type;
import com.tencent.mtt.update.UpdatePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.util.*;

import unnamed.AdRule;
import unnamed.HookInstaller;
import unnamed.HookStatusTracker;
import unnamed.ModuleConfig;
import xposedhost.XposedHost;

/** Starts the module in the framework stand-in on the host stand-in and prints what each rule did. */
@RunWith(RobolectricTestRunner.class)
public class ModuleExample {
    @Test
    public void run() throws Throwable {
        Context app = RuntimeEnvironment.getApplication();
        // The preferences file and keys (rule.name()) are the ones MainActivity writes, so every
        // rule starts out enabled.
        SharedPreferences.Editor prefs = app.getSharedPreferences(ModuleConfig.PREFS, Context.MODE_PRIVATE).edit();
        for (AdRule rule : AdRule.values()) prefs.putBoolean(rule.name(), true);
        // commit writes synchronously, so the values are on disk before the module is loaded.
        prefs.commit();

        // The framework's part: create the module, load the host package, let the module install.
        ClassLoader loader = getClass().getClassLoader();
        XposedHost host = new XposedHost(app);
        host.loadModule(loader);
        host.loadPackage("com.tencent.mtt", loader);
        // The install runs on its own thread, so this polls HookInstaller.installed every 100 ms,
        // at most 300 times (about 30 s). If time runs out the run goes on anyway, and hooks that
        // are not yet installed show up as missing.
        for (int i = 0; i < 300 && !HookInstaller.installed.get(); i++) Thread.sleep(100);

        // The host calls its hooked methods.
        for (Executable hooked : new ArrayList<>(host.hooks.keySet())) {
            Class<?> owner = hooked.getDeclaringClass();
            // Only methods of boot-package classes or classes whose name contains AdManager are
            // driven here. Each gets a new instance from its no-argument constructor, which must
            // exist, and the cast means the key must be a Method, not a constructor.
            if (owner.getName().startsWith("com.tencent.mtt.boot") || owner.getName().contains("AdManager")) {
                // One "x" per parameter, e.g. a two-parameter method gets ["x", "x"].
                Object[] args = Collections.nCopies(hooked.getParameterCount(), "x").toArray();
                show(owner.getSimpleName() + "#" + hooked.getName(), host.call((Method) hooked, owner.getDeclaredConstructor().newInstance(), args));
            }
        }
        Method fetch = NetworkModule.class.getMethod("fetch", HippyMap.class, Promise.class);
        // One ad-server request and one ordinary page, so both outcomes of the fetch rule print;
        // resolved and rejected show what the hook did with the promise.
        for (String url : new String[] {"https://gdt.qq.com/getad?pos=1", "https://m.example.com/news"}) {
            Promise promise = new Promise();
            host.call(fetch, new NetworkModule(), map("url", url), promise);
            show("fetch " + url, "resolved=" + promise.resolved + " rejected=" + promise.rejected);
        }
        Method pendant = PendantView.class.getMethod("e", Object.class);
        // Two pendant kinds, one containing "countdown" and one not, so both outcomes of the
        // pendant rule print.
        for (String kind : new String[] {"countdown red packet", "weather"}) show("pendant " + kind, host.call(pendant, new PendantView(app), kind));

        // A feed with one BANNER card and one LIST card, passed to the preload method under the
        // "data" key.
        String cards = "{\"cards\":[{\"uiType\":\"BANNER\",\"cardKey\":\"Banner\"},{\"uiType\":\"LIST\",\"cardKey\":\"news\"}]}";
        show("preload", host.call(a.class.getMethod("i", String.class, HippyMap.class), new a(), "mine", map("data", cards)));

        // A vertical card whose first child is the carousel (300 high) above a 100-high view, laid
        // out in a 1080×400 content area.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HippyInstanceContext hippy = new HippyInstanceContext(activity);
        LinearLayout card = new LinearLayout(hippy);
        card.setOrientation(LinearLayout.VERTICAL);
        // Id 42 is the key later read from the DOM manager's nodeSizes.
        card.setId(42);
        CarouselView carousel = new CarouselView(hippy);
        card.addView(carousel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        card.addView(new View(hippy), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(card, new ViewGroup.LayoutParams(1080, 400));
        // Idling the main looper runs the layout pass, so the carousel has a real width and height
        // before onLayout is driven.
        shadowOf(Looper.getMainLooper()).idle();
        Method onLayout = CarouselView.class.getDeclaredMethod("onLayout", boolean.class, int.class, int.class, int.class, int.class);
        host.call(onLayout, carousel, true, 0, 0, carousel.getWidth(), carousel.getHeight());
        // Idled again so any work posted by the hook runs before the card's visibility and node
        // size are read.
        shadowOf(Looper.getMainLooper()).idle();
        show("carousel card", card.getVisibility() == View.GONE ? "GONE" : "VISIBLE");
        show("DOM node 42 size", Arrays.toString(hippy.getEngineContext().getDomManager().nodeSizes.get(42)));

        SearchResultPage page = new SearchResultPage();
        // The WEB section mixes an AD row among its web rows, and a whole AD section sits between
        // WEB and VIDEO, so the printed sections show what the hook kept.
        List<Section> sections = List.of(
                new Section(Type.WEB, List.of(new Row("WEB", "result 1"), new Row("AD", "sponsored"), new Row("WEB", "result 2")), null),
                new Section(Type.AD, List.of(new Row("AD", "ad card")), null),
                new Section(Type.VIDEO, List.of(new Row("VIDEO", "clip")), null));
        host.call(SearchResultPage.class.getMethod("setSections", List.class), page, sections);
        show("search sections shown", page.sections);
        WebView web = new WebView(activity);
        // Loads a search-results page through onPageFinished; the check below reports whether any
        // JavaScript was evaluated on the WebView.
        host.call(WebViewClient.class.getMethod("onPageFinished", WebView.class, String.class), new WebViewClient(), web, "https://m.sogou.com/web?query=news");
        show("sogou script injected", shadowOf(web).getLastEvaluatedJavascript() != null);

        UpdatePage update = new UpdatePage();
        // The cast passes null as the single Bundle argument rather than as a null varargs array.
        host.call(UpdatePage.class.getMethod("onCreate", Bundle.class), update, (Object) null);
        show("update page finished", update.finished);

        System.out.println("hook status:\n" + HookStatusTracker.summary());
    }

    /**
     * Builds a one-entry HippyMap holding key and value.
     */
    private static HippyMap map(String key, String value) {
        HippyMap map = new HippyMap();
        map.pushString(key, value);
        return map;
    }

    /**
     * Prints "call -> result"; a null result prints as "null".
     */
    private static void show(String call, Object result) {
        System.out.println(call + " -> " + result);
    }
}
