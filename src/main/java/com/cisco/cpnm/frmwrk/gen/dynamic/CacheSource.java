package com.cisco.cpnm.frmwrk.gen.dynamic;

/**
 * Provides the cache instance.
 * 
 *
 */
public interface CacheSource
{
    /**
     * Returns the service instance cache.
     * @return the service instance cache.  
     */
	public abstract InstanceCache getInstanceCache();
}
