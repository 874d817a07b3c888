package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the PortStatisticsTable Information of Switch
 */

public class SwitchModulePortStatisticsTableBean extends PortStatisticsTableBean {

}
