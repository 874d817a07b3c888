/*
 * Holds the persistence flag, persistent-config text, pool number and linked DialerInterface of
 * one dialer config, and reports every edit to a helper before storing it. The helper is found by
 * reflection on first use and kept in a transient field, so it is rebuilt lazily after
 * deserialization. Scalar setters hand the new value to setAttribute while the field still holds
 * the old one. The interface link goes through addToCollection and removeFromCollection. Equality
 * and hashing cover the three scalar fields plus the inherited hash, not the interface link.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class DialerDialerConfig extends InterfaceDialerConfig {
	
	public static final int DIALER_POOL_TAG_LIMIT = 255;
	public static final  String ISPERSISTENT = "isPersistent";
	public static final  String PERSISTENTCONFIG = "persistentConfig";
	public static final  String POOLNUMBER = "poolNumber";
	public static final  String INTF = "intf";
	/**
	 * Ordinals are the attribute keys shared with the helper (ISPERSISTENT is 6, INTF is 9).
	 * Reordering or inserting constants changes the keys both sides compare.
	 */
	public enum ATTRIBUTE {
		DDRPARITY,
		IDLETIMEOUT,
		TIMEOUTRESETOPTION,
		DIALERGROUP,
		INBANDCONFIG,
		DIALERSTRCONFIG,
		ISPERSISTENT,
		PERSISTENTCONFIG,
		POOLNUMBER,
		INTF
	}
	
	private boolean isPersistent = false;
	private String persistentConfig;	
	private int poolNumber ;
	private DialerInterface intf;
	/**
	 * Transient, so it is null after deserialization and getHelper creates it again.
	 */
	private transient CounterPointObjectHelper DialerDialerConfigHelper;

	
	/**
	 * @return the isPersistent
	 */
	public boolean isIsPersistent() {
		return isPersistent;
	}

	/**
	 * @param isPersistent
	 */
	public void setIsPersistent(boolean isPersistent) {
		// Order matters: the helper reads the old value through isIsPersistent. Assigning the
		// field first would make old and new equal and suppress the change; the other setters keep
		// the same order.
		this.getHelper().setAttribute(ATTRIBUTE.ISPERSISTENT.ordinal(), isPersistent);
		this.isPersistent = isPersistent;
	}
	
	/**
	 * @return the persistentConfig
	 */
	public String getPersistentConfig() {
		return persistentConfig;
	}

	/**
	 * @param persistentConfig
	 */
	public void setPersistentConfig(String persistentConfig) {
		this.getHelper().setAttribute(ATTRIBUTE.PERSISTENTCONFIG.ordinal(), persistentConfig);
		this.persistentConfig = persistentConfig;
	}

	/**
	 * @return the poolNumber
	 */
	public int getPoolNumber() {
		return poolNumber;
	}

	/**
	 * @param poolNumber
	 */
	public void setPoolNumber(int poolNumber) {
		// The int is boxed to an Integer for the helper, which compares it with the boxed result
		// of getPoolNumber.
		this.getHelper().setAttribute(ATTRIBUTE.POOLNUMBER.ordinal(), poolNumber);
		this.poolNumber = poolNumber;
	}	

	/**
	 * @return the Dialer Interface
	 */
	public DialerInterface getIntf() {
		return intf;
	}

	/**
	 * Associates the given DialerInterface with this config; null is ignored.
	 * @param intf
	 */
	public void associateIntf(DialerInterface intf) {
		// Re-associating the instance already held skips the DELETE but still records another ADD.
		// Switching to a different interface records a DELETE for the old one, then an ADD for the
		// new one.
		if (intf != null) {
			if (this.intf != null && this.intf != intf) {
				this.getHelper().removeFromCollection(ATTRIBUTE.INTF.ordinal(), this.intf);
			}
			this.getHelper().addToCollection(ATTRIBUTE.INTF.ordinal(), intf);
			this.intf = intf;
		}
	}
	
	/**
	 * Dissociates the current DialerInterface from this config.
	 * This function will not alert back the DialerInterface on disassociation
	 */
	public void dissociateIntf() {
		// Does nothing when no interface is linked, so repeated calls record at most one DELETE.
		if (this.intf != null) {
			this.getHelper().removeFromCollection(ATTRIBUTE.INTF.ordinal(), this.intf);
			this.intf = null;
		}
	}	
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DialerDialerConfig rhs = (DialerDialerConfig) obj;
		if (isPersistent != rhs.isPersistent)
			return false;
		if (persistentConfig == null) {
			if (rhs.persistentConfig != null)
				return false;
		} else if (!persistentConfig.equals(rhs.persistentConfig))
			return false;
		if (poolNumber != rhs.poolNumber)
			return false;		
		// Also requires equal hash codes, which fold in super.hashCode(), so inherited state takes
		// part in equality while intf does not.
		if (hashCode() != obj.hashCode())
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode uses. Example with super.hashCode() 0,
		// isPersistent true, persistentConfig null and poolNumber 5: 1231, then 31*1231 = 38161,
		// then 31*38161 + 5 = 1182996. int arithmetic wraps on overflow.
		result = PRIME * result + (isPersistent ? 1231 : 1237);
		result = PRIME * result
				+ ((persistentConfig == null) ? 0 : persistentConfig.hashCode());
		result = PRIME * result + poolNumber;
		return result;
	}	
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	/**
	 * @return the Helper class for the DialerDialerConfig
	 */
	private CounterPointObjectHelper getHelper()
    {
        if(DialerDialerConfigHelper == null)
        {
       	
        	// The class is loaded by name and built with its constructor that takes a
        	// DialerDialerConfig. Renaming or moving the helper class breaks this lookup at run
        	// time, not at compile time.
        	String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.DialerDialerConfigHelper";
            Object obj=null;
			try {
				obj = Class.forName(helperName).getConstructor(DialerDialerConfig.class)
			    .newInstance(this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
           
            // Any exception above leaves obj null, so every failure ends in this RuntimeException
            // rather than a null return.
            if(obj instanceof CounterPointObjectHelper)
            {
            	DialerDialerConfigHelper = (CounterPointObjectHelper)obj;
            }
            else
            {
            	throw new RuntimeException("Could not find class " + helperName);
            }
        }
        
        return DialerDialerConfigHelper;
    }
	
}
