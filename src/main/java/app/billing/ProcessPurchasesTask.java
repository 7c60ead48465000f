/*
 * Handles the result of a purchase query as a deferred action. If the list is not empty, the first
 * purchase goes to BillingManager.handlePurchase. If it is empty, premium is revoked and the user
 * is told nothing was bought. Other entries are ignored.
 */
package app.billing;

import app.ui.UiUtils;
import com.android.billingclient.api.Purchase;
import com.sysalin.wonderfultouch.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ProcessPurchasesTask extends Lambda implements Function0 {
    public final BillingManager billingManager;
    public final List<Purchase> purchases;

    public ProcessPurchasesTask(List<Purchase> list, BillingManager billingManager) {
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
            // Premium is revoked before the toast, so the stored state is already false when the
            // message appears.
            this.billingManager.updatePremiumStatus(false);
            BillingManager billingManager = this.billingManager;
            BillingManager.showToast(billingManager, UiUtils.getString2(R.string.billing_not_purchase, billingManager.activity));
        }
        return Unit.INSTANCE;
    }
}
