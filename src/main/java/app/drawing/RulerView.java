/*
 * A touch view that draws a vertical bar centred in its width, with a fading finger trail over it.
 * Vertical drags are scaled by the view model's axisY and added to its lastZ value, and every
 * event is also passed to TrailRenderer. On attach it allocates an offscreen bitmap as tall as the
 * display. redraw paints the bar into that bitmap in the touch-effect colour and sets the bitmap
 * as the trail paint's shader, so trail shapes show the bar where they cross it. On detach both
 * shaders are cleared and the bitmap is recycled.
 */
package app.drawing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.bluetooth.BluetoothHidViewModel;
import app.devices.ButtonAction;
import app.prefs.SettingsStore;
import app.toolbar.HapticView;
import app.ui.UiUtils;

import com.sysalin.wonderfultouch.R;

import kotlin.jvm.internal.Ref;

import java.util.Objects;

public final class RulerView extends HapticView
{
    /**
     * Offscreen image sampled by the trail paint; it is null while the view is detached.
     */
    public Bitmap buffer;
    public Canvas bufferCanvas;
    public final int bitmapWidth;
    public final int strokeWidth;
    public final int lineColor;
    public final Paint paint;
    /**
     * Resolves the HID view model on first use through ValueSupplier.
     */
    public final kotlin.Lazy viewModelLazy;
    public final TrailRenderer touchHelper;
    /**
     * Copied into TrailRenderer on each size change. There, 0 pins touches to the vertical centre
     * line and 1 pins them to the horizontal one.
     */
    public int orientation;
    
    @SuppressLint({ "ClickableViewAccessibility" })
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Carries the last touch Y between events; each attach makes a new holder.
        final Ref.FloatRef state = new Ref.FloatRef();
        this.setOnTouchListener(new ViewTouchListener(state, this));
        final int heightPixels = this.getContext().getResources().getDisplayMetrics().heightPixels;
        final int bitmapWidth = this.bitmapWidth;
        final Bitmap.Config config = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        if (bitmap != null) {
            bitmap.eraseColor(0);
        }
        else {
            // RGB_565 has no alpha channel, so eraseColor(0) in redraw fills the bitmap opaque
            // black, not transparent.
            bitmap = Bitmap.createBitmap(bitmapWidth, heightPixels, config);
        }
        this.buffer = bitmap;
        final Bitmap buffer = this.buffer;
        kotlin.jvm.internal.Intrinsics.checkNotNull(buffer);
        this.bufferCanvas = new Canvas(buffer);

        LifecycleOwner owner = androidx.lifecycle.ViewTreeLifecycleOwner.get(this);
        if (owner != null) {
            // The touch-effect colour is observed only when the view tree has a lifecycle owner.
            SettingsStore.Companion.getTouchEffectColor().observe(owner, new ButtonAction(this, 9));
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        paint.setShader(null);
        // The trail paint is the one whose shader samples the buffer recycled below.
        touchHelper.trailPaint.setShader(null);
        // Throws if the buffer was already recycled; otherwise frees it and nulls both references,
        // so redraw skips the bitmap until the next attach.
        final Bitmap buffer = this.buffer;
        if (buffer != null) {
                if (buffer.isRecycled()) {
                    throw new IllegalStateException("Cannot pool recycled bitmap");
            }
                    buffer.recycle();
        }
        this.buffer = null;
        bufferCanvas = null;
    }
    
    @Override
    public void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        // Returns early for a zero width or height, or when neither dimension changed. For
        // example, 300×0, or 300×600 following 300×600, both return.
        if (n != 0) {
            if (n2 == 0) {
                return;
            }
            if (n == n3) {
                if (n2 == n4) {
                    return;
                }
            }
            final TrailRenderer touchHelper = this.touchHelper;
            touchHelper.width = n;
            touchHelper.height = n2;
            // Twice the new width in pixels, replacing the 22 dp value set in the TrailRenderer
            // constructor.
            touchHelper.doubleWidth = (float) 2 * n;
            touchHelper.isReset = false;
            // Once this is false, TrailRenderer.draw no longer paints the cursor circle.
            touchHelper.showCursor = false;
            touchHelper.orientation = this.getOrientation();
            this.redraw();
        }
    }
    
    public final void redraw() {
        // Integer division happens before the float conversion, so odd widths round down, for
        // example 301 to 150.
        final float n = this.getMeasuredWidth() / 2;
        final int measuredHeight = this.getMeasuredHeight();
        final Paint paint = this.paint;
        // checkNotNull throws if the colour setting holds no value yet.
        final Object color = SettingsStore.Companion.getTouchEffectColor().getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNull(color);
        // This changes the shared paint; onDraw sets it back to lineColor.
        paint.setColor(((Number) color).intValue());
        final Bitmap buffer = this.buffer;
        if (buffer != null) {
            buffer.eraseColor(0);
            final Canvas bufferCanvas = this.bufferCanvas;
            if (bufferCanvas != null) {
                final float x = n;
                // The ends are inset by half the stroke so the round caps stay within the view
                // height.
                bufferCanvas.drawLine(x, strokeWidth / 2.0f, x, measuredHeight - strokeWidth / 2.0f, this.paint);
            }
            // A new shader is built on every redraw. CLAMP repeats the edge pixels wherever a
            // trail shape extends past the bitmap.
            touchHelper.trailPaint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }
    
    private final BluetoothHidViewModel getViewModel() {
        return (BluetoothHidViewModel)this.viewModelLazy.getValue();
    }
    
    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Restores grey because redraw may have left the touch-effect colour on this shared paint.
        paint.setColor(lineColor);
        final float x = this.getMeasuredWidth() / 2;
        canvas.drawLine(x, strokeWidth / 2.0f, x, this.getMeasuredHeight() - strokeWidth / 2.0f, this.paint);
        // The trail is drawn last, so it covers the bar.
        touchHelper.draw(canvas);
    }
    
    public RulerView(final Context context, final AttributeSet set, final int n) {
        super(context, null, 0, 4);
        this.viewModelLazy = kotlin.LazyKt.lazy(new ValueSupplier(this));
        this.touchHelper = new TrailRenderer(this);
        this.bitmapWidth = UiUtils.dpToPx(40);
        this.strokeWidth = UiUtils.dpToPx(24);
        this.lineColor = UiUtils.getColor(R.color.grey_900, context);
        (this.paint = new Paint(1)).setColor(this.lineColor);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(this.strokeWidth);
    }
    
    /**
     * Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. A down records Y. Each move adds (previous Y −
     * current Y) × axisY to lastZ and stores the new Y; for example, 500 to 480 with axisY 0.5
     * adds 10.
     */
    public static boolean handleTouch(final Ref.FloatRef touchState, final RulerView rulerView, final View view, final MotionEvent motionEvent) {
        final int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked == 2) {
                final float offset = (touchState.element - motionEvent.getY()) * rulerView.getViewModel().axisY;
                rulerView.getViewModel().lastZ.getAndUpdate(new OffsetOperator(offset));
                touchState.element = motionEvent.getY();
            }
        }
        else {
            touchState.element = motionEvent.getY();
        }
        // Every event reaches the trail, including up and cancel.
        rulerView.touchHelper.handleTouch(motionEvent);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
    
    public final int getOrientation() {
        return this.orientation;
    }
    
    public final void setOrientation(final int orientation) {
        this.orientation = orientation;
    }
}
