/*
 * Pairs an interface name with its selected ingress and egress policy names and two raw lists of
 * policy options. All of them start as null. toString prints oid, the interface name and the two
 * selected names.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class PortQosPolicyBean extends CPUIBean implements Serializable {

    private String interfaceName = null;
    /**
     * The selected policy strings are stored apart from the option lists, so nothing here ensures
     * that a selected name appears in its list.
     */
    private String ingressPolicy = null;
    private String egressPolicy = null;
    /**
     * Both lists are untyped and stored and returned by reference with no copy made, so later
     * changes by the caller are visible through the getters.
     */
    private List ingressPolicyList = null;
    private List egressPolicyList = null;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getIngressPolicy() {
        return ingressPolicy;
    }

    public void setIngressPolicy(String ingressPolicy) {
        this.ingressPolicy = ingressPolicy;
    }

    public String getEgressPolicy() {
        return egressPolicy;
    }

    public void setEgressPolicy(String egressPolicy) {
        this.egressPolicy = egressPolicy;
    }

    public List getIngressPolicyList() {
        return ingressPolicyList;
    }

    public void setIngressPolicyList(List ingressPolicyList) {
        this.ingressPolicyList = ingressPolicyList;
    }

    public List getEgressPolicyList() {
        return egressPolicyList;
    }

    public void setEgressPolicyList(List egressPolicyList) {
        this.egressPolicyList = egressPolicyList;
    }

    public String toString() {
		// Joins oid, interface name, ingress policy and egress policy with no separator; neither
		// policy list is printed.
		StringBuffer buff = new StringBuffer();
		buff.append("Port QOs Policy OID: "+oid);
		buff.append("Interface Name: "+interfaceName);
		buff.append("Ingress Policy: "+ingressPolicy);
		buff.append("Egress Policy: "+ egressPolicy);
		buff.append("End of Port QOs Policy ");
		return buff.toString();
	}
}
