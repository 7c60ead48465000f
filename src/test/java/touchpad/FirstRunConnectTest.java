/*
 * Walks the first run from launch to use: two bonded laptops are registered with the shadow
 * adapter, the opening dialog is accepted, the guide is stepped through, the device list is opened
 * from the drawer's toolbar and a long-press on one entry connects it. The test then drags 30 px
 * on the touch pad and checks the summed x movement the host received. Each click posts work to
 * the main looper, so every step idles it before the next lookup.
 */
package touchpad;

import static org.junit.Assert.assertEquals;
import static touchpad.PadTestSupport.DOWN;
import static touchpad.PadTestSupport.MOVE;
import static touchpad.PadTestSupport.UP;
import static touchpad.PadTestSupport.touch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.drawer.DrawerFragment;
import app.toolbar.TouchPadView;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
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
@Config(shadows = HidHost.class)
public class FirstRunConnectTest {

    @Test
    public void afterTheGuideALongPressInTheDeviceListConnectsAndThePadMovesThePointer() throws Exception {
        BluetoothDevice desk = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01");
        BluetoothDevice office = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02");
        // Both devices are bonded and of the laptop class, so both qualify for the device list.
        for (BluetoothDevice computer : Arrays.asList(desk, office)) {
            Shadows.shadowOf(computer).setName(computer == desk ? "Desk" : "Office PC");
            Shadows.shadowOf(computer).setBondState(BluetoothDevice.BOND_BONDED);
            Shadows.shadowOf(computer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                    ClassParameter.from(int.class, BluetoothClass.Device.COMPUTER_LAPTOP)));
        }
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(desk, office)));
        // The first launch shows a dialog; its positive button must be pressed before the start
        // button exists.
        MainActivity activity = AppLauncher.launch().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AppLauncher.screen(activity).requireView().findViewById(R.id.start_to_use).performClick();
        ShadowLooper.idleMainLooper();
        // Four next-step clicks finish the guide; each waits a second of looper time so a step's
        // transition completes before the next click.
        for (int step = 0; step < 4; step++) {
            AppLauncher.screen(activity).requireView().findViewById(R.id.tv_next_step).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        DrawerFragment drawer = (DrawerFragment) AppLauncher.screen(activity);

        drawer.toolbar.getMenuView2().performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = AppLauncher.screen(activity).requireView().findViewById(R.id.rv_devices);
        // The list fills asynchronously; it is polled up to 200 times at 10 ms (about 2 s) for
        // three entries, and the loop ends without failing, so a short list shows up on the lines
        // below.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        // The entry at position 2 is expected to be the desk laptop, which the long-press must
        // connect.
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(desk, HidHost.connectedDevice());

        AppLauncher.screen(activity).requireView().findViewById(R.id.home).performClick();
        ShadowLooper.idleMainLooper();
        TouchPadContainer root = PadTestSupport.pad(activity).touchPadViewGroup;
        TouchPadView area = root.getTouchPadViewGroup().getTouchPadView();
        float x = area.getWidth() / 2f;
        float y = area.getHeight() / 2f;
        // All three events share the down time t and are timed 300 and 400 ms after it.
        long t = PadTestSupport.now() + 1000;
        touch(root, area, t, t, DOWN, x, y);
        touch(root, area, t, t + 300, MOVE, x + 30, y);
        touch(root, area, t, t + 400, UP, x + 30, y);
        // A 30 px move to the right must add up to 120 in x across the mouse reports, four times
        // the finger's distance.
        assertEquals(120, PadTestSupport.sums(PadTestSupport.waitForMouse(1))[1]);
    }
}
