/*
 * Describes one VoIP dial peer: description, session target type and value, matching number,
 * preference, protocol, DTMF method, codec or voice class codec, VAD flag, and a list of extra
 * data objects. The string constants give the protocol, DTMF and codec values, and the integer
 * constants give the session target type codes. The data list is built lazily by the add methods
 * and handed out only as a read-only view. Equality covers most, but not all, of these fields.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

import com.cisco.cp.engine.voice.datamodel.VoiceClassCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoIPDialPlan {
	public static final String PROTOCOL_H323 = "h323";
	public static final String PROTOCOL_SIP = "sipv2";
	public static final String DIGIT_METHOD_H245ALPHANUMERIC = "h245-alphanumeric";
	public static final String DIGIT_METHOD_RTPNTE = "rtp-nte";
   /**
    * Codes for sessionTargetType; none of them equals the field's initial -1.
    */
   public static final int CCM_SESSION_TARGET = 1;
   public static final int IP_ADDRESS_SESSION_TARGET = 2;
   public static final int HOST_SESSION_TARGET = 3;
   /**
    * Prefix strings for target values; no method in this class reads them.
    */
   public static final String IPV4_SESSION_TARGET_PREFIX = "ipv4:";
   public static final String DNS_SESSION_TARGET_PREFIX = "dns:";
	public static final String CODEC_G711ULAW = "g711ulaw";
	public static final String CODEC_G729R8 = "g729r8";
	/**
	 * Only a named alias for the G.729 r8 value; the codec field itself starts null and is not set
	 * to this default.
	 */
	public static final String CODEC_DEFAULT = CODEC_G729R8;	
	private String description = null;
	/**
	 * -1 means no target type has been chosen yet.
	 */
	private int sessionTargetType = -1;
	private String sessionTargetValue = null;
	private DialPlanNumber matchingNumber = null;
	private Integer preference = null;
	private String protocol = null;
	private String dtmf = null;
	private String codec = null;
	private VoiceClassCodec voiceClassCodec = null;
	private boolean vad = false;
	/**
	 * Stays null until the first add. After removeData it holds an empty list, so getData then
	 * returns an empty list instead of null.
	 */
	private List<Object> data = null;
	
	public VoIPDialPlan() {
		super();
	}

	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public int getSessionTargetType() {
		return sessionTargetType;
	}


	public void setSessionTargetType(int sessionTargetType) {
		this.sessionTargetType = sessionTargetType;
	}

	public String getSessionTargetValue() {
		return sessionTargetValue;
	}
	
	public void setSessionTargetValue(String sessionTargetValue) {
		this.sessionTargetValue = sessionTargetValue;
	}
	
	public DialPlanNumber getMatchingNumber() {
		return matchingNumber;
	}


	public void setMatchingNumber(DialPlanNumber matchingNumber) {
		this.matchingNumber = matchingNumber;
	}


	public Integer getPreference() {
		return preference;
	}


	public void setPreference(Integer preference) {
		this.preference = preference;
	}


	public String getProtocol() {
		return protocol;
	}


	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}


	public String getDtmf() {
		return dtmf;
	}


	public void setDtmf(String dtmf) {
		this.dtmf = dtmf;
	}


	public String getCodec() {
		return codec;
	}


	public void setCodec(String codec) {
		this.codec = codec;
	}


	public VoiceClassCodec getVoiceClassCodec() {
		return voiceClassCodec;
	}


	public void setVoiceClassCodec(VoiceClassCodec voiceClassCodec) {
		this.voiceClassCodec = voiceClassCodec;
	}


	public boolean isVad() {
		return vad;
	}


	public void setVad(boolean vad) {
		this.vad = vad;
	}

	/**
	 * Wraps the live list, so later adds show through a view already returned; callers cannot
	 * modify it.
	 */
	public List<Object> getData() {
		if(data == null)
			return null;
		return Collections.unmodifiableList(data);
	}
	
	/**
	 * A null datum is ignored and does not create the list.
	 */
	public void addDatum(Object dt) {
		if(dt == null)
			return;
		if(data == null)
			data = new ArrayList<Object>();
		data.add(dt);
	}
	
	/**
	 * A null list is ignored; null elements inside a non-null list are still added.
	 */
	public void addData(List<Object> dt) {
		if(dt == null)
			return;
		if(data == null)
			data = new ArrayList<Object>();
		data.addAll(dt);
	}
	
	public void removeData() {
		if(data != null)
			data.clear();
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof VoIPDialPlan))
			return false;
		VoIPDialPlan voip = (VoIPDialPlan) obj;
		// Description, session target value, preference, protocol and codec are compared
		// null-safely, and the voice class codec only by its tag. The matching number must be
		// non-null on this side or the result is false. DTMF, VAD and data take no part in the
		// comparison.
		boolean isEqual = (((description == null && voip.getDescription() == null) ||
				(description != null && description.equals(voip.getDescription()))) &&
				sessionTargetType == voip.getSessionTargetType() &&
				((sessionTargetValue == null && voip.getSessionTargetValue() == null) ||
						(sessionTargetValue != null && sessionTargetValue.equals(voip.getSessionTargetValue()))) &&
						matchingNumber != null && matchingNumber.equals(voip.getMatchingNumber()) &&
				((preference == null && voip.getPreference() == null) ||
						(preference != null && preference.equals(voip.getPreference()))) &&
				((protocol == null && voip.getProtocol() == null) ||
						(protocol != null && protocol.equals(voip.getProtocol()))) &&
				((codec == null && voip.getCodec() == null) ||
						(codec != null && codec.equals(voip.getCodec()))) &&
						((voiceClassCodec == null && voip.getVoiceClassCodec() == null) ||
								(voiceClassCodec != null && voip.getVoiceClassCodec() != null && voiceClassCodec.getTag().
									equals(voip.getVoiceClassCodec().getTag()))));
		return isEqual;
	}

}
