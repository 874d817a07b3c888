/*
 * Identifies an interface by six integer coordinates fixed at construction, plus two string
 * attributes that can change later. Only the two strings have setters. Each setter reports to a
 * helper, loaded by reflection and bound to this object, before storing the new value, using
 * ATTRIBUTE ordinals as keys. Equality compares all eight fields and then the hash, which also
 * folds in the superclass hash.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class InterfaceID extends CounterPointObject {

    //Invalid value for type
    public static final int IFID_INVALID_TYPE = 0;
    //Illegal value for Module slot as this can be 0 as well
    public static final int IFID_INVALID_LOCATION = -1;
    //Illegal value for channel as this can be 0 as well.
    public static final int IFID_INVALID_CHANNEL = -1;
    //Illegal value for subIfID.
    public static final int IFID_INVALID_SUBIF = 0;
    public static final String KEY_IMA = "IMA";

	/**
	 * Name constants, one per field, listed in the same order as the ATTRIBUTE enum.
	 */
	public static final String TYPE = "type";
	
	public static final String SLOT = "slot";
	
	public static final String MODULESLOT = "moduleSlot";

	public static final String PORT = "port";

	public static final String CHANNEL = "channel";

	public static final String SUBIFID = "subIfID";

	public static final String IMAVAL = "imaVal";

	public static final String UNSUPPORTED = "unsupported";

	/**
	 * The six int coordinates have no setters, so only the six-argument constructor assigns them
	 * and they never produce change entries. The default constructor leaves them at 0.
	 */
	private int type;

	private int slot;

	private int moduleSlot;

	private int port;

	private int channel;

	private int subIfID;

	private String imaVal;
	
	private String unsupported;


	/**
	 * Transient helper cache; it is null until getHelper first runs and null again after
	 * deserialization.
	 */
	private transient CounterPointObjectHelper InterfaceIDHelper;

	public InterfaceID() {
	}

	/**
	 * Assigns the fields directly without the helper, so building an ID records no changes.
	 */
	public InterfaceID(int type, int slot, int moduleSlot, int port, int channel, int subIfID)
	{
		this.type = type;
		this.slot = slot;
		this.moduleSlot = moduleSlot;
		this.port = port;
		this.channel = channel;
		this.subIfID = subIfID;
	}
	
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the slot
	 */
	public int getSlot() {
		return slot;
	}

	/**
	 * @return the moduleSlot
	 */
	public int getModuleSlot() {
		return moduleSlot;
	}

	/**
	 * @return the port
	 */
	public int getPort()  {
		return port;
	}

	/**
	 * @return the channel
	 */
	public int getChannel()  {
		return channel;
	}

	/**
	 * @return the subIfID
	 */
	public int getSubIfID() {
		return subIfID;
	}

	/**
	 * @return the imaVal
	 */
	public String getImaVal() {
		return imaVal;
	}

	public void setImaVal(String imaVal) {
		// Called before the assignment, so the helper still sees the previous imaVal on this
		// object.
		this.getHelper().setAttribute(ATTRIBUTE.IMAVAL.ordinal(), imaVal);
		this.imaVal = imaVal;
	}

	/**
	 * @return the unsupported
	 */
	public String getUnsupported() {
		return unsupported;
	}

	public void setUnsupported(String unsupported) {
		this.getHelper().setAttribute(ATTRIBUTE.UNSUPPORTED.ordinal(),
				unsupported);
		this.unsupported = unsupported;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final InterfaceID rhs = (InterfaceID) obj;

		// The int coordinates are compared first. The strings follow, with null treated as equal
		// only to null.
		if(this.type != rhs.type)
			return false;
		
		if(this.slot != rhs.slot)
			return false;
		
		if(this.moduleSlot != rhs.moduleSlot)
			return false;
		
		if(this.port != rhs.port)
			return false;
		
		if(this.channel != rhs.channel)
			return false;
		
		if(this.subIfID != rhs.subIfID)
			return false;
		
		if (imaVal == null) {
			if (rhs.imaVal != null)
				return false;
		} else if (!imaVal.equals(rhs.imaVal))
			return false;
		if (unsupported == null) {
			if (rhs.unsupported != null)
				return false;
		} else if (!unsupported.equals(rhs.unsupported))
			return false;
		
		// Reached only when all eight fields match, so the result then depends on the
		// super.hashCode() part of hashCode being equal.
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Each (x==0) ? 0 : x term equals x. For example, with type 1, every other field 0 or
		// null, and s = super.hashCode(), this step gives 31s + 1. The seven later steps each just
		// multiply by 31, so the hash is 31^7 * (31s + 1), with int overflow wrapping.
		result = PRIME * result + ((type==0) ? 0 : type);
		result = PRIME * result + ((slot==0) ? 0 : slot);
		result = PRIME * result + ((moduleSlot==0) ? 0 : moduleSlot);
		result = PRIME * result + ((port==0) ? 0 : port);
		result = PRIME * result + ((channel==0) ? 0 : channel);
		result = PRIME * result + ((subIfID==0) ? 0 : subIfID);
		result = PRIME * result + ((imaVal == null) ? 0 : imaVal.hashCode());
		result = PRIME * result + ((unsupported == null) ? 0 : unsupported.hashCode());
		return result;
	}

	
    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
     */
    @Override
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        // Only ints and strings are held, so there are no child objects to clear and clearing is
        // left wholly to the superclass.
        super.clearAllChangeset();
    }    


	
	/**
	 * Loads the helper class by name once, passing this object to its constructor, and caches the
	 * result. Any caught failure leaves obj null, which becomes a RuntimeException, so callers
	 * never get a null helper.
	 */
	private CounterPointObjectHelper getHelper() {
		if (InterfaceIDHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceIDHelper";
			Object obj = null;
			try {
				Constructor cons;
				cons = Class.forName(helperName).getConstructor(
						InterfaceID.class);
				obj = cons.newInstance(this);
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
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class "
						+ helperName);
			}
			InterfaceIDHelper = (CounterPointObjectHelper) obj;
		}
		return InterfaceIDHelper;
	}

    /**
     * Ordinals are the attribute keys, from TYPE at 0 to UNSUPPORTED at 7. Only IMAVAL and
     * UNSUPPORTED are passed to the helper here, and reordering the constants shifts every key.
     */
    public enum ATTRIBUTE{
    	TYPE,
    	SLOT,
    	MODULESLOT,
    	PORT,
    	CHANNEL,
    	SUBIFID,
    	IMAVAL,
    	UNSUPPORTED;
    }
}
