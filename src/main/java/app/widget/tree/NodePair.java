/*
 * Mutable pair of NodeState values, with target checked for null and origin left unchecked.
 */
package app.widget.tree;

import util.Checks;

public final class NodePair implements NodeState {
    public NodeState origin;
    public NodeState target;

    public NodePair(NodeState origin, NodeState self) {
        Checks.checkNotNullParameter(self, "self");
        this.origin = origin;
        this.target = self;
    }
}
