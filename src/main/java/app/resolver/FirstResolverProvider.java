/*
 * Exposes one shared INSTANCE whose createResolver builds a new FirstResolver on every call, so
 * each call yields a distinct resolver.
 */
package app.resolver;

import app.resolver.api.Resolver;
import app.resolver.base.ResolverProvider;
import app.resolver.impl.FirstResolver;

public class FirstResolverProvider extends ResolverProvider {

    public static final FirstResolverProvider INSTANCE = new FirstResolverProvider();

    @Override
    public Resolver createResolver() {
        return new FirstResolver();
    }
}
