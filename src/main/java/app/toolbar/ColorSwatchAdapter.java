/*
 * Grid adapter for ColorPickerView. It draws each palette color as a rounded swatch inside a
 * square SwatchFrame and puts a check icon on the swatch whose color equals the picker's selected
 * color. Cells are built in code rather than inflated, and item clicks go to a ColorSelectHandler
 * holding both the picker and this adapter.
 */
package app.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import app.ui.UiUtils;
import app.ui.shortcut.ColorSelectHandler;

public final class ColorSwatchAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    public final Context context;
    public final ColorPickerView picker;

    public ColorSwatchAdapter(ColorPickerView colorPickerView, Context context) {
        // Layout id 0 and no initial data; cells come from onCreateDefViewHolder and data arrives
        // through setList.
        super(0, null);
        this.picker = colorPickerView;
        this.context = context;
        setOnItemClickListener(new ColorSelectHandler(colorPickerView, this, 3)::onItemChildClick);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        int color = ((Number) item).intValue();
        View view = baseViewHolder.getView(R.id.iv_shortcut_shape);
        ColorPickerView picker = this.picker;
        Context context = this.context;
        ImageView imageView = (ImageView) view;
        com.google.android.material.shape.MaterialShapeDrawable shape = new com.google.android.material.shape.MaterialShapeDrawable();
        shape.setCornerSize(UiUtils.dpToPx(50));
        shape.setFillColor(ColorStateList.valueOf(color));
        imageView.setBackground(shape);
        // the selected color shows a check mark
        Drawable checkIcon = null;
        // Colors are compared by exact ARGB value against the picker's current selection.
        if (color == picker.getSelectColor()) {
            checkIcon = (VectorDrawable) UiUtils.getDrawable(R.drawable.ic_check_24, context);
        }
        // Setting null on unselected cells clears a check left behind by a recycled view holder.
        imageView.setImageDrawable(checkIcon);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The frame already contains the ImageView with id iv_shortcut_shape that convert looks
        // up.
        SwatchFrame wrapper = new SwatchFrame(this.context);
        return new BaseViewHolder(wrapper);
    }
}
