package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub Bean of SubStation Switch Role
 */

public class SwitchModuleSubStSwitchRoleBean extends SubStSwitchRoleBean {

}
