/*
 * Gathers unrelated static and instance helpers: CardView attribute tables and elevation and
 * padding updates, a 4x4 float matrix product, Compose layout and recomposition helpers, lenient
 * JSON-to-element reading with Gson, and an HTTP method check. The static methods hold no state.
 * multiplyMatrix builds each output cell with multiplyRowColumn. setMaxElevation ends by calling
 * updatePadding, so a maximum-elevation change is always followed by a padding pass.
 */
package app.cardview;

import com.sysalin.wonderfultouch.R;

import java.io.EOFException;
import java.io.IOException;

import androidx.cardview.widget.CardView;

import com.google.gson.internal.bind.TypeAdapters;

public class CardViewHelper
{
    /**
     * Each attribute's position here is the index it gets in a TypedArray obtained with this
     * array, so reordering entries changes those indices.
     */
    public static final int[] CARD_VIEW_ATTRS = {
        android.R.attr.minWidth, android.R.attr.minHeight,
        R.attr.cardBackgroundColor, R.attr.cardCornerRadius,
        R.attr.cardElevation, R.attr.cardMaxElevation,
        R.attr.cardPreventCornerOverlap,
        R.attr.cardUseCompatPadding,
        R.attr.contentPadding,
        R.attr.contentPaddingBottom,
        R.attr.contentPaddingLeft,
        R.attr.contentPaddingRight,
        R.attr.contentPaddingTop
	};
    
    public static final int[] ORIENTATION_ATTRS = {
        android.R.attr.orientation
	};
    
    public static final int DEFAULT_INDEX = 0;

    /** Multiplies the 4x4 matrix {@code b} by {@code a} and stores the result in {@code a}. */
 public static final void multiplyMatrix( float[] a, float[] b)
   {
        // All sixteen products go into locals before any write, because a is an operand and
        // writing a[0] early would corrupt later dot products.
        float f00 = multiplyRowColumn(b, 0, a, 0);
        float f01 = multiplyRowColumn(b, 0, a, 1);
        float f02 = multiplyRowColumn(b, 0, a, 2);
        float f03 = multiplyRowColumn(b, 0, a, 3);
        float f05 = multiplyRowColumn(b, 1, a, 0);
        float f06 = multiplyRowColumn(b, 1, a, 1);
        float f07 = multiplyRowColumn(b, 1, a, 2);
        float f08 = multiplyRowColumn(b, 1, a, 3);
        float f010 = multiplyRowColumn(b, 2, a, 0);
        float f011 = multiplyRowColumn(b, 2, a, 1);
        float f012 = multiplyRowColumn(b, 2, a, 2);
        float f013 = multiplyRowColumn(b, 2, a, 3);
        float f015 = multiplyRowColumn(b, 3, a, 0);
        float f016 = multiplyRowColumn(b, 3, a, 1);
        float f017 = multiplyRowColumn(b, 3, a, 2);
        float f018 = multiplyRowColumn(b, 3, a, 3);
        // Cell (r, c) goes to a[r * 4 + c], for example row 2, column 1 to a[9], matching the
        // row-major layout multiplyRowColumn reads.
        a[0] = f00;
        a[1] = f01;
        a[2] = f02;
        a[3] = f03;
        a[4] = f05;
        a[5] = f06;
        a[6] = f07;
        a[7] = f08;
        a[8] = f010;
        a[9] = f011;
        a[10] = f012;
        a[11] = f013;
        a[12] = f015;
        a[13] = f016;
        a[14] = f017;
        a[15] = f018;
    }

/**
 * Axis 1 selects the width; every other value, including 0, selects the height.
 */
public static final int selectAxisSize(androidx.compose.ui.layout.Placeable placeable, int _axis ) {
    return
        _axis == 1
            ? placeable.getWidth()
            : placeable.getHeight();
}
    /**
     * Reads one JSON value of any type, for example {"a":1} gives a JsonObject, and turns reader
     * and number errors into JsonSyntaxException.
     */
    public static com.google.gson.JsonElement parseResponse(final com.google.gson.stream.JsonReader reader) {
        boolean isEmpty = true;

        try {
            // peek throws EOFException on input with no token, before isEmpty is cleared; an EOF
            // during the later read sees isEmpty false and fails instead.
            reader.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            // An input that ends before its first token is an empty document
            if (!isEmpty) {
                throw new com.google.gson.JsonSyntaxException(e);
            }
            // Empty input, for example "", yields JsonNull rather than an error.
            return com.google.gson.JsonNull.INSTANCE;
        } catch (final com.google.gson.stream.MalformedJsonException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        } catch (final IOException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        } catch (final NumberFormatException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        }
    }
    public static final float sizeOrZero( androidx.compose.foundation.layout.RowColumnParentData parentData )
    {
         // A null parent data, as for a child with no weight modifier, counts as weight 0.
         return parentData == null ? 0.0f : parentData.getWeight();
    }
    /** Stores the value and runs the block when inserting or when the value has changed. */
    public static final void dispatchBlock( androidx.compose.runtime.Composer target, Object value, kotlin.jvm.functions.Function2 block )
    {
        if (target.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(target.rememberedValue(), value))
        {
            target.updateRememberedValue(value);
            target.apply(value, block);
        }
    }
    /**
     * Hands back the view's current background drawable, which setMaxElevation and updatePadding
     * use.
     */
    public android.graphics.drawable.Drawable getCardBackground(CardView cardView)
    {
            return cardView.getBackground();
    }
    
    public void setMaxElevation(CardView card_view, float maxElevation)
    {
            android.graphics.drawable.Drawable background = getCardBackground(card_view);
            boolean useCompatPadding = card_view.getUseCompatPadding();
            boolean preventOverlap = card_view.getPreventCornerOverlap();
            
            // In practice only a changed max elevation passes this test; an equal value skips the
            // redraw but still reaches updatePadding.
            if(maxElevation != card_view.getMaxCardElevation() || card_view.getUseCompatPadding() != useCompatPadding || card_view.getPreventCornerOverlap() != preventOverlap)
            {
                    card_view.setMaxCardElevation(maxElevation);
                    card_view.setUseCompatPadding(useCompatPadding);
                    card_view.setPreventCornerOverlap(preventOverlap);
                    // Setting the drawable's own bounds again, then invalidating it, makes it lay
                    // out and redraw with the new elevation.
                    background.setBounds(background.copyBounds());
                    background.invalidateSelf();
            }
            updatePadding(card_view);
    }
    
    public void updatePadding(CardView cardView)
    {
            android.graphics.drawable.Drawable background = getCardBackground(cardView);
            // Without compat padding the user's content padding is applied again as it stands.
            if(!(cardView.getUseCompatPadding()))
            {
                    cardView.setContentPadding(cardView.getContentPaddingLeft(), cardView.getContentPaddingTop(), cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
                    return;
            }
            float maxElevation = cardView.getMaxCardElevation();
            float radius = cardView.getRadius();
            // With corner-overlap prevention the inset adds (1 - cos 45°) * radius, about 0.293 *
            // radius; elevation 4 and radius 10 give 4 + 2.93 = 6.93.
            float hp = (float) (cardView.getPreventCornerOverlap() ? maxElevation + (1 - Math.cos(Math.toRadians(45))) * radius : maxElevation);
            // The same inset with elevation scaled by 1.5: elevation 4 and radius 10 give 6 + 2.93
            // = 8.93.
            float wp = (float) (cardView.getPreventCornerOverlap() ? maxElevation * 1.5f + (1 - Math.cos(Math.toRadians(45))) * radius : maxElevation * 1.5f);
            cardView.setContentPadding(cardView.getContentPaddingLeft(), cardView.getContentPaddingTop(), cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
    }
    
    public float getMaxElevation(CardView cardView)
    {
               return cardView.getMaxCardElevation();
    }
    public float getRadius(CardView cardView)
    {
               return cardView.getRadius();
    }

    public static final androidx.compose.ui.layout.MeasurePolicy createLayout(int orientation, kotlin.jvm.functions.Function5 arrangement, float spacing, int crossAxisSize, androidx.compose.foundation.layout.CrossAxisAlignment crossAxisAlignment)
    {
            // orientation and crossAxisSize are 1-based enum ordinals: 1 maps to values()[0], and
            // 0 or a value past the enum size throws ArrayIndexOutOfBoundsException.
            return RowColumnPolicyKt.rowColumnMeasurePolicy(androidx.compose.foundation.layout.LayoutOrientation.values()[orientation - 1], arrangement, spacing, androidx.compose.foundation.layout.SizeMode.values()[crossAxisSize - 1], crossAxisAlignment);
    }

    /** Dot product of a row of the 4x4 matrix {@code rows} and a column of the 4x4 matrix {@code columns}. */
    public static final float multiplyRowColumn(float[] rows, int row, float[] columns, int column)
    {
            // Row r of a row-major 4x4 matrix starts at r * 4, and column c takes elements c, 4 +
            // c, 8 + c and 12 + c.
            int offset = row * 4;
            float first = rows[offset + 0] * columns[0 + column];
            float second = rows[offset + 1] * columns[4 + column] + first;
            float third = rows[offset + 2] * columns[8 + column] + second;
            return rows[offset + 3] * columns[12 + column] + third;
    }

    public static final boolean permitsRequestBody(String method)
    {
            // The match is exact and case-sensitive, so "get" or null counts as allowing a body;
            // only "GET" and "HEAD" return false.
            return !kotlin.jvm.internal.Intrinsics.areEqual(method, "GET") && !kotlin.jvm.internal.Intrinsics.areEqual(method, "HEAD");
    }
}
