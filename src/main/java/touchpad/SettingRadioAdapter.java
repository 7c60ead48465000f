/*
 * Binds a SettingRadioItem to a recycled RadioListItem row. The icon, title and subtitle are
 * looked up from resource ids. The radio group is then emptied and refilled with one
 * MaterialRadioButton per string in items. The button at selectIndex is checked, and only after
 * that does every button get the item's shared listener, so binding reports no change.
 */
package touchpad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;

import app.toolbar.RadioListItem;

import app.ui.UiUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;
import java.util.List;

public final class SettingRadioAdapter extends BaseItemBinder {

    @Override
    public void convert( BaseViewHolder baseViewHolder,Object p) {
        SettingRadioItem item = (SettingRadioItem) p;

        RadioListItem itemView = (RadioListItem)(baseViewHolder.itemView);
        int i = item.icon;
        int i2 = item.title;
        int i3 = item.content;
        List<String> list = item.items;

        // icon, title and content are used directly as drawable and string resource ids.
        itemView.iconView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), i));
        itemView.titleView.setText(itemView.getContext().getString(i2));
        itemView.subtitleView.setText(itemView.getContext().getString(i3));

        // A recycled row still holds the previous item's buttons; without clearing them, buttons
        // would pile up on each bind.
        itemView.radioGroup.removeAllViews();

        for (String itemRadio : list) {
            RadioGroup radioGroup= itemView.getRadioGroup();

            RadioButton radio1 = new MaterialRadioButton(itemView.getContext(), null);
            radio1.setText(itemRadio);
            radio1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            radio1.setTextAppearance(R.style.TextAppearance_Body1);
            radio1.setPadding(UiUtils.dpToPx(32), 0, 0, 0);

            radioGroup.addView(radio1);

        }
        itemView.requestLayout();
        // Out-of-range selections check nothing. With 3 strings, selectIndex 3 or -1 leaves every
        // button unchecked, while 2 checks the last one.
        if (item.selectIndex < itemView.getRadioGroup().getChildCount() && item.selectIndex >= 0) {
            ViewGroup radioGroup = itemView.getRadioGroup();
            int index = item.selectIndex;
            Intrinsics.checkNotNullParameter(radioGroup, "<this>");
            View childAt = radioGroup.getChildAt(index);
            if (childAt == null) {
                throw new IndexOutOfBoundsException(new StringBuilder("Index: ").append(index).append(", Size: ")
                        .append(radioGroup.getChildCount()).toString());
            }
            ((RadioButton) childAt).setChecked(true);
        }
        // One listener serves all buttons and is passed whichever CompoundButton changed.
        Iterator<View> childIterator = ViewGroupKt.getChildren(itemView.getRadioGroup()).iterator();
        while (true) {
            if (!childIterator.hasNext()) {
                // The method ends once the iterator runs out of buttons.
                return;
            }
            ((CompoundButton) (View) childIterator.next()).setOnCheckedChangeListener(item.onCheckedChangeListener);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent,int p){
        return new BaseViewHolder(new RadioListItem(parent.getContext(), null, 0, 6));
    }
}
