/*
 * Handles the editor's done and category buttons, chosen by mode. Mode 0 reads the editor
 * fragment's name field and shortcutModel and validates them. It then sends the model back through
 * FragmentNavigator and pops the screen. Mode 1 reads the category list held by the settings store
 * and reports the user's pick to the parent fragment manager under selectCategoryKey.
 */
package app.shortcut2;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.os.BundleKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.sysalin.wonderfultouch.R;

import java.util.List;

import app.db.migration.CategoryEntity;
import app.db.migration.ShortcutEntity;
import app.ui.UiUtils;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationMode;
import app.navigation.Navigator;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Mode 0 saves the edited shortcut: it checks the name and the category, strips the "add task"
 * placeholders, hands the shortcut back under "addShortcut" or "editShortcut" and closes the
 * editor. Mode 1 lets the user pick the shortcut's category.
 */
public final class DoneClickListener implements View.OnClickListener {
    /**
     * The editor whose fields and shortcutModel are read; its own mode field, not this one, picks
     * the result key.
     */
    public final ShortcutEditFragment fragment;
    /**
     * 0 for the save path; any other value opens the category picker.
     */
    public final int mode;

    public DoneClickListener(ShortcutEditFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            final ShortcutEntity shortcut = fragment.shortcutModel;
            final String name = String.valueOf(fragment.nameEditText.getText());
            // Both checks return before anything is assigned, so a rejected tap leaves
            // shortcutModel exactly as it was and the editor stays open.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(fragment.requireContext(), R.string.please_input_shortcut_name, Toast.LENGTH_SHORT).show();
                return;
            }
            if (shortcut.categoryId == -1) {
                Toast.makeText(fragment.requireContext(), R.string.please_select_category, Toast.LENGTH_SHORT).show();
                return;
            }
            shortcut.name = name;
            // The tasks list is filtered in place on the model itself, so the object sent back
            // below is the same one, already filtered.
            CollectionsKt.removeAll(shortcut.tasks, IsUnsetPredicate.INSTANCE);
            CollectionsKt.removeAll(shortcut.tasks, IsTaskPredicate.INSTANCE);
            UiUtils.hideKeyboard(fragment.requireContext(), view);
            final Navigator navigator = FragmentNavigator.of(fragment);
            // fragment.mode 1 selects editShortcut and any other value selects addShortcut; the
            // model travels under shortcutModelKey either way.
            navigator.setFragmentResult(fragment.mode == 1 ? "editShortcut" : "addShortcut",
                    BundleKt.bundleOf(new Pair<>("shortcutModelKey", shortcut)));
            navigator.navigateUp(NavigationMode.DEFAULT);
        } else {
            final List<CategoryEntity> categories = UiUtils.getFragmentViewModelOwner(fragment).getSettingsStore().items.getValue();
            // With no categories loaded, or an empty list, the tap does nothing and no dialog
            // appears.
            if (categories == null || categories.isEmpty()) {
                return;
            }
            // names is built in the same order as categories, so the tapped row index which maps
            // straight back to its CategoryEntity.
            final String[] names = new String[categories.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = categories.get(i).name;
            }
            new MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.please_select_category)
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen entity is posted to the parent fragment manager under
                            // categoryModelKey; tapping an item of a setItems list also closes the
                            // dialog.
                            fragment.getParentFragmentManager().setFragmentResult("selectCategoryKey",
                                    BundleKt.bundleOf(new Pair<>("categoryModelKey", categories.get(which))));
                        }
                    })
                    .show();
        }
    }
}
