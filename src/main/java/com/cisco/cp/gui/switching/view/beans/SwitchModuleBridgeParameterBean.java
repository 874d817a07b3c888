package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents Bridge Parameter of Switch system.
 */

public class SwitchModuleBridgeParameterBean extends BridgeParameterBean {

}
