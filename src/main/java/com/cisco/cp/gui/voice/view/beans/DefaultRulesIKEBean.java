/*
 * Carries one default IKE policy as display text: priority, encryption, hash, DH group,
 * authentication and type are all strings. Numeric values such as the priority are therefore
 * neither checked nor ordered here. There is no equals override, so policies compare by identity.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A default IKE policy, all as display text, and whether it is read-only.
 */
public class DefaultRulesIKEBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * priority is text, so sorting policies by it directly would put "10" before "9". Callers must
     * convert it to compare numerically.
     */
    private String priority = null;
    private String encryption = null;
    private String hash = null;
    private String dhGroup = null;
    private String authentication = null;
    private String type = null;
    /**
     * readOnly is false until it is set.
     */
    private boolean readOnly;

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getDhGroup() {
        return dhGroup;
    }

    public void setDhGroup(String dhGroup) {
        this.dhGroup = dhGroup;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
