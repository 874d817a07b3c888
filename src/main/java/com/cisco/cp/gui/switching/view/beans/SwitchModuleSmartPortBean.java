package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the SmartPort Role.
 */

public class SwitchModuleSmartPortBean extends SmartPortBean {

}
