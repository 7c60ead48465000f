/*
 * Custom view that passes its size, drawing and touches to one TrailRenderer, which holds the
 * trail state. On attach it observes SettingsStore's isActive value with a ViewCallback, but only
 * when the view tree has a lifecycle owner.
 */
package app.drawing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;

import app.callbacks.ViewCallback;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import app.prefs.SettingsStore;
import app.toolbar.HapticView;

/**
 * View that hands every touch to its {@link TrailRenderer} and draws the resulting trail.
 */
public final class SignatureView extends HapticView {
    /**
     * Returned as is by dispatchTouchEvent; it is false until the setter changes it.
     */
    public boolean dispatchTouchEvent;
    public final TrailRenderer drawState = new TrailRenderer(this);

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The incoming attrs and style are not passed on, so XML attributes have no effect here.
        super(context, null, 0, 4);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        TrailRenderer renderer = drawState;
        // The renderer keeps the latest size for its own use; the old size is ignored.
        renderer.width = w;
        renderer.height = h;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Super is not called, so the standard dispatch into onTouchEvent does not run through
        // this method; the return value is only the flag.
        return dispatchTouchEvent;
    }

    public final boolean getDispatchTouchEvent() {
        return dispatchTouchEvent;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is null when no lifecycle owner is set on the view tree, and then nothing is
        // observed.
        LifecycleOwner waitHost = ViewTreeLifecycleOwner.get(this);
        if (waitHost != null) {
            SettingsStore.Companion.isActive().observe(waitHost, new ViewCallback(this, 10));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawState.draw(canvas);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        drawState.handleTouch(event);
        // Returning true claims the gesture, so the rest of its events keep arriving after the
        // down event.
        return true;
    }

    public final void setDispatchTouchEvent(boolean dispatchTouchEvent) {
        this.dispatchTouchEvent = dispatchTouchEvent;
    }
}
