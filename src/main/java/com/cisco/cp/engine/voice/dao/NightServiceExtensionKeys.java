/*
 * String keys that name the CLI commands and value fields used to build and parse night-service
 * configuration. NIGHT_SERVICE serves both as a command name and as the value stored under
 * NIGHT_SERVICE_FWD.
 */
package com.cisco.cp.engine.voice.dao;

public interface NightServiceExtensionKeys {

	static final String NIGHT_SERVICE = "night-service";
	static final String NIGHT_SERVICE_FWD = "nightService";
	static final String CALL_FORWARD = "call-forward";
	static final String BELL = "bell";
	static final String CALL_FORWARD_NUMBER = "callFwdNum";

	static final String NIGHT_SERVICE_OPTION = "nightServiceOption";
	static final String NIGHT_SERVICE_CODE = "code";
	static final String NIGHT_SERVICE_CODE_CMD = "nightServiceCode";
	static final String NIGHT_SERVICE_EVERYDAY_OPTION = "nightServiceEverday";
	static final String NIGHT_SERVICE_WEEKDAY_OPTION = "nightServiceWeekday";
	static final String NIGHT_SERVICE_WEEKEND_OPTION = "nightServiceWeekend";


}
