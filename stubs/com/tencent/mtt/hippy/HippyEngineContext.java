// Stands in for the Hippy SDK's HippyEngineContext: gives the engine's DOM manager.
package com.tencent.mtt.hippy;

import com.tencent.mtt.hippy.dom.DomManager;

public class HippyEngineContext {
    private final DomManager domManager = new DomManager();

    public DomManager getDomManager() {
        return domManager;
    }
}
