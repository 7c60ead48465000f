/*
 * Kotlin one-argument function object that returns true when the given Item is a ShortcutType;
 * INSTANCE is one shared copy for callers to reuse.
 */
package app.shortcut2;

import app.shortcut.Item;
import app.shortcut.ShortcutType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsTaskPredicate extends Lambda<Boolean> implements Function1<Item, Boolean> {

    public static final IsTaskPredicate INSTANCE = new IsTaskPredicate();

    public IsTaskPredicate() {
        super(1);
    }

    public Boolean invoke(Item it) {
        return it instanceof ShortcutType;
    }

}
