package app.prefs

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.bluetooth.IntPrefs
import app.bluetooth.LongPrefUtils
import app.bluetooth.PrefUtils
import app.core.AppHolder
import app.ui.UiUtils
import com.sysalin.wonderfultouch.R

class SettingsStore {

    /**
     * The preference is read and the write-back observer attached only on first access to the
     * property.
     */
    val shortcutMode: MutableLiveData<Int> by lazy {
        preferenceLiveData(SHORTCUT_MODE_ON_TOUCH_PAD_STR, 0)
    }

    val soundInKeyboard: MutableLiveData<Int> by lazy {
        preferenceLiveData(SOUND_IN_KEYBOARD_STR, 0)
    }

    val touchEffect: MutableLiveData<Boolean> by lazy {
        preferenceLiveData(TOUCH_EFFECT_STR, true)
    }

    val touchEffectColor: MutableLiveData<Int> by lazy {
        preferenceLiveData(TOUCH_EFFECT_COLOR_STR, UiUtils.getColor(R.color.teal_600, AppHolder.context))
    }

    val scrollRate: MutableLiveData<Float> by lazy {
        preferenceLiveData(SCROLL_RATE_STR, 0.4f)
    }

    val scrollReverse: MutableLiveData<Boolean> by lazy {
        preferenceLiveData(SCROLL_REVERSE, false)
    }

    private companion object {

        const val TOUCH_EFFECT_COLOR_STR = "touchEffectColor"

        const val SCROLL_RATE_STR = "scrollRate"

        const val TOUCH_EFFECT_STR = "touchEffect"

        const val SHORTCUT_MODE_ON_TOUCH_PAD_STR = "shortcutModeOnTouchPad"

        const val SOUND_IN_KEYBOARD_STR = "soundInKeyboard"

        const val SCROLL_REVERSE = "scrollReverse"

        /**
         * lazyOf wraps a value that is already computed, so the preferences file is opened when
         * the companion is initialised.
         */
        val prefs: SharedPreferences? by lazyOf(AppHolder.context.getSharedPreferences("sp_name", MODE_PRIVATE))

        /**
         * Creates a LiveData holding the stored value of [key] (or [defaultValue]);
         * every later value is written back to the preferences.
         */
        inline fun <reified T : Any> preferenceLiveData(
            key: String,
            defaultValue: T,
            name: String = "sp_name",
            preferences: SharedPreferences? = prefs
        ): MutableLiveData<T> {
            // Only the types SharedPreferences can store are accepted
            val supported = arrayOf<Class<*>>(
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                Float::class.javaObjectType,
                Long::class.javaObjectType
            )
            // A reified T resolves to the boxed class, such as java.lang.Integer, which is why the
            // list uses javaObjectType.
            if (supported.none { it == T::class.java }) {
                throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b ${T::class.java}")
            }
            val pref = TypedPreferenceKey(
                key,
                defaultValue,
                name,
                preferences ?: AppHolder.context.getSharedPreferences(name, MODE_PRIVATE)
            )
            val value: T = when (T::class.java) {
                Boolean::class.javaObjectType ->
                    PrefUtils.getBoolean(pref.defaultValue as Boolean, pref.preferences, pref.key) as T
                String::class.java ->
                    pref.preferences.getString(pref.key, pref.defaultValue as String) as T
                Int::class.javaObjectType ->
                    IntPrefs.getInt(pref.defaultValue as Int, pref.preferences, pref.key) as T
                Float::class.javaObjectType ->
                    androidx.appcompat.widget.z_2.起来(pref.defaultValue as Float, pref.preferences, pref.key) as T
                Long::class.javaObjectType ->
                    LongPrefUtils.getLong(pref.defaultValue as Long, pref.preferences, pref.key) as T
                else -> throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b")
            }

            return MutableLiveData(value).also {
                // observeForever fires at once with the loaded value, so the stored or default
                // value is written back as soon as the LiveData is created. The observer is never
                // removed, and it must be registered on the main thread.
                it.observeForever(Observer<T> { newValue ->
                    val editor = pref.preferences.edit()
                    // Any other type writes nothing, but the check above already rejects other
                    // types.
                    when (newValue) {
                        is String -> editor.putString(pref.key, newValue)
                        is Boolean -> editor.putBoolean(pref.key, newValue)
                        is Int -> editor.putInt(pref.key, newValue)
                        is Float -> editor.putFloat(pref.key, newValue)
                        is Long -> editor.putLong(pref.key, newValue)
                    }
                    // apply saves in the background, so a read straight after a change may still
                    // see the old value on disk.
                    editor.apply()
                })
            }
        }
    }

}
