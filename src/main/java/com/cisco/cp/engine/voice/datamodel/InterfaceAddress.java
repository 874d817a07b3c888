package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Network interface address of a managed resource
 */
public class InterfaceAddress extends ManagedResource
{
	public static final String INTERFACETYPE = "interfaceType";
	public static final String IPADDRESS = "IPAddress";
	public static final String SUBNETMASK = "subnetMask";
	public static final String MACADDRESS = "macAddress";
	public static final String INTERFACESHUTDOWN = "interfaceShutdown";

	/**
	 * Each constant's ordinal is the attribute key passed to the helper and stored in recorded
	 * changesets, so reordering or inserting constants changes those keys.
	 */
	public enum ATTRIBUTE
	{
		INTERFACETYPE ,
		IPADDRESS ,
		SUBNETMASK ,
		MACADDRESS ,
		INTERFACESHUTDOWN
	}
	private String interfaceType;
	private String IPAddress;
	private String subnetMask;
	private String macAddress;
	private boolean interfaceShutdown;

	/**
	 * constructor for interface address
	 */
	public InterfaceAddress()
	{
	}

	/**
	 * constructor for interface address with all non-null properties
	 * 
	 * @param interfaceType interface type
	 */
	public InterfaceAddress(final String interfaceType)
	{
		// Assigns the field directly, so no change is recorded for the initial type.
		this.interfaceType = interfaceType;
	}

	/**
	 * @return Interface Type
	 */
	public String getInterfaceType()
	{
		return this.interfaceType;
	}

	/**
	 * Sets the interface Type value
	 * 
	 * @param interfaceType - Interface Type property
	 */
	public void setInterfaceType(final String interfaceType)
	{
		// The helper is called before the field is assigned because it reads the current value
		// through the getter as the old value. Reversing the order here or in any setter below
		// would make old and new equal and drop the change.
		getHelper().setAttribute(ATTRIBUTE.INTERFACETYPE.ordinal(), interfaceType);
		this.interfaceType = interfaceType;
	}

	/**
	 * @return Interface IP Address
	 */
	public String getIPAddress()
	{
		return this.IPAddress;
	}

	/**
	 * Sets the Interface IP Address value
	 * 
	 * @param IPAddress - Interface IP Address property
	 */
	public void setIPAddress(final String IPAddress)
	{
		getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(), IPAddress);
		this.IPAddress = IPAddress;
	}

	/**
	 * @return Interface Subnet Mask
	 */
	public String getSubnetMask()
	{
		return this.subnetMask;
	}

	/**
	 * Sets the Interface Subnet Mask value
	 * 
	 * @param subnetMask - Interface Subnet Mask property
	 */
	public void setSubnetMask(final String subnetMask)
	{
		getHelper().setAttribute(ATTRIBUTE.SUBNETMASK.ordinal(), subnetMask);
		this.subnetMask = subnetMask;
	}

	/**
	 * @return Interface MAC Address
	 */
	public String getMacAddress()
	{
		return this.macAddress;
	}

	/**
	 * Sets the Interface MAC Address value
	 * 
	 * @param macAddress - Interface MAC Address property
	 */
	public void setMacAddress(final String macAddress)
	{
		getHelper().setAttribute(ATTRIBUTE.MACADDRESS.ordinal(), macAddress);
		this.macAddress = macAddress;
	}

	/**
	 * @return Interface Shutdown flag
	 */
	public boolean isInterfaceShutdown()
	{
		return this.interfaceShutdown;
	}

	/**
	 * Sets the Interface Shutdown value
	 * 
	 * @param interfaceShutdown - Interface Shutdown property
	 */
	public void setInterfaceShutdown(final boolean interfaceShutdown)
	{
		// The boolean is boxed to a Boolean to be passed as an Object.
		getHelper().setAttribute(ATTRIBUTE.INTERFACESHUTDOWN.ordinal(), interfaceShutdown);
		this.interfaceShutdown = interfaceShutdown;
	}

	/**
	 * Checks if the two InterfaceAddress are equal
	 * 
	 * @param obj object to compare
	 * @return true if both objects are equal, else false
	 */
	@Override
	public boolean equals(final Object obj)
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
		final InterfaceAddress rhs = (InterfaceAddress) obj;
		if (this.interfaceType == null)
		{
			if (rhs.interfaceType != null)
			{
				return false;
			}

		}
		else if (!this.interfaceType.equals(rhs.interfaceType))
		{
			return false;
		}
		if (this.IPAddress == null)
		{
			if (rhs.IPAddress != null)
			{
				return false;
			}

		}
		else if (!this.IPAddress.equals(rhs.IPAddress))
		{
			return false;
		}
		if (this.subnetMask == null)
		{
			if (rhs.subnetMask != null)
			{
				return false;
			}

		}
		else if (!this.subnetMask.equals(rhs.subnetMask))
		{
			return false;
		}
		if (this.macAddress == null)
		{
			if (rhs.macAddress != null)
			{
				return false;
			}

		}
		else if (!this.macAddress.equals(rhs.macAddress))
		{
			return false;
		}
		if (this.interfaceShutdown != rhs.interfaceShutdown)
		{
			return false;
		}
		// Matching fields are not enough: the hash codes must also match, and they fold in
		// super.hashCode().
		return hashCode() == obj.hashCode();
	}

	/**
	 * hashcode method
	 * 
	 * @return hashCode value
	 */
	@Override
	public int hashCode()
	{
		// Example: with super.hashCode() of 0, all strings null and the flag false, the result is
		// 1237. 1231 and 1237 are Boolean's hash codes for true and false. The int arithmetic
		// wraps on overflow.
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((this.interfaceType == null) ? 0 : this.interfaceType.hashCode());
		result = PRIME * result + ((this.IPAddress == null) ? 0 : this.IPAddress.hashCode());
		result = PRIME * result + ((this.subnetMask == null) ? 0 : this.subnetMask.hashCode());
		result = PRIME * result + ((this.macAddress == null) ? 0 : this.macAddress.hashCode());
		result = PRIME * result + (this.interfaceShutdown ? 1231 : 1237);
		return result;
	}

	@Override
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();
	}

	private CounterPointObjectHelper helper;

	private CounterPointObjectHelper getHelper()
	{
		if (this.helper == null)
		{
			String helperName = "com.cisco.cp.engine.voice.datamodel.InterfaceAddressHelper";
			Object obj = null;
			try
			{
				// The helper is built by name on first use and cached. The class needs a public
				// constructor taking an InterfaceAddress.
				final Class<? extends Object> cl = Class.forName(helperName);
				final Constructor ct = cl.getConstructor(new Class[] { InterfaceAddress.class });
				obj = ct.newInstance(new Object[] { this });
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
			// Any failed lookup above leaves obj null, which fails this test, so the first setter
			// call throws instead of using a null helper.
			if (!(obj instanceof CounterPointObjectHelper))
			{
				String message = "Could not find class " + helperName;
				throw new RuntimeException(message);
			}

			this.helper = (CounterPointObjectHelper) obj;
		}

		return helper;
	}
}
