package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub Bean of SubStation HMI Role
 */

public class SwitchModuleSubStHMIRoleBean extends SubStHMIRoleBean {

}
