package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of fact card which represents the aging time of dynamic address.
 */

public class SwitchModuleAgingBean extends AgingBean {

}
