/*
 * Fragment that shows shortcut categories as tabbed ViewPager2 pages and gets its two view models
 * lazily from the owner found by UiUtils. onViewCreated binds the views and registers the
 * "addShortcut" and "editShortcut" result listeners, which onDestroyView clears. It links the tabs
 * to the pager and publishes the chosen tab's CategoryEntity to selectedItem. It also builds the
 * bottom bar background and attaches the button listeners. Orientation changes show or hide the
 * bar, and a back press resets connectionState to 0 before the global back action can run.
 */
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
import app.navigation.FragmentNavigator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sysalin.wonderfultouch.R;

import java.util.List;

public final class ShortcutFragment extends Fragment {

    /**
     * Resolved only on the first getShortcutViewModel() call, through getSettingsStore() of the
     * fragment's view model owner, and cast to ItemListViewModel.
     */
    public final kotlin.Lazy shortcutViewModel;
    /**
     * Resolved only on the first getSettingsViewModel() call, through getHidViewModel(), and cast
     * to BluetoothHidViewModel.
     */
    public final kotlin.Lazy settingsViewModel;
    /**
     * The view fields below are null until onViewCreated assigns them, so every handler that
     * touches them relies on the view already existing.
     */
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
        // Passing the layout id lets Fragment inflate layout_shortcut_main itself; onViewCreated
        // then looks up the views inside it.
        super(R.layout.layout_shortcut_main);
        final class ItemListViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                return UiUtils.getFragmentViewModelOwner(ShortcutFragment.this).getSettingsStore();
            }

            public ItemListViewModelProvider() {
                super(0);
            }
        }
        // Lazy keeps the owner lookup out of the constructor, where the fragment has no host yet;
        // the lookup happens on first use.
        shortcutViewModel = kotlin.LazyKt.lazy(new ItemListViewModelProvider());
        final class HidViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                return UiUtils.getFragmentViewModelOwner(ShortcutFragment.this).getHidViewModel();
            }

            public HidViewModelProvider() {
                super(0);
            }
        }
        settingsViewModel = kotlin.LazyKt.lazy(new HidViewModelProvider());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        androidx.fragment.app.FragmentResultOwner resultOwner = FragmentNavigator.of(this);
        // Both listeners are the same class, and the integer tells the two instances apart; they
        // are tied to the view lifecycle owner.
        resultOwner.setFragmentResultListener("addShortcut", getViewLifecycleOwner(), new ShortcutResultListener(this, 0));
        resultOwner.setFragmentResultListener("editShortcut", getViewLifecycleOwner(), new ShortcutResultListener(this, 1));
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

        // The adapter must be set before the mediator is attached, because
        // TabLayoutMediator.attach throws if the ViewPager2 has no adapter.
        ShortcutPagerAdapter pagerAdapter = new ShortcutPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout2 = tabLayout;
        ViewPager2 viewPager2 = viewPager;

        MultiCallback callback = new MultiCallback(this, 7);
        // The callback serves as the mediator's tab configuration strategy for each tab;
        // autoRefresh true rebuilds the tabs when the adapter's data changes.
        new TabLayoutMediator(tabLayout2, viewPager2, true, callback).attach();

        // Changes to the category list go to an observer bound to the pager adapter, and the
        // observer is registered before loadItems so it receives the loaded list.
        this.getShortcutViewModel().items.observe(getViewLifecycleOwner(), new MultiCallback(pagerAdapter, 4));
        this.getShortcutViewModel().loadItems(null);

        TabLayout layout = this.tabLayout;
        // Selecting and reselecting do the same thing: they look up the CategoryEntity at the
        // tab's position. If the list has not loaded yet they publish null.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                List<CategoryEntity> items = ShortcutFragment.this.getShortcutViewModel().items.getValue();
                CategoryEntity category = items == null ? null : items.get(tab.getPosition());
                ShortcutFragment.this.getShortcutViewModel().selectedItem.setValue(category);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                List<CategoryEntity> items = ShortcutFragment.this.getShortcutViewModel().items.getValue();
                CategoryEntity category = items == null ? null : items.get(tab.getPosition());
                ShortcutFragment.this.getShortcutViewModel().selectedItem.setValue(category);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        layout.addOnTabSelectedListener(listener);

        // The observer of the selected category is created with the fragment and the number 5.
        this.getShortcutViewModel().selectedItem.observe(getViewLifecycleOwner(), new ButtonAction(this, 5));

        // Rounded bottom bar background with a cut-out for the floating button
        View view2 = this.bottomBar;
        MaterialShapeDrawable background = new MaterialShapeDrawable();
        background.setFillColor(ColorStateList.valueOf(UiUtils.getColor(R.color.grey_700, this.requireContext())));
        background.setCornerSize(UiUtils.dpToPx(16));
        background.setShadowCompatibilityMode(1);
        Context context = this.requireContext();
        background.initializeElevationOverlay(context);
        ShapeAppearanceModel shapeModel = background.getShapeAppearanceModel();
        ShapeAppearanceModel.Builder shapeBuilder = new ShapeAppearanceModel.Builder(shapeModel);
        // These dp sizes go to BottomBarEdgeTreatment to shape the cut-out along the top edge.
        float fabMargin = UiUtils.dpToPx(8);
        float roundedCornerRadius = UiUtils.dpToPx(28);
        float cradleVerticalOffset = UiUtils.dpToPx(6);
        float fabDiameter = UiUtils.dpToPx(56);
        // The half width is computed in integer pixels before 58 dp is subtracted, so an odd width
        // loses half a pixel: 1081 px gives 540. It uses the system display metrics, not the
        // fragment's resources.
        float horizontalOffset = (float) (Resources.getSystem().getDisplayMetrics().widthPixels / 2) - UiUtils.dpToPx(58);
        shapeBuilder.setTopEdge(new BottomBarEdgeTreatment(fabMargin, roundedCornerRadius, cradleVerticalOffset, fabDiameter, horizontalOffset));
        ShapeAppearanceModel newShapeModel = shapeBuilder.build();
        background.setShapeAppearanceModel(newShapeModel);
        background.invalidateSelf();
        view2.setBackground(background);

        // The floating, grid and rotate buttons share ShortcutClickListener, and the manage, mouse
        // and back buttons share TouchpadClickListener; each instance gets its own integer.
        floatingButton.setOnClickListener(new ShortcutClickListener(this, 0));
        categoryManageButton.setOnClickListener(new TouchpadClickListener(this, 1));
        categoryGridButton.setOnClickListener(new ShortcutClickListener(this, 1));
        mouseButton.setOnClickListener(new TouchpadClickListener(this, 2));
        screenRotateButton.setOnClickListener(new ShortcutClickListener(this, 2));
        backButton.setOnClickListener(new TouchpadClickListener(this, 0));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Activity activity = this.requireActivity();
        Object[] args = new Object[0];
        timber.log.Timber.d("onConfigurationChanged", args);
        HidStateListener uiState = UiUtils.findUiOwner(this);
        // The choice comes from the activity's requested orientation, not newConfig; 1 is the
        // portrait constant, and any other value takes the second branch.
        if (activity.getRequestedOrientation() == 1) {
            // In portrait all three listener calls get true, the back button is hidden and the
            // bottom bar and floating button are shown; the other branch reverses each of these.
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
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These two removals match the two listeners registered in onViewCreated.
        androidx.fragment.app.FragmentResultOwner resultOwner = FragmentNavigator.of(this);
        resultOwner.clearFragmentResultListener("addShortcut");
        resultOwner.clearFragmentResultListener("editShortcut");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The first back press resets connectionState to 0, even when it is null; only a press
        // made while it is already 0 runs the global back action.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Integer state = ShortcutFragment.this.getSettingsViewModel().connectionState.getValue();
                if (state != null && state.intValue() == 0) {
                    UiUtils.getGlobalBackOwner(ShortcutFragment.this).execute();
                } else {
                    ShortcutFragment.this.getSettingsViewModel().connectionState.setValue(0);
                }
            }
        };
        // Using the fragment as the lifecycle owner removes the callback when the fragment is
        // destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public final ItemListViewModel getShortcutViewModel() {
        return (ItemListViewModel) this.shortcutViewModel.getValue();
    }

    public final BluetoothHidViewModel getSettingsViewModel() {
        return (BluetoothHidViewModel) this.settingsViewModel.getValue();
    }
}
