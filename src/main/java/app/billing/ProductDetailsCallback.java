/*
 * Handles a product details query result by handing BillingManager.handleBillingResult a task that
 * starts the purchase. That task shows a product_invalidation toast when no details came back, and
 * otherwise launches the billing flow for the first entry on the manager's activity.
 */
package app.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import app.ui.UiUtils;
import com.sysalin.wonderfultouch.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProductDetailsCallback implements SkuDetailsResponseListener {
    public final int kind;
    public final BillingManager manager;

    public ProductDetailsCallback(BillingManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        manager.handleBillingResult(billingResult, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A null list and an empty list both end in the toast, so launchBillingFlow is
                // never called without details.
                if (skuDetails == null || skuDetails.size() <= 0) {
                    BillingManager.showToast(manager, UiUtils.getString2(R.string.product_invalidation, manager.activity));
                } else {
                    // Only index 0 is bought; any further entries in the list are ignored.
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails.get(0)).build();
                    manager.billingClient.launchBillingFlow(manager.activity, flowParams);
                }
                return Unit.INSTANCE;
            }
        });
    }
}
