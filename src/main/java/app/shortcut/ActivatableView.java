/*
 * Turns a key view into a toggle: each completed tap flips its activated state and reports the new
 * state to an optional two-argument callback, while the pressed look follows the finger.
 */
package app.shortcut;

import android.content.Context;
import android.view.MotionEvent;

public final class ActivatableView extends KeyView {

    public kotlin.jvm.functions.Function2<? super ActivatableView, ? super Boolean, kotlin.Unit> activatedListener;

    public ActivatableView(Context context, int id, String label1, String label2, int width, int height) {
        super(context, id, label1, label2, width, height);
    }

    public final kotlin.jvm.functions.Function2<ActivatableView, Boolean, kotlin.Unit>
    getOnActivatedChangeListener() {
        return (kotlin.jvm.functions.Function2<ActivatableView, Boolean, kotlin.Unit>) activatedListener;
    }

    /**
     * Returns true for every event so the view keeps receiving the whole gesture; a tap from DOWN
     * to UP flips activated once, and CANCEL only clears the pressed look without toggling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setPressed(false);
            setActivated(!isActivated());
            // The listener reads the state after the flip, so tapping an inactive key reports
            // true.
            if (activatedListener != null) {
                activatedListener.invoke(this, isActivated());
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL){
            setPressed(false);
        }
        return true;
    }

    public final void setOnActivatedChangeListener(kotlin.jvm.functions.Function2<? super ActivatableView, ? super Boolean, kotlin.Unit> listener) {
        this.activatedListener = listener;
    }
}
