/*
 * Drives the Bluetooth device list end to end under Robolectric, with HidHost as the HID shadow.
 * The drawer's toolbar icon opens the list, a scan adds a found computer, and the rename dialog
 * changes its name. Long presses and finished pairings then connect devices. Shadow Bluetooth
 * state (bonded set, discovery, remote devices) and SettingsStore preferences are shared with the
 * app, so each step depends on the ones before it. After each UI action the main looper is idled
 * so posted work runs before anything is asserted.
 */
package app.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.drawer.DrawerFragment;
import app.prefs.SettingsStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class, qualifiers = "w411dp-h891dp")
public class BluetoothDevicesFragmentTest {

    /**
     * Builds a shadow remote device with the given name and bond state, classed as a laptop; the
     * BluetoothClass is made through a reflective constructor call.
     */
    private static BluetoothDevice device(String address, String name, int bond) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        Shadows.shadowOf(device).setName(name);
        Shadows.shadowOf(device).setBondState(bond);
        Shadows.shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.COMPUTER_LAPTOP)));
        return device;
    }

    /**
     * Polls up to 200 times, 10 ms apart (about 2 s), until the adapter holds count items, idling
     * the looper so queued list updates land. It never fails on timeout: it returns whatever rows
     * exist, so the caller's assertEquals shows the difference. Each row is the toString of an
     * adapter data item, which yields the header texts and device names.
     */
    private static List<String> rows(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<String> rows = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) rows.add(item.toString());
        return rows;
    }

    /**
     * The default colour of the toolbar icon's tint shows the connection state: red in the first
     * check, green once a host is connected.
     */
    private static int tint(DrawerFragment drawer) {
        return drawer.toolbar.getMenuView2().getImageTintList().getDefaultColor();
    }

    @Test
    public void listScanRenameAndLongPressConnect() throws Exception {
        // A launch happens before the preferences are written. The activity under test comes from
        // the second launch below, which starts with the saved address and the bonded set in
        // place.
        AppLauncher.launch();
        SettingsStore.prefs.edit().putString("address", "00:11:22:33:44:55").commit();
        BluetoothDevice bonded = device("AA:BB:CC:DD:EE:01", "Desk", BluetoothDevice.BOND_BONDED);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(bonded)));
        MainActivity activity = AppLauncher.launch().get();
        DrawerFragment drawer = (DrawerFragment) AppLauncher.screen(activity);
        // No host is connected yet, so the devices icon is red.
        assertEquals(ContextCompat.getColor(activity, R.color.color_red_400), tint(drawer));

        // Clicking the drawer's toolbar icon swaps the screen to the devices list.
        drawer.toolbar.getMenuView2().performClick();
        ShadowLooper.idleMainLooper();
        BluetoothDevicesFragment devices = (BluetoothDevicesFragment) AppLauncher.screen(activity);
        RecyclerView list = devices.requireView().findViewById(R.id.rv_devices);
        String last = activity.getString(R.string.lasted_paried);
        String paired = activity.getString(R.string.paried);
        String unpaired = activity.getString(R.string.unparied);
        // Expected layout: the last-paired header, a row with empty text, the paired header, then
        // the bonded "Desk"; rows waits for those 4 items.
        assertEquals(Arrays.asList(last, "", paired, "Desk"), rows(list, 4));

        // Scan: the phone finds an unpaired computer.
        devices.requireView().findViewById(R.id.floating_action_bar).performClick();
        // The floating action button starts discovery on the shadow adapter.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothDevice found = device("AA:BB:CC:DD:EE:02", "Office PC", BluetoothDevice.BOND_NONE);
        // An ACTION_FOUND broadcast with an RSSI extra stands for what discovery delivers. The
        // unpaired device gets its own header after the paired ones, so the list grows to 6.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(last, "", paired, "Desk", unpaired, "Office PC"), rows(list, 6));

        // Rename it from its "more" button.
        ShadowLooper.idleMainLooper();
        // Position 5 is "Office PC", the last of the six rows.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(5);
        row.itemView.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.device_name_edit)).setText("Meeting room");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The new name is stored in the device preferences under "device_table", keyed by the
        // device address, and the row is bound again with it.
        assertTrue(SettingsStore.Companion.getDevicePrefs().getString("device_table", "")
                .contains("\"AA:BB:CC:DD:EE:02\":\"Meeting room\""));
        assertEquals("Meeting room", ((TextView) list.findViewHolderForAdapterPosition(5).itemView
                .findViewById(R.id.title)).getText().toString());

        // A long press connects it.
        list.findViewHolderForAdapterPosition(5).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        // The long press connects through the shadow host, which records the device.
        assertEquals(found, HidHost.connectedDevice());
        // Its row is bound again and shows the connection icon.
        View connecting = null;
        // Loops up to 200 times (about 2 s). The row is found again by its text on each pass,
        // because rebinding can move or recycle its view holder, and a holder that is off screen
        // gives null.
        for (int i = 0; i < 200 && (connecting == null || connecting.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder connectedRow = list.findViewHolderForAdapterPosition(rows(list, 6).indexOf("Office PC"));
            connecting = connectedRow == null ? null : connectedRow.itemView.findViewById(R.id.iv_connecting);
        }
        assertEquals(View.VISIBLE, connecting.getVisibility());

        // A listed device whose pairing finishes connects as well.
        HidHost.hostDisconnects();
        ShadowLooper.idleMainLooper();
        // Only the bond-state broadcast is sent and no row is clicked, so the connection that
        // follows comes from the broadcast alone.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, bonded)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        ShadowLooper.idleMainLooper();
        assertEquals(bonded, HidHost.connectedDevice());
        // Back in the drawer the devices icon is green while connected.
        devices.requireView().findViewById(R.id.home).performClick();
        ShadowLooper.idleMainLooper();
        // Going home builds a new drawer screen, so it is fetched again before its tint is read.
        drawer = (DrawerFragment) AppLauncher.screen(activity);
        assertEquals(ContextCompat.getColor(activity, R.color.color_green_400), tint(drawer));
    }
}
