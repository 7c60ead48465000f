/*
 * Provides a shared one-argument factory that takes an Android Context, builds a MouseTouchView,
 * turns on the small icon of its touch pad and returns it.
 */
package app.mediacontrols;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.toolbar.MouseTouchView;

public final class TouchPadViewFactory extends Lambda implements Function1 {
    public static final TouchPadViewFactory INSTANCE = new TouchPadViewFactory();

    public TouchPadViewFactory() {
        super(1);
    }

    @Override
    public Object invoke(Object argument) {
        Context context = (Context) argument;
        MouseTouchView mouseTouchView = new MouseTouchView(context, null, 0, 6);
        mouseTouchView.getTouchPadView().setSmallIcon(true);
        return mouseTouchView;
    }
}
