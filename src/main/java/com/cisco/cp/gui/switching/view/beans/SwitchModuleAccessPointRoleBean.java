package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of fact card which represents the actual Access Point role.
 */

public class SwitchModuleAccessPointRoleBean extends AccessPointRoleBean {

}
