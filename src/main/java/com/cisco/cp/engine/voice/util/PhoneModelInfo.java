package com.cisco.cp.engine.voice.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one phone model entry. The list fields start empty and are never null.
 */
public class PhoneModelInfo {
	/**
	 * model of the phone
	 */
	private String phoneModel;

	/**
	 * number of lines
	 */
	private String numberOfLines;

	/**
	 * ios minor version
	 */

	private List<String> iosMinorVersion = new ArrayList<String>();

	/**
	 * ios major version
	 */
	private String iosMajorVersion;

	/**
	 * add on options
	 */
	private String addOnModule;

	/**
	 * protocol
	 */
	private List<Protocol> protocolList = new ArrayList<Protocol>();

	/**
	 * @param model of the phone
	 */
	public final void setPhoneModel(final String model) {
		this.phoneModel = model;
	}

	/**
	 * @return model of the phone
	 */
	public final String getPhoneModel() {
		return phoneModel;
	}

	/**
	 * @param  number of lines of the phone
	 */
	public final void setNumberOfLines(final String lines) {
		this.numberOfLines = lines;
	}

	/**
	 * @return number of lines of the phone
	 */
	public final String getNumberOfLines() {
		return numberOfLines;
	}

	/**
	 * Despite its name, each call appends another minor version rather than replacing the previous
	 * one.
	 */
	public final void setMinorIOSVersion(final String version) {
		this.iosMinorVersion.add(version);
	}

	/**
	 * @return minor ios version
	 */
	public final List<String> getMinorIOSVersion() {
		// Returns the live list, so callers' changes show in this object.
		return iosMinorVersion;
	}

	/**
	 * @param iOS major version
	 */
	public final void setMajorIOSVersion(final String version) {
		this.iosMajorVersion = version;
	}

	/**
	 * @return major ios version
	 */
	public final String getMajorIOSVersion() {
		return iosMajorVersion;
	}

	/**
	 * @param addOnMod
	 */
	public final void setAddOnModule(final String addOnMod) {
		this.addOnModule = addOnMod;
	}

	/**
	 * @return add on module
	 */
	public final String getAddOnModule() {
		return addOnModule;
	}

	/**
	 * Protocols are kept in call order, and null is accepted.
	 */
	public final void addProtocol(final Protocol protocol) {
		this.protocolList.add(protocol);
	}

	public final List<Protocol> getProtocol() {
		return protocolList;
	}

}
