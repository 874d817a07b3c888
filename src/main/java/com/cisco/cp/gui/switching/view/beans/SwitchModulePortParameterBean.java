package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents Port Parameter of Switch system.
 */

public class SwitchModulePortParameterBean extends PortParameterBean {

}
