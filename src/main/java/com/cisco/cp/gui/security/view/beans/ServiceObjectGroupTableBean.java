/*
 * Holds one service object group so it can be shown as a table row. Fields are stored and returned
 * as given, with no checks and no copy of the member list.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * Row of the service object group table: name, description, members, and whether the device supports ACL object groups.
 */
public class ServiceObjectGroupTableBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupName = null;
    private String description = null;
    /**
     * Defaults to false, so a row whose setter is never called reports no ACL object group
     * support.
     */
    private boolean aclObjectGroupSupported;
    /**
     * Raw List, so readers cast each member themselves. It is null until set, and the reference is
     * shared with the caller that passed it.
     */
    private List serviceGroupMembers = null;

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

    public List getServiceGroupMembers() {
        return serviceGroupMembers;
    }

    public void setServiceGroupMembers(List serviceGroupMembers) {
        this.serviceGroupMembers = serviceGroupMembers;
    }
}
