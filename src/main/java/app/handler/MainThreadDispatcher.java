/*
 * Holds a Handler bound to the main looper, so its callback always runs on the main thread. The
 * callback consumes only messages whose what is 0 and lets every other message fall through to the
 * Handler's default handling.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Holds a handler that processes messages on the main application thread.
 */
public class MainThreadDispatcher {

    /**
     * The payload type expected in obj for messages with what 0.
     */
    public static class Marker {
    }
    
    /**
     * Serializes handling of what-0 messages on this dispatcher.
     */
    public final Object lock = new Object();
    public static MainThreadDispatcher instance;

    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Returning true marks the message as consumed. The false at the end lets
            // Handler.handleMessage process it instead.
            switch (message.what) {
            case 0: {
                    Marker marker = (Marker) message.obj;
                    synchronized (lock) {
                        // A what-0 message without a Marker object throws on the main thread.
                        if (marker == null) {
                            throw new NullPointerException();
                        }
                        return true;
                    }
            }
            }
            return false;
        }
    });
}
