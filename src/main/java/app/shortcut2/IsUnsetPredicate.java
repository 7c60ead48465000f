/*
 * Kotlin one-argument predicate that returns true when the Item's getType() is -1; INSTANCE is one
 * shared copy for callers to reuse.
 */
package app.shortcut2;

import app.shortcut.Item;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsUnsetPredicate extends Lambda<Boolean> implements Function1<Item, Boolean> {

    public static final IsUnsetPredicate INSTANCE = new IsUnsetPredicate();

    public IsUnsetPredicate() {
        super(1);
    }

    public Boolean invoke(Item it) {
        return it.getType() == -1;
    }

}
