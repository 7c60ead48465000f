/*
 * Reacts to a LiveData value in one of two ways chosen by kind, with first and second holding the
 * objects each way needs. With kind 0, first is the drawer's item list and second its
 * DrawerFragment. The observed Integer mode marks the matching DrawerListItem as activated and
 * puts that item's title in the toolbar. It then redraws the list and swaps the child screen to
 * the class that SettingsStore.fragmentTypes maps the mode to. Any other kind treats first as a
 * CategoryManageFragment.CategoryAdapter and second as its RecyclerView, redrawing the list and
 * scrolling to the emitted category.
 */
package app.drawer;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.db.migration.CategoryEntity;
import app.navigation.Navigator;
import app.prefs.SettingsStore;
import app.shortcut.CategoryManageFragment;
import app.toolbar.ToolbarView;
import app.ui.task.UiActionRunnable;

import java.util.List;

public final class AppModeObserver implements Observer {
    /**
     * Selects the branch in onChanged; DrawerFragment passes 0 when it observes its appMode.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public AppModeObserver(Object obj1, Object obj2, int i) {
        this.kind = i;
        this.first = obj1;
        this.second = obj2;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                boolean activated;
                Iterable iterable = (List) this.first;
                DrawerFragment fragment = (DrawerFragment) this.second;
                Integer mode = (Integer) obj;
                int initialMode = DrawerFragment.initialMode;
                for (com.chad.library.adapter.base.entity.MultiItemEntity item : (Iterable<com.chad.library.adapter.base.entity.MultiItemEntity>) iterable) {
                    if (item instanceof DrawerFragment.DrawerListItem) {
                        DrawerFragment.DrawerListItem listItem = (DrawerFragment.DrawerListItem) item;
                        // A null mode matches no item, so every entry is deactivated; otherwise
                        // only items whose modeValue equals it are activated. For example, mode 5
                        // activates the wireless keyboard entry and clears every other entry,
                        // including one left active by an earlier value.
                        if (mode == null || listItem.modeValue != mode.intValue()) {
                            activated = false;
                        } else {
                            activated = true;
                        }
                        listItem.isActivated = activated;
                        if (listItem.isActivated) {
                            ToolbarView toolbar = fragment.toolbar;
                            if (toolbar == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                                throw null;
                            }
                            // Without a title switcher the title resource is set at once; with
                            // one, UiActionRunnable is posted to the fragment's main-thread
                            // handler and runs 300 ms later.
                            if (toolbar.getTitleSwitcher() == null) {
                                ToolbarView toolbar2 = fragment.toolbar;
                                if (toolbar2 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                                    throw null;
                                }
                                toolbar2.setTitleTextView(listItem.title);
                            } else {
                                fragment.handler.postDelayed(new UiActionRunnable(fragment, item, 1), 300L);
                            }
                        }
                    }
                }
                RecyclerView appModeList = fragment.appModeList;
                if (appModeList == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rvAppMode");
                    throw null;
                }
                // The flags were changed in place on the item objects, so a full refresh is needed
                // for convert to rebind setActivated on every row.
                RecyclerView.Adapter adapter = appModeList.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // A mode with no entry in fragmentTypes only updates the list and title; the child
                // container keeps its current screen.
                Class fragmentClass = SettingsStore.fragmentTypes.get(mode);
                if (fragmentClass != null) {
                    Navigator navigator = fragment.childNavigator;
                    if (navigator == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("childNavigator");
                        throw null;
                    }
                    navigator.replace(fragmentClass, null);
                    return;
                }
                return;
            }
            default: {
                CategoryManageFragment.CategoryAdapter categoryAdapter = (CategoryManageFragment.CategoryAdapter) this.first;
                RecyclerView view = (RecyclerView) this.second;
                CategoryEntity category = (CategoryEntity) obj;
                int orderStart = CategoryManageFragment.ORDER_START;
                // The emitted category is located by indexOf, which compares with equals against
                // the adapter's data, and the list scrolls to that position after the refresh.
                categoryAdapter.notifyDataSetChanged();
                view.smoothScrollToPosition(categoryAdapter.getData().indexOf(category));
                return;
            }
        }
    }
}
