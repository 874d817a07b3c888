package com.cisco.vpnsc.common;

/**
 *  An <code>InterfaceType</code> can be one of a set of values,
 *  each of which represents a Cisco IOS interface type.
 */
public class InterfaceType extends EnumeratedType
{

	// Defined values for use with this instance.

	public static final InterfaceType UNKNOWN	= new InterfaceType(-1, "UNKNOWN");
	/**
	 * Real types run 0 to 21. UNKNOWN (-1) and MAX (22) are not interface types.
	 */
	public static final InterfaceType POS	= new InterfaceType(0,"POS");
	public static final InterfaceType FAST_ETHERNET	= new InterfaceType(1, "FastEthernet");
	public static final InterfaceType ETHERNET = new InterfaceType(2,"Ethernet");
	public static final InterfaceType SERIAL		= new InterfaceType(3,"Serial");
	public static final InterfaceType ATM         = new InterfaceType(4,"ATM");
	public static final InterfaceType FDDI		= new InterfaceType(5, "Fddi");
	public static final InterfaceType GIGABIT_ETHERNET	= new InterfaceType(6,"GigabitEthernet");
	public static final InterfaceType SWITCH		= new InterfaceType(7, "Switch");
	public static final InterfaceType CABLE		= new InterfaceType(8, "Cable");
	public static final InterfaceType CABLE_MODEM	= new InterfaceType(9, "CABLE_MODEM");
	public static final InterfaceType RADIO		= new InterfaceType(10,"RADIO");
	public static final InterfaceType LOOPBACK		= new InterfaceType(11, "Loopback");
	public static final InterfaceType LOOPBACK_GRE	= new InterfaceType(12,"LOOPBACK_GRE");
	public static final InterfaceType TUNNEL		= new InterfaceType(13, "Tunnel");
	public static final InterfaceType GIGABIT_ETHERNET_WAN	= new InterfaceType(14,"GigabitEthernetWan");
	public static final InterfaceType PORT_CHANNEL	= new InterfaceType(15,"Port-Channel");
	public static final InterfaceType HSSI		= new InterfaceType(16, "Hssi");
	public static final InterfaceType BRI		= new InterfaceType(17, "BRI");
	public static final InterfaceType GE_WAN		= new InterfaceType(18, "GE-WAN");
	public static final InterfaceType VLAN		= new InterfaceType(19,"VLAN");
	public static final InterfaceType MULTILINK    	= new InterfaceType(20, "Multilink");
	public static final InterfaceType ANY		= new InterfaceType(21,"ANY");
	/**
	 * MAX must stay the highest value. It bounds getStringList, and lookups turn it into UNKNOWN.
	 */
	public static final InterfaceType MAX		= new InterfaceType(22,"MAX");

	/**
	 * @param name
	 * @return Integer
	 */
	public static Integer getIntegerByString(String name)
	{
		// Never null: an unmatched name yields UNKNOWN's value, -1.
		InterfaceType retValue = getByString(name);
		return retValue.getIntegerValue();
	}



	/**
	 * @param val
	 * @return the name of the matching interface type
	 */
	public static  String getStringByInteger(Integer val)
	{
		InterfaceType retValue= getByValue(val);
		return retValue.toString();
	}


	/**
	 * Returns an InterfaceType type object that matches the argument.
	 * If an invalid argument is supplied, or if no match is found, this method will return UNKNOWN instance.
	 * @param name  a string representing the InterfaceType type to get.
	 * @return The InterfaceType type object asked for.
	 * @see EnumeratedType()
	 */
	public static  InterfaceType getByString(String name) {
		// The Class is cached lazily. Concurrent first calls may each load it, and both get the
		// same Class object.
		InterfaceType retValue =(InterfaceType)EnumeratedType.getByString((classInterfaceType == null ? classInterfaceType =
				loadClass("com.cisco.vpnsc.common.InterfaceType") : classInterfaceType), name);
		if (retValue == null) {
			retValue = UNKNOWN;
		}
		else if (retValue.equals(MAX)) {
			retValue = UNKNOWN;
		}
		return retValue;
	}

	/**
	 * Retrieve one of the enumerated type instances, given its' integer value.
	 * @param value the int number of the enumerated type
	 * @return one of this class' instances
	 */
	public static InterfaceType getByValue(int value) {
		return getByValue(new Integer(value));
	}

	public static  InterfaceType getByValue(Integer value) {
		InterfaceType retValue = (InterfaceType)EnumeratedType.getByValue((classInterfaceType == null ?
					       classInterfaceType = loadClass("com.cisco.vpnsc.common.InterfaceType") : classInterfaceType),
						  value);
		if (retValue == null) {
			retValue = UNKNOWN;
		}
		else if (retValue.equals(MAX)) {
			retValue = UNKNOWN;
		}
		return retValue;
	}

	/**
	 * return an array of strings for all InterfaceTypes
	 * @return String[]
	 */
	public static  String[] getStringList() {
		// Passes MAX's value, 22, as the bound.
		return EnumeratedType.getStringList((classInterfaceType == null) ? classInterfaceType =
				loadClass("com.cisco.vpnsc.common.InterfaceType") : classInterfaceType, MAX.value());
	}

	/**
	 * Private constructor.
	 * @param value   int that can be used for ordering methods.
	 * @param desc   String that can be viewed in a browser.
	 */
	private InterfaceType(int value, String desc) {
		super(value, desc);
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class classInterfaceType;

} // InterfaceType
