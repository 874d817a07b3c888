/*
 * Holds one network object group so it can be shown as a table row. Each setter stores its
 * argument as given and each getter returns it unchanged, with no validation.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * Row of the network object group table: name, description, members, and whether the device supports ACL object groups.
 */
public class NetworkObjectGroupTableBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupName = null;
    private String description = null;
    /**
     * Defaults to false until set, so a row built without calling the setter reads as not
     * supporting ACL object groups.
     */
    private boolean aclObjectGroupSupported;
    /**
     * Raw List with no element type, so readers must cast each member themselves. It stays null
     * until a list is set, and the list passed in is kept by reference, so later changes by the
     * caller show through the getter.
     */
    private List nwGroupMembers = null;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAclObjectGroupSupported() {
        return aclObjectGroupSupported;
    }

    public void setAclObjectGroupSupported(boolean aclObjectGroupSupported) {
        this.aclObjectGroupSupported = aclObjectGroupSupported;
    }

    public List getNwGroupMembers() {
        return nwGroupMembers;
    }

    public void setNwGroupMembers(List nwGroupMembers) {
        this.nwGroupMembers = nwGroupMembers;
    }
}
