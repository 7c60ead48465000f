/*
 * Tracks whether a Compose InteractionSource is focused and mirrors that into a caller-supplied
 * MutableState. collectIsFocusedAsState creates the list of open Focus interactions and passes it
 * with the state to Observer, which updates both on each emission until collection ends.
 */
package app.interaction.state

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

object FocusStateCollector {
    suspend fun collectIsFocusedAsState(interactionSource: InteractionSource, isFocusedState: MutableState<Boolean>) {
        val interactions = mutableListOf<Interaction>()
        interactionSource.interactions.collect(Observer(interactions, isFocusedState))
    }

    private class Observer(
        private val interactions: MutableList<Interaction>,
        private val focusedState: MutableState<Boolean>
    ) : FlowCollector<Interaction> {
        override suspend fun emit(value: Interaction) {
            when (value) {
                is FocusInteraction.Focus -> { interactions.add(value) }

                is FocusInteraction.Unfocus -> { interactions.remove(value.focus) }
            }
            focusedState.value = interactions.isNotEmpty()
        }
    }
}
