package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The settings of a license manager user: the Cisco portal account used to fetch licenses and the
 * e-mail notification address.
 */
public class UserInfo implements Serializable {
    /** Role given to a user at creation. */
    public enum Role {
        ADMIN,
        USER;
    }

    private String m_cco_username;
    private String m_cco_password;
    private boolean m_email_enabled = false;
    private String m_email_address;

    public String getCCOUsername() {
        return m_cco_username;
    }

    public void setCCOUsername(String username) {
        m_cco_username = username;
    }

    public String getCCOPassword() {
        return m_cco_password;
    }

    public void setCCOPassword(String password) {
        m_cco_password = password;
    }

    public boolean isEmailEnabled() {
        return m_email_enabled;
    }

    public void setEmailEnabled(boolean enabled) {
        m_email_enabled = enabled;
    }

    public String getEmailAddress() {
        return m_email_address;
    }

    public void setEmailAddress(String address) {
        m_email_address = address;
    }
}
