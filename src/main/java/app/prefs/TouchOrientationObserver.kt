/*
 * Observer callback that stores each received value under holder's key through holder's p and
 * applies the edit; since the when subject is the Boolean class, t is cast to Boolean and written
 * with putBoolean.
 */
package app.prefs

import androidx.lifecycle.Observer

internal class TouchOrientationObserver <T> (val holder: PreferenceKey): Observer<T> {
    override fun onChanged(t: T) {
        with(holder) { when (Boolean::class.javaObjectType as Class<*>) {
            Boolean::class.javaObjectType -> p.edit().putBoolean(key, t as Boolean)
            String::class.java -> p.edit().putString(key, defaultValue as String)
            Int::class.javaObjectType -> p.edit().putInt(key, t as Int)
            Float::class.javaObjectType -> p.edit().putFloat(key, t as Float)
            Long::class.javaObjectType -> p.edit().putLong(key, t as Long)
            else -> throw IllegalArgumentException("SharedPreferences 不支持的类型")
        }}.apply()
    }
}
