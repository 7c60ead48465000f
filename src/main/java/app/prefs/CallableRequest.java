/*
 * Wraps one OkHttp request as a Callable that runs it synchronously on the shared NetworkConfig
 * client when call is invoked.
 */
package app.prefs;

import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class CallableRequest implements Callable {
    public final int mode;
    public final Request request;

    public CallableRequest(Request request, int i) {
        this.mode = i;
        this.request = request;
    }

    @Override
    public final Object call() {
        // Both branches run the same blocking execute and return the Response from the shared
        // client.
        switch (this.mode) {
            case 0:
                return ((RealCall) NetworkConfig.client.newCall(this.request)).execute();
            default:
                return ((RealCall) NetworkConfig.client.newCall(this.request)).execute();
        }
    }
}
