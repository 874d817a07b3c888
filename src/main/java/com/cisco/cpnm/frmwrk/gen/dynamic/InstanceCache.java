package com.cisco.cpnm.frmwrk.gen.dynamic;

import java.util.HashMap;
import java.util.Map;

/**
 *  Caches service instances.
 * 
 *
 */
public class InstanceCache
{
    /**
     * Keyed by the identification class. Storing again under the same class replaces the earlier
     * instance.
     */
    private Map cache;
    
    /**
     * Constructs the instance.
     */
    public InstanceCache()
    {
        cache = new HashMap();
    }
    
    /**
     * Stores the service instance associated with its identification class.
     * @param instanceClass is the service identification class.
     * @param lifetime is the service instance's cached time indicator.
     * @param instance is the service instance.
     */
    public void putInstance(Class instanceClass, Object instance, Object lifetime)
    {
        // The lifetime is not kept, so an entry stays until it is replaced. A null class is
        // accepted as a key.
        cache.put(instanceClass, instance);
    }
    
    /**
     * Stores the service instance associated with its identification class.
     * @param instanceClass is the service identification class.
     */
    public void putInstance(Class instanceClass, Object instance)
    {
        putInstance(instanceClass, instance, null);
    }
    
    /**
     * Returns the instance associated with this class interface.
     * @param instanceClass is the service identification class.
     */
    public Object getInstance(Class instanceClass)
    {
        // Null when no instance was stored for this class.
        Object instance = cache.get(instanceClass);
        return instance;
    }
}
