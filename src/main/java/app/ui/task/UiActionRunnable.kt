/*
 * Performs one of five UI actions chosen by the integer type, casting arg1 and arg2 to the classes
 * each branch needs. The actions are: logging and rethrowing a fragment strict-mode violation,
 * setting a drawer toolbar title, syncing shortcut views with an array of pressed ids, registering
 * a back-press callback, or showing the soft keyboard.
 */
package app.ui.task

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.fragment.app.strictmode.Violation as FragmentViolation
import app.drawer.DrawerFragment
import app.shortcut.ActivatableView
import app.shortcut2.ShortcutEditFragment
import com.sysalin.wonderfultouch.shortcut.ShortcutViewGroup

class UiActionRunnable(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val results = arg1 as String?
                val throwable = arg2 as FragmentViolation
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in $results",
                    throwable
                )
                // Throwing from run() propagates the violation to whichever thread executes this
                // runnable; a null arg1 appears in the log as the text null.
                throw throwable
            }

            1 -> {
                val drawerFragment = arg1 as DrawerFragment
                val action = arg2 as DrawerFragment.DrawerListItem
                drawerFragment.toolbar.setTitleTextView(action.title)
            }

            2 -> {
                val parent: ShortcutViewGroup = arg1 as ShortcutViewGroup
                val pressed: IntArray = arg2 as IntArray
                // Only ActivatableView children are touched. Each one is activated when its hidId
                // is in pressed and deactivated otherwise, but the listener is called, with true,
                // only for pressed views that have one.
                for (v in parent.children) {
                    if (v is ActivatableView) {
                        val isPressed = pressed.contains(v.hidId)
                        v.setActivated(isPressed)
                        if (isPressed) {
                            val listener: (ActivatableView, Boolean) -> Unit =
                                v.onActivatedChangeListener ?: continue
                            listener(v, true)
                        }
                    }
                }
            }

            3 -> {
                val fragment = arg1 as ShortcutEditFragment
                val callback = arg2 as OnBackPressedCallback
                // Tying the callback to viewLifecycleOwner removes it when the fragment's view is
                // destroyed; requireActivity throws if the fragment is not attached.
                fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, callback)
            }

            else -> {
                val context = arg1 as Context
                val view = arg2 as View
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(view, 0)
            }
        }
    }

}
