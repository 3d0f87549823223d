/*
 * Performs one of fifteen UI actions chosen by the tag, each casting the single target to the type
 * that case needs, so a mismatched tag and target fails with ClassCastException. Case 0 is an
 * auto-scroll loop that reposts itself on the drop-down list every animation frame until the
 * helper stops animating or a stop condition is met. The other cases do their work once per run
 * and never repost.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Runnable that performs one of several actions on a captured target, chosen by a tag.
 */
public final class ViewActionTask implements Runnable {
    public final byte tag;
    public final Object target;
    public ViewActionTask(Object target, byte tag) { this.tag = tag; this.target = target; }
    @Override
    public void run() {
        switch (tag) {
            case 0: {
            ListAutoScroller helper = (ListAutoScroller) target;
            DropDownList dropDown = helper.targetView;
            RampScroller scroller = helper.scroller;
            // Every frame checks animating first, so clearing it elsewhere ends the reposting
            // loop.
            if (!helper.animating) return;
            // A reset restarts the ramp at the current time with no stop time set, and setting
            // deltaTime here also satisfies the zero check below.
            if (helper.needsReset) {
                helper.needsReset = false;
                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                scroller.startTime = currentAnimationTimeMillis;
                scroller.stopTime = -1L;
                scroller.deltaTime = currentAnimationTimeMillis;
                scroller.stopValue = 0.5f;
            }
            // Stops once the ramp-down after stopTime has fully elapsed, or when the helper says
            // not to animate; a stopTime of -1 means no stop has been set.
            if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !helper.shouldAnimate()) {
                helper.animating = false;
                return;
            }
            if (helper.needsCancel) {
                helper.needsCancel = false;
                long uptimeMillis = SystemClock.uptimeMillis();
                // ACTION_CANCEL is sent once so the list drops any touch gesture in progress while
                // it scrolls by itself.
                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                dropDown.onTouchEvent(obtain);
                obtain.recycle();
            }
            // A deltaTime of 0 means no start has been recorded, so there is no previous frame
            // time to measure elapsed from.
            if (scroller.deltaTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            long now = AnimationUtils.currentAnimationTimeMillis();
            float a = scroller.valueAt(now);
            long elapsed = now - scroller.deltaTime;
            scroller.deltaTime = now;
            // The scroll is elapsed × 4a(1−a) × targetVelocityY, a curve peaking at a = 0.5; for
            // example a = 0.5, 16 ms elapsed and velocity 2 give 16 × 1 × 2 = 32 pixels, while a =
            // 0 or a = 1 gives 0.
            helper.listView.scrollListBy((int) (elapsed * ((a * 4.0f) + (-4.0f * a * a)) * scroller.targetVelocityY));
            // Reposting this same task drives the next frame.
            dropDown.postOnAnimation(this);
            return;
        }
            case 1: {
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ((BehaviorHolder) target).behavior;
            // Only state 2 is reset to 0; any other state is left unchanged.
            if (bottomSheetBehavior.state == 2) {
                bottomSheetBehavior.state = 0;
            }
            break;
        }
            case 2: {
            try {
                // Two known failures are swallowed: a back press after onSaveInstanceState, and
                // the null FragmentHostCallback handler; any other IllegalStateException or
                // NullPointerException, matched by exact message text, is rethrown.
                ComponentActivity.superOnBackPressed((ComponentActivity) target);
            } catch (IllegalStateException e) {
                if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                    throw e;
                }
            } catch (NullPointerException e2) {
                if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                    throw e2;
                }
            }
            break;
        }
            case 3: {
            TransitionEndAction action = (TransitionEndAction) target;
            // The view transition is ended on the container before the effect is marked complete.
            action.container.endViewTransition(action.view);
            action.effect.complete();
            break;
        }
            case 4: {
            DialogHost dialogHost = (DialogHost) target;
            dialogHost.dismissListener.onDismiss(dialogHost.dialog);
            break;
        }
            case 5: {
            DropDownList dropDown = (DropDownList) target;
            // The resolver is cleared first so the drawable-state refresh runs with it already
            // null.
            dropDown.hoverResolver = null;
            dropDown.drawableStateChanged();
            break;
        }
            case 6: {
            ((PendingWork) target).runPending();
            return;
        }
            case 7: {
            ScrollbarFader fader = (ScrollbarFader) target;
            ValueAnimator valueAnimator = fader.fadeAnimator;
            byte b = fader.animationState;
            // Only state 1, which first cancels the running animation, and state 2 start the fade;
            // any other state returns without touching the animator.
            if (b != 1) {
                if (b != 2) {
                    return;
                }
            } else {
                valueAnimator.cancel();
            }
            fader.animationState = (byte) 3;
            // The fade starts from the animator's current value, so a cancelled animation fades
            // out from where it stopped; it runs to 0 over 500 ms with the state set to 3.
            valueAnimator.setFloatValues((float) valueAnimator.getAnimatedValue(), 0.0f);
            valueAnimator.setDuration(500L);
            valueAnimator.start();
            return;
        }
            case 8: {
            ((OwnerRef) target).execPendingActions(true);
            break;
        }
            case 9: {
            ViewGroup viewGroup = ((ListHost) target).listView;
            viewGroup.focusableViewAvailable(viewGroup);
            return;
        }
            case 10: {
            // The cache is cleared while holding this task's monitor, not the group's.
            synchronized (this) {
                ((PreferenceGroup) target).idRecycleCache.clear();
            }
            return;
        }
            case 11: {
            ((DeferredAction) target).perform();
            break;
        }
            case 12: {
            SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) target;
            // The keyboard is shown only when a request is pending, and the request is then cleared
            // so it runs once.
            if (autoComplete.hasPendingShowSoftInputRequest) {
                ((InputMethodManager) autoComplete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(autoComplete, 0);
                autoComplete.hasPendingShowSoftInputRequest = false;
                return;
            }
            return;
        }
            case 13: {
            ((StaggeredGridLayoutManager) target).checkForGaps();
            break;
        }
            default: {
            // The overflow menu is shown only when the toolbar has both a menu view and a
            // presenter; otherwise nothing happens.
            ActionMenuView actionMenuView = ((Toolbar) target).menuView;
            if (actionMenuView != null) {
                OverflowMenuPresenter presenter = actionMenuView.presenter;
                if (presenter != null) {
                    presenter.showOverflowMenu();
                    return;
                }
                return;
            }
            return;
            }
        }
    }
}
