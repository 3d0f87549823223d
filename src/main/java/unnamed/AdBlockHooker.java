/*
 * An Xposed hooker whose kind byte, fixed at construction, picks one of six interception
 * behaviours each time intercept runs. Kinds 0 and 1 decide before the original call and can skip
 * it. Kind 3 rewrites the first argument before proceeding. Kinds 2, 4 and every other value run
 * the original first and then act on the receiver or its arguments. Matches are reported through
 * HookHelper.logHit with the handler's AdRule. Errors in the handlers' own logic are logged under
 * the QuietQQliu tag, except in closeUpdatePage, which ignores them. Failures of the original
 * method propagate to the caller.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import com.quietqqliu.app.QuietQQliuModule;

import io.github.libxposed.api.XposedInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/* Ad feature hook handlers. */
public final class AdBlockHooker implements XposedInterface.Hooker {
    /**
     * Chooses the handler in intercept: values 0 to 4 map to specific handlers, and any other
     * value closes the receiver.
     */
    public final byte kind;
    public final QuietQQliuModule module;

    public AdBlockHooker(QuietQQliuModule module, byte kind) {
        this.kind = kind;
        this.module = module;
    }

    public final Object intercept(XposedInterface.Chain chain) throws Throwable {
        switch (this.kind) {
            case 0:
                return blockHippyAdRequest(chain);
            case 1:
                return hideCountdownPendant(chain);
            case 2:
                return hideCarouselAd(chain);
            case 3:
                return filterSearchSections(chain);
            case 4:
                return injectSogouAdFilter(chain);
            // Every kind outside 0 to 4, including negative bytes, lands here.
            default:
                return closeUpdatePage(chain);
        }
    }

    ////////////////////////////////
    // AD-11 (kind 0): 按 URL 关键字拦截 Hippy 广告请求
    ////////////////////////////////
    private Object blockHippyAdRequest(XposedInterface.Chain chain) throws Throwable {
        AdRule rule = AdRule.HIPPY_AD_BLOCK;
        try {
            // urlOf turns the first argument into a URL string; a null result skips blocking and
            // lets the call proceed untouched.
            String url = StringUtils.urlOf(chain.getArg(0));
            if (url != null) {
                // Locale.ROOT keeps the lower-casing independent of the device locale, so matching
                // is case-insensitive in the same way everywhere.
                String formatted = url.toLowerCase(Locale.ROOT);
                boolean matched = false;
                String candidate;
                // Only the first three entries of adKeywords are checked, and the first hit ends
                // the scan.
                for (int i = 0; i < 3; i++) {
                    candidate = StringUtils.adKeywords[i];
                    if (formatted.contains(candidate)) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    // The second argument is handed to rejectCallback with a fixed message;
                    // returning null below then skips the original method entirely.
                    StringUtils.rejectCallback(chain.getArg(1), "quietqqliu: hippy ad request blocked");
                    StringBuilder builder = new StringBuilder("blocked ad fetch ");
                    String lower = url.toLowerCase(Locale.ROOT);
                    String matchedKey = "?";
                    // Repeats the same three-keyword scan only to learn which keyword matched, for
                    // the log text; the '?' default stays only if no keyword matches.
                    int i = 0;
                    while (true) {
                        if (i >= 3) {
                            break;
                        }
                        candidate = StringUtils.adKeywords[i];
                        if (lower.contains(candidate)) {
                            matchedKey = candidate;
                            break;
                        }
                        i++;
                    }
                    // Produces log text such as "blocked ad fetch " followed by the keyword.
                    HookHelper.logHit(module, rule, builder.append(matchedKey).toString());
                    return null;
                }
            }
        } catch (Throwable t) {
            // Any failure while inspecting the arguments falls through to the original call below.
            module.log(Log.ERROR, "QuietQQliu", "AD-11 intercept error NetworkModule#fetch", t);
        }
        return chain.proceed();
    }


    ////////////////////////////////
    // AD-13 悬浮窗广告 (kind 1): 屏蔽倒计时悬浮挂件
    ////////////////////////////////
    private Object hideCountdownPendant(XposedInterface.Chain chain) throws Throwable {
        AdRule rule = AdRule.PENDANT_AD_BLOCK;
        boolean blocked;
        try {
            Object arg0 = chain.getArg(0);
            // The decision rests on the first argument alone; on a match the original is skipped
            // and the hooked method's result reads as false.
            blocked = HookHelper.isCountDownPendant(arg0);
            if (blocked) {
                HookHelper.logHit(module, rule, "倒计时悬浮挂件不展示");
                return Boolean.FALSE;
            }
        } catch (Throwable t) {
            module.log(Log.ERROR, "QuietQQliu", "AD-13 intercept error PendantView#e", t);
        }
        return chain.proceed();
    }

    ////////////////////////////////
    // AD-14 (kind 2): 原方法执行后检查当前视图并隐藏广告
    ////////////////////////////////
    private Object hideCarouselAd(XposedInterface.Chain chain) throws Throwable {
        // 先执行原方法,再检查视图
        Object thisObject;
        Object result;
        try {
            // The original runs first so the view is already updated when inspected; its
            // exceptions are logged and rethrown unchanged.
            result = chain.proceed();
        } catch (Throwable t) {
            module.log(Log.ERROR, "QuietQQliu", "AD-14 proceed error", t);
            throw t;
        }
        try {
            // Only View receivers are passed on; a failure while hiding is logged and the original
            // result is still returned.
            thisObject = chain.getThisObject();
            if (thisObject instanceof View) {
                AdHooks.hideBannerAd(module, (View) thisObject);
            }
        } catch (Throwable t) {
            module.log(Log.ERROR, "QuietQQliu", "AD-14 inspect error", t);
        }
        return result;
    }

    ////////////////////////////////
    // AD-15 搜索页广告 (kind 3): 过滤搜索结果列表参数中的广告
    ////////////////////////////////
    private Object filterSearchSections(XposedInterface.Chain chain) throws Throwable {
        Object[] args = null;
        try {
            Object sections = chain.getArg(0);
            if (sections instanceof List) {
                // The filtered list replaces only argument 0 in a copy of all the arguments, and
                // the original then runs with that copy.
                ArrayList filtered = AdHooks.filterSearchAds(module, (List) sections);
                args = chain.getArgs().toArray();
                args[0] = filtered;
            }
        } catch (Throwable t) {
            module.log(Log.ERROR, "QuietQQliu", "AD-15 filter search sections error", t);
        }
        // args stays null when argument 0 isn't a List or filtering threw, so the original
        // arguments are used as they are.
        return args != null ? chain.proceed(args) : chain.proceed();
    }

    ////////////////////////////////
    // AD-15 搜索页广告 (kind 4): 注入 JS 隐藏 sogou.com 结果页的「广告」角标卡片
    ////////////////////////////////
    private Object injectSogouAdFilter(XposedInterface.Chain chain) throws Throwable {
        AdRule rule = AdRule.SEARCH_AD_BLOCK;
        // The page load runs before injection, and its result is returned unchanged whether or not
        // injection succeeds.
        Object result = chain.proceed();
        try {
            // valueOf turns a null second argument into the text "null", so the domain test fails
            // instead of throwing.
            String url = String.valueOf(chain.getArg(1));
            if (url.contains("sogou.com")) {
                Object webView = chain.getArg(0);
                // The script finds text nodes whose whitespace-stripped text equals a fixed label.
                // It climbs up to 8 ancestors to the first box wider than 250 and between 40 and
                // 700 high with under 800 characters of text, then hides that box. It also hides
                // the box's parent when the parent holds under 600 characters. A MutationObserver
                // repeats the scan for 15 seconds.
                String js = "(function(){if(location.hostname.indexOf('sogou.com')<0)return;"
                        + "function hide(e){if(e&&e.style)e.style.setProperty('display','none','important');}"
                        + "function scan(){var w=document.createTreeWalker(document.body,NodeFilter.SHOW_TEXT,null,false),n;"
                        + "while((n=w.nextNode())){var t=(n.nodeValue||'').replace(/\\s+/g,'');if(t!=='广告')"
                        + "continue;var p=n.parentElement;for(var j=0;j<8&&p&&p!==document.body;j++){var r=p.getBoundingClientRect();"
                        + "var txt=(p.innerText||'').length;if(r.width>250&&r.height>40&&r.height<700&&txt<800){hide(p);"
                        + "var q=p.parentElement;if(q&&q!==document.body&&(q.innerText||'').length<600)hide(q);break;}"
                        + "p=p.parentElement;}}}"
                        + "try{scan();var mo=new MutationObserver(function(){scan();});"
                        + "mo.observe(document.body,{childList:true,subtree:true});"
                        + "setTimeout(function(){mo.disconnect();},15000);}catch(e){}})();";
                // The method is looked up by reflection on argument 0's runtime class, so any
                // object with this public signature works; the null ValueCallback discards the
                // script's result.
                webView.getClass().getMethod("evaluateJavascript", String.class, ValueCallback.class).invoke(webView, js, null);
                HookHelper.logHit(module, rule, "注入搜狗结果页广告过滤");
            }
        } catch (Throwable t) {
            module.log(Log.ERROR, "QuietQQliu", "AD-15 inject sogou filter error", t);
        }
        return result;
    }

    ////////////////////////////////
    // 更新页 (其余 kind): 打开后立即关闭
    ////////////////////////////////
    private Object closeUpdatePage(XposedInterface.Chain chain) throws Throwable {
        AdRule rule = AdRule.UPDATE_DIALOG_BLOCK;
        // The original runs first, then finish() is invoked by reflection; a receiver without a
        // public no-argument finish() throws into the empty catch, and nothing is logged.
        Object result = chain.proceed();
        try {
            Object activity = chain.getThisObject();
            activity.getClass().getMethod("finish").invoke(activity);
            HookHelper.logHit(module, rule, "更新页关闭");
        } catch (Throwable t) {
            // ignored
        }
        return result;
    }

}
