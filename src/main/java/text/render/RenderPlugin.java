/*
 * Hooks a markdown rendering plugin can implement: input preprocessing, access to the builders for
 * theme, visitors, parser, images, links and tables, and callbacks around the parsed tree and the
 * rendered TextView.
 */
package text.render;

import android.text.Spanned;
import android.widget.TextView;

import markdown.node.Node;
import markdown.parser.Parser;

import text.theme.Theme;

public interface RenderPlugin {

  String preProcessMarkdown(String markdown);

  void onVisitorRegistry(Theme.Builder builder);

  void onVisitor(VisitorMap.Builder builder);

  interface BuilderAccess {
  }

  void configureBuilder(Node node, NodeVisitor render);

  void onNode(Node node);

  void beforeRender(TextView textView);

  void afterRender(TextView textView, Spanned renderedMarkdown);

  void onDetails(Parser.Builder builder);

  void onImage(BuilderAccess builder);

  void onLink(RenderConfig.Builder links);

  void onTable(NodeVisitor.ConfigType builder);
}
