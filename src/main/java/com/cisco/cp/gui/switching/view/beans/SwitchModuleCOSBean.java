package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the COS Mapping for the IE Switch
 */

public class SwitchModuleCOSBean extends COSBean {

}
