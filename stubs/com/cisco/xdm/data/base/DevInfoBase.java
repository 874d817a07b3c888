/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.base;

import com.cisco.nm.xms.cliparser.ConfigParser;

import java.io.Serializable;

/**
 * A device's IOS version and model, and the parser built for them (not stored with the device).
 */
public class DevInfoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String _iosVersion = null;
	private String _model = null;
	private transient ConfigParser _parser = null;

	public String getIOSVersion() {
		return _iosVersion;
	}

	public String getModel() {
		return _model;
	}

	public void setIOSVersion(String iosVersion) {
		_iosVersion = iosVersion;
	}

	public void setModel(String model) {
		_model = model;
	}

	public ConfigParser getParser() {
		return _parser;
	}

	public void setParser(ConfigParser parser) {
		_parser = parser;
	}
}
