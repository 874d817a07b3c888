/*
 * Constants for reading and deleting the global voice register configuration: CLI keywords and
 * value keys, the confirmation prompt and its answer, the configure-mode prompt suffix, and the
 * delete and exit commands.
 */
package com.cisco.cp.engine.voice.dao;

public interface VoiceRegisterGlobalCliKeys {
	String DAO_NAME 						= "voice Register Global";
	
	String VOICE_MODE 						= "voice";
	String GLOBAL_KYD						= "global";
	String GLOBAL_STR						= "global";
	String MODE_CMD 						= "mode";
	String CME_KYD							= "cme";
	String CME_STR							= "cme";
	String SRST_KYD							= "srst";
	String SRST_STR							= "srst";
	String AUTHENTICATE_CMD					= "authenticate";
	String AUTH_TYPE_KYD					= "authenticateTypeKey";
	String REGISTER_KYD						= "register";
	String REGISTER_STR						= "register";
	String ALL_STR		 					= "all";
	
	
	String CONFIGURE_TERMINAL			 	= "Config Terminal";
	String DELETE_CONFIRM_PATTERN          	= "Do you want to wipe out SIP CME config? [yes/no]:";
	String DELETE_CONFIRM_ANS              	= "yes";
	String CONFIG_T_PROMPT                 	= ")#";
	String DELETE_VOICE_REGISTER_GLOBAL_CMD	= "no voice register global";
	String CONFIG_T_EXIT_CMD               	= "end";
}
