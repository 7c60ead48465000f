/*
 * Holds keyframes whose animation kind is chosen by an integer type, building color, integer,
 * point or scale keyframe animations from the same list.
 */
package animatable;

import java.util.List;

import animation.ColorKeyframeAnimation;
import animation.IntegerKeyframeAnimation;
import animation.BaseKeyframeAnimation;
import animation.PointKeyframeAnimation;
import animation.ScaleKeyframeAnimation;
import base.BaseAnimatableValue;

public class AnimatableTypedValue extends BaseAnimatableValue {
    // Selects which keyframe animation createAnimation builds.
    public final int type;

    public AnimatableTypedValue(List list, int i) {
        super(list, 1);
        this.type = i;
    }

    @Override // base.BaseAnimatableValue
    public BaseKeyframeAnimation createAnimation() {
        // Types 0 to 2 map to color, integer and point; every other value, such as 3 or -1, yields
        // a ScaleKeyframeAnimation. The raw list cast is unchecked, so the keyframes must hold the
        // type the chosen animation expects.
        switch (this.type) {
            case 0:
                return new ColorKeyframeAnimation((List) this.keyframes);
            case 1:
                return new IntegerKeyframeAnimation((List) this.keyframes);
            case 2:
                return new PointKeyframeAnimation((List) this.keyframes);
            default:
                return new ScaleKeyframeAnimation((List) this.keyframes);
        }
    }
}
