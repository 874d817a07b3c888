/*
 * Names the string keys used to read parsed BRI interface and voice-port CLI commands. Some
 * constants are command names, compared with a subcommand's getCmdName(). Others are keys into a
 * parsed command, either read with getValue or only tested with containsKey. The NO_* strings near
 * the end are whole negated command lines, not keys.
 */
package com.cisco.cp.engine.voice.dao.util;

public interface BRICLIKeys
{
	//interface
	public static final String BRI = "interface";
	/**
	 * Key whose value BRIPortReaderUtil trims to get the BRI location: three leading characters
	 * are dropped for a physical port and six for a logical one.
	 */
	public static final String INTERFACE = "interfacename";
	public static final String INTERFACE_TAG = "briLocation";
	public static final String NO_IP_ADDRESS = "no";
	public static final String BRI_DESCRIPTION = "briLabel";
	public static final String NO_IP_TAG = "ipTag";
	public static final String NO_ADDRESS_TAG = "addressTag";
	
	//ISDN
	public static final String ISDN = "isdn";
	/**
	 * Holds the switch-type value itself. BRI_SWITCH_TYPE, on the next line, is only tested for
	 * presence, to tell a switch-type isdn subcommand apart from other isdn subcommands.
	 */
	public static final String SWITCH_TYPE_TAG = "isdnSwitchType";
	public static final String BRI_SWITCH_TYPE = "switchTypeTag";
	
	/**
	 * BRI_EMULATION and BRI_PROTOCOL are presence markers. EMULATION_TYPE and PROTOCOL_TYPE hold
	 * the "network" or "user" value that is read once the marker is found.
	 */
	public static final String BRI_EMULATION = "layer1Tag";
	public static final String EMULATION_TYPE = "isdnLayer1Emu";
	
	public static final String BRI_PROTOCOL = "protocolModeTag";
	public static final String PROTOCOL_TYPE = "isdnProtocolEmu";
	
	/**
	 * OVERLAP and T302 are presence keys on an isdn subcommand. T302TIMER holds the timer text,
	 * which is parsed as an int. The CONST_* strings are the literal CLI keywords.
	 */
	public static final String OVERLAP = "isdnOverlapReceiving";
	public static final String T302 = "isdnT302";
	public static final String CONST_OVERLAP = "overlap-receiving";
	public static final String CONST_T302 = "T302";
	public static final String T302TIMER = "isdnT302Timer";
	public static final String NO = "no";
	
	//Voice-port
	public static final String VOICE_PORT = "voice-port";
	/**
	 * Value compared with the trimmed BRI interface location, to pair a voice-port with its
	 * interface.
	 */
	public static final String VOICE_PORT_TAG = "voicePortLocation";
	/**
	 * Command name matched against getCmdName(); the u-law or a-law value is read from
	 * COMPAMD_TYPE_TAG.
	 */
	public static final String COMPAND_TYPE = "compand-type";
	public static final String COMPAMD_TYPE_TAG = "briCompandType";
	public static final String DESCRIPTION_TAG = "voicePortLabel";
	/**
	 * Matched as a subcommand name on the interface command; the text itself is read from
	 * BRI_DESCRIPTION, not from DESCRIPTION_TAG.
	 */
	public static final String DESCRIPTION = "description";
	public static final String SIGNAL_TAG = "signalTag";
	public static final String SIGNAL = "signal";
	public static final String DIAL_TYPE_TAG = "dialTypeTag";
	public static final String DIAL_TYPE = "dial-type";
	public static final String SIGNAL_DID_TAG = "siganlDidTag";
	public static final String DID = "didTag";
	public static final String DESTINATION_TAG = "destinationTag";
	public static final String NUMBER = "numberTag";
	public static final String DESTINATION_NUMBER = "connection";
	public static final String CALLER_ID_TAG = "callerIdTag";
	public static final String CALLER_ID = "caller-id";
	public static final String ECHO_CANCEL_TAG = "echoCancelTag";
	public static final String ECHO_CANCEL = "echo-cancel";
	public static final String ECHO_CENCEL_COVERAGE_TAG = "echoCoverageTag";
	public static final String ECHO_CANCEL_COVERAGE = "coverageTag";
	public static final String NON_LINEAR_TAG = "nonLinearTag";
	public static final String NON_LINEAR = "non-linear";
	
	//Playout delay
	public static final String PLAYOUT_DELAY_TAG = "playoutMode";
	public static final String PLAYOUT_DEALY_VAL = "delayVal";
	public static final String PLAYOUT_DELAY = "playout-delay";
	public static final String PLAYOUT_MODE = "modeTag";
	
	public static final String PLAYOUT_TAG = "playoutTag";
	public static final String TIMEOUTS_TAG = "timeoutsTag";
	public static final String TIMEOUTS = "timeouts";
	
	/**
	 * The *_TAG timeout keys mark which timeout was configured. The *_VALUE keys, together with
	 * DISCONNECT_VALUE, hold the matching numbers.
	 */
	public static final String TIMEOUTS_DISCONNECT = "disconnectTag";
	public static final String TIMEOUTS_INITIAL_TAG = "initialTag";
	public static final String TIMEOUTS_INTERDIGIT_TAG = "interdigitTag";
	public static final String TIMEOUTS_RINGING_TAG = "ringingTag";
	public static final String MODE = "modeValue";
	public static final String TIMEOUTS_WAIT_RELEASE_TAG = "waitReleaseTag";
	public static final String DISCONNECT_VALUE = "timeoutsDiscon";
	public static final String INTERDIGIT_VALUE = "timeoutsInterdigit"; 
	public static final String INITIAL_VALUE = "timeoutsInitial";  
	public static final String RINGING_VALUE = "timeoutsRinging"; 
	public static final String WAITRELEASE_VALUE = "timeoutsWaitRelease";
	public static final String INPUT_GAIN_TAG = "inputGain";
	public static final String INPUT = "input";
	public static final String GAIN = "gainTag";
	public static final String OUTPUT_ATTENUATION_TAG = "outputAttenuation";
	/**
	 * A voice-port subcommand with this name counts as configured output attenuation. Without one,
	 * the attenuation value is forced to 0.
	 */
	public static final String OUTPUT = "output";
	public static final String ATTENUATION = "attenuationTag";
	public static final String IMPEDANCE_TAG = "impedanceTag";
	public static final String IMPDEDANCE = "impedance";
	public static final String BATTERY_REVERSAL_TAG = "batteryReversal";
	public static final String BATTERY_REVERSAL = "battery-reversal";
	public static final String SUPERVISORY_DISCONNECT_TAG = "supervisoryDisconnect";
	public static final String SUPERVISORY = "supervisory";
	public static final String DISCONNECT = "disCon";
	public static final String SUPERVISORY_TONETYPE = "toneType";
	public static final String SUPERVISORY_OPTIONS = "toneOptions";

    /**
     * Full command lines, so each must match the CLI text exactly, spacing included.
     */
    public static final String NO_SUPERVISORY_DISCONNECT_DUALTONE = "no supervisory disconnect dualtone";
    public static final String NO_SUPERVISORY_DISCONNECT_ANYTONE = "no supervisory disconnect anytone";
    public static final String NO_SUPERVISORY_DISCONNECT = "no supervisory disconnect";
    public static final String NO_SHUTDOWN = "no shutdown";
    public static final String NO_CALLER_ID = "no caller-id";

    public static final String NO_BATTERY_REVERSAL = " no battery-reversal";
    public static final String NO_NON_LINEAR = "no non-linear";
    public static final String NO_ECHO_CANCEL = "no echo-cancel";
}
