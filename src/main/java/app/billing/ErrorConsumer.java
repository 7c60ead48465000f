/*
 * Error callback for RxJava chains on the purchase screen. accept receives the Throwable and shows
 * a Material alert containing its message. Kind 0 uses the activation-error title and a
 * PreferenceClickListener for the OK button. Any other kind uses the payment-error title and a
 * plain OK button. PayHandler uses kind 1.
 */
package app.billing;

import androidx.fragment.app.Fragment;

import com.sysalin.wonderfultouch.R;

import app.bluetooth.PreferenceClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final int kind;
    public final CommodityFragment fragment;

    public ErrorConsumer(CommodityFragment fragment, int kind){
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: {
                Fragment owner = fragment;
                // The cast assumes a Throwable, which is what doOnError supplies. A null message
                // shows the dialog without body text.
                Throwable error = (Throwable)t;
                final int defaultKind = CommodityFragment.defaultKind;
                // requireContext throws IllegalStateException if the fragment has detached before
                // the error arrives.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner.requireContext(), 0);
                builder.setTitle(R.string.active_error);
                String message = error.getMessage();
                builder.setMessage(message);
                builder.setPositiveButton(R.string.ok, PreferenceClickListener.CLICK_KIND_4);
                builder.show();
                return;
            }
            default: {
                Fragment owner = fragment;
                Throwable error = (Throwable)t;
                final int defaultKind = CommodityFragment.defaultKind;
                // The OK button has a null listener, so a click only closes the dialog.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner.requireContext(), 0);
                builder.setTitle(R.string.pay_error);
                String message = error.getMessage();
                builder.setMessage(message);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
                return;
            }
        }
    }
}
