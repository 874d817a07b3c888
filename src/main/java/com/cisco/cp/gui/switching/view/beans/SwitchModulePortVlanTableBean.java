package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the Information of Switch Port Vlan Table
 */

public class SwitchModulePortVlanTableBean extends PortVlanTableBean {

}
