/*
 * Keeps a group name together with a set of device identifiers and an optional set of user names
 * granted access; the getters return the sets themselves, so callers can edit them in place.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.HashSet;

/** Group contains information for
 *  device group and group access list
 */
public class Group implements Serializable
{
    private String m_group;
    /**
     * Null until the first addUserToGroupAccessList call and again after removeGroupAccessList, so
     * getGroupAccessList may return null.
     */
    private HashSet<String> m_group_access_list = null;
    private HashSet<String> m_devices = null;

    public Group(String name)
    {
        m_group = name;
        m_devices = new HashSet<String>();
    }

    public String getGroupName()
    {
        return m_group;
    }

    public HashSet<String> getGroupAccessList()
    {
        return m_group_access_list;
    }

    public HashSet<String> getDevices()
    {
        return m_devices;
    }

    /**
     * A null argument is replaced by an empty set, so getDevices never returns null.
     */
    public void setDevices(HashSet<String> devices)
    {
        if (devices != null)
        {
            m_devices = devices;
        }
        else
        {
            m_devices = new HashSet<String>();
        }
    }

    public boolean addUserToGroupAccessList(String username)
    {
        if (m_group_access_list == null)
        {
            m_group_access_list = new HashSet<String>();
        }
        return m_group_access_list.add(username);
    }

    public boolean rmUserFromGroupAccessList(String username)
    {
        // With no list there is nothing to remove, so false is returned.
        if (m_group_access_list == null)
        {
            return false;
        }
        return m_group_access_list.remove(username);
    }

    public void removeGroupAccessList()
    {
        m_group_access_list = null;
    }
}
