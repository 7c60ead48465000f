/*
 * Callback that receives the value passed to Deferred.complete.
 */
package async;

public interface Listener<T> {
    void onComplete(T result);
}
