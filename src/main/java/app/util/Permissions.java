/*
 * Runtime permissions needed to scan for and connect to Bluetooth devices, requested together.
 */
package app.util;

public final class Permissions {
    public static final String[] SCAN_PERMISSIONS = {
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT"
    };
}
