/*
 * Runnable that does one of two jobs, chosen by the constructor used: uploading a
 * DataReportRequest through a DataReportClient, or cancelling an overdue Future and then running a
 * fallback. The upload job reports its outcome only through DataReportClient.lastResult.
 */
package datareport;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Future;

import billing.BillingLogger;

public class DataReportTask implements Runnable {

    // 0 uploads a data report, 1 cancels a future that is taking too long.
    public final int kind;
    /**
     * The request for an upload, or the future to cancel.
     */
    public final Object subject;
    /**
     * The client for an upload, or the optional fallback runnable after a cancel.
     */
    public final Object target;

    @Override // java.lang.Runnable
    public void run() {
        switch (this.kind) {
            case 0:
                try {
                    // A successful call stores the service's result; any exception or error is
                    // caught below rather than propagating out of run.
                    DataReportClient.lastResult = ((DataReportClient) this.target).dataReportService.reportData((DataReportRequest) this.subject);
                    return;
                } catch (Throwable th) {
                    // On failure, a new result marked unsuccessful replaces lastResult, with the
                    // full stack trace appended to resultCode.
                    DataReportResult dataReportResult = new DataReportResult();
                    DataReportClient.lastResult = dataReportResult;
                    dataReportResult.success = false;
                    StringWriter stringWriter = new StringWriter();
                    th.printStackTrace(new PrintWriter(stringWriter));
                    dataReportResult.resultCode = "static data rpc upload error, " + stringWriter.toString();
                    StringWriter stringWriter2 = new StringWriter();
                    th.printStackTrace(new PrintWriter(stringWriter2));
                    stringWriter2.toString();
                    return;
                }
            default:
                Future future = (Future) this.subject;
                Runnable runnable = (Runnable) this.target;
                // Only an unfinished future is cancelled, with interruption allowed; if it already
                // finished or was cancelled, nothing is logged and the fallback is skipped.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingLogger.warn("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public DataReportTask(DataReportClient dataReportClient, DataReportRequest dataReportRequest) {
        this.kind = 0;
        this.target = dataReportClient;
        this.subject = dataReportRequest;
    }

    public DataReportTask(Future future, Runnable runnable) {
        this.kind = 1;
        this.subject = future;
        this.target = runnable;
    }
}
