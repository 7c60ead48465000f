/*
 * RxJava Action that dismisses the AlertDialog it holds, and both kinds do the same. PayHandler
 * attaches it with doOnTerminate, so its loading dialog closes whether the payment chain completes
 * or fails.
 */
package app.billing;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.functions.Action;

public final class DismissRunnable implements Action {
    public final int kind;
    public final AlertDialog dialog;

    public DismissRunnable(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    /**
     * In PayHandler's chain this runs after observeOn, so dismiss is called on the main thread.
     */
    @Override
    public final void run() {
        DialogInterface dialogInterface;
        switch (kind) {
            case 0: {
                dialogInterface = dialog;
                final int defaultKind = CommodityFragment.defaultKind;
                dialogInterface.dismiss();
                return;
            }
            default: {
                dialogInterface = dialog;
                final int defaultKind = CommodityFragment.defaultKind;
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
