/*
 * Serves both consume results and product details results, and routes each through
 * BillingManager.handleBillingResult.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 answers a consume request; any other kind answers a product details query.
 */
public final class ResultCallback implements ConsumeResponseListener, SkuDetailsResponseListener {
    public final int kind;
    public final BillingManager manager;

    public ResultCallback(BillingManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // After a consume result, the task handed to the manager calls updatePremiumStatus(true);
        // the purchase token is not passed on.
        manager.handleBillingResult(billingResult, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                manager.updatePremiumStatus(true);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        // A product details result instead goes to a QueryDetailsTask that holds the returned list
        // together with the manager.
        manager.handleBillingResult(billingResult, new QueryDetailsTask(skuDetails, manager));
    }
}
