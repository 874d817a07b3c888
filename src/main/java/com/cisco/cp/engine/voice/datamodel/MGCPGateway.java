/*
 * Extends Gateway with a TFTP server address and records edits to that address as changes, through
 * a helper object loaded by reflection. Every read and write of the address and of the helper goes
 * through the $javassist_read_ and $javassist_write_ accessors. These use the plain field while no
 * FieldHandler is set, and otherwise pass the value through the handler's readObject or
 * writeObject. setTftpIPAddress hands the new value to the helper before storing it, because the
 * helper compares it with the value still held. equals and hashCode both take the address into
 * account on top of Gateway's own hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class MGCPGateway extends Gateway implements
		org.hibernate.bytecode.javassist.FieldHandled {

	/**
	 * MGCPGatewayHelper helper
	 */
	private transient CounterPointObjectHelper MGCPGatewayHelper; 

	
	/**
	 * Default Constructor
	 */
	public MGCPGateway() {
	}
	
	
	/**
	 * Constructor 
	 * @param primaryCUCMIPAddress
	 * @param protocolType
	 * @param tftpIPAddress
	 */
	public MGCPGateway(String primaryCUCMIPAddress,
			int protocolType, 		
			String tftpIPAddress
			) {
		super( 				 
				primaryCUCMIPAddress,
				protocolType); 

		// Goes through the write accessor rather than the field so that an installed FieldHandler
		// sees the initial value; no change is recorded here because the helper is never touched.
		$javassist_write_tftpIPAddress(tftpIPAddress);

	}	
	
	
	/**
	 * IP address of the TFTP server.
	 */
	public  java.lang.String getTftpIPAddress() {
		return $javassist_read_tftpIPAddress();
	}
	/**
	 * Field name handed to the FieldHandler in readObject and writeObject calls for the address.
	 */
	public static final String TFTPIPADDRESS = "tftpIPAddress";
	/**
	 * Constant order matters: the gateway and MGCPGatewayHelper.setAttribute identify attributes
	 * by ordinal, so TFTPIPADDRESS is key 5 (PRIMARYCUCMIPADDRESS 0 through ROUTERMODE 4), and
	 * inserting or reordering constants shifts that key.
	 */
	public enum ATTRIBUTE implements org.hibernate.bytecode.javassist.FieldHandled {PRIMARYCUCMIPADDRESS,SECONDARYCUCMIPADDRESS,TERTIARYCUCMIPADDRESS,PROTOCOLTYPE,ROUTERMODE,TFTPIPADDRESS;
  private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER ;
  public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler(){
    return $JAVASSIST_READ_WRITE_HANDLER ;
  }

  public void setFieldHandler( org.hibernate.bytecode.javassist.FieldHandler handler){
    $JAVASSIST_READ_WRITE_HANDLER=  handler;
  }
};
	public  void setTftpIPAddress(java.lang.String  tftpIPAddress) {
		// Must run before the write: the helper reads the current address through getTftpIPAddress
		// and records a change only if it differs from the new one, so after the write both would
		// match and nothing would be recorded.
		getHelper().setAttribute(ATTRIBUTE.TFTPIPADDRESS.ordinal(), tftpIPAddress);
		$javassist_write_tftpIPAddress(tftpIPAddress);
	}


	public boolean equals(Object obj){
	        if (this == obj)
	            return true;

	        if (obj == null)
	            return false;

	        if (getClass() != obj.getClass())
	            return false;

	        final MGCPGateway rhs=(MGCPGateway)obj;
	        
	        // Null-safe comparison of the addresses: both null counts as a match, exactly one null
	        // returns false.
	        if ($javassist_read_tftpIPAddress() == null) {
		     if (rhs.$javassist_read_tftpIPAddress() != null)
		            return false;
	        } else if (!$javassist_read_tftpIPAddress().equals(rhs.$javassist_read_tftpIPAddress()))
	            return false;
        
		    // The remaining decision falls to hashCode, which mixes Gateway's hash with the
		    // address, so matching addresses alone do not make two gateways equal.
		    if (this.hashCode() == obj.hashCode()) {
		    	 return true;
			} else {
			  return false;
			}

	  }

	
	/*
	 * override hashCode.
	 */

	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode(); 
 			
		// Standard 31-multiplier mix; for a Gateway hash of 7 and a null address the result is 31
		// * 7 + 0 = 217.
		result = PRIME * result + (($javassist_read_tftpIPAddress() == null) ? 0 : $javassist_read_tftpIPAddress().hashCode());
		return result;
	}

    
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }


 
    /**   
	 * Returns the helper object for holding the changeset (if needed) 
	 * 
	 * @return  CounterPointObjectHelper  
	 */
	private CounterPointObjectHelper getHelper() {   
        // The helper is created lazily on first use and cached through the write accessor, so
        // later calls reuse the same helper and the changeset it collects.
        if ($javassist_read_MGCPGatewayHelper() == null) { 
            Object obj = null;
            String helperName = "com.cisco.cp.engine.voice.datamodel.MGCPGatewayHelper"; 
            try {  		
    			// The helper is loaded by name and built through its MGCPGateway constructor, with
    			// this gateway passed in so that it can read current values.
    			obj = Class.forName(helperName).getConstructor(MGCPGateway.class).newInstance(this);    			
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
            
            // Every caught exception leaves obj null, which fails instanceof, so any reflection
            // failure ends in this RuntimeException, as does an object that is not a
            // CounterPointObjectHelper.
            if (!(obj instanceof CounterPointObjectHelper)) { 
               throw new RuntimeException("Could not find class " + helperName);
           }
            CounterPointObjectHelper helper = (CounterPointObjectHelper) obj;
            $javassist_write_MGCPGatewayHelper(helper); 
        } 

        return $javassist_read_MGCPGatewayHelper(); 
 }
	

/******************************************
* FieldHandled implementation
* 
********************************************/
private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
/**
 * Stays null until setFieldHandler is called; while it is null, every accessor below falls back to
 * direct field access.
 */
public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler(){
  return $JAVASSIST_READ_WRITE_HANDLER ;
}
public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
  $JAVASSIST_READ_WRITE_HANDLER =  handler;
}

/**
 * Returns the stored field as it is when no handler is set; otherwise the handler receives the
 * field name and stored value and its return value is used.
 */
public java.lang.String $javassist_read_tftpIPAddress(){
	java.lang.String result = this.tftpIPAddress;
	    if (getFieldHandler() == null) return result;
	    return (java.lang.String) getFieldHandler().readObject(this, TFTPIPADDRESS, result);
}
/**
 * With a handler installed, the field takes whatever writeObject returns for the old and new
 * values, which need not be value itself.
 */
public void $javassist_write_tftpIPAddress(java.lang.String value){
    if (getFieldHandler() == null) {
        this.tftpIPAddress =  value;
    } else {
        this.tftpIPAddress = (java.lang.String) getFieldHandler().writeObject(this, TFTPIPADDRESS,this.tftpIPAddress, value);
    }
}
/** The tftpIPAddress */
private java.lang.String tftpIPAddress;


/**
 * Uses the literal field name MGCPGatewayHelper as the handler key, matching the field declared at
 * the top of the class.
 */
public com.cisco.cp.engine.datamodel.CounterPointObjectHelper $javassist_read_MGCPGatewayHelper(){
	com.cisco.cp.engine.datamodel.CounterPointObjectHelper result = this.MGCPGatewayHelper;
	if (getFieldHandler() == null) return result;
	return (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) getFieldHandler().readObject(this, "MGCPGatewayHelper", result);
}
public void $javassist_write_MGCPGatewayHelper(com.cisco.cp.engine.datamodel.CounterPointObjectHelper value){
if (getFieldHandler() == null) {
this.MGCPGatewayHelper = value;
} else {
this.MGCPGatewayHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) getFieldHandler().writeObject(this, "MGCPGatewayHelper", this.MGCPGatewayHelper, value);
}
}
/******************************************
* FieldHandled implementation ends
* 
********************************************/

}
