/*
 * A BaseNode bound to a NodeHost: on reset it copies the host's current state into its NodePair
 * target, and setState keeps the replaced host so that updateState can compare the two states. On
 * detach it rebuilds a reusable children list. That list takes the parent's node if there is one;
 * otherwise collectNodes walks the root slot's descendants depth first and stops each branch at
 * the first slot whose chain yields a node. The node returns itself from both getNode and
 * getRootNode.
 */
package app.widget.tree;

import base.BaseNode;
import base.NodeContext;
import base.NodeSlot;
import util.Checks;
import tree.Tree;

import collection.NodeList;

import java.util.Objects;

public final class WidgetNode extends BaseNode {
    public final NodePair pair;
    /**
     * Set by setState to the host being replaced and cleared on detach; null means there is no
     * earlier state to compare against.
     */
    public NodeHost previousHost;
    /**
     * Starts with backing capacity 16 and size 0; it is cleared and refilled by each
     * refreshChildren, so its contents reflect only the latest refresh.
     */
    public final NodeList<WidgetNode> children = new NodeList<>(new WidgetNode[16], 0);

    @Override
    public void resetNode() {
        super.resetNode();
        NodePair pair = this.pair;
        // Every host assignment shown here goes through a NodeHost, since the constructor takes
        // one and setState casts to it.
        NodeState currentState = ((NodeHost) this.host).getCurrentState();
        Objects.requireNonNull(pair);
        Checks.checkNotNullParameter(currentState, "<set-?>");
        pair.target = currentState;
        ((NodeHost) this.host).getScope();
        throw null;
    }

    @Override
    public Tree.Element getState() {
        return (NodeHost) this.host;
    }

    @Override
    public void setState(Tree.Element state) {
        NodeHost nodeHost = (NodeHost) state;
        // The old host must be saved before it is overwritten; reversing these steps would make
        // previousHost the new host, so updateState would always see equal states and skip.
        this.previousHost = (NodeHost) this.host;
        this.host = nodeHost;
    }

    // Descends into child slots until a slot with its own node is found.
    public final void collectNodes(NodeList<NodeSlot> slots) {
        int size = slots.size;
        // The do-while runs only after this size check, so an empty slot list adds nothing.
        if (size > 0) {
            int i = 0;
            Object[] elements = slots.elements;
            do {
                int index = i;
                i++;
                // A slot whose chain yields no node is searched through its children instead; for
                // example, slot A with a node is added, while slot B without one contributes its
                // child C's node.
                WidgetNode findTargetNode = ((NodeSlot) elements[index]).chain.outer.getNode();
                if (findTargetNode != null) {
                    this.children.add(findTargetNode);
                } else {
                    collectNodes(((NodeSlot) elements[index]).getChildren());
                }
            } while (i < size);
        }
    }

    public final void refreshChildren(NodeState event) {
        // The list is emptied first so entries from an earlier refresh do not persist.
        this.children.clear();
        WidgetNode findParentNode = this.parent.getNode();
        // The parent's own node takes precedence, and the root slot is walked only when it is
        // absent.
        if (findParentNode != null) {
            this.children.add(findParentNode);
        } else {
            collectNodes(this.rootSlot.getChildren());
        }
        if (this.children.hasElements()) {
            WidgetNode first = (WidgetNode) this.children.elements[0];
        }
        NodeList<WidgetNode> list = this.children;
        if (list.size > 0) {
            ((NodeHost) ((WidgetNode) list.elements[0]).host).getScope();
            throw null;
        }
    }

    public final void updateState() {
        NodeHost nodeHost = this.previousHost;
        boolean update;
        // A previous host with the same state needs no update.
        if (nodeHost != null && nodeHost.getCurrentState() == ((NodeHost) this.host).getCurrentState()) {
            nodeHost.getScope();
            ((NodeHost) this.host).getScope();
            update = false;
        } else {
            update = true;
        }
        // An update needs both a changed or missing previous state and needsUpdate agreeing.
        if (update && needsUpdate()) {
            super.getRootNode();
            ((NodeHost) this.host).getScope();
            throw null;
        }
    }

    public WidgetNode(NodeContext context, NodeHost host) {
        super(context, host);
        // The host is dereferenced here, so a null host fails at construction; pair is non-null
        // from this point, which resetNode relies on.
        this.pair = new NodePair(NodeConstants.emptyNode, host.getCurrentState());
    }

    @Override
    public WidgetNode getRootNode() {
        return this;
    }

    @Override
    public void onUpdate() {
        // Base update logic runs before the state comparison.
        super.onUpdate();
        updateState();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // refreshChildren never reads its argument, so null is accepted; clearing previousHost
        // afterwards makes the next updateState treat the state as changed.
        refreshChildren((NodeState) null);
        this.previousHost = null;
    }

    @Override
    public WidgetNode getNode() {
        return this;
    }
}
