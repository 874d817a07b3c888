/*
 * Holds one secure address entry as a managed resource whose setters report changes: an address
 * string, a VLAN id, an output interface and a type string. Each setter hands the attribute
 * ordinal and new value to a helper built once by reflection in getHelper. It then stores the
 * field, so the helper compares against the old value the getter still returns. The four-argument
 * constructor sets all fields without recording changes. equals compares all four fields
 * null-safely, then requires equal hash codes, which include the superclass hash.
 */
package com.cisco.cp.engine.switching.macaddress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Datamodel class for SecureAddress
 */
public class SecureAddress extends ManagedResource {
    
	
	    /**
	     * Name strings for the four attributes, spelled exactly like the fields.
	     */
	    public static final String SECUREADDRESS ="secureAddress";
	
	    public static final String VLANID ="vlanId";
	
	    public static final String OUTPUTINTERFACE ="outputInterface";
	
	    public static final String TYPEINFO ="typeInfo";
	

    private String secureAddress ;	
    private  int vlanId ;	
    private String outputInterface ;	
    private String typeInfo ;	
	
    /**
     * The managedobject helper
     */
    private transient CounterPointObjectHelper SecureAddressHelper;

    public SecureAddress() {	
    }

    /**
     * Fields are assigned directly, so construction records no change, unlike calling the four
     * setters.
     */
    public SecureAddress(String secureAddress,int vlanId,String outputInterface,String typeInfo) {    	
    	this.secureAddress = secureAddress;
    	this.vlanId = vlanId;
    	this.outputInterface = outputInterface;
    	this.typeInfo = typeInfo;
    }
    

	public String getSecureAddress() {
		return secureAddress;
	}

	
	public void setSecureAddress(String secureAddress) {
    	// The helper call comes first so it reads the previous secureAddress through the getter;
    	// assigning first would make old and new equal, and nothing would be recorded.
    	getHelper().setAttribute(ATTRIBUTE.SECUREADDRESS.ordinal(), secureAddress);		
		this.secureAddress = secureAddress;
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
    	getHelper().setAttribute(ATTRIBUTE.OUTPUTINTERFACE.ordinal(), outputInterface);		
		this.outputInterface = outputInterface;
	}

	public String getTypeInfo() {
		return typeInfo;
	}

	
	public void setTypeInfo(String typeInfo) {
    	// For example, with typeInfo null, setTypeInfo passes key 3 and the new string, and the
    	// helper compares it with the null still held here.
    	getHelper().setAttribute(ATTRIBUTE.TYPEINFO.ordinal(), typeInfo);		
		this.typeInfo = typeInfo;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;

		final SecureAddress rhs = (SecureAddress)obj;
		// Null-safe: both null counts as a match, one null returns false, otherwise String.equals
		// decides.
		if(secureAddress == null){
				if( rhs.secureAddress != null){
					return false;
				}
			} else if(!secureAddress.equals(rhs.secureAddress)) {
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
			
			if(typeInfo == null){
				if( rhs.typeInfo != null){
					return false;
				}
			} else if(!typeInfo.equals(rhs.typeInfo)) {
				return false;
			}		
			

		// Because hashCode starts from super.hashCode(), two instances with equal fields are equal
		// only if their superclass hashes also match.
		return hashCode() == obj.hashCode();
	}

    @Override
	public int hashCode() {
    final int PRIME = 31;
        int result = super.hashCode();
        	
	        result = PRIME * result + ((secureAddress == null) ? 0 : secureAddress.hashCode());
	        
	        result = PRIME * result + vlanId;	        
	        	
	        result = PRIME * result + ((outputInterface == null) ? 0 : outputInterface.hashCode());
	        	
	        // Each step multiplies by 31 before adding the next field, so field order matters:
	        // with superclass hash h, all strings null and vlanId 7, the result is 961 * (961*h +
	        // 7).
	        result = PRIME * result + ((typeInfo == null) ? 0 : typeInfo.hashCode());
	        
        return result;
    }

    @Override
	protected void clearAllChangeset() {		
		BridgeCounterPointObject bridge =  null;
    	super.clearAllChangeset();    	    				
	}
	
	/**
	 * Creates the helper on first use by loading its class by name and invoking the constructor
	 * that takes a SecureAddress, with this as argument, then caches it in the transient field.
	 */
	private CounterPointObjectHelper getHelper() {
        if(null == this.SecureAddressHelper) {
        	String helperName = "com.cisco.cp.engine.switching.macaddress.datamodel.SecureAddressHelper";
    		
    		Object obj = null;
    		
    		try {    			
    			obj = Class.forName(helperName).
    			getConstructor(new Class[] {SecureAddress .class}).newInstance(new Object[] {this});			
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
    		
    		// Every caught reflection failure leaves obj null, so the failure surfaces here as a
    		// RuntimeException naming the class.
    		if(!(obj instanceof CounterPointObjectHelper)){
    			throw new RuntimeException("Could not find class "+helperName);
    		}
    		this.SecureAddressHelper= (CounterPointObjectHelper)obj;    		
        }
        return this.SecureAddressHelper;
    }
	
	/**
	 * Keys are ordinals: SECUREADDRESS 0, VLANID 1, OUTPUTINTERFACE 2, TYPEINFO 3; the helper
	 * matches on the same constants, so the order must stay fixed for recorded keys to keep their
	 * meaning.
	 */
	public static enum ATTRIBUTE { SECUREADDRESS,VLANID,OUTPUTINTERFACE,TYPEINFO};
	
}
