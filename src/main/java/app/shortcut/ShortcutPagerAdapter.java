/*
 * Feeds a ViewPager2 with one page fragment per category in the owner's list and passes each page
 * its category id in the arguments. Positions map to ids through the view model, and ids are
 * checked against the current list. This way pages follow their category when the list is
 * reordered and are dropped when it disappears.
 */
package app.shortcut;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import app.db.migration.CategoryEntity;

public final class ShortcutPagerAdapter extends FragmentStateAdapter {

    public final ShortcutFragment fragment;

    public ShortcutPagerAdapter(ShortcutFragment shortcutFragment) {
        super(shortcutFragment);
        this.fragment = shortcutFragment;
    }

    @Override
    public Fragment createFragment(int i) {
        ShortcutFragment shortcutFragment = this.fragment;
        int i2 = ShortcutFragment.defaultIndex;
        ItemListViewModel vm = shortcutFragment.getShortcutViewModel();
        int categoryId = vm.getItemIdAt(i);
        // Each page gets a one-entry bundle holding its category id under CATEGORY_ID.
        Fragment page = new shortcut.ShortcutFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("CATEGORY_ID", categoryId);
        page.setArguments(bundle);
        return page;
    }

    @Override
    public int getItemCount() {
        ShortcutFragment shortcutFragment = this.fragment;
        int i = ShortcutFragment.defaultIndex;
        List<CategoryEntity> list = shortcutFragment.getShortcutViewModel().items.getValue();
        // A list that is not loaded yet counts as zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int i) {
        ShortcutFragment shortcutFragment = this.fragment;
        int i2 = ShortcutFragment.defaultIndex;
        // The int category id, widened to long, becomes the stable page id that containsItem must
        // recognise.
        return shortcutFragment.getShortcutViewModel().getItemIdAt(i);
    }

    @Override
    public boolean containsItem(long j) {
        ShortcutFragment shortcutFragment = this.fragment;
        int i = ShortcutFragment.defaultIndex;
        ItemListViewModel vm = shortcutFragment.getShortcutViewModel();
        // Narrowing back to int undoes the widening in getItemId; a category with a null id never
        // matches.
        int i0 = (int) j;
        List<CategoryEntity> list = vm.items.getValue();
        if (list != null && !list.isEmpty()) {
            for (CategoryEntity next : list) {
                Integer num2 = next.id;
                if (num2 != null && num2.intValue() == i0) {
                    return true;
                }
            }
        }
        return false;
    }
}
