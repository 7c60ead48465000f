/*
 * Relays its launch to MainActivity, copying only the action and categories, then finishes itself.
 * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task forward and clears the
 * activities above it, instead of stacking a new copy.
 */
package app.launcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.bluetooth.MainActivity

class ShortcutActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val forward = Intent(this, MainActivity::class.java)
        forward.action = intent.action
        intent.categories?.forEach { forward.addCategory(it) }
        forward.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(forward)
        finish()
    }
}
