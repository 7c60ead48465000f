/*
 * Per-widget layout state holding chain styles, flags, anchor widgets, position and ratio. The
 * constructor sets only the parent, index and isVisible; every other field keeps its Java default,
 * with dimensionRatio explicitly 0.
 */
package layout.constraint;

import java.util.ArrayList;

public class WidgetState {
    public int horizontalChainStyle;
    public int verticalChainStyle;
    public boolean matchConstraint;
    public boolean wrapContent;
    public boolean needsMeasure;
    public boolean useAnchors;
    public int horizontalBias;
    public LayoutWidget topAnchor;
    public LayoutWidget bottomAnchor;
    public LayoutWidget leftAnchor;
    public LayoutWidget rightAnchor;
    public LayoutWidget baselineAnchor;
    public LayoutWidget centerAnchor;
    public int yPosition;
    public int xPosition;
    public float dimensionRatio = 0;
    public LayoutWidget parent;
    public boolean isVisible = false;
    public int index;
    public ArrayList<LayoutWidget> widgets;

    /**
     * index takes the size argument and isVisible takes the needMeasure flag. widgets is not
     * created here and stays null until it is assigned.
     */
    public WidgetState(LayoutWidget parent, int size, boolean needMeasure) {
        this.parent = parent;
        index = size;
        isVisible = needMeasure;
    }
}
