/*
 * Carries one SIP trunk credential between view and server as three strings, each stored and
 * returned exactly as set with no validation. There is no equals override, so two beans with the
 * same credential are distinct objects.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Credentials of a SIP trunk: user name, password and realm.
 */
public class SIPCredentialUIBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String credentialUsername = null;
    private String credentialPassword = null;
    /**
     * The realm is kept apart from the user name, and any of the three fields reads null if it was
     * never set.
     */
    private String credentialRealm = null;

    public String getCredentialUsername() {
        return credentialUsername;
    }

    public void setCredentialUsername(String credentialUsername) {
        this.credentialUsername = credentialUsername;
    }

    public String getCredentialPassword() {
        return credentialPassword;
    }

    public void setCredentialPassword(String credentialPassword) {
        this.credentialPassword = credentialPassword;
    }

    public String getCredentialRealm() {
        return credentialRealm;
    }

    public void setCredentialRealm(String credentialRealm) {
        this.credentialRealm = credentialRealm;
    }
}
