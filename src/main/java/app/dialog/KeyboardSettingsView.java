/*
 * Builds the keyboard settings panel: an open-keyboard button above a RecyclerView with two
 * setting rows. The rows are a radio choice of key sound among five names and a vibration slider.
 * Both rows start from values read from SettingsStore.Companion, and moving the slider writes the
 * new value back and vibrates at that strength. The Bluetooth HID and sound effect view models are
 * fetched lazily through the view model owner when first needed. The button's click listener is
 * set in onAttachedToWindow, while onMeasure and onLayout place the button with a 16 dp inset and
 * give the list the space left below it.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.sysalin.wonderfultouch.R;

import java.util.List;

import app.bluetooth.BluetoothHidViewModel;
import app.prefs.SettingsStore;
import app.settings.SettingSwitchListener;
import app.toolbar.MeasuredViewGroup;
import app.ui.UiUtils;
import app.ui.icon.ActionClickListener;
import touchpad.SettingRadioAdapter;
import touchpad.SettingRadioItem;
import touchpad.SettingSeekBarAdapter;
import touchpad.SettingSeekBarItem;

public final class KeyboardSettingsView extends MeasuredViewGroup {
    public static final int DEFAULT_MODE = 0;
    public final List<String> switchNames;
    public final RecyclerView optionList;
    public final MaterialButton openKeyboardButton;
    /**
     * Resolved on the first getViewModel() call and cached after that.
     */
    public final kotlin.Lazy viewModel$delegate;
    public final kotlin.Lazy soundEffectViewModel$delegate;


    public KeyboardSettingsView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // When bit 4 of defStyleRes is set, style 0 is used instead: defStyleRes 4 drops defStyle,
        // and 0 keeps it.
        super(context, null, (defStyleRes & 4) != 0 ? 0 : defStyle);
        this.viewModel$delegate = kotlin.LazyKt.lazy(new ViewModelLambda(this));
        this.soundEffectViewModel$delegate = kotlin.LazyKt.lazy(new SoundViewModelLambda(this));

        MaterialButton openKeyboardButton = new MaterialButton(new ContextThemeWrapper(context, R.style.Widget_App_Button), null);

        openKeyboardButton.setText(R.string.keyboard_open);
        int padding = UiUtils.dpToPx(32);
        openKeyboardButton.setPadding(
                openKeyboardButton.getPaddingLeft(),
                padding,
                openKeyboardButton.getPaddingRight(),
                padding
        );
        openKeyboardButton.setGravity(Gravity.CENTER);
        openKeyboardButton.setTextAppearance(R.style.TextAppearance_Subtitle1);
        addView(openKeyboardButton);

        this.openKeyboardButton = openKeyboardButton;
        // Order matters: the radio row's selected index picks from this list, so index 0 is the
        // none entry.
        this.switchNames = kotlin.collections.CollectionsKt.listOf(new String[]{context.getResources().getString(R.string.none),
                context.getResources().getString(R.string.blue_switch),
                context.getResources().getString(R.string.red_switch),
                context.getResources().getString(R.string.brown_switch),
                context.getResources().getString(R.string.black_switch)});

        com.chad.library.adapter.base.BaseBinderAdapter multiTypeAdapter = new com.chad.library.adapter.base.BaseBinderAdapter();
        multiTypeAdapter.addItemBinder(SettingSeekBarItem.class, new SettingSeekBarAdapter());
        multiTypeAdapter.addItemBinder(SettingRadioItem.class, new SettingRadioAdapter());

        Object[] items = new Object[2];
        SettingsStore.Companion settings = SettingsStore.Companion;
        // The stored index is read from getBatteryLevel(); a null value falls back to 0 below.
        Integer soundIndex = (Integer) settings.getBatteryLevel().getValue();
        items[0] = new SettingRadioItem(R.drawable.ic_library_music, R.string.keyboard_sound_effect,
                R.string.keyboard_sound_effect_description, soundIndex == null ? 0 : soundIndex, switchNames, new SettingSwitchListener(this, 2));
        Float vibration = (Float) settings.getBrightness().getValue();
        // SliderChangeListener type 0 routes changes to onVibrationChanged; a null stored strength
        // starts the slider at 0.
        items[1] = new SettingSeekBarItem(R.drawable.ic_vibration, R.drawable.ic_minus, R.drawable.ic_plus, R.string.keyboard_vibrate_effect, 0, vibration == null ? 0.0F : vibration, new SliderChangeListener(this, 0));
        multiTypeAdapter.setList(kotlin.collections.CollectionsKt.listOf(items));

        RecyclerView recyclerView = new RecyclerView(context, null);
        addView(recyclerView);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Orientation 1 is vertical, and the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        recyclerView.setAdapter(multiTypeAdapter);
        this.optionList = recyclerView;
    }

    // Toggles the keyboard off, or opens the keyboard variant chosen in the settings
    public static void onOpenKeyboardClick(KeyboardSettingsView settingsView, View view) {
        Integer mode = settingsView.getViewModel().connectionState.getValue();
        androidx.lifecycle.MutableLiveData<Integer> keyboardMode;
        int newMode;
        // A null or nonzero mode counts as open, so the click resets it to 0; only mode 0 leads to
        // opening a keyboard.
        if (mode == null || mode.intValue() != 0) {
            keyboardMode = settingsView.getViewModel().connectionState;
            newMode = 0;
        } else {
            // getTouchOrientation() being true selects mode 2; false or null selects mode 1.
            boolean useAlternate = kotlin.jvm.internal.Intrinsics.areEqual(SettingsStore.Companion.getTouchOrientation().getValue(), Boolean.TRUE);
            BluetoothHidViewModel viewModel = settingsView.getViewModel();
            if (useAlternate) {
                keyboardMode = viewModel.connectionState;
                newMode = 2;
            } else {
                keyboardMode = viewModel.connectionState;
                newMode = 1;
            }
        }
        keyboardMode.setValue(newMode);
    }

    public static void onVibrationChanged(KeyboardSettingsView settingsView, Slider slider, float value, boolean fromUser) {
        // The value is stored first because vibrate() reads the strength back from this same
        // setting, so the user feels the new level at once.
        SettingsStore.Companion.getBrightness().setValue(value);
        settingsView.getSoundEffectViewModel().vibrate();
    }

    private final BluetoothHidViewModel getViewModel() {
        return (BluetoothHidViewModel) this.viewModel$delegate.getValue();
    }



    private final SoundEffectViewModel getSoundEffectViewModel() {
        return (SoundEffectViewModel) this.soundEffectViewModel$delegate.getValue();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.openKeyboardButton.setOnClickListener(new ActionClickListener(this, 1));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChild$default(this, this.openKeyboardButton, UiUtils.dpToPx(16), UiUtils.dpToPx(16), false, 4, null);
        // Uses the button's bottom edge, so the button must be laid out first.
        layoutChild$default(this, this.optionList, 0, this.openKeyboardButton.getBottom(), false, 4, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width leaves 16 dp on each side, matching the 16 dp left offset used in onLayout.
        this.openKeyboardButton.measure(makeExactSpec(getMeasuredWidth() - (UiUtils.dpToPx(16) * 2)), makeAtMostSpec(-2));
        // The list gets the height left under the button, so the button is measured first. With
        // 800 px measured and a 120 px button, the list may use at most 680 px.
        this.optionList.measure(makeExactSpec(getMeasuredWidth()), makeAtMostSpec(getMeasuredHeight() - this.openKeyboardButton.getMeasuredHeight()));
    }

}
