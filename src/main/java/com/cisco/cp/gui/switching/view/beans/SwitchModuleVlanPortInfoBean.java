package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the VLAN port information.
 */

public class SwitchModuleVlanPortInfoBean extends VlanPortInfoBean {

}
