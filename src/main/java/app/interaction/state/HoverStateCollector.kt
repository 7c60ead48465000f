/*
 * Tracks whether a Compose InteractionSource is hovered and mirrors that into a caller-supplied
 * MutableState. collectIsHoveredAsState creates the list of open Enter interactions and passes it
 * with the state to Observer, which updates both on each emission.
 */
package app.interaction.state

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

object HoverStateCollector {
    suspend fun collectIsHoveredAsState(interactionSource: InteractionSource, isHoveredState: MutableState<Boolean>) {
        val interactions = mutableListOf<Interaction>()
        interactionSource.interactions.collect(Observer(interactions, isHoveredState))
    }

    private class Observer(
        private val interactions: MutableList<Interaction>,
        private val hoveredState: MutableState<Boolean>
    ) : FlowCollector<Interaction> {
        override suspend fun emit(value: Interaction) {
            when (value) {
                is HoverInteraction.Enter -> { interactions.add(value) }

                is HoverInteraction.Exit -> { interactions.remove(value.enter) }
            }
            // True while any Enter still lacks its Exit; other interaction types leave the list
            // unchanged but still rewrite the value.
            hoveredState.value = interactions.isNotEmpty()
        }
    }
}
