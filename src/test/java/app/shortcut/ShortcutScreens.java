/*
 * Shared helpers for the shortcut tests. They launch the app through AppLauncher, reach the
 * shortcut screen inside the drawer, and keep pace with Room, which works on background threads
 * while Robolectric runs the main looper only when told to. await is the polling loop the tests
 * use after every action whose result arrives asynchronously. stored and insert call the DAO
 * synchronously from the test thread.
 */
package app.shortcut;

import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import androidx.fragment.app.Fragment;
import app.bluetooth.AppLauncher;
import app.bluetooth.BluetoothHidManager;
import app.bluetooth.MainActivity;
import app.drawer.DrawerFragment;
import app.core.AppHolder;
import app.db.migration.ShortcutEntity;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Reaches the shortcut screen as the app does and waits for its background work. */
public final class ShortcutScreens {

    private ShortcutScreens() {
    }

    /** Waits for Room's background work and the main-thread results it posts. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times with a real 10 ms sleep each, about ten seconds in all. It idles
        // the main looper every round so results that Room posts back are delivered. The final
        // assert fails with "timed out" if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The first launch shows the guide; the next reopens the drawer on the mode stored under app_mode (2). */
    public static ShortcutFragment open() {
        // The result of this first launch is dropped; it only gets past the guide, so the launch
        // in reopen lands on the drawer.
        AppLauncher.launch();
        return reopen();
    }

    public static ShortcutFragment reopen() {
        // Uses commit rather than apply, so the mode is written before the next launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_name", 0).edit().putInt("app_mode", 2).commit();
        MainActivity activity = AppLauncher.launch().get();
        // The shortcut screen is the current fragment of the drawer's child navigator; the cast
        // fails if another mode is showing.
        Fragment child = ((DrawerFragment) AppLauncher.screen(activity)).getChildNavigator().currentFragment();
        return (ShortcutFragment) child;
    }

    /** The database object lives on between the tests of a class: this empties it for the next one. */
    public static void emptyDatabase() throws InterruptedException {
        // clearAllTables runs on a new thread that is joined, because Room rejects this call on
        // the main thread; joining makes the wipe finish before the test goes on.
        Thread clear = new Thread(() -> AppHolder.instance.getDatabase().clearAllTables());
        clear.start();
        clear.join();
    }

    public static void connectHost() {
        // Connects the HID manager to a remote device from the default adapter and idles the
        // looper, so the connection is in place before a shortcut sends reports.
        BluetoothHidManager.instance.connectDevice(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        ShadowLooper.idleMainLooper();
    }

    /** The rows the database holds for a category, read through the app's DAO. */
    @SuppressWarnings("unchecked")
    public static List<ShortcutEntity> stored(int categoryId) throws InterruptedException {
        return (List<ShortcutEntity>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> AppHolder.instance.getDatabase().shortcutDao2().getByCategoryId(categoryId, continuation));
    }

    public static void insert(ShortcutEntity shortcut) throws InterruptedException {
        // Blocks until the row is written, so a screen opened or reloaded afterwards sees it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> AppHolder.instance.getDatabase().shortcutDao2().insert(shortcut, continuation));
    }
}
