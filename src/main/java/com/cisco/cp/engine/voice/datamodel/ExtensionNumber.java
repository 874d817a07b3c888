/*
 * Holds one extension number string and an int type code, and reports each change to a helper
 * before storing it, so the helper can still read the old value. The helper is created lazily by
 * reflection on first use and is not serialized. Equality and hashing both combine the number, the
 * type and the parent class's hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Extension Number contains the one Extension number that a particular extension has.
 */
public class ExtensionNumber extends CounterPointObject	{
	
	
	// Field lengths
	public static final int EXTENSION_NUMBER_MIN_LENGTH = 0;
	public static final int EXTENSION_NUMBER_MAX_LENGTH = 15;
	public static final int CALL_FWD_MAX_LENGTH = 24;

	/**
	 * Default type code, assigned to numberType when the empty constructor is used.
	 */
	public static final int EPHONE_DN_NUMBER = 0;
	
	// Number types
	public static final int LOCAL_NUMBER = 1;
	public static final int E164_NUMBER = 2;
	
	public static final int CALL_FORWARD_NUMBER = 3;
	public static final int PILOT_NUMBER = 4;
	public static final int INTERCOM_NUMBER = 5;
	public static final int CALL_CONFERENCE_EXTENSION = 6;
	public static final int WHISPER_NUMBER = 7;
	
	//Fields
	public static final String NUMBER = "number";
	public static final String NUMBERTYPE = "numberType";
	
	private String number; // this is the directory number or the string in the access code that represents the extension line number
	
    private int numberType = EPHONE_DN_NUMBER;
     
    /**
     * Transient, so it is not serialized; after deserialization getHelper builds a new one on the
     * next setter call.
     */
    private transient CounterPointObjectHelper ExtensionNumberHelper;
	/**
	 * Ordinals act as the helper's attribute keys: NUMBER is 0 and NUMBERTYPE is 1.
	 */
	public enum ATTRIBUTE { NUMBER, NUMBERTYPE };
	
	/**
	 * Empty Constructor.
	 */
	public ExtensionNumber()
	{}
	
	/**
	 * Construct the Extension number given the number and the numbertype.
	 * @param number
	 * @param numberType
	 */
	public ExtensionNumber(String number, int numberType) {
		// Assigns fields directly without going through the helper, so construction records no
		// change.
		this.number = number;
		this.numberType = numberType;
	}
	
    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        // The helper call must come before the assignment, because the helper reads the current
        // number as the old value.
        getHelper().setAttribute(ATTRIBUTE.NUMBER.ordinal(), number);
        this.number = number;
    }
    
    public int getNumberType() {
        return this.numberType;
    }
    

    public void setNumberType(int numberType) {
        getHelper().setAttribute(ATTRIBUTE.NUMBERTYPE.ordinal(), numberType);
        this.numberType = numberType;
    }
    
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
      
        if (this == obj) {
          
            return true;
        }
        
        if (obj == null) {
          
            return false;
        }
        
        if (getClass() != obj.getClass()) {
          
            return false;
        }
        
        final ExtensionNumber rhs = (ExtensionNumber) obj;
        
        // Null-safe comparison: two objects whose numbers are both null pass this check.
        if (number == null) {
          
            if (rhs.number != null) {
              
                return false;
            }
        }
        else if (! number.equals(rhs.number)) {
          
            return false;
        }
        if(numberType != rhs.numberType)
        {
        	return false;
        }
        
        // Because hashCode folds in super.hashCode(), two objects with the same number and type
        // are equal only if their parent hashes also match.
        return hashCode() == obj.hashCode();
    }
        
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
      
        final int PRIME = 31;
		// result = 31 * (31 * parentHash + numberHash) + numberType; for example, a null number
		// with type 1 gives 961 * parentHash + 1.
		int result = super.hashCode();
        result = PRIME * result + ((number == null) ? 0 : number.hashCode());
        result = PRIME * result + numberType;
        return result;
    }
    
    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
     */
    @Override
	protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge= null;
        
        super.clearAllChangeset();      
    }
    
    /**
     * Creates the helper on first use, loading its class by name and calling its public
     * constructor that takes an ExtensionNumber, with this object as the argument.
     */
    private CounterPointObjectHelper getHelper() {    	
    	if(ExtensionNumberHelper == null) {
    		 String helperName = "com.cisco.cp.engine.voice.datamodel.ExtensionNumberHelper";    		 
     		 Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(ExtensionNumber.class).newInstance(this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			}
			 catch (IllegalArgumentException e) {
					e.printStackTrace();
				} 
				catch (SecurityException e) {
					e.printStackTrace();
				} 
			catch (InvocationTargetException e) {
				e.printStackTrace();
			} 
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// If any of the exceptions above was caught, obj is still null, so this check fails
			// and a RuntimeException is thrown; a setter therefore never continues without a
			// helper.
			if(obj instanceof CounterPointObjectHelper)
    			ExtensionNumberHelper = (CounterPointObjectHelper)obj;
    		else
    			throw new RuntimeException("Could not find class " + helperName);
    	}
    	return ExtensionNumberHelper;
    }
}
