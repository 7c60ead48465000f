/*
 * Static helpers that let Java code call Compose. text and icon look up the material Text and Icon
 * functions by reflection once each and call them as static methods. The rest apply padding, size
 * and click modifiers, taking plain float values as dp.
 */
package app.mediacontrols

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import java.lang.reflect.Method

object ComposeCalls {
    /**
     * The lookup needs the exact method name and every parameter type in order: twenty types here,
     * matching the twenty arguments that text passes. If the class or signature is missing, the
     * first access throws. Because lazy keeps only a successful result, every later access retries
     * and throws again.
     */
    private val materialText: Method by lazy {
        Class.forName("androidx.compose.material.TextKt").getMethod(
            "Text-fLXpl1I", String::class.java, Modifier::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            FontStyle::class.java, FontWeight::class.java, FontFamily::class.java, Long::class.javaPrimitiveType,
            TextDecoration::class.java, TextAlign::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Function1::class.java, TextStyle::class.java,
            Composer::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
        )
    }

    @JvmStatic
    @JvmName("text")
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, onTextLayout: Function1<*, *>?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) {
        // The receiver is null because the target is static. Method.invoke boxes the arguments and
        // unboxes them into the primitive parameters, and any exception thrown inside Text arrives
        // wrapped in InvocationTargetException.
        materialText.invoke(
            null, text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
            textAlign, lineHeight, overflow, softWrap, maxLines, onTextLayout, style, composer, changed, changed1, defaults
        )
    }

    private val materialIcon: Method by lazy {
        Class.forName("androidx.compose.material.IconKt").getMethod(
            "Icon-ww6aTOc", Painter::class.java, String::class.java, Modifier::class.java, Long::class.javaPrimitiveType,
            Composer::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
        )
    }

    @JvmStatic
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        // Follows the same pattern as text, with seven arguments that must line up with the lookup
        // above.
        materialIcon.invoke(null, painter, contentDescription, modifier, tint, composer, changed, defaults)
    }

    @JvmStatic
    fun skippableUpdater(composer: Composer): Any = SkippableUpdater<Any>(composer)

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /**
     * The other clickable options keep their defaults, so the element stays enabled.
     */
    @JvmStatic
    fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick = onClick)
}
