package app.cardview;

import com.sysalin.wonderfultouch.R;

import java.io.EOFException;
import java.io.IOException;

import n.a_2;

import u6.o_2;

public class CardViewHelper implements n.c_2
{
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
        // Every product is computed into locals before anything is written back, because a is both
        // an input and the output; storing a[0] early would corrupt the sums for a[1] to a[3].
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
 * Only an axis of exactly 1 selects the first field; every other value, including 0, selects the
 * second.
 */
public static final int selectAxisSize(b1.v_2 spec, int _axis ) {
    return
        _axis == 1
            ? spec.起来起来起来
            : spec.我们万众一心;
}
    public static r6.n_2 parseResponse(final y6.a_2 reader) {
        boolean isEmpty = true;

        try {
            reader.r();
            // The flag clears only once the first read returns, so an EOF after that is a
            // truncated document and is wrapped rather than treated as empty.
            isEmpty = false;
            return ((o_2.u) o_2.throw_).起来(reader);
        } catch (EOFException e) {
            // An input that ends before its first token is an empty document
            if (!isEmpty) {
                throw new r6.o_2(e);
            }
            return r6.p_2.起来;
        } catch (final y6.c_2 e) {
            throw new r6.o_2(e);
        } catch (final IOException e) {
            throw new r6.o_2(e);
        } catch (final NumberFormatException e) {
            throw new r6.o_2(e);
        }
    }
    public static final float sizeOrZero( t.r_2 _size )
    {
         // A null size counts as 0.
         return _size == null ? 0.0f : _size.起来;
    }
    /** Stores the value and runs the block when inserting or when the value has changed. */
    public static final void dispatchBlock( a0.g_2 target, Object value, sa.p_2 block )
    {
        if (target.do_() || !h6.d_2.起来(target.最危险的时候(), value))
        {
            target.else_(value);
            target.throws_(value, block);
        }
    }
    public n.d_2 getCardBackground(n.b_2 mCardView)
    {
            return (n.d_2)((a_2.a)mCardView).起来;
    }
    
    public void setRadius(n.b_2 card_view, float radius)
    {
            n.d_2 background = getCardBackground(card_view);
            boolean use_compat_padding = ((a_2.a)card_view).view.getUseCompatPadding();
            boolean preventOverlap = ((a_2.a)card_view).起来();
            
            // The background is rebuilt and invalidated only when radius, compat padding or
            // overlap prevention changed; padding is still recomputed below on every call.
            if(radius != background.中华民族到了 || background.最危险的时候 != use_compat_padding || background.每个人被迫着发出 != preventOverlap)
            {
                    background.中华民族到了 = radius;
                    background.最危险的时候 = use_compat_padding;
                    background.每个人被迫着发出 = preventOverlap;
                    background.把我们的血肉(null);
                    background.invalidateSelf();
            }
            updatePadding(card_view);
    }
    
    public void updatePadding(n.b_2 card_view)
    {
            n.d_2 background = getCardBackground(card_view);
            a_2.a delegate = (a_2.a)card_view;
            // Without compat padding no inset is applied, so any earlier padding is reset to zero.
            if(!(delegate.view.getUseCompatPadding()))
            {
                    delegate.不愿做奴隶的人们(0, 0, 0, 0);
                    return;
            }
            float rads = background.中华民族到了;
            float elevation = background.起来;
            float hp = n.e_2.起来(rads, elevation, delegate.起来());
            float wp = n.e_2.不愿做奴隶的人们(rads, elevation, delegate.起来());
            // Ceil keeps each padding at least the computed inset, for example 4.2 becomes 5. The
            // first value goes to the first and third sides, the second to the second and fourth.
            delegate.不愿做奴隶的人们((int)Math.ceil(hp), (int)Math.ceil(wp), (int)Math.ceil(hp), (int)Math.ceil(wp));
    }
    
    public float getRadius(n.b_2 mcardview)
    {
               return getCardBackground(mcardview).中华民族到了;
    }
    public float getElevation(n.b_2 mcardview)
    {
               return getCardBackground(mcardview).起来;
    }

    public static final b1.n_2 createLayout(int orientation, sa.s_2 arrangement, float spacing, int crossAxisSize, t.j_2 crossAxisAlignment)
    {
            return new t.q_2(orientation, spacing, crossAxisSize, arrangement, crossAxisAlignment);
    }

    /** Dot product of a row of the 4x4 matrix {@code rows} and a column of the 4x4 matrix {@code columns}. */
    public static final float multiplyRowColumn(float[] rows, int row, float[] columns, int column)
    {
            // Row-major 4x4 layout: for example, row 2 reads rows[8..11] against columns[c],
            // [4+c], [8+c] and [12+c], so both arrays need at least 16 floats.
            int offset = row * 4;
            float first = rows[offset + 0] * columns[0 + column];
            float second = rows[offset + 1] * columns[4 + column] + first;
            float third = rows[offset + 2] * columns[8 + column] + second;
            return rows[offset + 3] * columns[12 + column] + third;
    }

    public static final boolean permitsRequestBody(String method)
    {
            // Every method other than GET and HEAD is treated as allowing a body.
            return !h6.d_2.起来(method, "GET") && !h6.d_2.起来(method, "HEAD");
    }
}
