/*
 * One shared Material Shapes value: the small and medium components use rounded(4.0F) corners and
 * the large one uses rounded(0.0F).
 */
package ui.theme;

import androidx.compose.material.Shapes;

import shape.CornerShapes;

public final class Insets2 {
    public static final Shapes shapes = new Shapes(CornerShapes.rounded(4.0F), CornerShapes.rounded(4.0F), CornerShapes.rounded(0.0F));
}
