/*
 * Callbacks for discovery, connection and screen-on changes, each passed as a boolean.
 */
package app.bluetooth;

public interface HidStateListener {
  void onDiscovering(boolean discovering);

  void onConnected(boolean connected);

  void onScreenOnChanged(boolean screenOn);
}
