/*
 * Holds one access list entry for display. Every column, including log and extended parameters, is
 * kept as the text to show, so nothing is parsed or validated here, and a column never set reads
 * null. DefaultRulesACLBean groups these entries into its list.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * An entry of a default access list, all as display text.
 */
public class DefaultRulesACEBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String action = null;
    private String source = null;
    /**
     * This field holds the destination column of the grid. Its getter and setter follow the field
     * name, so anything binding to this property must use gridDestination, not destination.
     */
    private String gridDestination = null;
    private String service = null;
    private String log = null;
    private String extParameters = null;
    private String remarks = null;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGridDestination() {
        return gridDestination;
    }

    public void setGridDestination(String gridDestination) {
        this.gridDestination = gridDestination;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getExtParameters() {
        return extParameters;
    }

    public void setExtParameters(String extParameters) {
        this.extParameters = extParameters;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
