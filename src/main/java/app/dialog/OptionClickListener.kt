package app.dialog

import android.content.DialogInterface
import android.content.SharedPreferences
import androidx.appcompat.widget.l_2
import androidx.fragment.app.n_2
import app.billing.CommodityFragment
import app.billing.CommodityRequest
import app.billing.DismissRunnable
import app.billing.ErrorConsumer
import app.billing.ProUpgradeFragment
import app.db.migration.CategoryEntity
import app.json.JsonMapper
import app.navigation.NavigationMode
import app.prefs.CallableRequest
import app.prefs.NetworkConfig
import app.prefs.SettingsStore
import app.prefs.TypedPreferenceKey
import app.shortcut2.ShortcutEditFragment
import app.strings.StringDecoder
import app.toolbar.ColorPickerView
import app.ui.shortcut.ShortcutItemMapper
import app.ui.shortcut.ShortcutPageHandler
import app.util.CollectionUtils
import com.sysalin.wonderfultouch.R
import java.util.Objects

class OptionClickListener(
    val receiver: Any?,
    val sourceHolder: Any?,
    val caseIndex: Int,
) : DialogInterface.OnClickListener {

    /**
     * caseIndex picks the branch and fixes what receiver and sourceHolder must be; a mismatched
     * pair throws ClassCastException on the casts below.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                val categories = receiver as List<CategoryEntity>
                val keyboardView = sourceHolder as ShortcutKeyboardView
                // which is the tapped row, so the list must be in the same order as the labels
                // shown; an index outside the list throws.
                val category = categories[which]
                // A category without an id stores nothing and leaves the dialog open.
                category.id?.let { id ->
                    // Store the selected category id with the editor matching the value type
                    val preferenceKey = SettingsStore.shortcutIndex
                    // valueType is fixed to Int, so the id is written with putInt.
                    val valueType: Class<*> = Int::class.javaObjectType
                    val editor: SharedPreferences.Editor = when (valueType) {
                        Boolean::class.javaObjectType -> {
                            val typedKey = preferenceKey as TypedPreferenceKey<*>
                            typedKey.preferences.edit().putBoolean(typedKey.key, id as Any as Boolean)
                        }
                        String::class.java -> {
                            val typedKey = preferenceKey as TypedPreferenceKey<*>
                            typedKey.preferences.edit().putString(typedKey.key, typedKey.defaultValue as String)
                        }
                        Int::class.javaObjectType -> {
                            val typedKey = preferenceKey as TypedPreferenceKey<*>
                            typedKey.preferences.edit().putInt(typedKey.key, id)
                        }
                        Float::class.javaObjectType -> {
                            val typedKey = preferenceKey as TypedPreferenceKey<*>
                            typedKey.preferences.edit().putFloat(typedKey.key, id as Any as Float)
                        }
                        Long::class.javaObjectType -> {
                            val typedKey = preferenceKey as TypedPreferenceKey<*>
                            typedKey.preferences.edit().putLong(typedKey.key, id as Any as Long)
                        }
                        else -> throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b")
                    }
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so the refresh below already sees the new id.
                    editor.apply()
                    keyboardView.refreshShortcuts()
                    dialog.dismiss()
                }
            }
            1 -> {
                val categories = receiver as List<CategoryEntity>
                val barView = sourceHolder as ShortcutBarView
                val category = categories[which]
                // Same flow as case 0, but for the shortcut bar and its own preference key.
                category.id?.let { id ->
                    // Store the selected category id with the editor matching the value type
                    val preferenceKey = SettingsStore.shortcutKey
                    val valueType: Class<*> = Int::class.javaObjectType
                    val editor: SharedPreferences.Editor = when (valueType) {
                        Boolean::class.javaObjectType -> {
                            val typedKey = preferenceKey as TypedPreferenceKey<*>
                            typedKey.preferences.edit().putBoolean(typedKey.key, id as Any as Boolean)
                        }
                        String::class.java -> {
                            val typedKey = preferenceKey as TypedPreferenceKey<*>
                            typedKey.preferences.edit().putString(typedKey.key, typedKey.defaultValue as String)
                        }
                        Int::class.javaObjectType -> {
                            val typedKey = preferenceKey as TypedPreferenceKey<*>
                            typedKey.preferences.edit().putInt(typedKey.key, id)
                        }
                        Float::class.javaObjectType -> {
                            val typedKey = preferenceKey as TypedPreferenceKey<*>
                            typedKey.preferences.edit().putFloat(typedKey.key, id as Any as Float)
                        }
                        Long::class.javaObjectType -> {
                            val typedKey = preferenceKey as TypedPreferenceKey<*>
                            typedKey.preferences.edit().putLong(typedKey.key, id as Any as Long)
                        }
                        else -> throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b")
                    }
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so the refresh below already sees the new id.
                    editor.apply()
                    barView.refreshShortcuts()
                    dialog.dismiss()
                }
            }
            2 -> {
                val fragment = receiver as CommodityFragment
                val textInputEditText = sourceHolder as l_2
                // The input dialog is closed before the loading dialog opens; the text field is
                // still read afterwards.
                dialog.dismiss()

                val builder = v5.b_2(fragment.instanceof_(), 0).apply {
                    起来.new_ = null
                    起来.for_ = R.layout.layout_loading
                    最危险的时候(R.string.loading)
                }
                val loadingDialog = builder.起来().apply { show() }

                // The field text becomes the request's only value.
                val kind = textInputEditText.text.toString()
                val request = CommodityRequest(kind)

                val url = StringDecoder.decodeString(-214923557485982L)
                val requestBody = kb.y_2.起来.起来(
                    JsonMapper().toJson(request),
                    kb.t_2.起来(StringDecoder.decodeString(-213961484811678L))
                )

                val okRequest = kb.w_2.a_2()
                    .把我们的血肉("POST", requestBody)
                    .筑成我们新的长城(url)
                    .起来()

                // Run the request on the io scheduler and deliver on the main thread
                val callableSource = ca.e_2(CallableRequest(okRequest, 0))
                val ioScheduler = ha.a_2.起来
                // A missing scheduler fails here with a NullPointerException carrying this
                // message, before anything is subscribed.
                Objects.requireNonNull(ioScheduler, "scheduler is null")
                val subscribedSource = ca.j_2(callableSource, ioScheduler)
                val mainScheduler = u9.a_2.起来
                Objects.requireNonNull(mainScheduler, "scheduler == null")
                val bufferSize = t9.a_2.起来
                e3.a_2.每个人被迫着发出(bufferSize, "bufferSize")
                val observable: t9.b_2<*> = ca.g_2(subscribedSource, mainScheduler, false, bufferSize)

                val emptyConsumer = z9.a_2.把我们的血肉
                val emptyAction = z9.a_2.不愿做奴隶的人们
                // Dismiss the loading dialog on error or completion
                val dismissAction = DismissRunnable(loadingDialog, 0)
                // Items pass through ShortcutItemMapper, the loading dialog is closed by the
                // second stage, and errors reach the fragment through ErrorConsumer.
                observable
                    .不愿做奴隶的人们(ShortcutItemMapper, emptyConsumer, emptyAction, emptyAction)
                    .不愿做奴隶的人们(emptyConsumer, z9.a_2.a_3(dismissAction), dismissAction,
                        emptyAction)
                    .不愿做奴隶的人们(emptyConsumer, ErrorConsumer(fragment, 0),
                        emptyAction, emptyAction)
                    .起来(NetworkConfig.callback)
            }
            3 -> {
                val shortcutEditFragment = receiver as ShortcutEditFragment
                val colorPickerView = sourceHolder as ColorPickerView
                // The picker dialog closes before the chosen colour is copied, and the preview is
                // redrawn only after the model holds it.
                dialog.dismiss()
                shortcutEditFragment.shortcutModel.color = colorPickerView.selectColor
                shortcutEditFragment.updateColorPreview()
            }
            4 -> {
                val activity = receiver as n_2
                val obj = sourceHolder as Lazy<Any>
                dialog.dismiss()
                val navResult = CollectionUtils.resultOwnerOf(activity)
                // The listener is registered before navigating, so it is in place when the pushed
                // page returns a result.
                navResult.setResultListener(StringDecoder.decodeString(-239787123162526L),
                    activity.this_(), ShortcutPageHandler(obj, 10))
                navResult.navigate(ProUpgradeFragment::class.java, NavigationMode.PUSH, null)
            }
            else -> {
                // Any caseIndex other than 0 to 4 lands here; a null callback is skipped.
                val onCloseCallback = receiver as Runnable?
                val activity = sourceHolder as n_2
                dialog.dismiss()
                // The callback runs before the upgrade page is pushed.
                onCloseCallback?.run()
                CollectionUtils.resultOwnerOf(activity)
                    .navigate(ProUpgradeFragment::class.java, NavigationMode.PUSH)
            }
        }
    }
}
