/*
 * Carries one ping or trace request and its result text between the UI and the server as plain
 * string properties. No field is checked, converted or derived, and every field is null until it
 * is set.
 */
package com.cisco.cp.gui.common.view.beans;

/**
 * A ping or traceroute request from the UI and the CLI output it produced. type is one of Ping,
 * PingAdv, Layer3 and Layer2.
 */
public class PingAndTraceBean extends CPUIBean {

	/**
	 * These fields have package access, so classes in this package can reach them without going
	 * through the accessors.
	 */
	String type;
	String sourceIp;
	String destIP;
	String sourceInterface;
	String destInterface;
	String sourceMac;
	String destMac;
	/**
	 * Like every other field, this one is held as text, so no VLAN number range is checked here.
	 * Because the accessors are getVLAN and setVLAN, the bean property name stays VLAN in
	 * capitals.
	 */
	String VLAN;
	String output;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSourceIp() {
		return sourceIp;
	}

	public void setSourceIp(String sourceIp) {
		this.sourceIp = sourceIp;
	}

	public String getDestIP() {
		return destIP;
	}

	public void setDestIP(String destIP) {
		this.destIP = destIP;
	}

	public String getSourceInterface() {
		return sourceInterface;
	}

	public void setSourceInterface(String sourceInterface) {
		this.sourceInterface = sourceInterface;
	}

	public String getDestInterface() {
		return destInterface;
	}

	public void setDestInterface(String destInterface) {
		this.destInterface = destInterface;
	}

	public String getSourceMac() {
		return sourceMac;
	}

	public void setSourceMac(String sourceMac) {
		this.sourceMac = sourceMac;
	}

	public String getDestMac() {
		return destMac;
	}

	public void setDestMac(String destMac) {
		this.destMac = destMac;
	}

	public String getVLAN() {
		return VLAN;
	}

	public void setVLAN(String VLAN) {
		this.VLAN = VLAN;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}
}
