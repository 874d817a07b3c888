/*
 * Holds a physical port's interface number and two flags, and records every setter change through
 * a helper before the field is updated. Each setter passes the attribute's ATTRIBUTE ordinal and
 * the new value to the helper from getHelper, then assigns the field. The helper reads the field
 * for the old value, so that call has to come first. getHelper builds the helper once, by
 * reflection, from a fixed class name with this object as the constructor argument. Equality
 * compares the three fields and then the hash codes, which fold in the superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * This class represents a physical port configuration.
 */
public class PhysicalPortConfiguration extends ManagedResource
{

	public static final String INTERFACENUMBER = "interfaceNumber";
	public static final String NEEDDEFAULT = "needDefault";
	public static final String DEFAULTCHANGEDBYUSER = "defaultChangedByUser";

	/**
	 * Interface number for this physical port.
	 */
	private String interfaceNumber;
	/**
	 * A flag to indicate if the port was added as a default
	 */
	private boolean needDefault;
	/**
	 * A flag to indicate if the port values were changed by the user
	 */
	private boolean defaultChangedByUser;

	public PhysicalPortConfiguration()
	{
		super();
		// A new port starts as needing a default and not changed by the user; these are direct
		// assignments, so no change is recorded for them.
		this.needDefault = true;
		this.defaultChangedByUser = false;
	}

	/** getters and setters of interface number */
	public String getInterfaceNumber()
	{
		return interfaceNumber;
	}

	public void setInterfaceNumber(String interfaceNumber)
	{
		// The helper takes the current field as the old value, so this call must come before the
		// assignment below; swapping them would make old and new equal and nothing would be
		// recorded.
		this.getHelper().setAttribute(ATTRIBUTE.INTERFACENUMBER.ordinal(),
				interfaceNumber);
		this.interfaceNumber = interfaceNumber;
	}

	/** getters and setters of need default */
	public boolean isNeedDefault()
	{
		return needDefault;
	}

	public void setNeedDefault(boolean needDefault)
	{
		this.getHelper().setAttribute(ATTRIBUTE.NEEDDEFAULT.ordinal(),
				needDefault);
		this.needDefault = needDefault;
	}

	/** getters and setters of default changed by user */
	public boolean isDefaultChangedByUser()
	{
		return defaultChangedByUser;
	}

	public void setDefaultChangedByUser(boolean defaultChangedByUser)
	{
		this.getHelper().setAttribute(
				ATTRIBUTE.DEFAULTCHANGEDBYUSER.ordinal(), defaultChangedByUser);
		this.defaultChangedByUser = defaultChangedByUser;
	}

	/**
	 * Ordinals are the attribute keys passed to the helper (INTERFACENUMBER 0, NEEDDEFAULT 1,
	 * DEFAULTCHANGEDBYUSER 2); reordering the constants changes the keys the changesets carry.
	 */
	public enum ATTRIBUTE
	{
		INTERFACENUMBER, NEEDDEFAULT, DEFAULTCHANGEDBYUSER
	}

	@Override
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

		final PhysicalPortConfiguration rhs = (PhysicalPortConfiguration) obj;
		if (this.interfaceNumber == null)
		{
			if (rhs.interfaceNumber != null)
			{
				return false;
			}
		}
		else if (!this.interfaceNumber.equals(rhs.interfaceNumber))
		{
			return false;
		}
		if (this.needDefault != rhs.needDefault)
		{
			return false;
		}
		else if (this.defaultChangedByUser != rhs.defaultChangedByUser)
		{
			return false;
		}

		// Matching fields are not enough: the hash codes must also match, and they include
		// super.hashCode().
		return this.hashCode() == obj.hashCode();
	}

	public int hashCode()
	{
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((interfaceNumber == null) ? 0 : interfaceNumber.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false; with a null
		// interface number, flags true/false and superclass hash h, the result is
		// 31*(31*(31*h+0)+1231)+1237.
		result = PRIME * result + (needDefault ? 1231 : 1237);
		result = PRIME * result + (defaultChangedByUser ? 1231 : 1237);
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
	 * Transient, so it is not serialized; after deserialization it is null and getHelper builds a
	 * new one on the next setter call.
	 */
	private transient CounterPointObjectHelper PhysicalPortConfigurationHelper;

	/**
	 * return the dataModelHelper for the com.cisco.cp.engine.datamodel This is
	 * used for change record process
	 */
	private CounterPointObjectHelper getHelper()
	{
		if (this.PhysicalPortConfigurationHelper == null)
		{
			final String helperName = "com.cisco.cp.engine.voice.datamodel.PhysicalPortConfigurationHelper";
			Object obj = null;
			try
			{
				// Needs a public constructor on the helper class that takes exactly a
				// PhysicalPortConfiguration; this object is passed so the helper can read the
				// current field values.
				Constructor constructor = (Class.forName(helperName))
						.getConstructor(new Class[] { PhysicalPortConfiguration.class });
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
			// Every caught exception leaves obj null, so any failure above ends here as a
			// RuntimeException, and the setter that asked for the helper throws before its field
			// is assigned.
			if (!(obj instanceof CounterPointObjectHelper))
			{
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.PhysicalPortConfigurationHelper = (CounterPointObjectHelper) obj;
		}
		return this.PhysicalPortConfigurationHelper;
	}
}
