/*
 * Turns a markdown string into styled text on a TextView. Plugins first rewrite the raw input in
 * list order; the result is split into lines and fed to a block-level DocumentParser. Inline
 * content is then parsed, post-processors transform the tree, and a DefaultNodeVisitor renders it
 * into plain text plus spans. The spans are applied to a SpannableStringBuilder, plugins are
 * called around setting the text, and the view receives it with the configured buffer type.
 */
package text.render;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import markdown.context.ParserContext;
import markdown.internal.DocumentParser;
import markdown.internal.InlineParserImpl;
import markdown.node.Node;
import markdown.parser.Parser;
import markdown.parser.PostProcessor;
import markdown.parser.block.BlockParser;

public class MarkdownTextSetter extends TextSetter {

  public final VisitorFactory visitorFactory;
  public final Parser parser;
  public final List<RenderPlugin> plugins;
  public final TextView.BufferType bufferType;
  public final boolean trailingNewlineEnabled;

  public MarkdownTextSetter(
      TextView.BufferType bufferType,
      TextSetter.Callback imagePlugin,
      Parser parser,
      VisitorFactory visitorFactory,
      RenderConfig config,
      List<RenderPlugin> plugins,
      boolean trailingNewlineEnabled) {
    this.bufferType = bufferType;
    this.parser = parser;
    this.visitorFactory = visitorFactory;
    this.plugins = plugins;
    this.trailingNewlineEnabled = trailingNewlineEnabled;
  }

  @Override
  public void setMarkdownText(TextView textView, String markdown) {

    String processed = markdown;
    // Each plugin receives the previous plugin's output, so the order of the list matters.
    for (RenderPlugin plugin : plugins) {
      processed = plugin.preProcessMarkdown(processed);
    }

    // Checked after preprocessing, so a null input or a plugin returning null fails here with this
    // message.
    Objects.requireNonNull(processed, "input must not be null");
    final DocumentParser documentParser = new DocumentParser(
        parser.blockParserFactories, parser.inlineParserFactory, parser.delimiterProcessors);

    // Feed the input line by line; "\r\n" counts as a single line break
    int lineStart = 0;
    while (true) {
      int length = processed.length();
      int lineBreak = lineStart;
      while (true) {
        if (lineBreak >= length) {
          lineBreak = -1;
          break;
        }
        char c = processed.charAt(lineBreak);
        if (c == '\n' || c == '\r') {
          break;
        }
        lineBreak++;
      }
      if (lineBreak == -1) {
        // An empty input or an input ending in a line break adds no trailing empty line.
        if (processed.length() > 0 && (lineStart == 0 || lineStart < processed.length())) {
          documentParser.parseLine(processed.substring(lineStart));
        }
        // Open blocks must be closed before inline parsing, since only then is each block's
        // content complete.
        documentParser.finalizeBlocks(documentParser.activeBlockParsers);

        final ParserContext builderFactory =
            new ParserContext(documentParser.delimiterProcessors, documentParser.linkReferences);
        // One inline parser is shared by all blocks and built from the link references gathered
        // during block parsing, so a reference defined after its use still resolves.
        final InlineParserImpl inlineParser = new InlineParserImpl(builderFactory);
        for (BlockParser blockParser : documentParser.allBlockParsers) {
          blockParser.parseInlines(inlineParser);
        }

        Node node = documentParser.documentBlockParser.document;
        for (PostProcessor hook : parser.postProcessors) {
          node = hook.process(node);
        }

        for (RenderPlugin plugin : plugins) {
          plugin.onNode(node);
        }

        // visitorFactory must be a DefaultVisitorFactory whose builder is a
        // DefaultNodeVisitor.Builder; any other type throws ClassCastException.
        final DefaultVisitorFactory factory = (DefaultVisitorFactory) visitorFactory;
        final NodeVisitor.ConfigType configType = factory.builder;
        final RenderConfig config = factory.config;
        final androidx.lifecycle.s_2 props = new androidx.lifecycle.s_2(1);
        final DefaultNodeVisitor.Builder visitorBuilder = (DefaultNodeVisitor.Builder) configType;
        final EmptyRenderPlugin resultType = new EmptyRenderPlugin();
        final DefaultNodeVisitor renderer = new DefaultNodeVisitor(
            config,
            props,
            new SpanBuilder(),
            Collections.unmodifiableMap(visitorBuilder.actions),
            resultType
        );

        // Walking the tree fills renderer.builder with text and span records.
        node.accept(renderer);

        // These hooks run after the visit, when the renderer already holds the rendered output.
        for (RenderPlugin plugin : plugins) {
          plugin.configureBuilder(node, renderer);
        }

        final SpanBuilder spanBuilder = renderer.builder;
        SpannableStringBuilder text = new SpanBuilder.SpannableText(spanBuilder.text);
        // Spans are applied only after all text exists, using start and end offsets into that
        // text.
        for (SpanBuilder.Span span : spanBuilder.spans) {
          text.setSpan(span.what, span.start, span.end, span.flags);
        }

        // nothing was rendered: fall back to the original input
        if (TextUtils.isEmpty(text) && trailingNewlineEnabled && !TextUtils.isEmpty(markdown)) {
          // Uses the original argument, not the preprocessed text, and only when
          // trailingNewlineEnabled is set.
          text = new SpannableStringBuilder(markdown);
        }

        // afterRender sees the text before it reaches the view; the beforeRender hooks run after
        // setText.
        for (RenderPlugin plugin : plugins) {
          plugin.afterRender(textView, text);
        }

        textView.setText(text, bufferType);

        for (RenderPlugin plugin : plugins) {
          plugin.beforeRender(textView);
        }
        return;
      }
      // For "a\r\nb" this parses "a", the check below skips both '\r' and '\n' so lineStart
      // becomes 3, and "b" is parsed as the final segment.
      documentParser.parseLine(processed.substring(lineStart, lineBreak));
      lineStart = lineBreak + 1;
      if (lineStart < processed.length() && processed.charAt(lineBreak) == '\r'
          && processed.charAt(lineStart) == '\n') {
        lineStart = lineBreak + 2;
      }
    }
  }
}
