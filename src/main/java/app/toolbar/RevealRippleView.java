/*
 * Draws a press reveal: while revealProgress is above 0, a circle of radius revealRadius *
 * revealProgress, centred on one bottom corner, is filled in revealColor within the view's bounds.
 * gravity picks that corner, left for 0 and right otherwise, for both the circle's centre and the
 * single rounded corner of the bounds. A StateListAnimator keyed on the pressed state feeds
 * AnimatedFloatUpdater listeners. onTouchEvent sets the pressed state and reports each change to
 * onPressedChangeListener.
 */
package app.toolbar;

import android.animation.StateListAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.ui.UiUtils;
import com.sysalin.wonderfultouch.R;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import touchpad.AnimationUpdateListener;

public final class RevealRippleView extends HapticView {

    public float cornerRadius = UiUtils.dpToPx(8);
    public Function1<? super Boolean, Unit> onPressedChangeListener;
    public float[] radii;
    public float revealProgress;
    public float revealRadius;
    public int gravity;
    public final Path clipPath;
    public Paint revealPaint = new Paint(1);
    public int revealColor;
    public final RectF bounds;

    public static final int defaultFlag;

public RevealRippleView(Context context) {
    // Flags 6 includes the value 4, so this constructor always passes a defStyleAttr of 0.
    this(context, null, 0, 6);
}

public RevealRippleView(Context context, AttributeSet attrs, int defStyleAttr, int flags) {
    // bit 4 of flags means defStyleAttr was not given; attrs are not passed on
    super(context, null, (flags & 4) != 0 ? 0 : defStyleAttr);
    int color;
    color = UiUtils.getColor(R.color.light_blue_900, context);
    revealColor = color;
    RectF rect;
    rect = new RectF();
    bounds = rect;
    Path path;
    path = new Path();
    clipPath = path;
    // There are eight values, an x and a y radius for each corner in the order Path.addRoundRect
    // reads them: top-left, top-right, bottom-right, bottom-left. All stay 0 until setGravity is
    // called.
    this.radii = new float[8];
    ValueAnimator animator;
    animator = ValueAnimator.ofFloat(new float[]{1.0f});
    animator.addUpdateListener(new AnimatedFloatUpdater(this));
    animator.setDuration(300);
    ValueAnimator animator2;
    animator2 = ValueAnimator.ofFloat(new float[]{0.0f});
    animator2.addUpdateListener(new AnimatedFloatUpdater(this));
    animator2.setDuration(150);
    StateListAnimator rippleAnimator;
    rippleAnimator = new StateListAnimator();
    // The pressed state runs the 300 ms animator toward 1.0; the raw-numbered state set runs the
    // 150 ms animator toward 0.
    rippleAnimator.addState(new int[]{android.R.attr.state_pressed}, animator);
    rippleAnimator.addState(new int[]{-16842919}, animator2);
    setStateListAnimator(rippleAnimator);
}

public final int getGravity() {
    return this.gravity;
}

public final void setGravity(int value) {
    this.gravity = value;
    int length = this.radii.length;
    float[] cornerRadii = this.radii;
    // All corners are cleared first, so only one corner is ever rounded: gravity 0 sets indices 6
    // and 7 (bottom-left), and any other value sets 4 and 5 (bottom-right).
    Arrays.fill(cornerRadii, 0, length, 0);

    if (gravity == 0) {
        float[] fArr2 = radii;
        float cornerRadiusPx = cornerRadius;
        fArr2[7] = cornerRadiusPx;
        fArr2[6] = cornerRadiusPx;
    } else {
        float[] fArr3 = radii;
        float cornerRadiusPx2 = cornerRadius;
        fArr3[5] = cornerRadiusPx2;
        fArr3[4] = cornerRadiusPx2;
    }
}

public final Function1<Boolean, Unit> getOnPressedChangeListener() {
    return (Function1<Boolean, Unit>) this.onPressedChangeListener;
}

public final void setOnPressedChangeListener(Function1<? super Boolean, Unit> function1) {
    this.onPressedChangeListener = function1;
}

public final int getRevealColor() {
    return this.revealColor;
}

public final void setRevealColor(int value) {
    this.revealColor = value;
}

@Override
public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (revealProgress > 0) {
        float centerX = this.gravity == 0 ? 0.0f : (float) getMeasuredWidth();
        revealPaint.setColor(revealColor);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        clipPath.addCircle(centerX, (float) getMeasuredHeight(), revealRadius * revealProgress, Path.Direction.CW);
        // INVERSE_EVEN_ODD fills points covered by both shapes or by neither, so inside the bounds
        // the circle is cut to the rounded rectangle.
        clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(this.clipPath, this.revealPaint);
    }
}

@Override
public void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (w == 0 || h == 0) {
        return;
    } else {
        if (w == oldw && h == oldh) {
            return;
        } else {
            // revealRadius is the shorter side minus cornerRadius, so a 200 x 120 px view with a
            // 16 px cornerRadius gets 104. A zero or unchanged size returns early and keeps the
            // old radius and bounds.
            int dimension2 = w > h ? h : w;
            revealRadius = (float) (dimension2 - cornerRadius);
            bounds.set(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
        }
    }
}

@Override
public boolean onTouchEvent(MotionEvent event) {
    // Action 0 presses the view and reports true, actions 1 and 3 release it and report false, and
    // other actions change nothing. The listener may be null.
    if (event.getActionMasked() == 0) {
        setPressed(true);
        if (onPressedChangeListener != null) onPressedChangeListener.invoke(Boolean.TRUE);
    } else if (event.getActionMasked() == 1 || event.getActionMasked() == 3) {
        setPressed(false);
        if (onPressedChangeListener != null) onPressedChangeListener.invoke(Boolean.FALSE);
    }

    return true;
}

static {
    defaultFlag = 0;
}
}
