/*
 * Wraps one request as a Callable that executes it synchronously on the shared NetworkConfig
 * client and returns the Response. Any exception from execute reaches whoever calls call.
 */
package app.prefs;

import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class RequestCall implements Callable {
    public final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    @Override
    public final Object call() {
        return ((RealCall) NetworkConfig.client.newCall(this.request)).execute();
    }
}
