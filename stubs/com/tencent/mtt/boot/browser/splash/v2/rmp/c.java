// Stands in for the host app's RMP splash chain step (com.tencent.mtt, obfuscated): decisions say "show the ad".
package com.tencent.mtt.boot.browser.splash.v2.rmp;

public class c {
    public boolean w(Object a, Object b) { return true; }

    public boolean z(Object a, Object b) { return true; }

    public Object g() { return "c ad prepared"; }

    public Object Q() { return "c ad requested"; }
}
