package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * @generated
 */
/**
 * interfaces for multicast traffic 
  **/
public class PfRMcBrIfConfig extends CounterPointObject {
	/**
	 * @generated
	 */
	public enum ATTRIBUTE {
		IFNAME, IFTYPE, MCBR
	}

	public static final String IFNAME = "ifName";
	public static final String IFTYPE = "ifType";
	public static final String MCBR = "mcbr";

	/**
	 * @generated
	 */
	public String ifName;

	/**
	 * @generated
	 */
	public int ifType = 0;





	/**
	 * @generated
	 */
	private transient CounterPointObjectHelper PfRMcBrIfConfigHelper;
	/**
	 * @generated
	 */
	public PfRMcBrIfConfig() {
	}

	/**
	 * @generated
	 */
	public PfRMcBrIfConfig(String ifName) {
		this.ifName = ifName;
	}

	/**
	 * @generated
	 */
	public String getIfName() {
		return ifName;
	}

	/**
	 * @generated
	 */
	public void setIfName(String ifName) {
		getHelper().setAttribute(ATTRIBUTE.IFNAME.ordinal(), ifName);
		this.ifName = ifName;
	}

	/**
	 * @generated
	 */
	public int getIfType() {
		return ifType;
	}

	/**
	 * @generated
	 */
	public void setIfType(int ifType) {
		getHelper().setAttribute(ATTRIBUTE.IFTYPE.ordinal(), ifType);
		this.ifType = ifType;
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
		PfRMcBrIfConfig rhs = (PfRMcBrIfConfig) obj;
		if (ifName == null) {
			if (rhs.ifName != null) {
				return false;
			}
		}
		else {
			if (!(ifName.equals(rhs.ifName))) {
				return false;
			}
		}
		
		if (!(ifType == rhs.ifType)) {
			return false;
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
		result = PRIME * result + ((this.ifName == null ? 0 : this.ifName.hashCode()));
		result = PRIME * result + (this.ifType);
		return result;
	}

	/**
	 * @generated
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * @generated
	 */
	private CounterPointObjectHelper getHelper() {
		if (PfRMcBrIfConfigHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcBrIfConfigHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(
					new Class[] {PfRMcBrIfConfig.class}).newInstance(new Object[]{this});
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
				PfRMcBrIfConfigHelper = (CounterPointObjectHelper) obj;
			}
			else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return PfRMcBrIfConfigHelper;
	}
}
