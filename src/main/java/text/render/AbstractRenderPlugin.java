/*
 * Base RenderPlugin in which every hook does nothing and preprocessing returns its input
 * unchanged, so a subclass overrides only the hooks it needs.
 */
package text.render;

import android.text.Spanned;
import android.widget.TextView;

import markdown.node.Node;
import markdown.parser.Parser;

import text.theme.Theme;

public abstract class AbstractRenderPlugin implements RenderPlugin {

  @Override
  public String preProcessMarkdown(String markdown) {
    // Returning the argument as is passes the text on unchanged to the next plugin in
    // MarkdownTextSetter's preprocessing chain.
    return markdown;
  }

  @Override
  public void onVisitorRegistry(Theme.Builder visitorRegistry) {
    // No-OP
  }

  @Override
  public void onVisitor(VisitorMap.Builder configTypes) {
    // No-OP
  }

  @Override
  public void configureBuilder(Node node, NodeVisitor renderVisitor) {
    // No-OP
  }

  @Override
  public void onNode(Node node) {
    // No-OP
  }

  @Override
  public void beforeRender(TextView textView) {
    // No-OP
  }

  @Override
  public void afterRender(TextView textView, Spanned renderedMarkdown) {
    // No-OP
  }

  @Override
  public void onDetails(Parser.Builder details) {
    // No-OP
  }

  @Override
  public void onImage(BuilderAccess imageBuilder) {
    // No-OP
  }

  @Override
  public void onLink(RenderConfig.Builder linkBuilder) {
    // No-OP
  }

  @Override
  public void onTable(NodeVisitor.ConfigType tableBuilder) {
    // No-OP
  }
}
