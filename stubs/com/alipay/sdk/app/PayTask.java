// Stand-in for the Alipay SDK (com.alipay.sdk), which is not served: only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> answer;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public static synchronized void setPayResult(Map<String, String> result) {
        answer = result == null ? null : new HashMap<>(result);
    }

    /**
     * Returns the preset result, or else a fixed cancelled result, at once and without any payment
     * screen; the Alipay SDK's payV2 runs a real payment flow instead.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (answer != null) {
                return new HashMap<>(answer);
            }
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("memo", "用户取消");
        cancelled.put("result", "");
        return cancelled;
    }
}
