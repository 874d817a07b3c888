/*
 * Holds the DeviceHelpers a device is linked to: a first and second parent, each replaced by its
 * setter, and a child list that only grows.
 */
package com.cisco.vpnsc.dcs;

import java.util.ArrayList;
import java.util.List;

public class DeviceComplex
{
    protected DeviceHelper _parent = null;
    protected DeviceHelper _secondParent = null;
    protected java.util.List _children = new ArrayList();

    public void setParent(DeviceHelper dh)
    {
        _parent = dh;
    }
    public DeviceHelper getParent()
    {
        return _parent;
    }

    public void setSecondParent(DeviceHelper dh)
    {
        _secondParent = dh;
    }
    public DeviceHelper getSecondParent()
    {
        return _secondParent;
    }

    /**
     * Duplicates are kept, since the list does no check.
     */
    public void addChild(DeviceHelper dh)
    {
        _children.add(dh);
    }
    /**
     * Returns the live list, so a caller's changes show up here.
     */
    public java.util.List getChildren()
    {
        return _children;
    }
}
