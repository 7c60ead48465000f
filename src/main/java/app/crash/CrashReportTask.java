/*
 * A Runnable whose run method does nothing when called.
 */
package app.crash;

public class CrashReportTask implements Runnable {
    @Override
    public void run() {
    }
}
