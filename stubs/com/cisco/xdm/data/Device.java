/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data;

import com.cisco.xdm.data.aaa.AAA;
import com.cisco.xdm.data.base.DevInfo;
import com.cisco.xdm.data.base.DevInfoBase;
import com.cisco.xdm.data.cbac.CBAC;
import com.cisco.xdm.data.systemproperties.SystemProp;
import com.cisco.xdm.data.vpn.Crypto;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The engine's model of one device. Every part starts empty.
 */
public class Device implements Serializable {
	private static final long serialVersionUID = 1L;

	private final AAA _aaa = new AAA();
	private final Crypto _crypto = new Crypto();
	private final DevInfoBase _devInfoBase = new DevInfoBase();
	private final DevInfo _devInfo = new DevInfo();
	private final SystemProp _systemProp = new SystemProp();
	private final CBAC _cbac = new CBAC();
	/** ACL name or number to the usage of that ACL. */
	private final Hashtable _aclUsage = new Hashtable();

	public AAA getAAA() {
		return _aaa;
	}

	public Crypto getCrypto() {
		return _crypto;
	}

	public DevInfoBase getDevInfoBase() {
		return _devInfoBase;
	}

	public DevInfo getDevInfo() {
		return _devInfo;
	}

	public SystemProp getSystemProp() {
		return _systemProp;
	}

	public CBAC getCBAC() {
		return _cbac;
	}

	public Hashtable getAclUsage() {
		return _aclUsage;
	}
}
