/*
 * Builds a list row with an icon beside one column that stacks a title, a subtitle and a radio
 * group. onMeasure gives the three stacked views the same exact width and sums their heights.
 * onLayout places each one at the bottom of the view above it, so positions depend on the last
 * measure pass.
 */
package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.UiUtils;
import com.sysalin.wonderfultouch.R;

public final class RadioListItem extends MeasuredViewGroup {

    public final ImageView iconView;
    public final RadioGroup radioGroup;
    public final TextView subtitleView;
    public final TextView titleView;

    public  RadioListItem(Context context, AttributeSet attrs, int defStyleAttr, int flags) {
        // bit 4 of flags means defStyleAttr was not given; attrs are not passed on
        super(context, null, (flags & 4) != 0 ? 0 : defStyleAttr);

        ImageView imageView = new ImageView(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(UiUtils.dpToPx(24), UiUtils.dpToPx(24));
        params.setMargins(UiUtils.dpToPx(16), 0, UiUtils.dpToPx(32), 0);

        imageView.setLayoutParams(params);

        addView(imageView);
        iconView = imageView;

        TextView textView = new TextView(context);
        // The title's 8 dp bottom padding and the subtitle's 16 dp bottom padding are the only
        // gaps inside the column.
        textView.setPadding(0, UiUtils.dpToPx(16), 0, UiUtils.dpToPx(8));
        textView.setTextAppearance(R.style.TextAppearance_Subtitle1);
        addView(textView);
        titleView = textView;

        TextView textView2 = new TextView(context);
        textView2.setPadding(0, 0, 0, UiUtils.dpToPx(16));
        textView2.setTextAppearance(R.style.TextAppearance_Caption);
        addView(textView2);
        subtitleView = textView2;

        // The group is created with no buttons and this class adds none, so its buttons and
        // selection come from whoever uses radioGroup.
        RadioGroup radioGroup = new RadioGroup(context);
        addView(radioGroup);
        this.radioGroup = radioGroup;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The icon's top is half the combined title and subtitle height, for example 96 + 64 px
        // gives a top of 80 px; the radio group's height is left out.
        int i = titleView.getMeasuredHeight() + subtitleView.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        MeasuredViewGroup.layoutChildDefault(this, iconView,
                layoutParams instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) layoutParams).getMarginStart() : 0, i / 2, false, 4, null);

        TextView textView = titleView;
        MeasuredViewGroup.layoutChildDefault(this, textView, getHorizontalMarginSum(iconView), 0, false, 4, null);

        // Order matters: the subtitle reads the title's left and bottom, and the radio group reads
        // the subtitle's bottom, so each must be laid out before the next.
        MeasuredViewGroup.layoutChildDefault(this, subtitleView, textView.getLeft(), titleView.getBottom(), false, 4, null);

        MeasuredViewGroup.layoutChildDefault(this, radioGroup, titleView.getLeft(), subtitleView.getBottom(), false, 4, null);
    }

    public final RadioGroup getRadioGroup() {
        return radioGroup;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMeasuredDimension at the end replaces whatever super.onMeasure set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        measureChildWidth(iconView);
        measuredWidth -= getHorizontalMarginSum(iconView);

        // From here on the variable holds an exact MeasureSpec rather than a pixel width, and all
        // three stacked views are measured with it.
        measuredWidth = makeExactSpec(measuredWidth);

        TextView textView = titleView;
        textView.measure(measuredWidth, getChildHeightSpec(textView, this));

        int i2 = 0 + titleView.getMeasuredHeight();
        TextView textView2 = subtitleView;
        textView2.measure(measuredWidth, getChildHeightSpec(textView2, this));

        i2 += subtitleView.getMeasuredHeight();
        RadioGroup radioGroup = this.radioGroup;
        radioGroup.measure(measuredWidth, getChildHeightSpec(radioGroup, this));

        i2 += radioGroup.getMeasuredHeight();
        // The height is the exact sum of the title, subtitle and radio group heights; the icon
        // adds nothing.
        setMeasuredDimension(widthMeasureSpec, makeExactSpec(i2));
    }
}
