package layout.constraint;

import java.util.ArrayList;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public class WidgetState {
    public int horizontalChainStyle;
    public int verticalChainStyle;
    public boolean matchConstraint;
    public boolean wrapContent;
    public boolean needsMeasure;
    public boolean useAnchors;
    public int horizontalBias;
    public ConstraintWidget topAnchor;
    public ConstraintWidget bottomAnchor;
    public ConstraintWidget leftAnchor;
    public ConstraintWidget rightAnchor;
    public ConstraintWidget baselineAnchor;
    public ConstraintWidget centerAnchor;
    public int yPosition;
    public int xPosition;
    public float dimensionRatio = 0;
    public ConstraintWidget parent;
    public boolean isVisible = false;
    public int index;
    public ArrayList<ConstraintWidget> widgets;

    /**
     * Only parent, index and isVisible are set here, from size and needMeasure; other fields keep
     * Java defaults, and widgets stays null unless assigned.
     */
    public WidgetState(ConstraintWidget parent, int size, boolean needMeasure) {
        this.parent = parent;
        index = size;
        isVisible = needMeasure;
    }
}
