/*
 * Runnable that KeyboardLayoutController posts to the next animation frame. When run, it animates
 * the view's height from its current value down by delta over 200 ms. It stores the animator on
 * the controller so later calls can cancel or reverse it.
 */
package touchpad;

import android.animation.ValueAnimator;

public final class KeyboardHeightAnimator implements Runnable {
    public final KeyboardLayoutController owner;
    public final int delta;

    @Override
    public final void run() {
        int h = delta;
        KeyboardLayoutController k = owner;
        int i = k.view.getHeight();
        // Example: a height of 2000 and a delta of 780 animate from 2000 to 1220.
        ValueAnimator animator = ValueAnimator.ofInt(i, i - h);
        animator.setDuration(200);
        animator.addUpdateListener(new AnimationUpdateListener( k, 0));
        k.animator = animator;
        animator.start();
    }

    public KeyboardHeightAnimator(KeyboardLayoutController keyboardLayoutController, int delta) {
        this.owner = keyboardLayoutController;
        this.delta = delta;
    }
}
