package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the Health Information
 */

public class SwitchModuleHealthTableBean extends HealthTableBean {

}
