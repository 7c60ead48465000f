/*
 * Predicate that keeps items whose type is -1 or that are ShortcutType instances; INSTANCE is a
 * shared, stateless singleton.
 */
package app.shortcut;

import java.util.function.Predicate;

public final class ItemFilter implements Predicate {
    @Override
    public final boolean test(Object o) {
        // The input must be an Item, or the cast throws ClassCastException.
        Item it = (Item) o;
        return it.getType() == -1 || it instanceof ShortcutType;
    }

    public static final ItemFilter INSTANCE = new ItemFilter();
}
