/*
 * Handles item clicks from several alert dialogs, choosing the behaviour by caseIndex and casting
 * receiver and sourceHolder to the types that case expects. Cases 0 and 1 store the picked
 * category id in a preference and refresh a keyboard view or shortcut bar. Case 2 posts a
 * commodity request off the main thread while a loading dialog is shown. Case 3 applies a picked
 * color to the shortcut being edited, and case 4 and the fallback open the pro upgrade screen.
 * Whoever builds the listener must pair caseIndex with matching argument types, because a mismatch
 * only fails, with ClassCastException, when the user clicks.
 */
package app.dialog

import android.content.DialogInterface
import android.content.SharedPreferences
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import app.billing.CommodityFragment
import app.billing.CommodityRequest
import app.billing.DismissRunnable
import app.billing.ErrorConsumer
import app.billing.ProUpgradeFragment
import app.db.migration.CategoryEntity
import com.google.gson.Gson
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
import app.navigation.FragmentNavigator
import com.sysalin.wonderfultouch.R
import java.util.Objects
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableFromCallable
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.dialog.KeyboardView as ShortcutKeyboardView

/**
 * receiver and sourceHolder are untyped so one class can serve every case; what each holds depends
 * entirely on caseIndex.
 */
class OptionClickListener(
    val receiver: Any?,
    val sourceHolder: Any?,
    val caseIndex: Int,
) : DialogInterface.OnClickListener {

    /**
     * which is the clicked item's position. Cases 0 and 1 use it as an index into the category
     * list, and the other cases ignore it.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                // receiver must be the same list whose names were shown, so which selects the
                // matching entry; a different list would pick the wrong category or go out of
                // bounds.
                val categories = receiver as List<CategoryEntity>
                val keyboardView = sourceHolder as ShortcutKeyboardView
                val category = categories[which]
                // A category with a null id is skipped: nothing is stored, nothing is refreshed
                // and the dialog stays open.
                category.id?.let { id ->
                    // Store the selected category id with the editor matching the value type
                    val preferenceKey = SettingsStore.shortcutInKeyboard
                    // valueType is fixed to the boxed Int class, so the when below takes the
                    // putInt branch and writes the id under the key of shortcutInKeyboard.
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
                            // The TypedPreferenceKey supplies both the SharedPreferences instance
                            // and the key name, so the id lands in the store the key belongs to.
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
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a read during the refresh below already sees the new id.
                    editor.apply()
                    keyboardView.refreshShortcuts()
                    // The dialog is dismissed only after the id is stored and the view is
                    // refreshed.
                    dialog.dismiss()
                }
            }
            // Same flow as case 0, except the id is stored under keyboardShortcut and a
            // ShortcutBarView is refreshed instead of the keyboard view.
            1 -> {
                val categories = receiver as List<CategoryEntity>
                val barView = sourceHolder as ShortcutBarView
                val category = categories[which]
                category.id?.let { id ->
                    // Store the selected category id with the editor matching the value type
                    val preferenceKey = SettingsStore.keyboardShortcut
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
                    editor.apply()
                    barView.refreshShortcuts()
                    dialog.dismiss()
                }
            }
            2 -> {
                val fragment = receiver as CommodityFragment
                val textInputEditText = sourceHolder as AppCompatEditText
                // The input dialog closes first, and a loading dialog takes its place until the
                // request terminates.
                dialog.dismiss()

                val builder = MaterialAlertDialogBuilder(fragment.requireContext()).apply {
                    setView(null as android.view.View?)
                    setView(R.layout.layout_loading)
                    setTitle(R.string.loading)
                }
                val loadingDialog = builder.create().apply { show() }

                // The edit text content becomes the kind of the CommodityRequest, which Gson
                // serializes as the JSON body.
                val kind = textInputEditText.text.toString()
                val request = CommodityRequest(kind)

                // The URL and the media type both come from encoded constants that are decoded at
                // runtime.
                val url = StringDecoder.decodeString(-214923557485982L)
                // The local function turns the JSON string into an OkHttp RequestBody tagged with
                // the decoded media type.
                val requestBody = (fun(content: String, contentType: MediaType?) = content.toRequestBody(contentType))(
                    Gson().toJson(request),
                    StringDecoder.decodeString(-213961484811678L).toMediaType()
                )

                // The POST request is only built here; it is wrapped in CallableRequest, whose
                // call runs when the observable is subscribed.
                val okRequest = Request.Builder()
                    .method("POST", requestBody)
                    .url(url)
                    .build()

                // Run the request on the io scheduler and deliver on the main thread
                val callableSource = ObservableFromCallable(CallableRequest(okRequest, 0))
                val ioScheduler = Schedulers.io()
                // These checks throw before the chain is assembled if a scheduler is null or the
                // buffer size is not positive.
                Objects.requireNonNull(ioScheduler, "scheduler is null")
                val subscribedSource = ObservableSubscribeOn(callableSource, ioScheduler)
                val mainScheduler = AndroidSchedulers.mainThread()
                Objects.requireNonNull(mainScheduler, "scheduler == null")
                val bufferSize = Flowable.bufferSize()
                ObjectHelper.verifyPositive(bufferSize, "bufferSize")
                // With delayError false, an error is delivered on the main thread without waiting
                // for buffered items; the buffer uses the default Flowable size.
                val observable: Observable<*> = ObservableObserveOn(subscribedSource, mainScheduler, false, bufferSize)

                val emptyConsumer = Functions.emptyConsumer<Any>()
                val emptyAction = Functions.EMPTY_ACTION
                // Dismiss the loading dialog on error or completion
                val dismissAction = DismissRunnable(loadingDialog, 0)
                // Each emitted item passes through ShortcutItemMapper as a side effect. The
                // loading dialog is closed on completion or on error, ErrorConsumer is called with
                // the fragment when an error occurs, and NetworkConfig.observer receives the final
                // events.
                observable
                    .doOnNext(ShortcutItemMapper)
                    .doOnTerminate(dismissAction)
                    .doOnError(ErrorConsumer(fragment, 0))
                    .subscribe(NetworkConfig.observer)
            }
            3 -> {
                val shortcutEditFragment = receiver as ShortcutEditFragment
                val colorPickerView = sourceHolder as ColorPickerView
                dialog.dismiss()
                // The picker's current selection is copied into the edited model first, so
                // updateColorPreview then shows the new color.
                shortcutEditFragment.shortcutModel.color = colorPickerView.selectColor
                shortcutEditFragment.updateColorPreview()
            }
            4 -> {
                val activity = receiver as Fragment
                val obj = sourceHolder as Lazy<Any>
                dialog.dismiss()
                // The result listener is registered before navigating and is bound to the
                // fragment's view lifecycle, so a result set under that key while the view exists
                // reaches ShortcutPageHandler with the lazy value.
                val navResult = FragmentNavigator.of(activity)
                navResult.setFragmentResultListener(StringDecoder.decodeString(-239787123162526L),
                    activity.viewLifecycleOwner, ShortcutPageHandler(obj, 10))
                // PUSH navigation opens ProUpgradeFragment on top of the current screen.
                navResult.navigate(ProUpgradeFragment::class.java, NavigationMode.PUSH, null)
            }
            else -> {
                // Any caseIndex other than 0 to 4 lands here. receiver may be null, in which case
                // no callback runs. Otherwise the callback runs after the dialog closes and before
                // navigation starts.
                val onCloseCallback = receiver as Runnable?
                val activity = sourceHolder as Fragment
                dialog.dismiss()
                onCloseCallback?.run()
                FragmentNavigator.of(activity)
                    .navigate(ProUpgradeFragment::class.java, NavigationMode.PUSH)
            }
        }
    }
}
