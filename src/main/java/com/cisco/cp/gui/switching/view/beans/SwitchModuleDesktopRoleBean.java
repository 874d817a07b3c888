package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of fact card which represents the actual Desktop role.
 */

public class SwitchModuleDesktopRoleBean extends DesktopRoleBean {

}
