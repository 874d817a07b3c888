package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the VLAN summary information of the Switch.
 */

public class SwitchModuleVlanSummaryTableBean extends VlanSummaryTableBean {

}
