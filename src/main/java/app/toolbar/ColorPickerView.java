/*
 * RecyclerView that shows a fixed palette of twenty colors in a five-column grid. It tracks the
 * chosen color as an ARGB int and holds a callback for selections. The palette is resolved from
 * color resources at construction. The adapter and grid layout manager are created only when the
 * view is attached to a window, so nothing is shown before that. The swatch adapter reads
 * selectColor to decide which cell shows a check mark.
 */
package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalin.wonderfultouch.R;

import java.util.List;

import app.ui.UiUtils;

public final class ColorPickerView extends RecyclerView {
    /**
     * Receives a chosen color int; it stays null until setOnColorSelectListener is called.
     */
    public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> colorSelectListener;

    public ColorPickerView(Context context) {
        this(context, null, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null);
        colors = defaultColors(context);
        // -1 means no selection. As an ARGB int, -1 is 0xFFFFFFFF, opaque white, which is not in
        // the palette, so no swatch matches it.
        selectColor = -1;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turned off so the grid does not hand scroll gestures on to a scrolling parent.
        setNestedScrollingEnabled(false);
        Context context = getContext();
        // A new adapter and layout manager are built on every attach. The color list is handed
        // over only after the adapter is set on this view.
        ColorSwatchAdapter colorAdapter = new ColorSwatchAdapter(this, context);
        this.setAdapter(colorAdapter);
        setLayoutManager(new GridLayoutManager(getContext(), 5));
        // 2 is View.OVER_SCROLL_NEVER, which removes the edge glow.
        setOverScrollMode(2);
        colorAdapter.setList(this.colors);
    }

    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> getOnColorSelectListener() {
        return (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) this.colorSelectListener;
    }

    public final int getSelectColor() {
        return selectColor;
    }

    public final void setOnColorSelectListener(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener) {
        this.colorSelectListener = listener;
    }

    /**
     * This only stores the value; nothing is rebound here, so check marks move only when cells are
     * bound again.
     */
    public final void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public List<Integer> colors;

    public int selectColor;

    /**
     * Resolves the twenty palette colors through the given context in a fixed order, ending with
     * black. A color's index in this list is its grid position, five per row, so index 7 (cyan)
     * sits in row 2, column 3.
     */
    public static final List defaultColors(Context context) {
        return kotlin.collections.CollectionsKt.listOf(new Integer[]{
                UiUtils.getColor(R.color.color_red_600, context),
                UiUtils.getColor(R.color.color_pink_600, context),
                UiUtils.getColor(R.color.purple_600, context),
                UiUtils.getColor(R.color.color_deep_purple_600, context),
                UiUtils.getColor(R.color.color_indigo_600, context),
                UiUtils.getColor(R.color.color_blue_600, context),
                UiUtils.getColor(R.color.light_blue_600, context),
                UiUtils.getColor(R.color.color_cyan_600, context),
                UiUtils.getColor(R.color.teal_600, context),
                UiUtils.getColor(R.color.color_green_600, context),
                UiUtils.getColor(R.color.color_light_green_600, context),
                UiUtils.getColor(R.color.color_lime_600, context),
                UiUtils.getColor(R.color.color_yellow_600, context),
                UiUtils.getColor(R.color.color_amber_600, context),
                UiUtils.getColor(R.color.color_orange_600, context),
                UiUtils.getColor(R.color.color_deep_orange_600, context),
                UiUtils.getColor(R.color.color_brown_600, context),
                UiUtils.getColor(R.color.color_grey_600, context),
                UiUtils.getColor(R.color.color_blue_grey_600, context),
                UiUtils.getColor(R.color.black, context)
        });
    }
}
