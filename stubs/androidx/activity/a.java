// Stands in for AndroidX Activity's ComponentActivity (renamed copy): result registry j, back-press fallback e.
package androidx.activity;

import unnamed.ResultRegistry;

public class a extends android.app.Activity {
    /** The activity result registry. */
    public ResultRegistry j = new ResultRegistry();

    /** The back-press fallback: runs the plain Activity.onBackPressed of the given activity. */
    public static void e(a activity) {
        activity.activityBackPressed();
    }

    private void activityBackPressed() {
        super.onBackPressed();
    }
}
