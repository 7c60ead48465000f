/*
 * A one-argument Kotlin function object, passed to IconicsDrawable.apply, that sets both size
 * dimensions of the drawable to -1 and resets its bounds after each change; it always returns
 * Unit.
 */
package shortcut;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import com.mikepenz.iconics.IconicsDrawable;

public final class DrawableBoundsSetter extends Lambda implements Function1 {
	public final static DrawableBoundsSetter instance = new DrawableBoundsSetter();

	public DrawableBoundsSetter() {
		// Arity 1, matching Function1.
		super(1);
	}

	@Override
	public Object invoke(Object receiver) {
		IconicsDrawable drawable = (IconicsDrawable) receiver;
		drawable.setSizeXPx(-1);
		drawable.setBounds(0, 0, -1, drawable.getSizeYPx());
		drawable.setSizeYPx(-1);
		drawable.setBounds(0, 0, drawable.getSizeXPx(), -1);
		return Unit.INSTANCE;
	}
}
