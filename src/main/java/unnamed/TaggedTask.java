/*
 * Runs one of five jobs picked by the tag over two captured objects: running a runnable under a
 * guard, polling several class loaders until hooks are installed, hiding a view and collapsing its
 * Hippy DOM node, restoring state from a Bundle, or handing a Typeface to a receiver. Each case
 * casts first and second to the types its tag expects, so whoever builds the task must pair tag
 * and arguments correctly. The polling case shares the HookInstaller.installed flag with
 * HookInstaller.poll, and that flag is what ends its loop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quietqqliu.app.QuietQQliuModule;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable that runs one of several tasks over two captured values, chosen by a tag.
 */
public final class TaggedTask implements Runnable {
    public final byte tag;
    public final Object first;
    public final Object second;
    public TaggedTask(Object first, Object second, byte tag) { this.tag = tag; this.first = first; this.second = second; }
    @Override
    public void run() {
        switch (tag) {
            case 0: {
            Guard guard = (Guard) first;
            Runnable r = ((Runnable) second);
            // release sits in finally, so the guard is freed even when the runnable throws.
            try { r.run(); } finally { guard.release(); }
            break;
        }
            case 1: {
            QuietQQliuModule module = ((QuietQQliuModule) first);
            ClassLoader host = ((ClassLoader) second);
            AtomicBoolean done = HookInstaller.installed;
            // Up to 300 rounds with a 100 ms sleep after each, so polling gives up after roughly
            // 30 seconds plus the time spent inside the polls.
            for (int i = 0; i < 300 && !done.get(); i++) {
                // source 1: the class loader passed in
                HookInstaller.poll(module, host, "poll-base");
                // source 2: class loader of a running Activity
                if (!done.get()) {
                    ClassLoader actCl = null;
                    try {
                        // ActivityThread is reached by reflection; any failure on the way, such as
                        // a missing field, is swallowed and leaves actCl null, which is then
                        // passed to poll as is.
                        Class<?> atClass = Class.forName("android.app.ActivityThread");
                        Object at = atClass.getMethod("currentActivityThread").invoke(null);
                        Field actsField = atClass.getDeclaredField("mActivities");
                        actsField.setAccessible(true);
                        Object acts = actsField.get(at);
                        if (acts instanceof Map) {
                            for (Object rec : ((Map<?, ?>) acts).values()) {
                                if (rec == null) continue;
                                Field actField = rec.getClass().getDeclaredField("activity");
                                actField.setAccessible(true);
                                Object act = actField.get(rec);
                                if (act instanceof Activity) {
                                    actCl = ((Activity) act).getClassLoader();
                                    // The first non-null loader found among the activity records
                                    // wins.
                                    if (actCl != null) break;
                                }
                            }
                        }
                    } catch (Throwable ignored) {}
                    HookInstaller.poll(module, actCl, "poll-activity");
                }
                // source 3: this thread's context class loader
                if (!done.get()) {
                    HookInstaller.poll(module, Thread.currentThread().getContextClassLoader(), "poll-tccl");
                }
                if (done.get()) return;
                // An interrupt restores the interrupt flag and ends polling at once, so the
                // timeout warning below is not logged.
                try { Thread.sleep(100); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
            }
            if (!done.get()) module.log(Log.WARN, "QuietQQliu", "deferred install timeout: target classes never visible");
            break;
        }
            case 2: {
            ViewGroup vg = (ViewGroup) first;
            QuietQQliuModule module = (QuietQQliuModule) second;
            final AdRule rule = AdRule.AD14_HIDE_WEBVIEW;
            // Returning early for a view that is already hidden keeps the hide and both log lines
            // from repeating.
            if (vg.getVisibility() != View.VISIBLE) return;
            vg.setVisibility(View.GONE);
            vg.requestLayout();
            try {
                // Collapse the matching node in the Hippy engine's DOM manager to zero height.
                int domId = vg.getId();
                // Only positive ids are used; View.NO_ID is -1, so a view without an id skips the
                // DOM step and is just hidden.
                if (domId > 0) {
                    Context ctx = vg.getContext();
                    Object engineCtx = ctx.getClass().getMethod("getEngineContext").invoke(ctx);
                    if (engineCtx != null) {
                        Object domMgr = engineCtx.getClass().getMethod("getDomManager").invoke(engineCtx);
                        if (domMgr != null) {
                            // Calls the manager's W method with the id, the current width and 0; a
                            // failure anywhere in this reflective chain is logged, and the view
                            // stays GONE.
                            domMgr.getClass().getMethod("W", int.class, int.class, int.class)
                                  .invoke(domMgr, domId, vg.getWidth(), 0);
                            HookHelper.logHit(module, rule, "Hippy 布局高度置 0 id=" + domId);
                        }
                    }
                }
            } catch (Throwable t) { module.log(Log.ERROR, "QuietQQliu", "AD-14 collapse dom node failed", t); }
            HookHelper.logHit(module, rule, "隐藏我的页轮播卡片 " + vg.getWidth() + "x" + vg.getHeight());
            break;
        }
            // This case and the default only forward the second value to the first object.
            case 3: {
            ((StateRestorer) first).restoreState(((Bundle) second));
            break;
        }
            default: {
            ((TypefaceReceiver) first).applyTypeface(((Typeface) second));
        }
        }
    }
}
