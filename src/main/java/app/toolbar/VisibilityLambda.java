/*
 * Press-change callback for a RevealRippleView. It forwards the view and the pressed state to the
 * wrapped two-argument listener, then shows the owner's actionLabel while pressed and hides it on
 * release.
 */
package app.toolbar;

import android.widget.TextView;

public final class VisibilityLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final kotlin.jvm.functions.Function2<? super RevealRippleView, ? super Boolean, kotlin.Unit> callback;
    public final RevealRippleView bullet;
    public final MouseTouchView owner;

    public VisibilityLambda(kotlin.jvm.functions.Function2<? super RevealRippleView, ? super Boolean, kotlin.Unit> listener, RevealRippleView revealRippleView, MouseTouchView mouseTouchView) {
        super(1);
        this.callback = listener;
        this.bullet = revealRippleView;
        this.owner = mouseTouchView;
    }

    @Override
    public Object invoke(Object obj) {
        boolean pressed = ((Boolean) obj).booleanValue();
        // The listener runs first, so it sees the press before the label's visibility changes.
        this.callback.invoke(this.bullet, Boolean.valueOf(pressed));
        TextView textView = this.owner.actionLabel;
        // actionLabel is null once ModeObserver has removed the action views, and then only the
        // listener is notified.
        if (textView != null) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            textView.setVisibility(pressed ? 0 : 8);
        }
        return kotlin.Unit.INSTANCE;
    }
}
