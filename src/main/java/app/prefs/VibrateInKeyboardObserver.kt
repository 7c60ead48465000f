/*
 * Observer callback that stores each received value under holder's key and applies the edit; the
 * when subject is the Float class, so t is cast to Float and written with putFloat, throwing
 * ClassCastException otherwise.
 */
package app.prefs

import androidx.lifecycle.Observer

class VibrateInKeyboardObserver <T> (val holder: PreferenceKey): Observer<T> {
    override fun onChanged(t: T) {
        with(holder) { when (Float::class.javaObjectType as Class<*>) {
            Boolean::class.javaObjectType -> p.edit().putBoolean(key, t as Boolean)
            String::class.java -> p.edit().putString(key, defaultValue as String)
            Int::class.javaObjectType -> p.edit().putInt(key, t as Int)
            Float::class.javaObjectType -> p.edit().putFloat(key, t as Float)
            Long::class.javaObjectType -> p.edit().putLong(key, t as Long)
            else -> throw IllegalArgumentException("SharedPreferences 不支持的类型")
        }}.apply()
    }
}
