package com.cisco.cp.frwk.dynamic;

/**
 * instance support for an extension point,using instance caching optional
 */
public interface CPInstanceProvider extends CPCacheSource
{

    /**
     * determine if this CPInstanceProvider supports a particular Class
     * 
     * @param interfaceClass
     *            Class
     * @return boolean
     */
    public boolean supports(final Class interfaceClass);

    /**
     * retrieve an instance from an instance cache
     * 
     * @param interfaceClass
     *            Class
     * @param cache
     *            CPInstanceCache
     * @param lifetime
     *            Object (optional)
     */
    public Object getInstance(final Class interfaceClass,
        final CPInstanceCache cache, final Object lifetime)
        throws CPInstanceNotFoundException;

    /**
     * retrieve an instance from an instance cache
     * 
     * @param interfaceClass
     *            Class
     * @param cache
     *            CPInstanceCache
     */
    public Object getInstance(final Class interfaceClass,
        final CPInstanceCache cache) throws CPInstanceNotFoundException;

    /**
     * class provider with an indicator of time duration for the instance
     * 
     * @param interfaceClass
     *            Class
     * @param lifetime
     *            Object
     */
    public Object getInstance(final Class interfaceClass, final Object lifetime)
        throws CPInstanceNotFoundException;

    /**
     * class provider without caching
     * 
     * @param interfaceClass
     *            Class
     * @return Object
     */
    public Object getInstance(final Class interfaceClass)
        throws CPInstanceNotFoundException;

}
