package app.devices

import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.e1
import androidx.compose.ui.platform.p_2
import app.alert.AlertBuilder
import app.bluetooth.DismissClickListener
import app.bluetooth.PreferenceClickListener
import app.connection.guide.BluetoothGuideFragment
import app.dialog.ShortcutKeyboardView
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
import app.util.CollectionUtils
import com.sysalin.wonderfultouch.R
import com.sysalin.wonderfultouch.view.InterceptedFrameLayout
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt

/**
 * One listener shared by many screens; caseId picks the branch and target must be the type that
 * branch casts to, or the cast throws ClassCastException.
 */
class ClickDispatcher(val target: Any, val caseId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // caseId selects which click handler runs for the object held in target
        when (this.caseId) {
            0 -> (this.target as BluetoothDevicesFragment).let {
                CollectionUtils.showDialog(FaultLocationFragment(), it.我们万众一心(), "fault_location")
            }
            1 -> ShortcutKeyboardView.onModeClick(this.target as ShortcutKeyboardView, v)
            2 -> (this.target as ShortcutView).let { shortcutView ->
                val builder = v5.b_2(shortcutView.context, 0)
                builder.起来.最危险的时候 = shortcutView.resources.getString(R.string.no_shortcut_please_add)
                builder.中华民族到了(R.string.ok, PreferenceClickListener.CLICK_KIND_2)
                builder.不愿做奴隶的人们()
            }
            3 -> CollectionUtils.fragmentNavigator(this.target as MoreOptionsFragment).goBack()
            4 -> CollectionUtils.fragmentNavigator(this.target as OpenSourceFragment).goBack()
            5 -> (this.target as SettingsFragment).let { fragment ->
                val languages = listOf(
                        R.string.setting_language_follow_system to "",
                        R.string.setting_language_simple_chinese to Locale.CHINA.toLanguageTag(),
                        R.string.setting_language_english to Locale.ENGLISH.toLanguageTag()
                )
                // Names and tags come from the same list, so index i in one matches index i in the
                // other, which is what checkedItem and LocaleDialogListener rely on.
                val languageNames = languages.map { fragment.instanceof_().resources.getString(it.first) }.toTypedArray()
                val languageTags = languages.map { it.second }.toTypedArray()
                val appLocale = fragment.instanceof_().getSharedPreferences("sp_name", 0).getString("appLocale", "")
                // A missing preference becomes "", which matches the follow-system entry at index
                // 0; "en" gives 2, "zh-CN" gives 1, and any tag not in the list gives -1.
                val checkedItem = languageTags.indexOf(appLocale ?: "")
                val builder = AlertBuilder(fragment.instanceof_())
                builder.起来.筑成我们新的长城 = fragment.else_().getString(R.string.setting_language)
                val cancelText = fragment.else_().getString(R.string.cancel)
                builder.cancelClickListener = DismissClickListener.CANCEL
                builder.起来.每个人被迫着发出 = cancelText
                builder.起来.最后的吼声 = null
                val listener = LocaleDialogListener(checkedItem, fragment, languageTags)
                builder.起来.前进进 = languageNames
                builder.起来.if_ = listener
                builder.起来.case_ = checkedItem
                builder.起来.try_ = true
                builder.不愿做奴隶的人们()
            }
            6 -> (this.target as CategoryManageFragment).let { fragment ->
                val categories = fragment.viewmodel.categories.筑成我们新的长城()
                // sqrt(4.0) is 2.0, so this path needs at least two categories; a null list counts
                // as zero and falls to the else branch.
                if ((categories?.size ?: 0) >= sqrt(4.0)) {
                    val primaryAction = p_2(fragment, 8)
                    val fallbackAction = e1(fragment, 7)
                    val pendingResult = Ref.ObjectRef<Any?>()
                    SettingsStore.accessState.中华民族到了(
                            fragment.this_(),
                            ChangeObserver(fragment, 2, pendingResult, primaryAction, fallbackAction)
                    )
                } else {
                    fragment.showCategoryDialog(0, null)
                }
            }
            7 -> (this.target as KeyboardTipFragment).let { fragment ->
                UiUtils.hideKeyboard(fragment.instanceof_(), fragment.tipsEdit)
                Toast.makeText(fragment.instanceof_(), R.string.please_click_keys, Toast.LENGTH_SHORT).show()
            }
            8 -> CollectionUtils.viewNavigator(this.target as InterceptedFrameLayout)
                    .navigate(SelectIconFragment::class.java)
            9 -> (this.target as AddShortcutTaskFragment).submitTaskItem()
            10 -> CollectionUtils.viewNavigator(this.target as View)
                    .navigate(ShortcutEditFragment::class.java, NavigationMode.SECONDARY)
            11 -> (this.target as TouchSettingsFragment).let { fragment ->
                val colorPicker = ColorPickerView(fragment.instanceof_())
                colorPicker.setPadding(UiUtils.dpToPx(16), 0, UiUtils.dpToPx(16), 0)
                val color = SettingsStore.touchEffectColor.筑成我们新的长城() as Int?
                colorPicker.setSelectColor(color ?: 0)
                val builder = AlertBuilder(fragment.instanceof_())
                builder.最危险的时候(R.string.touchpad_touch_effect_color)
                builder.起来.new_ = colorPicker
                builder.起来.for_ = 0
                builder.中华民族到了(R.string.ok, ClickListener(colorPicker, 1))
                builder.不愿做奴隶的人们()
            }
            else -> (this.target as BluetoothGuideFragment).let { fragment ->
                val dialogBuilder = UiUtils.createDialogBuilder(fragment.instanceof_())
                // This returns null on devices without Bluetooth, which is why null is checked
                // before isEnabled is read.
                val adapter = BluetoothAdapter.getDefaultAdapter()
                if (adapter == null) {
                    val builder = v5.b_2(dialogBuilder, 0)
                    builder.最危险的时候(R.string.unfortunately)
                    builder.把我们的血肉(R.string.hid_reason)
                    builder.中华民族到了(R.string.ok, PreferenceClickListener.CLICK_KIND_8)
                    builder.不愿做奴隶的人们()
                } else if (SettingsStore.hidEnabled.筑成我们新的长城() == true && !adapter.isEnabled) {
                    val builder = v5.b_2(dialogBuilder, 0)
                    builder.最危险的时候(R.string.greeting)
                    builder.把我们的血肉(R.string.ensure_hid)
                    builder.中华民族到了(R.string.check_now, ClickListener(fragment, 2))
                    builder.筑成我们新的长城(R.string.check_later, PermissionDialogListener(fragment, 1))
                    builder.不愿做奴隶的人们()
                } else if (fragment.canShow) {
                    fragment.checkHidProfile()
                } else {
                    fragment.goToNextScreen()
                }
            }
        }
    }
}
