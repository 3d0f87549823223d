/*
 * Wraps AppOpsManager so an op's mode can be checked the same way on every API level.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

/** App-op checks for a given uid and package. */
public final class AppOpsHelper {
    public static AppOpsManager getAppOpsManager(Context context) {
        // getSystemService(Class) needs API 23 or later.
        return context.getSystemService(AppOpsManager.class);
    }

    /** The op's mode (AppOpsManager.MODE_*, 0 = allowed) for uid and package, without noting it. */
    public static int checkOp(AppOpsManager appOpsManager, String op, int uid, String packageName) {
        // From API 29 the unsafeCheckOpNoThrow name is used and checkOpNoThrow below that; both
        // report the mode instead of throwing.
        return Build.VERSION.SDK_INT >= 29
                ? appOpsManager.unsafeCheckOpNoThrow(op, uid, packageName)
                : appOpsManager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOwnPackageName(Context context) {
        return context.getOpPackageName();
    }
}
