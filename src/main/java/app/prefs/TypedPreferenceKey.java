/*
 * Holds the key, default value and SharedPreferences instance for one preference.
 * PreferenceInterceptor reads these public fields directly to look up the stored value.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class TypedPreferenceKey<T> implements PreferenceKey<T> {
    public final String key;
    public final T defaultValue;
    public final SharedPreferences preferences;

    /**
     * The default should be non-null, because PreferenceInterceptor throws before reading when the
     * default is null.
     */
    public TypedPreferenceKey(String str, T t, String str2, SharedPreferences sharedPreferences) {
        this.key = str;
        this.defaultValue = t;
        this.preferences = sharedPreferences;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public SharedPreferences getPreferences() {
        return this.preferences;
    }

    @Override
    public T getDefaultValue() {
        return this.defaultValue;
    }
}
