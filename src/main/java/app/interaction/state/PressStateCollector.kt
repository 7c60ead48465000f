/*
 * Tracks whether a Compose InteractionSource is pressed and mirrors that into a caller-supplied
 * MutableState. collectIsPressedAsState creates the list of open Press interactions and passes it
 * with the state to Observer, which updates both on each emission.
 */
package app.interaction.state

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

object PressStateCollector {
    suspend fun collectIsPressedAsState(interactionSource: InteractionSource, isPressedState: MutableState<Boolean>) {
        val interactions = mutableListOf<Interaction>()
        interactionSource.interactions.collect(Observer(interactions, isPressedState))
    }

    private class Observer(
        private val interactions: MutableList<Interaction>,
        private val pressedState: MutableState<Boolean>
    ) : FlowCollector<Interaction> {
        override suspend fun emit(value: Interaction) {
            // Release and Cancel both end a press by removing the Press they refer to, so with two
            // overlapping presses the state stays true until both have ended.
            when (value) {
                is PressInteraction.Press -> { interactions.add(value) }

                is PressInteraction.Release -> { interactions.remove(value.press) }

                is PressInteraction.Cancel -> { interactions.remove(value.press) }
            }
            pressedState.value = interactions.isNotEmpty()
        }
    }
}
