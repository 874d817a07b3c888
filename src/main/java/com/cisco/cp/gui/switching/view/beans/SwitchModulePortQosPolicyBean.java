package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the PortQosPolicy Information
 */

public class SwitchModulePortQosPolicyBean extends PortQosPolicyBean {

}
