package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact Card which represents the actual Diagnostics Bean
 */

public class SwitchModuleDiagnosticsRoleBean extends DiagnosticsRoleBean {

}
