/*
 * Wraps a Play Billing client for a single in-app product and turns billing outcomes into a stored
 * premium flag and user-facing toasts. The constructor builds the client with this object as its
 * purchase listener and prepares the product details query for later use. Every billing callback
 * goes through handleBillingResult, which runs a success action only for response code 0 and shows
 * a toast in every case. handlePurchase then sets the premium state from a purchase, and that
 * state lives in SettingsStore, so other parts of the app read the result from there.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.prefs.SettingsStore;
import app.ui.UiUtils;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.sysalin.wonderfultouch.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Receives purchase updates itself, because the constructor registers this instance as the
 * client's listener.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Used by the static helpers and task classes to consume purchases, query purchases and query
     * product details.
     */
    public BillingClient billingClient;
    public final Activity activity;
    /**
     * Left empty until QueryDetailsTask posts the first returned SkuDetails, so observers get
     * nothing before a successful details query.
     */
    public MutableLiveData<SkuDetails> productDetailsLiveData;
    /**
     * Built once and reused whenever details are requested, for example by RestorePurchasesTask
     * when no purchases exist.
     */
    public final SkuDetailsParams productQueryParams;

    public BillingManager(Activity activity) {
        this.activity = activity;
        // enablePendingPurchases lets purchases arrive in a non-purchased state, and
        // handlePurchase treats that state as not premium.
        this.billingClient = BillingClient.newBuilder(this.activity).setListener(this).enablePendingPurchases().build();
        // The single product id is copied into a plain ArrayList because setSkusList takes a list.
        ArrayList product_ids = CollectionsKt.arrayListOf(new String[]{"id_1"});
        ArrayList arrayList = new ArrayList(product_ids);
        // The type "inapp" limits the query to one-time products, not subscriptions.
        SkuDetailsParams queryParams = SkuDetailsParams.newBuilder().setSkusList(arrayList).setType("inapp").build();
        this.productQueryParams = queryParams;
        this.productDetailsLiveData = new MutableLiveData<>();
    }

    /**
     * Writes both an expiry record and the isPro flag, so anything that reads either one sees the
     * same state.
     */
    public final void updatePremiumStatus(boolean isPremium) {
        if (isPremium) {
            SettingsStore.Companion settingsStore = SettingsStore.Companion;
            // A fixed expiry record marks the grant; nothing here ever checks it against the
            // current time.
            settingsStore.setExpiry(new ExpiryData("2", "3000-01-01", false));
            settingsStore.getIsPro().setValue(Boolean.TRUE);
            return;
        }
        // The revoke branch stores a separate record and sets isPro to false.
        SettingsStore.Companion settingsStore2 = SettingsStore.Companion;
        settingsStore2.setExpiry(new ExpiryData("-1", "", true));
        settingsStore2.getIsPro().setValue(Boolean.FALSE);
    }

    /**
     * Returns nothing, and success runs synchronously before any message is built, so its side
     * effects happen even if building the toast fails.
     */
    public final void handleBillingResult(BillingResult billingResult, Function0<Unit> success) {
        String string;
        int responseCode = billingResult.getResponseCode();
        // Only codes 1, 2 and 3 get their own message text, and every other non-zero code,
        // including negative ones such as -1, uses purchase_error.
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
        // The toast is the localized text, a space and the code name. For example, code 1 gives
        // "<purchase_cancel text> USER_CANCELED", and code 0 gives " OK" because the text is
        // empty.
        StringBuilder builder = new StringBuilder();
        builder.append(string);
        builder.append(' ');
        switch (billingResult.getResponseCode()) {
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
            // Codes outside -3 to 8 leave only the localized text followed by a trailing space.
            default:
                string = "";
                break;
        }
        builder.append(string);
        showMessage(builder.toString());
    }

    /**
     * Static, and it needs a non-null manager: requireNonNull throws NullPointerException before
     * the purchase is read.
     */
    public static final void handlePurchase(BillingManager billingManager, Purchase purchase) {
        Objects.requireNonNull(billingManager);
        int state = purchase.getPurchaseState();
        // Purchase state 1 means purchased. Any other state, such as pending, shows
        // billing_pending and revokes premium.
        if (state != 1) {
            billingManager.showMessage(UiUtils.getString2(R.string.billing_pending, billingManager.activity));
            billingManager.updatePremiumStatus(false);
        } else if (purchase.isAcknowledged()) {
            billingManager.updatePremiumStatus(true);
        } else {
            // An unacknowledged purchase is consumed rather than granted here. ResultCallback with
            // code 0 receives the consume result asynchronously.
            String optString = purchase.getPurchaseToken();
            if (optString == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(optString).build();
            BillingClient client = billingManager.billingClient;
            ResultCallback resultCallback = new ResultCallback(billingManager, 0);
            // The token check above runs first, so a missing token throws before any request is
            // sent.
            client.consumeAsync(consumeParams, resultCallback);
        }
    }

    /**
     * Duration 1 is Toast.LENGTH_LONG.
     */
    public final void showMessage(String str) {
        Toast.makeText(this.activity, str, 1).show();
    }

    public static final void showToast(BillingManager billingManager, String str) {
        Toast.makeText(billingManager.activity, str, 1).show();
    }

    /**
     * Only the first purchase in the update is handled, and a null or empty list leads to the
     * toast alone.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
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
