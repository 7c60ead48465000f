/*
 * Keeps the chosen app mode in SettingsStore.prefs under "app_mode" by observing Integer values.
 * It also holds two static helpers, a zero check that throws NullPointerException and a three-slot
 * int array factory.
 */
package app.bluetooth;

import androidx.lifecycle.Observer;

import app.prefs.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ModeStore implements Observer {
    public static final ModeStore INSTANCE = new ModeStore();

    public static void throwNpeIfZero(int i10, String str) {
        // Only a zero value raises; any other value returns at once. The explicit throw is reached
        // only if Intrinsics.throwNpe returns normally.
        if (i10 == 0) {
            NullPointerException nullPointerException = new NullPointerException(str);
            Intrinsics.throwNpe(str);
            throw nullPointerException;
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Integer num = (Integer) obj;
        SettingsStore.Companion accessors = SettingsStore.Companion;
        Objects.requireNonNull(accessors);
        // SharedPreferences.Editor.apply commits asynchronously, so a read straight after may
        // still see the old value. A null Integer fails at intValue before anything is written.
        SettingsStore.prefs.edit().putInt("app_mode", num.intValue()).apply();
    }

    public static int[] newIntArray() {
        return new int[3];
    }
}
