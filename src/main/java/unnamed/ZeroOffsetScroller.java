package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

/** Scroller that always reports a zero scroll offset and no scroll vector. */
public final class ZeroOffsetScroller extends ScrollerBase {
    public ZeroOffsetScroller(Context context) { super(context); }
    @Override
    public int clampViewPositionHorizontal(View view, int i) { return 0; }
    @Override
    public int clampViewPositionVertical(View view, int i) { return 0; }
    @Override
    public PointF computeScrollVectorForPosition(int i) { return null; }
}
