package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of fact card which represents the actual Switch role.
 */

public class SwitchModuleSwitchRoleBean extends SwitchRoleBean {

}
