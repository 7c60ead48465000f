/*
 * Pads the view on one edge by the size of the matching system-bar inset, with the edge chosen by
 * the view model's paddingSide. The inset is measured first and then applied as padding, with the
 * other three edges set to zero.
 */
package app.bluetooth;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final MainActivity host;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        MainActivity activity = this.host;
        byte zero = 0;
        int right;
        // On API 30 and above, getInsetsIgnoringVisibility keeps the inset size even while the
        // bars are hidden; earlier versions use the system window insets as currently applied.
        if (Build.VERSION.SDK_INT >= 30) {
            Insets systemBars = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // Side 0 measures the bottom bar, side 2 the left one, and anything else, including 1
            // and null, the right one.
            Integer side = activity.getHidViewModel().paddingSide.getValue();
            if (side != null && side == 0) {
                right = systemBars.bottom;
            } else if (side != null && side == 2) {
                right = systemBars.left;
            } else {
                right = systemBars.right;
            }
        } else {
            Integer side = activity.getHidViewModel().paddingSide.getValue();
            if (side != null && side == 0) {
                right = insets.getSystemWindowInsetBottom();
            } else if (side != null && side == 2) {
                right = insets.getSystemWindowInsetLeft();
            } else {
                right = insets.getSystemWindowInsetRight();
            }
        }

        // paddingSide 0 uses the bottom inset as bottom padding, 1 the right inset and 2 the left
        // inset. Null or other values leave padding untouched.
        MainActivity m = this.host;
        Integer side = m.getHidViewModel().paddingSide.getValue();
        // Any existing padding is replaced, because the three other edges are set to zero.
        if (side != null && side == 0) {
            view.setPadding(zero, zero, zero, right);
        } else if (side != null && side == 1) {
            view.setPadding(zero, zero, right, zero);
        } else if (side != null && side == 2) {
            // Example: side 2 with a 48-pixel left inset gives a left padding of 48 and 0 on the
            // other edges.
            view.setPadding(right, zero, zero, zero);
        }

        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    public WindowInsetsPaddingListener(MainActivity host) {
        this.host = host;
    }
}
