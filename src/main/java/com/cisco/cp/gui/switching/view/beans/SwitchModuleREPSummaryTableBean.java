package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents REP Summary of Switch system.
 */

public class SwitchModuleREPSummaryTableBean extends REPSummaryTableBean {

}
