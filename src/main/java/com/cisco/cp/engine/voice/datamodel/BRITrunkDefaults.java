package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * This class represents "Default" Trunk Configuration.
 */
public class BRITrunkDefaults extends DefaultTrunkConfiguration {
	
	public static final String SWITCHTYPE = "switchType";
	public static final String LAYER1EMULATION = "layer1Emulation";
	public static final String CONUMBER = "coNumber";
	public static final String OVERLAPRECEIVING = "overlapReceiving";
	
	// values
	private String switchType;
	private int layer1Emulation;
	private String coNumber;
	
	// associations
	private OverlapReceiving overlapReceiving;


	public BRITrunkDefaults() {
		super();
		// The default switch type is element 4 of BRIPhysicalPortConfig.switchTypeArray. Defaults
		// are assigned directly rather than through the setters, so constructing an object records
		// nothing in its changeset.
		this.switchType = new String(BRIPhysicalPortConfig.switchTypeArray[4]);
		this.layer1Emulation = 2;
	}
	
	public String getSwitchType() {
		return this.switchType;
	}
	public void setSwitchType(String switchType) {
		//Add to change set associated with this object.
		getHelper().setAttribute(BRITrunkDefaults.ATTRIBUTE.SWITCHTYPE.ordinal(), switchType);
		// This must stay after setAttribute, because the helper reads the old value through
		// getSwitchType. If the order were swapped, old and new would match and no change would be
		// recorded.
		this.switchType = switchType;
	}
	public int getLayer1Emulation() {
		return this.layer1Emulation;
	}
	public void setLayer1Emulation(int layer1Emulation) {
		//Add to change set associated with this object.
		getHelper().setAttribute(BRITrunkDefaults.ATTRIBUTE.LAYER1EMULATION.ordinal(), layer1Emulation);
		this.layer1Emulation = layer1Emulation;
	}
	public String getCoNumber() {
		return this.coNumber;
	}
	public void setCoNumber(String coNumber) {
		//Add to change set associated with this object.
		getHelper().setAttribute(BRITrunkDefaults.ATTRIBUTE.CONUMBER.ordinal(), coNumber);
		this.coNumber = coNumber;
	}
	
	public OverlapReceiving getOverlapReceiving() {
		return this.overlapReceiving;
	}
	
    /**
     * Associates a overlapreceiving to this object and records
     * the change in the changeset.
     *
     * @param overlapReceiving
     */
    public void associateOverlapReceiving(OverlapReceiving overlapReceiving) {
        // A null argument is ignored, so this cannot clear the association. Use
        // dissociateOverlapReceiving for that.
        if (overlapReceiving != null) {
            getHelper().addToCollection(BRITrunkDefaults.ATTRIBUTE.OVERLAPRECEIVING.ordinal(), overlapReceiving);
            this.overlapReceiving = overlapReceiving;
        }
    }
    
    /**
     * Removes the overlapreceiving object that is associated with
     * this object.
     */
    public void dissociateOverlapReceiving() {
        // Does nothing when nothing is associated, so no DELETE is recorded for an empty
        // association.
        if (this.overlapReceiving != null) {
        	getHelper().removeFromCollection(BRITrunkDefaults.ATTRIBUTE.OVERLAPRECEIVING.ordinal(), this.overlapReceiving);
            this.overlapReceiving = null;
        }
    }
	
	
    /**
	 * Compares switch type, layer 1 emulation and CO number,
	 * then the hash codes.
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

        BRITrunkDefaults rhs = (BRITrunkDefaults) o;
        
        if (this.switchType == null) {
            if (rhs.switchType != null) {
            	return false;
            }
        }
		else if (!switchType.equals(rhs.switchType)) {
            return false;
        }
        
        if (this.layer1Emulation != rhs.layer1Emulation) {
        	return false;
        }
        
        if (this.coNumber == null) {
            if (rhs.coNumber != null) {
            	return false;
            }
        }
		else if (!coNumber.equals(rhs.coNumber)) {
            return false;
        }

        // The hash includes super.hashCode, so two objects that match on all three fields are
        // still unequal if their inherited state hashes differently.
        return (this.hashCode() == o.hashCode());
    }

    public int hashCode() {
        final int PRIME = 31;
        // Inherited state is folded in first. Each field then shifts the result by 31, and a null
        // string counts as 0.
        int result = super.hashCode();

        result = PRIME * result + ((this.switchType == null) ? 0 : this.switchType.hashCode());
        result = PRIME * result + this.layer1Emulation;
        result = PRIME * result + ((this.coNumber == null) ? 0 : this.coNumber.hashCode());

        return result;
    }
    
    /**
     * Clears the changeset hierarchy for the object,
     * including the associated overlapreceiving.
     *
     */
    protected void clearAllChangeset() {
    	BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();

        // The associated overlapReceiving has its own changeset, which is cleared through a bridge
        // so no pending change is left below this object.
        if(this.overlapReceiving != null) {
    		bridge = new BridgeCounterPointObject(this.overlapReceiving);
    		bridge.clearAllChangeset();
    	}
    }
    
    //Attribute list
    public enum ATTRIBUTE {SWITCHTYPE, LAYER1EMULATION, CONUMBER, OVERLAPRECEIVING};    

    private transient CounterPointObjectHelper BRITrunkDefaultsHelper;
    /**
     * The helper is created lazily by reflection. Being transient, it is null after
     * deserialization and is rebuilt on first use. Any reflection failure leaves temp null and
     * ends in a RuntimeException.
     */
    private CounterPointObjectHelper getHelper() {
    	if ( this.BRITrunkDefaultsHelper == null){
    		String hClass = "com.cisco.cp.engine.voice.datamodel.BRITrunkDefaultsHelper";
    		Object temp = null;
    		try{
    			temp = Class.forName(hClass).getConstructor(BRITrunkDefaults.class).newInstance(this);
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
    			this.BRITrunkDefaultsHelper = (CounterPointObjectHelper)temp;
    		else
    			throw new RuntimeException("Could not find class " + hClass);
    	}
    	return this.BRITrunkDefaultsHelper;
    }

}
