/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.acl;

import java.io.Serializable;

/**
 * A standard access-list entry: permit or deny a source, optionally logged.
 */
public class StandardACE implements ACEInterface, Serializable {
	private static final long serialVersionUID = 1L;

	private final int _aceType;
	private final boolean _grant;
	private final String _source;
	private final boolean _log;
	private final String _remark;

	public StandardACE(int aceType, boolean grant, String source, boolean log, String remark) {
		_aceType = aceType;
		_grant = grant;
		_source = source;
		_log = log;
		_remark = remark;
	}

	public int getACEType() {
		return _aceType;
	}

	public boolean getGrant() {
		return _grant;
	}

	public String getSourceFormated() {
		return _source;
	}

	/** A standard entry matches no destination. */
	public String getDestFormated() {
		return null;
	}

	/** A standard entry matches no service. */
	public String getService() {
		return null;
	}

	/** A standard entry has no further parameters. */
	public String getExtParameters() {
		return null;
	}

	public String getRemark() {
		return _remark;
	}

	public boolean getLog() {
		return _log;
	}
}
