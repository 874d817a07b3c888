/*
 * Shared CLI command and key strings for the telephony-service secondary dial-tone dial-plan
 * setting.
 */
package com.cisco.cp.engine.voice.dao;

public class DialPlanSettingsCLIKeys {

    public static final String TELEPHONY_SERVICE_MODE_COMMAND =
            "telephony-service";
    public static final String SECONDARY_DIALTONE_SUBCOMMAND =
            "secondary-dialtone";
    public static final String SECONDARY_DIALTONE_KEY = "secondaryDialTone";
}
