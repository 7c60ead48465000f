/*
 * Restores a purchase from a query result. If any purchase exists, the first one goes through
 * BillingManager.handlePurchase. If none exists, premium is not changed here; product details are
 * requested instead, with ResultCallback code 2 taking the result.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class RestorePurchasesTask extends Lambda implements Function0 {
    public final BillingManager billingManager;
    public final List<Purchase> purchases;

    public RestorePurchasesTask(List<Purchase> list, BillingManager billingManager) {
        super(0);
        this.purchases = list;
        this.billingManager = billingManager;
    }

    @Override
    public Object invoke() {
        // The list must not be null, since size() is called without a check.
        if (this.purchases.size() > 0) {
            BillingManager.handlePurchase(this.billingManager, this.purchases.get(0));
        } else {
            BillingManager billingManager = this.billingManager;
            // Reuses the manager's prepared query, so the request always covers the same single
            // in-app product.
            billingManager.billingClient.querySkuDetailsAsync(billingManager.productQueryParams, new ResultCallback(billingManager, 2));
        }
        return Unit.INSTANCE;
    }
}
