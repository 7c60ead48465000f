/*
 * Gives key feedback. vibrate() plays a short two-pulse pattern whose length and strength follow
 * the stored setting. playKeySound() plays the sound whose id is stored under the key
 * loadedSoundCount.
 */
package app.dialog;

import android.media.SoundPool;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.SparseIntArray;

import androidx.lifecycle.ViewModel;

import app.prefs.SettingsStore;
import app.shortcut.KeyView;

public final class SoundEffectViewModel extends ViewModel {
    public SoundPool soundPool;
    public SparseIntArray soundIds = new SparseIntArray();
    /**
     * A value of 0 means no sounds are loaded, and playKeySound() then does nothing.
     */
    public int loadedSoundCount;
    public Vibrator vibrator;

    public final void vibrate() {
        Float strength = (Float) SettingsStore.Companion.getBrightness().getValue();
        float floatValue = strength == null ? 0.0F : strength;
        long[] jArr = new long[4];
        jArr[0] = 0;
        float f = (float) 1;
        // With strength 0.5, the timings are 0, 60, 60 and 30 ms and the amplitudes are 0, 127, 0
        // and 127; at strength 0 every amplitude is 0.
        jArr[1] = (long) (40 * (floatValue + f));
        jArr[2] = jArr[1];
        jArr[3] = (long) (20 * (floatValue + f));
        int[] iArr = new int[4];
        iArr[0] = 0;
        iArr[1] = (int) (floatValue * 255);
        iArr[2] = iArr[0];
        iArr[3] = iArr[1];
        // A repeat index of -1 plays the pattern once.
        VibrationEffect createWaveform = VibrationEffect.createWaveform(jArr, iArr, -1);
        Vibrator vibrator2 = this.vibrator;
        if (vibrator2 != null) {
            vibrator2.vibrate(createWaveform);
        }
    }

    public final void playKeySound(KeyView keyView) {
        float f;
        if (this.loadedSoundCount == 0) {
            return;
        }
        // The key with id 44 plays at rate 0.8; all other keys play at 1.0.
        if (keyView != null && keyView.getHidId() == 44) {
            f = 0.8f;
        } else {
            f = 1.0f;
        }
        SoundPool soundPool2 = this.soundPool;
        if (soundPool2 != null) {
            soundPool2.play(this.soundIds.get(this.loadedSoundCount), 1.0f, 1.0f, 1, 0, f);
        }
    }
}
