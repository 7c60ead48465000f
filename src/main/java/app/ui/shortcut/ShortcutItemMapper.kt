/*
 * Handles the response of an expiry check: a successful body is parsed as ExpiryData and stored,
 * and isPro becomes true exactly when it is not expired.
 */
package app.ui.shortcut

import app.billing.ExpiryData
import app.prefs.SettingsStore
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import java.io.IOException
import okhttp3.Response

object ShortcutItemMapper : Consumer<Any> {
    override fun accept(t: Any) {
        val response = t as Response
        // The body is read once, before the status check, so a failure can report its text,
        // falling back to the status message.
        val content = response.body?.string()
        if (!response.isSuccessful) {
            throw IOException(content ?: response.message)
        }
        val expiry = Gson().fromJson(content, ExpiryData::class.java)
        SettingsStore.setExpiry(expiry)
        SettingsStore.isPro.value = !expiry.expired
    }
}
