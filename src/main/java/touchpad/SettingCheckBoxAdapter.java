/*
 * Binds SettingCheckBoxItem data to a recycled CheckBoxListItem row in a multi-type list. It sets
 * the icon and texts, then the checked state, and then the item's own listener.
 */
package touchpad;

import android.view.ViewGroup;
import android.widget.CheckBox;

import app.toolbar.CheckBoxListItem;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.binder.BaseItemBinder;

public final class SettingCheckBoxAdapter extends BaseItemBinder {
    @Override
    public void convert(BaseViewHolder baseViewHolder,Object itemp) {
        // An item of any other type throws ClassCastException here.
        SettingCheckBoxItem item = (SettingCheckBoxItem) itemp;
        CheckBoxListItem cb = (CheckBoxListItem) baseViewHolder.itemView;
        cb.setContent(item.icon, item.title, item.content);
        CheckBox cbChild = cb.getCheckbox();
        // The previous item's listener goes first, so setChecked changes none of its settings.
        cbChild.setOnCheckedChangeListener(null);
        cbChild.setChecked(item.checked);
        // Attached only after the state is set, so this listener hears user changes and not the
        // binding itself.
        cbChild.setOnCheckedChangeListener(item.onCheckedChangeListener);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return new BaseViewHolder(new CheckBoxListItem(parent.getContext(), null, 0, 6));
    }
}
