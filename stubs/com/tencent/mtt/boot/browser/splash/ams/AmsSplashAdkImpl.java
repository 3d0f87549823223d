// Stands in for the host app's AMS splash ad SDK (com.tencent.mtt, obfuscated names): each step answers what it did.
package com.tencent.mtt.boot.browser.splash.ams;

public class AmsSplashAdkImpl {
    public Object H(Object a, Object b, Object c, Object d, Object e, Object f, Object g) { return "H init"; }

    public Object I(Object a, Object b, Object c, Object d) { return "I init"; }

    public Object P(Object a, Object b, Object c, Object d, Object e, Object f) { return "P preload"; }

    public Object c(Object a, Object b, Object c, Object d, Object e, Object f) { return "c init"; }

    public Object b(Object a, Object b) { return "b show"; }

    public Object d(Object a) { return "d fetch"; }

    public Object u(Object a, Object b) { return "u loadParams"; }

    public Object v(Object a, Object b, Object c) { return "v loadParams"; }

    public Object O() { return "O preload"; }

    public Object Q(Object a, Object b, Object c) { return "Q request"; }
}
