package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * @generated
 */
/**
 * BR inband mc transport parameters.
  **/
public class PfRMcBrConfig extends CounterPointObject {
	/**
	 * @generated
	 */
	public enum ATTRIBUTE {
		IPADDRESS, KEYCHAINNAME, IFCFG
	}

	public static final String IPADDRESS = "ipAddress";
	public static final String KEYCHAINNAME = "keyChainName";
	public static final String IFCFG = "ifCfg";

	/**
	 * @generated
	 */
	public String ipAddress;

	/**
	 * @generated
	 */
	private String keyChainName;
	/**
	 * @generated
	 */
	public Set ifCfg;
	/**
	 * @generated
	 */
	private transient CounterPointObjectHelper PfRMcBrConfigHelper;
	/**
	 * @generated
	 */
	public PfRMcBrConfig() {
	}

	/**
	 * @generated
	 */
	public PfRMcBrConfig(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * @generated
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @generated
	 */
	public void setIpAddress(String ipAddress) {
		getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(), ipAddress);
		this.ipAddress = ipAddress;
	}

	/**
	 * @generated
	 */
	public String getKeyChainName() {
		return keyChainName;
	}

	/**
	 * @generated
	 */
	public void setKeyChainName(String keyChainName) {
		getHelper().setAttribute(ATTRIBUTE.KEYCHAINNAME.ordinal(), keyChainName);
		this.keyChainName = keyChainName;
	}



	/**
	 * @generated
	 */
	public Set getIfCfg() {
		return ifCfg;

	}

	/**
	 * @generated
	 */
	public void associateIfCfg(PfRMcBrIfConfig pfRMcBrIfConfig) {
		if (ifCfg == null) {
			ifCfg = new TreeSet();
		}
		if (!(pfRMcBrIfConfig == null)) {
			if (!ifCfg.contains(pfRMcBrIfConfig)) {
				//Register the add in changeset.
				getHelper().addToCollection(ATTRIBUTE.IFCFG.ordinal(), pfRMcBrIfConfig);
				ifCfg.add(pfRMcBrIfConfig);
			}
		}
	}

	/**
	 * @generated
	 */
	public void dissociateIfCfg(PfRMcBrIfConfig pfRMcBrIfConfig) {
		if (!(ifCfg == null || pfRMcBrIfConfig == null)) {
			if (ifCfg.contains(pfRMcBrIfConfig)) {
				//Register the delete in changeset.
				getHelper().removeFromCollection(ATTRIBUTE.IFCFG.ordinal(), pfRMcBrIfConfig);
				ifCfg.remove(pfRMcBrIfConfig);
			}
		}
	}

	/**
	 * @generated
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PfRMcBrConfig rhs = (PfRMcBrConfig) obj;
		if (ipAddress == null) {
			if (rhs.ipAddress != null) {
				return false;
			}
		}
		else {
			if (!(ipAddress.equals(rhs.ipAddress))) {
				return false;
			}
		}
		
		if (keyChainName == null) {
			if (rhs.keyChainName != null) {
				return false;
			}
		}
		else {
			if (!(keyChainName.equals(rhs.keyChainName))) {
				return false;
			}
		}
		
		if (this.hashCode() != obj.hashCode()) {
			return false;
		}
		return true;
	}

	/**
	 * @generated
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((this.ipAddress == null ? 0 : this.ipAddress.hashCode()));
		result = PRIME * result + ((this.keyChainName == null ? 0 : this.keyChainName.hashCode()));
		return result;
	}

	/**
	 * @generated
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		if (getIfCfg() != null) {
			for (Iterator it = getIfCfg().iterator(); it.hasNext();) {
				Object cpObj = it.next();
				if ((cpObj instanceof CounterPointObject) && (cpObj != null)) {
					bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
					bridge.clearAllChangeset();
				}
			}
		}
	}

	/**
	 * @generated
	 */
	private CounterPointObjectHelper getHelper() {
		if (PfRMcBrConfigHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcBrConfigHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(
					new Class[] {PfRMcBrConfig.class}).newInstance(new Object[]{this});
			}
			catch (InstantiationException e) {
			}
			catch (IllegalAccessException e) {
			}
			catch (ClassNotFoundException e) {
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (SecurityException e) {
				e.printStackTrace();
			}
			catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (obj instanceof CounterPointObjectHelper) {
				PfRMcBrConfigHelper = (CounterPointObjectHelper) obj;
			}
			else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return PfRMcBrConfigHelper;
	}
}
