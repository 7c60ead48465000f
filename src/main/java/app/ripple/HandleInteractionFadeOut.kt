package app.ripple

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Animatable

/**
 * Animates the same value that fade-in raises back down to 0f.
 */
internal suspend fun handleInteractionFadeOut(
    stateLayer: Animatable<Float, *>,
    alphaAnimatable: AnimationSpec<Float>,
) {
    stateLayer.animateTo(0f, alphaAnimatable)
}
