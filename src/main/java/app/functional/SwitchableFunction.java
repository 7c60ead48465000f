/*
 * Combines ValueSupplier with l_2 and can return a Switch view.
 */
package app.functional;

import sa.l_2;

public interface SwitchableFunction<T, V> extends ValueSupplier<V>, l_2<T, V> {
    Switch<T, V> asSwitch();

    public interface Switch<T, V> extends Accessor, l_2<T, V> {
    }
}
