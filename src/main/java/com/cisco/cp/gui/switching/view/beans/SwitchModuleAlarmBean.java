package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of Fact card which represents the Alarms.
 */

public class SwitchModuleAlarmBean extends AlarmBean {

}
