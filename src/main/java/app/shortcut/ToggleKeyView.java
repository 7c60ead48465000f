/*
 * Key view that reports press and release through an optional listener. Touch down marks it
 * pressed and calls the listener with true; release or cancel clears the pressed state and calls
 * it with false. When attached to a window it recolors certain labels teal, which the next onDraw
 * picks up.
 */
package app.shortcut;

import android.content.Context;
import android.view.MotionEvent;

import app.ui.UiUtils;
import kotlin.jvm.internal.Intrinsics;

import com.sysalin.wonderfultouch.R;

public final class ToggleKeyView extends KeyView {
    public kotlin.jvm.functions.Function2<? super KeyView, ? super Boolean, kotlin.Unit> pressedListener;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only label2 is compared against these strings, and only label1 against "fn"; matching is
        // exact and case-sensitive.
        if (Intrinsics.areEqual(getLabel2(), "insert") || Intrinsics.areEqual(getLabel2(), "pgup") || Intrinsics.areEqual(getLabel2(), "pgdn") || Intrinsics.areEqual(getLabel2(), "home") || Intrinsics.areEqual(getLabel2(), "end")) {
            setLabel2Color(UiUtils.getColor(R.color.teal_600, getContext()));
        }
        if (Intrinsics.areEqual(getLabel1(), "fn")) {
            setLabel1Color(UiUtils.getColor(R.color.teal_600, getContext()));
        }
    }

    public ToggleKeyView(Context context, int hidId, String label1, String label2, int iconRes, int backgroundRes) {
        super(context, hidId, label1, label2, iconRes, backgroundRes);
    }

    public final kotlin.jvm.functions.Function2<KeyView, Boolean, kotlin.Unit> getOnPressedChangeListener() {
        return (kotlin.jvm.functions.Function2<KeyView, Boolean, kotlin.Unit>) this.pressedListener;
    }

    public final void setOnPressedChangeListener(kotlin.jvm.functions.Function2<? super KeyView, ? super Boolean, kotlin.Unit> listener) {
        this.pressedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        kotlin.jvm.functions.Function2<? super KeyView, ? super Boolean, kotlin.Unit> listener;
        Boolean pressed;
        // Action 0 is ACTION_DOWN; 1 and 3 below are ACTION_UP and ACTION_CANCEL.
        if (event.getActionMasked() == 0) {
            setPressed(true);
            listener = this.pressedListener;
            if (listener == null) {
                return true;
            }
            pressed = Boolean.TRUE;
        } else {
            // Moves and other actions are consumed but change nothing.
            if (event.getActionMasked() != 1 && event.getActionMasked() != 3) {
                return true;
            }
            setPressed(false);
            listener = this.pressedListener;
            if (listener == null) {
                return true;
            }
            pressed = Boolean.FALSE;
        }
        listener.invoke(this, pressed);
        // Returning true for every event keeps the whole gesture with this view.
        return true;
    }
}
