/*
 * Holds RPC service objects built for one service URL, one for bug tracking and one for data
 * reports. DataReportTask reads dataReportService from an instance and writes each upload outcome
 * into the static lastResult.
 */
package datareport;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa_2;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.android.phone.mrpc.core.w_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class DataReportClient implements ApdidHolder {
    public static DataReportResult lastResult = null;
    public static DataReportClient instance = null;

    public w_2 rpcClient = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;


    /**
     * Both services come from the same rpcClient and the same aa_2 object, and that object is
     * given serviceUrl before either service is requested.
     */
    public DataReportClient(Context context, String serviceUrl) {
        aa_2 rpcClientConfig = new aa_2();
        rpcClientConfig.a(serviceUrl);
        this.rpcClient = new h_2(context);
        this.bugTrackService = ((h_2) this.rpcClient).a(BugTrackMessageService.class, rpcClientConfig);
        this.dataReportService = this.rpcClient.a(DataReportService.class, rpcClientConfig);
    }

}
