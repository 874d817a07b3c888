/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.ipsec;

import com.cisco.xdm.data.vpn.common.Type;

import java.io.Serializable;

/**
 * An IPsec transform set. Transforms it does not use are null.
 */
public class TransformSet implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _name;
	private final TransformModeType _mode;
	private final ESPEncrTransformType _espEncrTransform;
	private final ESPAuthTransformType _espAuthTransform;
	private final AHTransformType _ahTransform;
	private final boolean _ipCompressionUsed;
	private final boolean _readOnly;
	private Type _type = Type.USER_DEFINED;

	public TransformSet(String name, TransformModeType mode, ESPEncrTransformType espEncrTransform,
			ESPAuthTransformType espAuthTransform, AHTransformType ahTransform,
			boolean ipCompressionUsed, boolean readOnly) {
		_name = name;
		_mode = mode;
		_espEncrTransform = espEncrTransform;
		_espAuthTransform = espAuthTransform;
		_ahTransform = ahTransform;
		_ipCompressionUsed = ipCompressionUsed;
		_readOnly = readOnly;
	}

	public String getName() {
		return _name;
	}

	public TransformModeType getMode() {
		return _mode;
	}

	public ESPEncrTransformType getESPEncrTransform() {
		return _espEncrTransform;
	}

	public ESPAuthTransformType getESPAuthTransform() {
		return _espAuthTransform;
	}

	public AHTransformType getAHTransform() {
		return _ahTransform;
	}

	public boolean isIPCompressionUsed() {
		return _ipCompressionUsed;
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
