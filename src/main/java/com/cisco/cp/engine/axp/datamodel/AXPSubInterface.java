/*
 * Holds the settings of one AXP subinterface and routes every setter through a change-tracking
 * helper. Each setter first passes the ATTRIBUTE ordinal and the new value to the helper, then
 * assigns the field. The helper is loaded lazily by class name through reflection and is not
 * serialized. Equality compares all eight fields and additionally requires equal hash codes, which
 * include the superclass hash.
 */
package com.cisco.cp.engine.axp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class AXPSubInterface extends ManagedResource
{

	public String interfaceName;
	public String ipaddress;
	public boolean status;
	public boolean virtualInterface;
	public boolean vlanInterface;
	public String interfaceNumber;
	public String vlanId;
	public String subnetmask;

	/**
	 * Marked transient, so it is not serialized. After deserialization it is null, and getHelper
	 * builds a new one on the next setter call.
	 */
	private transient CounterPointObjectHelper AXPSubInterfaceHelper;
	
	/**
	 * Field-name strings; each equals the name of the public field it labels.
	 */
	public static final String INTERFACENAME = "interfaceName";
	public static final String IPADDRESS = "ipaddress";
	public static final String STATUS = "status";
	public static final String VIRTUALINTERFACE = "virtualInterface";
	public static final String VLANINTERFACE = "vlanInterface";
	public static final String INTERFACENUMBER = "interfaceNumber";
	public static final String VLANID = "vlanId";
	public static final String SUBNETMASK = "subnetmask";
	
	public String getInterfaceName()
	{
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName)
	{
		// The helper is called before the assignment below, so while it runs the field still holds
		// the previous value. Swapping the two lines would hand the helper a state where old and
		// new are the same.
		getHelper().setAttribute(ATTRIBUTE.INTERFACENAME.ordinal(), interfaceName);
		this.interfaceName = interfaceName;
	}

	public String getIpaddress()
	{
		return ipaddress;
	}

	public void setIpaddress(String ipaddress)
	{
		getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(), ipaddress);
		this.ipaddress = ipaddress;
	}

	public boolean isStatus()
	{
		return status;
	}

	public void setStatus(boolean status)
	{
		// The boolean is autoboxed to Boolean to fit the helper's Object value parameter.
		getHelper().setAttribute(ATTRIBUTE.STATUS.ordinal(), status);
		this.status = status;
	}

	public boolean isVirtualInterface()
	{
		return virtualInterface;
	}

	public void setVirtualInterface(boolean virtualInterface)
	{
		getHelper().setAttribute(ATTRIBUTE.VIRTUALINTERFACE.ordinal(), virtualInterface);
		this.virtualInterface = virtualInterface;
	}

	public boolean isVlanInterface()
	{
		return vlanInterface;
	}

	public void setVlanInterface(boolean vlanInterface)
	{
		getHelper().setAttribute(ATTRIBUTE.VLANINTERFACE.ordinal(), vlanInterface);
		this.vlanInterface = vlanInterface;
	}

	public String getInterfaceNumber()
	{
		return interfaceNumber;
	}

	public void setInterfaceNumber(String interfaceNumber)
	{
		getHelper().setAttribute(ATTRIBUTE.INTERFACENUMBER.ordinal(), interfaceNumber);
		this.interfaceNumber = interfaceNumber;
	}

	public String getVlanId()
	{
		return vlanId;
	}

	public void setVlanId(String vlanId)
	{
		getHelper().setAttribute(ATTRIBUTE.VLANID.ordinal(), vlanId);
		this.vlanId = vlanId;
	}

	public String getSubnetmask()
	{
		return subnetmask;
	}

	public void setSubnetmask(String subnetmask)
	{
		getHelper().setAttribute(ATTRIBUTE.SUBNETMASK.ordinal(), subnetmask);
		this.subnetmask = subnetmask;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final AXPSubInterface rhs = (AXPSubInterface) obj;

		if (interfaceName == null)
		{
			if (rhs.interfaceName != null)
				return false;
		} else if (!interfaceName.equals(rhs.interfaceName))
			return false;

		if (ipaddress == null)
		{
			if (rhs.ipaddress != null)
				return false;
		} else if (!ipaddress.equals(rhs.ipaddress))
			return false;

		if (status != rhs.status)
			return false;

		if (virtualInterface != rhs.virtualInterface)
			return false;

		if (vlanInterface != rhs.vlanInterface)
			return false;

		if (interfaceNumber == null)
		{
			if (rhs.interfaceNumber != null)
				return false;
		} else if (!interfaceNumber.equals(rhs.interfaceNumber))
			return false;

		if (vlanId == null)
		{
			if (rhs.vlanId != null)
				return false;
		} else if (!vlanId.equals(rhs.vlanId))
			return false;

		if (subnetmask == null)
		{
			if (rhs.subnetmask != null)
				return false;
		} else if (!subnetmask.equals(rhs.subnetmask))
			return false;

		// Reached only when every field matched. hashCode also mixes in super.hashCode(), so two
		// objects with equal fields still compare unequal if their superclass hashes differ.
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode()
	{
		int PRIME = 31;
		// Starts from the superclass hash. Each step multiplies by 31 and adds a field hash, with
		// null strings counting 0 and booleans 1231 for true and 1237 for false, the same values
		// Boolean.hashCode uses. Overflow wraps in int arithmetic.
		int result = super.hashCode();
		result = PRIME * result + ((interfaceName == null) ? 0 : interfaceName.hashCode());
		result = PRIME * result + ((ipaddress == null) ? 0 : ipaddress.hashCode());
		result = PRIME * result + (status ? 1231 : 1237);
		result = PRIME * result + (virtualInterface ? 1231 : 1237);
		result = PRIME * result + (vlanInterface ? 1231 : 1237);
		result = PRIME * result + ((interfaceNumber == null) ? 0 : interfaceNumber.hashCode());
		result = PRIME * result + ((vlanId == null) ? 0 : vlanId.hashCode());
		result = PRIME * result + ((subnetmask == null) ? 0 : subnetmask.hashCode());
		return result;
	}

	@Override
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	private CounterPointObjectHelper getHelper()
	{
		if (AXPSubInterfaceHelper == null)
		{
			final String helperName = "com.cisco.cp.engine.axp.datamodel.AXPSubInterfaceHelper";
			Object obj = null;
			try
			{
				// Loads the helper by fully qualified name and calls its one-argument constructor
				// that takes this AXPSubInterface.
				obj = Class.forName(helperName).getConstructor(AXPSubInterface.class).newInstance(this);
			} catch (InstantiationException e)
			{
			} catch (IllegalAccessException e)
			{
			} catch (ClassNotFoundException e)
			{
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (SecurityException e)
			{
				e.printStackTrace();
			} catch (InvocationTargetException e)
			{
				e.printStackTrace();
			} catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}

			// Any caught failure leaves obj null, and null fails instanceof, so every reflection
			// error ends here as a RuntimeException naming the class.
			if (!(obj instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + helperName);

			AXPSubInterfaceHelper = (CounterPointObjectHelper) obj;
		}
		return AXPSubInterfaceHelper;
	}

	public static enum ATTRIBUTE
	{
		/**
		 * The ordinals are the attribute keys passed to the helper, so reordering or inserting
		 * constants changes which key each setter sends.
		 */
		INTERFACENAME, IPADDRESS, STATUS, VIRTUALINTERFACE, VLANINTERFACE, INTERFACENUMBER, VLANID, SUBNETMASK;
	}
}
