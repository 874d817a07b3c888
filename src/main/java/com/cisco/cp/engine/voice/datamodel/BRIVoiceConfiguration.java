package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * BRI VoiceConfig by type
 */
public class BRIVoiceConfiguration extends VoiceConfiguration {

	
	/**
	 * Companding type codes stored in compandingType.
	 */
	public static final int U_LAW_COMPANDING_TYPE = 0;
	public static final int A_LAW_COMPANDING_TYPE = 1;

	
	/**
	 * Switch type codes stored in switchType. There are no constants for 5 or 6.
	 */
	public static final int BASIC_1TR6 = 0;
	public static final int BASIC_5ESS = 1;
	public static final int BASIC_DMS100 = 2;
	public static final int BASIC_NET3 = 3;
	public static final int BASIC_NI = 4;
	public static final int BASIC_QSIG = 7;
	public static final int BASIC_TS013 = 8;
	public static final int NTT = 9;
	public static final int VN3 = 10;
	
	public static final String SWITCHTYPE = "switchType";
	public static final String COMPANDINGTYPE = "compandingType";
	
	// values
	private int switchType;
	/**
	 * With no explicit constructor, both ints start at 0. That makes a new object BASIC_1TR6 with
	 * U_LAW companding, and no change is recorded for those values.
	 */
	private int compandingType;
	
	/**
	 * @return Returns the switchType.
	 */
	public int getSwitchType() {
		return this.switchType;
	}
	/**
	 * @param switchType The switchType to set.
	 */
	public void setSwitchType(int switchType) {
		//Add to change set associated with this object.
		getHelper().setAttribute(ATTRIBUTE.SWITCHTYPE.ordinal(), switchType);
		// This must stay after setAttribute so the helper can still read the old value through
		// getSwitchType.
		this.switchType = switchType;
	}
	/**
	 * @return Returns the compandingType.
	 */
	public int getCompandingType() {
		return this.compandingType;
	}
	/**
	 * @param compandingType The compandingType to set.
	 */
	public void setCompandingType(int compandingType) {
		//Add to change set associated with this object.
		getHelper().setAttribute(ATTRIBUTE.COMPANDINGTYPE.ordinal(), compandingType);
		this.compandingType = compandingType;
	}
	


	/**
	 * Compares switch type and companding type, then the hash codes.
	 *
	 * @param o The Object to be compared.
	 * @return true if the objects are equal.
	 */
	public boolean equals(Object o) {

        if (this == o) {
			return true;
        }

        //The passed object must be of same type and non null
        if (o == null
				|| getClass() != o.getClass()) {
            return false;
        }

        BRIVoiceConfiguration rhs = (BRIVoiceConfiguration) o;
        
    	// Both fields are ints, so no null handling is needed.
    	if (this.switchType != rhs.switchType)
			return false;

    	if (this.compandingType != rhs.compandingType)
			return false;


        // The hash includes super.hashCode, so matching field values alone do not make two objects
        // equal.
        return (this.hashCode() == o.hashCode());
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();

        result = PRIME * result + this.switchType;
        result = PRIME * result + this.compandingType;

        return result;
    }
    /**
     * Clears the changeset hierarchy for the object.
     * Only calls super.
     *
     */
    protected void clearAllChangeset() {
    	BridgeCounterPointObject bridge = null;

        // This class holds no associations, so only the inherited changesets are cleared.
        super.clearAllChangeset();
    }
   
    //Attribute list
    public enum ATTRIBUTE {SWITCHTYPE, COMPANDINGTYPE};    

    private transient CounterPointObjectHelper BRIVoiceConfigurationHelper;
    /**
     * BRIVoiceConfigurationHelper is looked up by name at runtime. It must exist with a public
     * constructor taking BRIVoiceConfiguration, or the first setter call throws a
     * RuntimeException.
     */
    private CounterPointObjectHelper getHelper() {
    	if ( this.BRIVoiceConfigurationHelper == null){
    		String hClass = "com.cisco.cp.engine.voice.datamodel.BRIVoiceConfigurationHelper";
    		Object temp = null;
    		try{
    			temp = Class.forName(hClass).getConstructor(BRIVoiceConfiguration.class).newInstance(this);
    		}catch(InstantiationException e){
    		}catch(IllegalAccessException e){
    		}catch(ClassNotFoundException e){
    		}catch(IllegalArgumentException e){
    			e.printStackTrace();
    		}catch(SecurityException e){
    			e.printStackTrace();
    		}catch(InvocationTargetException e){
    			e.printStackTrace();
    		}catch(NoSuchMethodException e){
    			e.printStackTrace();
    		}
    		if ( temp instanceof CounterPointObjectHelper)
    			this.BRIVoiceConfigurationHelper = (CounterPointObjectHelper)temp;
    		else
    			throw new RuntimeException("Could not find class " + hClass);
    	}
    	return this.BRIVoiceConfigurationHelper;
    }

}
