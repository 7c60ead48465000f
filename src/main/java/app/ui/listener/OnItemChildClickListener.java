package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Callback for a click on a view inside an item, not the item itself.
 */
public interface OnItemChildClickListener {
    /**
     * callback method to be invoked when a view of an item has been clicked.
     *
     * @param adapter  the adapter
     * @param view     the view which has been clicked
     * @param position the position of the view in the adapter
     */
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
