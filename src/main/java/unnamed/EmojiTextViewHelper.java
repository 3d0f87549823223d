/*
 * Wraps an EmojiInputHelper for one TextView and gates each call on FeatureFlags.instance being
 * set. Until it is set, filters and transformation methods pass through unchanged and
 * enabled-state changes are dropped.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/* Forwards calls to the emoji helper only once FeatureFlags.instance is set. */
public final class EmojiTextViewHelper extends HookHelper {
    public final EmojiInputHelper helper;

    public EmojiTextViewHelper(TextView textView) {
        this.helper = new EmojiInputHelper(textView);
    }

    @Override
    public final InputFilter[] filterInputs(InputFilter[] filters) {
        boolean ready = FeatureFlags.instance != null;
        return ready ? helper.filterInputs(filters) : filters;
    }

    @Override
    public final boolean isActive() {
        // Reads the helper's field directly, without the readiness check used elsewhere.
        return helper.running;
    }

    @Override
    public final void setEnabledState(boolean enabled) {
        boolean ready = FeatureFlags.instance != null;
        if (ready) {
            helper.setEnabledState(enabled);
        }
    }

    @Override
    public final void setRunning(boolean running) {
        boolean ready = FeatureFlags.instance != null;
        if (ready) {
            helper.setRunning(running);
        } else {
            // Before readiness, the value is still stored straight into the field, so isActive
            // reports it either way.
            helper.running = running;
        }
    }

    @Override
    public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
        boolean ready = FeatureFlags.instance != null;
        return ready ? helper.wrapTransformation(transformationMethod) : transformationMethod;
    }
}
