/*
 * Holds switch-wide settings as a managed resource: an integer load-balance code and a gateway
 * string. setLoadBalance and setGateway hand their ordinal and new value to a helper that records
 * a changeset entry, then assign the field. The helper is loaded by reflection on first use.
 * equals and hashCode use both fields plus the superclass hash.
 */
package com.cisco.cp.engine.switching.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class Switching extends ManagedResource {
	/**
	 * Codes 0 to 5, with their text forms in trailing comments. No code in this class checks that
	 * loadBalance holds one of them.
	 */
	public static final int SOURCEMAC = 0;   //source-mac
	public static final int DESTMAC = 1;     //dest-mac
	public static final int SOURCEDESTMAC = 2;  //source-dest-mac
	public static final int SOURCEIP = 3;       //source-ip
	public static final int DESTIP = 4;         //dest-ip
	public static final int SOURCEDESTIP = 5;   //source-dest-ip
	
	public static final String LOADBALANCE	= "loadBalance";
	public static final String GATEWAY		= "gateway";
	
	public enum ATTRIBUTE {LOADBALANCE, GATEWAY};
	
	/**
	 * These fields are public, so direct writes bypass the helper and record no change.
	 */
	public int loadBalance;
	public String gateway;
	
	private transient CounterPointObjectHelper SwitchingHelper;
	

	public Switching(){};
	/**
	 * Sets the field directly, so the initial value produces no changeset entry.
	 */
	public Switching(int loadBalance){
		this.loadBalance = loadBalance;
	}
	
	
	
	public int getLoadBalance() {
		return loadBalance;
	}

	public void setLoadBalance(int loadBalance) {
		// The helper runs first so that it reads the old value through getLoadBalance. The int is
		// boxed to an Integer.
		getHelper().setAttribute(ATTRIBUTE.LOADBALANCE.ordinal(), loadBalance);
		this.loadBalance = loadBalance;
	}
	
	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		getHelper().setAttribute(ATTRIBUTE.GATEWAY.ordinal(), gateway);
		this.gateway = gateway;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Switching rhs = (Switching)obj;
		if(loadBalance != rhs.loadBalance)
			return false;
		if (gateway == null) {
			if (rhs.gateway != null)
				return false;
		} else if (!gateway.equals(rhs.gateway))
			return false;
		// As in PortSecurity802Switching, this closing hash check also requires the superclass
		// hashes to agree.
		return (this.hashCode() == obj.hashCode());
	}
	
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + loadBalance;
		result = PRIME * result + ((gateway == null) ? 0 : gateway.hashCode());
		return result;
	}
	
	@Override
	protected void clearAllChangeset(){
		BridgeCounterPointObject bridge = null;
		//clear CounterPointObject changesets
		super.clearAllChangeset();
	}
	
	/**
	 * Uses the same lazy reflective construction as PortSecurity802Switching, but looks for a
	 * constructor that takes a Switching. Any failure leaves obj null and ends in a
	 * RuntimeException.
	 */
	private CounterPointObjectHelper getHelper(){
		if(this.SwitchingHelper == null){
			String helperName = "com.cisco.cp.engine.switching.datamodel.SwitchingHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(Switching.class).newInstance(this);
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
			if(!(obj instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + helperName);
			this.SwitchingHelper = (CounterPointObjectHelper)obj;
		}
		return this.SwitchingHelper;
	}
}
