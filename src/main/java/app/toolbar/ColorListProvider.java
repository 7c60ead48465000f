package app.toolbar;

import app.ui.UiUtils;

/**
 * When invoked, returns the view model from the picker's view model owner.
 */
public final class ColorListProvider extends ta.i_2 implements sa.a_2 {

    public final MouseTouchView picker;

    public ColorListProvider(MouseTouchView mouseTouchView) {
        super(0);
        this.picker = mouseTouchView;
    }

    @Override
    public Object if_() {
        return UiUtils.getViewModelOwner(this.picker).getViewModel();
    }
}
