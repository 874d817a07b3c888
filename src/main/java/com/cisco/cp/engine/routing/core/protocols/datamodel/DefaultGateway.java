/*
 * Holds one default gateway address as a managed resource and records each real change to it
 * through a helper object that is loaded by reflection on first use. The setter gives the new
 * value to the helper before it overwrites the field, so the helper can still read the old value
 * and compare the two. Equality and hashing cover the address and the base class's hash.
 */
package com.cisco.cp.engine.routing.core.protocols.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * This holds default gateway
 * This gateway used if routing doesn't have route to reach some destination
 *
 */
public class DefaultGateway extends ManagedResource {
	/**
	 * Gateway attributes
	 */
	// Gateway address
	public static final String DEFAULTGWY = "defaultGwy";
	
	// Gateway address
	private String defaultGwy;
	
	/**
	 * Created lazily by getHelper and marked transient, so a deserialized gateway starts with null
	 * here and gets a fresh helper on its next setter call.
	 */
	private transient CounterPointObjectHelper DefaultGatewayHelper;	

	/**
	 * creates a new Gateway
	 */
	public DefaultGateway() {
		super();
	}		
	
	/**
	 * creates a Gateway with the given address
	 * @param defaultGwy ip address
	 */
	public DefaultGateway(String defaultGwy) {
		this.defaultGwy = defaultGwy;
	}

	/**
	 * get the address
	 * @return defaultGwy
	 */
	public String getDefaultGwy() {
		return defaultGwy;
	}

	/**
	 * set the address
	 * @param defaultGwy
	 */
	public void setDefaultGwy(String defaultGwy) {
		// Must run before the assignment below, because the helper reads the current address
		// through getDefaultGwy to decide whether anything changed.
		getHelper().setAttribute(ATTRIBUTE.DEFAULTGWY.ordinal(), defaultGwy);
		this.defaultGwy = defaultGwy;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final DefaultGateway rhs = (DefaultGateway) obj;
		if( defaultGwy == null) {
			if (rhs.defaultGwy != null)
				return false;
		} else if(!defaultGwy.equals(rhs.defaultGwy)) {
			return false;
		}
		// The hash also folds in super.hashCode, so two gateways with the same address are equal
		// only if the base class hashes them alike.
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((defaultGwy == null) ? 0 : defaultGwy.hashCode());
		return result;
	}
	
	/** (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.ManagedResource#clearAllChangeset()
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
		
	private CounterPointObjectHelper getHelper() {
		if(DefaultGatewayHelper==null) {
			final String helperName = "com.cisco.cp.engine.routing.core.protocols.datamodel.DefaultGatewayHelper";
			Object obj = null;
			try {
				// Looks up the constructor that takes a DefaultGateway and passes this gateway, so
				// the helper and its change tracking are bound to this object.
				obj = Class.forName(helperName).getConstructor(new Class[] { DefaultGateway.class }).newInstance(new Object[]{this});
			} catch (InstantiationException ee) {
			} catch (IllegalAccessException ae) {
			} catch (ClassNotFoundException ce) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Any caught reflection failure leaves obj null, which fails this test and throws; the
			// field stays null, so the next call tries the load again.
			if(!(obj instanceof CounterPointObjectHelper)) {
				throw (new RuntimeException("Could not find class " + helperName));
			}
			DefaultGatewayHelper = (CounterPointObjectHelper)obj;
		}
		return DefaultGatewayHelper;		
	}
	

    public enum ATTRIBUTE {
    	/**
    	 * The helper uses this constant's ordinal (0) as the attribute key, so reordering the
    	 * constants changes the key that is recorded.
    	 */
    	DEFAULTGWY
    }

}
