/*
 * Fills a BoxWithConstraints with the whole pad: it derives one key size from the box width, then
 * has renderKeypad arrange a lambda that renders each item of a new NumberPadItemList through
 * renderItem with the same owner and click callback.
 */
package numberpad

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class KeypadBoxContent(
    val owner: NumberPadFragment,
    val onItemClick: (NumberPadItem) -> Unit,
    val changed: Int
) : Lambda<Unit>(3), (BoxWithConstraintsScope, Composer, Int) -> Unit {

    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        if (changed and 0xe == 0) {
            dirty = changed or if (composer.changed(scope)) 4 else 2
        }
        // Skips when dirty masked with 0x5b is 0x12; with changed 0, dirty becomes 2 or 4, so that
        // call always draws.
        if (dirty and 0x5b xor 0x12 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val spacing = SPACING
        // A 360 dp box with 8 dp spacing gives (360 - 24) / 4 = 84 dp keys.
        val keySize = (scope.maxWidth.value - spacing * (KeypadMeasurePolicy.COLUMNS - 1)) / KeypadMeasurePolicy.COLUMNS
        val items = NumberPadItemList().items
        val keys = { keysComposer: Composer, keysChanged: Int ->
            if (keysChanged and 0xb xor 2 == 0 && keysComposer.skipping) {
                keysComposer.skipToGroupEnd()
            } else {
                for (item in items) {
                    NumberPadFragment.renderItem(owner, item, keySize, spacing, onItemClick, keysComposer, 0)
                }
            }
        }
        NumberPadFragment.renderKeypad(owner, keySize, spacing, null, keys, composer, 0, 4)
    }

    companion object {
        const val SPACING = 8f
    }
}
