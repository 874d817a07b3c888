package com.cisco.cp.engine.voice.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper class to hold all the load information for a particular phone type
 */
public class PhoneType {
	private String type;
	/**
	 * Null means support was never set, which is different from FALSE. Check for null before
	 * unboxing either flag.
	 */
	private Boolean sccp = null;
	private Boolean sip = null;
	private List loadList = new ArrayList();

	/**
	 * 
	 * @return Type of the phone
	 */
	public String getType() { return this.type; }
	
	/**
	 * Sets the phone type
	 * @param t type of phone
	 */
	public void setType(String t) { this.type = t; }
	
	/**
	 * Returns if the phone type supports SCCP 
	 * @return
	 */
	public Boolean getSccp() { return this.sccp; }

	/**
	 * Sets a boolean value whether or not the phone type supports SCCP
	 * @param sccp
	 */
	public void setSccp(Boolean sccp) { this.sccp = sccp; }

	/**
	 * Returns wheter or not the phone type supports SIP
	 * @return
	 */
	public Boolean getSip() { return this.sip; }
	
	/**
	 * Sets a boolean value whther or not the phone type supports SIP
	 * @param sip
	 */
	public void setSip(Boolean sip) { this.sip = sip; }

	/**
	 * Adds a PhoneLoadModel to the phone load list
	 * @param load PhoneLoadModel object containing phone load information
	 */
	public void addPhoneLoad(PhoneLoadModel load)
	{
		// Null loads are dropped, so the list never contains null.
		if (load == null){ return; }
		
		this.loadList.add(load);
	}
	
	/**
	 * 
	 * @return  a List of PhoneLoadModel Objects
	 */
	public List getPhoneLoadList() { return this.loadList; }
}
