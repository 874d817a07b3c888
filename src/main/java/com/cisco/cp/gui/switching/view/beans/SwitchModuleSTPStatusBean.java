package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the STP Status
 */

public class SwitchModuleSTPStatusBean extends STPStatusBean {

}
