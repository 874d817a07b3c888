package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of fact card which represents the MAC address table.
 */

public class SwitchModuleMacAddressBean extends MacAddressBean {

}
