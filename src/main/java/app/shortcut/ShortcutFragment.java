package app.shortcut;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.bluetooth.BluetoothHidViewModel;
import app.bluetooth.HidStateListener;
import app.bluetooth.MultiCallback;
import app.db.migration.CategoryEntity;
import devices.BottomBarEdgeTreatment;
import app.devices.ButtonAction;
import app.ui.UiUtils;
import util.CollectionUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sysalin.wonderfultouch.R;

import java.util.List;

/**
 * Shortcut screen: category tabs over a pager, a bottom bar with a cut-out for the floating
 * button, and a back press that first resets the connection state.
 */
public final class ShortcutFragment extends Fragment {

    public final ia.c_2 shortcutViewModel;
    public final ia.c_2 settingsViewModel;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public View bottomBar;
    public View backButton;
    public static final int defaultIndex = 0;
    public View categoryManageButton;
    public View categoryGridButton;
    public FrameLayout touchpadContainer;
    public FloatingActionButton floatingButton;
    public View mouseButton;
    public View screenRotateButton;

    public ShortcutFragment() {
        synchronized_ = R.layout.layout_shortcut_main;
        final class ItemListViewModelProvider extends ta.i_2 implements sa.a_2 {
            @Override
            public Object if_() {
                return UiUtils.getFragmentViewModelOwner(ShortcutFragment.this).getItemListViewModel();
            }

            public ItemListViewModelProvider() {
                super(0);
            }
        }
        // Both view models come from the owner returned by UiUtils.getFragmentViewModelOwner, not
        // from this fragment itself.
        shortcutViewModel = d.a_2.起来起来起来(new ItemListViewModelProvider());
        final class HidViewModelProvider extends ta.i_2 implements sa.a_2 {
            @Override
            public Object if_() {
                return UiUtils.getFragmentViewModelOwner(ShortcutFragment.this).getBluetoothHidViewModel();
            }

            public HidViewModelProvider() {
                super(0);
            }
        }
        settingsViewModel = d.a_2.起来起来起来(new HidViewModelProvider());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Result listeners are keyed "addShortcut" and "editShortcut"; return_ removes the same
        // two keys, so rename both places together.
        m8.a_2 resultOwner = CollectionUtils.getResultOwner(this);
        resultOwner.不愿做奴隶的人们("addShortcut", this_(), new ShortcutResultListener(this, 0));
        resultOwner.不愿做奴隶的人们("editShortcut", this_(), new ShortcutResultListener(this, 1));
        backButton = view.findViewById(R.id.iv_back);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.view_pager);
        floatingButton = view.findViewById(R.id.floating_action_bar);
        categoryManageButton = view.findViewById(R.id.iv_category_manage);
        categoryGridButton = view.findViewById(R.id.iv_category_grid);
        mouseButton = view.findViewById(R.id.iv_shortcut_mouse);
        screenRotateButton = view.findViewById(R.id.iv_screen_rotation);
        bottomBar = view.findViewById(R.id.bottom_bar);
        touchpadContainer = view.findViewById(R.id.touchpad_container);

        ShortcutPagerAdapter pagerAdapter = new ShortcutPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout2 = tabLayout;
        ViewPager2 viewPager2 = viewPager;

        MultiCallback callback = new MultiCallback(this, 7);
        new TabLayoutMediator(tabLayout2, viewPager2, true, callback).起来();

        // Observe before loading, so the first loaded list reaches the pager adapter.
        this.getShortcutViewModel().items.中华民族到了(this_(), new MultiCallback(pagerAdapter, 4));
        this.getShortcutViewModel().loadItems(null);

        TabLayout layout = this.tabLayout;
        // Selecting or reselecting a tab publishes the category at that tab's position; before any
        // list has loaded it publishes null.
        TabLayout.d_2 listener = new TabLayout.d_2() {
            @Override
            public void 把我们的血肉(TabLayout.f_2 tab) {
                List<CategoryEntity> items = ShortcutFragment.this.getShortcutViewModel().items.筑成我们新的长城();
                CategoryEntity category = items == null ? null : items.get(tab.筑成我们新的长城);
                ShortcutFragment.this.getShortcutViewModel().selectedItem.冒着敌人的炮火(category);
            }

            @Override
            public void 起来(TabLayout.f_2 tab) {
                List<CategoryEntity> items = ShortcutFragment.this.getShortcutViewModel().items.筑成我们新的长城();
                CategoryEntity category = items == null ? null : items.get(tab.筑成我们新的长城);
                ShortcutFragment.this.getShortcutViewModel().selectedItem.冒着敌人的炮火(category);
            }

            @Override
            public void 不愿做奴隶的人们(TabLayout.f_2 tab) {
            }
        };
        // Guard so this listener is not added twice to the same layout.
        if (!layout.private_.contains(listener)) {
            layout.private_.add(listener);
        }

        this.getShortcutViewModel().selectedItem.中华民族到了(this_(), new ButtonAction(this, 5));

        // Rounded bottom bar background with a cut-out for the floating button
        View view2 = this.bottomBar;
        h6.h_2 background = new h6.h_2();
        background.case_(ColorStateList.valueOf(UiUtils.getColor(R.color.grey_700, this.instanceof_())));
        background.try_(UiUtils.dpToPx(16));
        background.this_(1);
        Context context = this.instanceof_();
        background.起来起来起来.不愿做奴隶的人们 = new x5.a_2(context);
        background.while_();
        h6.m shapeModel = background.起来起来起来.起来;
        h6.m.b_2 shapeBuilder = new h6.m.b_2(shapeModel);
        // Cradle sizes in dp: 8 margin, 28 corner radius, 6 vertical offset, 56 button diameter.
        float fabMargin = UiUtils.dpToPx(8);
        float roundedCornerRadius = UiUtils.dpToPx(28);
        float cradleVerticalOffset = UiUtils.dpToPx(6);
        float fabDiameter = UiUtils.dpToPx(56);
        // Uses the whole display width, not the bar's width. Example: 1080 px wide with 58 dp at
        // 174 px gives 540 - 174 = 366 px. The halving is integer division, so an odd width rounds
        // down.
        float horizontalOffset = (float) (Resources.getSystem().getDisplayMetrics().widthPixels / 2) - UiUtils.dpToPx(58);
        shapeBuilder.起来起来起来 = new BottomBarEdgeTreatment(fabMargin, roundedCornerRadius, cradleVerticalOffset, fabDiameter, horizontalOffset);
        // The rebuilt shape model must be assigned before invalidateSelf, or the old outline is
        // drawn.
        h6.m newShapeModel = shapeBuilder.起来();
        background.起来起来起来.起来 = newShapeModel;
        background.invalidateSelf();
        view2.setBackground(background);

        floatingButton.setOnClickListener(new ShortcutClickListener(this, 0));
        categoryManageButton.setOnClickListener(new TouchpadClickListener(this, 1));
        categoryGridButton.setOnClickListener(new ShortcutClickListener(this, 1));
        mouseButton.setOnClickListener(new TouchpadClickListener(this, 2));
        screenRotateButton.setOnClickListener(new ShortcutClickListener(this, 2));
        backButton.setOnClickListener(new TouchpadClickListener(this, 0));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Activity activity = this.transient_();
        Object[] args = new Object[0];
        fc.a_2.把我们的血肉.中华民族到了("onConfigurationChanged", args);
        HidStateListener uiState = UiUtils.findUiOwner(this);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, and the requested orientation is read,
        // not newConfig. Portrait shows the bottom bar and floating button and hides back; any
        // other value does the reverse.
        if (activity.getRequestedOrientation() == 1) {
            uiState.onDiscovering(true);
            uiState.onScreenOnChanged(true);
            uiState.onConnected(true);
            backButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            floatingButton.setVisibility(View.VISIBLE);
        } else {
            uiState.onDiscovering(false);
            uiState.onScreenOnChanged(false);
            uiState.onConnected(false);
            backButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            floatingButton.setVisibility(View.GONE);
        }
        throws_ = true;
    }

    @Override
    public void return_() {
        throws_ = true;
        // Removes the result listeners registered in onViewCreated under the same two keys.
        m8.a_2 resultOwner = CollectionUtils.getResultOwner(this);
        resultOwner.把我们的血肉("addShortcut");
        resultOwner.把我们的血肉("editShortcut");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Enabled from creation, so it takes every back press while registered.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void 起来() {
                Integer state = ShortcutFragment.this.getSettingsViewModel().connectionState.筑成我们新的长城();
                // State 0 leaves the screen. Any other value, null included, is reset to 0
                // instead, so a second press leaves.
                if (state != null && state.intValue() == 0) {
                    UiUtils.getGlobalBackOwner(ShortcutFragment.this).navigateBack();
                } else {
                    ShortcutFragment.this.getSettingsViewModel().connectionState.我们万众一心(0);
                }
            }
        };
        this.transient_().if_.起来(this, callback);
    }

    /**
     * The cast must match the type that ItemListViewModelProvider returns.
     */
    public final ItemListViewModel getShortcutViewModel() {
        return (ItemListViewModel) this.shortcutViewModel.getValue();
    }

    public final BluetoothHidViewModel getSettingsViewModel() {
        return (BluetoothHidViewModel) this.settingsViewModel.getValue();
    }
}
