/*
 * String constants for parsing cellular interface sub-commands: _STR and _CMD values are command
 * words tested with containsKey or compared to the command name, and _KEY values name parsed
 * values read with getValue.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

/**
 * Interface fields are implicitly public static final.
 */
public interface CellularInterfaceKeys {

	final String ENCAPSULATION_CMD = "encapsulation";
	final String ENCAPSULATION_TYPE = "encapType";
	
	final String PPP_STR = "ppp";
	final String CHAP_STR = "chap";
	final String PAP_STR = "pap";
	final String HOSTNAME_STR = "hostname";
	final String PASSWORD_STR = "password";
	final String HOSTNAME_KEY = "hostName";
	final String CHAP_PWD_KEY = "chapPasswd";
	final String CHAP_ENCRYPT_TYPE_KEY = "chapEncryptionType";
	final String SENT_USERNAME_STR = "sent-username";
	final String SENT_USERNAME_VALUE_KEY = "sentUserName";
	final String PAP_ENCRYPT_TYPE_KEY = "papEncryptionType";
	final String PAP_PWD_KEY = "papPasswd";
	
	final String ASYNC_CMD = "async";
	final String MODE_STR = "mode";
	final String MODE_TYPE_KEY = "modeType";
	final String INTERACTIVE_STR = "interactive";
	final String DEDICATED_STR = "dedicated";
	final String SLIP = "slip";
	
}
