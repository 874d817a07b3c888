package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the Static MAC Address table
 */

public class SwitchModuleStaticAddressBean extends StaticAddressBean {

}
