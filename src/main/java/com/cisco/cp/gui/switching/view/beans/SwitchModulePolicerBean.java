package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the Policer Information
 */

public class SwitchModulePolicerBean extends PolicerBean {

}
