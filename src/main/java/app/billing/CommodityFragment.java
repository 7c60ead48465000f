/*
 * Purchase screen. onViewCreated fills the feature list, builds a CommodityAdapter with two
 * alternating teal tints and loads a single fixed commodity priced 30.0. It also hooks up the
 * contact, already-bought and Google Pay buttons. Tapping a commodity row is handled by PayHandler
 * through the adapter. The adapter field must be assigned before setList is called on it.
 * Commodity is the row value type and is compared by all six of its fields.
 */
package app.billing;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import app.ui.icon.ActionClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import kotlin.collections.ArraysKt;
import app.bluetooth.LongPrefUtils;
import hashing.HashUtils;
import androidx.appcompat.app.AppCompatDelegate;
import kotlin.jvm.internal.Intrinsics;
import app.strings.StringDecoder;

public final class CommodityFragment extends Fragment {
    public static final int $stable = 0;
    /**
     * Assigned in onViewCreated and null until the view has been created.
     */
    public BaseQuickAdapter<Commodity, BaseViewHolder> adapter;
    public final static int defaultKind=0;

    public CommodityFragment() {
        super(R.layout.layout_pro_commodity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (Intrinsics.areEqual("stable", "canary")) {
            AppCompatDelegate.setDefaultNightMode(2);
        }
        // The feature list gets a LinearLayoutManager built from the RecyclerView's own context,
        // so its rows are stacked vertically.
        RecyclerView features = (RecyclerView) this.requireView().findViewById(R.id.feature_description);
        features.setAdapter(new FeatureAdapter());
        features.setLayoutManager(new LinearLayoutManager(features.getContext()));
        // Two color resource ids, teal_700 then teal_500. CommodityAdapter cycles through them by
        // row position.
        Integer[] colors = new Integer[2];
        Integer firstColor = R.color.teal_700;
        int visibility = 0;
        colors[0] = firstColor;
        colors[1] = R.color.teal_500;
        ((RecyclerView) this.requireView().findViewById(R.id.rv_commodity)).setAdapter(this.adapter = new CommodityAdapter(this, colors));
        BaseQuickAdapter<Commodity, BaseViewHolder> currentAdapter = this.adapter;
        if (currentAdapter == null) {
            // Intrinsics.throwNpe always throws. The following throw null only lets the compiler
            // see that this branch cannot continue.
            Intrinsics.throwNpe(StringDecoder.decodeString(-232258045492638L));
            throw null;
        }
        // The list holds one Commodity priced 30.0 with quantity 0. PayHandler appends its id to
        // the payment request URL when the row is tapped.
        currentAdapter.setList(ArraysKt.toList(new Commodity[]{new Commodity(StringDecoder.decodeString(-232356829740446L),
                StringDecoder.decodeString(-232348239805854L), StringDecoder.decodeString(-232369714642334L),
                30.0F, StringDecoder.decodeString(-232395484446110L), 0)}));
        // Kind 0 makes ClickAction open a feedback email. The Google Pay switch below uses kind 1,
        // which navigates instead.
        view.findViewById(R.id.contact_to_author).setOnClickListener(new ClickAction(this, 0));
        view.findViewById(R.id.already_buy).setOnClickListener(new ActionClickListener(this, 4));
        View googlePay = view.findViewById(R.id.switch_to_google_pay);
        googlePay.setOnClickListener(new ClickAction(this, 1));
        // 8 is View.GONE. Because the two literals compare equal, the Google Pay switch is hidden
        // and the visibility value 0 is left to the other branch.
        googlePay.setVisibility(Intrinsics.areEqual("stable", "stable") ? 8 : visibility);
    }

    /**
     * Immutable row model. equals and hashCode cover all six fields, so CommodityAdapter's indexOf
     * matches any row with the same values.
     */
    public static final class Commodity {
        public final String id;
        public final String name;
        public final String description;
        public final float price;
        public final String tag;
        public final int quantity;

        public Commodity(String id, String name, String description, float price, String tag, int quantity) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.price = price;
            this.tag = tag;
            this.quantity = quantity;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Commodity)) {
                return false;
            }
            Commodity that = (Commodity) other;
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.description, that.description)) {
                return false;
            }
            // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike
            // ==.
            if (Float.compare(this.price, that.price) != 0) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tag, that.tag)) {
                return false;
            }
            return this.quantity == that.quantity;
        }

        @Override
        public int hashCode() {
            // Starts from id's hash, so id must not be null here. Each following field is then
            // passed with multiplier 31 to the hashing helpers, in declaration order.
            int value = this.id.hashCode();
            value = HashUtils.combine(this.name, value * 31, 31);
            value = HashUtils.combine(this.description, value, 31);
            value = LongPrefUtils.hashMix(this.price, value, 31);
            value = HashUtils.combine(this.tag, value, 31);
            // quantity's hash is added last without a multiplier.
            value += Integer.hashCode(this.quantity);
            return value;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Each field value follows its encoded label string, and a closing parenthesis ends
            // the text.
            builder.append(StringDecoder.decodeString(-232631707647390L)).append(this.id);
            builder.append(StringDecoder.decodeString(-232674657320350L)).append(this.name);
            builder.append(StringDecoder.decodeString(-232571578105246L)).append(this.description);
            builder.append(StringDecoder.decodeString(-232782031502750L)).append(this.price);
            builder.append(StringDecoder.decodeString(-232807801306526L)).append(this.tag);
            builder.append(StringDecoder.decodeString(-232721901960606L)).append(this.quantity).append(')');
            return builder.toString();
        }
    }
}
