/*
 * Feeds an integer ValueAnimator into a pager's fake drag, keeping the last value in a shared ref.
 */
package app.connection.guide;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Ref;

/**
 * Moves a fake drag of the pager by the distance the animated value covered since the last frame.
 */
public final class PagerScrollUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final Ref.IntRef previous;
    public final ViewPager2 pager;

    public PagerScrollUpdater(Ref.IntRef previous, ViewPager2 pager) {
        this.previous = previous;
        this.pager = pager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // Example: with previous 0 and value 30, delta is 30 and the drag is -30; a next frame of
        // 50 gives delta 20. The ref must start at the animator's first value, and the animated
        // value must be an Integer.
        int delta = value - previous.element;
        previous.element = value;
        pager.fakeDragBy(-delta);
    }
}
