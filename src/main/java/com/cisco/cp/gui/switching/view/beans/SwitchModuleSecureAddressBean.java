package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of fact card which represents the secure address table.
 */

public class SwitchModuleSecureAddressBean extends SecureAddressBean {

}
