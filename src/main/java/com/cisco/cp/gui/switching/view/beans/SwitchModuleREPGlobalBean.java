package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents Global Parameter for REP Segment.
 */

public class SwitchModuleREPGlobalBean extends REPGlobalBean {

}
