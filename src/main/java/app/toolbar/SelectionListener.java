/*
 * Press callback for an action view. On press it plays haptic feedback, and on both press and
 * release it writes the pressed state into the main view model's connecting value.
 */
package app.toolbar;

public final class SelectionListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final MouseTouchView picker;

    public SelectionListener(MouseTouchView mouseTouchView) {
        super(2);
        this.picker = mouseTouchView;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        boolean pressed = ((Boolean) obj2).booleanValue();
        if (pressed) {
            // 0 is HapticFeedbackConstants.LONG_PRESS.
            this.picker.performHapticFeedback(0);
        }
        MouseTouchView.getMainViewModelOf(this.picker).connecting.setValue(pressed);
        return kotlin.Unit.INSTANCE;
    }
}
