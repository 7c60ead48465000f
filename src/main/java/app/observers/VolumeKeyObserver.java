/*
 * Single shared observer that saves each emitted value under use_volume_key; apply writes it to
 * disk in the background without blocking the caller.
 */
package app.observers;

import androidx.lifecycle.Observer;

import app.prefs.SettingsStore;

public final class VolumeKeyObserver implements Observer<Boolean> {
    public static final VolumeKeyObserver INSTANCE = new VolumeKeyObserver();

    @Override
    public void onChanged(Boolean value) {
        SettingsStore.prefs.edit().putBoolean("use_volume_key", value).apply();
    }
}
