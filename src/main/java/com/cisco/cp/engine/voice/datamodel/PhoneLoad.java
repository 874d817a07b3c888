/*
 * Holds one phone firmware load as a persistent data-model object: a phone type, a load name, a
 * reset flag and an integer firmware type. Every field is read and written through its
 * $javassist_read_/$javassist_write_ pair, which touches the field directly when no FieldHandler
 * is set and otherwise lets the handler supply the value returned or stored. Public setters first
 * pass the new value to a lazily built PhoneLoadHelper through setAttribute, keyed by an ATTRIBUTE
 * ordinal, and only then write the field. The constructors call the write accessors directly, so
 * their initial values never reach the helper.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;

public class PhoneLoad extends ManagedResource implements FieldHandled {

	/**
	 * The int codes below are what firmwareType holds; the strings give the matching protocol
	 * names.
	 */
	public static final String SIP = "SIP";
	public static final String SCCP = "SCCP";
	public static final int SIP_TYPE = 1;
	public static final int SCCP_TYPE = 0;
	
	/**
	 * Starts with reset false and firmwareType SCCP_TYPE (0), while phoneType and loadName stay
	 * null.
	 */
	public PhoneLoad()
	{
		$javassist_write_reset(false);
		$javassist_write_firmwareType(SCCP_TYPE);
	}
	
	/**
	 * Same defaults as the no-argument constructor, plus the given phone type.
	 */
	public PhoneLoad( String phoneType )
	{
		$javassist_write_reset(false);
		$javassist_write_firmwareType(SCCP_TYPE);
		$javassist_write_phoneType( phoneType );
	}
	
	private String phoneType;
	
	private String loadName;
	private boolean reset;
	private int firmwareType;
	

    public String getPhoneType() { return $javassist_read_phoneType(); }
    /**
     * The helper must run before the write, because it reads the current value back through
     * getPhoneType as the old value; swapping the two steps would make old and new equal, so no
     * change would be recorded.
     */
    public void setPhoneType(String newVal) { getHelper().setAttribute(ATTRIBUTE.PHONETYPE.ordinal(), newVal); $javassist_write_phoneType(newVal); }
	/**
	 * Besides naming the attribute, this string is the field name passed to the FieldHandler by
	 * the phoneType accessors.
	 */
	public static final String PHONETYPE = "phoneType";

    public String getLoadName() { return $javassist_read_loadName(); }
    public void setLoadName(String newVal) { getHelper().setAttribute(ATTRIBUTE.LOADNAME.ordinal(), newVal); $javassist_write_loadName(newVal); }
	public static final String LOADNAME = "loadName";

    public boolean isReset() { return $javassist_read_reset(); }
    /**
     * The boolean is autoboxed to Boolean on its way into setAttribute.
     */
    public void setReset(boolean newVal) { getHelper().setAttribute(ATTRIBUTE.RESET.ordinal(), newVal); $javassist_write_reset(newVal); }
	public static final String RESET = "reset";
	
    public int getFirmwareType() { return $javassist_read_firmwareType(); }
    /**
     * For example, setFirmwareType(SIP_TYPE) on a new load gives the helper old value 0 and new
     * value 1 under key FIRMWARETYPE.ordinal(), which is 3.
     */
    public void setFirmwareType(int newVal) { getHelper().setAttribute(ATTRIBUTE.FIRMWARETYPE.ordinal(), newVal); $javassist_write_firmwareType(newVal); }
	public static final String FIRMWARETYPE = "firmwareType";

	@Override
	public boolean equals(Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final PhoneLoad rhs = (PhoneLoad) obj;
	
		// Null-safe comparison: two null phone types match, while null against non-null does not.
		if ($javassist_read_phoneType() == null) {
			if (rhs.$javassist_read_phoneType() != null) {
				return false;
			}
		} else if (!$javassist_read_phoneType().equals(rhs.$javassist_read_phoneType())) { return false; }
		if ($javassist_read_loadName() == null) {
			if (rhs.$javassist_read_loadName() != null) {
				return false;
			}
		} else if (!$javassist_read_loadName().equals(rhs.$javassist_read_loadName())) { return false; }
		if ($javassist_read_reset() != rhs.$javassist_read_reset()) {
			return false;
		}		if ($javassist_read_firmwareType() != rhs.$javassist_read_firmwareType()) {
			return false;
		}	
		// Even when all four fields match, equality also needs matching hash codes, and hashCode
		// folds in super.hashCode().
		return this.hashCode() == obj.hashCode();

	}
	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Starts from the superclass hash and folds in each field with the multiplier 31. With a
		// superclass hash h, both strings null, reset false and firmwareType 0, the result is
		// ((h*31)*31*31 + 1237)*31.
		int result = super.hashCode();
		result = PRIME * result + (($javassist_read_phoneType() == null) ? 0 : $javassist_read_phoneType().hashCode());
		result = PRIME * result + (($javassist_read_loadName() == null) ? 0 : $javassist_read_loadName().hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = PRIME * result + ($javassist_read_reset() ? 1231 : 1237);
		result = PRIME * result + $javassist_read_firmwareType();
		return result;
	}


	/**
	 * Built on the first setter call by getHelper and not serialized, because the field is
	 * transient.
	 */
	private transient CounterPointObjectHelper PhoneLoadHelper;


	@Override
	protected void clearAllChangeset(){
		BridgeCounterPointObject bridge = null ;
		super.clearAllChangeset();
	}

	
	/**
	 * Looks up the helper class by name and calls its constructor that takes a PhoneLoad, passing
	 * this object. Any reflective failure leaves obj null, so the check below throws a
	 * RuntimeException instead of returning null. Later calls reuse the stored helper.
	 */
	private CounterPointObjectHelper getHelper() {
		if ( $javassist_read_PhoneLoadHelper() == null ) {
			final String helperName = "com.cisco.cp.engine.voice.datamodel.PhoneLoadHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(
						new Class[] { PhoneLoad.class }).newInstance(this);
			}
			catch (InstantiationException e) {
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

			if ( !(obj instanceof CounterPointObjectHelper) )
				throw new RuntimeException("Could not find class " + helperName);

			$javassist_write_PhoneLoadHelper( (CounterPointObjectHelper) obj );
		}

		return $javassist_read_PhoneLoadHelper();
	}

	
	/**
	 * The ordinals 0 to 3 of these constants are the attrKey values that
	 * PhoneLoadHelper.setAttribute matches on, so reordering or inserting constants changes the
	 * keys.
	 */
	public static enum ATTRIBUTE implements org.hibernate.bytecode.javassist.FieldHandled {	
				PHONETYPE, LOADNAME, RESET, FIRMWARETYPE;
            
    	private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
    	@Override public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() { return fieldHandler; }
    	@Override public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler fieldHandler) { this.fieldHandler = fieldHandler; }
	};


    private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
    @Override public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() { return fieldHandler; }
    @Override public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler fieldHandler) { this.fieldHandler = fieldHandler; }

    /**
     * With no handler, returns the field as is; otherwise the handler gets the current value and
     * its result is returned.
     */
    public String $javassist_read_phoneType() 
    { 
		final String retValue = phoneType;
		if(this.getFieldHandler() == null) { return retValue; } 
		else { 
			return (String) this.getFieldHandler().readObject(this, PHONETYPE, retValue); 
		} 
	}
    /**
     * With a handler set, the handler receives both the old and the new value, and whatever it
     * returns is what gets stored.
     */
    public void $javassist_write_phoneType(String newVal) 
    {
		if(this.getFieldHandler() == null) 
		{ 		
			this.phoneType = newVal;
		} 
		else { 
			this.phoneType = (String) this.getFieldHandler().writeObject(this, PHONETYPE, this.phoneType, newVal); 
		} 
	}
    public String $javassist_read_loadName() 
    { 
		final String retValue = loadName;
		if(this.getFieldHandler() == null) { return retValue; } 
		else { 
			return (String) this.getFieldHandler().readObject(this, LOADNAME, retValue); 
		} 
	}
    public void $javassist_write_loadName(String newVal) 
    {
		if(this.getFieldHandler() == null) 
		{ 		
			this.loadName = newVal;
		} 
		else { 
			this.loadName = (String) this.getFieldHandler().writeObject(this, LOADNAME, this.loadName, newVal); 
		} 
	}
    /**
     * The primitive fields use the handler's readBoolean/readInt variants instead of readObject,
     * so no boxing happens on this path.
     */
    public boolean $javassist_read_reset() 
    { 
		final boolean retValue = reset;
		if(this.getFieldHandler() == null) { return retValue; } 
		else { 
			return this.getFieldHandler().readBoolean(this, RESET, retValue); 
		} 
	}
    public void $javassist_write_reset(boolean newVal) 
    {
		if(this.getFieldHandler() == null) 
		{ 		
			this.reset = newVal;
		} 
		else { 
			this.reset = this.getFieldHandler().writeBoolean(this, RESET, this.reset, newVal); 
		} 
	}
    public int $javassist_read_firmwareType() 
    { 
		final int retValue = firmwareType;
		if(this.getFieldHandler() == null) { return retValue; } 
		else { 
			return this.getFieldHandler().readInt(this, FIRMWARETYPE, retValue); 
		} 
	}
    public void $javassist_write_firmwareType(int newVal) 
    {
		if(this.getFieldHandler() == null) 
		{ 		
			this.firmwareType = newVal;
		} 
		else { 
			this.firmwareType = this.getFieldHandler().writeInt(this, FIRMWARETYPE, this.firmwareType, newVal); 
		} 
	}
    /**
     * The helper field uses the literal name "PhoneLoadHelper" as its handler key, since no
     * constant exists for it.
     */
    public CounterPointObjectHelper $javassist_read_PhoneLoadHelper() 
    { 
		final CounterPointObjectHelper retValue = PhoneLoadHelper;
		if(this.getFieldHandler() == null) { return retValue; } 
		else { 
			return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "PhoneLoadHelper", retValue); 
		} 
	}
    public void $javassist_write_PhoneLoadHelper(CounterPointObjectHelper newVal) 
    {
		if(this.getFieldHandler() == null) 
		{ 		
			this.PhoneLoadHelper = newVal;
		} 
		else { 
			this.PhoneLoadHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "PhoneLoadHelper", this.PhoneLoadHelper, newVal); 
		} 
	}
    
}
