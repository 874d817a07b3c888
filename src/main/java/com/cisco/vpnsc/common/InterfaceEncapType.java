package com.cisco.vpnsc.common;

/**
 * An  <code>InterfaceEncapType</code> specifies the numbers and strings to represent
 * specific encapsulations for each interface.
 */
public class InterfaceEncapType extends EnumeratedType
{

	/**
	 *  Constant for the Unknown encapsulation type
	 */
	public static final InterfaceEncapType UNKNOWN	= new InterfaceEncapType(-1, "UNKNOWN");
	/**
	 *  Constant for the Default encapsulation type
	 */
	public static final InterfaceEncapType DEFAULT	= new InterfaceEncapType(0,"DEFAULT");
	/**
	 *  Constant for the Dot1Q encapsulation type
	 */
	public static final InterfaceEncapType ENCAP_8021Q	= new InterfaceEncapType(1, "DOT1Q");
	/**
	 *  Constant for the ETHERNET encapsulation type
	 */
	public static final InterfaceEncapType ETHERNET = new InterfaceEncapType(2,"ETHERNET");
	/**
	 *  Constant for the ISL encapsulation type
	 */
	public static final InterfaceEncapType ISL = new InterfaceEncapType(3,"ISL");
	/**
	 *  Constant for the Frame Relay encapsulation type
	 */
	public static final InterfaceEncapType FRAME_RELAY = new InterfaceEncapType(4,"FRAME_RELAY");
	/**
	 *  Constant for the Frame Relay IETF encapsulation type
	 */
	public static final InterfaceEncapType FRAME_RELAY_IETF = new InterfaceEncapType(5,"FRAME_RELAY_IETF");
	/**
	 *  Constant for the HDLC encapsulation type
	 */
	public static final InterfaceEncapType HDLC	= new InterfaceEncapType(6,"HDLC");
	/**
	 *  Constant for the PPP encapsulation type
	 */
	public static final InterfaceEncapType PPP = new InterfaceEncapType(7,"PPP");
	/**
	 *  Constant for the ATM encapsulation type
	 */
	public static final InterfaceEncapType ATM = new InterfaceEncapType(8, "ATM");
	/**
	 *  Constant for the AALl5Snap encapsulation type
	 */
	public static final InterfaceEncapType ATM_AAL5SNAP = new InterfaceEncapType(9,"AAL5SNAP");
	/**
	 *  Constant for the Aal0 encapsulation type
	 */
	public static final InterfaceEncapType ATM_AAL0    = new InterfaceEncapType(10,"AAL0");
	/**
	 *  Constant for the Aal5 encapsulation type
	 */
	public static final InterfaceEncapType ATM_AAL5    = new InterfaceEncapType(11,"AAL5");
	/**
	 *  Constant for the AAL5MUX encapsulation type
	 */
	public static final InterfaceEncapType ATM_AAL5MUX = new InterfaceEncapType(12,"AAL5MUX");
	/**
	 *  Constant for the AAL5NLPID encapsulation type
	 */
	public static final InterfaceEncapType ATM_AAL5NLPID =new InterfaceEncapType(13,"AAL5NLPID");
	/**
	 *  Constant for the AAL2 encapsulation type
	 */
	public static final InterfaceEncapType ATM_AAL2    = new InterfaceEncapType(14,"AAL2");
	/**
	 *  Constant for the QinQ encapsulation type
	 */
	public static final InterfaceEncapType ENCAP_QinQ    = new InterfaceEncapType(15,"ENCAP_QinQ");
	/**
	 * Values must stay below MAX. A new type needs the next free value, and MAX must be raised to
	 * stay highest.
	 */
	public static final InterfaceEncapType GRE		= new InterfaceEncapType(16, "GRE");
	/**
	 *  Constant for the Maximum value butnot an actual encapsulation type
	 */
	public static final InterfaceEncapType MAX         = new InterfaceEncapType(17,"MAX");


	/**
	 * @param name
	 * @return Integer
	 */
	public static Integer getIntegerByString(String name)
	{
		// Never null: an unmatched name yields UNKNOWN, whose value is -1.
		InterfaceEncapType retValue = getByString(name);
		return retValue.getIntegerValue();
	}

	/**
	 * @param val
	 * @return the name of the matching encapsulation type
	 */
	public static String getStringByInteger(Integer val)
	{
		InterfaceEncapType retValue= getByValue(val);
		return retValue.toString();
	}

	/**
	 * Returns an InterfaceEncapType type object that matches the argument.
	 * If an invalid argument is supplied, or if no match is found, this method will return the UNKNOWN InterfaceEncapType instance.
	 * @param name  a string representing the InterfaceEncapType type to get.
	 * @return The InterfaceEncapType type object asked for.
	 * @see EnumeratedType()
	 */
	public static  InterfaceEncapType getByString(String name)
	{
		// The Class is cached lazily. Concurrent first calls may each load it, and both get the
		// same Class object.
		InterfaceEncapType retValue =(InterfaceEncapType)EnumeratedType.getByString((classInterfaceEncapType == null ? classInterfaceEncapType =
		loadClass("com.cisco.vpnsc.common.InterfaceEncapType") : classInterfaceEncapType), name);
		if (retValue == null) {
			retValue = UNKNOWN;
		}
		else if (retValue.equals(MAX)) {
			retValue = UNKNOWN;
		}
		return retValue;
	}

	/**
	 * Retrieve one of the <code>InterfaceEncapType</code> instances, given its' integer value.
	 * @param value the int number of the enumerated type
	 * @return one of this class' instances
	 */
	public static InterfaceEncapType getByValue(int value)
	{
		return getByValue(new Integer(value));
	}

	public static  InterfaceEncapType getByValue(Integer value)
	{
		InterfaceEncapType retValue = (InterfaceEncapType)EnumeratedType.getByValue((classInterfaceEncapType == null ?
					       classInterfaceEncapType = loadClass("com.cisco.vpnsc.common.InterfaceEncapType") : classInterfaceEncapType),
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
	 * Method to return an array of Strings for each encapsulation type contained in <code>InterfaceEncapType</code>
	 * @return an array of string objects
	 */
	public static  String[] getStringList()
	{
		// Passes MAX's value, 17, as the bound.
		return EnumeratedType.getStringList((classInterfaceEncapType == null) ? classInterfaceEncapType =
				loadClass("com.cisco.vpnsc.common.InterfaceEncapType") : classInterfaceEncapType, MAX.value());
	}


	/**
	 * Method to return an array of encapsulations  that are allowed on any of the
	 * interfaces  contained in <code>InterfaceEncapType</code>
	 * @param ItfName The name of the interface. Can be GigabitEthernet,FastEthernet 3,4,5 Ethernet 0,1
	 * @return  an array of available encapsulation
	 */
	public static  InterfaceEncapType[] getEncapByInterfaceName(String ItfName)
	{
		// Prefix matches are case-sensitive, and a null name throws NullPointerException. At most
		// six slots are filled (five ATM types plus MAX). Unused slots stay null.
		InterfaceEncapType[] results = new InterfaceEncapType[10];
		int i=0;

		if (ItfName.startsWith("Ethernet"))
		{
			results[i++] = DEFAULT;
			results[i++] = ENCAP_8021Q;
			results[i++] = ETHERNET;
		}else if(ItfName.startsWith("FastEthernet") || ItfName.startsWith("GigabitEthernet"))
		{
			results[i++] = DEFAULT;
			results[i++] = ENCAP_8021Q;
			results[i++] = ISL;
		}else if(ItfName.startsWith("Serial")  || ItfName.startsWith("POS") || ItfName.startsWith("HSSI") ||  ItfName.startsWith("BRI"))
		{
			results[i++] = FRAME_RELAY;
			results[i++] = HDLC;
			results[i++] = PPP;
		}

		// A separate if, but no name can match both this prefix and one above.
		if (ItfName.startsWith("ATM") || ItfName.startsWith("Switch"))
		{
			results[i++] = DEFAULT;
			results[i++] = ATM;
			results[i++] = ATM_AAL5SNAP;
			results[i++] = ATM_AAL0;
			results[i++] = ATM_AAL5;
		}

		if (ItfName.startsWith("Cable"))
		{
			results[i++] = DEFAULT;
		}
		// MAX marks the end of the list. Callers must stop there, since the slots after it are
		// null. An unrecognised name yields only MAX.
		results[i++] = MAX;
		return results;
	}
	/**
	 * Utility method to determine if a given encapsulation is either Frame Relay or Frame Relay IETF.
	 * @param encap
	 * @return boolean equal to true if the encapsulation type is either Frame Relay or Frame Relay IETF
	 */
	public static boolean isFrameRelay(InterfaceEncapType encap)
	{
		return (encap != null) &&
			(encap.equals(FRAME_RELAY) ||
			 encap.equals(FRAME_RELAY_IETF));
	}



	/**
	 * Utility method to determine if a given encapsulation is an ATM type encapsulation.
	 * @param encap
	 * @return boolean equal to true if the encapsulation type is one of the ATM type encapsulations
	 */
	public static boolean isATM(InterfaceEncapType encap)
	{
		return (encap != null) &&
			(encap.equals(ATM) ||
			 encap.equals(ATM_AAL0) ||
			 encap.equals(ATM_AAL5SNAP) ||
			 encap.equals(ATM_AAL5)||
			 encap.equals(ATM_AAL2) ||
			 encap.equals(ATM_AAL5NLPID) ||
			 encap.equals(ATM_AAL5MUX));
	}

	/**
	 * Utility method to determine if a given encapsulation is VLAN type encapsulation.
	 * @param encap
	 * @return boolean equal to true if the encapsulation type is one of the VLAN type encapsulations
	 */
	public static boolean isVlan(InterfaceEncapType encap)
	{
		// DEFAULT counts as a VLAN encapsulation here.
		return (encap != null) &&
			(encap.equals(ISL) ||
			 encap.equals(DEFAULT)||
			 encap.equals(ENCAP_8021Q)
			 || encap.equals(ENCAP_QinQ)
			);
	}

	/**
	 * Private constructor to prevent object creation
	 * @param value int value
	 * @param desc description that gets associated with this object
	 */
	private InterfaceEncapType(int value, String desc) {
		super(value, desc);
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class classInterfaceEncapType;

} // InterfaceEncapType
