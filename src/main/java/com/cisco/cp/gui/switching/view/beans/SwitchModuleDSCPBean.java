package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the DSCP Mapping for the IE Switch
 */

public class SwitchModuleDSCPBean extends DSCPBean {

}
