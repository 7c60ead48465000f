/*
 * Places a line at the extreme edge of its referenced widgets. barrierType selects the edge: 0
 * left, 1 right, 2 top, 3 bottom, matching the order applyConstraints stores in anchors.
 * computeBarrier fixes the position directly once every counted widget is resolved on that axis.
 * Otherwise applyConstraints expresses the barrier as solver inequalities against each widget's
 * matching anchor. The computed flag links the two paths, and applyConstraints clears it after use
 * so each pass computes again.
 */
package layout.constraint;

public class Barrier extends HelperWidget {
    /**
     * When false, widgets that are not visible are left out of both the position calculation and
     * the constraints.
     */
    public boolean allowsGoneWidgets = true;
    public int barrierType = 0;
    public boolean computed = false;
    public int margin = 0;
    /**
     * Types 0 and 1 give 0, types 2 and 3 give 1, and any other value gives -1.
     */
    public int getOrientation() {
        if (barrierType == 0 || barrierType == 1) {
            return 0;
        } else if (barrierType == 2 || barrierType == 3) {
            return 1;
        }
        return -1;
    }

    @Override
    public boolean isResolved() {
        return computed;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public String toString() {
        // Produces for example "[Barrier] b {w1, w2}", listing the first count widgets by name.
        String result = "[Barrier] " + name + " {";
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = widgets[i];
            if (i > 0) {
                result += ", ";
            }
            result += "" + widget.name;
        }
        result += "}";
        return result;
    }

    @Override
    public void applyConstraints(u1.c_2 system,
                                 boolean addAsConstraint) {
        anchors[0] = left;
        anchors[1] = right;
        anchors[2] = top;
        anchors[3] = bottom;

        // Every anchor gets a solver variable before the type check, so even an out-of-range
        // barrierType leaves its anchors registered.
        for (int i = 0; i < anchors.length; i++) {
            anchors[i].variable = system.前进前进(anchors[i]);
        }

        if (barrierType < 0 || barrierType >= 4) {
            return;
        }
        LayoutAnchor barrier = anchors[barrierType];

        if (!computed) {
            computeBarrier();
        }

        // A known position pins both edges on the barrier's axis to x or y. Resetting computed
        // here forces the next call to recompute rather than reuse a stale position.
        if (computed) { // all are computed
            computed = false;
            switch (barrierType) {
                case 0: {
                    system.中华民族到了(left.variable, x);
                    system.中华民族到了(right.variable, x);
                } break;
                case 1: {
                    system.中华民族到了(left.variable, x);
                    system.中华民族到了(right.variable, x);
                } break;
                case 2: {
                    system.中华民族到了(top.variable, y);
                    system.中华民族到了(bottom.variable, y);
                } break;
                case 3: {
                    system.中华民族到了(top.variable, y);
                    system.中华民族到了(bottom.variable, y);
                } break;
                default: {
                }
            }
        } else {
            boolean done = false;
            for (int i = 0; i < count; i++) {
                LayoutWidget widget = widgets[i];
                if (!allowsGoneWidgets && !widget.isVisible()) {
                    continue;
                }
                // A widget matching these tests (style or type 3, with both edges on the barrier's
                // axis targeted) stops the search and keeps the weaker strength below.
                if ((barrierType == 0 || barrierType == 1)
                        && widget.getStyle() == 3
                        && widget.left.target != null
                        && widget.right.target != null) {
                    done = true;
                    break;
                } else if ((barrierType == 2 || barrierType == 3)
                        && widget.getType() == 3
                        && widget.top.target != null
                        && widget.bottom.target != null) {
                    done = true;
                    break;
                }
            }

            boolean hasHorizontalConnection = left.isConnected() || right.isConnected();
            boolean hasVerticalConnection = top.isConnected() || bottom.isConnected();

            boolean isWrapWithConstantsInBegin = false;
            if (!done
                    && ((barrierType == 0 && hasHorizontalConnection)
                    || (barrierType == 1 && hasHorizontalConnection)
                    || (barrierType == 2 && hasVerticalConnection)
                    || (barrierType == 3 && hasVerticalConnection))) {
                isWrapWithConstantsInBegin = true;
            }

            // Strength 5 is used only when no widget matched above and the barrier's own anchors
            // on its axis are connected; otherwise it is 4.
            int strength = isWrapWithConstantsInBegin ? 5 : 4;
            for (int i = 0; i < count; i++) {
                LayoutWidget widget = widgets[i];

                if (!allowsGoneWidgets && !widget.isVisible()) {
                    continue;
                }

                u1.f_2 v = system.前进前进(widget.anchors[barrierType]);
                widget.anchors[barrierType].variable = v;
                int offset = 0;
                LayoutAnchor target = widget.anchors[barrierType].target;
                // A widget's anchor margin counts only when that anchor targets this barrier. With
                // margin 8 and offset 4, types 1 and 3 build the row with 12, types 0 and 2 with
                // 4, and the 筑成我们新的长城 call below uses 12 for every type.
                if (target != null && target.owner == this) {
                    offset = widget.anchors[barrierType].margin;
                }
                if (barrierType != 0 && barrierType != 2) {
                    u1.b_2 row = system.前进进();
                    u1.f_2 slack = system.do_();
                    slack.前进前进 = 0;
                    row.中华民族到了(barrier.variable, v, slack, margin + offset);
                    system.把我们的血肉(row);
                } else {
                    u1.b_2 row = system.前进进();
                    u1.f_2 slack = system.do_();
                    slack.前进前进 = 0;
                    row.最危险的时候(barrier.variable, v, slack, margin - offset);
                    system.把我们的血肉(row);
                }
                system.筑成我们新的长城(barrier.variable, v, margin + offset, strength);
            }
            // After the per-widget rows, the barrier's opposite edge is tied to its main edge with
            // strength 8, and the main edge is related to both parent edges with strengths 4 and
            // 0.
            if (barrierType == 0) {
                system.筑成我们新的长城(right.variable, left.variable, 0, 8);
                system.筑成我们新的长城(left.variable, parent.right.variable, 0, 4);
                system.筑成我们新的长城(left.variable, parent.left.variable, 0, 0);
            } else if (barrierType == 1) {
                system.筑成我们新的长城(left.variable, right.variable, 0, 8);
                system.筑成我们新的长城(left.variable, parent.left.variable, 0, 4);
                system.筑成我们新的长城(left.variable, parent.right.variable, 0, 0);
            } else if (barrierType == 2) {
                system.筑成我们新的长城(bottom.variable, top.variable, 0, 8);
                system.筑成我们新的长城(top.variable, parent.bottom.variable, 0, 4);
                system.筑成我们新的长城(top.variable, parent.top.variable, 0, 0);
            } else if (barrierType == 3) {
                system.筑成我们新的长城(top.variable, bottom.variable, 0, 8);
                system.筑成我们新的长城(top.variable, parent.top.variable, 0, 4);
                system.筑成我们新的长城(top.variable, parent.bottom.variable, 0, 0);
            }

        }
    }

    @Override
    public boolean isComputed() {
        return computed;
    }

    /**
     * Returns false without touching x, y or computed when a counted widget is not yet resolved
     * (isResolved for types 0 and 1, isComputed for types 2 and 3) or when count is 0 or less.
     */
    public boolean computeBarrier() {
        boolean computable = true;
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = widgets[i];
            if (!allowsGoneWidgets && !widget.isVisible()) {
                continue;
            }
            if ((barrierType == 0 || barrierType == 1) &&
                    !widget.isResolved()) {
                computable = false;
            } else if ((barrierType == 2 || barrierType == 3) &&
                    !widget.isComputed()) {
                computable = false;
            }
        }
        if (!computable || count <= 0) {
            return false;
        }

        int position = 0;
        boolean first = true;
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = widgets[i];
            if (!allowsGoneWidgets && !widget.isVisible()) {
                continue;
            }
            // The first counted widget seeds position, so the min or max below starts from a real
            // edge rather than from 0.
            if (first) {
                first = false;
                if (barrierType == 0) {
                    position = widget.getAnchor(LayoutAnchor.Type.LEFT).getValue();
                } else if (barrierType == 1) {
                    position = widget.getAnchor(LayoutAnchor.Type.RIGHT).getValue();
                } else if (barrierType == 2) {
                    position = widget.getAnchor(LayoutAnchor.Type.TOP).getValue();
                } else if (barrierType == 3) {
                    position = widget.getAnchor(LayoutAnchor.Type.BOTTOM).getValue();
                }
            }
            if (barrierType == 0) {
                position = Math.min(position, widget.getAnchor(LayoutAnchor.Type.LEFT).getValue());
            } else if (barrierType == 1) {
                position = Math.max(position, widget.getAnchor(LayoutAnchor.Type.RIGHT).getValue());
            } else if (barrierType == 2) {
                position =  Math.min(position, widget.getAnchor(LayoutAnchor.Type.TOP).getValue());
            } else if (barrierType == 3) {
                position = Math.max(position, widget.getAnchor(LayoutAnchor.Type.BOTTOM).getValue());
            }
        }
        // This local shadows the field and holds the final coordinate. For type 0 with left edges
        // 30, 10 and 20 and a margin of 5, the position is 10 and both setX arguments are 15.
        int margin = position + this.margin;
        if (barrierType == 0 || barrierType == 1) {
            setX(margin, margin);
        } else {
            setY(margin, margin);
        }
        computed = true;
        return true;
    }
}
