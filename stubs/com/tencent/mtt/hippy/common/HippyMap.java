// Stands in for the Hippy SDK's com.tencent.mtt.hippy.common.HippyMap: the key-value map passed between JS and native.
package com.tencent.mtt.hippy.common;

import java.util.HashMap;
import java.util.Map;

public class HippyMap {
    private final Map<String, Object> values = new HashMap<>();

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void pushString(String key, String value) {
        values.put(key, value);
    }
}
