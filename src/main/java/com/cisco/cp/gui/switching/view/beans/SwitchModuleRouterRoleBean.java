package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of fact card which represents the actual Router Role Bean
 */

public class SwitchModuleRouterRoleBean extends RouterRoleBean {

}
