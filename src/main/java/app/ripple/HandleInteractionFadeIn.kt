/*
 * Suspends while stateLayer animates to revealAlpha using the given spec, then returns.
 */
package app.ripple

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Animatable

internal suspend fun handleInteractionFadeIn(
    stateLayer: Animatable<Float, *>,
    revealAlpha: Float,
    alphaAnimatable: AnimationSpec<Float>,
) {
    stateLayer.animateTo(revealAlpha, alphaAnimatable)
}
