/*
 * Wraps a list of PortDataBean entries under one oid. The list starts as an empty ArrayList, so
 * the getter returns a usable list before any setter call.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PortDataBeanList extends CPUIBean implements Serializable {
    /**
     * The getter returns this same list, so callers can add entries to it directly;
     * setPortBeanList replaces it by reference and accepts null.
     */
    private List<PortDataBean> portBeanList = new ArrayList<>();

    public List<PortDataBean> getPortBeanList() {
        return portBeanList;
    }

    public void setPortBeanList(final List<PortDataBean> portBeanList) {
        this.portBeanList = portBeanList;
    }

    public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("Port OID: "+oid);
		// Relies on the list's own toString, which for an ArrayList prints each element's toString
		// inside square brackets.
		buff.append("portName: "+ portBeanList);
		return buff.toString();
	}
}
