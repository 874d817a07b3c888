/*
 * Carries data for global REP settings: two independent interface lists, a VLAN list and an admin
 * VLAN index. Each setter keeps the caller's collection object. Nothing ties adminVlanIndex to a
 * position in vlanList, so the caller must keep the index in range.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.Collection;

public class REPGlobalBean extends CPUIBean implements Serializable{
    private Collection<String> interfaceList;
    private Collection<String> interfaceListWithNone;
    private Collection<String> vlanList;
    /**
     * Starts at 0, and no check here stops it from being negative or past the list size.
     */
    private int adminVlanIndex;


    public REPGlobalBean() {
    }

    public int getAdminVlanIndex() {
        return adminVlanIndex;
    }

    public void setAdminVlanIndex(int adminVlanIndex) {
        this.adminVlanIndex = adminVlanIndex;
    }

    public Collection<String> getVlanList() {
        return vlanList;
    }

    public void setVlanList(Collection<String> vlanList) {
        this.vlanList = vlanList;
    }

	/**
	 * Prints only the object id; the lists and the index are not included.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("REP Global OID: " + oid);
		return buff.toString();
	}

    public Collection<String> getInterfaceList() {
        return interfaceList;
    }

    public void setInterfaceList(Collection<String> interfaceList) {
        this.interfaceList = interfaceList;
    }

    public Collection<String> getInterfaceListWithNone() {
        return interfaceListWithNone;
    }

    public void setInterfaceListWithNone(Collection<String> interfaceListWithNone) {
        this.interfaceListWithNone = interfaceListWithNone;
    }
}
