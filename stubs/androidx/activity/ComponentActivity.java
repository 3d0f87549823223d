// Stands in for AndroidX Activity's ComponentActivity: its activity result registry and the back-press fallback.
package androidx.activity;

import unnamed.ResultRegistry;

public class ComponentActivity extends android.app.Activity {
    /** The activity result registry. */
    public ResultRegistry activityResultRegistry = new ResultRegistry();

    /** The back-press fallback: runs the plain Activity.onBackPressed of the given activity. */
    public static void superOnBackPressed(ComponentActivity activity) {
        activity.activityBackPressed();
    }

    private void activityBackPressed() {
        super.onBackPressed();
    }
}
