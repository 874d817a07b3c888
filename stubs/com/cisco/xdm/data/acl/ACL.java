/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.acl;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * An access list with its entries, its remark, the categories it belongs to and whether it may
 * be edited.
 */
public class ACL extends ACLBase {
	private static final long serialVersionUID = 1L;

	private final Vector<ACEInterface> _aces = new Vector<ACEInterface>();
	private final Set<Integer> _categories = new HashSet<Integer>();
	private final String _remark;
	private final boolean _readOnly;

	public ACL(String nameOrNumber, int aclType, String remark, boolean readOnly) {
		super(nameOrNumber, aclType);
		_remark = remark;
		_readOnly = readOnly;
	}

	public boolean isReadOnly() {
		return _readOnly;
	}

	public boolean isBelongTo(int category) {
		return _categories.contains(category);
	}

	public String getRemark() {
		return _remark;
	}

	public Enumeration getACEs() {
		return _aces.elements();
	}
}
