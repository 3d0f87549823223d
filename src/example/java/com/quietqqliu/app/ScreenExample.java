/*
 * Starts MainActivity under Robolectric and prints one "[on]" or "[off]" line per switch,
 * following the view tree MainActivity builds.
 */
package com.quietqqliu.app;

import android.view.ViewGroup;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity under Robolectric and prints its rows. */
@RunWith(RobolectricTestRunner.class)
public class ScreenExample {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content's first child is the ScrollView and its first child the LinearLayout of
        // rows; a different layout breaks these casts.
        ViewGroup rows = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row must be a Switch, or the cast throws.
            Switch row = (Switch) rows.getChildAt(i);
            System.out.println((row.isChecked() ? "[on]  " : "[off] ") + row.getText());
        }
    }
}
