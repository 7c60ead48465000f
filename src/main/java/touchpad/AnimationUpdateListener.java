/*
 * Runs on each animation frame; the animated value must be an Integer, as ValueAnimator.ofInt
 * gives, or the cast throws.
 */
package touchpad;

import android.animation.ValueAnimator;

/**
 * Sets the controller's view height to each animated value and lays it out again.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final KeyboardLayoutController owner;
    public final int kind;

    public AnimationUpdateListener(KeyboardLayoutController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        // Changing the layout params in place does not by itself lay the view out again.
        this.owner.view.requestLayout();
    }
}
