/*
 * Holds keyframes whose animation kind is picked by an integer type: gradient color animations for
 * types 0 and 1, and text animations for any other type.
 */
package animatable;

import java.util.List;

import animation.BaseKeyframeAnimation;
import animation.GradientColorKeyframeAnimation;
import animation.TextKeyframeAnimation;
import base.BaseAnimatableValue;

public class AnimatableModeValue extends BaseAnimatableValue {
    // Selects which keyframe animation createAnimation builds.
    public final int type;

    public AnimatableModeValue(List list, int i) {
        super(list, 1);
        this.type = i;
    }

    @Override // base.BaseAnimatableValue
    public BaseKeyframeAnimation createAnimation() {
        // The type is passed through to GradientColorKeyframeAnimation for 0 and 1; any other
        // value, including negatives, falls through to the text animation.
        switch (type) {
            case 0:
                return new GradientColorKeyframeAnimation((List) this.keyframes, 0);
            case 1:
                return new GradientColorKeyframeAnimation((List) this.keyframes, 1);
            default:
                return new TextKeyframeAnimation((List) this.keyframes);
        }
    }
}
