/*
 * Holds one default transform set for display: name, mode, ESP encryption and integrity, AH
 * integrity, IP compression and type. All are strings stored exactly as given. The bean has no
 * equals override, so sets with the same values are still distinct objects.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A default transform set, all as display text, and whether it is read-only.
 */
public class DefaultRulesTransformBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name = null;
    private String mode = null;
    /**
     * The ESP and AH columns are separate fields, and each starts null. A column that was never
     * set reads null rather than empty text.
     */
    private String espEncryption = null;
    private String espIntegrity = null;
    private String ahIntegrity = null;
    private String ipCompression = null;
    private String type = null;
    /**
     * readOnly defaults to false, so a bean never given the flag does not read as read-only.
     */
    private boolean readOnly;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getEspEncryption() {
        return espEncryption;
    }

    public void setEspEncryption(String espEncryption) {
        this.espEncryption = espEncryption;
    }

    public String getEspIntegrity() {
        return espIntegrity;
    }

    public void setEspIntegrity(String espIntegrity) {
        this.espIntegrity = espIntegrity;
    }

    public String getAhIntegrity() {
        return ahIntegrity;
    }

    public void setAhIntegrity(String ahIntegrity) {
        this.ahIntegrity = ahIntegrity;
    }

    public String getIpCompression() {
        return ipCompression;
    }

    public void setIpCompression(String ipCompression) {
        this.ipCompression = ipCompression;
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
