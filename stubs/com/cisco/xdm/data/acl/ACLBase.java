/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.acl;

import java.io.Serializable;

/**
 * An access list: its name or number and its type.
 */
public class ACLBase implements Serializable, Comparable<ACLBase> {
	private static final long serialVersionUID = 1L;

	private final String _nameOrNumber;
	private final int _aclType;

	public ACLBase(String nameOrNumber, int aclType) {
		_nameOrNumber = nameOrNumber;
		_aclType = aclType;
	}

	public String getNameOrNumber() {
		return _nameOrNumber;
	}

	public int getACLType() {
		return _aclType;
	}

	/** By name or number. */
	public int compareTo(ACLBase other) {
		return _nameOrNumber.compareTo(other._nameOrNumber);
	}
}
