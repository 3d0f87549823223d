/*
 * Callback interface through which a loaded typeface reaches its user.
 */
package unnamed;

import android.graphics.Typeface;

/** Takes a loaded typeface; TaggedTask's default tag hands it over on the main thread. */
public interface TypefaceReceiver {
    void applyTypeface(Typeface typeface);
}
