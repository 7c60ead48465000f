package app.bluetooth;

import androidx.lifecycle.Observer;

import app.prefs.SettingsStore;
import arrays.ArrayFactory;
import checks.Intrinsics;

import java.util.Objects;

public final class ModeStore implements Observer {
    public static final ModeStore INSTANCE = new ModeStore();

    /**
     * Throws a NullPointerException with a message built from str only when i10 is zero. The stack
     * trace is trimmed of Intrinsics frames.
     */
    public static void throwNpeIfZero(int i10, String str) {
        if (i10 == 0) {
            NullPointerException nullPointerException = new NullPointerException(Intrinsics.buildMessage(str));
            Intrinsics.sanitizeStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Integer num = (Integer) obj;
        SettingsStore.Accessors accessors = SettingsStore.Companion;
        Objects.requireNonNull(accessors);
        // Each emitted mode is stored under app_mode; apply writes asynchronously. A null value
        // throws on unboxing.
        SettingsStore.prefs.edit().putInt("app_mode", num.intValue()).apply();
    }

    public static int[] newIntArray() {
        return ArrayFactory.createArray(3);
    }
}
