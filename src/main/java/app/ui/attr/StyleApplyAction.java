/*
 * Pushes each styled value present in a StyleAttributes' TypedArray onto an AvatarDrawable and
 * skips each one that is missing. Dimensions come through StyleAttributes.getDimensionOrNull and
 * colours come as ColorStateList. Most setters are followed by invalidate so the drawable redraws,
 * and the grouped start, end, padding and colour values are applied only together.
 */
package app.ui.attr;

import android.content.res.ColorStateList;

import app.ui.drawable.AvatarDrawable;
import app.ui.drawable.StrokeColorState;
import app.util.MapUtils;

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

   @Override
   public Object invoke(Object o) {
      AvatarDrawable drawable = (AvatarDrawable) o;
      String label = ATTRS.typedArray.getString(ATTRS.labelIndex);
      boolean labelEmpty;
      // A null or empty label leaves the drawable's existing label untouched.
      if (label != null && label.length() != 0) {
         labelEmpty = false;
      } else {
         labelEmpty = true;
      }

      if (!labelEmpty) {
         MapUtils.setLabel(drawable, label);
      }

      ColorStateList it = ATTRS.typedArray.getColorStateList(ATTRS.colorIndex);
      if (it != null) {
         drawable.setColor(it);
      }

      // One width dimension sets both width and height, so the drawable stays square; e.g. 48px
      // gives bounds (0, 0, 48, 48).
      Number dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.widthIndex);
      if (dimension != null) {
         int widthInt = dimension.intValue();
         drawable.width = widthInt;
         drawable.setBounds(0, 0, widthInt, drawable.height);
         drawable.height = widthInt;
         drawable.setBounds(0, 0, drawable.width, widthInt);
      }

      dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.radiusIndex);
      if (dimension != null) {
         drawable.setRadius(dimension.intValue());
      }

      if (this.useStroke) {
         dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.innerRadiusIndex);
         if (dimension != null) {
            drawable.innerRadius = dimension.intValue();
            drawable.invalidate();
         }

         dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.outerRadiusIndex);
         if (dimension != null) {
            drawable.outerRadius = dimension.intValue();
            drawable.invalidate();
         }
      }

      it = ATTRS.typedArray.getColorStateList(ATTRS.tintIndex);
      if (it != null) {
         StrokeColorState tintState = drawable.tintState;
         tintState.colors = it;
         // The new colours are resolved against the drawable's current state, and invalidate runs
         // only when updateState reports a change.
         if (tintState.updateState(drawable.getState())) {
            drawable.invalidate();
         }
      }

      dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.strokeWidthIndex);
      if (dimension != null) {
         // The width is stored on the drawable and pushed into the tint paint before
         // updateTintPaint rebuilds it.
         int strokeWidth = drawable.tintStrokeWidth = dimension.intValue();
         drawable.tintState.paint.setStrokeWidth(strokeWidth);
         drawable.updateTintPaint(true);
         drawable.invalidate();
      }

      it = ATTRS.typedArray.getColorStateList(ATTRS.strokeColorIndex);
      if (it != null) {
         drawable.setTintStrokeColor(it);
      }

      dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.alphaIndex);
      if (dimension != null) {
         // One alpha dimension, read in pixels, feeds both alphaX and alphaY.
         float alpha = drawable.alphaX = dimension.intValue();
         drawable.invalidate();
         drawable.alphaY = alpha;
         drawable.invalidate();
      }

      it = ATTRS.typedArray.getColorStateList(ATTRS.fillColorIndex);
      if (it != null) {
         StrokeColorState fillState = drawable.fillState;
         fillState.colors = it;
         if (fillState.updateState(drawable.getState())) {
            drawable.invalidate();
         }
      }

      // The dimension read from enabledIndex becomes the fill stroke width.
      dimension = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.enabledIndex);
      if (dimension != null) {
         int fillStrokeWidth = drawable.fillStrokeWidth = dimension.intValue();
         drawable.fillState.paint.setStrokeWidth(fillStrokeWidth);
         drawable.updateFillPaint(true);
         drawable.invalidate();
      }

      Integer start = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.startIndex);
      Integer end = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.endIndex);
      Integer padding = StyleAttributes.getDimensionOrNull(ATTRS, ATTRS.typedArray, ATTRS.paddingIndex);
      // Integer.MIN_VALUE marks an absent colour, so a colour whose ARGB value is 0x80000000 is
      // also treated as absent.
      int color = ATTRS.typedArray.getColor(ATTRS.colorAttrIndex, Integer.MIN_VALUE);
      // All four values must be present; otherwise none of them is applied.
      if (start != null && end != null && padding != null && color != Integer.MIN_VALUE) {
         // suspended is cleared while the four values are assigned, each followed by updateValues,
         // and then set again with a final updateValues call.
         drawable.suspended = false;
         drawable.startValue = start.intValue();
         drawable.updateValues();
         drawable.endValue = end.intValue();
         drawable.updateValues();
         drawable.padding = padding.intValue();
         drawable.updateValues();
         drawable.colorValue = color;
         drawable.updateValues();
         drawable.invalidate();
         drawable.suspended = true;
         drawable.updateValues();
      }

      // Unlike the other attributes this one is always applied: an unset visibleIndex reads as
      // false, which turns mirroring off.
      boolean mirrored = ATTRS.typedArray.getBoolean(ATTRS.visibleIndex, false);
      drawable.mirrored = mirrored;
      drawable.setAutoMirrored(mirrored);
      drawable.invalidate();
      // Returns Unit because the action is called as a Kotlin Function1 with no result.
      return Unit.INSTANCE;
   }

   public StyleApplyAction(final StyleAttributes attributes, final boolean useStroke) {
      super(1);
      this.ATTRS = attributes;
      this.useStroke = useStroke;
   }
}
