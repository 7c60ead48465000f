/*
 * Handles a dialog button click in one of two ways chosen by which, casting target to the fragment
 * type for that kind. Kind 0 requests Permissions.SCAN_PERMISSIONS through DrawerFragment's
 * launcher. Any other kind hides BluetoothGuideFragment's first container and shows its second.
 * Pairing a kind with the other fragment type throws ClassCastException.
 */
package app.drawer;

import android.content.DialogInterface;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import app.connection.guide.BluetoothGuideFragment;
import app.util.Permissions;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final Object target;

    public PermissionDialogListener(Fragment fragment, int i2) {
        this.which = i2;
        this.target = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        switch (this.which) {
            case 0:
                ActivityResultLauncher launcher = ((DrawerFragment) this.target).permissionLauncher;
                if (launcher != null) {
                    // The result goes to the callback registered in DrawerFragment.onAttach; the
                    // dialog is dismissed only after the launch succeeds.
                    launcher.launch(Permissions.SCAN_PERMISSIONS, null);
                    dialogInterface.dismiss();
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("permissionLauncher");
                throw null;
            default:
                View containerOne = ((BluetoothGuideFragment) this.target).containerOne;
                if (containerOne != null) {
                    // 8 is GONE and 0 is VISIBLE, so the guide moves from its first panel to its
                    // second, and the dialog closes only once both panels are switched.
                    containerOne.setVisibility(8);
                    View containerTwo = ((BluetoothGuideFragment) this.target).containerTwo;
                    if (containerTwo != null) {
                        containerTwo.setVisibility(0);
                        dialogInterface.dismiss();
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("container2");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("container1");
                throw null;
        }
    }
}
