/*
 * Opens the touch settings from the pad's menu on a tall screen (w400dp-h2400dp), where rows 0 to
 * 9 can be laid out without scrolling, as row needs. It sets every control, then checks the values
 * in SettingsStore and in the BluetoothHidViewModel. After going back, it checks what the pad
 * shows and does. The row positions used below depend on the order of the settings list.
 */
package touchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.BluetoothHidViewModel;
import app.bluetooth.MainActivity;
import app.prefs.SettingsStore;
import app.toolbar.CheckBoxListItem;
import app.toolbar.ColorPickerView;
import app.toolbar.MouseTouchView;
import app.toolbar.RadioListItem;
import app.toolbar.SliderListItem;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class, qualifiers = "w400dp-h2400dp")
public class TouchSettingsFragmentTest {

    @Test
    public void eachControlWritesTheSettingThePadReads() {
        MainActivity activity = PadTestSupport.launchConnected();
        BluetoothHidViewModel vm = activity.getHidViewModel();
        PadTestSupport.pad(activity).touchPadViewGroup.getTouchMenu().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        TouchSettingsFragment settings = (TouchSettingsFragment) PadTestSupport.subScreen(activity);
        RecyclerView list = ((TouchSettingsLayout) settings.requireView()).getItemsRecyclerView();
        ShadowLooper.idleMainLooper();

        // rates: the pad's move and scroll factors follow the sliders at once
        ((SliderListItem) row(list, 0)).getSeekBar().setValue(0.5f);
        ((SliderListItem) row(list, 1)).getSeekBar().setValue(0.8f);
        // The factors are read right after setting the sliders, without idling, so the sliders
        // must write them at once. Slider 0.5 gives an axisX of 2 and slider 0.8 gives an axisY of
        // 0.2.
        assertEquals(2f, vm.axisX, 1e-4f);
        assertEquals(0.2f, vm.axisY, 1e-4f);

        check(list, 2, true);   // touch orientation
        check(list, 3, false);  // haptic
        check(list, 5, false);  // touch effect
        check(list, 7, true);   // scroll bar
        check(list, 8, true);   // reverse scroll direction
        check(list, 9, true);   // mouse buttons
        RadioGroup shortcutChoice = ((RadioListItem) row(list, 4)).getRadioGroup();
        ((CompoundButton) shortcutChoice.getChildAt(2)).setChecked(true); // none

        row(list, 6).performClick(); // touch effect colour
        ShadowLooper.idleMainLooper();
        // getLatestDialog returns the most recently shown dialog, which here is the colour picker
        // opened by row 6.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // The third default colour is picked so the value differs from whatever was stored before.
        int colour = (Integer) ColorPickerView.defaultColors(activity).get(2);
        picker.setSelectColor(colour);
        // The colour is only stored when the positive button is pressed; only setting the picker
        // would leave the setting as it was.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Boolean.TRUE, SettingsStore.Companion.getTouchOrientation().getValue());
        // a setting of its own: "screen always on" (general settings) stays as it was
        assertEquals(Boolean.FALSE, SettingsStore.Companion.getKeepScreenOn().getValue());
        assertEquals(Boolean.FALSE, SettingsStore.Companion.getVibrateOn().getValue());
        assertEquals(Boolean.FALSE, SettingsStore.Companion.getTouchEffect().getValue());
        assertEquals(colour, (int) SettingsStore.Companion.getTouchEffectColor().getValue());

        // back on the pad: what it shows and does follows the settings
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        TouchPadContainer root = PadTestSupport.pad(activity).touchPadViewGroup;
        MouseTouchView pad = root.getTouchPadViewGroup();
        // The "none" shortcut choice hides the extra panel.
        assertEquals(View.GONE, root.extraPanel.getVisibility());
        // The right scroll bar exists only because the scroll bar box was checked, and it paints
        // in the chosen touch effect colour.
        assertNotNull(pad.rightScrollBar);
        assertEquals(colour, pad.rightScrollBar.paint.getColor());
        assertEquals(View.VISIBLE, pad.leftMouseButton.getVisibility());
        assertEquals(View.VISIBLE, pad.rightMouseButton.getVisibility());
        // With these settings the pad's touch controller holds no listeners.
        assertTrue(pad.getTouchPadView().touchController.listeners.isEmpty());
        // invert comes from the reverse scroll direction box.
        assertTrue(vm.invert);
        assertEquals(2f, vm.axisX, 1e-4f);
        assertEquals(0.2f, vm.axisY, 1e-4f);
    }

    /**
     * The failure message names the position when no view holder is bound there.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Setting the opposite state first makes the second call a real change. CompoundButton calls
     * its listener only on a change, so the setting is written even when the box already showed
     * the wanted state.
     */
    private static void check(RecyclerView list, int position, boolean checked) {
        CompoundButton box = ((CheckBoxListItem) row(list, position)).checkbox;
        box.setChecked(!checked);
        box.setChecked(checked);
    }

    /**
     * Searches depth first and returns the first match, starting with the view itself; it gives
     * null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
