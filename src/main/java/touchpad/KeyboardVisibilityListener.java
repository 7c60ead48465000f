/*
 * Detects the soft keyboard by checking the owner's visible window frame on every global layout
 * pass, then shrinks or restores the owner's height to match. The first frame bottom seen for each
 * orientation group is saved on the owner as the keyboard-free baseline, and each later bottom is
 * subtracted from it to get the keyboard height. The owner's expanded flag makes animateHeightBy
 * and restoreHeight alternate instead of firing on every pass.
 */
package touchpad;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import timber.log.Timber;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardLayoutController owner;

    public KeyboardVisibilityListener(final KeyboardLayoutController owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        Rect screenFrame = new Rect();
        this.owner.spacerView.getWindowVisibleDisplayFrame(screenFrame);
        int keyboardHeight = 0;
        boolean visible = false;
        // Landscape (0) and reverse landscape (8) use originalHeight with a quarter of screenWidth
        // as the threshold. Unspecified (-1) and portrait (1) use savedHeight with a quarter of
        // screenHeight. Any other requested orientation counts as hidden.
        switch (this.owner.activity.getRequestedOrientation()) {
            case 0:
            case 8:
                // The first pass becomes the baseline and so reads 0 and hidden; with baseline
                // 1080 and a later bottom of 600, keyboardHeight is 480, and the keyboard counts
                // as shown if 480 exceeds screenWidth / 4.
                if (this.owner.originalHeight == 0) {
                    this.owner.originalHeight = screenFrame.bottom;
                }
                keyboardHeight = this.owner.originalHeight - screenFrame.bottom;
                visible = keyboardHeight > this.owner.screenWidth / 4;
                break;
            case -1:
            case 1:
                if (this.owner.savedHeight == 0) {
                    this.owner.savedHeight = screenFrame.bottom;
                }
                keyboardHeight = this.owner.savedHeight - screenFrame.bottom;
                visible = keyboardHeight > this.owner.screenHeight / 4;
                break;
            default:
                visible = false;
                keyboardHeight = 0;
                break;
        }
        Timber.tag("onProgress").d("keyboardHeight " + keyboardHeight);

        // animateHeightBy runs once when shown and restoreHeight once when hidden, both guarded by
        // expanded.
        if (visible) {
            // Later passes while shown, the height animation's own among them, shrink nothing more.
            if (this.owner.expanded) return;
            this.owner.expanded = true;
            this.owner.animateHeightBy(keyboardHeight);
        } else if (this.owner.expanded && !visible) {
            this.owner.expanded = false;
            this.owner.restoreHeight();
        }
    }
}
