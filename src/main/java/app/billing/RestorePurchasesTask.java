package app.billing;

import com.android.billingclient.api.Purchase;
import unit.Unit;
import function.Function0;
import lambda.Lambda;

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
        if (this.purchases.size() > 0) {
            BillingManager.handlePurchase(this.billingManager, this.purchases.get(0));
        } else {
            BillingManager billingManager = this.billingManager;
            billingManager.billingClient.不愿做奴隶的人们(billingManager.productQueryParams, new ResultCallback(billingManager, 2));
        }
        return Unit.INSTANCE;
    }
}
