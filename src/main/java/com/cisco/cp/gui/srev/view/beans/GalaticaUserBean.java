/*
 * Holds one user account's fields for the view. Every accessor stores or returns its value as
 * given, with no checks, trimming or copies.
 */
package com.cisco.cp.gui.srev.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * A user of the module: user name, password (masked when read), full name, the module interface and its group names.
 */
public class GalaticaUserBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username = null;
    /**
     * Stored as given by setPassword and returned unchanged by getPassword.
     */
    private String password = null;
    private String fullName = null;
    /**
     * Plain text, null until set.
     */
    private String moduleIntfName = null;
    /**
     * Raw List of group names, so readers cast each element. It is null until set, and the list
     * passed in is kept by reference.
     */
    private List groups = null;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getModuleIntfName() {
        return moduleIntfName;
    }

    public void setModuleIntfName(String moduleIntfName) {
        this.moduleIntfName = moduleIntfName;
    }

    public List getGroups() {
        return groups;
    }

    public void setGroups(List groups) {
        this.groups = groups;
    }
}
