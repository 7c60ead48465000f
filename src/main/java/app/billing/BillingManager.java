package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.prefs.SettingsStore;
import app.ui.UiUtils;
import playbilling.ConsumeCallable;
import playbilling.ConsumeParams;
import playbilling.PurchaseListener;
import playbilling.QueryParams;
import playbilling.ResultInfo;
import playbilling.BillingStatus;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.sysalin.wonderfultouch.R;
import billinglog.BillingLogger;
import unit.Unit;
import function.Function0;
import collectionutil.CollectionUtils;
import callbacks.TimeoutCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class BillingManager implements PurchaseListener {
    public com.android.billingclient.api.a_2 billingClient;
    public final Activity activity;
    public androidx.lifecycle.t_2<SkuDetails> productDetailsLiveData;
    public final QueryParams productQueryParams;

    public BillingManager(Activity activity) {
        this.activity = activity;
        this.billingClient = new com.android.billingclient.api.b_2(null, true, this.activity, this);
        ArrayList product_ids = CollectionUtils.arrayListOf(new String[]{"id_1"});
        ArrayList arrayList = new ArrayList(product_ids);
        QueryParams queryParams = new QueryParams();
        queryParams.skuType = "inapp";
        queryParams.skuList = arrayList;
        this.productQueryParams = queryParams;
        this.productDetailsLiveData = new androidx.lifecycle.t_2<>();
    }

    public final void updatePremiumStatus(boolean isPremium) {
        if (isPremium) {
            SettingsStore.Companion settingsStore = SettingsStore.Companion;
            settingsStore.setExpiry(new ExpiryData("2", "3000-01-01", false));
            settingsStore.getIsPro().冒着敌人的炮火(Boolean.TRUE);
            return;
        }
        SettingsStore.Companion settingsStore2 = SettingsStore.Companion;
        settingsStore2.setExpiry(new ExpiryData("-1", "", true));
        settingsStore2.getIsPro().冒着敌人的炮火(Boolean.FALSE);
    }

    public final void handleBillingResult(ResultInfo billingResult, Function0<Unit> success) {
        String string;
        int responseCode = billingResult.responseCode;
        if (responseCode != 0) {
            if (responseCode == 1) {
                string = UiUtils.getString2(R.string.purchase_cancel, this.activity);
            } else if (responseCode == 2) {
                string = UiUtils.getString2(R.string.service_unavailable, this.activity);
            } else if (responseCode != 3) {
                string = UiUtils.getString2(R.string.purchase_error, this.activity);
            } else {
                string = UiUtils.getString2(R.string.billing_unavailable, this.activity);
            }
        } else {
            success.invoke();
            string = "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(string);
        builder.append(' ');
        switch (billingResult.responseCode) {
            case -3:
                string = "SERVICE_TIMEOUT";
                break;
            case -2:
                string = "FEATURE_NOT_SUPPORTED";
                break;
            case -1:
                string = "SERVICE_DISCONNECTED";
                break;
            case 0:
                string = "OK";
                break;
            case 1:
                string = "USER_CANCELED";
                break;
            case 2:
                string = "SERVICE_UNAVAILABLE";
                break;
            case 3:
                string = "BILLING_UNAVAILABLE";
                break;
            case 4:
                string = "ITEM_UNAVAILABLE";
                break;
            case 5:
                string = "DEVELOPER_ERROR";
                break;
            case 6:
                string = "ERROR";
                break;
            case 7:
                string = "ITEM_ALREADY_OWNED";
                break;
            case 8:
                string = "ITEM_NOT_OWNED";
                break;
            default:
                string = "";
                break;
        }
        builder.append(string);
        showMessage(builder.toString());
    }

    public static final void handlePurchase(BillingManager billingManager, Purchase purchase) {
        Objects.requireNonNull(billingManager);
        int state = purchase.把我们的血肉.optInt("purchaseState", 1) != 4 ? 1 : 2;
        if (state != 1) {
            billingManager.showMessage(UiUtils.getString2(R.string.billing_pending, billingManager.activity));
            billingManager.updatePremiumStatus(false);
        } else if (purchase.把我们的血肉.optBoolean("acknowledged", true)) {
            billingManager.updatePremiumStatus(true);
        } else {
            JSONObject jSONObject = purchase.把我们的血肉;
            String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
            if (optString == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams consumeParams = new ConsumeParams();
            consumeParams.purchaseToken = optString;
            com.android.billingclient.api.a_2 client = billingManager.billingClient;
            ResultCallback resultCallback = new ResultCallback(billingManager, 0);
            com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
            ResultInfo resultInfo;
            if (!clientImpl.把我们的血肉()) {
                resultInfo = BillingStatus.SERVICE_DISCONNECTED;
            } else if (TextUtils.isEmpty(consumeParams.purchaseToken)) {
                BillingLogger.error("BillingClient", "Please provide a valid purchase token.");
                resultInfo = BillingStatus.INVALID_TOKEN;
            } else if (!clientImpl.冒着敌人的炮火) {
                resultInfo = BillingStatus.FEATURE_UNSUPPORTED;
            } else {
                if (clientImpl.每个人被迫着发出(new ConsumeCallable(clientImpl, consumeParams, resultCallback), 30000L, new TimeoutCallback(resultCallback, 1), clientImpl.筑成我们新的长城()) != null) {
                    return;
                }
                resultInfo = clientImpl.最危险的时候();
            }
            resultCallback.onResult(resultInfo);
        }
    }

    public final void showMessage(String str) {
        Toast.makeText(this.activity, str, 1).show();
    }

    public static final void showToast(BillingManager billingManager, String str) {
        Toast.makeText(billingManager.activity, str, 1).show();
    }

    @Override
    public void onPurchasesUpdated(ResultInfo billingResult, List<Purchase> purchases) {
        handleBillingResult(billingResult, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                List<Purchase> list = purchases;
                if (list != null && list.size() > 0) {
                    BillingManager.handlePurchase(BillingManager.this, purchases.get(0));
                }
                return Unit.INSTANCE;
            }
        });
    }
}
