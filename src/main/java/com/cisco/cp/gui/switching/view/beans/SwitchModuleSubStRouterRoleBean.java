package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub Bean of SubStation Router Role
 */

public class SwitchModuleSubStRouterRoleBean extends SubStRouterRoleBean {

}
