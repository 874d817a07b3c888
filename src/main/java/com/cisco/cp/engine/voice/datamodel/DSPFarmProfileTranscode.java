/*
 * Extends DSPFarmProfile with one universal flag. setUniversal passes the new flag to a helper
 * before storing it. The helper class is looked up by name through reflection on first use. equals
 * and hashCode fold the flag into the superclass results.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DSPFarmProfileTranscode extends DSPFarmProfile
{
	/** 
	 * Attribute keys; the ordinals are passed to the helper.
	 */
	public enum ATTRIBUTE
	{
		/**
		 * Declaration order fixes the int keys passed to the helper: TAG is 0 and UNIVERSAL is 11.
		 * Inside this class, ATTRIBUTE means this nested enum, which hides the superclass's enum
		 * of the same name.
		 */
		TAG,
		TYPE,
		CODECTYPE,
		MAXSESSIONS,
		ENABLEDSPFARMPROFILE,
		ACTIVATESCCPAPPLICATION,
		PROFILENAME,
		DESCRIPTION,
		SECURITY,
		CALLMANAGERSERVERGROUP,
		SCCPDSPFARM,
		UNIVERSAL
	};
	public static final String UNIVERSAL = "universal";
	
	private boolean universal;
	
	/**
	 */
	public DSPFarmProfileTranscode()
	{
		super();
		universal = false;
	}
	
	/**
	 * @return boolean the universal 
	 */
	public boolean isUniversal() 
	{
		return universal;
	}

	/**
	 * @param universal the universal to set
	 */
	public void setUniversal(boolean universal) 
	{
		// The helper is called before the field changes, so any helper that reads the current
		// value, as DSPFarmProfileHelper does through getters, still sees the old flag.
		getHelper().setAttribute( ATTRIBUTE.UNIVERSAL.ordinal(), universal );
		this.universal = universal;
	}

	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class must match, so a subclass instance is never equal to a
		// DSPFarmProfileTranscode.
		if (getClass() != obj.getClass())
			return false;
		final DSPFarmProfileTranscode rhs = (DSPFarmProfileTranscode) obj;
		if (universal != rhs.universal)
			return false;
	
		// Once the flags match, the result is whatever the superclass equality decides.
		if (super.equals(obj)) return true;
		
		return false;
	}

	/**
	 * @return int
	 */
	public int hashCode() 
	{
		final int PRIME = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode uses, which keeps the hash in step with
		// equals. For example, with a superclass hash h and universal true, the result is 31*h +
		// 1231.
		result = PRIME * result + (universal ? 1231 : 1237);
		return result;
	}
	
	@Override
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	/**
	 * Being transient, the helper is not serialized. After deserialization it is null and is
	 * rebuilt by the next getHelper call.
	 */
	private transient CounterPointObjectHelper DSPFarmProfileTranscodeHelper;
	// Lazily instantiates the helper class by name via reflection.
	private CounterPointObjectHelper getHelper() 
	{
		if ( DSPFarmProfileTranscodeHelper == null )
		{
			String helperName = "com.cisco.cp.engine.voice.datamodel.DSPFarmProfileTranscodeHelper";
			Object obj = null;
			try 
			{
				Class helperClass = Class.forName(helperName);
				// The helper class must have a public constructor that takes exactly a
				// DSPFarmProfileTranscode.
				Constructor helperConstructor = helperClass.getConstructor(new Class[] {DSPFarmProfileTranscode.class});
				obj = helperConstructor.newInstance(this);
			}
			catch (InstantiationException e) { }
			catch (IllegalAccessException e) { }
			catch (ClassNotFoundException e) { }
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// If any exception above was caught, obj stays null and instanceof is false. Every
			// failure therefore ends in this RuntimeException, even when the class was found.
			if ( ! ( obj instanceof CounterPointObjectHelper ) )
				throw new RuntimeException("Could not find class " + helperName);
			DSPFarmProfileTranscodeHelper = (CounterPointObjectHelper) obj;
		}
		return DSPFarmProfileTranscodeHelper;
	}
	
}
