package app.shortcut;

import android.content.Context;
import android.view.MotionEvent;

public final class ActivatableView extends KeyView {

    public sa.p_2<? super ActivatableView, ? super Boolean, ia.k_2> activatedListener;

    public ActivatableView(Context context, int id, String label1, String label2, int width, int height) {
        super(context, id, label1, label2, width, height);
    }

    public final sa.p_2<ActivatableView, Boolean, ia.k_2>
    getOnActivatedChangeListener() {
        return (sa.p_2<ActivatableView, Boolean, ia.k_2>) activatedListener;
    }

    /**
     * Toggles on release and reports the new state to the listener. Cancel only clears the pressed
     * state, so an aborted gesture never toggles. Returning true keeps the rest of the gesture
     * after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setPressed(false);
            setActivated(!isActivated());
            if (activatedListener != null) {
                activatedListener.native_(this, isActivated());
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL){
            setPressed(false);
        }
        return true;
    }

    public final void setOnActivatedChangeListener(sa.p_2<? super ActivatableView, ? super Boolean, ia.k_2> listener) {
        this.activatedListener = listener;
    }
}
