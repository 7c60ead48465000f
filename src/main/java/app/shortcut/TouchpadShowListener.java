/*
 * Animator listener that sets the touchpad container's alpha back to 1 when the show animation
 * ends.
 */
package app.shortcut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

public final class TouchpadShowListener extends AnimatorListenerAdapter {
    public final ShortcutFragment fragment;

    @Override
    public void onAnimationEnd(Animator animation) {
        FrameLayout container = fragment.touchpadContainer;
        container.setAlpha(1.0F);
    }

    public TouchpadShowListener(ShortcutFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
