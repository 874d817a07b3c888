/*
 * Represents a pickup group, made of a group number and a set of RegularExtension members. Each
 * change is reported to a lazily created helper before it is applied. setGroupNumber passes the
 * GROUPNUMBER ordinal and the value. associate and dissociate report PICKUPGRPEXTNS additions and
 * removals only when membership actually changes, then update the TreeSet. The helper is built by
 * reflection from a fixed class name with this group as the argument, and it is kept in a
 * transient field. Equality and hashing use only the group number and the superclass hash, so
 * members do not affect them.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class represents PickupGroup
 * 
 * 
 */
public class PickupGroup extends ManagedResource
{

	public static final String GROUPNUMBER = "groupNumber";
	public static final String PICKUPGRPEXTNS = "pickupGrpExtns";

	/**
	 * The group number
	 */
	private String groupNumber;

	/**
	 * a Set of multiple Regular Phone Extensions
	 */
	private Set pickupGrpExtns;

	public PickupGroup()
	{
		super();
	}

	/**
	 * Assigns the field directly, so building a group with a number records no change.
	 */
	public PickupGroup(String groupNumber)
	{
		super();
		this.groupNumber = groupNumber;
	}

	public String getGroupNumber()
	{
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber)
	{
		this.getHelper().setAttribute(ATTRIBUTE.GROUPNUMBER.ordinal(),
				groupNumber);
		this.groupNumber = groupNumber;
	}

	/**
	 * Returns the live set, or null before the first associate call; changes made through it
	 * bypass the helper.
	 */
	public Set getPickupGrpExtns()
	{
		return pickupGrpExtns;
	}

	public void associatePickupGrpExtns(RegularExtension regularExtension)
	{
		// The set is created even when the argument is null, so associate(null) leaves an empty
		// set rather than null.
		if (this.pickupGrpExtns == null)
		{
			// No comparator is given, so members must be mutually Comparable; contains and add
			// compare with compareTo, not equals, and anything else throws ClassCastException.
			this.pickupGrpExtns = new TreeSet();
		}
		if (regularExtension != null)
		{
			// Skipping members already present means the helper sees each addition once.
			if (!this.pickupGrpExtns.contains(regularExtension))
			{
				this.getHelper().addToCollection(
						ATTRIBUTE.PICKUPGRPEXTNS.ordinal(), regularExtension);
				this.pickupGrpExtns.add(regularExtension);
			}
		}
	}

	public void dissociatePickupGrpExtns(RegularExtension regularExtension)
	{
		// A group with no set yet, or a null argument, makes this a no-op.
		if (this.pickupGrpExtns != null && regularExtension != null)
		{
			if (this.pickupGrpExtns.contains(regularExtension))
			{
				this.getHelper().removeFromCollection(
						ATTRIBUTE.PICKUPGRPEXTNS.ordinal(), regularExtension);
				this.pickupGrpExtns.remove(regularExtension);
			}
		}
	}

	/**
	 * Ordinals are the keys sent to the helper: GROUPNUMBER 0, PICKUPGRPEXTNS 1.
	 */
	public enum ATTRIBUTE
	{
		GROUPNUMBER, PICKUPGRPEXTNS
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}

		final PickupGroup rhs = (PickupGroup) obj;
		if (this.groupNumber == null)
		{
			if (rhs.groupNumber != null)
			{
				return false;
			}
		}
		else if (!this.groupNumber.equals(rhs.groupNumber))
		{
			return false;
		}
		return this.hashCode() == obj.hashCode();
	}

	public int hashCode()
	{
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result
				+ ((groupNumber == null) ? 0 : groupNumber.hashCode());
		return result;
	}

	/**
	 * clears changeset from all helpers .
	 */
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * Transient, so it is not serialized and is rebuilt by getHelper on the next change after
	 * deserialization.
	 */
	private transient CounterPointObjectHelper PickupGroupHelper;

	/**
	 * return the dataModelHelper for the com.cisco.cp.engine.datamodel This is
	 * used for change record process
	 */
	private CounterPointObjectHelper getHelper()
	{
		if (this.PickupGroupHelper == null)
		{
			final String helperName = "com.cisco.cp.engine.voice.datamodel.PickupGroupHelper";
			Object obj = null;
			try
			{
				Constructor constructor = (Class.forName(helperName))
						.getConstructor(new Class[] { PickupGroup.class });
				obj = constructor.newInstance(new Object[] { this });
			}
			catch (InstantiationException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
			catch (ClassNotFoundException e)
			{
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
			// Any caught failure leaves obj null, and this throws, so the calling setter or
			// associate method fails before changing state.
			if (!(obj instanceof CounterPointObjectHelper))
			{
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.PickupGroupHelper = (CounterPointObjectHelper) obj;
		}
		return this.PickupGroupHelper;
	}
}
