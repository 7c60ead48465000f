package app.toolbar;

public final class FlagSetterLambda extends ta.i_2 implements sa.p_2 {

    public final MouseTouchView picker;

    public FlagSetterLambda(MouseTouchView mouseTouchView) {
        super(2);
        this.picker = mouseTouchView;
    }

    @Override
    public Object native_(Object obj, Object obj2) {
        // Only the second argument is used. It switches the sensor helper on or off directly.
        boolean enabled = ((Boolean) obj2).booleanValue();
        this.picker.sensorHelper.enabled = enabled;
        return ia.k_2.起来;
    }
}
