package com.cisco.cp.frwk.dynamic;

/**
 * interface for cache-based classes
 */
public interface CPCacheSource
{
    /**
     * Implementations expose the cache that holds their per-class instances.
     */
    public CPInstanceCache getInstanceCache();

}
