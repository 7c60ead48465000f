/*
 * Handles the confirm click of a category label dialog: it reads the typed text, saves it through
 * the fragment's view model, then dismisses the dialog. id 1 marks an edit, and a given entity is
 * renamed in place. Otherwise a new entity stamped with the current time is saved, or the given
 * entity is saved unchanged as a non-edit.
 */
package app.shortcut;

import android.content.DialogInterface;

import app.db.migration.CategoryEntity;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Date;

public final class LabelEditListener implements DialogInterface.OnClickListener {
    public final TextInputEditText inputEditText;
    public final CategoryEntity entity;
    public final int id;
    public final CategoryManageFragment categoryManageFragment;

    public LabelEditListener(TextInputEditText inputEditText, int position, CategoryEntity categoryEntity, int id, CategoryManageFragment categoryManageFragment) {
        this.inputEditText = inputEditText;
        this.entity = categoryEntity;
        this.id = id;
        this.categoryManageFragment = categoryManageFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CategoryManageFragment categoryManageFragment = this.categoryManageFragment;
        TextInputEditText inputEditText = this.inputEditText;
        CategoryEntity entity = this.entity;
        int id = this.id;
        String label = String.valueOf(inputEditText.getText());
        // Labels over 20 characters return before saving or dismissing, so nothing is stored.
        if (label.length() > 20) {
            return;
        }
        boolean isEdit = false;
        CategoryEntity target = entity == null ? new CategoryEntity(null, label, new Date().getTime(), 0, 8) : entity;
        if (id == 1 && entity != null) {
            entity.label = label;
        }
        SAViewModelBaseList baseList = categoryManageFragment.getViewModel();
        if (id == 1) {
            isEdit = true;
        }
        baseList.save(target, isEdit);
        dialog.dismiss();
    }
}
