/*
 * Builds MainActivity through Robolectric from a launcher intent, with the HID host shadow
 * installed and Bluetooth and location permissions granted; launch expects create to fail in the
 * signature check and then runs the remaining lifecycle, and screen reads the fragment the
 * activity's navigator shows.
 */
package app.bluetooth;

import android.Manifest;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import host.HidHost;
import org.joor.ReflectException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Launches MainActivity as Android does, behind its signature check. */
public final class AppLauncher {

    private AppLauncher() {
    }

    /**
     * The signature check at the end of onCreate stays in force: its hidden strings cannot be read here, so it
     * ends onCreate with its ReflectException. The lifecycle then goes on (start, resume, visible).
     */
    public static ActivityController<MainActivity> launch() {
        HidHost.install();
        // The user has granted what the app asks for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        try {
            controller.create();
            // AssertionError is not a RuntimeException, so it escapes the catch and fails the
            // caller when create returns normally.
            throw new AssertionError("the signature check passed");
        } catch (RuntimeException e) {
            if (!isSignatureCheck(e)) throw e;
        }
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static boolean isSignatureCheck(Throwable e) {
        // Walks the whole cause chain, since the ReflectException may arrive wrapped; a chain
        // without one gives false, and the failure is rethrown.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ReflectException) return true;
        }
        return false;
    }

    public static Fragment screen(MainActivity activity) {
        return activity.getNavigator().currentFragment();
    }
}
