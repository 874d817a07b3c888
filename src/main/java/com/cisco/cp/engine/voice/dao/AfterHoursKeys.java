/*
 * Command names and value keys that AfterHoursDeviceDAO puts into CmdValues for the CLI builder;
 * keyword entries are added with the key as their own value.
 */
package com.cisco.cp.engine.voice.dao;

public interface AfterHoursKeys {
	
    String AFTERHOURS_CMD = "after-hours";
    String BLOCK = "block";
    String PATTERN = "pattern";
    String TAG_VALUE = "tagVal";
    String PATTERN_STR = "patternStr";
    /**
     * Added only for blocked patterns marked always on.
     */
    String ALWAYS_ON = "7-24";
    String DAY = "day";
    String DATE = "date";
    String DAY_STR = "dayStr";
    String DATE_VAL = "dateVal";
    String MONTH_STR = "monthStr";
    String START_STR = "startStr";
    String STOP_STR = "stopStr";
    
    String LOGIN_CMD = "login";
    String TIMEOUT = "timeout";
    String CLEAR = "clear";
    
    String TIMEOUT_VAL = "timeoutVal";
    String CLEAR_STR = "clearStr";
}
