/*
 * Text view that paints its own icon above a one-line label and centers the pair both ways inside
 * whatever size it is measured to. The constructor fixes the icon size, the gap and the label's
 * glyph size. onMeasure turns these into icon bounds and a text baseline, and onDraw paints from
 * those cached values.
 */
package app.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.UiUtils;

@SuppressLint({"ViewConstructor"})
public final class IconLabelView extends AppCompatTextView {
    public final int iconRes;
    public final Drawable icon;
    public final int iconSize;
    public final String label;
    public final int labelRes;
    public int labelWidth;
    public int totalHeight;
    public float textX;
    public float textY;

    public IconLabelView(Context context, int stringRes, int drawableRes) {
        super(context, null);
        this.labelRes = stringRes;
        this.iconRes = drawableRes;
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, this.iconRes);
        // Throws if the drawable resource cannot be loaded, so a bad icon id fails at
        // construction.
        kotlin.jvm.internal.Intrinsics.checkNotNull(drawable);
        this.icon = drawable;
        String strString = context.getString(this.labelRes);
        this.label = strString;
        int iDpToPx = UiUtils.dpToPx(24);
        this.iconSize = iDpToPx;
        int iDpToPx2 = UiUtils.dpToPx(12);
        // The size is set before the bounds are taken, so labelWidth and the glyph height reflect
        // 14sp.
        setTextSize(1, 14.0f);
        Rect rect = new Rect();
        getPaint().getTextBounds(strString, 0, strString.length(), rect);
        // This is the height of the tight glyph bounds of this label, not the font's line height.
        int i12 = rect.bottom - rect.top;
        this.labelWidth = rect.right - rect.left;
        // icon, gap and text stacked vertically
        this.totalHeight = iDpToPx + iDpToPx2 + i12;
    }

    public final int getD() {
        return this.iconRes;
    }

    public final int getString() {
        return this.labelRes;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.icon.draw(canvas);
        // The paint color is reset from the current text color on every draw, so setTextColor also
        // recolors the hand-drawn label.
        getPaint().setColor(getTextColors().getDefaultColor());
        canvas.drawText(this.label, this.textX, this.textY, getPaint());
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example at density 1 with 14px glyphs: totalHeight is 24 + 12 + 14 = 50. In a 100x100
        // view the icon spans x 38 to 62 and y 25 to 49, textX is (100 - labelWidth) / 2 and the
        // baseline is at (100 + 50) / 2 = 75.
        this.icon.setBounds((getMeasuredWidth() / 2) - (this.iconSize / 2), ((getMeasuredHeight() - this.totalHeight) / 2) + 0, (getMeasuredWidth() / 2) + (this.iconSize / 2), ((getMeasuredHeight() - this.totalHeight) / 2) + UiUtils.dpToPx(24));
        this.textX = (getMeasuredWidth() - this.labelWidth) / 2.0f;
        this.textY = (getMeasuredHeight() + this.totalHeight) / 2.0f;
    }
}
