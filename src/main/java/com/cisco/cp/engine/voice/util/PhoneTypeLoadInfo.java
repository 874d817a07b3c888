package com.cisco.cp.engine.voice.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone types and their loads listed for one CME version in PhoneLoads.xml.
 */
public class PhoneTypeLoadInfo {

	/**
	 * CME version
	 */
	private String version;

	/**
	 * List of PhoneType objects
	 */
	private List phoneTypes = new ArrayList();

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Adds a phone type of this CME version
	 * @param phoneType PhoneType object
	 */
	public void addPhoneType(PhoneType phoneType) {
		this.phoneTypes.add(phoneType);
	}

	/**
	 * @return a List of PhoneType objects
	 */
	public List getPhoneTypes() {
		return phoneTypes;
	}
}
