/*
 * Carries the settings of one RSA key pair to and from the view. Each setter stores its argument
 * as given and each getter returns it unchanged.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * RSA key pair of a key server: label name, modulus size, purpose and whether it is exportable.
 */
public class RSAKeyConfigBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name = null;
    /**
     * Kept as a plain int with no range check; it reads 0 until set.
     */
    private int modulus;
    /**
     * An int code whose meaning is set by the callers; it defaults to 0.
     */
    private int purpose;
    /**
     * Defaults to false until setExport is called.
     */
    private boolean export;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getModulus() {
        return modulus;
    }

    public void setModulus(int modulus) {
        this.modulus = modulus;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public boolean getExport() {
        return export;
    }

    public void setExport(boolean export) {
        this.export = export;
    }
}
