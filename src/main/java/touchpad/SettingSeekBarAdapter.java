/*
 * Binds a SettingSeekBarItem to a recycled SliderListItem row. Icons and texts are set first. The
 * Slider is then reset to a 0 to 1 range in 0.1 steps and given the item's value and listener.
 */
package touchpad;

import android.view.ViewGroup;

import app.toolbar.SliderListItem;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.slider.Slider;

import com.chad.library.adapter.base.binder.BaseItemBinder;

public final class SettingSeekBarAdapter extends BaseItemBinder {

    @Override
    public void convert(BaseViewHolder baseViewHolder,Object p) {
        SettingSeekBarItem item = ((SettingSeekBarItem) p);
        SliderListItem itemView = (SliderListItem)(baseViewHolder.itemView);
        int i = item.icon;
        int i2 = item.leftIcon;
        int i3 = item.rightIcon;
        int i4 = item.title;
        int i5 = item.content;
        itemView.iconView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), i));
        itemView.titleView.setText(itemView.getContext().getString(i4));
        // A content of 0 means no subtitle: the view is hidden (8 is View.GONE) and no string is
        // looked up; otherwise it is shown (0 is View.VISIBLE).
        if (i5 == 0) {
            itemView.contentView.setVisibility(8);
        } else {
            itemView.contentView.setVisibility(0);
            itemView.contentView.setText(itemView.getContext().getString(i5));
        }
        // A side icon of 0 is skipped, so that view keeps whatever image an earlier bind gave it.
        if (i2 != 0) {
            itemView.leftIconView.setImageResource(i2);
        }
        if (i3 != 0) {
            itemView.rightIconView.setImageResource(i3);
        }
        itemView.requestLayout();
        Slider slider = itemView.getSeekBar();
        // Old listeners are removed before setValue, so binding does not notify the previous row's
        // listener.
        slider.clearOnChangeListeners();
        slider.setValueFrom(0.0f);
        slider.setValueTo(1.0f);
        slider.setStepSize(0.1f);
        // value must lie from 0 to 1 on the 0.1 grid, such as 0.3 rather than 0.35; Slider rejects
        // other values.
        slider.setValue(item.value);
        slider.addOnChangeListener(item.onChangeListener);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent,int p) {
        return new BaseViewHolder(new SliderListItem(parent.getContext(), null, 0, 6));
    }
}
