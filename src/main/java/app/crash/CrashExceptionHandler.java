package app.crash;

import com.microsoft.appcenter.crashes.Crashes;

/**
 * Custom uncaught exception handler. It reports the exception, then passes it to the previously registered
 * handler or kills the process if there is none.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // Reports first, because either branch below may end the process.
        Crashes.getInstance().saveUncaughtException(thread, exception);
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, exception);
        } else {
            // With no previous handler, the process is killed and exits with status 10.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
