/*
 * Builds a settings-style row in code: an icon, a title over an optional subtitle, and a tinted
 * checkbox, with the whole row acting as one touch target. onMeasure and onLayout follow one rule:
 * a text view with empty text is not measured, is not placed and adds no height. Because of that
 * rule, changing the texts needs a new layout pass, which setContent requests. The row intercepts
 * every touch, so the checkbox changes only through the row's own onTouchEvent.
 */
package app.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.ui.UiUtils;
import com.sysalin.wonderfultouch.R;
import androidx.core.content.ContextCompat;

public final class CheckBoxListItem extends MeasuredViewGroup {

    public final AppCompatCheckBox checkbox;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    public CheckBoxListItem(Context context, AttributeSet attrs, int defStyleAttr, int flags) {
        // bit 4 of flags means defStyleAttr was not given; attrs are not passed on
        super(context, null, (flags & 4) != 0 ? 0 : defStyleAttr);

        // With resolveRefs true, outValue.resourceId is the drawable the theme uses for selectable
        // items, so the setPressed calls in onTouchEvent show on the row's background.
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground, outValue, true
        );
        setBackgroundResource(outValue.resourceId);

        ImageView imageView = new ImageView(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                UiUtils.dpToPx(24), UiUtils.dpToPx(24)
        );
        // The text column's x in onLayout and the text width in onMeasure both come from
        // getHorizontalMarginSum of this icon, so changing these margins moves and narrows the
        // text.
        params.setMargins(UiUtils.dpToPx(16), 0, UiUtils.dpToPx(32), 0);
        imageView.setLayoutParams(params);

        addView(imageView);
        iconView = imageView;

        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(0, UiUtils.dpToPx(16), 0, 0);
        textView.setTextAppearance(R.style.TextAppearance_Subtitle1);
        addView(textView);
        titleView = textView;

        TextView textView2 = new TextView(context);
        textView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // When a subtitle is shown, onMeasure drops the title's bottom padding, so this 16 dp
        // bottom padding closes the row instead.
        textView2.setPadding(0, UiUtils.dpToPx(8), 0, UiUtils.dpToPx(16));
        textView2.setTextAppearance(R.style.TextAppearance_Caption);
        addView(textView2);
        subtitleView = textView2;

        AppCompatCheckBox appCompatCheckBox = new AppCompatCheckBox(context, null);
        ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params2.setMargins(UiUtils.dpToPx(8), 0, 0, 0);
        appCompatCheckBox.setLayoutParams(params2);

        // ColorStateList uses the first state set that matches, so a checked box takes the theme's
        // colorSecondary; the second state set is written as a raw number and gets color_text.
        int[][] iArr = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-16842912}};
        int[] colors = new int[2];

        TypedValue outValue2 = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorSecondary, outValue2, true);
        int secondaryColor = outValue2.data;

        colors[0] = secondaryColor;
        int colorText = UiUtils.getColor(R.color.color_text, context);

        colors[1] = colorText;

        ColorStateList colorStateList = new ColorStateList(iArr, colors);
        appCompatCheckBox.setButtonTintList(colorStateList);

        addView(appCompatCheckBox);
        checkbox = appCompatCheckBox;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = iconView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int left = 0;
        int left1 = layoutParams instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) layoutParams).getMarginStart() : 0;
        // The icon's x is its start margin and its top comes from getVerticalCenterOffset.
        MeasuredViewGroup.layoutChildDefault(this, view, left1, getVerticalCenterOffset(iconView), false, 4, null);

        left += getHorizontalMarginSum(iconView);
        AppCompatCheckBox appCompatCheckBox = checkbox;
        // The checkbox goes through layoutChild with x 0 and last argument true, unlike the text
        // views.
        layoutChild(appCompatCheckBox, 0, getVerticalCenterOffset(appCompatCheckBox), true);

        // i is the subtitle's top: 0 when the title is empty, otherwise the title's
        // getVerticalMarginSum, so with no title the subtitle moves to the top of the row.
        int i = 0;
        if (titleView.getText().length() > 0) {
            MeasuredViewGroup.layoutChildDefault(this, titleView, left, 0, false, 4, null);
            i += getVerticalMarginSum(titleView);
        }
        if (subtitleView.getText().length() > 0) {
            MeasuredViewGroup.layoutChildDefault(this, subtitleView, left, i, false, 4, null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i;
        int dpToPx;

        int dpToPx2;
        // Text width is the given width minus getHorizontalMarginSum of the icon and of the
        // checkbox, and both text views are measured at exactly that width.
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        measureChildWidth(iconView);
        measuredWidth -= getHorizontalMarginSum(iconView);

        measureChildWidth(checkbox);
        measuredWidth -= getHorizontalMarginSum(checkbox);

        int i2 = 0;
        if (titleView.getText().length() == 0) {
            i = 0;
        } else {
            // A lone title gets 16 dp above and below it; with a subtitle it keeps only the top 16
            // dp. At density 2 with a 40 px line, a lone title measures 32 + 40 + 32 = 104 px.
            if (subtitleView.getText().length() == 0) {
                dpToPx = UiUtils.dpToPx(16);
                dpToPx2 = UiUtils.dpToPx(16);
            } else {
                dpToPx = UiUtils.dpToPx(16);
                dpToPx2 = 0;
            }
            titleView.setPadding(0, dpToPx, 0, dpToPx2);

            TextView textView = titleView;
            textView.measure(makeExactSpec(measuredWidth), getChildHeightSpec(textView, this));
            i = 0 + titleView.getMeasuredHeight();
        }
        if (subtitleView.getText().length() != 0) {
            TextView textView2 = subtitleView;
            textView2.measure(makeExactSpec(measuredWidth), getChildHeightSpec(textView2, this));
            i2 = subtitleView.getMeasuredHeight();
        }
        // The height is exact and is the sum of the non-empty text heights, or 0 when both texts
        // are empty; the icon and checkbox heights are not counted.
        setMeasuredDimension(widthMeasureSpec, makeExactSpec(i + i2));
    }

    /**
     * A resource id of 0 leaves that part as it was, so 0 cannot clear a text or the icon.
     */
    public final void setContent(int iconResId, int titleResId, int subtitleResId) {
        if (iconResId != 0) {
            ImageView imageView = iconView;
            Drawable drawable = ContextCompat.getDrawable(getContext(), iconResId);
            imageView.setImageDrawable(drawable);
        }
        if (titleResId != 0) {
            titleView.setText(getContext().getString(titleResId));
        }
        if (subtitleResId != 0) {
            subtitleView.setText(getContext().getString(subtitleResId));
        }
        requestLayout();
    }

    public final AppCompatCheckBox getCheckbox() {
        return checkbox;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // On action 0 the row shows as pressed. On action 1 it clears pressed, runs performClick
        // and then flips the checkbox, so a row click listener still sees the old checked state.
        // On action 3 it only clears pressed.
        switch (event.getActionMasked()) {
            case 0:
                setPressed(true);
                break;
            case 1:
                setPressed(false);
                performClick();
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case 3:
                setPressed(false);
        }

        return true;
    }
}
