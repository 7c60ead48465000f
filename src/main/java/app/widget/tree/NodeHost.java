/*
 * Tree element that WidgetNode reads for its current NodeState and ScopeProvider.
 */
package app.widget.tree;

import tree.Tree;
import app.widget.helper.ScopeProvider;

public interface NodeHost extends Tree.Element {
    NodeState getCurrentState();

    ScopeProvider getScope();
}
