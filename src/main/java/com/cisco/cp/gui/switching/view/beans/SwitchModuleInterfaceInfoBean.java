package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the Interface information.
 */

public class SwitchModuleInterfaceInfoBean extends InterfaceInfoBean {

}
