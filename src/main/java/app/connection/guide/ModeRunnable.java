/*
 * Runnable that performs one of two actions on a BluetoothGuideFragment, chosen by mode. Mode 0
 * opens the privacy dialog on the fragment's activity, and any other value turns on the fragment's
 * loading state.
 */
package app.connection.guide;

import androidx.fragment.app.Fragment;

import app.settings.MoreOptionsFragment;

public final class ModeRunnable implements Runnable {
    public final BluetoothGuideFragment target;
    public final int mode;

    public ModeRunnable(BluetoothGuideFragment bluetoothGuideFragment, int i) {
        this.mode = i;
        this.target = bluetoothGuideFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Fragment fragment = this.target;
                int i = BluetoothGuideFragment.DEFAULT_STATE;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the runnable runs.
                MoreOptionsFragment.PrivacyDialogLauncher.showPrivacyDialog(fragment.requireActivity());
                return;
            default:
                BluetoothGuideFragment guideFragment = this.target;
                int i2 = BluetoothGuideFragment.DEFAULT_STATE;
                guideFragment.showLoading(true);
                return;
        }
    }
}
