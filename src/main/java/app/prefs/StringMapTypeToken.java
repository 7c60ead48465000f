/*
 * Captures the generic type Map<String, String> so Gson can deserialize JSON objects into
 * string-to-string maps.
 */
package app.prefs;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
