/*
 * Lists phones for choosing paging group members. Identity rests only on the inherited oid, so
 * tag, MAC and user name play no part in equals or hashCode, and list removals or contains checks
 * match by oid.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A phone offered or chosen as a paging group member. Beans of the same phone (oid) are equal.
 */
public class PagingPhoneMembersInfoBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer tag = null;
    private String mac = null;
    private String userName = null;

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans with different MACs but the same oid are equal, and instanceof makes
        // equals(null) return false.
        return obj instanceof PagingPhoneMembersInfoBean && oid == ((PagingPhoneMembersInfoBean) obj).getOid();
    }

    @Override
    public int hashCode() {
        // Returning the oid itself as the hash keeps hashCode consistent with equals.
        return oid;
    }
}
