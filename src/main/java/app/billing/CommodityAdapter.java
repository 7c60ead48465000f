/*
 * Binds CommodityFragment.Commodity items into item_commodity cards for the commodity list. The
 * constructor registers a PayHandler for taps on each card's container and shows a ProgressBar
 * while the list is empty. convert then tints each card from the shared color array by position
 * and fills in the name, the optional description and the price.
 */
package app.billing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.sysalin.wonderfultouch.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.UiUtils;

public final class CommodityAdapter extends BaseQuickAdapter<CommodityFragment.Commodity, BaseViewHolder> {
    public final Integer[] colors;
    public CommodityAdapter(CommodityFragment fragment, Integer[] colors) {
        super(R.layout.item_commodity, null);
        this.colors = colors;
        // PayHandler only receives clicks from child views listed in addChildClickViewIds, so
        // commodity_container must stay registered for a tap to start a payment.
        this.setOnItemChildClickListener(new PayHandler(fragment));
        this.addChildClickViewIds(R.id.commodity_container);

        ProgressBar bar = new ProgressBar(fragment.requireContext());
        this.setEmptyView(bar);
    }

    @Override
    public void convert(BaseViewHolder helper, CommodityFragment.Commodity commodity){
        int pos = this.getData().indexOf(commodity);
        Integer[] tmpColors = this.colors;
        // Colors alternate by list position. With two colors, rows 0, 2 and 4 take colors[0], and
        // rows 1 and 3 take colors[1]. indexOf relies on Commodity.equals, so two equal items both
        // get the first one's position and color.
        int colorIndex = pos % tmpColors.length;
        Integer tmpColor = tmpColors[colorIndex];
        Context ct = this.getContext();
        int resolvedColor = UiUtils.getColor(tmpColor, ct);
        ColorStateList color = ColorStateList.valueOf(resolvedColor);
        View view = helper.getView(R.id.commodity_container);

        ((MaterialCardView)view).setBackgroundTintList(color);
        helper.setText(R.id.commodity_name, commodity.name);
        view = helper.getView(R.id.commodity_description);

        TextView tv = (TextView)view;
        int visible;
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty or null description collapses its row
        // instead of leaving a blank gap.
        if (TextUtils.isEmpty(commodity.description)) {
            visible = 8;
            tv.setVisibility(visible);
        } else {
            visible = 0;
            tv.setVisibility(visible);
            tv.setText(commodity.description);
        }

        // The float is concatenated as is, so a price of 30.0F shows as "30.0元".
        helper.setText(R.id.commodity_amount, commodity.price + "元");
    }
}
