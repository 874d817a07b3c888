package com.cisco.cp.engine.voice.util;

/**
 * One phone load of a phone type in PhoneLoads.xml: the load name, whether it is
 * the preferred load, and its firmware type (the endpoint protocol it serves,
 * 2 meaning both).
 */
public class PhoneLoadModel {

	/**
	 * name of the load
	 */
	private String name;

	/**
	 * whether this is the preferred load of the phone type
	 */
	private boolean preferred;

	/**
	 * firmware type of the load
	 */
	private Integer firmwareType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isPreferred() {
		return preferred;
	}

	public void setPreferred(boolean preferred) {
		this.preferred = preferred;
	}

	public Integer getFirmwareType() {
		return firmwareType;
	}

	public void setFirmwareType(Integer firmwareType) {
		this.firmwareType = firmwareType;
	}
}
