/*
 * Plain holder of a context, a label and a TextSetter; @JvmField exposes them to Java as public
 * fields.
 */
package app.prefs

import android.content.Context
import text.render.TextSetter

class SlideItem(
    @JvmField val context: Context,
    @JvmField val label: String,
    @JvmField val callback: TextSetter
)
