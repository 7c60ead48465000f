/*
 * Gates one action behind the Pro flag in SettingsStore.accessState. The observer stays registered
 * until access becomes true or the upgrade dialog is dismissed without it. dialogRef carries the
 * single dialog across repeated callbacks, so a false value never builds a second one.
 */
package app.ui

import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dialog.OptionClickListener
import app.prefs.SettingsStore
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sysalin.wonderfultouch.R
import kotlin.jvm.internal.Ref

/**
 * Observes SettingsStore.accessState for a Pro-only action: with access the action runs once and
 * the observer detaches; without it an upgrade dialog is shown (kept in dialogRef) whose button
 * runs onUpgrade and opens the upgrade page. Buying Pro while the dialog is open runs the action.
 */
class ChangeObserver(
    val fragment: Fragment,
    val kind: Int,
    val dialogRef: Ref.ObjectRef<Any?>,
    val action: () -> Any?,
    val onUpgrade: (() -> Any?)?,
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        // Null until the first value without access builds the dialog below.
        val dialog = dialogRef.element as Dialog?
        if (value == true) {
            // Removed before the action runs so a later true value cannot run the action a second
            // time.
            SettingsStore.accessState.removeObserver(this)
            dialog?.dismiss()
            action()
            return
        }
        if (dialog != null) {
            // A repeated value without access only reshows the existing dialog if it had been
            // hidden.
            if (!dialog.isShowing) {
                dialog.show()
            }
            return
        }
        val upgradeCallback = onUpgrade?.let { callback -> Runnable { callback() } }
        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
        builder.setTitle(R.string.pro_feature_title)
        builder.setMessage(R.string.pro_feature_message)
        builder.setPositiveButton(R.string.pro_upgrade, OptionClickListener(upgradeCallback, fragment, 5))
        builder.setNegativeButton(R.string.cancel, null)
        // Dismissing without access detaches the observer, so buying Pro afterwards no longer runs
        // the action; a dismissal from the granted branch skips removal, since that branch already
        // removed it.
        builder.setOnDismissListener {
            if (SettingsStore.accessState.value != true) {
                SettingsStore.accessState.removeObserver(this)
            }
        }
        dialogRef.element = builder.show()
    }
}
