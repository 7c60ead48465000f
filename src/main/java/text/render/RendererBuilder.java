package text.render;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import markdown.parser.Parser;

import text.defaults.DefaultHandler;
import text.defaults.DefaultLoader;
import text.resolve.Resolver;
import text.theme.BasePlugin;
import text.theme.Theme;

import util.Checks;

/**
 * Collects plugins and assembles a MarkdownTextSetter. At least one plugin is required.
 */
public class RendererBuilder {

  public final Context context;
  public final List<RenderPlugin> plugins = new ArrayList<>(3);
  public TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
  public boolean trailingNewlineEnabled = true;

  public RendererBuilder(Context context) {
    this.context = context;
  }

  public TextSetter build() {

    if (plugins.isEmpty()) {
      throw new IllegalStateException("No plugins were added to this builder. " +
          "Use #usePlugin method to add them");
    }

    // Resolve plugin dependencies; BasePlugin instances are put first
    final List<RenderPlugin> list = plugins;
    final BuilderAccessImpl access = new BuilderAccessImpl(list);
    // Each unresolved plugin gets onImage once. Meeting a plugin that is still pending means its
    // own dependency chain led back to it, and that is reported as a cycle.
    for (RenderPlugin plugin : list) {
      if (!access.resolvedPlugins.contains(plugin)) {
        if (access.pending.contains(plugin)) {
          throw new IllegalStateException("Cyclic dependency chain found: " + access.pending);
        }
        access.pending.add(plugin);
        plugin.onImage(access);
        access.pending.remove(plugin);
        // onImage may already have resolved this plugin, so it is added only if still absent.
        // BasePlugin subclasses go to index 0, so the last one resolved ends up first.
        if (!access.resolvedPlugins.contains(plugin)) {
          if (BasePlugin.class.isAssignableFrom(plugin.getClass())) {
            access.resolvedPlugins.add(0, plugin);
            continue;
          }
          access.resolvedPlugins.add(plugin);
        }
      }
    }

    final List<RenderPlugin> resolvedPlugins = access.resolvedPlugins;
    final Parser.Builder parserBuilder = new Parser.Builder();
    final Theme.Builder themeBuilder = Theme.create(context);
    final RenderConfig.Builder configBuilder = new RenderConfig.Builder();
    final DefaultNodeVisitor.Builder visitorBuilder = new DefaultNodeVisitor.Builder();
    final VisitorRegistry.Builder registryBuilder = new VisitorRegistry.Builder();
    // Every builder sees the plugins in resolved order, so later plugins act after earlier ones on
    // the same builder.
    for (RenderPlugin plugin : resolvedPlugins) {
      plugin.onDetails(parserBuilder);
      plugin.onVisitorRegistry(themeBuilder);
      plugin.onLink(configBuilder);
      plugin.onTable(visitorBuilder);
      plugin.onVisitor(registryBuilder);
    }

    final Theme theme = new Theme(themeBuilder);
    final VisitorRegistry registry = new VisitorRegistry(Collections.unmodifiableMap(registryBuilder.visitors));
    configBuilder.theme = theme;
    configBuilder.visitorMap = registry;
    // Components that no plugin set get the defaults below.
    if (configBuilder.loader == null) {
      configBuilder.loader = new DefaultLoader();
    }
    if (configBuilder.checks == null) {
      configBuilder.checks = new Checks();
    }
    if (configBuilder.linkResolver == null) {
      configBuilder.linkResolver = new DefaultLinkResolver();
    }
    if (configBuilder.resolver == null) {
      configBuilder.resolver = new Resolver.Default(null);
    }
    if (configBuilder.handler == null) {
      configBuilder.handler = new DefaultHandler();
    }
    final RenderConfig renderConfig = new RenderConfig(configBuilder);
    final DefaultVisitorFactory visitorFactory = new DefaultVisitorFactory(visitorBuilder, renderConfig);

    // Callers receive the plugin list as unmodifiable.
    return new MarkdownTextSetter(
        bufferType,
        null,
        new Parser(parserBuilder, null),
        visitorFactory,
        renderConfig,
        Collections.unmodifiableList(resolvedPlugins),
        trailingNewlineEnabled
    );
  }
}
