package com.cisco.cp.frwk.ne;

/**
 * An application embedded in a network entity (for example CME, CUE, ISS), known by name and
 * version. Lists of these are kept under the entity attribute "_cpcd._ATTR_EMBEDDED_APP".
 */
public class CPEmbeddedApp implements java.io.Serializable {
	private String _name = null;
	private String _version = null;

	public CPEmbeddedApp(String name, String version) {
		_name = name;
		_version = version;
	}

	public String getName() {
		return _name;
	}

	public String getVersion() {
		return _version;
	}
}
