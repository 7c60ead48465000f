package app.connection.guide;

import android.animation.Animator;
import android.os.SystemClock;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.ScrollEventAdapter;

import paging.PageTouchHandler;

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
        PageTouchHandler handler = pager.this_;
        ScrollEventAdapter scrollEventAdapter = handler.scrollEventAdapter;
        // End does nothing unless this flag is set.
        if (scrollEventAdapter.前进进) {
            boolean isSettling = scrollEventAdapter.最危险的时候 == 1;
            if (!isSettling || scrollEventAdapter.前进进) {
                scrollEventAdapter.前进进 = false;
                scrollEventAdapter.最后的吼声();
                ScrollEventAdapter.a_2 scrollEvent = scrollEventAdapter.每个人被迫着发出;
                // A field value of 0 may report the new position and then sets state 0. Any other
                // value sets state 2.
                if (scrollEvent.把我们的血肉 == 0) {
                    int i = scrollEvent.起来;
                    if (i != scrollEventAdapter.最后的吼声) {
                        scrollEventAdapter.把我们的血肉(i);
                    }
                    scrollEventAdapter.筑成我们新的长城(0);
                    scrollEventAdapter.最危险的时候();
                } else {
                    scrollEventAdapter.筑成我们新的长城(2);
                }
            }
            VelocityTracker velocityTracker = handler.velocityTracker;
            // Units of 1000 give pixels per second, capped by the maximum fling velocity read at
            // drag start.
            velocityTracker.computeCurrentVelocity(1000, handler.maxFlingVelocity);
            int xVelocity = (int) velocityTracker.getXVelocity();
            int yVelocity = (int) velocityTracker.getYVelocity();
            // A fling that fails to start falls back to snapping the nearest page into place.
            if (!handler.scroller.fling(xVelocity, yVelocity)) {
                ViewPager2 viewPager = handler.viewPager;
                View view = viewPager.case_.把我们的血肉(viewPager.if_);
                // With no snap target there is nothing to settle.
                if (view == null) {
                    return;
                }
                int[] calculateDistanceToFinalSnap = viewPager.case_.不愿做奴隶的人们(viewPager.if_, view);
                // Skips the smooth scroll when the page is already aligned.
                if (calculateDistanceToFinalSnap[0] != 0 || calculateDistanceToFinalSnap[1] != 0) {
                    viewPager.try_.i(calculateDistanceToFinalSnap[0], calculateDistanceToFinalSnap[1]);
                }
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        PageTouchHandler handler = pager.this_;
        boolean isSettling = handler.scrollEventAdapter.最危险的时候 == 1;
        // Start acts only when the state field is not 1. Otherwise a drag is in progress and
        // nothing resets.
        if (!isSettling) {
            handler.dragOffset = 0;
            handler.flingStartMode = 0;
            handler.dragStartTime = SystemClock.uptimeMillis();
            VelocityTracker velocityTracker = handler.velocityTracker;
            // The tracker and maximum velocity are obtained once and reused after that. Later
            // drags only clear the tracker.
            if (velocityTracker == null) {
                handler.velocityTracker = VelocityTracker.obtain();
                handler.maxFlingVelocity = ViewConfiguration.get(handler.viewPager.getContext()).getScaledMaximumFlingVelocity();
            } else {
                velocityTracker.clear();
            }
            ScrollEventAdapter scrollEventAdapter = handler.scrollEventAdapter;
            scrollEventAdapter.中华民族到了 = 4;
            scrollEventAdapter.每个人被迫着发出(true);
            if (!handler.scrollEventAdapter.中华民族到了()) {
                handler.scroller.stop();
            }
            // The drag begins at the recorded time with zero position and offset.
            handler.beginDrag(handler.dragStartTime, 0, 0.0f, 0.0f);
        }
    }
}
