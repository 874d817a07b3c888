package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents Ether Channel of Switch system.
 */

public class SwitchModuleEtherChannelBean extends EtherChannelBean {

}
