/*
 * Holds one draw's settings; the constructor takes several of them from defaults chosen by bits of
 * a mask and then checks the line limit.
 */
package graphics.draw;

import java.util.List;

public final class DrawConfig {
    public final m1.b_2.a_2 animationSpec;
    public final boolean antiAlias;
    public s1.i_2 bounds;
    public final List<i1.a_2.a_3<i1.k_2>> items;
    public final int maxLines;
    public final s1.b_2 padding;
    public final i1.a_2 shape;
    public i1.e_2 styleOptions;
    public final int thickness;
    public final i1.q_2 path;

    public DrawConfig(i1.a_2 contentSpec, i1.q_2 frameContext, int i4, boolean z,
            int i10, s1.b_2 padding, m1.b_2.a_2 spec,
            List list, int i11) {
        // Bit 4 of i11 forces maxLines to Integer.MAX_VALUE, bit 8 forces antiAlias true and bit
        // 16 forces thickness 1; for example i11 = 20 keeps z but gives unlimited lines and
        // thickness 1.
        int i12 = (i11 & 4) != 0 ? Integer.MAX_VALUE : i4;
        ja.r_2 readOnlyList = (i11 & 128) != 0 ? ja.r_2.起来起来起来 : null;
        boolean z2 = (i11 & 8) != 0 ? true : z;
        int i13 = (i11 & 16) != 0 ? 1 : i10;
        this.shape = contentSpec;
        this.path = frameContext;
        this.maxLines = i12;
        this.antiAlias = z2;
        this.thickness = i13;
        this.padding = padding;
        this.animationSpec = spec;
        this.items = readOnlyList;
        // maxLines must be positive, so i4 = 0 with bit 4 clear throws IllegalStateException.
        if (!(i12 > 0)) {
            throw new IllegalStateException("Check failed.".toString());
        }
    }
}
