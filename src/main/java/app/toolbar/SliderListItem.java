/*
 * Builds a list row with a leading icon beside a column that holds a title, an optional caption
 * and a Material Slider flanked by two small icons. onMeasure takes each width from what the icon
 * and a 16 dp reserve leave, and the height from the vertical margin sums of the stacked views.
 * The caption counts only when its visibility is 0. onLayout uses the same sums for tops, and
 * later children read the final positions of the title and slider, so the layout order is fixed.
 */
package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.UiUtils;
import com.google.android.material.slider.Slider;
import com.sysalin.wonderfultouch.R;

public final class SliderListItem extends MeasuredViewGroup {

    public final TextView contentView;
    public final ImageView iconView;
    public final ImageView leftIconView;
    public final ImageView rightIconView;
    public final Slider seekBar;
    public final TextView titleView;

    public SliderListItem(Context context, AttributeSet attrs, int defStyleAttr, int flags) {
        // bit 4 of flags means defStyleAttr was not given; attrs are not passed on
        super(context, null, (flags & 4) != 0 ? 0 : defStyleAttr);

        ImageView imageView = new ImageView(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(UiUtils.dpToPx(24), UiUtils.dpToPx(24));
        params.setMargins(UiUtils.dpToPx(16), 0, UiUtils.dpToPx(32), 0);
        imageView.setLayoutParams(params);
        addView(imageView);
        iconView = imageView;

        ImageView imageView2 = new ImageView(context);
        // The side icons are 24 dp squares with no margins, so they sit directly against the
        // slider.
        imageView2.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.dpToPx(24), UiUtils.dpToPx(24)));
        addView(imageView2);
        leftIconView = imageView2;

        ImageView imageView3 = new ImageView(context);
        imageView3.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.dpToPx(24), UiUtils.dpToPx(24)));
        addView(imageView3);
        rightIconView = imageView3;

        TextView textView = new TextView(context);
        ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title's getVerticalMarginSum serves both as the caption's top in onLayout and as the
        // title's share of the height in onMeasure.
        params2.setMargins(0, UiUtils.dpToPx(16), 0, UiUtils.dpToPx(8));
        textView.setLayoutParams(params2);
        textView.setTextAppearance(R.style.TextAppearance_Subtitle1);
        addView(textView);
        titleView = textView;

        TextView textView2 = new TextView(context);
        ViewGroup.MarginLayoutParams params3 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, 0, 0, UiUtils.dpToPx(16));
        textView2.setLayoutParams(params3);
        textView2.setTextAppearance(R.style.TextAppearance_Caption);
        addView(textView2);
        contentView = textView2;

        Slider slider2 = new Slider(context, null);
        ViewGroup.MarginLayoutParams params4 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.setMargins(0, 0, 0, UiUtils.dpToPx(16));

        slider2.setLayoutParams(params4);
        addView(slider2);
        seekBar = slider2;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        int measuredHeight = iconView.getMeasuredHeight();
        ViewGroup.LayoutParams iconLayoutParams = iconView.getLayoutParams();
        // The icon is centred over the whole row: top = (row height - icon height) / 2, for
        // example (200 - 48) / 2 = 76.
        MeasuredViewGroup.layoutChildDefault(this, iconView,
                iconLayoutParams instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) iconLayoutParams).getMarginStart() : 0,
                (getMeasuredHeight() - measuredHeight) / 2, false, 4, null);

        TextView textView = titleView;

        int i = getHorizontalMarginSum(iconView);
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = null;
        }
        // The title's top is its own top margin, or 0 when it has no margin params.
        MeasuredViewGroup.layoutChildDefault(this, textView, i, marginLayoutParams == null ? 0 : marginLayoutParams.topMargin, false, 4, null);

        int i3 = 0 + getVerticalMarginSum(titleView);

        // When the caption's visibility is not 0 it is skipped, and the slider moves up by the
        // caption's share.
        if (contentView.getVisibility() == 0) {
            MeasuredViewGroup.layoutChildDefault(this, contentView, titleView.getLeft(), getVerticalMarginSum(titleView), false, 4, null);

            i3 += getVerticalMarginSum(contentView);
        }
        // The slider's x is the title's left plus the left icon's width, and i3 is the running top
        // after the title and any caption.
        MeasuredViewGroup.layoutChildDefault(this, seekBar, titleView.getLeft() + leftIconView.getMeasuredWidth(), i3, false, 4, null);

        // The side icons come after the slider because their tops use getCenteredTopInSibling with
        // it and the right icon's x is seekBar.getRight().
        MeasuredViewGroup.layoutChildDefault(this, leftIconView, titleView.getLeft(), getCenteredTopInSibling(leftIconView, seekBar), false, 4, null);

        MeasuredViewGroup.layoutChildDefault(this, rightIconView, seekBar.getRight(), getCenteredTopInSibling(rightIconView, seekBar), false, 4,null);
    }

    public final TextView getContentTextView() {
        return contentView;
    }

    public final ImageView getImageView() {
        return iconView;
    }

    public final ImageView getLeftImageView() {
        return leftIconView;
    }

    public final ImageView getRightImageView() {
        return rightIconView;
    }

    public final Slider getSeekBar() {
        return seekBar;
    }

    public final TextView getTitleTextView() {
        return titleView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i = View.MeasureSpec.getSize(widthMeasureSpec);

        measureChildWidth(iconView);
        measureChildWidth(leftIconView);
        measureChildWidth(rightIconView);

        int i2 = getHorizontalMarginSum(iconView);
        // The icon's getHorizontalMarginSum plus 16 dp is taken off the width. For example, 144 px
        // from the icon at density 2 gives i3 = 176, leaving 544 px of a 720 px row for the title
        // and caption.
        int i3 = i2 + UiUtils.dpToPx(16);

        int i4 = makeExactSpec(i - i3);
        TextView textView = titleView;
        textView.measure(i4, getChildHeightSpec(textView, this));

        int verticalMarginSum = getVerticalMarginSum(titleView) + 0;

        if (contentView.getVisibility() == 0) {
            TextView textView2 = contentView;
            textView2.measure(i4, getChildHeightSpec(textView2, this));

            verticalMarginSum += getVerticalMarginSum(contentView);
        }
        // The slider also loses both side icons' widths, so two 48 px icons leave 448 px in that
        // example.
        int i5 = (i3 + leftIconView.getMeasuredWidth()) + rightIconView.getMeasuredWidth();
        int i6 = makeExactSpec(i - i5);
        Slider slider2 = this.seekBar;
        slider2.measure(i6, getChildHeightSpec(slider2, this));

        int verticalMarginSum2 = getVerticalMarginSum(seekBar) + verticalMarginSum;
        // The width follows the spec through getDefaultSize. The height is exact and ignores
        // heightMeasureSpec: title, visible caption and slider margin sums.
        setMeasuredDimension(ViewGroup.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), makeExactSpec(verticalMarginSum2));
    }
}
