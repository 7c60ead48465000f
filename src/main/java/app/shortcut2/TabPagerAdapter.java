/*
 * ViewPager2 adapter whose pages come from the owning AddShortcutTaskFragment. createFragment
 * returns the owner's fragment at that position, and the page count is the length of the owner's
 * tabItems, so the two must agree in size.
 */
package app.shortcut2;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public final AddShortcutTaskFragment owner;

    public TabPagerAdapter(AddShortcutTaskFragment owner) {
        super(owner);
        this.owner = owner;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int i) {
        return this.owner.fragments.get(i);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        Integer[] numArr = this.owner.tabItems;
        if (numArr != null) {
            return numArr.length;
        }
        // If tabItems has not been set yet, this throws UninitializedPropertyAccessException
        // rather than reporting zero pages.
        Intrinsics.throwUninitializedPropertyAccessException("tabItems");
        throw null;
    }
}
