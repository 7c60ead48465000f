/*
 * Callback that takes any number of untyped arguments and returns R.
 */
package app.functional;

public interface VarargsFunction<R> {
    R invoke(Object... args);
}
