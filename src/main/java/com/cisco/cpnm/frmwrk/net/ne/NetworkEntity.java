/*
 * Models a managed device that maps interface class names to implementation class names and hands
 * out objects for them. Mappings come from addMapping or addInstance. getInstance looks up the
 * mapped class and loads it by name. It reuses an object stored for that class in the given cache,
 * and otherwise builds one with the no-argument constructor and stores it there. Any object handed
 * back that implements NEAware is pointed at this entity. Name, ID and parent can each be set
 * once, and the ID drives equals and hashCode once it is set.
 */
package com.cisco.cpnm.frmwrk.net.ne;

import com.cisco.cpnm.frmwrk.gen.dynamic.InstanceCache;
import com.cisco.cpnm.frmwrk.gen.dynamic.InstanceNotFoundException;
import com.cisco.cpnm.frmwrk.gen.dynamic.InstanceProvider;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a managed networking device.
 *
 */
public class NetworkEntity implements InstanceProvider {

    private String name;
    private String id;
    /**
     * Makes setNameAndID a one-shot call: a second call throws even when it passes the same
     * values.
     */
    private boolean isNameAndIDSet;
    private NetworkEntity parent;
    /**
     * Same one-shot guard for setParent; passing null still counts as setting it.
     */
    private boolean isParentSet;
    
    /**
     * Keys are interface class names and values are implementation class names, both Strings held
     * in a raw map. A later mapping for the same interface replaces the earlier one.
     */
    private Map interfaceMap = new HashMap();

    /**
     * Created lazily by getInstanceCache. The one- and two-argument getInstance overloads use it,
     * while the three-argument form uses whatever cache the caller passes.
     */
    private InstanceCache instanceCache;

    public NetworkEntity() {
        initialize();
    }

    /**
     * Null values are stored as given; a null ID keeps equals and hashCode on object identity.
     */
    public final void setNameAndID(String name, String id) {
        if (isNameAndIDSet) {
            throw new IllegalStateException("Name and ID have already been set.");
        }
        this.name = name;
        this.id = id;
        isNameAndIDSet = true;
    }

    public String getName() {
        return name;
    }

    /**
     * Used to identify managed devices; equality and hashing are based on it.
     *
     */
    public String getId() {
        return id;
    }

    public final void setParent(NetworkEntity parent) {
        if (isParentSet) {
            throw new IllegalStateException("Parent has already been set.");
        }
        this.parent = parent;
        isParentSet = true;
    }

    /**
     * A null on either side is silently ignored, so no mapping is recorded and supports stays
     * false for that interface.
     */
    public final void addMapping(String interfaceClass, String implementationClass) {
        if (interfaceClass == null || implementationClass== null){
            return;
        }
        interfaceMap.put(interfaceClass, implementationClass);
    }

    /**
     * Maps the interface to the object's runtime class and caches the object under that class. A
     * later getInstance through this entity's own cache then returns the same object. For example,
     * a FooImpl added for Foo maps "Foo" to "FooImpl". A null instance fails at getClass with a
     * NullPointerException.
     */
    public final void addInstance(Class interfaceClass, Object instance) {
        Class instanceClass = instance.getClass();
        String interfaceClassName = interfaceClass.getName();
        String instanceClassName = instanceClass.getName();
        interfaceMap.put(interfaceClassName, instanceClassName);
        InstanceCache cache = getInstanceCache();
        cache.putInstance(instanceClass, instance);
    }

    /* (non-Javadoc)
     * @see com.cisco.cpnm.frmwrk.gen.dynamic.InstanceProvider#supports(java.lang.Class)
     */
    public boolean supports(Class interfaceClass) {
        // Null is rejected explicitly here, whereas getInstance fails on null at getName. A true
        // result only means a mapping exists, not that the class can be loaded or created.
        if (interfaceClass == null) {
            throw new InvalidParameterException("interfaceClass cannot be null");
        }
        String interfaceClassName = interfaceClass.getName();
        return interfaceMap.containsKey(interfaceClassName);
    }

    /* (non-Javadoc)
     * @see com.cisco.cpnm.frmwrk.gen.dynamic.InstanceProvider#getInstance(java.lang.Class, com.cisco.cpnm.frmwrk.gen.dynamic.InstanceCache, java.lang.Object)
     */
    public Object getInstance(Class interfaceClass, InstanceCache cache, Object lifetime) throws InstanceNotFoundException {
        String interfaceName = interfaceClass.getName();
        String className = (String)interfaceMap.get(interfaceName);
        if (className == null) {
            throw new InstanceNotFoundException("No mapping found for " + interfaceName);
        }

        Class instanceClass;
        try {
            // Any loading failure, such as ClassNotFoundException, is rethrown as
            // InstanceNotFoundException carrying only the cause's message.
            instanceClass = Class.forName(className);
        } catch (Exception e) {
            throw new InstanceNotFoundException("Error with implementation " + className + " for interface " + interfaceName + ": " + e.getMessage());
        }

        // A null cache skips both the lookup and the store, so every call builds a new object.
        if (cache != null) {
            Object instance = cache.getInstance(instanceClass);
            if (instance != null) {
                // Cached objects get setNE again on each hit; if several entities share a cache,
                // the object ends up pointing at whichever one returned it last.
                initInstance(instance);
                return instance;
            }
        }

        Object instance = createInstance(instanceClass);
        if (cache != null) {
            // Stored with the caller's lifetime, which is null from the overloads that omit it.
            cache.putInstance(instanceClass, instance, lifetime);
        }

        return instance;
    }

    public final Object getInstance(Class interfaceClass, InstanceCache cache) throws InstanceNotFoundException {
        return getInstance(interfaceClass, cache, null);
    }

    public final Object getInstance(Class interfaceClass, Object lifetime) throws InstanceNotFoundException {
        return getInstance(interfaceClass, getInstanceCache(), lifetime);
    }

    public final Object getInstance(Class interfaceClass) throws InstanceNotFoundException {
        return getInstance(interfaceClass, getInstanceCache(), null);
    }

    /* (non-Javadoc)
     * @see com.cisco.cpnm.frmwrk.gen.dynamic.InstanceProvider#getInstanceCache()
     */
    public final InstanceCache getInstanceCache() {
        if (instanceCache == null) {
            instanceCache = new InstanceCache();
        }
        return instanceCache;
    }

    /* ----private helper methods---- */
    private Object createInstance(Class instanceClass) throws InstanceNotFoundException {
        Object instance;
        try {
            // Needs an accessible no-argument constructor; any failure is printed and rethrown
            // with its message plus the class name.
            instance = instanceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new InstanceNotFoundException(e.getMessage() + ":" + instanceClass.getName());
        }

        initInstance(instance);
        return instance;
    }

    private void initInstance(Object instance) {
        if (instance instanceof NEAware) {
            ((NEAware) instance).setNE(this);
        }
    }

    /**
     * Runs from the constructor and has no body, so construction sets nothing beyond the field
     * initializers.
     */
    private void initialize() {
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        if (name != null) {
            return name;
        } else {
            return super.toString();
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Without an ID, equality falls back to identity, matching the hashCode fallback. With an
        // ID, entities with the same ID are equal whatever their name or parent.
        if (id == null) {
            return super.equals(obj);
        }
        if (obj == null) {
            return false;
        }
        NetworkEntity that;
        try {
            // A failed cast means obj is not a NetworkEntity, and it is reported unequal.
            that = (NetworkEntity) obj;
        } catch(ClassCastException cce) {
            return false;
        }
        return id.equals(that.id);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        if (id == null) {
            return super.hashCode();
        }
        return id.hashCode();
    }
}
