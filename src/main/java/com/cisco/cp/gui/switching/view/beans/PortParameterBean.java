/*
 * Carries a set of per-port parameters, nearly all as strings: state, port, path cost, port fast,
 * priority, VLAN id, guard and link type. A single boolean completes the set. The getters and
 * setters store values exactly as given and perform no conversion.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PortParameterBean extends CPUIBean implements Serializable {
	private String state;
	private String port;
	/**
	 * Values that look numeric, such as path cost, priority and VLAN id, are kept as strings, so
	 * parsing and validation fall to the code that fills or reads the bean.
	 */
	private String pathCost;
	private String portFast;
	private String priority;
	private String vlanID;
	private String guard;
	private String linkType;
	/**
	 * The only boolean field; it defaults to false and is read through isUdld.
	 */
	private boolean udld;

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return this.state;
	}

	public void setVlanID(String vlanID){
		this.vlanID = vlanID;
	}

	public String getVlanID(){
		return this.vlanID;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPathCost() {
		return pathCost;
	}

	public void setPathCost(String pathCost) {
		this.pathCost = pathCost;
	}

	public String getPortFast() {
		return portFast;
	}

	public void setPortFast(String portFast) {
		this.portFast = portFast;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getGuard() {
		return guard;
	}

	public void setGuard(String guard) {
		this.guard = guard;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public boolean isUdld() {
		return udld;
	}

	public void setUdld(boolean udld) {
		this.udld = udld;
	}

}
