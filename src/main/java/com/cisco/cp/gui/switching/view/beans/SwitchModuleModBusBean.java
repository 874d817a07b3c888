package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the ModBus of the IE Switch
 */

public class SwitchModuleModBusBean extends ModBusBean {

}
