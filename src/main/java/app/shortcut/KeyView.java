/*
 * Base key view that draws either a tinted icon or one or two text labels in its bounds, and
 * carries a HID usage id for the key. The constructor builds one shared anti-aliased Paint and
 * records its font metrics at 18dp. It also loads and tints the icon and picks a background.
 * onSizeChanged then derives the single-label baseline from those metrics. onDraw reuses the same
 * Paint, setting size and color before each drawText. Labels and colors are read at draw time, so
 * a setter's value shows on the next draw.
 */
package app.shortcut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.toolbar.HapticView;
import app.ui.UiUtils;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import com.sysalin.wonderfultouch.R;

public abstract class KeyView extends HapticView {
    /**
     * -1 means no HID usage; isModifierKey returns false for it.
     */
    public int hidId = -1;
    public String label1;
    public String label2;
    /**
     * -1 means no icon, and the constructor loads a drawable only for other values.
     */
    public int iconDrawableRes = -1;
    public Drawable iconDrawable;
    public final int iconSize = UiUtils.dpToPx(24);
    public final float smallTextSize = UiUtils.dpToPx(10);
    public final float mediumTextSize = UiUtils.dpToPx(14);
    public final float largeTextSize = UiUtils.dpToPx(18);
    public final int gap = UiUtils.dpToPx(8);
    /**
     * Field initializers run after the super constructor and before the constructor body, so this
     * color is already set when the body tints the Paint and the icon.
     */
    public int label1Color = UiUtils.getColor(R.color.color_text, getContext());
    public int label2Color = UiUtils.getColor(R.color.color_text, getContext());
    public final Paint paint;
    public float label1Baseline;
    public Paint.FontMetrics fontMetrics;
    /**
     * Measured once at 18dp and kept even when onDraw shrinks the Paint, so every label offset
     * uses the large-text height.
     */
    public float textHeight;

    public KeyView(Context context, int hidId, String label1, String label2, int iconRes, int backgroundRes) {
        super(context, null, 0);
        Drawable loadDrawable;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setColor(getLabel1Color());
        paint.setTextSize(UiUtils.dpToPx(18));
        paint.setTextAlign(Paint.Align.CENTER);
        this.paint = paint;
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        this.fontMetrics = fontMetrics;
        // top is negative and bottom positive, so this is the full line height; e.g. top -20 and
        // bottom 5 give 25.
        this.textHeight = fontMetrics.bottom - fontMetrics.top;
        this.hidId = hidId;
        this.label1 = label1;
        this.label2 = label2;
        this.iconDrawableRes = iconRes;
        Drawable drawable = null;
        if (iconRes != -1) {
            Context iconContext = getContext();
            int id = getIconDrawableRes();
            Drawable icon = ContextCompat.getDrawable(iconContext, id);
            if (icon != null) {
                // The tint uses the color current at construction; a later setLabel1Color does not
                // retint the icon.
                icon.setTint(getLabel1Color());
                drawable = icon;
            }
            this.iconDrawable = drawable;
        }
        Context backgroundContext = getContext();
        // -1 selects the default ripple background; KeyboardLayout's mask bit 16 produces this
        // value.
        if (backgroundRes == -1) {
            loadDrawable = ContextCompat.getDrawable(backgroundContext, R.drawable.ripple_key_view);
        } else {
            loadDrawable = ContextCompat.getDrawable(backgroundContext, backgroundRes);
        }
        setBackground(loadDrawable);
        setElevation(UiUtils.dpToPx(2));
    }

    public final int getHidId() {
        return this.hidId;
    }

    public final Drawable getIconDrawable() {
        return this.iconDrawable;
    }

    public final int getIconDrawableRes() {
        return this.iconDrawableRes;
    }

    public final String getLabel1() {
        return this.label1;
    }

    public final int getLabel1Color() {
        return this.label1Color;
    }

    public final String getLabel2() {
        return this.label2;
    }

    public final int getLabel2Color() {
        return this.label2Color;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getIconDrawable() != null) {
            CharSequence secondLabel = getLabel2();
            boolean noLabel2 = secondLabel == null || secondLabel.length() == 0;
            // Integer division centers the icon horizontally; e.g. width 60 and icon 24 give x 18.
            float x = (float) ((getMeasuredWidth() - this.iconSize) / 2);
            // With height 60 and icon 24 the icon top is 18 when drawn alone, or 12 when label2
            // shows below it.
            int measuredHeight = getMeasuredHeight();
            // The icon moves up to leave room for a second label below it
            float y = (noLabel2 ? (measuredHeight - this.iconSize) / 2 : (measuredHeight - this.iconSize) / 3);
            if (!noLabel2) {
                // label2 is drawn before the icon at the small size; size and color are set on the
                // shared Paint right before drawing.
                this.paint.setTextSize(this.smallTextSize);
                this.paint.setColor(getLabel2Color());
                String label2 = getLabel2();
                Intrinsics.checkNotNull(label2);
                // The baseline sits half a text height plus half the gap below getHalfHeight(),
                // using the 18dp textHeight.
                canvas.drawText(label2, getHalfWidth(), getHalfHeight() + (this.textHeight / 2.0f) + (this.gap / 2), this.paint);
            }
            Drawable iconDrawable = getIconDrawable();
            if (iconDrawable != null) {
                float right = this.iconSize + x;
                float bottom = this.iconSize + y;
                iconDrawable.setBounds((int) x, (int) y, (int) right, (int) bottom);
            }
            Drawable iconToDraw = getIconDrawable();
            if (iconToDraw != null) {
                iconToDraw.draw(canvas);
                return;
            }
            return;
        }
        // Without an icon, label1 alone is drawn large and centered, label1 with label2 is
        // stacked, and label2 alone draws nothing.
        CharSequence label1Chars = getLabel1();
        boolean csLabelIsNullOrEmpty1 = label1Chars == null || label1Chars.length() == 0;
        boolean csLabelIsNullOrEmpty2 = true;
        if (!csLabelIsNullOrEmpty1) {
            CharSequence label2Chars = getLabel2();
            if (label2Chars != null && label2Chars.length() != 0) {
                csLabelIsNullOrEmpty2 = false;
            }
            if (csLabelIsNullOrEmpty2) {
                Paint paint = this.paint;
                String label1 = getLabel1();
                Intrinsics.checkNotNull(label1);
                // A single character gets the large size; longer labels such as "ctrl" get the
                // medium size.
                paint.setTextSize(label1.length() > 1 ? this.mediumTextSize : this.largeTextSize);
                this.paint.setColor(getLabel1Color());
                String singleLabel = getLabel1();
                Intrinsics.checkNotNull(singleLabel);
                // label1Baseline is set by onSizeChanged; until then it keeps the float default 0.
                canvas.drawText(singleLabel, getHalfWidth(), this.label1Baseline, this.paint);
                return;
            }
        }
        CharSequence label1Check = getLabel1();
        // Reached with both labels non-empty, because when label2 is empty the block above has
        // already returned.
        if (!(label1Check == null || label1Check.length() == 0)) {
            CharSequence label2Check = getLabel2();
            if (label2Check != null && label2Check.length() != 0) {
                csLabelIsNullOrEmpty2 = false;
            }
            if (!csLabelIsNullOrEmpty2) {
                Paint paint = this.paint;
                String upperLabel = getLabel1();
                Intrinsics.checkNotNull(upperLabel);
                // Stacked labels are smaller: e.g. "pg" gets the small size and "!" the medium
                // size. label2 reuses this size, since only the color changes before it is drawn.
                paint.setTextSize(upperLabel.length() > 1 ? this.smallTextSize : this.mediumTextSize);
                this.paint.setColor(getLabel1Color());
                String upperText = getLabel1();
                Intrinsics.checkNotNull(upperText);
                // The upper baseline is half the gap above getHalfHeight(); the lower one is half
                // a text height plus half the gap below it.
                canvas.drawText(upperText, getHalfWidth(), getHalfHeight() - (this.gap / 2), this.paint);
                this.paint.setColor(getLabel2Color());
                String lowerText = getLabel2();
                Intrinsics.checkNotNull(lowerText);
                canvas.drawText(lowerText, getHalfWidth(), getHalfHeight() + (this.textHeight / 2.0f) + (this.gap / 2), this.paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Subtracting the midpoint of top and bottom centers the text vertically; e.g. top -20 and
        // bottom 5 put the baseline 7.5 px below getHalfHeight().
        this.label1Baseline = getHalfHeight() - ((this.fontMetrics.bottom + this.fontMetrics.top) / 2.0f);
    }

    public final void setHidId(int hidId) {
        this.hidId = hidId;
    }

    public final void setIconDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
    }

    public final void setIconDrawableRes(int res) {
        this.iconDrawableRes = res;
    }

    public final void setLabel1(String label) {
        this.label1 = label;
    }

    public final void setLabel1Color(int color) {
        this.label1Color = color;
    }

    public final void setLabel2(String label) {
        this.label2 = label;
    }

    public final void setLabel2Color(int color) {
        this.label2Color = color;
    }

    // HID usage ids 224..231 are the ctrl/shift/alt/gui modifier keys
    public final boolean isModifierKey() {
        int i = this.hidId;
        if (i != -1) {
            // The upper bound is exclusive, so 231 is a modifier and 232 is not.
            if (224 <= i && i < 232) {
                return true;
            }
        }
        return false;
    }
}
