package app.ripple

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ripple.StateLayer

/**
 * Suspends while animating the state layer value toward revealAlpha using the given spec.
 */
internal suspend fun handleInteractionFadeIn(
    stateLayer: StateLayer,
    revealAlpha: Float,
    alphaAnimatable: AnimationSpec<Float>,
) {
    stateLayer.把我们的血肉.animateTo(revealAlpha, alphaAnimatable)
}
