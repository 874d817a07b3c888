/*
 * Serializable bean grouping what a rehost deals with: permission and rehost ticket strings,
 * source and destination device IDs, the selected rehostable SKUs, and two license-line arrays,
 * one to revoke and one to replace. All fields start null. Every setter stores the given reference
 * as is, so the arrays stay shared with the caller.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;

public class RehostInfo implements Serializable {
    private String permission_ticket = null;
    private String rehost_ticket = null;
    private RehostableSKU[] sku_selection = null;
    private String src_device_id = null;
    private String dest_device_id = null;
    private LicenseLine[] revoke_licLines = null;
    private LicenseLine[] replace_licLines = null;

    public String getPermissionTicket() {
        return permission_ticket;
    }

    public String getRehostTicket() {
        return rehost_ticket;
    }

    public RehostableSKU[] getSKUs() {
        return sku_selection;
    }

    public String getSourceDeviceID() {
        return src_device_id;
    }

    public String getDestDeviceID() {
        return dest_device_id;
    }

    public void setPermissionTicket(String ticket) {
        this.permission_ticket = ticket;
    }

    public void setRehostTicket(String ticket) {
        this.rehost_ticket = ticket;
    }

    public void setSKUs(RehostableSKU[] skus) {
        this.sku_selection = skus;
    }

    public void setRevokeLicLines(LicenseLine[] lineObjs) {
        this.revoke_licLines = lineObjs;
    }

    public LicenseLine[] getRevokeLicLines() {
        return revoke_licLines;
    }

    public void setReplaceLicLines(LicenseLine[] lineObjs) {
        this.replace_licLines = lineObjs;
    }

    /**
     * Read side of setReplaceLicLines despite the differing name; it returns the replace_licLines
     * array.
     */
    public LicenseLine[] getReplacedLicLines() {
        return replace_licLines;
    }

    public void setSourceDeviceID(String id) {
        src_device_id = id;
    }

    public void setDestDeviceID(String id) {
        dest_device_id = id;
    }
}
