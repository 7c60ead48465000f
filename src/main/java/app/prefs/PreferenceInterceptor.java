/*
 * Adds two headers to each outgoing request before it continues down the OkHttp chain. One header
 * has a fixed name and value, and the other carries a client identifier read from
 * SharedPreferences through SettingsStore.clientId. The request's URL, method, body and tags are
 * copied into a new Request with the updated headers. The preference read picks its branch by
 * value type, and since that type is String, the String branch is the one taken.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.bluetooth.FloatPrefUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.Util;
import kotlin.collections.MapsKt;
import app.bluetooth.PrefUtils;
import app.bluetooth.IntPrefs;
import app.bluetooth.LongPrefUtils;
import kotlin.jvm.internal.Intrinsics;
import app.strings.StringDecoder;

public final class PreferenceInterceptor implements Interceptor {
    public static final PreferenceInterceptor instance = new PreferenceInterceptor();

    // Rebuilds the request with one fixed header and one whose value is read from preferences
    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Objects.requireNonNull(request);
        new LinkedHashMap<>();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        Map tags;
        // Tags are copied into a mutable map so the rebuilt request keeps them, and an empty tag
        // set starts a fresh map.
        if (request.getTags$okhttp().isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = MapsKt.toMutableMap(request.getTags$okhttp());
        }
        // Starting from the existing headers keeps every original header, and set replaces any
        // value already under the same name instead of adding a second one.
        Headers.Builder headersBuilder = request.headers().newBuilder();
        String headerName = StringDecoder.decodeString(-219798345366942L);
        String headerValue = StringDecoder.decodeString(-219832705105310L);
        Headers.Companion headerChecks = Headers.Companion;
        // Headers.of checks the name and value and throws IllegalArgumentException on illegal
        // characters before set is reached.
        Headers.of(headerName, headerValue);
        headersBuilder.set(headerName, headerValue);
        String clientIdHeader = StringDecoder.decodeString(-219819820203422L);
        SettingsStore.Companion store = SettingsStore.Companion;
        PreferenceKey<String> clientIdKey = SettingsStore.clientId;
        Object result;
        String clientId;
        // These class comparisons follow a generic typed-preference read, and with String as the
        // type this first test is false.
        if (Intrinsics.areEqual(String.class, Boolean.class)) {
            TypedPreferenceKey typedKey = (TypedPreferenceKey) clientIdKey;
            SharedPreferences preferences = typedKey.preferences;
            String prefName = typedKey.key;
            Object defaultValue = typedKey.defaultValue;
            if (defaultValue == null) {
                throw new NullPointerException(StringDecoder.decodeString(-218922172038558L));
            }
            result = PrefUtils.getBooleanOrDefault((Boolean) defaultValue, preferences, prefName);
            clientId = (String) result;
        } else if (Intrinsics.areEqual(String.class, String.class)) {
            TypedPreferenceKey typedKey = (TypedPreferenceKey) clientIdKey;
            SharedPreferences preferences = typedKey.preferences;
            String prefName = typedKey.key;
            Object defaultValue = typedKey.defaultValue;
            // A null default throws before any lookup, so the clientId key must be built with a
            // non-null default.
            if (defaultValue == null) {
                throw new NullPointerException(StringDecoder.decodeString(-219008071384478L));
            }
            // getString falls back to the non-null default when the key is absent, so the check
            // below only fails if the lookup itself yields null.
            clientId = preferences.getString(prefName, (String) defaultValue);
            if (clientId == null) {
                throw new NullPointerException(StringDecoder.decodeString(-219338783866270L));
            }
        } else {
            if (Intrinsics.areEqual(String.class, Integer.class)) {
                TypedPreferenceKey typedKey = (TypedPreferenceKey) clientIdKey;
                SharedPreferences preferences = typedKey.preferences;
                String prefName = typedKey.key;
                Object defaultValue = typedKey.defaultValue;
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-218466905505182L));
                }
                result = IntPrefs.getInt((Integer) defaultValue, preferences, prefName);
            } else if (Intrinsics.areEqual(String.class, Float.class)) {
                TypedPreferenceKey typedKey = (TypedPreferenceKey) clientIdKey;
                SharedPreferences preferences = typedKey.preferences;
                String prefName = typedKey.key;
                Object defaultValue = typedKey.defaultValue;
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-218535624981918L));
                }
                result = FloatPrefUtils.getFloatOrDefault((Float) defaultValue, preferences, prefName);
            } else {
                // A type outside String, Boolean, Integer, Float and Long throws, the same set
                // PreferenceKey.TypeChecker accepts.
                if (!Intrinsics.areEqual(String.class, Long.class)) {
                    throw new IllegalArgumentException(StringDecoder.decodeString(-217869905051038L));
                }
                TypedPreferenceKey typedKey = (TypedPreferenceKey) clientIdKey;
                SharedPreferences preferences = typedKey.preferences;
                String prefName = typedKey.key;
                Object defaultValue = typedKey.defaultValue;
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-217805480541598L));
                }
                result = LongPrefUtils.getLongOrDefault((Long) defaultValue, preferences, prefName);
            }
            clientId = (String) result;
        }
        // A null identifier throws here, before it can be placed in a header.
        Intrinsics.checkNotNullParameter(clientId, "value");
        Headers.of(clientIdHeader, clientId);
        headersBuilder.set(clientIdHeader, clientId);
        // The Request constructor needs a URL, so a null URL fails here with an explicit message.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        Headers headers = headersBuilder.build();
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        // An empty tag map becomes the shared empty map, and otherwise a copy is wrapped
        // unmodifiable so later edits to tags cannot reach the new request.
        Map immutableTags = tags.isEmpty() ? MapsKt.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        // proceed passes the rebuilt request to the next interceptor and returns its response
        // unchanged.
        return realChain.proceed(new Request(url, method, headers, body, immutableTags));
    }
}
