package unnamed;

import android.animation.ValueAnimator;

/* Forwards each animated float value, with the fixed offset, to the target. */
public final class FloatAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final FloatAnimationTarget target;
    public final float offset;

    public FloatAnimatorUpdater(FloatAnimationTarget target, float offset) {
        this.target = target;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Assumes a Float animated value, or the cast throws on every frame. The offset stays the
        // same for each update.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        target.apply(value, offset);
    }
}
