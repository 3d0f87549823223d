// Stands in for the Hippy SDK's com.tencent.mtt.hippy.modules.Promise: the JS callback of a native call, settled once.
package com.tencent.mtt.hippy.modules;

public class Promise {
    public Object resolved;
    public Object rejected;

    public void resolve(Object value) {
        resolved = value;
    }

    public void reject(Object error) {
        rejected = error;
    }
}
