package com.cisco.cp.engine.switching.alarm.dao;

/**
 * Hardcoded values which will be used during cliparsing of alarm commands
 *
 */
public class AlarmCLIKeys {
	/**
	 * variable containing Alarm command string
	 */
    public static final String ALARM_CMD = "alarm";
    
    /**
	 * variable containing Power command key string
	 */
    public static final String POWER_CMD = "power-supply";
    
    /**
	 * variable containing System command string
	 */
    public static final String SYSTEM_CMD = "system";
    
    /**
	 * variable containing Description sub-command string
	 */
    public static final String DESCRIPTION_SUBCMD = "Description";
    
    /**
	 * variable containing Trigger sub-command string
	 */
    public static final String TRIGGER_SUBCMD = "TriggerGroupType";
    
    /**
	 * variable containing Severity sub-command string
	 */
    public static final String SEVERITY_SUBCMD = "SeverityGroupType";
    
    /**
	 * variable containing High Threshold sub-command string
	 */
    public static final String SYSTEM_SUBCMD = "HighThreshold";
    
    /**
	 * variable containing System command string
	 */
    public static final String SYSTEM_CMD_1 = "system env temperature threshold yellow";
    
    /**
	 * variable containing Power command string
	 */
    public static final String POWER_CMD_1 = "power-supply dual";
    
    /**
	 * variable containing Facility key string
	 */
    public static final String FACILITY_KEY = "facility";
    
    /**
	 * variable containing Facility string
	 */
    public static final String FACILITY_STR = "facility";
    
    /**
	 * variable containing Primary key string
	 */
    public static final String PRIMARY_KEY = "primary";
    
    /**
	 * variable containing Primary string
	 */
    public static final String PRIMARY_STR = "primary";
    
    /**
	 * variable containing Secondary key string
	 */
    public static final String SECONDARY_KEY = "secondary";
    
    /**
	 * variable containing Secondary string
	 */
    public static final String SECONDARY_STR = "secondary";
    
    /**
	 * variable containing Low key string
	 */
    public static final String LOW_KEY = "low";
    
    /**
	 * variable containing Low string
	 */
    public static final String LOW_STR = "low";
    
    /**
	 * variable containing High key string
	 */
    public static final String HIGH_KEY = "high";
    
    /**
	 * variable containing High string
	 */
    public static final String HIGH_STR = "high";
    
    /**
	 * variable containing Dual key string
	 */
    public static final String DUAL_KEY = "dual";
    
    /**
	 * variable containing Dual string
	 */
    public static final String DUAL_STR = "dual";
    
    /**
	 * variable containing Env key string
	 */
    public static final String ENV_KEY = "env";
    
    /**
	 * variable containing Env string
	 */
    public static final String ENV_STR = "env";
    
    /**
	 * variable containing Temp key string
	 */
    public static final String TEMP_KEY = "temp";
    
    /**
	 * variable containing Temperature string
	 */
    public static final String TEMP_STR = "temperature";
    
    /**
	 * variable containing Threshold key string
	 */
    public static final String THRESHOLD_KEY = "threshold";
    
    /**
	 * variable containing Threshold string
	 */
    public static final String THRESHOLD_STR = "threshold";
    
    /**
	 * variable containing Contact key string
	 */
    public static final String CONTACT_KEY = "contact";
    
    /**
	 * variable containing Contact string
	 */
    public static final String CONTACT_STR = "contact";
    
    /**
	 * variable containing Yellow key string
	 */
    public static final String YELLOW_KEY = "yellow";
    
    /**
	 * variable containing Yellow string
	 */
    public static final String YELLOW_STR = "yellow";
    
    /**
	 * variable containing Disable key string
	 */
    public static final String DISABLE_KEY = "disable";
    
    /**
	 * variable containing Disable string
	 */
    public static final String DISABLE_STR = "disable";
    
    /**
	 * variable containing High Threshold string
	 */
    public static final String HIGHTHRESHOLD = "HighThreshold";
    
    /**
	 * variable containing Low Threshold string
	 */
    public static final String LOWTHRESHOLD = "LowThreshold";
    
    /**
	 * variable containing Int open value for trigger
	 */
    public static final int TRIGGER_OPEN_VALUE = 1;
    
    /**
	 * variable containing Int closed value for trigger
	 */
    public static final int TRIGGER_CLOSED_VALUE = 0;
    
    /**
   	 * variable containing String Open value for trigger
   	 */
    public static final String TRIGGER_OPEN = "open";
    
    /**
   	 * variable containing String Closed value for trigger
   	 */
    public static final String TRIGGER_CLOSED = "closed";
    
    /**
   	 * variable containing Int Minor value for Severity
   	 */
    public static final int SEVERITY_MINOR_VALUE = 0;
    
    /**
   	 * variable containing Int Major value for Severity
   	 */
    public static final int SEVERITY_MAJOR_VALUE = 1;
    
    /**
   	 * variable containing Int Critical value for Severity
   	 */
    public static final int SEVERITY_CRITICAL_VALUE = 2;
    
    /**
   	 * variable containing String Minor value for Severity
   	 */
    public static final String SEVERITY_MINOR = "minor";
    
    /**
   	 * variable containing String Major value for Severity
   	 */
    public static final String SEVERITY_MAJOR = "major";
    
    /**
   	 * variable containing String Critical value for Severity
   	 */
    public static final String SEVERITY_CRITICAL = "critical";
    
    /**
   	 * variable containing String Tri value for Trigger command
   	 */
    public static final String TRIGGER_CMD = "Tri";
    
    /**
   	 * variable containing String Sev value for Severity command
   	 */
    public static final String SEVERITY_CMD = "Sev";
    
    /**
   	 * variable containing String Desc value for Description command
   	 */
    public static final String DESCRIPTION_CMD = "Desc";
    
    /**
   	 * variable containing String Trigger value for Trigger command
   	 */
    public static final String TRIGGER_CMD_VALUE = "trigger";
    
    /**
   	 * variable containing String Severity value for Severity command
   	 */
    public static final String SEVERITY_CMD_VALUE = "severity";
    
    /**
   	 * variable containing String Description value for Description command
   	 */
    public static final String DESCRIPTION_CMD_VALUE = "description";
    
    /**
   	 * variable containing Boolean true value for PowerSupply configuration
   	 */
    public static final boolean ENABLE_POWER_SUPPLY = true;
    
    /**
   	 * variable containing Boolean false value for PowerSupply configuration
   	 */
    public static final boolean DISABLE_POWER_SUPPLY = false;
    
    /**
   	 * variable containing String ContactNumber value for ContactNumber key
   	 */
    public static final String ALARM_CONTACT_NUMBER = "ContactNumber";
    
    /**
   	 * variable containing String 1 value for Port Pinout
   	 */
    public static final String PORT_PINOUT_1 = "1";
    
    /**
   	 * variable containing String 2 value for Port Pinout
   	 */
    public static final String PORT_PINOUT_2 = "2";
    
    /**
   	 * variable containing String 3 value for Port Pinout
   	 */
    public static final String PORT_PINOUT_3 = "3";
    
    /**
   	 * variable containing String 4 value for Port Pinout
   	 */
    public static final String PORT_PINOUT_4 = "4";
    
    /**
   	 * variable containing default value for Secondary High Threshold
   	 */
    public static final int SECONDARY_HIGHTHRESHOLD_DEFAULT = 0;
}
