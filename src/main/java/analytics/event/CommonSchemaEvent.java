package analytics.event;

import analytics.BluetoothHidManager;

/**
 * The only override here; every other behaviour comes from the superclass.
 */
public class CommonSchemaEvent extends BluetoothHidManager {
    @Override
    public String eventName() {
        return "commonSchemaEvent";
    }
}
