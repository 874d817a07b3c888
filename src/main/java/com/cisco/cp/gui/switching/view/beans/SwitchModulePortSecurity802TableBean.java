package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the Port Security Information as in IEEE 802
 */

public class SwitchModulePortSecurity802TableBean extends PortSecurity802TableBean {

}
