/*
 * Holds one mutable integer, lastVersionCode, which starts at -1 until assigned.
 */
package app.prefs

class AppConfig {
    var lastVersionCode: Int = -1
}
