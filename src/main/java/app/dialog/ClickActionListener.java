/*
 * Handles two kinds of click, picked by type. Type 0 forwards the click to a ShortcutBarView along
 * with a Context and an image view. Any other type moves a ViewPager2 guide one page forward with
 * a 300 ms eased scroll animation. If the pager already shows the adapter's last item, it instead
 * navigates the guide fragment to DrawerFragment. The three Object fields hold different types in
 * each mode and are cast in onClick, so callers must pass them in the order that matches the type.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

import android.animation.ValueAnimator;

import app.connection.guide.ConnectionGuideFragment;
import app.connection.guide.PagerFlingListener;
import app.connection.guide.PagerScrollUpdater;
import app.drawer.DrawerFragment;
import app.navigation.FragmentNavigator;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Mode switch: 0 selects the shortcut bar path, and every other value selects the pager path.
     */
    public final int type;
    public final Object owner;
    public final Object context;
    public final Object extra;

    public ClickActionListener(ViewGroup viewGroup, Object obj, Object obj2, int i) {
        this.type = i;
        this.owner = viewGroup;
        this.context = obj;
        this.extra = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            ViewPager2 viewPager2 = (ViewPager2) this.owner;
            com.chad.library.adapter.base.BaseQuickAdapter multiTypeAdapter = (com.chad.library.adapter.base.BaseBinderAdapter) this.context;
            ConnectionGuideFragment connectionGuideFragment = (ConnectionGuideFragment) this.extra;
            int i2 = ConnectionGuideFragment.INITIAL_PAGE;
            // The last page is the data size minus one. With three guide pages, a click on item 2
            // leaves the guide instead of animating.
            if (viewPager2.getCurrentItem() == multiTypeAdapter.getData().size() - 1) {
                FragmentNavigator.of(connectionGuideFragment).navigate(DrawerFragment.class, null);
                return;
            }
            int currentItem = viewPager2.getCurrentItem() + 1;
            AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
            int width = viewPager2.getWidth();
            // The target is always one page ahead, so the animated range is one page width: 0 to
            // 1080 px on a pager 1080 px wide.
            ValueAnimator ofInt = ValueAnimator.ofInt(0, (currentItem - viewPager2.getCurrentItem()) * width);
            // Each click gets a new IntRef starting at 0, so nothing carries over from one
            // animation to the next.
            kotlin.jvm.internal.Ref.IntRef previous = new kotlin.jvm.internal.Ref.IntRef();
            ofInt.addUpdateListener(new PagerScrollUpdater(previous, viewPager2));
            ofInt.addListener(new PagerFlingListener(viewPager2));
            ofInt.setInterpolator(accelerateDecelerateInterpolator);
            ofInt.setDuration(300L);
            ofInt.start();
            return;
        }
        ((ShortcutBarView) this.owner).onShortcutButtonClicked((Context) this.context, (androidx.appcompat.widget.AppCompatImageView) this.extra);
    }
}
