package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * @generated
 */
/**
 * Enable multicast oer. it can be used for both mcast global set configuration and also all border routers as a transportation network as well.   
  **/
public class PfRMcConfig extends ManagedResource {
	/**
	 * @generated
	 */
	public enum ATTRIBUTE {
		INVALIDCONFIGDETECTED, LEARN, GLOBALSET, BR
	}

	public static final String INVALIDCONFIGDETECTED = "invalidConfigDetected";
	public static final String LEARN = "learn";
	public static final String GLOBALSET = "globalset";
	public static final String BR = "br";

	/**
	 * @generated
	 */
	public boolean invalidConfigDetected = false;


	/**
	 * @generated
	 */
	public PfRMcLearnConfig learn;

	/**
	 * @generated
	 */
	public PfRMcGlobalConfig globalset;

	/**
	 * @generated
	 */
	public PfRMcBrConfig br;

	/**
	 * @generated
	 */
	private transient CounterPointObjectHelper PfRMcConfigHelper;

	/**
	 * @generated
	 */
	public boolean isInvalidConfigDetected() {
		return invalidConfigDetected;
	}

	/**
	 * @generated
	 */
	public void setInvalidConfigDetected(boolean invalidConfigDetected) {
		getHelper().setAttribute(ATTRIBUTE.INVALIDCONFIGDETECTED.ordinal(), invalidConfigDetected);
		this.invalidConfigDetected = invalidConfigDetected;
	}


	/**
	 * @generated
	 */
	public PfRMcLearnConfig getLearn() {
		return learn;

	}

	/**
	 * @generated
	 */
	public void associateLearn(PfRMcLearnConfig learn) {
		if (!(learn == null)) {
			//Register the add in changeset.
			getHelper().addToCollection(ATTRIBUTE.LEARN.ordinal(), learn);
			this.learn = learn;
		}
	}

	/**
	 * @generated
	 */
	public void dissociateLearn() {
		if (!(learn == null)) {
			//Register the delete in changeset.
			getHelper().removeFromCollection(ATTRIBUTE.LEARN.ordinal(), learn);
			learn = null;
		}
	}


	/**
	 * @generated
	 */
	public PfRMcGlobalConfig getGlobalset() {
		return globalset;

	}

	/**
	 * @generated
	 */
	public void associateGlobalset(PfRMcGlobalConfig globalset) {
		if (!(globalset == null)) {
			//Register the add in changeset.
			getHelper().addToCollection(ATTRIBUTE.GLOBALSET.ordinal(), globalset);
			this.globalset = globalset;
		}
	}

	/**
	 * @generated
	 */
	public void dissociateGlobalset() {
		if (!(globalset == null)) {
			//Register the delete in changeset.
			getHelper().removeFromCollection(ATTRIBUTE.GLOBALSET.ordinal(), globalset);
			globalset = null;
		}
	}


	/**
	 * @generated
	 */
	public PfRMcBrConfig getBr() {
		return br;

	}

	/**
	 * @generated
	 */
	public void associateBr(PfRMcBrConfig br) {
		if (!(br == null)) {
			//Register the add in changeset.
			getHelper().addToCollection(ATTRIBUTE.BR.ordinal(), br);
			this.br = br;
		}
	}

	/**
	 * @generated
	 */
	public void dissociateBr() {
		if (!(br == null)) {
			//Register the delete in changeset.
			getHelper().removeFromCollection(ATTRIBUTE.BR.ordinal(), br);
			br = null;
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
		PfRMcConfig rhs = (PfRMcConfig) obj;
		if (!(invalidConfigDetected == rhs.invalidConfigDetected)) {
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
		result = PRIME * result + (this.invalidConfigDetected ? 1231 : 1237);
		return result;
	}

	/**
	 * @generated
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		if (learn != null) {
			bridge = new BridgeCounterPointObject(learn);
			bridge.clearAllChangeset();
		}
		if (globalset != null) {
			bridge = new BridgeCounterPointObject(globalset);
			bridge.clearAllChangeset();
		}
		if (br != null) {
			bridge = new BridgeCounterPointObject(br);
			bridge.clearAllChangeset();
		}
	}

	/**
	 * @generated
	 */
	private CounterPointObjectHelper getHelper() {
		if (PfRMcConfigHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcConfigHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(
					new Class[] {PfRMcConfig.class}).newInstance(new Object[]{this});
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
				PfRMcConfigHelper = (CounterPointObjectHelper) obj;
			}
			else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return PfRMcConfigHelper;
	}
}
