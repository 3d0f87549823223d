/*
 * Robolectric tests for the smaller widgets and holders: back-callback cancellation, saved-state
 * providers, dialog listeners, the excluding list adapter, the emoji helper, animator and scroller
 * helpers, and RecyclerView accessibility. Most tests set public fields directly, call one entry
 * point, and assert on both the returned value and the side effects on the objects they share.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.*;
import android.os.*;
import android.text.InputFilter;
import android.text.method.*;
import android.view.*;
import android.view.accessibility.*;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.quietqqliu.app.MainActivity;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cancelRemovesBackCallback() {
        androidx.activity.OnBackPressedDispatcher d = new androidx.activity.OnBackPressedDispatcher();
        // The record is both queued and in progress, so one cancel must clear both places.
        BackCallbackRecord r = new BackCallbackRecord(new OwnerRef());
        d.onBackPressedCallbacks.add(r);
        d.inProgressCallback = r;
        int[] n = {0};
        r.cancellable = () -> n[0]++;
        var oc = new OnBackPressedCancellable(d, r);
        r.cancellables.add(oc);
        oc.cancel();
        // A second cancel must not run the cancellable again; n stays at 1.
        oc.cancel();
        assertTrue(d.onBackPressedCallbacks.isEmpty() && d.inProgressCallback == null && r.cancellables.isEmpty() && r.cancellable == null);
        assertEquals(1, n[0]);
        var other = new BackCallbackRecord(new OwnerRef());
        d.onBackPressedCallbacks.add(r);
        // When another record is in progress, cancel removes r from the queue but leaves the
        // in-progress record alone.
        d.inProgressCallback = other;
        oc.cancel();
        assertSame(other, d.inProgressCallback);
        assertTrue(d.onBackPressedCallbacks.isEmpty());
    }

    @Test
    public void savedStateProviders() {
        var ctl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = ctl.get();
        ResultRegistry registry = a.activityResultRegistry;
        // Each key maps to twice its first character's code, e.g. "zz" to 244, "mm" to 218, "a" to
        // 194, so the saved lists can be checked pair by pair whatever order they come in.
        for (String k : new String[] {"zz", "mm", "a"}) registry.keyToRequestCode.put(k, k.charAt(0) * 2);
        registry.launchedKeys.add("b");
        registry.pendingResults.putString("b", "r");
        OwnerRef om = ((FragmentHostRef) a.fragments.host).fragmentManager;
        var f = new ActivityLike.Lifecycle();
        var g = new ActivityLike.Lifecycle();
        f.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
        g.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
        om.fragments.addAll(Arrays.asList(f, g));
        boolean[] ran = {false};
        om.pendingActions.add(() -> ran[0] = true);
        om.state.putInt("n", 1);
        Bundle out = new Bundle();
        ctl.saveInstanceState(out);
        Bundle res = out.getBundle("activity-result");
        var rcs = res.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS");
        var keys = res.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS");
        assertEquals(3, keys.size());
        // Keys and request codes are saved as two parallel lists, matched index by index.
        for (int i = 0; i < 3; i++) assertEquals(registry.keyToRequestCode.get(keys.get(i)), rcs.get(i));
        assertEquals(List.of("b"), res.getStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS"));
        Bundle pending = res.getBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT");
        // The pending results are saved as a copy holding the same entries.
        assertNotSame(registry.pendingResults, pending);
        assertEquals("r", pending.getString("b"));
        assertTrue(out.getBundle("lifecycle").isEmpty());
        // Saving moves the resumed fragment f to ON_STOP but leaves g, which only reached
        // ON_CREATE, where it was.
        assertEquals(LifecycleEvent.ON_STOP, f.state);
        assertEquals(LifecycleEvent.ON_CREATE, g.state);
        assertEquals(LifecycleEvent.ON_STOP, a.fragmentLifecycle.state);
        Bundle saved = out.getBundle("fragments");
        // Writing into the saved fragment bundle leaves om.state at 1, so the bundle is a copy;
        // pending actions ran before saving.
        saved.putInt("n", 2);
        assertTrue(ran[0]);
        assertEquals(1, om.state.getInt("n"));
    }

    @Test
    public void choiceDialogAndDismissForwarding() {
        Dialog d = new Dialog(app);
        d.show();
        SelectionHolder s = new SelectionHolder();
        s.pendingIndex = 1;
        // Choosing index 2 stores it, resets pendingIndex to -1 and dismisses the dialog.
        new ChoiceClickListener(s).onClick(d, 2);
        assertEquals(2, s.selectedIndex);
        assertEquals(-1, s.pendingIndex);
        assertFalse(d.isShowing());
        DialogHost h = new DialogHost();
        h.dialog = d;
        d.setOnDismissListener(h.dismissListener);
        d.show();
        d.dismiss();
        // Dismiss listeners run through the main looper, so it is idled before checking that the
        // host dropped its dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(h.dialog);
        Dialog e = new Dialog(app);
        e.show();
        h.dialog = e;
        // Tag 4 dismisses the held dialog and clears the field; the second run, with no dialog,
        // must not throw.
        new ViewActionTask(h, (byte) 4).run();
        assertNull(h.dialog);
        assertFalse(e.isShowing());
        new ViewActionTask(h, (byte) 4).run();
    }

    @Test
    public void excludingListAdapter() {
        ListModel m = new ListModel();
        ListItem a = new ListItem("A"), b = new ListItem("B"), c = new ListItem("C");
        m.allItems.addAll(Arrays.asList(a, b, c));
        m.selectedItem = b;
        var ad = new ExcludingListAdapter(new ListOwner(m, LayoutInflater.from(app)));
        // The selected item b is left out, so position 1 maps to c.
        assertEquals(2, ad.getCount());
        assertSame(a, ad.getItem(0));
        TextView v = (ListItemView) ad.getView(1, null, new FrameLayout(app));
        assertEquals("C", v.getText().toString());
        // A given convertView is reused and rebound to the new position's text.
        assertSame(v, ad.getView(0, v, null));
        assertEquals("A", v.getText().toString());
        m.selectedItem = null;
        ad.notifyDataSetChanged();
        assertEquals(3, ad.getCount());
        assertSame(b, ad.getItem(1));
        b.visible = false;
        m.selectedItem = b;
        ad.notifyDataSetChanged();
        // With b both hidden and selected it is dropped once, leaving two items with c at position
        // 1.
        assertEquals(2, ad.getCount());
        assertSame(c, ad.getItem(1));
    }

    @Test
    public void emojiHelperWaitsForFlags() {
        TextView tv = new TextView(app);
        var h = new EmojiTextViewHelper(tv);
        InputFilter[] f = {new InputFilter.AllCaps()};
        tv.setFilters(f);
        TransformationMethod m = new SingleLineTransformationMethod();
        // Until the feature flags exist, filters and the transformation pass through unchanged and
        // the helper stays inactive even when enabled.
        assertSame(f, h.filterInputs(f));
        assertSame(m, h.wrapTransformation(m));
        h.setRunning(false);
        h.setEnabledState(true);
        assertFalse(h.isActive());
        assertSame(f, tv.getFilters());
        FeatureFlags.instance = new FeatureFlags();
        try {
            h.setRunning(true);
            // Once running with flags, the emoji filter goes first in the view's filters and the
            // transformation is wrapped.
            assertSame(EmojiInputHelper.FILTER, tv.getFilters()[0]);
            assertSame(EmojiInputHelper.FILTER, h.filterInputs(f)[0]);
            assertNotSame(m, h.wrapTransformation(m));
            h.setEnabledState(false);
            // Disabling restores the original filters by content.
            assertArrayEquals(f, tv.getFilters());
        } finally {
            // The static instance is reset so other tests start without flags.
            FeatureFlags.instance = null;
        }
    }

    @Test
    public void smallWidgets() {
        float[] got = new float[2];
        ValueAnimator va = ValueAnimator.ofFloat(0, 4);
        va.addUpdateListener(new FloatAnimatorUpdater((v, o) -> { got[0] = v; got[1] = o; }, 3f));
        va.setCurrentFraction(.5f);
        // Fraction 0.5 of 0 to 4 gives 2; the updater passes the fixed 3 alongside it.
        assertArrayEquals(new float[] {2, 3}, got, 0);
        SearchView sv = new SearchView(app);
        var w = new CollapsibleActionWrapper(sv);
        assertSame(w, sv.getParent());
        assertSame(sv, w.actionView);
        View plain = new View(app);
        // A view of the wrong type throws before it is attached, so plain keeps no parent.
        assertThrows(ClassCastException.class, () -> new CollapsibleActionWrapper(plain));
        assertNull(plain.getParent());
        ItemAdapter[] ia = new ItemAdapter[2];
        for (int i = 0; i < 2; i++) ia[i] = new ItemAdapter() {
            public ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) { return new ViewHolder(new View(app)); }
            public long getItemId(int p) { return p; }
        };
        // Each adapter gets its own registry, and stable ids are off by default.
        assertNotSame(ia[0].viewTypeRegistry, ia[1].viewTypeRegistry);
        assertFalse(ia[0].hasStableIds);
        var z = new ZeroOffsetScroller(app);
        // Both clamps return 0, so the OR is 0 only when each is.
        assertEquals(0, z.clampViewPositionHorizontal(plain, 50) | z.clampViewPositionVertical(plain, -20));
        assertNull(z.computeScrollVectorForPosition(3));
    }

    @Test
    public void recyclerAccessibility() {
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new RecyclerLayoutManager());
        View child = new View(app);
        // A 1000 px child in a 200 px view scrolled to 300 can scroll both ways.
        rv.addView(child, new ViewGroup.LayoutParams(100, 1000));
        rv.layout(0, 0, 100, 200);
        rv.scrollTo(0, 300);
        var d = new RecyclerAccessibilityHelper(rv);
        var ev = AccessibilityEvent.obtain();
        d.onInitializeAccessibilityEvent(rv, ev);
        assertTrue(ev.isScrollable());
        AccessibilityNodeInfoCompat n = new AccessibilityNodeInfoCompat(AccessibilityNodeInfo.obtain());
        d.onInitializeAccessibilityNodeInfo(rv, n);
        assertTrue(n.info.getActionList().containsAll(List.of(AccessibilityAction.ACTION_SCROLL_BACKWARD, AccessibilityAction.ACTION_SCROLL_FORWARD)));
        assertTrue(d.performAccessibilityAction(rv, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
        // Scrolling backward moves one view height: 300 − 200 = 100.
        assertEquals(100, rv.getScrollY());
        // While adapter updates are pending, the view reports no scrolling and refuses scroll
        // actions.
        rv.pendingAdapterUpdates = true;
        ev = AccessibilityEvent.obtain();
        d.onInitializeAccessibilityEvent(rv, ev);
        assertFalse(ev.isScrollable());
        assertFalse(d.performAccessibilityAction(rv, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
    }
}
