package graphics.draw;

import java.util.List;

public final class DrawConfig {
    public final androidx.compose.ui.text.font.Font.ResourceLoader animationSpec;
    public final boolean antiAlias;
    public androidx.compose.ui.unit.LayoutDirection bounds;
    public final List<androidx.compose.ui.text.AnnotatedString.Range<androidx.compose.ui.text.Placeholder>> items;
    public final int maxLines;
    public final androidx.compose.ui.unit.Density padding;
    public final androidx.compose.ui.text.AnnotatedString shape;
    public androidx.compose.ui.text.MultiParagraphIntrinsics styleOptions;
    public final int thickness;
    public final androidx.compose.ui.text.TextStyle path;

    public DrawConfig(androidx.compose.ui.text.AnnotatedString contentSpec, androidx.compose.ui.text.TextStyle frameContext, int i4, boolean z,
            int i10, androidx.compose.ui.unit.Density padding, androidx.compose.ui.text.font.Font.ResourceLoader spec,
            List list, int i11) {
        // Bits of i11 mark defaulted arguments: 4 gives maxLines Integer.MAX_VALUE, 8 antiAlias
        // true, 16 thickness 1, 128 items ja.r_2.起来起来起来.
        int i12 = (i11 & 4) != 0 ? Integer.MAX_VALUE : i4;
        List readOnlyList = (i11 & 128) != 0 ? kotlin.collections.CollectionsKt.emptyList() : list;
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
        // maxLines must be positive. For example, i4 = 0 without bit 4 throws
        // IllegalStateException after all fields are set.
        if (!(i12 > 0)) {
            throw new IllegalStateException("Check failed.".toString());
        }
    }
}
