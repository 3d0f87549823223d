// Stands in for the Hippy SDK's NetworkModule: fetch answers the request's URL through the promise.
package com.tencent.mtt.hippy.modules.nativemodules.network;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

public class NetworkModule {
    public void fetch(HippyMap request, Promise promise) {
        promise.resolve("200 OK " + request.getString("url"));
    }
}
