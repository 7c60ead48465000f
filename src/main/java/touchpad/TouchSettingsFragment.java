package touchpad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalin.wonderfultouch.R;

import java.util.List;

import adapter.MultiItemAdapter;
import app.draleren.CheckedChangeListener;
import app.bluetooth.BluetoothHidViewModel;
import app.devices.ClickDispatcher;
import app.dialog.SliderChangeListener;
import app.prefs.SettingsStore;
import app.settings.PreferenceToggleListener;
import app.toolbar.TouchMenu;
import app.toolbar.TouchMenuItem;
import app.ui.UiUtils;
import navigation.Navigator;
import q6.i_2;
import util.CollectionUtils;

public final class TouchSettingsFragment extends androidx.fragment.app.n_2 {
    /**
     * SettingToggleListener reads this field before writing a setting.
     */
    public static final int HAPTIC;
    public final ia.c_2 viewModel$delegate = ac.c_2.if_(this, ta.t_2.起来(BluetoothHidViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
    public final MultiItemAdapter adapter;

    static {
        HAPTIC = 0;
    }

    @Override
    public View native_(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        // abstract_ casts the returned view to TouchSettingsLayout, so it must stay one.
        TouchSettingsLayout t = new TouchSettingsLayout(this.instanceof_(), null, 0, 6);
        return t;
    }

    @Override
    public void import_(final Bundle savedInstanceState) {
        super.import_(savedInstanceState);

        i_2 transform = new i_2();
        transform.public_ = R.id.sub_container;
        transform.冒着敌人的炮火 = 300L;
        transform.switch_ = 0;
        this.最后的吼声().冒着敌人的炮火 = transform;
    }

    @Override
    public void abstract_(View v, Bundle savedInstanceState) {
        TouchSettingsLayout viewGroup = (TouchSettingsLayout)v;
        TouchMenu touchMenu = viewGroup.getSimpleTouchPadViewGroup().getTouchMenu();
        touchMenu.setIcons(CollectionUtils.toList(new TouchMenuItem[]{new TouchMenuItem(R.drawable.ic_close, R.string.tooltip_touch_setting)}));
        final class MenuClickListener extends ta.i_2 implements sa.l_2 {
            @Override
            public Object throws_(final Object p1) {
                // Only the close icon navigates up; other ids are ignored.
                if (((Number)p1).intValue() == R.drawable.ic_close) {
                    Navigator.DefaultImpls.navigateUp$default(CollectionUtils.getNavigator(TouchSettingsFragment.this), null, 1, null);
                }

                return ia.k_2.起来;
            }

            public MenuClickListener() {
                super(1);
            }
        }
        touchMenu.setOnMenuClick(new MenuClickListener());
        View sharedView = viewGroup.getSimpleTouchPadViewGroup();
        sharedView.setTransitionName(UiUtils.getString2(R.string.touch_pad_setting_share, viewGroup.getSimpleTouchPadViewGroup().getContext()));
        // The pad here is a preview, so it is shown with small icons.
        viewGroup.getSimpleTouchPadViewGroup().getTouchPadView().setSmallIcon(true);
        // The order of these names is the order of the shortcut choices. The index stored in
        // RetryCount selects from it, and 0 is the default entry.
        String[] shortcutNames = new String[]{this.instanceof_().getResources().getString(R.string.shortcut_default), this.instanceof_().getResources().getString(R.string.shortcut_custom), this.instanceof_().getResources().getString(R.string.shortcut_none)};
        List shortcutList = CollectionUtils.toStringList(shortcutNames);
        MultiItemAdapter itemsAdapter = this.adapter;

        // The seek bar values have no null fallback, so these settings must already hold a number.
        float mouseRating = ((Number)SettingsStore.Companion.getSensorLevel().get()).floatValue();
        SettingSeekBarItem mouseRatingItem = new SettingSeekBarItem(R.drawable.ic_swipe, R.drawable.ic_minus, R.drawable.ic_plus, R.string.mouse_rating, 0, mouseRating, new SliderChangeListener(this, 3));

        float scrollRating = ((Number)SettingsStore.Companion.getVolume().get()).floatValue();
        SettingSeekBarItem scrollRatingItem = new SettingSeekBarItem(R.drawable.ic_swap_vert, R.drawable.ic_minus, R.drawable.ic_plus, R.string.scroll_rating, 0, scrollRating, new app.draleren.SliderChangeListener(this, 2));

        Boolean stored = (Boolean)SettingsStore.Companion.getVibrate().get();
        boolean checked;
        // Unset checkbox settings read as unchecked, except touch effect and hide mouse button,
        // which default to checked.
        if (stored == null) {
            checked = false;
        } else {
            checked = stored;
        }

        SettingCheckBoxItem orientationItem = new SettingCheckBoxItem(R.drawable.ic_action_screen_rotation, R.string.touch_orientation, R.string.touch_orientation_description, checked, PreferenceToggleListener.OPTION_1);

        stored = (Boolean)SettingsStore.Companion.getConnected().get();
        if (stored == null) {
            checked = false;
        } else {
            checked = stored;
        }

        // The haptic checkbox reads Connected, the same setting that SettingToggleListener.HAPTIC
        // writes.
        SettingCheckBoxItem hapticItem = new SettingCheckBoxItem(R.drawable.ic_vibration, R.string.use_haptic, R.string.use_haptic_description, checked, SettingToggleListener.HAPTIC);

        Integer storedShortcut = (Integer)SettingsStore.Companion.getRetryCount().get();
        int selectedShortcut;
        if (storedShortcut == null) {
            selectedShortcut = 0;
        } else {
            selectedShortcut = storedShortcut;
        }

        SettingRadioItem shortcutItem = new SettingRadioItem(R.drawable.ic_shortcut, R.string.use_shortcut, R.string.use_shortcut_description, selectedShortcut, shortcutList, new CheckedChangeListener(shortcutList, 1));

        stored = (Boolean)SettingsStore.Companion.getSound().get();
        if (stored == null) {
            checked = true;
        } else {
            checked = stored;
        }

        SettingCheckBoxItem touchEffectItem = new SettingCheckBoxItem(R.drawable.ic_gesture, R.string.touchpad_use_touch_effect, R.string.touchpad_use_touch_effect_description, checked, SettingToggleListener.TOUCH_EFFECT);

        SettingSimpleItem touchEffectColorItem = new SettingSimpleItem(0, 0, R.string.touchpad_touch_effect_color, new ClickDispatcher(this, 11));

        stored = (Boolean)SettingsStore.Companion.getIsActive().get();
        if (stored == null) {
            checked = false;
        } else {
            checked = stored;
        }

        SettingCheckBoxItem scrollbarItem = new SettingCheckBoxItem(R.drawable.ic_expand, R.string.touchpad_use_scrollbar, R.string.touchpad_use_scrollbar_description, checked, SettingToggleListener.SCROLLBAR);

        stored = (Boolean)SettingsStore.Companion.getGpsEnabled().get();
        if (stored == null) {
            checked = false;
        } else {
            checked = stored;
        }

        SettingCheckBoxItem scrollDirectionItem = new SettingCheckBoxItem(R.drawable.ic_height, R.string.touchpad_scroll_direction, 0, checked, PreferenceToggleListener.OPTION_2);

        stored = (Boolean)SettingsStore.Companion.getBluetoothEnabled().get();
        if (stored == null) {
            checked = true;
        } else {
            checked = stored;
        }

        SettingCheckBoxItem hideMouseButtonItem = new SettingCheckBoxItem(R.drawable.ic_smart_button, R.string.touchpad_hide_mouse_button, R.string.touchpad_hide_mouse_button_description, checked, SettingToggleListener.HIDE_MOUSE_BUTTON);
        // The items appear in this order. Each item class must be registered in the constructor.
        itemsAdapter.setItems(CollectionUtils.toList(new Object[]{mouseRatingItem, scrollRatingItem, orientationItem, hapticItem, shortcutItem, touchEffectItem, touchEffectColorItem, scrollbarItem, scrollDirectionItem, hideMouseButtonItem}));

        RecyclerView itemsRecycler = viewGroup.getItemsRecyclerView();
        boolean reverseLayout = false;
        int orientation = 1;
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this.instanceof_(), orientation, reverseLayout));
        // With clipToPadding off, the last items can scroll clear of the bottom 100dp while the
        // list still draws into that padding.
        itemsRecycler.setPadding(0, 0, 0, UiUtils.dpToPx(100));
        itemsRecycler.setClipToPadding(false);
        itemsRecycler.setAdapter(this.adapter);

        // The callback starts enabled, so Back navigates up the same way as the close icon.
        this.transient_().if_.起来(this.this_(), new androidx.activity.b_2(true) {
            @Override
            public void 起来() {
                Navigator.DefaultImpls.navigateUp$default(CollectionUtils.getNavigator(TouchSettingsFragment.this), null, 1, null);
            }
        });
    }

    public final void pushTouchSettings() {
        ((BluetoothHidViewModel)this.viewModel$delegate.getValue()).setMotion(((Number) SettingsStore.Companion.getSensorLevel().get()).floatValue(), ((Number)SettingsStore.Companion.getVolume().get()).floatValue(), ((Number)SettingsStore.Companion.getHumidity().get()).floatValue());
    }

    public TouchSettingsFragment() {
        MultiItemAdapter itemAdapter = new MultiItemAdapter(null, 1);
        // One adapter for each item type used in abstract_; an unregistered item class would have
        // no view.
        MultiItemAdapter.register$default(itemAdapter, SettingSeekBarItem.class, new SettingSeekBarAdapter(), null, 4, null);
        MultiItemAdapter.register$default(itemAdapter, SettingCheckBoxItem.class, new SettingCheckBoxAdapter(), null, 4, null);
        MultiItemAdapter.register$default(itemAdapter, SettingRadioItem.class, new SettingRadioAdapter(), null, 4, null);
        MultiItemAdapter.register$default(itemAdapter, SettingSimpleItem.class, new SettingSimpleItemProvider(), null, 4, null);
        this.adapter = itemAdapter;
    }

    public static final class ViewModelFactoryProvider extends ta.i_2 implements sa.a_2 {
        public final androidx.fragment.app.n_2 fragment;

        @Override
        public Object if_() {
            return this.fragment.transient_().起来起来起来();
        }

        public ViewModelFactoryProvider(androidx.fragment.app.n_2 fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    public static final class ViewModelStoreProvider extends ta.i_2 implements sa.a_2 {
        public final androidx.fragment.app.n_2 fragment;

        @Override
        public Object if_() {
            return this.fragment.transient_().while_();
        }

        public ViewModelStoreProvider(androidx.fragment.app.n_2 fragment) {
            super(0);
            this.fragment = fragment;
        }
    }
}
