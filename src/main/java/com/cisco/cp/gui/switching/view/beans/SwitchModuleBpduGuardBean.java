package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the Bpdu Guard of the STP
 */

public class SwitchModuleBpduGuardBean extends BpduGuardBean {

}
