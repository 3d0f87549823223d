// Stands in for the Hippy SDK's HippyInstanceContext: the Context of Hippy views, leading to the engine.
package com.tencent.mtt.hippy;

import android.content.Context;
import android.content.ContextWrapper;

public class HippyInstanceContext extends ContextWrapper {
    private final HippyEngineContext engineContext = new HippyEngineContext();

    public HippyInstanceContext(Context base) {
        super(base);
    }

    public HippyEngineContext getEngineContext() {
        return engineContext;
    }
}
