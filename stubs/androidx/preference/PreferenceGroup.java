// Stands in for AndroidX's androidx.preference.PreferenceGroup: its id cache.
package androidx.preference;

import java.util.HashMap;

public class PreferenceGroup {
    /** Ids of removed preferences by key, kept for when they are added back. */
    public final HashMap<String, Long> idRecycleCache = new HashMap<>();
}
