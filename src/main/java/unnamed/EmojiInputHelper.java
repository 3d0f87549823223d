/*
 * Keeps a TextView's input filters and transformation in line with the helper's state. When
 * enabled and running, FILTER leads the filters and the transformation sits inside a Wrapper;
 * otherwise both are removed. Rebuilding always strips the helper's earlier filter and wrapper
 * first, so repeated calls never stack them.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/** A TextView's emoji helper: while running, its filter leads the input filters and its wrapper holds the transformation. */
public final class EmojiInputHelper {
    /** Accepts input as typed; marks the filters as the helper's. */
    public static final InputFilter FILTER = (source, start, end, dest, dstart, dend) -> null;

    public final TextView textView;
    /**
     * Starts as running, so the first refresh adds the filter and wrapper.
     */
    public boolean running = true;

    public EmojiInputHelper(TextView textView) {
        this.textView = textView;
    }

    public InputFilter[] filterInputs(InputFilter[] filters) {
        return filters(filters, running);
    }

    public TransformationMethod wrapTransformation(TransformationMethod method) {
        return wrap(method, running);
    }

    /** Records the state and refreshes the TextView. */
    public void setRunning(boolean running) {
        this.running = running;
        // Refreshes as enabled, so running alone then decides: setRunning(false) removes the
        // filter and wrapper.
        setEnabledState(true);
    }

    /** Refreshes the TextView's filters and transformation: the helper's are on when enabled and running. */
    public void setEnabledState(boolean enabled) {
        // E.g. enabled true and running false gives off, so only the TextView's own filters and
        // transformation remain.
        boolean on = enabled && running;
        textView.setFilters(filters(textView.getFilters(), on));
        textView.setTransformationMethod(wrap(textView.getTransformationMethod(), on));
    }

    private static InputFilter[] filters(InputFilter[] filters, boolean on) {
        ArrayList<InputFilter> out = new ArrayList<>();
        if (on) {
            // The helper's filter always goes first, ahead of the TextView's own.
            out.add(FILTER);
        }
        for (InputFilter filter : filters) {
            // Compared by identity, so an earlier FILTER is dropped: [FILTER, A] gives [FILTER, A]
            // when on and [A] when off.
            if (filter != FILTER) {
                out.add(filter);
            }
        }
        return out.toArray(new InputFilter[0]);
    }

    /** Password transformations are never wrapped. */
    private static TransformationMethod wrap(TransformationMethod method, boolean on) {
        if (method instanceof Wrapper) {
            // Unwrapped first, so a Wrapper never wraps another Wrapper.
            method = ((Wrapper) method).inner;
        }
        // A null method still gets a Wrapper when on, and that Wrapper passes text through
        // unchanged.
        return on && !(method instanceof PasswordTransformationMethod) ? new Wrapper(method) : method;
    }

    /** Passes the text through the wrapped transformation, if any. */
    public static final class Wrapper implements TransformationMethod {
        public final TransformationMethod inner;

        public Wrapper(TransformationMethod inner) {
            this.inner = inner;
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // With no inner method the text passes through as given.
            return inner == null ? source : inner.getTransformation(source, view);
        }

        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
            if (inner != null) {
                inner.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
            }
        }
    }
}
