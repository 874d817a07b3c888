/*
 * Names the keys and CLI words used to assemble MAC address table commands. Each _KEY names a
 * value handed to the CLI builder, and the matching _STR is the text placed in it, as
 * MacAddressWriter does for its clear command.
 */
package com.cisco.cp.engine.switching.macaddress.dao;

public class MacAddressCLIKeys {

    public static final String CLEAR_KEY = "clear";

    public static final String MAC_KEY = "mac";
    public static final String MAC_STR = "mac";

    public static final String ADDRESSTABLE_KEY = "addressTable";
    public static final String ADDRESSTABLE_STR = "address-table";

    public static final String DYNAMIC_KEY = "dynamic";
    public static final String DYNAMIC_STR = "dynamic";

    public static final String AGING_KEY = "aging";
    public static final String AGING_STR = "aging-time";

    public static final String STATIC_STR = "static";

    public static final String VLAN_KEY = "vlan";
    public static final String VLAN_STR = "vlan";

    /**
     * These keys have no text partner in this class.
     */
    public static final String AGING_TIME_KEY = "agingTime";
    public static final String VLAN_ID_KEY = "vlanId";
    public static final String MACADDRESS_KEY = "macAddress";
    public static final String INTERFACE_KEY = "interface";
    public static final String INTERFACENAME_KEY = "interfaceName";

}
