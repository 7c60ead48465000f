/*
 * Adds nothing to Markwon's LinkResolverDef; it only gives that resolver a name in this package.
 */
package text.render;

public class DefaultLinkResolver extends io.noties.markwon.LinkResolverDef {
}
