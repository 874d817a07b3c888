/*
 * Holds the CLI words that the VoIP updater joins into configuration and help commands and looks
 * for in the device's help output. Alongside them are camelCase key names that are not CLI words.
 * Every member is a public static final String, so the class is used only through its constants.
 */
package com.cisco.cp.engine.voice.dao;

public class VoIPParametersCLIKeys
{
	/**
	 * Joined with VOICE_SERVICE_KEYWORD and VOICE_SERVICE_TYPE_VOIP_KEYWORD by single spaces to
	 * form "voice service voip", which starts each probe sequence in the updater.
	 */
	public static final String VOICE_SERVICE_MODE_COMMAND = "voice";
	/**
	 * The *_SUB_COMMAND values serve twice in the updater: as words sent to the device and as
	 * substrings looked for in help text. Changing one therefore changes both what is sent and
	 * what is detected. For example, MEDIA_SUB_COMMAND is sent as "media ?" and is also searched
	 * for in the top-level voip help.
	 */
	public static final String ALLOW_CONNECTIONS_SUB_COMMAND = "allow-connections";
	public static final String REDIRECT_CONNECTIONS_SUB_COMMAND = "redirect";
	public static final String SIGNALING_FORWARD_SUB_COMMAND = "signaling";
	public static final String SIGNALING_FORWARD_SUB_SUB_COMMAND = "forward";
	public static final String SUPPLEMENTARY_SERVICE_SUB_COMMAND = "supplementary-service";
	public static final String ADDRESS_HIDING_SUB_COMMAND = "address-hiding";
	public static final String MEDIA_SUB_COMMAND = "media";
	public static final String RTP_SSRC_SUB_COMMAND = "rtp-ssrc";
	/**
	 * Shares the value "sip" with ALLOW_CONNECTIONS_SIP_KEYWORD and
	 * SUPPLEMENTARY_SERVICE_SIP_KEYWORD. They are separate constants, so editing one leaves the
	 * others as they are.
	 */
	public static final String SIP_SUB_COMMAND = "sip";
	public static final String BIND_SUB_COMMAND = "bind";
	public static final String SESSION_SUB_COMMAND = "session";
	/**
	 * Besides setting its own flag, finding early-offer in the sip help is what triggers the
	 * header-passing query.
	 */
	public static final String EARLY_OFFER_SUB_COMMAND = "early-offer";
	public static final String MIDCALL_SIGNALING_SUB_COMMAND = "midcall-signaling";
	public static final String HEADER_PASSING_SUB_COMMAND = "header-passing";
	public static final String PRIVACY_POLICY_SUB_COMMAND = "privacy-policy";
	public static final String ASSERTED_ID_SUB_COMMAND = "asserted-id";
	public static final String G729_SUB_COMMAND = "g729";
	public static final String MIN_VALUE_SESSION_EXPIRE_SUB_COMMAND = "min-se";
	public static final String PASSTHRU_SUB_COMMAND = "pass-thru";
	public static final String REL1XX_SUB_COMMAND = "rel1xx";
	public static final String LOCAL_HOST_SUB_COMMAND = "localhost";
	public static final String OUTBOUND_PROXY_SUB_COMMAND = "outbound-proxy";
	public static final String REGISTRAR_SUB_COMMAND = "registrar";
	public static final String H225_SUB_COMMAND = "h225";
	public static final String H323_SUB_COMMAND = "h323";

	public static final String VOICE_SERVICE_KEYWORD = "service";
	/**
	 * The *_KEY constants hold camelCase names rather than CLI words, and the updater reads none
	 * of them.
	 */
	public static final String VOICE_SERVICE_TYPE_KEY = "serviceType";
	public static final String VOICE_SERVICE_TYPE_VOIP_KEYWORD = "voip";
	public static final String ALLOW_CONNECTIONS_FROM_PROTOCOL_TYPE_KEY = "fromProtocolType";
	public static final String ALLOW_CONNECTIONS_TO_PROTOCOL_TYPE_KEY = "toProtocolType";
	public static final String REDIRECT_CONNECTIONS_FROM_TO_PROTOCOL_TYPE_KEY = "tofromProtocolType";
	public static final String SIGNALING_FORWARD_MESSAGE_KEY = "msgType";
	public static final String H225_CONNECTION_MESSAGE_KEY = "connType";
	public static final String MIN_VALUE_SESSION_EXPIRE_KEY = "sessionTag";

	/**
	 * ALLOW_CONNECTIONS_SIP_KEYWORD is placed on both sides of this word, giving
	 * "allow-connections sip to sip" in the updater's enable and disable commands.
	 */
	public static final String ALLOW_CONNECTIONS_TO_KEYWORD = "to";
	public static final String ALLOW_CONNECTIONS_SIP_KEYWORD = "sip";
	public static final String ALLOW_CONNECTIONS_H323_KEYWORD = "h323";
	public static final String REDIRECT_CONNECTIONS_FROM_TO_PROTOCOL_TYPE_KEYWORD = "ip2ip";
	public static final String SIGNALING_FORWARD_NONE_KEYWORD = "none";
	public static final String SIGNALING_FORWARD_RAWMSG_KEYWORD = "rawmsg";
	public static final String SIGNALING_FORWARD_UNCONDITIONAL_KEYWORD = "unconditional";
	public static final String H225_CONNECT_PASSTHRU_KEYWORD = "connect-passthru";
	public static final String H225_ID_PASSTHRU_KEYWORD = "id-passthru";

	public static final String SUPPLEMENTARY_H323_SERVICE_NAME_KEY = "h323ServiceName";
	/**
	 * Each H.450 keyword is tested separately against the supplementary-service help text, setting
	 * one availability flag per keyword.
	 */
	public static final String SUPPLEMENTARY_SERVICE_H450_12_KEYWORD = "h450.12";
	public static final String SUPPLEMENTARY_SERVICE_H450_2_KEYWORD = "h450.2";
	public static final String SUPPLEMENTARY_SERVICE_H450_3_KEYWORD = "h450.3";
	public static final String SUPPLEMENTARY_SERVICE_H450_7_KEYWORD = "h450.7";
	public static final String SUPPLEMENTARY_SIP_SERVICE_NAME_KEY = "sipServiceName";
	public static final String SUPPLEMENTARY_SERVICE_SIP_KEYWORD = "sip";
	public static final String SUPPLEMENTARY_SIP_SERVICE_OPTION_KEY = "sipServiceOption";
	/**
	 * moved-temporarily and refer are looked for in the help returned for "supplementary-service
	 * sip ?".
	 */
	public static final String SUPPLEMENTARY_SERVICE_SIP_MOVED_TEMPORARILY_KEYWORD = "moved-temporarily";
	public static final String SUPPLEMENTARY_SERVICE_SIP_REFER_KEYWORD = "refer";
	public static final String MEDIA_OPTION_KEY = "mediaOption";
	public static final String MEDIA_FLOW_THROUGH_KEYWORD = "flow-through";
	/**
	 * Only flow-around is looked for, in the media submode help; the updater never reads
	 * flow-through.
	 */
	public static final String MEDIA_FLOW_AROUND_KEYWORD = "flow-around";
	public static final String RTP_SSRC_MULTIPLEX_KEYWORD = "multiplex";
	public static final String BIND_OPTION_KEY = "bindOption";
	public static final String BIND_CONTROL_KEYWORD = "control";
	public static final String BIND_MEDIA_KEYWORD = "media";
	public static final String BIND_SOURCE_INTERFACE_KEYWORD = "source-interface";
	public static final String BIND_SOURCE_INTERFACE_OPTION_KEY = "sourceInterfaceOption";
	public static final String SESSION_TRANSPORT_KEYWORD = "transport";
	public static final String SESSION_TRANSPORT_OPTION_KEY = "transportOption";
	public static final String SESSION_TRANSPORT_UDP_KEYWORD = "udp";
	public static final String SESSION_TRANSPORT_TCP_KEYWORD = "tcp";
	public static final String EARLY_OFFER_FORCED_KEYWORD = "forced";
	/**
	 * MIDCALL_SIGNALING_PASSTHRU_KEYWORD and PRIVACY_POLICY_PASSTHRU_KEYWORD share "passthru", as
	 * the two UNSUPP keywords below share "unsupp". The updater tests only the parent sub-commands
	 * for these features.
	 */
	public static final String MIDCALL_SIGNALING_PASSTHRU_KEYWORD = "passthru";
	/**
	 * Searched in both the sip submode help and the header-passing help, each search feeding a
	 * different availability flag.
	 */
	public static final String ERROR_PASSTHRU_KEYWORD = "error-passthru";
	public static final String PRIVACY_POLICY_PASSTHRU_KEYWORD = "passthru";
	public static final String ASSERTED_ID_OPTION_KEY = "assertedIdOption";
	public static final String ASSERTED_ID_PAI_KEYWORD = "pai";
	public static final String ASSERTED_ID_PPI_KEYWORD = "ppi";
	public static final String G729_ANNEXB_ALL_KEYWORD = "annexb-all";
	public static final String PASSTHRU_OPTION_KEY = "passthruOption";
	public static final String PASSTHRU_CONTENT_KEYWORD = "content";
	public static final String PASSTHRU_HEADER_KEYWORD = "headers";
	public static final String PASSTHRU_CONTENT_OPTION_KEY = "contentOption";
	public static final String PASSTHRU_CONTENT_SDP_KEYWORD = "sdp";
	public static final String PASSTHRU_CONTENT_UNSUPP_KEYWORD = "unsupp";
	public static final String PASSTHRU_HEADER_OPTION_KEY = "headerOption";
	public static final String PASSTHRU_HEADER_UNSUPP_KEYWORD = "unsupp";
	public static final String REL1XX_DISABLE_KEYWORD = "disable";
	public static final String LOCAL_HOST_VALUE_KEY = "localHostValue";
	public static final String OUTBOUND_PROXY_VALUE_KEY = "outboundProxyValue";
	public static final String REGISTRAR_SERVER_KEYWORD = "server";
}
