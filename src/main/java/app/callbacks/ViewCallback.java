/*
 * Reacts to every change of the scroll-bar setting by turning touch dispatch off on the target.
 * The new value is not read, so on and off give the same result. The target must be a
 * SignatureView, or the cast fails.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import app.drawing.SignatureView;

/**
 * Follows the scroll-bar setting on the trail overlay. The overlay only draws (its trail gets the
 * pad's events through the pad's listener), so it lets every touch through to the pad, the scroll
 * bar and the mouse buttons under it, with the scroll bar on or off.
 */
public final class ViewCallback implements Observer<Boolean> {
    public final Object target;
    public final int kind;

    public ViewCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean value) {
        ((SignatureView) this.target).setDispatchTouchEvent(false);
    }
}
