/*
 * Groups the animatable properties of a transform (anchor point, position, scale, rotation,
 * opacity, skew, skew angle, and start and end opacity) into one model whose fields are fixed at
 * construction. It is built either empty or from all nine values at once, and as a ContentModel it
 * yields no content of its own.
 */
package animatable;

import android.graphics.PointF;

import content.AnimatablePathValue;
import content.Content;
import drawable.LottieDrawable;
import layer.BaseLayer;
import model.ContentModel;

public class AnimatableTransform implements ContentModel {
    public final AnimatableTypedValue opacity;
    public final AnimatableFloatValue endOpacity;
    public final AnimatablePathValue anchorPoint;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableModeValue scale;
    public final AnimatableFloatValue rotation;
    public final AnimatableFloatValue skew;
    public final AnimatableFloatValue skewAngle;
    public final AnimatableFloatValue startOpacity;

    /**
     * Every property is left null, so code reading these fields must check for null before use.
     */
    public AnimatableTransform() {
        this((AnimatablePathValue) null, (AnimatableValue<PointF, PointF>) null, (AnimatableModeValue) null, (AnimatableFloatValue) null, (AnimatableTypedValue) null, (AnimatableFloatValue) null, (AnimatableFloatValue) null, (AnimatableFloatValue) null, (AnimatableFloatValue) null);
    }

    /**
     * Arguments arrive in a different order from the field declarations: anchor, position, scale,
     * rotation, opacity, skew, skew angle, start opacity, end opacity; any of them may be null.
     */
    public AnimatableTransform(AnimatablePathValue anchorPoints, AnimatableValue<PointF, PointF> animatableValue, AnimatableModeValue animatableModes, AnimatableFloatValue animatableFloatValue, AnimatableTypedValue animatableTypedValue, AnimatableFloatValue animatableFloatValue2, AnimatableFloatValue animatableFloatValue3, AnimatableFloatValue animatableFloatValue4, AnimatableFloatValue animatableFloatValue5) {
        this.anchorPoint = anchorPoints;
        this.position = animatableValue;
        this.scale = animatableModes;
        this.rotation = animatableFloatValue;
        this.opacity = animatableTypedValue;
        this.skew = animatableFloatValue2;
        this.skewAngle = animatableFloatValue3;
        this.startOpacity = animatableFloatValue4;
        this.endOpacity = animatableFloatValue5;
    }

    @Override // model.ContentModel
    public Content createContent(LottieDrawable drawable, BaseLayer layer) {
        // Callers receive null rather than a Content object.
        return null;
    }
}
