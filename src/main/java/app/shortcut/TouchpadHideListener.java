/*
 * Animator listener that hides the fragment's touchpad container once the animation ends, so the
 * container stays laid out while it animates out.
 */
package app.shortcut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

public final class TouchpadHideListener extends AnimatorListenerAdapter {
    public final ShortcutFragment fragment;

    @Override
    public void onAnimationEnd(Animator animation) {
        FrameLayout container = fragment.touchpadContainer;
        container.setVisibility(View.GONE);
    }

    public TouchpadHideListener(ShortcutFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
