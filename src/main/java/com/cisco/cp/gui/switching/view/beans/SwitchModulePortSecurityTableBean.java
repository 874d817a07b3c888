package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the Port Security Information
 */

public class SwitchModulePortSecurityTableBean extends PortSecurityTableBean {

}
