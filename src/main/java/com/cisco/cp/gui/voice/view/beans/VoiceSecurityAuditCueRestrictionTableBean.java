/*
 * Pairs a restriction table name with two raw lists, patternList and assignedApplicationList. This
 * class does not fix their element types, so callers must cast what they read. All three fields
 * stay null until set.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class VoiceSecurityAuditCueRestrictionTableBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tableName;

    /**
     * The setter stores the given list object itself, so changes the caller makes later show
     * through.
     */
    private List patternList;

    private List assignedApplicationList;

    public List getAssignedApplicationList() {
        return this.assignedApplicationList;
    }

    public void setAssignedApplicationList(List assignedApplicationListParam) {
        this.assignedApplicationList = assignedApplicationListParam;
    }

    public List getPatternList() {
        return this.patternList;
    }

    public void setPatternList(List patternListParam) {
        this.patternList = patternListParam;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setTableName(String tableNameParam) {
        this.tableName = tableNameParam;
    }

}
