/*
 * Lazy initialiser for RulerView's view model: on first use it finds the view's view-model owner
 * and returns its HID view model.
 */
package app.drawing;

import app.ui.UiUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ValueSupplier extends Lambda implements Function0 {
	public final RulerView view;

	public ValueSupplier(final RulerView rulerView) {
		super(0);
		this.view = rulerView;
	}

	@Override public Object invoke() {
		return UiUtils.getViewModelOwner(this.view).getHidViewModel();
	}
}
