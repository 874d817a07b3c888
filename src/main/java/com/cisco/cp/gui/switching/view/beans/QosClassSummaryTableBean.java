/*
 * Holds one QoS class row: the name, the description and the class's match as a type and a value,
 * all as text.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean for one row of the QoS class summary table; matchType holds the match type number as text.
 */
public class QosClassSummaryTableBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String qosClassName = null;
    private String description = null;
    /**
     * Because the type is text, callers must compare it as a string or parse it first. This bean
     * accepts a null or non-numeric value unchanged.
     */
    private String matchType = null;
    /**
     * Independent of matchType; the bean does not check that the two agree.
     */
    private String matchValue = null;

    public String getQosClassName() {
        return qosClassName;
    }

    public void setQosClassName(String qosClassName) {
        this.qosClassName = qosClassName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getMatchValue() {
        return matchValue;
    }

    public void setMatchValue(String matchValue) {
        this.matchValue = matchValue;
    }
}
