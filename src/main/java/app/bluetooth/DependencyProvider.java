/*
 * Getter interface that gives access to the HID view model and two other view models.
 */
package app.bluetooth;

import app.dialog.SoundEffectViewModel;

import app.shortcut.ItemListViewModel;

public interface DependencyProvider {
  BluetoothHidViewModel getHidViewModel();

  SoundEffectViewModel getDeviceStore();

  ItemListViewModel getSettingsStore();
}
