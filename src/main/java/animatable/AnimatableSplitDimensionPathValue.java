/*
 * Animates a point from two separate float values, one per axis, so x and y can each have their
 * own keyframes. Both staticness and animation creation delegate to the two axis values.
 */
package animatable;

import android.graphics.PointF;

import java.util.List;

import animation.BaseKeyframeAnimation;
import animation.SplitDimensionPathKeyframeAnimation;
import keyframe.Keyframe;

public class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
    public final AnimatableFloatValue xValue;
    public final AnimatableFloatValue yValue;

    public AnimatableSplitDimensionPathValue(AnimatableFloatValue animatableFloatValue, AnimatableFloatValue animatableFloatValue2) {
        this.xValue = animatableFloatValue;
        this.yValue = animatableFloatValue2;
    }

    @Override // animatable.AnimatableValue
    public List<Keyframe<PointF>> getKeyframes() {
        // No single PointF keyframe list exists because each axis keeps its own, so callers must
        // use createAnimation instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override // animatable.AnimatableValue
    public boolean isStatic() {
        return this.xValue.isStatic() && this.yValue.isStatic();
    }

    @Override // animatable.AnimatableValue
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Each call creates fresh animations for both axes and combines them.
        return new SplitDimensionPathKeyframeAnimation(this.xValue.createAnimation(), this.yValue.createAnimation());
    }
}
