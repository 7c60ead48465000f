package app.drawing;

import app.ui.UiUtils;

import sa.a_2;

import ta.i_2;

public final class ValueSupplier extends i_2 implements a_2 {
	public final RulerView view;

	public ValueSupplier(final RulerView rulerView) {
		super(0);
		this.view = rulerView;
	}

	/**
	 * Creates the view model through the view's view-model owner.
	 */
	@Override public Object if_() {
		return UiUtils.getViewModelOwner(this.view).createViewModel();
	}
}
