/*
 * Binds SettingSimpleItem data into CheckBoxListItem rows for the list adapter. onCreateViewHolder
 * builds a row with its checkbox hidden, and convert fills in icon, title and content and wires
 * the item's click handler onto the whole row.
 */
package touchpad;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import app.toolbar.CheckBoxListItem;

public final class SettingSimpleItemProvider extends BaseItemBinder {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        SettingSimpleItem data = (SettingSimpleItem) item;
        CheckBoxListItem contentView = (CheckBoxListItem) helper.itemView;
        contentView.setContent(data.icon, data.title, data.content);
        // Clearing the checked-change listener stops a handler left on a recycled row from firing
        // while this item is shown.
        contentView.getCheckbox().setOnCheckedChangeListener(null);
        contentView.setOnClickListener(data.onClickListener);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBoxListItem contentView = new CheckBoxListItem(parent.getContext(), (AttributeSet) null, 0, 6);

        // INVISIBLE rather than GONE keeps the checkbox's space in the row layout.
        contentView.getCheckbox().setVisibility(View.INVISIBLE);
        return new BaseViewHolder((View) contentView);
    }
}
