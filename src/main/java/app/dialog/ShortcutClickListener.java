/*
 * Routes clicks by type. Type 0 sends a shortcut item's prebuilt reports to the HID view model of
 * the owning ShortcutView. Any other type passes a TouchMenuItem's icon to the owning TouchMenu's
 * onMenuClick callback.
 */
package app.dialog;

import android.view.View;

import app.toolbar.MeasuredViewGroup;
import app.toolbar.TouchMenu;
import app.toolbar.TouchMenuItem;
import app.ui.UiUtils;
import touchpad.TouchPadContainer;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object item;

    public ShortcutClickListener(MeasuredViewGroup measuredViewGroup, Object obj, int i) {
        this.type = i;
        this.owner = measuredViewGroup;
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ShortcutView shortcutView = (ShortcutView) this.owner;
                TouchPadContainer.ShortcutItem shortcutItem = (TouchPadContainer.ShortcutItem) this.item;
                // The view model is looked up on every click through the view's owner.
                UiUtils.getViewModelOwner(shortcutView).getHidViewModel().addReports(shortcutItem.reports);
                return;
            default:
                TouchMenu touchMenu = (TouchMenu) this.owner;
                TouchMenuItem touchMenuItem = (TouchMenuItem) this.item;
                kotlin.jvm.functions.Function1 lVar = touchMenu.onMenuClick;
                // With no callback set, the click is ignored.
                if (lVar != null) {
                    lVar.invoke(touchMenuItem.icon);
                    return;
                }
                return;
        }
    }
}
