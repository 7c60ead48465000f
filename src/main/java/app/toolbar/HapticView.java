/*
 * Base view for toolbar widgets that need their centre point and can vibrate on interaction;
 * performHaptic reads the vibration setting afresh on each call.
 */
package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.prefs.SettingsStore;

public abstract class HapticView extends View {

    public final float getHalfHeight() {
        return ((float) this.getMeasuredHeight()) / 2F;
    }

    public final float getHalfWidth() {
        return ((float) this.getMeasuredWidth()) / 2F;
    }

    public final void performHaptic() {
        // Boolean.TRUE.equals treats a null setting value as off, so no feedback fires until the
        // setting holds true.
        Boolean firstRun = SettingsStore.Companion.getVibrateOn().getValue();
        if (Boolean.TRUE.equals(firstRun)) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }

    // Bit 2 of mask drops attrs, bit 4 drops defStyleAttr.
    public HapticView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int mask) {
        super(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public HapticView(final Context context, final AttributeSet attrs) {
        // Mask 4 sets defStyleAttr to 0 while attrs is kept.
        this(context, attrs, 0, 4);
    }

    public HapticView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
