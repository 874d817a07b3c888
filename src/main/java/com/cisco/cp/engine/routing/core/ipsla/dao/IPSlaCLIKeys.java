/*
 * Shared key names for the CLI parser: the readers look up parsed "ip sla" and "ip sla schedule"
 * values by these keys, and IPSlaSchedulerWriter uses the same keys to build the schedule command.
 * Keys ending in "No", "Value", "IP" or "Name" name argument slots, while the others name literal
 * keywords.
 */
package com.cisco.cp.engine.routing.core.ipsla.dao;

public interface IPSlaCLIKeys
{
    public static final String KEY_TRACK = "track";
    public static final String KEY_TRACK_OBJECT_NO = "trackObjectNo";
    
    public static final String KEY_IP = "ip";
    public static final String KEY_SLA = "sla";
    public static final String KEY_SCHEDULE = "schedule";

    public static final String KEY_THRESHOLD = "threshold";
    public static final String KEY_THRESHOLD_VALUE = "thresholdValue";
    
    public static final String KEY_RTR = "rtr";
    public static final String KEY_RTR_ENTRY_NO = "rtrEntryNo";
    
    public static final String KEY_REACHABILITY = "reachability";
    
    /**
     * Used on the parent "ip sla <n>" command; the schedule line carries its entry number under
     * KEY_SCHEDULE_IP_SLA_ENTRY_NO instead.
     */
    public static final String KEY_IP_SLA_ENTRY_NO = "ipslaEntryNo";
    
    public static final String KEY_ICMP_ECHO = "icmp-echo";
    public static final String KEY_TRACKED_SITE_IP = "trackedSiteIP";


    public static final String KEY_SOURCE_INTERFACE = "source-interface";
    public static final String KEY_SOURCE_INTERFACE_NAME = "sourceInterfaceName";


    // "timeout <value>"
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_TIMEOUT_VALUE = "timeoutValue";
    //"frequency <value>"
    public static final String KEY_FREQUENCY = "frequency";
    public static final String KEY_FREQUENCY_VALUE = "frequencyValue";

    // "<schedule-slaentryno> start-time pending|<starttime> life forever|lifetime <lifetime> ageout"
    
    public static final String KEY_SCHEDULE_IP_SLA_ENTRY_NO = "scheduleRTREntryNo";
    
    /**
     * The writer emits KEY_START_TIME with KEY_NOW, and KEY_LIFE with KEY_FOR_EVER, so a generated
     * schedule always reads "start-time now life forever".
     */
    public static final String KEY_START_TIME = "start-time";
    
    public static final String KEY_NOW = "now";

    public static final String KEY_LIFE="life";
    public static final String KEY_FOR_EVER="forever";

}
