/*
 * Two-argument callback that ignores its first argument and copies the Boolean second argument
 * into the EnableListener flag of the MouseTouchView's sensor helper.
 */
package app.toolbar;

public final class FlagSetterLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final MouseTouchView picker;

    public FlagSetterLambda(MouseTouchView mouseTouchView) {
        super(2);
        this.picker = mouseTouchView;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        boolean enabled = ((Boolean) obj2).booleanValue();
        this.picker.sensorHelper.EnableListener = enabled;
        return kotlin.Unit.INSTANCE;
    }
}
