/*
 * Empty marker implementing NodeVisitor.ResultType; MarkdownTextSetter passes a new instance to
 * each DefaultNodeVisitor.
 */
package text.render;

public class EmptyRenderPlugin implements NodeVisitor.ResultType {
}
