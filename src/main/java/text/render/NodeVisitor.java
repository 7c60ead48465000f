/*
 * Visitor over commonmark nodes, with nested marker types for configuration and results and a
 * typed per-node visit action.
 */
package text.render;

import org.commonmark.node.Node;
import org.commonmark.node.Visitor;

public interface NodeVisitor extends Visitor {

  interface ConfigType {
  }

  interface VisitAction<N extends Node> {
    void visit(NodeVisitor visitor, N node);
  }

  interface ResultType {
  }
}
