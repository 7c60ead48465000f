/*
 * Exposes one shared INSTANCE whose createResolver builds a new SecondResolver on every call, so
 * each call yields a distinct resolver.
 */
package app.resolver;

import app.resolver.api.Resolver;
import app.resolver.base.ResolverProvider;
import app.resolver.impl.SecondResolver;

public class SecondResolverProvider extends ResolverProvider {

    public static final SecondResolverProvider INSTANCE = new SecondResolverProvider();

    @Override
    public Resolver createResolver() {
        return new SecondResolver();
    }
}
