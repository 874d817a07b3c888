/*
 * Holds one VLAN/port pairing, a VLAN id and an output interface, and records setter changes as
 * changesets. Each setter first hands the new value to a lazily created helper, loaded by name and
 * constructed with this object. The helper compares that value with the current field before the
 * field is overwritten.
 */
package com.cisco.cp.engine.switching.macaddress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class VlanPortInfo extends ManagedResource{

	public static final String VLANID = "vlanId";
	public static final String OUTPUTINTERFACE = "outputInterface";

	private int vlanId;
	private String outputInterface;
	
	/**
	 * Transient, so it is not serialized; after deserialization it is null and getHelper rebuilds
	 * it on the next setter call.
	 */
	private transient CounterPointObjectHelper VlanPortInfoHelper; 
	
	/**
	 * The ordinals are changeset keys: VLANID is 0 and OUTPUTINTERFACE is 1. Key 0 means something
	 * different here than in StaticAddress, where it is the address.
	 */
	public enum ATTRIBUTE {VLANID, OUTPUTINTERFACE};
	
	public VlanPortInfo() {
	}
	
	public VlanPortInfo(int vlanId, String outputInterface) {
		this.vlanId = vlanId;
		this.outputInterface = outputInterface;
	}
	
	public int getVlanId() {
		return vlanId;
	}

	public void setVlanId(int vlanId) {
		// This must run before the assignment, because the helper takes the old value from
		// getVlanId and would otherwise see the new one.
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
		
		VlanPortInfo rhs = (VlanPortInfo) obj;
		if (this.vlanId != rhs.vlanId)
			return false;
		
		if (this.outputInterface == null) {
			if (rhs.outputInterface != null)
				return false;
		} else if (!this.outputInterface.equals(rhs.outputInterface))
			return false;
		
		// After the fields match, the hash comparison also brings in super.hashCode(), which
		// neither field check covers.
		return (this.hashCode() == obj.hashCode());
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();		
		// With a superclass hash of 1, vlanId 7 and a null interface: 31*1+7 = 38, then 38*31+0 =
		// 1178.
		result = PRIME * result + vlanId;
		result = PRIME * result + ((outputInterface == null) ? 0 : outputInterface.hashCode());
		return result;
	}	
	
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	private CounterPointObjectHelper getHelper(){
		// If the constructor lookup or call fails, obj stays null and the RuntimeException below
		// is thrown, so a failed lookup is not cached and is retried on the next setter call.
		if(VlanPortInfoHelper == null){
			String helperName = "com.cisco.cp.engine.switching.macaddress.datamodel.VlanPortInfoHelper";
			Object obj = null;
				try {
					obj = Class.forName(helperName).getConstructor(VlanPortInfo.class).newInstance(this);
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
				VlanPortInfoHelper = (CounterPointObjectHelper)obj; 
			}
			else{
				throw new RuntimeException("Could not find class "+ helperName );
			}
		}
		return VlanPortInfoHelper;
	}
}
