/*
 * Runnable that moves the owner's ViewPager2 to a fixed page: pageIndex 0 selects page 1, and any
 * other value selects page 3. It reads owner.viewPager only when run, and throws
 * UninitializedPropertyAccessException if that is still null.
 */
package app.shortcut2;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerTabRunnable implements Runnable {
    public final int pageIndex;
    public final AddShortcutTaskFragment owner;

    public ViewPagerTabRunnable(AddShortcutTaskFragment owner, int pageIndex) {
        this.pageIndex = pageIndex;
        this.owner = owner;
    }

    public final void run() {
        switch (this.pageIndex) {
            case 0:
                ViewPager2 viewPager = this.owner.viewPager;
                if (viewPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }

                // setCurrentItem with one argument scrolls smoothly to the page.
                viewPager.setCurrentItem(1);
                break;
            default:
                viewPager = this.owner.viewPager;
                if (viewPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }

                // Reached for every pageIndex other than 0.
                viewPager.setCurrentItem(3);
        }

    }
}
