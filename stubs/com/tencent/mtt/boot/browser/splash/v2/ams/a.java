// Stands in for the host app's AMS splash decider (com.tencent.mtt, obfuscated): each decision says "show the ad".
package com.tencent.mtt.boot.browser.splash.v2.ams;

public class a {
    public boolean z(Object a, Object b) { return true; }

    public boolean y(Object a, Object b, Object c) { return true; }

    public boolean w(Object a, Object b) { return true; }

    public boolean v(Object a, Object b, Object c) { return true; }

    public boolean I(Object a, Object b) { return true; }

    public boolean J(Object a, Object b, Object c) { return true; }

    public boolean f(Object a) { return true; }

    /** Loads the splash material. */
    public Object i(Object a, Object b, Object c) { return "material loaded"; }
}
