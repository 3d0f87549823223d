// Stands in for the host's copy of the Hippy DomManager (obfuscated W): keeps the layout size set per DOM node id.
package com.tencent.mtt.hippy.dom;

import java.util.HashMap;
import java.util.Map;

public class DomManager {
    public final Map<Integer, int[]> nodeSizes = new HashMap<>();

    /** Sets the width and height of the DOM node with the given id. */
    public void W(int id, int width, int height) {
        nodeSizes.put(id, new int[] {width, height});
    }
}
