/*
 * Serializable UI bean carrying a list of virtual machines and a privileges XML string. The
 * accessors store and return the values as given.
 */
package com.cisco.cp.gui.srev.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class GalacticaPrivilegeBean extends CPUIBean implements Serializable {

    /**
     * Raw List, so element types are not checked at compile time; the setter keeps the caller's
     * reference.
     */
    private List vmList;

	/**
	 * Kept as a string; nothing here parses or checks the XML.
	 */
	private String privilegesAsXmlString;


	public List getVmList() {
		return vmList;
	}

	public void setVmList(List vmList) {
		this.vmList = vmList;
	}

	/**
	 * @return Returns the privilegesAsXmlString.
	 */
	public String getPrivilegesAsXmlString() {
		return privilegesAsXmlString;
	}

	/**
	 * @param privilegesAsXmlString
	 *            The privilegesAsXmlString to set.
	 */
	public void setPrivilegesAsXmlString(String privilegesAsXmlString) {
		this.privilegesAsXmlString = privilegesAsXmlString;
	}
}
