/*
 * Wraps float keyframes, or a single default value of zero, and turns them into a
 * FloatKeyframeAnimation on request.
 */
package animatable;

import java.util.List;

import animation.BaseKeyframeAnimation;
import animation.FloatKeyframeAnimation;
import base.BaseAnimatableValue;
import keyframe.Keyframe;

public class AnimatableFloatValue extends BaseAnimatableValue {
    public AnimatableFloatValue() {
        super(Float.valueOf(0.0f));
    }

    public AnimatableFloatValue(List<Keyframe<Float>> list) {
        super(list, 1);
    }

    @Override // base.BaseAnimatableValue
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        // Each call builds a new animation from the keyframes held by the base class.
        return new FloatKeyframeAnimation((List) this.keyframes);
    }
}
