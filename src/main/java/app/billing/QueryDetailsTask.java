/*
 * Handles a product details result as a deferred action. The first SkuDetails is posted to
 * BillingManager.productDetailsLiveData for observers. A missing or empty list instead shows the
 * product_invalidation toast and leaves the LiveData unchanged.
 */
package app.billing;

import app.ui.UiUtils;
import com.android.billingclient.api.SkuDetails;
import com.sysalin.wonderfultouch.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class QueryDetailsTask extends Lambda implements Function0 {
    public final BillingManager billingManager;
    public final List<SkuDetails> skuDetails;

    public QueryDetailsTask(List<SkuDetails> list, BillingManager billingManager2) {
        super(0);
        this.skuDetails = list;
        this.billingManager = billingManager2;
    }

    @Override
    public Object invoke() {
        List<SkuDetails> list = this.skuDetails;
        // Null is allowed here, unlike in the purchase tasks, and gives the same toast as an empty
        // list.
        if (list == null || list.size() <= 0) {
            BillingManager billingManager2 = this.billingManager;
            BillingManager.showToast(billingManager2, UiUtils.getString2(R.string.product_invalidation, billingManager2.activity));
        } else {
            // setValue delivers the value synchronously and must run on the main thread, as
            // LiveData requires.
            this.billingManager.productDetailsLiveData.setValue(this.skuDetails.get(0));
        }
        return Unit.INSTANCE;
    }
}
