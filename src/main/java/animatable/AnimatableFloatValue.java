package animatable;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import animatable.BaseAnimatableValue;
import com.airbnb.lottie.value.Keyframe;

public class AnimatableFloatValue extends BaseAnimatableValue {
    /**
     * Holds a single static value of 0f instead of a keyframe list.
     */
    public AnimatableFloatValue() {
        super(Float.valueOf(0.0f));
    }

    public AnimatableFloatValue(List<Keyframe<Float>> list) {
        super(list);
    }

    @Override // base.BaseAnimatableValue
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation((List) this.keyframes);
    }
}
