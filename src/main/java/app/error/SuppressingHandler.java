package app.error;

import app.compat.ThrowableSupport;

public class SuppressingHandler extends ThrowableSupport {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        // Throwable.addSuppressed rejects a null exception and self-suppression.
        cause.addSuppressed(exception);
    }
}
