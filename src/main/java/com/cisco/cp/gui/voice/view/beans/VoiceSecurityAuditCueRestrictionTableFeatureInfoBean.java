/*
 * Groups three raw lists for the restriction table feature: available tables, new tables and
 * applications. VoiceSecurityAuditBean holds one instance as its restrictionTable. The element
 * types are unchecked, and each list is null until its setter runs.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class VoiceSecurityAuditCueRestrictionTableFeatureInfoBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List availableTableList;

    private List newTableList;

    private List applicationList;

    public List getApplicationList() {
        return this.applicationList;
    }

    public void setApplicationList(List applicationListParam) {
        this.applicationList = applicationListParam;
    }

    public List getAvailableTableList() {
        return this.availableTableList;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setAvailableTableList(List availableTableListParam) {
        this.availableTableList = availableTableListParam;
    }

    public List getNewTableList() {
        return this.newTableList;
    }

    public void setNewTableList(List newTableListParam) {
        this.newTableList = newTableListParam;
    }

}
