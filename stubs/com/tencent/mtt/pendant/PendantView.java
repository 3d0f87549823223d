// Stands in for the host app's floating pendant view (name chosen here, see AdHookInstaller): e shows a pendant.
package com.tencent.mtt.pendant;

import android.content.Context;
import android.view.View;

public class PendantView extends View {
    public Object pendant;

    public PendantView(Context context) {
        super(context);
    }

    /** Shows the given pendant; true when it is shown. */
    public boolean e(Object pendant) {
        this.pendant = pendant;
        setVisibility(VISIBLE);
        return true;
    }
}
