package app.toolbar;

import android.widget.TextView;

/**
 * Press handler for the first action view. It forwards the press state, then shows the action
 * label while pressed and sets it GONE on release.
 */
public final class VisibilityLambda extends ta.i_2 implements sa.l_2 {

    public final sa.p_2<RevealRippleView, Boolean, ia.k_2> callback;
    public final RevealRippleView bullet;
    public final MouseTouchView owner;

    public VisibilityLambda(sa.p_2<? super RevealRippleView, ? super Boolean, ia.k_2> listener, RevealRippleView revealRippleView, MouseTouchView mouseTouchView) {
        super(1);
        this.callback = (sa.p_2<RevealRippleView, Boolean, ia.k_2>) listener;
        this.bullet = revealRippleView;
        this.owner = mouseTouchView;
    }

    @Override
    public Object throws_(Object obj) {
        boolean pressed = ((Boolean) obj).booleanValue();
        this.callback.native_(this.bullet, Boolean.valueOf(pressed));
        // Pen mode sets actionLabel to null, and this check then skips it.
        TextView textView = this.owner.actionLabel;
        if (textView != null) {
            textView.setVisibility(pressed ? 0 : 8);
        }
        return ia.k_2.起来;
    }
}
