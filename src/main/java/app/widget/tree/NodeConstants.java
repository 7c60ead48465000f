package app.widget.tree;

public final class NodeConstants {
    /**
     * Shared empty state with no members, used as the initial NodePair origin.
     */
    public static final NodeState emptyNode = new NodeState() {
    };
}
