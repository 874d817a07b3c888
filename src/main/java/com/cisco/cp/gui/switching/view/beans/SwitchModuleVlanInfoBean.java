package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the VLAN information.
 */

public class SwitchModuleVlanInfoBean extends VlanInfoBean {

}
