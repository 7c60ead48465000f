package app.functional;

import kotlin.jvm.functions.Function1;

/**
 * Extends both ValueSupplier and l_2 with the same types. asSwitch returns a Switch.
 */
public interface SwitchableFunction<T, V> extends kotlin.reflect.KProperty<V>, Function1<T, V> {
    Switch<T, V> asSwitch();

    public interface Switch<T, V> extends kotlin.reflect.KProperty.Getter<V>, Function1<T, V> {
    }
}
