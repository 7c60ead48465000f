package app.toolbar;

public final class SelectionListener extends ta.i_2 implements sa.p_2 {

    public final MouseTouchView picker;

    public SelectionListener(MouseTouchView mouseTouchView) {
        super(2);
        this.picker = mouseTouchView;
    }

    @Override
    public Object native_(Object obj, Object obj2) {
        boolean pressed = ((Boolean) obj2).booleanValue();
        // Haptic feedback only on press. The view model flag follows both press and release.
        if (pressed) {
            this.picker.performHapticFeedback(0);
        }
        MouseTouchView.getMainViewModelOf(this.picker).selectionState.setValue(pressed);
        return ia.k_2.起来;
    }
}
