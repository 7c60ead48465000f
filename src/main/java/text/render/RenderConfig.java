/*
 * Holds rendering settings, among them a theme, a link resolver, a resolver and a visitor map,
 * copied field by field from a mutable Builder into final fields.
 */
package text.render;

import androidx.fragment.app.t_2;

import text.resolve.Resolver;
import text.theme.Theme;

import util.Checks;

public class RenderConfig {

  public final Theme theme;
  public final t_2 loader;
  public final Checks checks;
  public final LinkResolver linkResolver;
  public final Resolver resolver;
  public final t_2 handler;
  public final VisitorMap visitorMap;

  /**
   * Values are taken as they are, so any builder field left unset becomes null here.
   */
  public RenderConfig(Builder builder) {
    this.theme = builder.theme;
    this.loader = builder.loader;
    this.checks = builder.checks;
    this.linkResolver = builder.linkResolver;
    this.resolver = builder.resolver;
    this.handler = builder.handler;
    this.visitorMap = builder.visitorMap;
  }

  public static class Builder {
    public Theme theme;
    public t_2 loader;
    public Checks checks;
    public LinkResolver linkResolver;
    public Resolver resolver;
    public t_2 handler;
    public VisitorMap visitorMap;
  }
}
