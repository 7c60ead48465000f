package app.prefs;

import java.util.Map;

import app.gson.TypeToken;

/**
 * The subclass captures the generic type Map<String, String>, which a plain class literal cannot
 * express.
 */
public final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
