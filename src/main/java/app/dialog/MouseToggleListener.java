/*
 * Handles two KeyboardView buttons, chosen by type. Type 0 forwards to
 * KeyboardView.onShortcutListClick, and any other value switches displayMode between 0 and
 * layoutModeFull.
 */
package app.dialog;

import android.view.View;

import com.sysalin.wonderfultouch.R;

public final class MouseToggleListener implements View.OnClickListener {
    public final int type;
    public final KeyboardView owner;

    public MouseToggleListener(KeyboardView view, int type) {
        this.type = type;
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                KeyboardView.onShortcutListClick(this.owner, view);
                return;
            default:
                KeyboardView keyboardView = this.owner;
                // The mouse button icon is swapped to match: going from 0 to layoutModeFull shows
                // the keyboard icon. Any other displayMode is left as it is, but a relayout is
                // still requested.
                if (keyboardView.displayMode == keyboardView.layoutModeFull) {
                    keyboardView.displayMode = 0;
                    keyboardView.shortcutPanel.getMouseButton().setImageResource(R.drawable.ic_mouse);
                } else if (keyboardView.displayMode == 0) {
                    keyboardView.displayMode = keyboardView.layoutModeFull;
                    keyboardView.shortcutPanel.getMouseButton().setImageResource(R.drawable.ic_action_keyboard);
                }
                keyboardView.requestLayout();
                return;
        }
    }
}
