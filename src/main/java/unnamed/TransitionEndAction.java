/*
 * Bundles what ending a view's transition needs: the container the view leaves, the view itself,
 * and the effect to complete afterwards; the constructor only stores them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Ends a view's transition out of its container and marks the effect that ran it complete. */
public class TransitionEndAction {
    /** The effect whose end this action reports. */
    public interface Effect {
        void complete();
    }

    public final ViewGroup container;
    public final View view;
    public final Effect effect;

    public TransitionEndAction(ViewGroup container, View view, Effect effect) {
        this.container = container;
        this.view = view;
        this.effect = effect;
    }
}
