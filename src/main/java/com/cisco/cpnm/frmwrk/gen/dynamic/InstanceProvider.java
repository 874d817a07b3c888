package com.cisco.cpnm.frmwrk.gen.dynamic;

/**
 * Provides the instance of an interface.
 * 
 *
 */
public interface InstanceProvider extends CacheSource
{
    /**
     * Returns true if the interface is supported by the provider.
     * 
     * @param interfaceClass is the class of the interface to be probed.
     * 
     * @return true if a valid instance is supported.
     */
    public abstract boolean supports(Class interfaceClass);

    /**
     * Returns the instance of an interface.
     * 
     * @param interfaceClass is the class of the interface.
     * @param cache is the cache store for caching the instance.
     * @param lifetime is the lifetime indication of the returned instance.
     * 
     * @return the instance of an interface.
     * @throws InstanceNotFoundException if the instance cannot be found.
     */
    public abstract Object getInstance(Class interfaceClass, InstanceCache cache, Object lifetime)
            throws InstanceNotFoundException;

    /**
     * Returns the instance of an interface.
     * 
     * @param interfaceClass is the class of the interface.
     * @param cache is the cache store for caching the instance.
     * 
     * @return the instance of an interface.
     * @throws InstanceNotFoundException if the instance cannot be found.
     */
    public abstract Object getInstance(Class interfaceClass, InstanceCache cache)
            throws InstanceNotFoundException;

    /**
     * Returns the instance of an interface.
     * 
     * @param interfaceClass is the class of the interface.
     * @param lifetime is the lifetime indication of the returned instance.
     * 
     * @return the instance of an interface.
     * @throws InstanceNotFoundException if the instance cannot be found.
     */
    public abstract Object getInstance(Class interfaceClass, Object lifetime)
            throws InstanceNotFoundException;

    /**
     * Returns the instance of an interface.
     * 
     * @param interfaceClass is the class of the interface.
     * 
     * @return the instance of an interface.
     * @throws InstanceNotFoundException if the instance cannot be found.
     */
    public abstract Object getInstance(Class interfaceClass) throws InstanceNotFoundException;
}
