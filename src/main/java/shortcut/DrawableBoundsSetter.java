package shortcut;

import core.Unit;

import functions.Function1;

import internal.Lambda;

import avatar.AvatarDrawable;

/**
 * Sets both dimensions of an AvatarDrawable to -1, with its bounds following each change.
 */
public final class DrawableBoundsSetter extends Lambda implements Function1 {
	public final static DrawableBoundsSetter instance = new DrawableBoundsSetter();

	public DrawableBoundsSetter() {
		super(1);
	}

	@Override
	public Object invoke(Object receiver) {
		AvatarDrawable drawable = (AvatarDrawable) receiver;
		drawable.width = -1;
		// The first setBounds still uses the old height; the final bounds are (0, 0, -1, -1).
		drawable.setBounds(0, 0, -1, drawable.height);
		drawable.height = -1;
		drawable.setBounds(0, 0, drawable.width, -1);
		return Unit.INSTANCE;
	}
}
