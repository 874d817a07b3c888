/*
 * Holds one row of the user summary table as a serializable UI bean. The row carries the user's
 * identity and display name, the phone by type and MAC address, the user's extensions already
 * joined into one text, and a mailbox flag. It can also carry the phone's own PhoneUIBean next to
 * these flat fields. Every setter stores its value unchanged, so the row shows exactly what the
 * code that fills it puts in.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Row of the user summary table: user, phone type and MAC, extensions (as text) and whether the user has a mailbox.
 */
public class UserSummaryUIBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId = null;
    private String firstName = null;
    private String lastName = null;
    private String displayName = null;
    private String phoneType = null;
    /**
     * This is kept beside phoneType, and neither value is derived from the other, so whoever fills
     * the row must set both.
     */
    private String phoneTypeString = null;
    private String macAddress = null;
    /**
     * This is an Integer rather than an int, so null can mean that no tag was set.
     */
    private Integer tag = null;
    private String userExtensions = null;
    /**
     * The setter stores the reference it is given, so later changes to that phone bean show
     * through this row.
     */
    private PhoneUIBean phoneBean = null;
    /**
     * This is a primitive boolean, so it reads false until setMailbox(true) is called.
     */
    private boolean mailbox;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhoneTypeString() {
        return phoneTypeString;
    }

    public void setPhoneTypeString(String phoneTypeString) {
        this.phoneTypeString = phoneTypeString;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public String getUserExtensions() {
        return userExtensions;
    }

    public void setUserExtensions(String userExtensions) {
        this.userExtensions = userExtensions;
    }

    public PhoneUIBean getPhoneBean() {
        return phoneBean;
    }

    public void setPhoneBean(PhoneUIBean phoneBean) {
        this.phoneBean = phoneBean;
    }

    public boolean isMailbox() {
        return mailbox;
    }

    public void setMailbox(boolean mailbox) {
        this.mailbox = mailbox;
    }
}
