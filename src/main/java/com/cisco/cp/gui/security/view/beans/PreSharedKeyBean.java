/*
 * Holds one pre-shared key entry: an integer identity type, the peer, the key text and a net mask,
 * each stored and returned unchanged with no validation.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PreSharedKeyBean extends CPUIBean implements Serializable {
    /**
     * Zero until set, and any int value is accepted.
     */
    private int identityType;

    private String peer;

    private String sharedKey;

    private String netMask;

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getSharedKey() {
        return sharedKey;
    }

    public void setSharedKey(String sharedKey) {
        this.sharedKey = sharedKey;
    }

    /**
     * @return Returns the netMask.
     */
    public String getNetMask() {
        return netMask;
    }

    /**
     * @param netMask
     *            The netMask to set.
     */
    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

}
