package com.cisco.vpnsc.util;

import java.util.Iterator;

/**
 * The <code>ObjectStore</code> is an interface that defines both a
 * method to persist an object identified by key, ad a method to
 * retrieve the objects with the given key (one or more).
 */
public interface ObjectStore{

    /**
     * Retrieve a single object that is associated with the path key.
     *
     * @param path the key associated with the wanted object.
     *
     * @return the object that is associated with the path.
     *
     * @exception ObjectStoreException if anything went wrong.
     */
    public Object get(String path) throws ObjectStoreException;

    /**
     * Get a set of objects with a key belonging to a common
     * namespace. The <code>pathPrefix</code> parameter is the common
     * prefix for all objects belonging to the wanted collection.
     *
     * @param pathPrefix the key prefixing the wanted objects.
     *
     * @return an iterator over the set of objects obtained with
     *         pathPrefix.
     *
     * @exception ObjectStoreException if anything went wrong.
     */
    public Iterator mget(String pathPrefix) throws ObjectStoreException;

    /**
     * Persists an object associated to path.
     *
     * @param path the key associated with the object that needs to be persisted.
     *
     * @param obj the object to persist.
     *
     * @exception ObjectStoreException if anything went wrong.
     */
    public void put(String path, Object obj) throws ObjectStoreException;

    /**
     * This methods "moves" or "renames" an object (represented by the
     * physical file or adobject).  The method removes the object
     * identified by <code>source</code> and stores the same object
     * (may or may not be the same copy, i.e. one might have
     * alterrnatively issued
     * <CODE>put(destination, get(source))</CODE> and <CODE>remove(source)</CODE>)
     * using the key <code>destination</code>.
     *
     * @param source the key associated with the object that we want to move.
     *
     * @param destination the key associated with the destintation of the object.
     *
     * @exception ObjectStoreException if anything went wrong.
     */
    public void move(String source, String destination) throws ObjectStoreException;

    /**
     * Removes the object associated with <code>path</code>.
     *
     * @param path the key associated with the object that we want to remove.
     *
     * @exception ObjectStoreException if anything went wrong.
     */
    public void remove(String path) throws ObjectStoreException;
}
