package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Callback for a click on a whole item; position indexes the adapter.
 */
public interface OnItemClickListener {
    /**
     * callback method to be invoked when an item in this view has been clicked.
     *
     * @param adapter  the adapter
     * @param view     the view which has been clicked
     * @param position the position of the view in the adapter
     */
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
