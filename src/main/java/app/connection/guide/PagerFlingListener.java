package app.connection.guide;

import android.animation.Animator;
import android.os.SystemClock;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Drives a drag on the pager from an animator: start begins it, and end releases it with a fling
 * or a snap. A cancelled Animator still calls onAnimationEnd, so cancel needs no work here.
 */
public final class PagerFlingListener implements Animator.AnimatorListener {
    public final ViewPager2 pager;

    public PagerFlingListener(ViewPager2 viewPager) {
        this.pager = viewPager;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // End does nothing unless this flag is set.
                // A field value of 0 may report the new position and then sets state 0. Any other
                // value sets state 2.
            // Units of 1000 give pixels per second, capped by the maximum fling velocity read at
            // drag start.
            // A fling that fails to start falls back to snapping the nearest page into place.
                // With no snap target there is nothing to settle.
                // Skips the smooth scroll when the page is already aligned.
        pager.endFakeDrag();
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // Start acts only when the state field is not 1. Otherwise a drag is in progress and
        // nothing resets.
            // The tracker and maximum velocity are obtained once and reused after that. Later
            // drags only clear the tracker.
            // The drag begins at the recorded time with zero position and offset.
        pager.beginFakeDrag();
    }
}
