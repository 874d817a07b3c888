/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.isakmp;

import com.cisco.xdm.data.vpn.common.Type;

import java.io.Serializable;

/**
 * An IKE (ISAKMP) policy.
 */
public class ISAKMPPolicy implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int _priority;
	private final EncrAlgoType _encrAlgorithm;
	private final HashAlgoType _hashAlgorithm;
	private final DHGroupType _dhGroup;
	private final AuthMethodType _authMethod;
	private final boolean _readOnly;
	private Type _type = Type.USER_DEFINED;

	public ISAKMPPolicy(int priority, EncrAlgoType encrAlgorithm, HashAlgoType hashAlgorithm,
			DHGroupType dhGroup, AuthMethodType authMethod, boolean readOnly) {
		_priority = priority;
		_encrAlgorithm = encrAlgorithm;
		_hashAlgorithm = hashAlgorithm;
		_dhGroup = dhGroup;
		_authMethod = authMethod;
		_readOnly = readOnly;
	}

	public int getPriority() {
		return _priority;
	}

	public EncrAlgoType getEncrAlgorithm() {
		return _encrAlgorithm;
	}

	public HashAlgoType getHashAlgorithm() {
		return _hashAlgorithm;
	}

	public DHGroupType getDHGroup() {
		return _dhGroup;
	}

	public AuthMethodType getAuthMethod() {
		return _authMethod;
	}

	public boolean isReadOnly() {
		return _readOnly;
	}

	public Type getType() {
		return _type;
	}

	public void setType(Type type) {
		_type = type;
	}
}
