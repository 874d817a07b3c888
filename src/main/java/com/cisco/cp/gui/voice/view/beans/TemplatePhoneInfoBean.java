/*
 * Lists phones for a phone template. equals and hashCode use only the inherited oid, so a bean
 * with a changed MAC or user id still matches an earlier bean of the same phone.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A phone offered or chosen for a phone template. Beans of the same phone (oid) are equal.
 */
public class TemplatePhoneInfoBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer tag = null;
    private String macAdrr = null;
    private String userId = null;

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public String getMacAdrr() {
        return macAdrr;
    }

    public void setMacAdrr(String macAdrr) {
        this.macAdrr = macAdrr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and other bean types, even those carrying the same oid.
        return obj instanceof TemplatePhoneInfoBean && oid == ((TemplatePhoneInfoBean) obj).getOid();
    }

    @Override
    public int hashCode() {
        return oid;
    }
}
