/*
 * PortPinout is a linked alarm object with a description and three int settings. Each setter
 * reports the change to a helper, keyed by an ATTRIBUTE ordinal, before assigning its field. The
 * helper class is loaded by name on first use. Equality compares all four fields and then the
 * hash, which also includes the superclass hash.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/** 
 * @Title:  PortPinout.java 
 * @Package com.cisco.cp.engine.switching.alarm.datamodel 
 */
public class PortPinout extends CounterPointObject {
    /**
     * The constructor and setTriggerGroupType store any int; nothing here checks the value against
     * these two constants.
     */
    public static final int OPEN_TRIGGERGROUP_TYPE = 1;
    public static final int CLOSED_TRIGGERGROUP_TYPE = 0;
    
    /**
     * Likewise, severityGroupType is stored as given, whether or not it equals one of these three
     * values.
     */
    public static final int MINOR_SEVERITYGROUP_TYPE = 0;
    public static final int MAJOR_SEVERITYGROUP_TYPE = 1;
    public static final int CRITICAL_SEVERITYGROUP_TYPE = 2;
    
	/**
	 * Field-name strings, one for each ATTRIBUTE entry.
	 */
	public static final String DESCRIPTION = "description";
	public static final String TRIGGERGROUPTYPE = "triggerGroupType";
	public static final String SEVERITYGROUPTYPE = "severityGroupType";
	public static final String CONTACTNUMBER = "contactNumber";

	private String description;
	private int triggerGroupType;
	private int severityGroupType;
	private int contactNumber;
	/**
	 * Transient, so it is null after construction or Java deserialization until getHelper fills
	 * it.
	 */
	private transient CounterPointObjectHelper PortPinoutHelper;
	
	/**
	 * Ordinals 0 to 3 are the int keys passed to the helper's setAttribute. Reordering the entries
	 * changes which key each setter sends.
	 */
	public enum ATTRIBUTE
	{
		DESCRIPTION,
		TRIGGERGROUPTYPE,
		SEVERITYGROUPTYPE,
		CONTACTNUMBER
	};
	
	public PortPinout() {
	}

	/**
	 * Assigns the fields directly without the helper, so construction records no change.
	 */
	public PortPinout(String description, int triggerGroupType, 
			int severityGroupType, int contactNumber) {
		this.description = description;
		this.triggerGroupType = triggerGroupType;
		this.severityGroupType = severityGroupType;
		this.contactNumber = contactNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		// The helper runs while the field still holds the old value, so it sees the object before
		// the change. The int setters below autobox their argument to Integer for setAttribute.
		getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
		this.description = description;
	}

	public int getTriggerGroupType() {
		return triggerGroupType;
	}

	public void setTriggerGroupType(int triggerGroupType) {
		getHelper().setAttribute(ATTRIBUTE.TRIGGERGROUPTYPE.ordinal(), triggerGroupType);
		this.triggerGroupType = triggerGroupType;
	}

	public int getSeverityGroupType() {
		return severityGroupType;
	}

	public void setSeverityGroupType(int severityGroupType) {
		getHelper().setAttribute(ATTRIBUTE.SEVERITYGROUPTYPE.ordinal(), severityGroupType);
		this.severityGroupType = severityGroupType;
	}

	public int getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(int contactNumber) {
		getHelper().setAttribute(ATTRIBUTE.CONTACTNUMBER.ordinal(), contactNumber);
		this.contactNumber = contactNumber;
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final PortPinout rhs = (PortPinout) obj;
		// Two null descriptions count as equal; a null description against a non-null one does
		// not.
		if (description == null) {
			if (rhs.description != null)
				return false;
		} else if (!description.equals(rhs.description))
			return false;
		if (triggerGroupType != rhs.triggerGroupType)
			return false;
		if (severityGroupType != rhs.severityGroupType)
			return false;
		if (contactNumber != rhs.contactNumber)
			return false;
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Worked example with description null, trigger 1, severity 2, contact 3 and a super hash
		// h: 31h, then 961h+1, then 29791h+33, ending at 923521h+1026, wrapping on int overflow.
		result = PRIME * result + ((description == null) ? 0 : description.hashCode());
		result = PRIME * result + triggerGroupType;
		result = PRIME * result + severityGroupType;
		result = PRIME * result + contactNumber;
		return result;
	}
	
	/**
	 * There are no linked child objects here, so only the inherited clear runs.
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	// The helper is loaded reflectively by class name on first use.
	private CounterPointObjectHelper getHelper() {
		// Built once and cached; it is rebuilt after deserialization because the field is
		// transient.
		if (PortPinoutHelper == null) {
			String helperName = "com.cisco.cp.engine.switching.alarm.datamodel.PortPinoutHelper";
			Object obj = null;
			try {
				// getConstructor finds only public constructors, so the helper class needs a
				// public constructor taking a PortPinout.
				obj = Class.forName(helperName)
						.getConstructor(PortPinout.class).newInstance(this);
			} catch (InstantiationException e) {
				// reported by the check below
			} catch (IllegalAccessException e) {
				// reported by the check below
			} catch (ClassNotFoundException e) 
			{
				// reported by the check below
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} 
			catch (SecurityException e)
			{
				e.printStackTrace();
			} 
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			} 
			catch (NoSuchMethodException e) 
			{
				e.printStackTrace();
			}
			// Any caught exception leaves obj null. Every failure, whether silent or printed,
			// therefore ends in this RuntimeException, and the field stays null.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			PortPinoutHelper = (CounterPointObjectHelper) obj;
		}
		return PortPinoutHelper;
	}
}
