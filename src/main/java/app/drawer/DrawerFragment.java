/*
 * Hosts the main screen: a DrawerLayout whose drawer lists the input modes and whose toolbar holds
 * navigation, devices and more buttons, all backed by an activity-scoped BluetoothHidViewModel.
 * onAttach registers the permission launcher and onCreateView builds the DrawerContainerView.
 * onViewCreated checks scan permissions on API 31 and later, starts Bluetooth, caches views in
 * fields, and wires the drawer lock, back callback, mode list and observers. The view model's
 * appMode decides which item is activated and which child screen shows, while HidStateListener
 * callbacks toggle the toolbar, status bar and fullscreen. Destroying the fragment disconnects the
 * view model.
 */
package app.drawer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import app.bluetooth.BluetoothHidViewModel;
import app.bluetooth.DismissClickListener;
import app.bluetooth.HidStateListener;
import app.bluetooth.MultiCallback;
import hashing.HashUtils;
import app.devices.ButtonAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.navigation.ChildNavigatorOwner;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;
import app.ui.UiUtils;
import app.ui.icon.ActionClickListener;
import app.drawer.TaskChangeObserver;
import app.toolbar.ToolbarView;
import app.navigation.FragmentNavigator;
import app.util.Permissions;

import java.util.ArrayList;
import java.util.List;

public final class DrawerFragment extends Fragment implements HidStateListener, ChildNavigatorOwner {
    public static final int initialMode;
    /**
     * This and the view fields below are assigned in onViewCreated; reading them while null throws
     * UninitializedPropertyAccessException with the field's name.
     */
    public RecyclerView appModeList;
    public androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public ToolbarView toolbar;
    public View statusBar;
    public OnBackPressedCallback onBackPressedCallback;
    /**
     * The view model is taken from the activity's store, so every fragment of that activity
     * requesting it this way gets the same instance, and it outlives this fragment.
     */
    public final kotlin.Lazy viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BluetoothHidViewModel.class),
            () -> requireActivity().getViewModelStore(),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            () -> requireActivity().getDefaultViewModelProviderFactory());
    public Navigator childNavigator;
    /**
     * Main-looper handler that AppModeObserver uses to post title updates 300 ms later.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in onAttach; PermissionDialogListener kind 0 launches it with
     * Permissions.SCAN_PERMISSIONS.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    static {
        initialMode = 0;
    }

    /**
     * Maps item type 0 to the section title row, 1 to a mode row and 2 to the divider, matching
     * the getItemType values of the three item classes below.
     */
    public static final class AppModeAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter {
        public AppModeAdapter() {
            super(null);
            addItemType(0, R.layout.item_drawer_list_title);
            addItemType(1, R.layout.item_drawer_list_app_mode);
            addItemType(2, R.layout.item_drawer_list_divider);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            com.chad.library.adapter.base.entity.MultiItemEntity item = (com.chad.library.adapter.base.entity.MultiItemEntity) o;
            // Dividers get no binding; mode rows show the title, a start icon and the activated
            // state that AppModeObserver sets.
            if (item instanceof DrawerListItem) {
                TextView textView = (TextView) baseViewHolder.getView(R.id.tv_app_mode);
                DrawerListItem listItem = (DrawerListItem) item;
                textView.setText(UiUtils.getString2(listItem.title, textView.getContext()));
                textView.setCompoundDrawablesWithIntrinsicBounds(listItem.icon, 0, 0, 0);
                textView.setActivated(listItem.isActivated);
            } else if (item instanceof DrawerListTitle) {
                TextView textView = (TextView) baseViewHolder.getView(R.id.drawer_list_title);
                textView.setText(UiUtils.getString2(((DrawerListTitle) item).title, textView.getContext()));
            }
        }
    }

    public static final class DrawerListDivider implements com.chad.library.adapter.base.entity.MultiItemEntity {
        public DrawerListDivider() {
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }

    public static final class DrawerListItem implements com.chad.library.adapter.base.entity.MultiItemEntity {
        /**
         * Always 1, the mode-row type registered in AppModeAdapter.
         */
        public final int itemType = 1;
        public final int title;
        public final int icon;
        public final int modeValue;
        /**
         * Mutable: AppModeObserver rewrites it on every appMode change.
         */
        public boolean isActivated;

        public DrawerListItem(int titleRes, int iconRes, int modeValue, boolean isActivated, int defaultsMask) {
            // Bit 4 of defaultsMask forces modeValue to -1 and bit 8 forces isActivated to false.
            // Mask 8, as used in onViewCreated, keeps the given mode and starts the item inactive;
            // mask 12 would give mode -1 and inactive.
            int mode = (defaultsMask & 4) != 0 ? -1 : modeValue;
            boolean activated = (defaultsMask & 8) != 0 ? false : isActivated;
            this.title = titleRes;
            this.icon = iconRes;
            this.modeValue = mode;
            this.isActivated = activated;
        }

        @Override
        public int getItemType() {
            return this.itemType;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DrawerListItem)) {
                return false;
            }
            DrawerListItem item = (DrawerListItem) other;
            if (this.title != item.title) {
                return false;
            }
            if (this.icon != item.icon) {
                return false;
            }
            if (this.modeValue != item.modeValue) {
                return false;
            }
            // Equality includes the mutable isActivated flag, so an item stops equalling an
            // otherwise identical one once its flag changes.
            return this.isActivated == item.isActivated;
        }

        @Override
        public int hashCode() {
            int hashCode = Integer.hashCode(this.title) * 31;
            // The hash mixes title, icon, modeValue and isActivated, so flipping isActivated
            // changes it; an item held in a hash-based collection must not be toggled.
            return HashUtils.combine(this.modeValue, HashUtils.combine(this.icon, hashCode, 31), 31) + (this.isActivated ? 1 : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("DrawerListItem(title=");
            builder.append(this.title);
            builder.append(", icon=");
            builder.append(this.icon);
            builder.append(", modeValue=");
            builder.append(this.modeValue);
            builder.append(", isActivated=");
            builder.append(this.isActivated);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class DrawerListTitle implements com.chad.library.adapter.base.entity.MultiItemEntity {
        public final int title;

        public DrawerListTitle(int i2) {
            this.title = i2;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DrawerListTitle)) {
                return false;
            }
            // Two titles are equal exactly when their string resource ids match.
            return this.title == ((DrawerListTitle) obj).title;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.title);
        }

        @Override
        public String toString() {
            return "DrawerListTitle(title=" + this.title + ')';
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root built in onCreateView is a DrawerContainerView, which is also used as the
        // DrawerLayout below.
        DrawerContainerView containerView = (DrawerContainerView) view;
        // Scan permissions are checked at runtime only on API 31 and later; older versions go
        // straight to ensureBluetoothEnabled.
        if (Build.VERSION.SDK_INT >= 31) {
            Activity activity = requireActivity();
            String[] permissions = Permissions.SCAN_PERMISSIONS;
            int length = permissions.length;
            boolean allGranted;
            int i = 0;
            while (true) {
                if (i >= length) {
                    allGranted = true;
                    break;
                }
                String permission = permissions[i];
                i++;
                // 0 is PERMISSION_GRANTED; the first permission not granted ends the loop with
                // allGranted false.
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) != 0) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                ensureBluetoothEnabled();
            } else {
                int length2 = permissions.length;
                boolean showRationale;
                int j = 0;
                while (true) {
                    if (j >= length2) {
                        showRationale = false;
                        break;
                    }
                    String permission = permissions[j];
                    j++;
                    if (activity.shouldShowRequestPermissionRationale(permission)) {
                        showRationale = true;
                        break;
                    }
                }
                // If the system asks for a rationale for any permission, only a long toast
                // appears. Otherwise a dialog offers to request the permissions, and OK goes
                // through PermissionDialogListener kind 0 to the launcher.
                if (showRationale) {
                    Toast.makeText(requireContext(), R.string.permission_rationale2, 1).show();
                } else {
                    Context requireContext = requireContext();
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext);
                    builder.setTitle(R.string.permission);
                    builder.setMessage(R.string.ensure_location2);
                    builder.setPositiveButton(R.string.ok, new PermissionDialogListener(this, 0));
                    builder.setNegativeButton(R.string.no, DismissClickListener.CLICK_KIND_4);
                    builder.show();
                }
            }
        } else {
            ensureBluetoothEnabled();
        }
        this.toolbar = containerView.getToolbar();
        this.drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) view;
        DrawerContentView drawerViewGroup = containerView.getDrawerViewGroup();
        if (drawerViewGroup == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("drawerView");
            throw null;
        }
        this.appModeList = drawerViewGroup.getRecyclerView();
        this.statusBar = containerView.getStatusBarView();
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Each mode's screen is placed in R.id.sub_container through the child fragment manager,
        // so those screens belong to this fragment.
        this.childNavigator = new FragmentNavigator(childFragmentManager, R.id.sub_container);
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
        drawerLayout.setStatusBarBackgroundColor(UiUtils.getColor(R.color.transparent, requireContext()));
        androidx.drawerlayout.widget.DrawerLayout drawerLayout2 = this.drawerLayout;
        if (drawerLayout2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
        // 1 is LOCK_MODE_LOCKED_CLOSED, so swiping cannot open the drawer; DrawerLockListener
        // unlocks it while open and locks it again on close.
        drawerLayout2.setDrawerLockMode(1);
        androidx.drawerlayout.widget.DrawerLayout drawerLayout3 = this.drawerLayout;
        if (drawerLayout3 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
        DrawerLockListener drawerListener = new DrawerLockListener(this);
        // registers the listener in the drawer's listener list
        drawerLayout3.addDrawerListener(drawerListener);
        this.onBackPressedCallback = new DrawerBackCallback(this);
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner owner = getViewLifecycleOwner();
        OnBackPressedCallback callback = this.onBackPressedCallback;
        if (callback == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
            throw null;
        }
        // The callback is bound to the view lifecycle, so it is removed when the view is
        // destroyed.
        dispatcher.addCallback(owner, callback);
        // AppModeObserver later changes isActivated on these item objects, then refreshes the
        // adapter. Mode values are: touchpad 0, presentation 1, shortcut 2, number pad 3, keyboard
        // 5, media 6 and global settings 10. These are the keys looked up in
        // SettingsStore.fragmentTypes.
        List items = kotlin.collections.CollectionsKt.listOf(new com.chad.library.adapter.base.entity.MultiItemEntity[]{
                new DrawerListTitle(R.string.mode),
                new DrawerListItem(R.string.touchpad, R.drawable.ic_click_tap_two, 0, false, 8),
                new DrawerListItem(R.string.shortcut_mode, R.drawable.ic_switch_access_shortcut, 2, false, 8),
                new DrawerListItem(R.string.wireless_keyboard, R.drawable.ic_action_keyboard, 5, false, 8),
                new DrawerListItem(R.string.number_pad, R.drawable.ic_dialpad, 3, false, 8),
                new DrawerListItem(R.string.presentation, R.drawable.ic_slide, 1, false, 8),
                new DrawerListItem(R.string.media, R.drawable.ic_movie, 6, false, 8),
                new DrawerListDivider(),
                new DrawerListItem(R.string.global_setting, R.drawable.ic_action_setting, 10, false, 8)
        });
        RecyclerView recyclerView2 = this.appModeList;
        if (recyclerView2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rvAppMode");
            throw null;
        }
        com.chad.library.adapter.base.BaseQuickAdapter adapter = new AppModeAdapter();
        adapter.setList(items);
        adapter.setOnItemClickListener(new TaskChangeObserver(items, this));
        recyclerView2.setAdapter(adapter);
        requireContext();
        recyclerView2.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext(), 1, false));
        // The list built by listOf never grows or shrinks, which setHasFixedSize relies on.
        recyclerView2.setHasFixedSize(true);
        // Each appMode value re-marks the active item, updates the title and swaps the child
        // screen through AppModeObserver kind 0.
        getDrawerViewModel().appMode.observe(getViewLifecycleOwner(), new AppModeObserver(items, this, 0));
        ToolbarView f1 = this.toolbar;
        if (f1 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        // The navigation button opens the drawer through DrawerClickListener kind 0.
        f1.addNavigationButton(R.drawable.ic_menu, new DrawerClickListener(this, 0));
        ToolbarView f2 = this.toolbar;
        if (f2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        ImageButton navigationView = f2.getNavigationView();
        if (navigationView != null) {
            navigationView.setTooltipText(requireContext().getResources().getString(R.string.navigation));
        }
        ToolbarView f4 = this.toolbar;
        if (f4 != null) {
            ActionClickListener devicesListener = new ActionClickListener(this, 3);
            // Any button already in this slot is removed first, so the slot holds only the new
            // devices button.
            AppCompatImageButton oldButton2 = f4.getMenuView2();
            if (oldButton2 != null) {
                f4.removeView(oldButton2);
            }
            Context context1 = f4.getContext();
            AppCompatImageButton button = new AppCompatImageButton(context1, null);
            int side = f4.getSide();
            int side1 = f4.getSide();
            // The button is square, using the toolbar's side value for both dimensions.
            button.setLayoutParams(new ViewGroup.LayoutParams(side, side1));
            button.setImageResource(R.drawable.ic_devices);
            button.setBackgroundResource(R.drawable.ripple_icon);
            button.setOnClickListener(devicesListener);
            f4.addView(button);
            f4.setMenuView2(button);
            f4.requestLayout();
            ToolbarView f6 = this.toolbar;
            if (f6 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            ImageButton menuView2 = f6.getMenuView2();
            if (menuView2 != null) {
                menuView2.setTooltipText(requireContext().getResources().getString(R.string.connect_to_device));
            }
            ToolbarView f7 = this.toolbar;
            if (f7 != null) {
                DrawerClickListener moreListener = new DrawerClickListener(this, 1);
                // The more button follows the same remove-then-add pattern and opens
                // MoreOptionsFragment through DrawerClickListener kind 1.
                AppCompatImageButton oldButton1 = f7.getMenuView1();
                if (oldButton1 != null) {
                    f7.removeView(oldButton1);
                }
                Context context2 = f7.getContext();
                AppCompatImageButton button2 = new AppCompatImageButton(context2, null);
                int side2 = f7.getSide();
                int side3 = f7.getSide();
                button2.setLayoutParams(new ViewGroup.LayoutParams(side2, side3));
                button2.setImageResource(R.drawable.ic_more_vert);
                button2.setBackgroundResource(R.drawable.ripple_icon);
                button2.setOnClickListener(moreListener);
                f7.addView(button2);
                f7.setMenuView1(button2);
                f7.requestLayout();
                ToolbarView f8 = this.toolbar;
                if (f8 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                ImageButton menuView1 = f8.getMenuView1();
                if (menuView1 != null) {
                    menuView1.setTooltipText(requireContext().getResources().getString(R.string.more));
                }
                // Both observers are tied to the view lifecycle, so they stop with the view.
                getDrawerViewModel().connectionState.observe(getViewLifecycleOwner(), new ButtonAction(this, 3));
                getDrawerViewModel().hidState.observe(getViewLifecycleOwner(), new MultiCallback(this, 1));
                return;
            }
            // Reached only if toolbar is null at this point.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity-scoped view model survives this fragment, so an open connection is closed
        // here when the fragment is destroyed.
        if (getDrawerViewModel().isConnected()) {
            getDrawerViewModel().disconnect();
        }
    }

    public final BluetoothHidViewModel getDrawerViewModel() {
        return (BluetoothHidViewModel) this.viewModel.getValue();
    }

    public final void ensureBluetoothEnabled() {
        // The adapter is switched on only when it is off and, on API 31 and later, only when
        // BLUETOOTH_CONNECT is granted; without that grant, enable is skipped.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled() && (Build.VERSION.SDK_INT < 31 || androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), "android.permission.BLUETOOTH_CONNECT") == 0)) {
            BluetoothAdapter.getDefaultAdapter().enable();
        }
        // connect runs in every case, whether or not enable was called.
        getDrawerViewModel().connect(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The whole view tree is built in code; the inflater, container and bundle are not used.
        return new DrawerContainerView(requireContext(), null, 0, 6);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // registerForActivityResult has to run on the fragment's initialization path, which
        // onAttach is part of; results go to MultiCallback kind 3.
        this.permissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), new MultiCallback(this, 3));
    }

    @Override
    public void onConnected(boolean flag) {
        ViewGroup toolbarView = this.toolbar;
        if (toolbarView != null) {
            // 0 is VISIBLE and 8 is GONE, so the toolbar shows only while the flag is true and
            // gives up its space otherwise.
            toolbarView.setVisibility(flag ? 0 : 8);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
    }

    @Override
    public void onDiscovering(boolean discovering) {
        if (this.statusBar != null) {
            // The status bar view is visible only while discovering is true.
            this.statusBar.setVisibility(discovering ? 0 : 8);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("statusBar");
            throw null;
        }
    }

    @Override
    public Navigator getChildNavigator() {
        Navigator navigator = this.childNavigator;
        if (navigator == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("childNavigator");
            throw null;
        }
        return navigator;
    }

    @Override
    public void onScreenOnChanged(boolean shown) {
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN
        if (shown) {
            // When shown is true the fullscreen flag is cleared; otherwise the activity window is
            // switched to fullscreen.
            requireActivity().getWindow().clearFlags(1024);
        } else {
            requireActivity().getWindow().addFlags(1024);
        }
    }
}
