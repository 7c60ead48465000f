/*
 * Shows the touch pad settings screen: a small preview pad with a single close icon above a list
 * of ten setting rows. The adapter gets a binder for each row class in the constructor.
 * onViewCreated builds the rows from current SettingsStore values, each wired to a listener that
 * writes changes back. The close icon and the back button both navigate up. The HID view model
 * comes from the activity's store and factory, so it is the activity's shared instance;
 * pushTouchSettings sends three stored values to it.
 */
package touchpad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalin.wonderfultouch.R;

import java.util.List;

import com.chad.library.adapter.base.BaseBinderAdapter;
import app.draleren.CheckedChangeListener;
import app.bluetooth.BluetoothHidViewModel;
import app.devices.ClickDispatcher;
import app.dialog.SliderChangeListener;
import app.prefs.SettingsStore;
import app.settings.PreferenceToggleListener;
import app.toolbar.TouchMenu;
import app.toolbar.TouchMenuItem;
import app.ui.UiUtils;
import app.navigation.NavigationMode;
import com.google.android.material.transition.MaterialContainerTransform;
import app.navigation.FragmentNavigator;

public final class TouchSettingsFragment extends androidx.fragment.app.Fragment {
    public static final int HAPTIC;
    /**
     * The store, creation extras and factory all come from requireActivity(). The model is
     * therefore activity-scoped, and it is first built on getValue(), which must happen while the
     * fragment is attached.
     */
    public final kotlin.Lazy viewModelLazy = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BluetoothHidViewModel.class),
            new ViewModelStoreProvider(this), () -> this.requireActivity().getDefaultViewModelCreationExtras(), new ViewModelFactoryProvider(this));
    /**
     * Created once per fragment instance, so it outlives view recreation; each onViewCreated
     * replaces its contents with setList.
     */
    public final BaseBinderAdapter adapter;

    static {
        HAPTIC = 0;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        // The view is built in code, so inflater and parent go unused. Mask 6 makes the layout use
        // 0 as its style attribute.
        TouchSettingsLayout t = new TouchSettingsLayout(this.requireContext(), null, 0, 6);
        return t;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The container transform draws in R.id.sub_container for 300 ms with a transparent scrim.
        // It matches the preview pad through the transition name set in onViewCreated.
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setDrawingViewId(R.id.sub_container);
        transform.setDuration(300L);
        transform.setScrimColor(0);
        this.setSharedElementEnterTransition(transform);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        TouchSettingsLayout viewGroup = (TouchSettingsLayout)v;
        TouchMenu touchMenu = viewGroup.getSimpleTouchPadViewGroup().getTouchMenu();
        touchMenu.setIcons(kotlin.collections.CollectionsKt.listOf(new TouchMenuItem[]{new TouchMenuItem(R.drawable.ic_close, R.string.tooltip_touch_setting)}));
        final class MenuClickListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(final Object p1) {
                // The clicked value is treated as a drawable id; only ic_close navigates up, and
                // any other value is ignored.
                if (((Number)p1).intValue() == R.drawable.ic_close) {
                    FragmentNavigator.of(TouchSettingsFragment.this).navigateUp(NavigationMode.DEFAULT);
                }

                return kotlin.Unit.INSTANCE;
            }

            public MenuClickListener() {
                super(1);
            }
        }
        touchMenu.setOnMenuClick(new MenuClickListener());
        View sharedView = viewGroup.getSimpleTouchPadViewGroup();
        // Shared element transitions pair views by this name, so this string must equal the name
        // on the matching view of the screen this one opens from.
        sharedView.setTransitionName(UiUtils.getString2(R.string.touch_pad_setting_share, viewGroup.getSimpleTouchPadViewGroup().getContext()));
        viewGroup.getSimpleTouchPadViewGroup().getTouchPadView().setSmallIcon(true);
        // The order matters because the stored retry count is used as the selected index: 0 (the
        // default) picks shortcut_default and 2 picks shortcut_none.
        String[] shortcutNames = new String[]{this.requireContext().getResources().getString(R.string.shortcut_default), this.requireContext().getResources().getString(R.string.shortcut_custom), this.requireContext().getResources().getString(R.string.shortcut_none)};
        List shortcutList = kotlin.collections.ArraysKt.toList(shortcutNames);

        // The Float values are unboxed directly, so these two stored values must be non-null,
        // unlike the Boolean ones below that fall back to defaults.
        float mouseRating = SettingsStore.Companion.getSensorLevel().getValue();
        SettingSeekBarItem mouseRatingItem = new SettingSeekBarItem(R.drawable.ic_swipe, R.drawable.ic_minus, R.drawable.ic_plus, R.string.mouse_rating, 0, mouseRating, new SliderChangeListener(this, 3));

        float scrollRating = SettingsStore.Companion.getVolume().getValue();
        SettingSeekBarItem scrollRatingItem = new SettingSeekBarItem(R.drawable.ic_swap_vert, R.drawable.ic_minus, R.drawable.ic_plus, R.string.scroll_rating, 0, scrollRating, new app.draleren.SliderChangeListener(this, 2));

        // Null falls back to false for orientation, haptic, scrollbar and scroll direction, and to
        // true for touch effect and hide mouse button.
        Boolean stored = SettingsStore.Companion.getTouchOrientation().getValue();
        boolean checked;
        if (stored == null) {
            checked = false;
        } else {
            checked = stored;
        }

        SettingCheckBoxItem orientationItem = new SettingCheckBoxItem(R.drawable.ic_action_screen_rotation, R.string.touch_orientation, R.string.touch_orientation_description, checked, PreferenceToggleListener.OPTION_1);

        stored = SettingsStore.Companion.getVibrateOn().getValue();
        if (stored == null) {
            checked = false;
        } else {
            checked = stored;
        }

        // Each SettingToggleListener constant writes to the same store entry read for its row:
        // vibrate, touch effect, isActive and bluetooth ready.
        SettingCheckBoxItem hapticItem = new SettingCheckBoxItem(R.drawable.ic_vibration, R.string.use_haptic, R.string.use_haptic_description, checked, SettingToggleListener.HAPTIC);

        Integer storedShortcut = SettingsStore.Companion.getRetryCount().getValue();
        int selectedShortcut;
        if (storedShortcut == null) {
            selectedShortcut = 0;
        } else {
            selectedShortcut = storedShortcut;
        }

        SettingRadioItem shortcutItem = new SettingRadioItem(R.drawable.ic_shortcut, R.string.use_shortcut, R.string.use_shortcut_description, selectedShortcut, shortcutList, new CheckedChangeListener(shortcutList, 1));

        stored = SettingsStore.Companion.getTouchEffect().getValue();
        if (stored == null) {
            checked = true;
        } else {
            checked = stored;
        }

        SettingCheckBoxItem touchEffectItem = new SettingCheckBoxItem(R.drawable.ic_gesture, R.string.touchpad_use_touch_effect, R.string.touchpad_use_touch_effect_description, checked, SettingToggleListener.TOUCH_EFFECT);

        SettingSimpleItem touchEffectColorItem = new SettingSimpleItem(0, 0, R.string.touchpad_touch_effect_color, new ClickDispatcher(this, 11));

        stored = SettingsStore.Companion.isActive().getValue();
        if (stored == null) {
            checked = false;
        } else {
            checked = stored;
        }

        SettingCheckBoxItem scrollbarItem = new SettingCheckBoxItem(R.drawable.ic_expand, R.string.touchpad_use_scrollbar, R.string.touchpad_use_scrollbar_description, checked, SettingToggleListener.SCROLLBAR);

        stored = SettingsStore.Companion.getScrollReverse().getValue();
        if (stored == null) {
            checked = false;
        } else {
            checked = stored;
        }

        SettingCheckBoxItem scrollDirectionItem = new SettingCheckBoxItem(R.drawable.ic_height, R.string.touchpad_scroll_direction, 0, checked, PreferenceToggleListener.OPTION_2);

        stored = SettingsStore.Companion.getBluetoothReady().getValue();
        if (stored == null) {
            checked = true;
        } else {
            checked = stored;
        }

        SettingCheckBoxItem hideMouseButtonItem = new SettingCheckBoxItem(R.drawable.ic_smart_button, R.string.touchpad_hide_mouse_button, R.string.touchpad_hide_mouse_button_description, checked, SettingToggleListener.HIDE_MOUSE_BUTTON);
        // This list order is the on-screen order; the adapter picks each row's binder by the row's
        // class, so every class here must be registered in the constructor.
        this.adapter.setList(kotlin.collections.CollectionsKt.listOf(new Object[]{mouseRatingItem, scrollRatingItem, orientationItem, hapticItem, shortcutItem, touchEffectItem, touchEffectColorItem, scrollbarItem, scrollDirectionItem, hideMouseButtonItem}));

        RecyclerView itemsRecycler = viewGroup.getItemsRecyclerView();
        boolean reverseLayout = false;
        // 1 is RecyclerView.VERTICAL and reverseLayout is false, so rows stack top to bottom.
        int orientation = 1;
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this.requireContext(), orientation, reverseLayout));
        // With clipToPadding off, the 100 dp bottom padding lets the last rows scroll clear of the
        // bottom edge while items still draw over the padding area.
        itemsRecycler.setPadding(0, 0, 0, UiUtils.dpToPx(100));
        itemsRecycler.setClipToPadding(false);
        itemsRecycler.setAdapter(this.adapter);

        // Tied to the view's lifecycle owner, so the callback is removed with the view and a new
        // one is added on each onViewCreated.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentNavigator.of(TouchSettingsFragment.this).navigateUp(NavigationMode.DEFAULT);
            }
        });
    }

    /**
     * Sends sensor level, volume and humidity to the activity-scoped view model; humidity is the
     * same value OrientationSensor uses as its sensitivity. This unboxes all three, so each must
     * be non-null, and it needs the fragment to be attached.
     */
    public final void pushTouchSettings() {
        ((BluetoothHidViewModel)this.viewModelLazy.getValue()).setMotion(SettingsStore.Companion.getSensorLevel().getValue(), SettingsStore.Companion.getVolume().getValue(), SettingsStore.Companion.getHumidity().getValue());
    }

    public TouchSettingsFragment() {
        // Binders are registered before any list is set, with one binder per row class.
        BaseBinderAdapter itemAdapter = new BaseBinderAdapter();
        itemAdapter.addItemBinder(SettingSeekBarItem.class, new SettingSeekBarAdapter());
        itemAdapter.addItemBinder(SettingCheckBoxItem.class, new SettingCheckBoxAdapter());
        itemAdapter.addItemBinder(SettingRadioItem.class, new SettingRadioAdapter());
        itemAdapter.addItemBinder(SettingSimpleItem.class, new SettingSimpleItemProvider());
        this.adapter = itemAdapter;
    }

    /**
     * Called lazily by createViewModelLazy; it supplies the activity's default factory, so it too
     * needs the fragment attached.
     */
    public static final class ViewModelFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final androidx.fragment.app.Fragment fragment;

        @Override
        public Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }

        public ViewModelFactoryProvider(androidx.fragment.app.Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    /**
     * Supplies the activity's ViewModelStore, which scopes the view model to the activity rather
     * than to this fragment.
     */
    public static final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final androidx.fragment.app.Fragment fragment;

        @Override
        public Object invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }

        public ViewModelStoreProvider(androidx.fragment.app.Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }
}
