/*
 * Item click listener for the drawer list. The clicked position indexes the list passed at
 * construction, and only a DrawerListItem found there changes the view model's appMode.
 */
package app.drawer;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public final class TaskChangeObserver implements OnItemClickListener {
    public final List<?> items;
    public final DrawerFragment drawer;

    public TaskChangeObserver(List<?> items, DrawerFragment drawer) {
        this.items = items;
        this.drawer = drawer;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Object item = items.get(position);
        if (item instanceof DrawerFragment.DrawerListItem) {
            drawer.getDrawerViewModel().appMode.setValue(((DrawerFragment.DrawerListItem) item).modeValue);
            // The mode is set either way, but the drawer closes only when the fragment has a
            // drawer layout.
            if (drawer.drawerLayout != null) {
                drawer.drawerLayout.closeDrawer(GravityCompat.START);
            }
        }
    }
}
