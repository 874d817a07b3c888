package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the Information of QosClassSummaryTable Bean
 */

public class SwitchModuleQosClassSummaryTableBean extends QosClassSummaryTableBean {

}
