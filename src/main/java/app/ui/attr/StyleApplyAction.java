package app.ui.attr;

import android.content.res.ColorStateList;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Function to be applied to the custom Drawable instance. This code will read
 * values from [TypedArray] to setup the [AvatarDrawable]. The inner and outer
 * radius are only read when [useStroke] is true.
 */
public final class StyleApplyAction extends Lambda implements Function1 {
   public final StyleAttributes ATTRS;
   public final boolean useStroke;

   /**
    * Applies only the attributes that are set; an unset attribute leaves the drawable's current
    * value in place. Returns Unit because this is a Kotlin Function1.
    */
   @Override
   public Object invoke(Object o) {
      IconicsDrawable drawable = (IconicsDrawable) o;
      String label = ATTRS.typedArray.getString(ATTRS.labelIndex);
      boolean labelEmpty;
      // A null label and an empty label both count as no label, so the drawable keeps its existing
      // one.
      if (label != null && label.length() != 0) {
         labelEmpty = false;
      } else {
         labelEmpty = true;
      }

      if (!labelEmpty) {
         IconicsDrawableExtensionsKt.icon(drawable, label);
      }

      ColorStateList it = ATTRS.typedArray.getColorStateList(ATTRS.colorIndex);
      if (it != null) {
         drawable.setColorList(it);
      }

      Number dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.widthIndex);
      if (dimension != null) {
         // One width value sets both sides, so the drawable is always square. For example, 48 px
         // gives bounds 0,0,48,48. Bounds are reset after each assignment so they match the
         // current width and height.
         int widthInt = dimension.intValue();
         drawable.setSizeXPx(widthInt);
         drawable.setSizeYPx(widthInt);
      }

      dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.radiusIndex);
      if (dimension != null) {
         drawable.setPaddingPx(dimension.intValue());
      }

      // Inner and outer radius are read only in stroke mode. Otherwise they are ignored even when
      // set.
      if (this.useStroke) {
         dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.innerRadiusIndex);
         if (dimension != null) {
            drawable.setIconOffsetXPx(dimension.intValue());
         }

         dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.outerRadiusIndex);
         if (dimension != null) {
            drawable.setIconOffsetYPx(dimension.intValue());
         }
      }

      it = ATTRS.typedArray.getColorStateList(ATTRS.tintIndex);
      if (it != null) {
         drawable.setContourColorList(it);
         // Redraws only when updateState reports that the resolved color changed for the current
         // drawable state.
      }

      dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.strokeWidthIndex);
      if (dimension != null) {
         drawable.setContourWidthPx(dimension.intValue());
      }

      it = ATTRS.typedArray.getColorStateList(ATTRS.strokeColorIndex);
      if (it != null) {
         drawable.setBackgroundColorList(it);
      }

      dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.alphaIndex);
      if (dimension != null) {
         // The value is read as a pixel dimension, truncated to int and copied into both alphaX
         // and alphaY.
         drawable.setRoundedCornerRxPx(dimension.intValue());
         drawable.setRoundedCornerRyPx(dimension.intValue());
      }

      it = ATTRS.typedArray.getColorStateList(ATTRS.fillColorIndex);
      if (it != null) {
         drawable.setBackgroundContourColorList(it);
      }

      dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.enabledIndex);
      if (dimension != null) {
         drawable.setBackgroundContourWidthPx(dimension.intValue());
      }

      Integer start = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.startIndex);
      Integer end = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.endIndex);
      Integer padding = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.paddingIndex);
      int color = ATTRS.typedArray.getColor(ATTRS.colorAttrIndex, Integer.MIN_VALUE);
      // All four must be present or none of them is applied. A color whose int equals
      // Integer.MIN_VALUE is indistinguishable from unset.
      if (start != null && end != null && padding != null && color != Integer.MIN_VALUE) {
         // suspended is cleared before the four assignments and set afterwards, followed by one
         // more updateValues. Keep that order when adding fields.
         drawable.setInvalidateShadowEnabled$iconics_core(false);
         drawable.setShadowRadiusPx(start.intValue());
         drawable.setShadowDxPx(end.intValue());
         drawable.setShadowDyPx(padding.intValue());
         drawable.setShadowColorInt(color);
         drawable.setInvalidateShadowEnabled$iconics_core(true);
      }

      // Always written. A missing attribute resets mirroring to false rather than keeping the
      // previous value.
      boolean mirrored = ATTRS.typedArray.getBoolean(ATTRS.visibleIndex, false);
      drawable.setAutoMirroredCompat(mirrored);
      return Unit.INSTANCE;
   }

   public StyleApplyAction(final StyleAttributes attributes, final boolean useStroke) {
      // Arity 1 matches Function1.
      super(1);
      this.ATTRS = attributes;
      this.useStroke = useStroke;
   }
}
