/*
 * Builds the single OkHttpClient used by the request callables once, at class initialisation, with
 * a direct connection and the preference interceptor attached. It also builds a shared observer
 * that only prints errors. All fields are static final, so every caller shares the same client and
 * observer.
 */
package app.prefs;

import java.net.Proxy;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import app.strings.StringDecoder;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class NetworkConfig {
    public static final NetworkConfig instance;
    public static final Interceptor interceptor;
    public static final OkHttpClient client;
    public static final Observer<Object> observer;

    static {
        StringDecoder.decodeString(-219682381249950L);
        instance = new NetworkConfig();
        // The interceptor is read here so it can be attached below, before the client is built.
        interceptor = PreferenceInterceptor.instance;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Ignore system proxy settings unless this is the canary channel
        if (!Intrinsics.areEqual("stable", "canary")) {
            // With NO_PROXY set, OkHttp connects directly instead of consulting the system
            // ProxySelector.
            Proxy proxy = Proxy.NO_PROXY;
            Intrinsics.areEqual(proxy, builder.getProxy$okhttp());
            builder.proxy(proxy);
        }
        builder.addInterceptor(interceptor);
        // Interceptors are fixed once the client is built, so changing them needs a new builder.
        client = builder.build();
        // Observer that only reports errors
        observer = new Observer<Object>() {
            @Override
            public void onComplete() {}

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {}

            @Override
            public void onSubscribe(Disposable d) {}
        };
    }
}
