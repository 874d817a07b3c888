/*
 * Holds one dynamic MAC address entry as a managed resource: the address string, a VLAN id and an
 * output interface name. Each setter first hands the attribute's ordinal and new value to a helper
 * that getHelper creates once by reflection. It then stores the field, so the helper still sees
 * the old value. The three-argument constructor stores values directly without recording changes.
 * equals and hashCode cover all three fields, treat null strings as equal to each other, and also
 * fold in the superclass hash.
 */
package com.cisco.cp.engine.switching.macaddress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Datamodel class for DynamicMacAddress
 */
public class DynamicMacAddress extends ManagedResource {
    
	
	    public static final String MACADDRESS ="macAddress";
	
	    public static final String VLANID ="vlanId";
	
	    public static final String OUTPUTINTERFACE ="outputInterface";
	

    private String macAddress ;	
    private  int vlanId ;	
    private String outputInterface ;	
	
    /**
     * The managedobject helper
     */
    private transient CounterPointObjectHelper DynamicMacAddressHelper;

    public DynamicMacAddress() {	
    }

    /**
     * Assigns all three fields directly, bypassing the helper, so a freshly built entry carries no
     * recorded changes; null strings are accepted.
     */
    public DynamicMacAddress(String macAddress,int vlanId,String outputInterface) {    	
    	this.macAddress = macAddress;
    	this.vlanId = vlanId;
    	this.outputInterface = outputInterface;
    }
    

	public String getMacAddress() {
		return macAddress;
	}

	
	public void setMacAddress(String macAddress) {
    	// Must precede the assignment, because the helper reads getMacAddress as the old value.
    	getHelper().setAttribute(ATTRIBUTE.MACADDRESS.ordinal(), macAddress);		
		this.macAddress = macAddress;
	}

	public int getVlanId() {
		return vlanId;
	}

	
	public void setVlanId(int vlanId) {
    	// For example, setVlanId(20) on an entry with vlanId 10 passes key 1 and the boxed 20; the
    	// helper reads 10 as the old value and, as they differ, records a change from 10 to 20.
    	getHelper().setAttribute(ATTRIBUTE.VLANID.ordinal(), vlanId);		
		this.vlanId = vlanId;
	}

	public String getOutputInterface() {
		return outputInterface;
	}

	
	public void setOutputInterface(String outputInterface) {
    	getHelper().setAttribute(ATTRIBUTE.OUTPUTINTERFACE.ordinal(), outputInterface);		
		this.outputInterface = outputInterface;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;

		final DynamicMacAddress rhs = (DynamicMacAddress)obj;
		// Null-safe string comparison: two null addresses match, and a null on only one side
		// returns false without calling equals on null.
		if(macAddress == null){
				if( rhs.macAddress != null){
					return false;
				}
			} else if(!macAddress.equals(rhs.macAddress)) {
				return false;
			}		
			
		if(vlanId != rhs.vlanId) {
			return false;
		}		
			if(outputInterface == null){
				if( rhs.outputInterface != null){
					return false;
				}
			} else if(!outputInterface.equals(rhs.outputInterface)) {
				return false;
			}		
			

		// All fields already match here; the hash check additionally requires equal
		// super.hashCode() values, since both hashes start from it.
		return hashCode() == obj.hashCode();
	}

    @Override
	public int hashCode() {
    final int PRIME = 31;
        int result = super.hashCode();
        	
	        // Null strings contribute 0; with superclass hash h, a null address, vlanId 5 and a
	        // null interface give ((31*h + 0)*31 + 5)*31 + 0.
	        result = PRIME * result + ((macAddress == null) ? 0 : macAddress.hashCode());
	        
	        result = PRIME * result + vlanId;	        
	        	
	        result = PRIME * result + ((outputInterface == null) ? 0 : outputInterface.hashCode());
	        
        return result;
    }

    @Override
	protected void clearAllChangeset() {		
		BridgeCounterPointObject bridge =  null;
    	super.clearAllChangeset();    	    				
	}
	
	/**
	 * Lazily creates the helper once per instance through reflection, passing this to a
	 * constructor taking DynamicMacAddress; any failure ends in the RuntimeException below, and
	 * the transient field is rebuilt the same way after deserialization.
	 */
	private CounterPointObjectHelper getHelper() {
        if(null == this.DynamicMacAddressHelper) {
        	String helperName = "com.cisco.cp.engine.switching.macaddress.datamodel.DynamicMacAddressHelper";
    		
    		Object obj = null;
    		
    		try {    			
    			obj = Class.forName(helperName).
    			getConstructor(new Class[] {DynamicMacAddress .class}).newInstance(new Object[] {this});			
    		}  catch (InstantiationException e) {    			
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
    			throw new RuntimeException("Could not find class "+helperName);
    		}
    		this.DynamicMacAddressHelper= (CounterPointObjectHelper)obj;    		
        }
        return this.DynamicMacAddressHelper;
    }
	
	/**
	 * Ordinals serve as the helper's keys: MACADDRESS 0, VLANID 1, OUTPUTINTERFACE 2, so inserting
	 * or reordering constants shifts the keys.
	 */
	public static enum ATTRIBUTE { MACADDRESS,VLANID,OUTPUTINTERFACE};
	
}
