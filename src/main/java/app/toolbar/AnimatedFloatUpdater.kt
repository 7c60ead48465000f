/*
 * Copies each float animation frame into the owner's revealProgress, then invalidates it to
 * redraw.
 */
package app.toolbar

import android.animation.ValueAnimator

class AnimatedFloatUpdater(private val owner : RevealRippleView) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.revealProgress = animation.animatedValue as Float
        owner.invalidate()
    }
}
