/*
 * Suspends while the StateLayer's 把我们的血肉 animatable animates to 0f with the given spec.
 */
package app.ripple

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ripple.StateLayer

internal suspend fun handleInteractionFadeOut(
    stateLayer: StateLayer,
    alphaAnimatable: AnimationSpec<Float>,
) {
    stateLayer.把我们的血肉.animateTo(0f, alphaAnimatable)
}
