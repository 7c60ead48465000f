/*
 * Holds the Resources, Theme and TypedArray for a styled drawable together with the position of
 * each attribute within that array, so StyleApplyAction can read each attribute through its named
 * index. getDimensionOrNull turns an unset dimension into null.
 */
package app.ui.attr;

import android.content.res.Resources;
import android.content.res.TypedArray;

/**
 * Container object that binds the resources, [TypedArray] and indices into the
 * attribute list.
 */
public final class StyleAttributes {
   /**
    * Each int field is an index into typedArray, not an attribute value; StyleApplyAction reads
    * each one through the matching TypedArray getter.
    */
   public int alphaIndex;
   public int colorAttrIndex;
   public int colorIndex;
   public int defaultIndex;
   public int enabledIndex;
   public int endIndex;
   public int fillColorIndex;
   public int innerRadiusIndex;
   public int labelIndex;
   public int outerRadiusIndex;
   public int paddingIndex;
   public int radiusIndex;
   public final Resources resources;
   public int startIndex;
   public int strokeColorIndex;
   public int strokeWidthIndex;
   public final Resources.Theme theme;
   public final TypedArray typedArray;
   public int tintIndex;
   public int visibleIndex;
   public int widthIndex;

   /**
    * The indices are stored as given, and none of them is checked against the length of
    * typedArray.
    */
   public StyleAttributes(Resources resources, Resources.Theme theme, TypedArray typedArray,
         int labelIndex, int widthIndex, int colorIndex, int radiusIndex,
         int innerRadiusIndex, int outerRadiusIndex, int tintIndex, int strokeWidthIndex,
         int strokeColorIndex, int alphaIndex, int fillColorIndex, int enabledIndex,
         int startIndex, int endIndex, int paddingIndex, int colorAttrIndex,
         int defaultIndex, int visibleIndex) {
      this.resources = resources;
      this.theme = theme;
      this.typedArray = typedArray;
      this.labelIndex = labelIndex;
      this.widthIndex = widthIndex;
      this.colorIndex = colorIndex;
      this.radiusIndex = radiusIndex;
      this.innerRadiusIndex = innerRadiusIndex;
      this.outerRadiusIndex = outerRadiusIndex;
      this.tintIndex = tintIndex;
      this.strokeWidthIndex = strokeWidthIndex;
      this.strokeColorIndex = strokeColorIndex;
      this.alphaIndex = alphaIndex;
      this.fillColorIndex = fillColorIndex;
      this.enabledIndex = enabledIndex;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
      this.paddingIndex = paddingIndex;
      this.colorAttrIndex = colorAttrIndex;
      this.defaultIndex = defaultIndex;
      this.visibleIndex = visibleIndex;
   }

   // Returns the dimension at the index in pixels, or null when it is not set.
   public static final Integer getDimensionOrNull(StyleAttributes attributes, TypedArray typedArray, int index) {
      // -1 is the sentinel default: an unset attribute returns it, and so does a dimension that
      // really resolves to -1 pixel, such as -1px; both read as null.
      Integer dimension = typedArray.getDimensionPixelSize(index, -1);
      boolean found;
      // A 0 dimension is returned as 0, not null, so zero-sized values are still applied.
      if (dimension.intValue() != -1) {
         found = true;
      } else {
         found = false;
      }

      Integer result;
      if (found) {
         result = dimension;
      } else {
         result = null;
      }

      return result;
   }
}
