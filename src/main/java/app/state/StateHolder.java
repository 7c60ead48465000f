/*
 * A mutable holder for one public CacheStore reference, which is null until assigned.
 */
package app.state;

import app.cache.CacheStore;

public class StateHolder {
    public CacheStore cache;
}
