package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the actual Outbound QoS Queue
 */

public class SwitchModuleEgressBean extends EgressBean {

}
