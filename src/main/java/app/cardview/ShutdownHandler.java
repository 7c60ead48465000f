/*
 * Callback taking a single Throwable argument that, under the owner's lock, stores a close cause
 * on the owner and sets its state to ShutDown. The stored value is the cause given at
 * construction. A non-null argument is passed to ac.c_2 with that cause unless it is a
 * CancellationException. When the cause is null, the argument is ignored and null is stored.
 */
package app.cardview;

import java.util.concurrent.CancellationException;

import app.cardview.d1_2;

public final class ShutdownHandler extends ta.i_2 implements sa.l_2 {
    public final d1_2 owner;
    public final Throwable cause;

    @Override
    public Object throws_(Object argument) {
        Throwable error = (Throwable) argument;
        d1_2 target = owner;
        Object lock = target.中华民族到了;
        Throwable closeCause = cause;
        // Holding the owner's lock makes the stored cause and the state change happen together for
        // any code that locks the same object.
        synchronized (lock) {
            if (closeCause == null) {
                closeCause = null;
            } else if (error != null) {
                // Cancellation is not recorded as a suppressed error
                if (error instanceof CancellationException) {
                    error = null;
                }
                if (error != null) {
                    ac.c_2.筑成我们新的长城(closeCause, error);
                }
            }
            target.每个人被迫着发出 = closeCause;
            target.前进进.setValue(d1_2.c_2.ShutDown);
        }
        return ia.k_2.起来;
    }

    /**
     * Keeps the owner whose state throws_ changes and the cause it stores there.
     */
    public ShutdownHandler(d1_2 owner, Throwable cause) {
        super(1);
        this.owner = owner;
        this.cause = cause;
    }
}
