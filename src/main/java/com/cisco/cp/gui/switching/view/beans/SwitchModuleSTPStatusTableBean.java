package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the STP Status Table
 */

public class SwitchModuleSTPStatusTableBean extends STPStatusTableBean {

}
