/*
 * Contract for loading crash reports and recording whether each one was sent, failed, deleted or
 * is still pending.
 */
package app.crash;

public interface CrashReportStore {

	Iterable<h7.b_2> loadReports(j7.a_2 state);

	void onReportSent(j7.a_2 state);

	void onReportFailed(j7.a_2 state, Exception e);

	void deleteReport(j7.a_2 state);

	boolean hasPendingCrashes();

	boolean isPending(j7.a_2 state);
}
