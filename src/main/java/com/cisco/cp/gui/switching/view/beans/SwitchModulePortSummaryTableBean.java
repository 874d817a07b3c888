package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the Information of Switch Port Summary Table Bean
 */

public class SwitchModulePortSummaryTableBean extends PortSummaryTableBean {

}
