package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Callback for a press-and-hold on an item; unlike the click callbacks it returns a boolean.
 */
public interface OnItemLongClickListener {
    /**
     * callback method to be invoked when an item in this view has been clicked and held.
     *
     * @param adapter  the adapter
     * @param view     the view which has been clicked
     * @param position the position of the view whose entry has been long clicked
     */
    boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
}
