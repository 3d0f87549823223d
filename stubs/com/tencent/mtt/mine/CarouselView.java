// Stands in for the host app's "mine" page carousel card view (name chosen here, see AdHookInstaller).
package com.tencent.mtt.mine;

import android.content.Context;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {
    public CarouselView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
