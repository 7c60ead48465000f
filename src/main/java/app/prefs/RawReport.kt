/*
 * Named consumer usage values, a lookup from command names to those values, and a helper that
 * turns one usage into a pair of reports.
 */
package app.prefs

object RawReport {
    const val BRIGHTNESS_UP = 0x6F
    const val BRIGHTNESS_DOWN = 0x70
    const val SCAN_NEXT = 0xB5
    const val SCAN_PREVIOUS = 0xB6
    const val STOP = 0xB7
    const val PLAY_PAUSE = 0xCD
    const val MUTE = 0xE2
    const val VOLUME_UP = 0xE9
    const val VOLUME_DOWN = 0xEA
    const val MEDIA_SELECT = 0x183

    @JvmField
    val commands: Map<String, Int> = mapOf(
        "cameraKey" to VOLUME_UP,
        "brightUpKey" to BRIGHTNESS_UP,
        "brightDownKey" to BRIGHTNESS_DOWN,
        "mediaSelectKey" to MEDIA_SELECT,
        "muteKey" to MUTE,
        "volumeUpKey" to VOLUME_UP,
        "volumeDownKey" to VOLUME_DOWN,
        "scanPreviousKey" to SCAN_PREVIOUS,
        "scanNextKey" to SCAN_NEXT,
        "stopKey" to STOP,
        "playOrPauseKey" to PLAY_PAUSE
    )

    @JvmStatic
    fun reportsOf(usage: Int): ArrayList<Report> = arrayListOf(ConsumerReport(usage), ConsumerReport(0))
}
