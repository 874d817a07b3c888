/*
 * Holds one QoS policy row: the name, the description, two type fields and the list of
 * class-action entries. Accessors store and return values without checks or copies.
 * SwitchModuleIngressPolicySummaryTableBean extends this class without adding fields.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean for one row of the QoS policy summary table (flat or hierarchical policy).
 */
public class QosPolicySummaryTableBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String qosPolicyName = null;
    private String description = null;
    /**
     * policyType and oldType are separate fields with no link in this class, so setting one leaves
     * the other unchanged.
     */
    private String policyType = null;
    private String oldType = null;
    /**
     * Typed list of ClassActionTypeBean entries. It is null until set rather than empty, so
     * readers need a null check, and the reference passed in is the one returned.
     */
    private List<ClassActionTypeBean> classAction = null;

    public String getQosPolicyName() {
        return qosPolicyName;
    }

    public void setQosPolicyName(String qosPolicyName) {
        this.qosPolicyName = qosPolicyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    public String getOldType() {
        return oldType;
    }

    public void setOldType(String oldType) {
        this.oldType = oldType;
    }

    public List<ClassActionTypeBean> getClassAction() {
        return classAction;
    }

    public void setClassAction(List<ClassActionTypeBean> classAction) {
        this.classAction = classAction;
    }
}
