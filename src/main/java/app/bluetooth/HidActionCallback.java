/*
 * A callback with no arguments and no result, for an action run on demand.
 */
package app.bluetooth;

public interface HidActionCallback {
    void execute();
}
