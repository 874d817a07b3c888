package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents REP Segment of Switch system.
 */

public class SwitchModuleRepSegmentTableBean extends RepSegmentTableBean {

}
