package com.cisco.cp.common.transport;

/**
 * Integer operation codes grouped into ranges. 0 means no particular operation, 1000 to 2999 is
 * CLI, and 3000 to 4999 is JMX. The range checks below depend on these bounds.
 */
public final class TransportOperation
{

    //
    // These constants do not need localization;
    // These constants do not need masking.
    //
    public static final int _OPERATION_DONT_CARE =   0;

    /** Start operation number for CLI transport operations. */
    public static final int _OPERATION_CLI_TRANSPORT_START =   1000;
    /**
     * New CLI codes must stay within 1000 to 2999, or isCLIOperation will not recognise them.
     */
    public static final int _OPERATION_CLI_TRANSPORT_DO_EXEC =   1001;
    public static final int _OPERATION_CLI_TRANSPORT_DO_EXECS =   1002;
    public static final int _OPERATION_CLI_TRANSPORT_DO_CONFIG =   1003;
    public static final int _OPERATION_CLI_TRANSPORT_DO_CONFIGS =   1004;
    /** End operation number for CLI transport operations. */
    public static final int _OPERATION_CLI_TRANSPORT_END =   2999;

    /** Start operation number for JMX transport operations. */
    public static final int _OPERATION_JMX_TRANSPORT_START =   3000;
    /** cue user services */
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_USERS =   3101;
    /**
     * The JMX codes follow a pattern. The hundreds digit picks the service, from 31xx for users up
     * to 39xx for security. Odd codes get and even codes set, and xx01/xx02 act on the whole
     * collection while xx03/xx04 act on one item.
     */
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_USERS =   3102;
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_USER =   3103;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_USER =   3104;
    /** cue group services */
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_GROUPS =   3201;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_GROUPS =   3202;
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_GROUP =   3203;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_GROUP =   3204;
    /** cue mailbox services */
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_MAILBOXES =   3301;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_MAILBOXES =   3302;
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_MAILBOX =   3303;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_MAILBOX =   3304;
    /** cue application services */
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_APPLICATIONS =   3401;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_APPLICATIONS =   3402;
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_APPLICATION =   3403;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_APPLICATION =   3404;
    /** cue trigger services */
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_TRIGGERS =   3501;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_TRIGGERS =   3502;
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_TRIGGER =   3503;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_TRIGGER =   3504;
    /**
     * Codes 3505 and 3506 extend the trigger group with its SIP variant and keep the odd get, even
     * set pattern.
     */
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_SIP_TRIGGER =   3505;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_SIP_TRIGGER =   3506;
    /** cue voicemail services */
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_VOICEMAIL_DEFAULTS =   3601;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_VOICEMAIL_DEFAULTS =   3602;
    /** cue timezone services */    
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_TIMEZONE =   3701;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_TIMEZONE =   3702;
    /** cue ntp server services */    
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_NTP_SERVERS =   3801;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_NTP_SERVERS =   3802;
    /** cue security services */    
    public static final int _OPERATION_JMX_TRANSPORT_GET_CUE_SECURITY_DEFAULTS =   3901;
    public static final int _OPERATION_JMX_TRANSPORT_SET_CUE_SECURITY_DEFAULTS =   3902;
    
    /** End operation number for JMX transport operations. */
    public static final int _OPERATION_JMX_TRANSPORT_END =   4999;
    


    /**
     *<p><b>The isCLIOperation( ) method checks whether the input transport
     *operation is CLI.</b>
     *</p>
     *
     *@param operation the transport operation number
     *
     *@return Returns boolean value.
     *
     *@see TransportOperation
     */
    public static boolean isCLIOperation(
        int operation)
    {
        // Both bounds are inclusive, so 1000 and 2999 count as CLI while 3000 does not. 0 is
        // neither CLI nor JMX.
        if( (operation >= _OPERATION_CLI_TRANSPORT_START) && (operation <= _OPERATION_CLI_TRANSPORT_END) )
        {
            return(true);
        }

        return(false);
    }

    /**
     *<p><b>The isJMXOperation( ) method checks whether the input transport
     *operation is JMX.</b>
     *</p>
     *
     *@param operation the transport operation number
     *
     *@return Returns a boolean value.
     *
     *@see TransportOperation
     */
    public static boolean isJMXOperation(
        int operation)
    {
        // Inclusive bounds: 3000 and 4999 count as JMX, 5000 does not. A code must never fall in
        // both ranges.
        if( (operation >= _OPERATION_JMX_TRANSPORT_START) && (operation <= _OPERATION_JMX_TRANSPORT_END) )
        {
            return(true);
        }

        return(false);
    }
}
