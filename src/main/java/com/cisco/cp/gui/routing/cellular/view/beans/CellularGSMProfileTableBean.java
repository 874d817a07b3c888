package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Fields are public as well as having accessors, so a value can be written directly and never pass
 * through a setter.
 */
public class CellularGSMProfileTableBean extends CPUIBean implements Serializable
{
	/**
	 * The profile number is a String, so sorting or comparing profiles numerically needs parsing
	 * first.
	 */
	public String	gsmProfileNumber;
	public String	gsmPDPType;
	public String	gsmAuthentication;
	public String	gsmAccAPN;
	public String   gsmUsername;
	/**
	 * This field defaults to 0 and the String fields to null until set. No setter checks its
	 * input.
	 */
	public int  	gsmModemOID;
	/**
	 * @return the gsmModemOID
	 */
	public int getGsmModemOID() {
		return gsmModemOID;
	}
	/**
	 * @param gsmModemOID the gsmModemOID to set
	 */
	public void setGsmModemOID(int gsmModemOID) {
		this.gsmModemOID = gsmModemOID;
	}
	/**
	 * @return the gsmPDPType
	 */
	public String getGsmPDPType() {
		return gsmPDPType;
	}
	/**
	 * @param gsmPDPType the gsmPDPType to set
	 */
	public void setGsmPDPType(String gsmPDPType) {
		this.gsmPDPType = gsmPDPType;
	}
	
	/**
	 * @return the gsmAccAPN
	 */
	public String getGsmAccAPN() {
		return gsmAccAPN;
	}
	/**
	 * @param gsmAccAPN the gsmAccAPN to set
	 */
	public void setGsmAccAPN(String  gsmAccAPN) {
		this.gsmAccAPN = gsmAccAPN;
	}

	/**
	 * @return the gsmAuthentication
	 */
	public String getGsmAuthentication() {
		return gsmAuthentication;
	}
	/**
	 * @param gsmAuthentication the gsmAuthentication to set
	 */
	public void setGsmAuthentication(String gsmAuthentication) {
		this.gsmAuthentication = gsmAuthentication;
	}
	/**
	 * @return the gsmProfileNumber
	 */
	public String getGsmProfileNumber() {
		return gsmProfileNumber;
	}
	/**
	 * @param gsmProfileNumber the gsmProfileNumber to set
	 */
	public void setGsmProfileNumber(String gsmProfileNumber) {
		this.gsmProfileNumber = gsmProfileNumber;
	}
	
	public String getGsmUsername() {
		return gsmUsername;
	}
	public void setGsmUsername(String gsmUsername) {
		this.gsmUsername = gsmUsername;
	}
}
