/*
 * Holds public static final String constants and no logic: command names such as interface,
 * time-range, periodic, absolute and daily, and value keys for start and end times, days, years,
 * months and dates. The values are fixed at compile time.
 */
package com.cisco.cp.engine.security.acl.dao;

/**
 * CLI command names and value keys used for time-range configuration.
 */
public class TimeRangeCLIKeys {

    public static final String INTERFACE_CMD =  "interface";
    public static final String INTERFACE_NAME_KEY =  "interfacename";
    public static final String TIME_RANGE =  "time-range";
    public static final String TIMERANGE_NAME_KEY =  "time-range-name";
    public static final String PERIODIC =  "periodic";
    public static final String ABSOLUTE =  "absolute";
    public static final String DAILY =  "daily";
    public static final String START_HRMIN = "starthrmin";
    public static final String END_HRMIN = "endhrmin";
    public static final String DAY1 = "day1";
    public static final String DAY2 = "day2";
    public static final String DAY3 = "day3";
    public static final String DAY4 = "day4";
    public static final String DAY5 = "day5";
    public static final String DAY6 = "day6";
    public static final String START_DAY="startday";
    public static final String END_DAY="endday";
    /**
     * START and END are bare keys, separate from the START_ and END_ prefixed keys for
     * hour-minute, day, year, month and date.
     */
    public static final String START = "start";
    public static final String END = "end";
    public static final String START_YEAR =  "startyear";
    public static final String START_MONTH =  "startmonth";
    public static final String START_DATE =  "startdate";
    public static final String END_YEAR =  "endyear";
    public static final String END_MONTH =  "endmonth";
    public static final String END_DATE =  "enddate";
    public static final String DAYSTRINGS="daystrings";
}
