/*
 * Stateless predicate that accepts items whose type is -1 or that are ShortcutType instances; a
 * non-Item argument fails the cast.
 */
package app.shortcut;

import java.util.function.Predicate;

public final class UnboundKeyFilter implements Predicate {
    public static final UnboundKeyFilter INSTANCE = new UnboundKeyFilter();

    @Override
    public final boolean test(Object obj) {
        Item item = (Item) obj;
        return item.getType() == -1 || (item instanceof ShortcutType);
    }
}
