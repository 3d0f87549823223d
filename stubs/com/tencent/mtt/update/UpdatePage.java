// Stands in for the host app's update prompt page (name chosen here, see AdHookInstaller).
package com.tencent.mtt.update;

import android.os.Bundle;

public class UpdatePage {
    public boolean shown;
    public boolean finished;

    public void onCreate(Bundle savedInstanceState) {
        shown = true;
    }

    public void finish() {
        finished = true;
    }
}
