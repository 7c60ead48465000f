/*
 * Connects billing setup to the purchase check. When the client finishes setting up, the result
 * goes through BillingManager.handleBillingResult. Only on success does the listener ask for the
 * user's in-app purchases, with KnockData taking the answer. On failure the user just sees the
 * toast.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingManager billingManager;

    public BillingSetupListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        BillingManager billingManager = this.billingManager;
        // The query runs only inside the success action, so it is never sent after a failed setup.
        billingManager.handleBillingResult(billingResult, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                billingManager.billingClient.queryPurchasesAsync("inapp", new KnockData(billingManager, 1));
                return Unit.INSTANCE;
            }
        });
    }
}
