/*
 * Holds the view being resized and the one ValueAnimator shared with KeyboardHeightAnimator.
 * animateHeightBy shrinks the view and restoreHeight undoes it. ImeInsetsCallback calls both.
 * Screen size is read once from the display metrics at construction.
 */
package touchpad;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

public final class KeyboardLayoutController {

    public final View view;
    public final Activity activity;
    public final View spacerView;
    public final int screenHeight;
    public final int screenWidth;

    /**
     * Set by KeyboardHeightAnimator.run and null until the first shrink has run.
     */
    public ValueAnimator animator;

    public int originalHeight = 0;
    public boolean expanded = false;
    public int savedHeight = 0;

    public final void restoreHeight() {
        ValueAnimator a = animator;
        if (a == null) {
            // Without an animator the height is set straight to MATCH_PARENT (-1); no layout
            // request is made here.
            view.getLayoutParams().height = -1;
        } else if (a != null) {
            // reverse plays the last animation back toward the height it started from.
            a.reverse();
        }
    }

    public final void animateHeightBy(final int delta) {
        ValueAnimator a = animator;
        // A running animation is cancelled first, so the old one stops before the new one, which
        // starts on the next frame from the view's height at that moment.
        if ((a != null && a.isRunning()) == true) {
            ValueAnimator va = animator;
            if (va != null) {
                va.cancel();
            }
        }
        view.postOnAnimation(new KeyboardHeightAnimator(this, delta));
    }

    public KeyboardLayoutController(View v,Activity a) {
        this.view = v;
        this.activity = a;
        this.spacerView = new View(a);
        this.screenHeight = a.getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = a.getResources().getDisplayMetrics().widthPixels;
    }
}
