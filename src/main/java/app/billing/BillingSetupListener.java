package app.billing;

import playbilling.SetupListener;
import playbilling.ResultInfo;
import unit.Unit;
import function.Function0;

public final class BillingSetupListener implements SetupListener {
    public final BillingManager billingManager;

    public BillingSetupListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(ResultInfo billingResult) {
        BillingManager billingManager = this.billingManager;
        billingManager.handleBillingResult(billingResult, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                billingManager.billingClient.起来("inapp", new KnockData(billingManager, 1));
                return Unit.INSTANCE;
            }
        });
    }
}
