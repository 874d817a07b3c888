package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the CurrentRoots of STP
 */

public class SwitchModuleCurrentRootsTableBean extends CurrentRootsTableBean {

}
