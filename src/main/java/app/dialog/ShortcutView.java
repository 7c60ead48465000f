/*
 * Lays out a strip of three square icon buttons (switch shortcut, mouse, close) next to a
 * scrolling shortcut list, as a row when the view is wider than tall and as a column otherwise.
 * onMeasure first takes this view's own size from the parent class, sizes each button to the short
 * side, gives the list what remains of the long side, and installs the matching layout manager.
 * onLayout then runs the same wider-than-tall test to place the children. On attach, an inflated
 * empty view is handed to the shared ShortcutAdapter.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalin.wonderfultouch.R;

import app.devices.ClickDispatcher;
import app.shortcut.ShortcutAdapter;
import app.toolbar.MeasuredViewGroup;

public final class ShortcutView extends MeasuredViewGroup {
    public static final int $stable = 0;
    /**
     * Both managers are created once so that onMeasure can swap between them on each orientation
     * change without allocating; the horizontal one is installed first.
     */
    public final LinearLayoutManager horizontalLayoutManager;
    public final LinearLayoutManager verticalLayoutManager;

    public final androidx.appcompat.widget.AppCompatImageView closeButton;
    public final ShortcutAdapter shortcutAdapter;
    public final RecyclerView recyclerView;
    public final androidx.appcompat.widget.AppCompatImageView switchShortcutButton;
    public final androidx.appcompat.widget.AppCompatImageView mouseButton;
    public static final int DEFAULT_FLAGS = 0;

    public ShortcutView(Context context, AttributeSet attributeSet, int i, int mask) {
        // bit 4 of the mask falls back to a default style of 0
        super(context, null, (mask & 4) != 0 ? 0 : i);
        // Children are added in a fixed order: switch, mouse, close, then the list.
        switchShortcutButton = new androidx.appcompat.widget.AppCompatImageView(context, null);
        switchShortcutButton.setImageResource(R.drawable.ic_switch_access_shortcut);
        switchShortcutButton.setScaleType(ImageView.ScaleType.CENTER);
        // -2 is WRAP_CONTENT, but onMeasure later measures every button with exact square specs.
        switchShortcutButton.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        switchShortcutButton.setBackgroundResource(R.drawable.ripple_icon);
        this.addView(switchShortcutButton);

        mouseButton = new androidx.appcompat.widget.AppCompatImageView(context, null);
        mouseButton.setImageResource(R.drawable.ic_mouse);
        mouseButton.setScaleType(ImageView.ScaleType.CENTER);
        mouseButton.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        mouseButton.setBackgroundResource(R.drawable.ripple_icon);
        this.addView(mouseButton);

        closeButton = new androidx.appcompat.widget.AppCompatImageView(context, null);
        closeButton.setImageResource(R.drawable.ic_close);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        closeButton.setBackgroundResource(R.drawable.ripple_icon);
        this.addView(closeButton);

        horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        shortcutAdapter = new ShortcutAdapter();
        recyclerView = new androidx.recyclerview.widget.RecyclerView(context, null);
        recyclerView.setAdapter(getShortcutAdapter());
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, which here
        // comes only from the exact specs set in onMeasure.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        this.addView(recyclerView);
    }

    public final androidx.appcompat.widget.AppCompatImageView getCloseButton() {
        return closeButton;
    }

    public final androidx.appcompat.widget.AppCompatImageView getMouseButton() {
        return mouseButton;
    }

    public final ShortcutAdapter getShortcutAdapter() {
        return shortcutAdapter;
    }

    public final androidx.appcompat.widget.AppCompatImageView getSwitchShortcutButton() {
        return switchShortcutButton;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Passing this as parent with false only supplies layout params; the inflated view is not
        // added as a child here. A new empty view is made on every attach and replaces the
        // adapter's previous one.
        View emptyView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.layout_small_shortcut_empty_view, this, false);

        // Taps on the empty view are routed through ClickDispatcher with this view and the code 2.
        emptyView.setOnClickListener(new ClickDispatcher(this, 2));
        shortcutAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // This uses the same wider-than-tall test as onMeasure, so placement matches the layout
        // manager chosen there. In a row, the close and mouse buttons are placed with the flag set
        // to true, the mouse offset by the close button's width, while the switch button sits at x
        // 0 and the list starts at its right edge.
        if (this.getMeasuredWidth() > this.getMeasuredHeight()) {
            layoutChild(this.closeButton, 0, 0, true);
            this.layoutChild(this.mouseButton, this.closeButton.getMeasuredWidth(), 0, true);
            MeasuredViewGroup.layoutChild$default(this, switchShortcutButton, 0, 0, false, 4, null);
            MeasuredViewGroup.layoutChild$default(this, recyclerView, switchShortcutButton.getRight(), 0, false, 4, null);
        } else {
            // Each child starts at the previous child's bottom edge, so earlier siblings must
            // already be laid out in this pass; this stacks close, mouse, switch and then the list
            // from top to bottom.
            MeasuredViewGroup.layoutChild$default(this, this.closeButton, 0, 0, false, 4, null);
            MeasuredViewGroup.layoutChild$default(this, this.mouseButton, 0, closeButton.getBottom(), false, 4, null);
            MeasuredViewGroup.layoutChild$default(this, this.switchShortcutButton, 0, mouseButton.getBottom(), false, 4, null);
            MeasuredViewGroup.layoutChild$default(this, recyclerView, 0, switchShortcutButton.getBottom(), false, 4, null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first so that getMeasuredWidth and getMeasuredHeight hold this
        // view's own size before the children are sized from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int buttonSpec;
        int listWidthSpec;
        int listHeightSpec;
        // Buttons are square along the short side; the list gets the rest after three buttons.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            int measuredHeight = getMeasuredHeight();
            buttonSpec = makeExactSpec(measuredHeight);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            // For a 600 by 100 view, each button is measured at exactly 100 by 100 and the list at
            // 600 minus 300, so 300 by 100.
            listWidthSpec = makeExactSpec(getMeasuredWidth() - measuredHeight * 3);
            listHeightSpec = buttonSpec;
        } else {
            int measuredWidth = getMeasuredWidth();
            buttonSpec = makeExactSpec(measuredWidth);
            recyclerView.setLayoutManager(verticalLayoutManager);
            listHeightSpec = makeExactSpec(getMeasuredHeight() - measuredWidth * 3);
            listWidthSpec = buttonSpec;
        }
        this.switchShortcutButton.measure(buttonSpec, buttonSpec);
        this.closeButton.measure(buttonSpec, buttonSpec);
        this.mouseButton.measure(buttonSpec, buttonSpec);
        this.recyclerView.measure(listWidthSpec, listHeightSpec);
    }
}
