/*
 * Updates a purchase view's buy button whenever product details arrive.
 */
package app.views;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.SkuDetails;
import com.sysalin.wonderfultouch.R;

public final class ViewObserver implements Observer<SkuDetails> {
    public final View view;
    public final int kind;

    public ViewObserver(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(SkuDetails skuDetails) {
        TextView buyButton = view.findViewById(R.id.buy_product);
        // The label is the pro_buy string, a space and the store's formatted price; each update
        // replaces the whole text.
        buyButton.setText(buyButton.getResources().getString(R.string.pro_buy) + " " + skuDetails.getPrice());
    }
}
