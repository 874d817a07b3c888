/*
 * Carries one DSP farm profile row from the model to a table view as plain properties. No setter
 * checks or converts its value, and equals is not overridden, so two rows with the same values are
 * still different objects.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Row of the DSP farm profile table; serviceType and status use the codes of DSPProfileBean.
 */
public class DSPProfileTableBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The tag is an int, so it reads 0 until its setter runs, as does every other int field here.
     */
    private int tag;
    private String description = null;
    private int serviceType;
    private boolean secure;
    private boolean universal;
    /**
     * Both limits are stored as given. No bound is enforced on either, so zero or negative values
     * pass through unchanged.
     */
    private int maxSessions;
    private int maxParticipants;
    private int status;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isUniversal() {
        return universal;
    }

    public void setUniversal(boolean universal) {
        this.universal = universal;
    }

    public int getMaxSessions() {
        return maxSessions;
    }

    public void setMaxSessions(int maxSessions) {
        this.maxSessions = maxSessions;
    }

    public int getMaxParticipants() {
        return maxParticipants;
    }

    public void setMaxParticipants(int maxParticipants) {
        this.maxParticipants = maxParticipants;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
