/*
 * Routes one LiveData change to one of six actions chosen by kind, and each action casts target
 * and the value to the types it expects. Pairing a kind with the wrong target or value type throws
 * ClassCastException on the first change.
 */
package app.devices;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import java.util.List;

import app.db.migration.CategoryEntity;
import app.drawer.DrawerFragment;
import app.drawing.RulerView;
import app.shortcut.ShortcutFragment;
import app.shortcut2.ShortcutEditFragment;
import app.toolbar.ConnectionStatusView;

/**
 * LiveData observer shared by several screens; kind picks the branch and the type target must
 * have.
 */
public final class ButtonAction implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ButtonAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 3: {
                DrawerFragment fragment = (DrawerFragment) target;
                // The emitted Integer is a key into the view model's transitions map, and a key
                // with no entry leaves the orientation unchanged.
                Integer orientation = fragment.getDrawerViewModel().transitions.get((Integer) value);
                if (orientation != null) {
                    fragment.requireActivity().setRequestedOrientation(orientation);
                }
                return;
            }
            case 5: {
                ShortcutFragment fragment = (ShortcutFragment) target;
                List<CategoryEntity> items = fragment.getShortcutViewModel().items.getValue();
                // The index is -1 when the list is not loaded or lacks the category. Paging
                // happens only for a real index that differs from the shown page, so re-emitting
                // the current category does nothing.
                int index = items == null ? -1 : items.indexOf((CategoryEntity) value);
                if (index >= 0 && fragment.viewPager.getCurrentItem() != index) {
                    fragment.viewPager.setCurrentItem(index);
                }
                return;
            }
            case 6: {
                ShortcutEditFragment fragment = (ShortcutEditFragment) target;
                CategoryEntity category = (CategoryEntity) value;
                if (category == null || category.id == null) {
                    return;
                }
                // With mode 1 the model's categoryId is left as it is, so the name is shown only
                // when the emitted category already matches it.
                if (fragment.mode != 1) {
                    fragment.shortcutModel.categoryId = category.id;
                }
                if (fragment.shortcutModel.categoryId == category.id) {
                    fragment.categoryEditText.setText(category.name);
                }
                return;
            }
            case 7: {
                Dialog dialog = (Dialog) target;
                // TRUE dismisses the dialog, while FALSE or null shows it unless it is already on
                // screen.
                if (Boolean.TRUE.equals(value)) {
                    dialog.dismiss();
                } else if (!dialog.isShowing()) {
                    dialog.show();
                }
                return;
            }
            case 8: {
                ConnectionStatusView.bindStatus((ConnectionStatusView) target, (Integer) value);
                return;
            }
            // Any other kind, such as 0 or 4, treats target as a RulerView.
            default: {
                ((RulerView) target).redraw();
            }
        }
    }
}
