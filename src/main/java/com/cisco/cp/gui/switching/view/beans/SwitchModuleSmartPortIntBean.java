package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the SmartPort interface.
 */

public class SwitchModuleSmartPortIntBean extends SmartPortIntBean {

}
