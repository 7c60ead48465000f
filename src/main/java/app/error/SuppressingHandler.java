/*
 * Implements Kotlin's suppressed-exception hook by delegating to Throwable.addSuppressed.
 */
package app.error;

import kotlin.internal.PlatformImplementations;

public class SuppressingHandler extends PlatformImplementations {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
