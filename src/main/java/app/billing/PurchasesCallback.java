/*
 * Forwards a purchases query result to BillingManager.handleBillingResult along with a
 * ProcessPurchasesTask holding the returned purchases. It differs from KnockData only in the task
 * it builds.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchasesCallback implements PurchasesResponseListener {
    public final int kind;
    public final BillingManager manager;

    public PurchasesCallback(BillingManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        manager.handleBillingResult(billingResult, new ProcessPurchasesTask(purchases, manager));
    }
}
