/*
 * Zero-argument lambda that, on each call, finds the view-model owner of the stored MouseTouchView
 * and returns its HID view model.
 */
package app.toolbar;

import app.ui.UiUtils;

public final class ColorListProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final MouseTouchView picker;

    public ColorListProvider(MouseTouchView mouseTouchView) {
        super(0);
        this.picker = mouseTouchView;
    }

    @Override
    public Object invoke() {
        return UiUtils.getViewModelOwner(this.picker).getHidViewModel();
    }
}
