package com.cisco.cp.frwk.dynamic;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * localized cache for instances, keyed by their class
 */
public class CPInstanceCache
{

    /**
     * Keys are Class objects; each class maps to at most one instance and a later put replaces the
     * earlier one.
     */
    private Map _classBasedCache;

    /**
     * default constructor
     */
    public CPInstanceCache()
    {
        _classBasedCache = new HashMap();
    }

    /**
     * put an Instance with a class type as the key and a lifetime indicator if
     * needed
     * 
     * @param instanceClass
     *            Class
     * @param instance
     *            Object
     * @param lifetime
     *            Object
     */
    public void putInstance(final Class instanceClass, final Object instance,
        final Object lifetime)
    {
        _classBasedCache.put(instanceClass, instance);

    }

    /**
     * put an Instance with a class type as the key
     * 
     * @param instanceClass
     *            Class
     * @param instance
     *            Object
     */
    public void putInstance(final Class instanceClass, final Object instance)
    {
        putInstance(instanceClass, instance, null);
    }

    /**
     * get an instance using the class type as a key
     * 
     * @param instanceClass
     *            Class
     * @return Object
     */
    public Object getInstance(final Class instanceClass)
    {
        return _classBasedCache.get(instanceClass);
    }

    /**
     * retrieve an object based on the fully-qualified name of a class
     * 
     * @param instanceClassName
     *            String
     * @return Object
     */
    public Object getInstance(final String instanceClassName)
    {
        // Scans every key by name, so the cost grows with the cache size. An empty cache returns
        // null. A null name throws only when at least one key exists.
        final Set keys = _classBasedCache.keySet();
        final Object[] classArray = keys.toArray();
        for (int index = 0; index < classArray.length; index++)
        {
            final Class instanceClass = (Class) classArray[index];
            // HashMap key order is unspecified. If two loaded classes share a name, whichever
            // comes first in the scan wins.
            if (instanceClassName.equals(instanceClass.getName()))
            {
                return getInstance(instanceClass);
            }
        }
        // Also returned when a matching class was stored with a null instance.
        return null;
    }

}
