/*
 * Holds a MAC address value with any and host flags, a wildcard mask, the address string and a
 * host string. Every setter passes its value to a helper before assigning the field, so the helper
 * still sees the old value through the getter. The helper is created on first use by reflection in
 * getHelper. equals compares all five fields and then the hash codes, which also include
 * super.hashCode(). clearAllChangeset only delegates to the superclass, as the object holds no
 * nested data objects.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class MACAddress extends CounterPointObject {
	public static final String BOOLANY = "boolAny";
	public static final String BOOLHOST = "boolHost";
	public static final String MACWILDCARDMASK = "MACWildCardMask";
	public static final String MACADDRESS = "MACAddress";
	public static final String HOST = "host";


	/**
	 * The ordinals of these constants are the integer keys handed to the helper and stored in
	 * change records, so reordering them changes the recorded keys.
	 */
	public enum ATTRIBUTE{
		BOOLANY, 
		BOOLHOST, 
		MACWILDCARDMASK, 
		MACADDRESS, 
		HOST	
	}



	private boolean boolAny;
	private boolean boolHost;
	private String MACWildCardMask;
	private String macAddress;
	private String host;

	/**
	 * Transient and built lazily, so a deserialized object recreates its helper on the next setter
	 * call.
	 */
	private transient CounterPointObjectHelper MACAddressHelper;

	public boolean isBoolAny(){
		return boolAny;
	}

	public void setBoolAny(boolean boolAny){
		// The boolean is boxed to Boolean for the helper's Object parameter, and the field is
		// assigned only after the helper has read the old value.
		getHelper().setAttribute(ATTRIBUTE.BOOLANY.ordinal(), boolAny);
		this.boolAny = boolAny;
 	}


	public boolean isBoolHost(){
		return boolHost;
	}

	public void setBoolHost(boolean boolHost){
		getHelper().setAttribute(ATTRIBUTE.BOOLHOST.ordinal(), boolHost);
		this.boolHost = boolHost;
 	}


	public String getMACWildCardMask(){
		return MACWildCardMask;
	}

	public void setMACWildCardMask(String MACWildCardMask){
		getHelper().setAttribute(ATTRIBUTE.MACWILDCARDMASK.ordinal(), MACWildCardMask);
		this.MACWildCardMask = MACWildCardMask;
 	}


	public String getMACAddress(){
		return macAddress;
	}

	public void setMACAddress(String macAddress){
		getHelper().setAttribute(ATTRIBUTE.MACADDRESS.ordinal(), macAddress);
		this.macAddress = macAddress;
 	}


	public String getHost(){
		return host;
	}

	public void setHost(String host){
		getHelper().setAttribute(ATTRIBUTE.HOST.ordinal(), host);
		this.host = host;
 	}


	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MACAddress rhs = (MACAddress)obj;
		if (boolAny != rhs.boolAny)
			return false;
		if (boolHost != rhs.boolHost)
			return false;
		if (MACWildCardMask == null){
			if (rhs.MACWildCardMask != null)
				return false;
		} else if (!MACWildCardMask.equals(rhs.MACWildCardMask))
			return false;

		if (macAddress == null){
			if (rhs.macAddress != null)
				return false;
		} else if (!macAddress.equals(rhs.macAddress))
			return false;

		if (host == null){
			if (rhs.host != null)
				return false;
		} else if (!host.equals(rhs.host))
			return false;


		// All five fields match by this point, so this only fails when the superclass part of
		// hashCode differs.
		return hashCode() == obj.hashCode();
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = PRIME * result + (boolAny ? 1231 : 1237);
		result = PRIME * result + (boolHost ? 1231 : 1237);
		result = PRIME * result + ((MACWildCardMask == null) ? 0 : MACWildCardMask.hashCode());
		result = PRIME * result + ((macAddress == null) ? 0 : macAddress.hashCode());
		result = PRIME * result + ((host == null) ? 0 : host.hashCode());

		return result;
	}


	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();



	}




	/**
	 * Creates the helper once through its constructor that takes a MACAddress and caches it. Any
	 * failure leaves obj null: the first three exception types are dropped silently and the others
	 * print a stack trace. The instanceof check below then throws a RuntimeException naming the
	 * class.
	 */
	private CounterPointObjectHelper getHelper(){
		if(MACAddressHelper == null){
			String helperName = "com.cisco.cp.engine.security.acl.datamodel.MACAddressHelper";
			Object obj = null;
			try {
				obj =Class.forName(helperName).getConstructor(MACAddress.class).newInstance((this));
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
			if(!(obj instanceof CounterPointObjectHelper)){
				throw new RuntimeException("Could not find class " + helperName);
			}
			MACAddressHelper = (CounterPointObjectHelper) obj;

		}
		return MACAddressHelper;
	}
}
