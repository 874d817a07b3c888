/*
 * Holds one static address entry (an address string, a VLAN id and an output interface) and
 * records each setter change as a changeset. Every setter first passes the new value to a helper,
 * which compares it with the current field before the field is overwritten. The helper is loaded
 * by name and built with this object on the first setter call, then cached.
 */
package com.cisco.cp.engine.switching.macaddress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class StaticAddress extends ManagedResource {

	public static final String STATICADDRESS = "staticAddress";
	public static final String VLANID = "vlanId";
	public static final String OUTPUTINTERFACE = "outputInterface";

	private String staticAddress;
	private int vlanId;
	private String outputInterface;
	
	/**
	 * Transient, so it is not serialized; a deserialized object starts with null here and
	 * getHelper builds a new helper on the next setter call.
	 */
	private transient CounterPointObjectHelper StaticAddressHelper; 
	
	/**
	 * The ordinals are the attribute keys in changesets: STATICADDRESS is 0, VLANID 1 and
	 * OUTPUTINTERFACE 2, so reordering the constants changes the key each setter records.
	 */
	public enum ATTRIBUTE {STATICADDRESS, VLANID, OUTPUTINTERFACE};
	
	public StaticAddress() {
	}
	
	public StaticAddress(String staticAddress, int vlanId, String outputInterface) {
		this.staticAddress = staticAddress;
		this.vlanId = vlanId;
		this.outputInterface = outputInterface;
	}
	
	public String getStaticAddress() {
		return staticAddress;
	}

	public void setStaticAddress(String staticAddress) {
		// The helper reads the old value through the getter, so this call must come before the
		// assignment; otherwise old and new would match and no change would be recorded.
		getHelper().setAttribute(ATTRIBUTE.STATICADDRESS.ordinal(),
				staticAddress);
		this.staticAddress = staticAddress;
	}

	public int getVlanId() {
		return vlanId;
	}

	public void setVlanId(int vlanId) {
		getHelper().setAttribute(ATTRIBUTE.VLANID.ordinal(), vlanId);
		this.vlanId = vlanId;
	}

	public String getOutputInterface() {
		return outputInterface;
	}

	public void setOutputInterface(String outputInterface) {
		getHelper().setAttribute(ATTRIBUTE.OUTPUTINTERFACE.ordinal(),
				outputInterface);
		this.outputInterface = outputInterface;
	}	
	
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		StaticAddress rhs = (StaticAddress) obj;
		if (this.staticAddress == null) {
			if (rhs.staticAddress != null)
				return false;
		} else if (!this.staticAddress.equals(rhs.staticAddress))
			return false;
		if (this.vlanId != rhs.vlanId)
			return false;
		
		if (this.outputInterface == null) {
			if (rhs.outputInterface != null)
				return false;
		} else if (!this.outputInterface.equals(rhs.outputInterface))
			return false;
		
		return (this.hashCode() == obj.hashCode());
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();		
		// Each step multiplies by 31 and adds a field hash, with null adding 0; with a superclass
		// hash of 1, a null address, vlanId 5 and a null interface: 31*1+0 = 31, 31*31+5 = 966,
		// 966*31+0 = 29946.
		result = PRIME * result + ((staticAddress == null) ? 0 : staticAddress.hashCode());
		result = PRIME * result + vlanId;
		result = PRIME * result + ((outputInterface == null) ? 0 : outputInterface.hashCode());
		return result;
	}	
	
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	private CounterPointObjectHelper getHelper(){
		// Invokes the helper's constructor that takes a StaticAddress, passing this; any
		// reflective failure leaves obj null, and the instanceof check below turns that into a
		// RuntimeException.
		if(StaticAddressHelper == null){
			String helperName = "com.cisco.cp.engine.switching.macaddress.datamodel.StaticAddressHelper";
			Object obj = null;
				try {
					obj = Class.forName(helperName).getConstructor(StaticAddress.class).newInstance(this);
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
			if(obj instanceof CounterPointObjectHelper){
				StaticAddressHelper = (CounterPointObjectHelper)obj; 
			}
			else{
				throw new RuntimeException("Could not find class "+ helperName );
			}
		}
		return StaticAddressHelper;
	}
}
