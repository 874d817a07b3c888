/*
 * Holds string constants for T1/E1 voice controller configuration. Hyphenated or plain values such
 * as "pri-group", "ds0-group" and "network-clock-select" read as CLI keywords, while camel-case
 * values such as "controllerType" or "ds0TimeSlots" serve as names for individual values. The
 * class has no behaviour of its own, and T1E1DeviceWriter matches device error text against
 * PRI_GROUP, NETWORK_CLOCK_SELECT and CONTROLLER.
 */
package com.cisco.cp.engine.voice.dao;

public class T1E1CLIKeys {
	/**
	 * The writer's error handling uses a plain substring test, so any device message that contains
	 * the word "controller" takes its network-clock/controller parsing branch.
	 */
	public static final String CONTROLLER                   = "controller";
	public static final String CONTROLLER_TYPE_TAG          = "controllerType";
	public static final String CONTROLLER_LOCATION          = "controllerLocation";
	public static final String DESCRIPTION 		        = "description";
	public static final String DESCRIPTION_TAG 		        = "controllerLabel";
	public static final String SHUTDOWN 		        = "shutdown";
	public static final String SHUTDOWN_TAG 		        = "shutDownTag";
	public static final String FRAMING 		        = "framing";
	public static final String FRAMING_TYPE 		        = "framingTag";
	public static final String CLOCK 		        = "clock";
	public static final String SOURCE 		        = "sourceTag";
	public static final String CLOCK_SOURCE_TAG             = "clockSourceTag";
	public static final String LINECODE 		        = "linecode";
	public static final String LINECODE_SOURCE 	        = "linecodeTag";
	/**
	 * T1E1DeviceWriter checks this key before NETWORK_CLOCK_SELECT and CONTROLLER, so a message
	 * that contains both "pri-group" and "controller" is parsed by the pri-group rule.
	 */
	public static final String PRI_GROUP 		        = "pri-group";
	public static final String TIMESLOTS_TAG 		= "timeslotsTag";
	public static final String PRI_TIMESLOTS 		= "timeslotTag";
	public static final String DS0_GROUP 		        = "ds0-group";
	public static final String DS0_GROUP_NUMBER_TAG         = "ds0groupNumber";
	public static final String DS0_GROUP_TIMESLOT_TAG       = "ds0TimeSlots";
	public static final String CARD    		        = "card";
	public static final String CARD_TYPE 		        = "cardType";
	public static final String CARD_SLOT 		        = "cardSlot";
	public static final String CARD_VALUE 		        = "cardValue";
	public static final String CARD_SUBSLOT 		= "cardSubSlot";
	public static final String VOICE_CARD 	                = "voice-card";
	/**
	 * Has the same value, "slot", as SLOT_TYPE, so the two constants are interchangeable wherever
	 * only the string is compared.
	 */
	public static final String VOICE_CARD_SLOT 	        = "slot";
	public static final String NETWORK_CLOCK_SELECT      	= "network-clock-select";	
	public static final String NETWROK_CLOCK_SELECT_PRIORITY_TAG = "clockPriority";	
	public static final String TYPE                       	 = "type";
	public static final String SLOT_NUMER                    = "location";
	public static final String NETWORK_CLOCK_PARTICIPATE   	 = "network-clock-participate";	
	public static final String NETWROK_CLOCK_PARTICIPATE_CARD_TYPE = "cardTag";
	public static final String NETWROK_CLOCK_PARTICIPATE_SLOT      = "slotLocation";
	public static final String WIC_TYPE                      = "wic";
	public static final String SLOT_TYPE                     = "slot";
	public static final String ISDN                          = "isdn";
	public static final String ISDN_SWITCH_TAG               = "isdnSwitchType";
	public static final String ISDN_SWITCH_TYPE              = "isdnSwitchValue";
	public static final String TDM_GROUP                     = "tdm-group";
	public static final String CHANNEL_GROUP                 = "channel-group";
	
}
