/*
 * Builds a fixed-height header row that shows a round launcher icon followed by the app name and a
 * version suffix in white text. The constructor creates both children, onMeasure measures them and
 * onLayout places them from a 20dp left inset, each centred vertically. The text's horizontal
 * position depends on whether the icon is visible, so hiding the icon moves the text left to where
 * the icon would start.
 */
package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.UiUtils;

import com.sysalin.wonderfultouch.R;

public final class AppLogoView extends MeasuredViewGroup {

    public final ImageView icon;

    public final TextView text;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childX, childY;

        if (this.icon.getVisibility() == View.VISIBLE) {
            // The icon starts 20dp from the left and is centred vertically; e.g. at 2x density the
            // row is 128px tall and the 96px icon gets top (128 - 96) / 2 = 16.
            layoutChild$default(this, this.icon, UiUtils.dpToPx(20), (this.getMeasuredHeight() - this.icon.getMeasuredHeight()) / 2, false, 4, (Object) null);

            TextView textView = this.text;
            // The text follows the icon's right edge plus its own start margin: with the icon at
            // 40px and 96px wide, right is 136, and the 16px margin puts the text at 152.
            childX = this.icon.getRight();
            int marginStart = 0;

            android.view.ViewGroup.LayoutParams params = this.text.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                marginStart = ((MarginLayoutParams) params).getMarginStart();
            }

            childY = (this.getMeasuredHeight() - this.text.getMeasuredHeight()) / 2;

            layoutChild$default(this, textView, childX + marginStart, childY, false, 4, null);
        } else {
            // Without a visible icon the text takes the icon's 20dp inset itself and still adds
            // its own start margin.
            childX = UiUtils.dpToPx(20);

            int marginStart = 0;
            android.view.ViewGroup.LayoutParams params = this.text.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                marginStart = ((MarginLayoutParams) params).getMarginStart();
            }

            childX += marginStart;
            childY = (this.getMeasuredHeight() - this.text.getMeasuredHeight()) / 2;

            layoutChild$default(this, this.text, childX, childY, false, 4, null);
        }
    }

    public final ImageView getIcon() {
        return this.icon;
    }

    public final TextView getText() {
        return this.text;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWidth(this.icon);
        measureChildWidth(this.text);

        // Width is the size carried by the parent's spec whatever its mode, and height is always
        // 64dp, so a child taller than 64dp gets a negative top when centred.
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), UiUtils.dpToPx(64));
    }

    public AppLogoView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // The attrs argument is never forwarded: the superclass gets null, and bit 4 of mask
        // replaces defStyleAttr with 0.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        ImageView icon = new ImageView(context);
        // The icon is a fixed 48dp square whose image is set as its background, so the image is
        // stretched to those bounds.
        icon.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.dpToPx(48), UiUtils.dpToPx(48)));
        icon.setBackgroundResource(R.mipmap.ic_launcher_round);
        this.icon = icon;
        this.addView(icon);

        TextView textView = new AppCompatTextView(context, null);

        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(-2, -2);
        marginLayoutParams.setMarginStart(UiUtils.dpToPx(8));

        textView.setLayoutParams(marginLayoutParams);

        String textStr = context.getResources().getString(R.string.app_name) + " v" + "1.18";
        textView.setText(textStr);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 16dp and does not follow the
        // user's font scale.
        textView.setTextSize(1, 16.0F);
        textView.setTextColor(context.getColor(R.color.white));

        this.text = textView;
        this.addView(textView);
    }
}
