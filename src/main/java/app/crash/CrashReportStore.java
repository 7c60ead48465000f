package app.crash;

/**
 * Every method except hasPendingCrashes works on one given state.
 */
public interface CrashReportStore {

	Iterable<com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog> loadReports(com.microsoft.appcenter.crashes.model.ErrorReport state);

	void onReportSent(com.microsoft.appcenter.crashes.model.ErrorReport state);

	void onReportFailed(com.microsoft.appcenter.crashes.model.ErrorReport state, Exception e);

	void deleteReport(com.microsoft.appcenter.crashes.model.ErrorReport state);

	boolean hasPendingCrashes();

	boolean isPending(com.microsoft.appcenter.crashes.model.ErrorReport state);
}
