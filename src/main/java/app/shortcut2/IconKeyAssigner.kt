/*
 * Turns a chosen icon's drawable resource id into a media key name, stores it on the owner's media
 * task and, when the owner's host is an AddShortcutTaskFragment, submits the task item straight
 * away.
 */
package app.shortcut2

import com.sysalin.wonderfultouch.R

internal class IconKeyAssigner(private val owner: ShortcutMediaTaskFragment) : (Int) -> Unit {
    override fun invoke(iconSrc: Int) {
        val shortcut = when (iconSrc) {
            R.drawable.ic_brightness_high -> "brightUpKey"

            R.drawable.ic_brightness_low -> "brightDownKey"

            R.drawable.ic_first_page -> "scanPreviousKey"

            R.drawable.ic_last_page -> "scanNextKey"

            R.drawable.ic_library_music -> "mediaSelectKey"

            // The camera icon and the volume-up icon both map to the same key.
            R.drawable.ic_photo_camera,
            R.drawable.ic_volume_up -> "volumeUpKey"

            R.drawable.ic_play_filled -> "playOrPauseKey"

            R.drawable.ic_stop_circle -> "stopKey"

            R.drawable.ic_volume_down -> "volumeDownKey"

            R.drawable.ic_volume_off -> "muteKey"

            else -> ""
        }
        owner.mediaTask.key = shortcut
        if (owner.hostFragment is AddShortcutTaskFragment) {
            (owner.hostFragment as AddShortcutTaskFragment).submitTaskItem()
        }
    }
}
