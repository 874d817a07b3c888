/*
 * Constants pairing an internal key with a command keyword; for example, ADDRESSTABLE_KEY
 * "addressTable" pairs with ADDRESSTABLE_STR "address-table", while the MAC, DYNAMIC and VLAN
 * pairs share one value.
 */
package com.cisco.cp.engine.switching.monitor.dao;

public class QosReportCLIKeys {
    public static final String CLEAR_KEY= "clear";
    public static final String MAC_KEY = "mac";
    public static final String MAC_STR = "mac";
    public static final String ADDRESSTABLE_KEY = "addressTable";
    public static final String ADDRESSTABLE_STR = "address-table";
    public static final String DYNAMIC_KEY = "dynamic";
    public static final String DYNAMIC_STR = "dynamic";
    public static final String AGING_KEY = "aging";
    public static final String AGING_STR = "aging-time";
    public static final String VLAN_KEY = "vlan";
    public static final String VLAN_STR = "vlan";
    /**
     * AGING_TIME_KEY, VLAN_ID_KEY and CLEAR_KEY have no matching _STR constant.
     */
    public static final String AGING_TIME_KEY = "agingTime";
    public static final String VLAN_ID_KEY = "vlanId";
    
}
