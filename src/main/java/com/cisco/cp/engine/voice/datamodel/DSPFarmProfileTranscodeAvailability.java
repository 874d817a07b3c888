/*
 * Holds the list of codecs a media resource supports for transcoding, as a ManagedResource.
 * setSupportedCodecs reports the new list to a helper before storing it. The helper is created by
 * name through reflection on first use. equals and hashCode include the list alongside the
 * superclass state.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 *  This class enables transcodes to be registered for a specified codec on a media resource.  
 */
public class DSPFarmProfileTranscodeAvailability extends ManagedResource
{
	/**
	 * SUPPORTEDCODECS is the only key, so the helper always receives ordinal 0.
	 */
	public enum ATTRIBUTE { SUPPORTEDCODECS };
	
	public static final String SUPPORTEDCODECS = "supportedCodecs";

	/** 
	 * The constructor for DSPFarmProfileTranscodeAvailability
	 * @param supportedCodecs
	 */
	public DSPFarmProfileTranscodeAvailability(java.util.List supportedCodecs) 
	{
		this.supportedCodecs = new ArrayList();
		// The caller's list is stored by reference, not copied, so later changes to it show
		// through here. A null argument leaves the field null.
		this.supportedCodecs = supportedCodecs;
	}

	/**
	 * Initialize DSPFarmProfileTranscodeAvailability
	 */
	public DSPFarmProfileTranscodeAvailability() 
	{
		// The no-argument form starts with an empty list, so getSupportedCodecs returns non-null
		// until a null is set.
		super();
		// init collection
		this.supportedCodecs = new ArrayList();
	}

	private java.util.List supportedCodecs;
	/**
	 * @return supportedCodecs
	 */
	public java.util.List getSupportedCodecs() 
	{
		// The stored list itself is returned. Edits made through it bypass setSupportedCodecs and
		// are never reported to the helper.
		return supportedCodecs;
	}
	/**
	 * 
	 * @param supportedCodecs
	 */
	public void setSupportedCodecs( java.util.List supportedCodecs)
	{
		// Same order as setUniversal in DSPFarmProfileTranscode: the helper sees the change while
		// the old list is still in the field.
		getHelper().setAttribute( ATTRIBUTE.SUPPORTEDCODECS.ordinal(), supportedCodecs );
		this.supportedCodecs = supportedCodecs;
	}
	/**
	 * Override java.lang.object.equals 
	 * @param obj
	 * 
	 */
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final DSPFarmProfileTranscodeAvailability rhs = (DSPFarmProfileTranscodeAvailability) obj;
		// Two null lists count as equal. Otherwise List.equals compares elements in order, so [a,
		// b] and [b, a] are unequal.
		if (supportedCodecs == null) {
			if (rhs.supportedCodecs != null)
				return false;
		} else if (!supportedCodecs.equals(rhs.supportedCodecs))
			return false;
	
		// Once the codec lists match, the superclass equality decides.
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
		// A null list contributes 0. For example, with superclass hash h and a list whose hash is
		// c, the result is 31*h + c.
		result = PRIME * result
				+ ((supportedCodecs == null) ? 0 : supportedCodecs.hashCode());
		return result;
	}
	
	@Override
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	/**
	 * Transient, so it is not serialized and is recreated lazily after deserialization.
	 */
	private transient CounterPointObjectHelper DSPFarmProfileTranscodeAvailabilityHelper;
	// Lazily instantiates the helper class by name via reflection.
	private CounterPointObjectHelper getHelper() 
	{
		if ( DSPFarmProfileTranscodeAvailabilityHelper == null )
		{
			String helperName = "com.cisco.cp.engine.voice.datamodel.DSPFarmProfileTranscodeAvailabilityHelper";
			Object obj = null;
			try 
			{
				Class helperClass = Class.forName(helperName);
				// The helper must have a public constructor that takes a
				// DSPFarmProfileTranscodeAvailability.
				Constructor helperConstructor = helperClass.getConstructor(new Class[] {DSPFarmProfileTranscodeAvailability.class});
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
			// Any caught exception leaves obj null, so every failure ends in this
			// RuntimeException.
			if ( ! ( obj instanceof CounterPointObjectHelper ) )
				throw new RuntimeException("Could not find class " + helperName);
			DSPFarmProfileTranscodeAvailabilityHelper = (CounterPointObjectHelper) obj;
		}
		return DSPFarmProfileTranscodeAvailabilityHelper;
	}

}
