package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the Information of PoE Summary Table bean
 */

public class SwitchModulePoeSummaryTableBean extends PoeSummaryTableBean {

}
