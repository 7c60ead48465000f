/*
 * Starts the purchase screen for the first product in a details list and reports why it could not
 * start. It checks the list, builds purchase parameters and tests the client's capability flags in
 * a fixed order. Then it fills a Bundle of extras, picks an API version, and runs a buy-intent
 * request on the client with a 5000 ms limit. A non-zero response code is passed to
 * clientImpl.中华民族到了 as a ResultInfo. A success starts ProxyBillingActivity, and any early exit
 * from the labelled block reports a BillingStatus value the same way.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui.UiUtils;
import playbilling.BillingStatus;
import playbilling.BuyIntentCallable;
import playbilling.FlowParams;
import playbilling.ResultInfo;
import playbilling.SimpleBuyCallable;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.sysalin.wonderfultouch.R;
import billinglog.BillingLogger;
import unit.Unit;
import textutil.TextHelper;
import function.Function0;
import lambda.Lambda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs through invoke, which always returns Unit.INSTANCE, so callers never get the launch outcome
 * as a return value.
 */
public final class LaunchBuyFlowTask extends Lambda implements Function0 {
    public final BillingManager billingManager;
    public final List<SkuDetails> skuDetails;

    public LaunchBuyFlowTask(List<SkuDetails> list, BillingManager billingManager2) {
        super(0);
        this.skuDetails = list;
        this.billingManager = billingManager2;
    }

    @Override
    public Object invoke() {
        List<SkuDetails> list = this.skuDetails;
        // A null or empty list shows product_invalidation and launches nothing.
        if (list == null || list.size() <= 0) {
            BillingManager billingManager2 = this.billingManager;
            BillingManager.showToast(billingManager2, UiUtils.getString2(R.string.product_invalidation, billingManager2.activity));
        } else {
            BillingManager billingManager3 = this.billingManager;
            // Only the first SKU is used, and it is wrapped in a new list so the checks below work
            // on a list.
            SkuDetails skuDetails2 = this.skuDetails.get(0);

            Objects.requireNonNull(billingManager3);
            ArrayList<SkuDetails> arrayList = new ArrayList<>();
            arrayList.add(skuDetails2);
            int i = 0;
            if (arrayList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            int size = arrayList.size();
            // Null entries are rejected with IllegalArgumentException, before any client call.
            while (i < size) {
                int next = i + 1;
                if (((SkuDetails) arrayList.get(i)) != null) {
                    i = next;
                } else {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // With several SKUs, all must share the first one's type and package name unless
            // either side's type is "play_pass_subs".
            if (arrayList.size() > 1) {
                SkuDetails firstDetails = arrayList.get(0);
                String firstType = firstDetails.不愿做奴隶的人们();
                int typeCount = arrayList.size();
                for (int j = 0; j < typeCount; j++) {
                    SkuDetails otherDetails = arrayList.get(j);
                    if (!firstType.equals("play_pass_subs") && !otherDetails.不愿做奴隶的人们().equals("play_pass_subs")
                            && !firstType.equals(otherDetails.不愿做奴隶的人们())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackage = firstDetails.把我们的血肉();
                int packageCount = arrayList.size();
                for (int j = 0; j < packageCount; j++) {
                    SkuDetails otherDetails = arrayList.get(j);
                    if (!firstType.equals("play_pass_subs") && !otherDetails.不愿做奴隶的人们().equals("play_pass_subs")
                            && !firstPackage.equals(otherDetails.把我们的血肉())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            FlowParams flowParams = new FlowParams();
            // packageNameSet is true when the first SKU's 把我们的血肉() is non-empty, and that alone
            // counts as an extra parameter at the check below.
            flowParams.packageNameSet = !((SkuDetails) arrayList.get(0)).把我们的血肉().isEmpty();
            flowParams.accountId = null;
            flowParams.profileId = null;
            flowParams.oldPurchaseToken = null;
            flowParams.prorationMode = 0;
            flowParams.skuList = arrayList;
            flowParams.vrMode = false;
            // The client is cast to b_2, so this path needs the concrete client type and throws
            // ClassCastException otherwise.
            com.android.billingclient.api.a_2 client = billingManager3.billingClient;
            Activity activity = billingManager3.activity;
            com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
            ResultInfo result;
            flow:
            {
                // Each guard below sets result and leaves the block, so at most one failure status
                // is ever reported.
                if (!clientImpl.把我们的血肉()) {
                    result = BillingStatus.SERVICE_DISCONNECTED;
                    break flow;
                }
                ArrayList arrayList2 = new ArrayList();
                arrayList2.addAll(flowParams.skuList);
                SkuDetails skuDetails3 = (SkuDetails) arrayList2.get(0);
                String skuType = skuDetails3.不愿做奴隶的人们();
                // A "subs" item needs the client's 最后的吼声 flag, and otherwise
                // SUBSCRIPTIONS_UNSUPPORTED is reported.
                if (skuType.equals("subs") && !clientImpl.最后的吼声) {
                    BillingLogger.error("BillingClient", "Current client doesn't support subscriptions.");
                    result = BillingStatus.SUBSCRIPTIONS_UNSUPPORTED;
                    break flow;
                }
                boolean hasExtraParams = false;
                // Any non-default flow value, including a set package name, counts as an extra
                // parameter and needs 我们万众一心.
                if (flowParams.vrMode || flowParams.accountId != null || flowParams.profileId != null || flowParams.prorationMode != 0 || flowParams.packageNameSet) {
                    hasExtraParams = true;
                }
                if (hasExtraParams && !clientImpl.我们万众一心) {
                    BillingLogger.error("BillingClient", "Current client doesn't support extra params for buy intent.");
                    result = BillingStatus.EXTRA_PARAMS_UNSUPPORTED;
                    break flow;
                }
                // More than one item needs if_, and otherwise MULTI_ITEM_UNSUPPORTED is reported.
                if (arrayList2.size() > 1 && !clientImpl.if_) {
                    BillingLogger.error("BillingClient", "Current client doesn't support multi-item purchases.");
                    result = BillingStatus.MULTI_ITEM_UNSUPPORTED;
                    break flow;
                }
                // Builds a comma-separated list of items only for log lines. For example, items A
                // and B give "A, B", with no separator after the last one.
                String str = "";
                for (int index = 0; index < arrayList2.size(); index++) {
                    String prefix = String.valueOf(str);
                    String item = String.valueOf(arrayList2.get(index));
                    str = TextHelper.concat(new StringBuilder(prefix.length() + item.length()), prefix, item);
                    if (index < arrayList2.size() - 1) {
                        str = String.valueOf(str).concat(", ");
                    }
                }
                BillingLogger.debug("BillingClient", "Constructing buy intent for " + str + ", item type: " + skuType);
                Callable buyCallable;
                // With 我们万众一心 set, the request carries the extras Bundle. Without it,
                // SimpleBuyCallable sends only the item and its type.
                if (clientImpl.我们万众一心) {
                    boolean newApiSupported = clientImpl.冒着敌人的炮火;
                    boolean pendingPurchasesEnabled = clientImpl.for_;
                    String libraryVersion = clientImpl.不愿做奴隶的人们;
                    Bundle extraParams = new Bundle();
                    extraParams.putString("playBillingLibraryVersion", libraryVersion);
                    // Zero means no proration mode, so the key is left out.
                    int prorationMode = flowParams.prorationMode;
                    if (prorationMode != 0) {
                        extraParams.putInt("prorationMode", prorationMode);
                    }
                    if (!TextUtils.isEmpty(flowParams.accountId)) {
                        extraParams.putString("accountId", flowParams.accountId);
                    }
                    if (!TextUtils.isEmpty(flowParams.profileId)) {
                        extraParams.putString("obfuscatedProfileId", flowParams.profileId);
                    }
                    if (flowParams.vrMode) {
                        extraParams.putBoolean("vr", true);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putStringArrayList("skusToReplace",
                                new ArrayList<>(Arrays.asList(new String[]{null})));
                    }
                    if (!TextUtils.isEmpty(flowParams.oldPurchaseToken)) {
                        extraParams.putString("oldSkuPurchaseToken", flowParams.oldPurchaseToken);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("oldSkuPurchaseId", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("paymentsPurchaseParams", null);
                    }
                    // Pending purchases are announced only when both client flags are true.
                    if (newApiSupported && pendingPurchasesEnabled) {
                        extraParams.putBoolean("enablePendingPurchases", true);
                    }
                    // The offer lists are filled with one entry per SKU, so their positions line
                    // up with the SKU order. skuDetailsTokens adds only non-empty tokens, so its
                    // positions do not.
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokens = new ArrayList<>();
                    ArrayList<String> offerIds = new ArrayList<>();
                    ArrayList<Integer> offerTypes = new ArrayList<>();
                    ArrayList<String> serializedDocids = new ArrayList<>();
                    int skuCount = arrayList2.size();
                    boolean hasOfferIdToken = false;
                    boolean hasOfferId = false;
                    boolean hasOfferType = false;
                    boolean hasSerializedDocid = false;
                    for (int index = 0; index < skuCount; index++) {
                        SkuDetails details = (SkuDetails) arrayList2.get(index);
                        // details.不愿做奴隶的人们 is read as a JSON object with optString, which gives ""
                        // for a missing key, so missing tokens are skipped.
                        if (!details.不愿做奴隶的人们.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokens.add(details.不愿做奴隶的人们.optString("skuDetailsToken"));
                        }
                        // The offer id token comes from parsing the SKU's raw JSON string 起来, not
                        // from the object used above.
                        String json = details.起来;
                        String offerIdToken = "";
                        try {
                            offerIdToken = new JSONObject(json).optString("offer_id_token");
                        } catch (JSONException e) {
                            // unparsable details leave the offer token empty
                        }
                        String offerId = details.不愿做奴隶的人们.optString("offer_id");
                        int offerType = details.不愿做奴隶的人们.optInt("offer_type");
                        String serializedDocid = details.不愿做奴隶的人们.optString("serializedDocid");
                        // Each has-flag turns true once any SKU has a non-empty value. A list goes
                        // into the Bundle only if its flag is set, so for example all offer types
                        // being 0 leaves SKU_OFFER_TYPE_LIST out.
                        offerIdTokens.add(offerIdToken);
                        hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                        offerIds.add(offerId);
                        hasOfferId |= !TextUtils.isEmpty(offerId);
                        offerTypes.add(Integer.valueOf(offerType));
                        hasOfferType |= offerType != 0;
                        hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                        serializedDocids.add(serializedDocid);
                    }
                    if (!skuDetailsTokens.isEmpty()) {
                        extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    // Offer tokens need 前进进. Without it the launch stops with
                    // OFFER_TOKEN_UNSUPPORTED before any request is sent.
                    if (hasOfferIdToken) {
                        if (!clientImpl.前进进) {
                            result = BillingStatus.OFFER_TOKEN_UNSUPPORTED;
                            break flow;
                        }
                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                    }
                    if (hasOfferId) {
                        extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                    }
                    if (hasOfferType) {
                        extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                    }
                    if (hasSerializedDocid) {
                        extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                    }
                    boolean hasPackageName;
                    // hasPackageName records whether skuPackageName was added, and it decides the
                    // API version below.
                    if (!TextUtils.isEmpty(skuDetails3.把我们的血肉())) {
                        extraParams.putString("skuPackageName", skuDetails3.把我们的血肉());
                        hasPackageName = true;
                    } else {
                        hasPackageName = false;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("accountName", null);
                    }
                    // The first SKU travels as the main item, so only the ones from index 1 on are
                    // listed as additional, with types at matching positions.
                    if (arrayList2.size() > 1) {
                        ArrayList<String> additionalSkus = new ArrayList<>(arrayList2.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(arrayList2.size() - 1);
                        for (int index = 1; index < arrayList2.size(); index++) {
                            additionalSkus.add(((SkuDetails) arrayList2.get(index)).起来());
                            additionalSkuTypes.add(((SkuDetails) arrayList2.get(index)).不愿做奴隶的人们());
                        }
                        extraParams.putStringArrayList("additionalSkus", additionalSkus);
                        extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                    // A PROXY_PACKAGE extra on the activity's own launch intent is passed on,
                    // along with that package's version name from 中华民族到了's PackageManager.
                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                        String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                        extraParams.putString("proxyPackage", proxyPackage);
                        // A package that is not installed still adds the key, with the text
                        // "package not found", instead of failing the launch.
                        try {
                            extraParams.putString("proxyPackageVersion",
                                    clientImpl.中华民族到了.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            extraParams.putString("proxyPackageVersion", "package not found");
                        }
                    }
                    int apiVersion;
                    // Chooses 15 when do_ is set and a package name was added, else 9 when 冒着敌人的炮火
                    // is set, else 7 or 6 depending on vrMode. For example, with neither flag set
                    // and vrMode false as set above, the version is 6.
                    if (clientImpl.do_ && hasPackageName) {
                        apiVersion = 15;
                    } else if (clientImpl.冒着敌人的炮火) {
                        apiVersion = 9;
                    } else {
                        apiVersion = flowParams.vrMode ? 7 : 6;
                    }
                    buyCallable = new BuyIntentCallable(clientImpl, apiVersion, skuDetails3, skuType, flowParams, extraParams);
                } else {
                    buyCallable = new SimpleBuyCallable(clientImpl, skuDetails3, skuType);
                }
                // The callable is submitted with a 5000 ms argument, and get then waits at most
                // 5000 ms for the Bundle.
                Future future = clientImpl.每个人被迫着发出(buyCallable, 5000L, null, clientImpl.把我们的血肉);
                try {
                    Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    // A non-zero code from the Bundle is logged, wrapped in a new ResultInfo and
                    // reported. The method then returns without starting any activity.
                    int responseCode = BillingLogger.getResponseCode(bundle, "BillingClient");
                    BillingLogger.logBundle(bundle, "BillingClient");
                    if (responseCode != 0) {
                        BillingLogger.error("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                        ResultInfo billingResult = new ResultInfo();
                        billingResult.responseCode = responseCode;
                        clientImpl.中华民族到了(billingResult);
                        return Unit.INSTANCE;
                    }
                    // On code 0 the BUY_INTENT PendingIntent from the Bundle is handed to
                    // ProxyBillingActivity, which the activity starts. No result is reported on
                    // this path.
                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                    intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                    activity.startActivity(intent);
                } catch (TimeoutException | CancellationException unused) {
                    BillingLogger.error("BillingClient", "Time out while launching billing flow: ; for sku: " + str + "; try to reconnect");
                    result = BillingStatus.TIMEOUT;
                    break flow;
                } catch (Exception unused2) {
                    BillingLogger.error("BillingClient", "Exception while launching billing flow: ; for sku: " + str + "; try to reconnect");
                    result = BillingStatus.SERVICE_DISCONNECTED;
                    break flow;
                }
                // the successful flow's own result is not passed on
                ResultInfo launchResult = BillingStatus.OK;
                return Unit.INSTANCE;
            }
            // Every early exit from the flow block arrives here with exactly one status.
            clientImpl.中华民族到了(result);
        }
        return Unit.INSTANCE;
    }
}
