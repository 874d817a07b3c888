/*
 * Holds a transform set's name and its encryption and hash algorithm names as plain strings, all
 * null until set.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class TransformSetBean extends CPUIBean implements Serializable {
    /**
     * Public fields, so callers can bypass the accessors and write these values directly.
     */
    public String tsName;

    public String encrAlg;

    public String hashAlg;

    public String getEncrAlg() {
        return encrAlg;
    }

    public void setEncrAlg(String encrAlg) {
        this.encrAlg = encrAlg;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public String getTsName() {
        return tsName;
    }

    public void setTsName(String tsName) {
        this.tsName = tsName;
    }

}
