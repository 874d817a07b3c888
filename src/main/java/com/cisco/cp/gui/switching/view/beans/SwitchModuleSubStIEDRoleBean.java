package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub Bean of SubStation IED(IEC61850) Role
 */

public class SwitchModuleSubStIEDRoleBean extends SubStIEDRoleBean {

}
