// Stands in for the host app's Hippy preload helper (com.tencent.mtt, obfuscated): hands the preloaded page data on.
package com.tencent.mtt.businesscenter.hippy;

import com.tencent.mtt.hippy.common.HippyMap;

public class a {
    /** Preloads a page: returns the data JSON the page will render. */
    public String i(String page, HippyMap params) {
        return params.getString("data");
    }
}
