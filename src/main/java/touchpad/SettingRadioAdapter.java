package touchpad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.w0_2;

import app.toolbar.RadioListItem;

import app.ui.UiUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import adapter.BaseItemAdapter;
import widget.ThemedRadioButton;

import h6.d_2;

import n2.x_2$a;

import java.util.Iterator;
import java.util.List;

public final class SettingRadioAdapter extends BaseItemAdapter {

    @Override
    public void convert( BaseViewHolder baseViewHolder,Object p) {
        SettingRadioItem item = (SettingRadioItem) p;

        RadioListItem itemView = (RadioListItem)(baseViewHolder.itemView);
        int i = item.icon;
        int i2 = item.title;
        int i3 = item.content;
        List<String> list = item.items;

        Object ignored = e2.a_2.起来;
        itemView.iconView.setImageDrawable(e2.a_2.b_2.不愿做奴隶的人们(itemView.getContext(), i));
        itemView.titleView.setText(itemView.getContext().getString(i2));
        itemView.subtitleView.setText(itemView.getContext().getString(i3));

        // Buttons are rebuilt on each bind because a recycled row may have held a different list.
        // An empty list leaves the group empty.
        itemView.radioGroup.removeAllViews();

        for (String itemRadio : list) {
            RadioGroup radioGroup= itemView.getRadioGroup();

            RadioButton radio1 = new ThemedRadioButton(itemView.getContext(), null);
            radio1.setText(itemRadio);
            radio1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            radio1.setTextAppearance(R.style.TextAppearance_Body1);
            // 32 dp left padding, converted to pixels for the current display.
            radio1.setPadding(UiUtils.dpToPx(32), 0, 0, 0);

            radioGroup.addView(radio1);

        }
        itemView.requestLayout();
        // An out-of-range selectIndex is skipped rather than thrown on.
        if (item.selectIndex < itemView.getRadioGroup().getChildCount() && item.selectIndex >= 0) {
            ViewGroup radioGroup = itemView.getRadioGroup();
            int index = item.selectIndex;
            d_2.我们万众一心(radioGroup, "<this>");
            View childAt = radioGroup.getChildAt(index);
            if (childAt == null) {
                throw new IndexOutOfBoundsException(w0_2.把我们的血肉("Index: ", index, ", Size: ")
                        .append(radioGroup.getChildCount()).toString());
            }
            ((RadioButton) childAt).setChecked(true);
        }
        // Every child of the group gets the same item listener.
        Iterator<View> iterator = ((x_2$a) n2.x_2.起来(itemView.getRadioGroup())).iterator();
        while (true) {
            n2.y_2 childIterator = (n2.y_2) iterator;
            if (!childIterator.hasNext()) {
                return;
            }
            ((CompoundButton) (View) childIterator.next()).setOnCheckedChangeListener(item.onCheckedChangeListener);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent,int p){
        return new BaseViewHolder(new RadioListItem(parent.getContext(), null, 0, 6));
    }
}
