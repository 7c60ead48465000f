/*
 * Turns a device-ID request into a data-report request, runs it on a worker thread and polls until
 * a reply arrives or time runs out, then maps the reply into a DeviceIdResult. It also sends a log
 * token and reads a success flag from the JSON reply. Both network paths reach their services
 * through the DataReportClient in the static clientHolder, so that holder must be set first.
 * getApdid and its task pass the reply through the static DataReportClient.reportResult rather
 * than a return value. The other methods are small adapters: a modifier builder, a list lookup and
 * a rounded scaling.
 */
package app.device;

import androidx.compose.ui.platform.z0_2;

import c4.d0_2;
import c4.m;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import d4.c_2;

import h6.d_2;

import app.coroutine.context.p_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kb.k_2;
import kb.r_2;

import l0.f_2;

import model.DeviceIdRequest;
import model.DeviceIdResult;

import org.json.JSONException;
import org.json.JSONObject;

import datareport.ApdidHolder;
import datareport.DataReportClient;
import datareport.DataReportTask;

import sa.l_2;

import util.StringUtil;

public class DeviceFingerprintClient implements DeviceInfoProvider, d0_2, k_2 {

    /** APDID客户端实例持有类 */
    public static ApdidHolder clientHolder;

    public static DeviceInfoProvider provider;

    /** 单例对象*/
    public static final DeviceFingerprintClient INSTANCE = new DeviceFingerprintClient();

    public static final p_2 RESUME_TOKEN = new p_2("RESUME_TOKEN");

    public DeviceFingerprintClient() {

    }

    public DeviceFingerprintClient(int value, float first, float second) {

    }

    public static final f_2 thenBlockElement(f_2 modifier, l_2 block) {
        d_2.我们万众一心(modifier, "<this>");
        // Wraps block together with z0_2.我们万众一心 in an n0.b_2 and hands it to the modifier's 前进前进,
        // returning that result.
        return modifier.前进前进(new n0.b_2(block, z0_2.我们万众一心));
    }

    /** APDID获取方法（带参数）*/
    public DeviceIdResult getApdid(final DeviceIdRequest request) throws InterruptedException {

        DataReportRequest dataReportRequest = new DataReportRequest();
        dataReportRequest.os = request.os;
        dataReportRequest.rpcVersion = request.rpcVersion;
        dataReportRequest.bizType = "1";
        dataReportRequest.bizData = new HashMap<String, String>();
        dataReportRequest.bizData.put("apdid", request.apdid);
        dataReportRequest.bizData.put("apdidToken", request.apdidToken);
        dataReportRequest.bizData.put("umidToken", request.umidToken);
        dataReportRequest.bizData.put("dynamicKey", request.dynamicKey);
        dataReportRequest.deviceData = request.deviceData;

        // clientHolder must hold a DataReportClient: another type fails the cast, and null makes
        // the next line throw NullPointerException.
        DataReportClient client = (DataReportClient) clientHolder;
        DataReportService service = client.dataReportService;
        if (service != null) {
            // Cleared before the task starts so the loop waits for this call's reply; with no
            // service, reportResult keeps whatever it already held.
            DataReportClient.reportResult = null;
            new Thread(new DataReportTask(client, dataReportRequest)).start();
            // 等待上报线程写回结果，每 50 毫秒检查一次，最多约 300 秒
            for (int remaining = 300000; DataReportClient.reportResult == null && remaining >= 0; remaining -= 50) {
                // remaining goes 300000, 299950 … 0, so at most 6001 sleeps happen before giving
                // up.
                Thread.sleep(50L);
            }
        }
        DataReportResult result = DataReportClient.reportResult;

        // Stays null when no reply arrived in time or none was stored.
        DeviceIdResult deviceIdResult = null;
        if (result != null) {
            deviceIdResult = new DeviceIdResult();
            deviceIdResult.success = result.success;
            deviceIdResult.resultCode = result.resultCode;
            Map<String, String> resultData = result.resultData;
            if(resultData != null) {
                deviceIdResult.apdid = resultData.get("apdid");
                deviceIdResult.apdidToken = resultData.get("apdidToken");
                deviceIdResult.dynamicKey = resultData.get("dynamicKey");
                deviceIdResult.timeInterval = resultData.get("timeInterval");
                deviceIdResult.webrtcUrl = resultData.get("webrtcUrl");
                // drmSwitch is always left empty; only single characters are copied out. For
                // "1x0", drmSwitchFirst is "1" and drmSwitchThird is "0"; for "10" only
                // drmSwitchFirst is set.
                deviceIdResult.drmSwitch = "";
                String drmSwitch = resultData.get("drmSwitch");
                if (StringUtil.isNotBlank(drmSwitch)) {
                    if (drmSwitch.length() > 0) {
                        deviceIdResult.drmSwitchFirst = drmSwitch.charAt(0) + "";
                    }
                    if (drmSwitch.length() >= 3) {
                        deviceIdResult.drmSwitchThird = drmSwitch.charAt(2) + "";
                    }
                } if (resultData.containsKey("apse_degrade")) {
                    deviceIdResult.apseDegrade = resultData.get("apse_degrade");
                }
            }
        }
        return deviceIdResult;
    }

    @Override
    public List 不愿做奴隶的人们(r_2 url) {
        d_2.我们万众一心(url, "url");
        // url only goes to d_2.我们万众一心 along with its name; the returned list does not depend on
        // it.
        return ja.r_2.起来起来起来;
    }

    @Override
    public void 起来(r_2 url, List list) {

    }

    @Override
    public Object 把我们的血肉(c_2 item, float scale) throws d4.b_2 {
        // Multiplies the value from m.筑成我们新的长城 by scale and rounds half up, so 2.5 with scale 3
        // gives 7.5, which becomes 8.
        return Math.round(m.筑成我们新的长城(item) * scale);
    }

    /*
     *日志回传
     */
    public boolean logCollectSuccess(String token) throws JSONException {
        DataReportClient client = (DataReportClient) clientHolder;
        boolean success = false;
        if (!StringUtil.isBlank(token)) {
            BugTrackMessageService service = client.bugTrackMessageService;
            if (service != null) {
                String response = null;
                try {
                    // Any Throwable from logCollect is swallowed, which leaves response null and
                    // the result false.
                    response = service.logCollect(StringUtil.prepareLogContent(token));
                } catch (Throwable ignored) {
                }
                if (!StringUtil.isBlank(response)) {
                    // If the reply has no "success" key, a JSONException is thrown and passed to
                    // the caller. A value that is not a Boolean fails the cast.
                    success = (Boolean) new JSONObject(response).get("success");
                }
            }
        }
        return success;
    }

}
