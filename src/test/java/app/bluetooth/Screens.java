/*
 * Helpers that drive the app under Robolectric the way a user would: launching into a chosen
 * drawer mode, connecting the host through BluetoothHidManager, settling the main looper, drawing
 * the window to a PNG, tapping Compose text found by semantics and polling the HidHost shadow for
 * sent reports. Actions end by idling the main looper, so callers can assert straight after.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.geometry.Rect;
import androidx.fragment.app.Fragment;
import app.prefs.SettingsStore;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** What a test does on a screen as the user does: look at it (a PNG), tap it, wait for the host. */
public final class Screens {

    private Screens() {
    }

    /** Launches the app a second time (past the first-run guide), reopening in drawer mode {@code mode} (app_mode). */
    public static ActivityController<MainActivity> launchInMode(int mode) {
        // The first launch leaves first-run state; the mode is committed before the second launch
        // so that launch reads it when it is created.
        AppLauncher.launch();
        SettingsStore.prefs.edit().putInt("app_mode", mode).commit();
        return AppLauncher.launch();
    }

    /** The screen of the mode shown in the drawer. */
    public static Fragment modeScreen(MainActivity activity) {
        // Goes through the screen's child fragment manager, so this only works while
        // AppLauncher.screen returns the drawer.
        return AppLauncher.screen(activity).getChildFragmentManager().findFragmentById(R.id.sub_container);
    }

    /** Connects the stand-in computer to the app. */
    public static void connectHost() {
        // The same host address the tests use for HidHost.connectedDevice checks.
        BluetoothHidManager.instance.connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper run frames for a while (Compose recomposes and runs clicks on frames). */
    public static void settle() {
        // Drains ready work, advances the clock 100 ms so frame callbacks come due, then drains
        // what those frames posted.
        ShadowLooper.idleMainLooper();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        ShadowLooper.idleMainLooper();
    }

    /** Draws the activity's window into target/<name>.png (for a look at the screen). */
    public static File snapshot(MainActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        settle();
        // Uses the decor view's laid-out size; createBitmap rejects a zero width or height, so the
        // window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshotDir system property overrides the folder; FileOutputStream does not create
        // folders, so it must already exist.
        File out = new File(System.getProperty("screenshotDir", "target"), name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** Taps the centre of the Compose node whose (merged) text is {@code text}, through the view's touch events. */
    public static void tapText(ViewGroup composeView, String text) {
        // Expects the Compose view's first child to be its root, which implements RootForTest and
        // exposes the semantics tree.
        RootForTest root = (RootForTest) composeView.getChildAt(0);
        SemanticsNode node = find(root.getSemanticsOwner().getRootSemanticsNode(), text);
        if (node == null) throw new AssertionError("no node with text " + text);
        Rect bounds = node.getBoundsInRoot();
        // Centre of the node's bounds in root coordinates; for example, left 0, right 200, top 40
        // and bottom 80 give (100, 60).
        float x = (bounds.getLeft() + bounds.getRight()) / 2, y = (bounds.getTop() + bounds.getBottom()) / 2;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        composeView.dispatchTouchEvent(down);
        // Settling between down and up lets Compose handle the press on a frame before the
        // release; the up is stamped 50 ms after the down.
        settle();
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        composeView.dispatchTouchEvent(up);
        settle();
    }

    /**
     * Depth-first, pre-order search: a node matches when any of its text entries equals the text
     * exactly, the first match found wins, and null means no node matched.
     */
    private static SemanticsNode find(SemanticsNode node, String text) {
        // A node with no Text property yields null instead of throwing.
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (texts != null) {
            for (AnnotatedString s : texts) {
                if (s.getText().equals(text)) return node;
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits (up to a second) until the host has received {@code count} reports. */
    public static List<HidHost.SentReport> waitForReports(int count) throws InterruptedException {
        // Up to 100 rounds of 10 ms each; the list is returned whatever its size, so callers must
        // check the count themselves.
        for (int i = 0; i < 100 && HidHost.reports().size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return HidHost.reports();
    }
}
