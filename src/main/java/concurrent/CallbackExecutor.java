/*
 * Executor that runs each command immediately on the calling thread, before execute returns.
 */
package concurrent;

import java.util.concurrent.Executor;

public enum CallbackExecutor implements Executor {
    DEFAULT;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
