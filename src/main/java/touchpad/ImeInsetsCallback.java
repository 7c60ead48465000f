/*
 * Resizes the controller's view when the soft keyboard's inset animation starts. It reads the root
 * window insets once and takes the keyboard height above the navigation bar. It then asks
 * KeyboardLayoutController either to shrink the view by that amount or to restore it. Per-frame
 * progress passes through unchanged, so the resize runs as the controller's own animation rather
 * than following each inset frame.
 */
package touchpad;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import timber.log.Timber;

import java.util.List;

public final class ImeInsetsCallback extends WindowInsetsAnimation.Callback {

    public final KeyboardLayoutController owner;

    @Override
    public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> runningAnimations) {
        return insets;
    }

    @Override
    public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        WindowInsets insets = owner.view.getRootWindowInsets();
        // With no root insets nothing is resized, but the default bounds are still returned.
        if (insets == null) {
            return super.onStart(animation, bounds);
        }
        Insets insets1 = insets.getInsets(WindowInsets.Type.ime());
        int bottom1 = insets1.bottom;
        Insets insets2 = insets.getInsets(WindowInsets.Type.navigationBars());
        int bottom2 = insets2.bottom;
        // Example: an ime bottom of 900 and a navigation bar bottom of 120 give 780 px to shrink
        // by.
        int keyboardHeight = bottom1 - bottom2;
        boolean visible = insets.isVisible(8);
        Timber.tag("onStart").d("keyboardHeight " + keyboardHeight + " visible " + visible);
        // A visible keyboard with zero net height changes nothing; only a hidden keyboard restores
        // the height.
        if (visible && keyboardHeight != 0) {
            owner.animateHeightBy(keyboardHeight);
        } else if (!visible) {
            owner.restoreHeight();
        }
        return super.onStart(animation, bounds);
    }

    public ImeInsetsCallback( KeyboardLayoutController keyboardLayoutController) {
        super(0);
        this.owner = keyboardLayoutController;
    }
}
