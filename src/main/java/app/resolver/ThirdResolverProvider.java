/*
 * Exposes one shared INSTANCE whose createResolver builds a new ThirdResolver on every call, so
 * each call yields a distinct resolver.
 */
package app.resolver;

import app.resolver.api.Resolver;
import app.resolver.base.ResolverProvider;
import app.resolver.impl.ThirdResolver;

public class ThirdResolverProvider extends ResolverProvider {

    public static final ThirdResolverProvider INSTANCE = new ThirdResolverProvider();

    @Override
    public Resolver createResolver() {
        return new ThirdResolver();
    }
}
