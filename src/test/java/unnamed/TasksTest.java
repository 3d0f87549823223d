/*
 * Robolectric tests that drive ViewActionTask and TaggedTask by their tag byte. Each test builds a
 * target object, sets its public fields into the case it wants, runs the task and checks the
 * visible effect on views, drawables, animators, the keyboard or the layout. The same task object
 * may be run several times, so a later step sees the state the earlier runs left behind.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.*;
import android.os.Bundle;
import android.util.StateSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.*;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quietqqliu.app.MainActivity;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The int is narrowed to a byte, so the task sees a signed tag; the overflow test passes -1
     * through this helper.
     */
    static void run(Object target, int tag) {
        new ViewActionTask(target, (byte) tag).run();
    }

    @Test // tag 0
    public void autoScroll() {
        var list = new DropDownList(app);
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Collections.nCopies(100, "item")));
        list.layout(0, 0, 100, 300);
        var s = new ListAutoScroller(list);
        // With all three flags set, the first run only starts the scroller, so the list stays at
        // its top until the clock moves.
        s.animating = s.needsReset = s.needsCancel = true;
        s.scroller.targetVelocityY = 1f;
        var task = new ViewActionTask(s, (byte) 0);
        task.run();
        assertTrue(list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() == 0);
        // Moving the shadow clock gives the scroller elapsed time, so a velocity of 1 over 250 ms
        // now scrolls the list.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        task.run();
        assertTrue(list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0);
        assertFalse(s.needsCancel);
        // A zero deltaTime must make the step throw rather than scroll.
        s.scroller.deltaTime = 0;
        assertThrows(RuntimeException.class, task::run);
        // A positive stop time with no ramp-down counts as finished, so the run clears animating.
        s.scroller.stopTime = 1;
        s.scroller.rampDownDuration = 0;
        task.run();
        assertFalse(s.animating);
        s.animating = true;
        // A stop time of -1 together with zero velocity also ends the animation.
        s.scroller.stopTime = -1;
        s.scroller.targetVelocityY = 0;
        task.run();
        assertFalse(s.animating);
    }

    @Test // tags 1-13
    public void viewActions() {
        var bh = new BehaviorHolder();
        var bsb = new BottomSheetBehavior();
        bh.behavior = bsb;
        // State 3 is left as it is, while state 2 is reset to 0.
        bsb.state = 3;
        run(bh, 1);
        assertEquals(3, bsb.state);
        bsb.state = 2;
        run(bh, 1);
        assertEquals(0, bsb.state);
        var act = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(act, 2);
        assertTrue(act.isFinishing());
        FrameLayout c = new FrameLayout(app);
        View v = new View(app);
        c.addView(v);
        // startViewTransition keeps v attached after removeView; tag 3 ends that transition,
        // detaching v and running the callback.
        c.startViewTransition(v);
        c.removeView(v);
        boolean[] done = new boolean[4];
        run(new TransitionEndAction(c, v, () -> done[0] = true), 3);
        assertTrue(done[0]);
        assertNull(v.getParent());
        var dl = new DropDownList(app);
        var bg = new StateListDrawable();
        int[] pressed = {android.R.attr.state_pressed};
        bg.addState(pressed, new ColorDrawable(1));
        dl.setBackground(bg);
        // The pressed flag is set but the background's state is not refreshed yet; tag 5 clears
        // hoverResolver and refreshes it.
        dl.hoverResolver = () -> {};
        dl.setPressed(true);
        assertFalse(StateSet.stateSetMatches(pressed, bg.getState()));
        run(dl, 5);
        assertNull(dl.hoverResolver);
        assertTrue(StateSet.stateSetMatches(pressed, bg.getState()));
        // Tags 6, 11 and 8 each run their work; done collects all four results for one check.
        run((PendingWork) () -> done[1] = true, 6);
        run((DeferredAction) () -> done[2] = true, 11);
        OwnerRef o = new OwnerRef();
        o.pendingActions.add(() -> done[3] = true);
        run(o, 8);
        assertArrayEquals(new boolean[] {true, true, true, true}, done);
        for (int state = 0; state < 3; state++) {
            var sf = new ScrollbarFader();
            // Each pass starts from a finished fade: state 0 keeps a 300 ms animator idle, states
            // 1 and 2 move to 3 and start a 500 ms run.
            sf.fadeAnimator.setCurrentFraction(1f);
            sf.animationState = (byte) state;
            run(sf, 7);
            assertEquals(state == 0 ? "0 false 300" : "3 true 500", sf.animationState + " " + sf.fadeAnimator.isRunning() + " " + sf.fadeAnimator.getDuration());
        }
        View[] offered = {null};
        // The override records what the list offers its parent, so tag 9 can be checked to offer
        // listView.
        FrameLayout parent = new FrameLayout(app) {
            public void focusableViewAvailable(View view) { offered[0] = view; }
        };
        ListHost lh = new ListHost();
        lh.listView = new FrameLayout(app);
        parent.addView(lh.listView);
        run(lh, 9);
        assertSame(lh.listView, offered[0]);
        var pg = new PreferenceGroup();
        pg.idRecycleCache.put("k", 1L);
        run(pg, 10);
        assertTrue(pg.idRecycleCache.isEmpty());
        var ac = new androidx.appcompat.widget.SearchView.SearchAutoComplete(app);
        var imm = app.getSystemService(InputMethodManager.class);
        // Without a pending request, tag 12 must leave the keyboard hidden.
        run(ac, 12);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        ac.hasPendingShowSoftInputRequest = true;
        run(ac, 12);
        assertFalse(ac.hasPendingShowSoftInputRequest);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        RecyclerView rv = new RecyclerView(app);
        var sg = new StaggeredGridLayoutManager();
        rv.setLayoutManager(sg);
        // Laying out first clears the layout request, so the later check proves tag 13 asked for a
        // new one.
        rv.layout(0, 0, 10, 10);
        sg.gapsPending = true;
        run(sg, 13);
        assertFalse(sg.gapsPending);
        assertTrue(rv.isLayoutRequested());
    }

    @Test // tags >13, <0
    public void overflowMenu() {
        var tb = new androidx.appcompat.widget.Toolbar(app);
        // A toolbar with no menu view must not throw.
        run(tb, 14);
        var amv = new androidx.appcompat.widget.ActionMenuView(app);
        tb.menuView = amv;
        run(tb, 14);
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        amv.presenter = new OverflowMenuPresenter(amv);
        amv.presenter.popup.getMenu().add("x");
        // -1 takes the same path as 14, so the popup with its one item is shown.
        run(tb, -1);
        assertSame(amv.presenter.popup, ShadowPopupMenu.getLatestPopupMenu());
        assertTrue(shadowOf(amv.presenter.popup).isShowing());
    }

    @Test
    public void taggedTasks() {
        ArrayList<String> log = new ArrayList<>();
        Guard g = () -> log.add("release");
        // Tag 0 runs the Runnable and then releases the guard; the release also happens when the
        // Runnable throws, giving the log order checked below.
        new TaggedTask(g, (Runnable) () -> log.add("run"), (byte) 0).run();
        Runnable boom = () -> { throw new IllegalStateException(); };
        assertThrows(IllegalStateException.class, new TaggedTask(g, boom, (byte) 0)::run);
        assertEquals(List.of("run", "release", "release"), log);
        Bundle b = new Bundle();
        Bundle[] got = {null};
        // Tag 3 passes the Bundle itself to the StateRestorer.
        new TaggedTask((StateRestorer) x -> got[0] = x, b, (byte) 3).run();
        assertSame(b, got[0]);
    }
}
