package com.cisco.cp.engine.voice.util;

/**
 * One protocol entry of a phone model in PhoneModels.xml: the protocol type
 * ("SCCP" or "SIP") and the lowest CME version that supports the model with it.
 */
public class Protocol {

	/**
	 * protocol type, SCCP or SIP
	 */
	private String type;

	/**
	 * lowest CME version supporting the phone with this protocol
	 */
	private String cmeVersion;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCmeVersion() {
		return cmeVersion;
	}

	public void setCmeVersion(String cmeVersion) {
		this.cmeVersion = cmeVersion;
	}
}
