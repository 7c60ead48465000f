/*
 * Opens the given text as a URI with a view intent and returns true, or false when no installed
 * activity can handle it; other exceptions propagate.
 */
package app.prefs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

class ConnectHelpHandler(val context: Context) : (CharSequence) -> Boolean {
    override fun invoke(link: CharSequence): Boolean {
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
