package animatable;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;
import animatable.BaseAnimatableValue;

public class AnimatableModeValue extends BaseAnimatableValue {
    // Selects which keyframe animation createAnimation builds.
    public final int type;

    public AnimatableModeValue(List list, int i) {
        super(list);
        this.type = i;
    }

    @Override // base.BaseAnimatableValue
    public BaseKeyframeAnimation createAnimation() {
        // Types 0 and 1 both build a gradient color animation and pass the type through; any other
        // value builds a text animation.
        switch (type) {
            case 0:
                return new GradientColorKeyframeAnimation((List) this.keyframes);
            case 1:
                return new GradientColorKeyframeAnimation((List) this.keyframes);
            default:
                return new TextKeyframeAnimation((List) this.keyframes);
        }
    }
}
