/*
 * Carries one phone user between screens: the login identity, the name, the phone by MAC address
 * and type, and the extension. It is a plain serializable bean with no checks. Every field starts
 * null and each setter stores its argument unchanged, so callers must handle null and empty values
 * themselves.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A phone user with its phone and extension, as used by the sample assembler and service.
 */
public class UserBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userID = null;
    private String password = null;
    private String firstName = null;
    private String lastName = null;
    /**
     * The MAC address is kept exactly as the caller's text, because no format or letter case is
     * imposed here.
     */
    private String macAddress = null;
    private String phoneType = null;
    /**
     * The extension is a String, so leading zeros and any non-digit characters are kept exactly as
     * given.
     */
    private String extension = null;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
