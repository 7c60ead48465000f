/*
 * Routes clicks from many screens through one View.OnClickListener class, choosing a branch by
 * caseId and casting target to the screen or view type that branch expects. Branches navigate,
 * open dialogs, show a toast or call a method on the target. Dialog button clicks are handed to
 * other listener classes, which are built with their own kind numbers or case numbers. Both fields
 * are fixed at construction, and onClick keeps no state between clicks.
 */
package app.devices

import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.bluetooth.BluetoothHidManager
import app.bluetooth.DismissClickListener
import app.bluetooth.PreferenceClickListener
import app.connection.guide.BluetoothGuideFragment
import app.dialog.KeyboardView as ShortcutKeyboardView
import app.dialog.ShortcutView
import app.drawer.PermissionDialogListener
import app.navigation.NavigationMode
import app.prefs.SettingsStore
import app.settings.LocaleDialogListener
import app.settings.MoreOptionsFragment
import app.settings.OpenSourceFragment
import app.settings.SettingsFragment
import app.shortcut.CategoryManageFragment
import app.shortcut2.AddShortcutTaskFragment
import app.shortcut2.KeyboardTipFragment
import app.shortcut2.ShortcutEditFragment
import app.toolbar.ColorPickerView
import app.ui.ChangeObserver
import app.ui.UiUtils
import app.ui.icon.SelectIconFragment
import app.navigation.FragmentNavigator
import com.sysalin.wonderfultouch.R
import com.sysalin.wonderfultouch.view.InterceptedFrameLayout
import java.util.Locale
import touchpad.TouchSettingsFragment
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt

/**
 * The casts in onClick are unchecked. A target whose type does not match its caseId fails with
 * ClassCastException only when the view is clicked, not when the listener is created.
 */
class ClickDispatcher(val target: Any, val caseId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // caseId selects which click handler runs for the object held in target
        when (this.caseId) {
            0 -> (this.target as BluetoothDevicesFragment).let {
                FaultLocationFragment().show(it.parentFragmentManager, "fault_location")
            }
            // Passes the clicked view along with the target, so one listener instance can serve
            // several mode controls.
            1 -> ShortcutKeyboardView.onModeClick(this.target as ShortcutKeyboardView, v)
            2 -> (this.target as ShortcutView).let { shortcutView ->
                val builder = MaterialAlertDialogBuilder(shortcutView.context, 0)
                builder.setTitle(shortcutView.resources.getString(R.string.no_shortcut_please_add))
                builder.setPositiveButton(R.string.ok, PreferenceClickListener.CLICK_KIND_2)
                builder.show()
            }
            3 -> FragmentNavigator.of(this.target as MoreOptionsFragment).navigateUp()
            4 -> FragmentNavigator.of(this.target as OpenSourceFragment).navigateUp()
            5 -> (this.target as SettingsFragment).let { fragment ->
                val languages = listOf(
                        R.string.setting_language_follow_system to "",
                        R.string.setting_language_simple_chinese to Locale.CHINA.toLanguageTag(),
                        R.string.setting_language_english to Locale.ENGLISH.toLanguageTag()
                )
                // Names and tags are mapped from the same pairs list, so index i in one array
                // matches index i in the other.
                val languageNames = languages.map { fragment.requireContext().resources.getString(it.first) }.toTypedArray()
                val languageTags = languages.map { it.second }.toTypedArray()
                val appLocale = fragment.requireContext().getSharedPreferences("sp_name", 0).getString("appLocale", "")
                // A saved tag that is not in the list gives -1, which leaves no item checked in
                // the single-choice list.
                val checkedItem = languageTags.indexOf(appLocale ?: "")
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setTitle(fragment.requireContext().getString(R.string.setting_language))
                val cancelText = fragment.requireContext().getString(R.string.cancel)
                builder.setNegativeButton(cancelText, DismissClickListener.CLICK_KIND_6)
                // Gets the starting index and the same tags array, so a chosen position can be
                // turned back into a language tag.
                val listener = LocaleDialogListener(checkedItem, fragment, languageTags)
                builder.setSingleChoiceItems(languageNames, checkedItem, listener)
                builder.show()
            }
            6 -> (this.target as CategoryManageFragment).let { fragment ->
                val categories = fragment.viewModel.items.value
                // sqrt(4.0) is 2.0, so this branch runs when there are at least two categories,
                // and a null list counts as zero. With 3 categories the access state is observed
                // first. With 1 category the dialog opens directly.
                if ((categories?.size ?: 0) >= sqrt(4.0)) {
                    val primaryAction = { fragment.showCategoryDialog(0, null) }
                    val fallbackAction = null
                    val pendingResult = Ref.ObjectRef<Any?>()
                    // Each click registers a new observer against the fragment's view lifecycle
                    // owner. The observer holds the primary action, a null fallback and an empty
                    // result holder.
                    SettingsStore.accessState.observe(
                            fragment.viewLifecycleOwner,
                            ChangeObserver(fragment, 2, pendingResult, primaryAction, fallbackAction)
                    )
                } else {
                    fragment.showCategoryDialog(0, null)
                }
            }
            7 -> (this.target as KeyboardTipFragment).let { fragment ->
                UiUtils.hideKeyboard(fragment.requireContext(), fragment.tipsEdit)
                Toast.makeText(fragment.requireContext(), R.string.please_click_keys, Toast.LENGTH_SHORT).show()
            }
            // The navigator is looked up from a layout view rather than from a fragment.
            8 -> FragmentNavigator.of(this.target as InterceptedFrameLayout)
                    .navigate(SelectIconFragment::class.java)
            9 -> (this.target as AddShortcutTaskFragment).submitTaskItem()
            // Opens the edit screen in NavigationMode.SECONDARY.
            10 -> FragmentNavigator.of(this.target as View)
                    .navigate(ShortcutEditFragment::class.java, NavigationMode.SECONDARY)
            11 -> (this.target as TouchSettingsFragment).let { fragment ->
                val colorPicker = ColorPickerView(fragment.requireContext())
                colorPicker.setPadding(UiUtils.dpToPx(16), 0, UiUtils.dpToPx(16), 0)
                // With no stored color, the picker starts with 0.
                val color = SettingsStore.touchEffectColor.value as Int?
                colorPicker.setSelectColor(color ?: 0)
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setTitle(R.string.touchpad_touch_effect_color)
                builder.setView(colorPicker)
                // The OK listener receives the picker, so it can read the selected color when the
                // button is pressed.
                builder.setPositiveButton(R.string.ok, ClickListener(colorPicker, 1))
                builder.show()
            }
            else -> (this.target as BluetoothGuideFragment).let { fragment ->
                val dialogContext = UiUtils.createDialogBuilder(fragment.requireContext()).context
                // getDefaultAdapter returns null on a device without Bluetooth, which is the first
                // case checked.
                val adapter = BluetoothAdapter.getDefaultAdapter()
                if (adapter == null) {
                    val builder = MaterialAlertDialogBuilder(dialogContext, 0)
                    builder.setTitle(R.string.unfortunately)
                    builder.setMessage(R.string.hid_reason)
                    builder.setPositiveButton(R.string.ok, PreferenceClickListener.CLICK_KIND_8)
                    builder.show()
                } else if (BluetoothHidManager.hidEnabled.value == true && !adapter.isEnabled) {
                    val builder = MaterialAlertDialogBuilder(dialogContext, 0)
                    builder.setTitle(R.string.greeting)
                    builder.setMessage(R.string.ensure_hid)
                    builder.setPositiveButton(R.string.check_now, ClickListener(fragment, 2))
                    builder.setNegativeButton(R.string.check_later, PermissionDialogListener(fragment, 1))
                    builder.show()
                } else if (fragment.canShow) {
                    fragment.checkHidProfile()
                } else {
                    // Used when canShow is false, so the HID profile check is skipped.
                    fragment.goToNextScreen()
                }
            }
        }
    }
}
