/*
 * Turns a click into a billing query chosen by the action code; results return to the shared
 * manager via callbacks.
 */
package app.billing;

import android.view.View;

public final class ProClickListener implements View.OnClickListener {
	public final int action;
	public final BillingManager manager;

	public ProClickListener(BillingManager manager, int action) {
		this.action = action;
		this.manager = manager;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			// Action 0 queries owned "inapp" purchases.
			case 0: {
				BillingManager billing = manager;
				int defaultType = ProGoogleFragment.defaultType;
				billing.billingClient.queryPurchasesAsync("inapp", new PurchasesCallback(billing, 0));
				break;
			}

			// Any other action fetches product details using the manager's query parameters.
			default: {
				BillingManager billing = manager;
				int defaultType = ProGoogleFragment.defaultType;
				billing.billingClient.querySkuDetailsAsync(billing.productQueryParams, new ProductDetailsCallback(billing, 1));
				break;
			}
		}
	}
}
