package com.cisco.vpnsc.common;

import java.util.Hashtable;

/**
 * This class is responsible for maintaining the mapping between
 * Cisco IOS interface encapsulation and the InterfaceEncapType
 * that represents the same encapsulation for the Elixir software.
 * <p>
 *
 */
public class InterfaceEncapTypeMapper
{
	/**
	 * Returns an InterfaceEncapType object equivalent to the input
	 * Cisco IOS interface encapsulation.
	 * <p>
	 * @param collectedType the interface encapsulation collected (SNMP
	 * MIB-II integer) from the IOS interface.
	 * @return the InterfaceEncapType object equivalent of the input
	 * IOS encapsulation integer, or InterfaceEncapType.UNKNOWN if no
	 * mapping is found.
	 */
	public InterfaceEncapType	getInterfaceEncapType(int collectedType)
	{
		// Never null: an unmapped code yields UNKNOWN.
		if (typeMapper.containsKey(new Integer(collectedType)))
		{
			return (InterfaceEncapType)(typeMapper.get(new Integer(collectedType)));
		}
		else
		{
			return InterfaceEncapType.UNKNOWN;
		}
	}

	private	static Hashtable	typeMapper;
	static	{
		// Build a hash with the SNMP MIB-II integer for the encapsulation as
		// the key value.
		typeMapper = new Hashtable();
		// The table is many-to-one, since several codes share ETHERNET, ATM, PPP or FRAME_RELAY,
		// so it cannot be inverted. It is filled once and only read afterwards.
		typeMapper.put(new Integer(6), InterfaceEncapType.ETHERNET);
		typeMapper.put(new Integer(23), InterfaceEncapType.PPP);
		typeMapper.put(new Integer(26), InterfaceEncapType.ETHERNET);
		typeMapper.put(new Integer(32), InterfaceEncapType.FRAME_RELAY);
		typeMapper.put(new Integer(37), InterfaceEncapType.ATM);
		typeMapper.put(new Integer(44), InterfaceEncapType.FRAME_RELAY);
		typeMapper.put(new Integer(49), InterfaceEncapType.ATM_AAL5);
		typeMapper.put(new Integer(62), InterfaceEncapType.ETHERNET);
		typeMapper.put(new Integer(69), InterfaceEncapType.ETHERNET);
		typeMapper.put(new Integer(107), InterfaceEncapType.ATM);
		typeMapper.put(new Integer(108), InterfaceEncapType.PPP);
		typeMapper.put(new Integer(117), InterfaceEncapType.ETHERNET);
		typeMapper.put(new Integer(118), InterfaceEncapType.HDLC);
		typeMapper.put(new Integer(134), InterfaceEncapType.ATM);
		typeMapper.put(new Integer(135), InterfaceEncapType.ENCAP_8021Q);
	}
}
