package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub Bean of SubStation Access Point Role
 */

public class SwitchModuleSubStAccessPointRoleBean extends SubStAccessPointRoleBean {

}
