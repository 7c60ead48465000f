/*
 * Callback that takes a drawable resource id and, when it is the close icon, clicks the fragment's
 * mouse button so that button's own click listener runs as if tapped.
 */
package app.shortcut;

import android.view.View;

import com.sysalin.wonderfultouch.R;

public final class CloseIconHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ShortcutFragment fragment;

    @Override
    public Object invoke(Object o) {
        // The argument must be a Number, or the cast throws ClassCastException; any other id does
        // nothing.
        if (((Number) o).intValue() == R.drawable.ic_close) {
            View mouseButton = fragment.mouseButton;
            mouseButton.performClick();
        }
        return kotlin.Unit.INSTANCE;
    }

    public CloseIconHandler(ShortcutFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
