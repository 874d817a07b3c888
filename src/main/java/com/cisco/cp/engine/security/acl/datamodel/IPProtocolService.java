/*
 * Holds a protocol number and name. Each setter first hands the new value to a helper and only
 * then stores it, so the helper can still read the unchanged field as the old value. The helper is
 * built lazily by reflection from the class name in getHelper. equals compares both fields and
 * then the full hash codes, which also fold in the superclass hash.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class IPProtocolService extends ServiceObject {
	public static final String PROTOCOLNUMBER = "protocolNumber";
	public static final String PROTOCOLNAME = "protocolName";


	public enum ATTRIBUTE{
		INDEX, 
		PARENT, 
		PROTOCOLNUMBER, 
		PROTOCOLNAME
	}



	/**
	 * Starts at -1 until a number is set, and the helper reads this as the old value on the first
	 * call to setProtocolNumber.
	 */
	private int protocolNumber = -1;
	private String protocolName;

	/**
	 * Transient, so it is not serialized; getHelper rebuilds it on first use after
	 * deserialization.
	 */
	private transient CounterPointObjectHelper IPProtocolServiceHelper;

	public int getProtocolNumber(){
		return protocolNumber;
	}

	public void setProtocolNumber(int protocolNumber){
		// The helper must run before the assignment because it reads the current field through
		// getProtocolNumber as the old value; assigning first would make old and new equal.
		getHelper().setAttribute(ATTRIBUTE.PROTOCOLNUMBER.ordinal(), protocolNumber);
		this.protocolNumber = protocolNumber;
 	}


	public String getProtocolName(){
		return protocolName;
	}

	public void setProtocolName(String protocolName){
		getHelper().setAttribute(ATTRIBUTE.PROTOCOLNAME.ordinal(), protocolName);
		this.protocolName = protocolName;
 	}








	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		IPProtocolService rhs = (IPProtocolService)obj;
		if (protocolNumber != rhs.protocolNumber)
			return false;
		if (protocolName == null){
			if (rhs.protocolName != null)
				return false;
		} else if (!protocolName.equals(rhs.protocolName))
			return false;


		// Both fields already match here, so this only fails when super.hashCode() differs between
		// the two objects.
		return hashCode() == obj.hashCode();
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + protocolNumber;
		result = PRIME * result + ((protocolName == null) ? 0 : protocolName.hashCode());

		return result;
	}


	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();



	}




	private CounterPointObjectHelper getHelper(){
		if(IPProtocolServiceHelper == null){
			String helperName = "com.cisco.cp.engine.security.acl.datamodel.IPProtocolServiceHelper";
			Object obj = null;
			try {
				obj =Class.forName(helperName).getConstructor(IPProtocolService.class).newInstance((this));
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
			IPProtocolServiceHelper = (CounterPointObjectHelper) obj;

		}
		return IPProtocolServiceHelper;
	}
}
