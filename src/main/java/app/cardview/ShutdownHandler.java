package app.cardview;

import java.util.concurrent.CancellationException;

import androidx.compose.runtime.Recomposer;
import kotlinx.coroutines.flow.MutableStateFlow;
import org.joor.Reflect;

public final class ShutdownHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Recomposer owner;
    public final Throwable cause;

    /**
     * The argument must be a Throwable or null. A cancellation is dropped instead of being
     * attached to the stored cause.
     */
    @Override
    public Object invoke(Object argument) {
        Throwable error = (Throwable) argument;
        Recomposer target = owner;
        Object lock = Reflect.on(target).get("stateLock");
        Throwable closeCause = cause;
        // The cause and the ShutDown state are written under the owner's lock, so they change
        // together.
        synchronized (lock) {
            if (closeCause == null) {
                closeCause = null;
            } else if (error != null) {
                // Cancellation is not recorded as a suppressed error
                if (error instanceof CancellationException) {
                    error = null;
                }
                if (error != null) {
                    kotlin.ExceptionsKt.addSuppressed(closeCause, error);
                }
            }
            Reflect.on(target).set("closeCause", closeCause);
            ((MutableStateFlow) target.getState()).setValue(Recomposer.State.ShutDown);
        }
        return kotlin.Unit.INSTANCE;
    }

    public ShutdownHandler(Recomposer owner, Throwable cause) {
        super(1);
        this.owner = owner;
        this.cause = cause;
    }
}
