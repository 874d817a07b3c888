package com.cisco.cp.engine.switching.alarm.dao;


/**
 * A Switching module related reader for Alarm configlets
 */
public class SwitchingModuleAlarmReader extends AlarmReader {

}
