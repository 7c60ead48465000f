/*
 * Lays out two equal square IconLabelView buttons, previous and next, side by side; both have
 * white text, the same state animator and a ripple background. onMeasure derives the button side
 * from the width, and the three gap fields set the side insets, the inset above and below, and the
 * space between the buttons.
 */
package app.toolbar;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.ui.UiUtils;
import com.sysalin.wonderfultouch.R;
import androidx.core.content.ContextCompat;

public final class PageNavigator extends MeasuredViewGroup {

    public final IconLabelView nextButton;

    public final IconLabelView previousButton;

    public final int gapLarge = UiUtils.dpToPx(16);

    public final int gapMedium = UiUtils.dpToPx(8);

    public final int gapSmall = UiUtils.dpToPx(10);

    public PageNavigator(Context context, AttributeSet attrs, int defStyleAttr, int flags) {
        // bit 4 of flags means defStyleAttr was not given; attrs are not passed on
        super(context, null, (flags & 4) != 0 ? 0 : defStyleAttr);
        IconLabelView buttonPrevious = new IconLabelView(context, R.string.previous_page, R.drawable.ic_fast_rewind);
        buttonPrevious.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.selector_animator));

        Drawable background = ContextCompat.getDrawable(context, R.drawable.ripple_button_background);
        buttonPrevious.setBackground(background);

        buttonPrevious.setTextColor(ContextCompat.getColor(context, R.color.white));

        addView(buttonPrevious);
        previousButton = buttonPrevious;

        IconLabelView buttonNext = new IconLabelView(context, R.string.next_page, R.drawable.ic_fast_forward);
        buttonNext.setTextColor(ContextCompat.getColor(context, R.color.white));
        buttonNext.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.selector_animator));
        // This separate getDrawable call gives the next button its own Drawable object instead of
        // sharing one object, and its bounds and state, with the previous button.
        background = ContextCompat.getDrawable(context, R.drawable.ripple_button_background);
        buttonNext.setBackground(background);
        addView(buttonNext);
        nextButton = buttonNext;
    }

    public final IconLabelView getNext() {
        return nextButton;
    }

    public final IconLabelView getPrevious() {
        return previousButton;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The previous button sits at (gapLarge, gapMedium); the next button uses the same insets
        // through layoutChild with last argument true.
        MeasuredViewGroup.layoutChildDefault(this, previousButton, gapLarge, gapMedium, false, 4, null);

        layoutChild(nextButton, gapLarge, gapMedium, true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // Side = (width - 2 * gapLarge - gapSmall) / 2, using integer division. At density 3 and
        // width 1080 this is (1080 - 96 - 30) / 2 = 477 px, and the height is 2 * 24 + 477 = 525
        // px.
        int measuredWidth = (size - gapLarge * 2) - gapSmall;
        measuredWidth /= 2;

        IconLabelView iconLabelView = previousButton;
        // Both buttons are forced to exactly side by side pixels, so they stay square whatever
        // their content.
        iconLabelView.measure(makeExactSpec(measuredWidth), makeExactSpec(measuredWidth));

        IconLabelView iconLabelView2 = nextButton;
        iconLabelView2.measure(makeExactSpec(measuredWidth), makeExactSpec(measuredWidth));
        int measuredHeight = gapMedium * 2 + measuredWidth;
        setMeasuredDimension(makeExactSpec(size), makeExactSpec(measuredHeight));
    }
}
