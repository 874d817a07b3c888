/*
 * Holds the settings of one intersite VoIP entry for the view: name, dial pattern, session target
 * flag and value, protocol, codec type, the available voice class codecs with a chosen voice class
 * codec, a priority and dial peer OIDs. Each setter stores its argument unchanged, with no range
 * or null checks.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class IntersiteVoipBean extends CPUIBean implements Serializable{
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7868761L;

    private String name = null;
	
	private String dialPattern = null;
	
	/**
	 * Starts true, while sessionTargetValue stays null until it is set.
	 */
	private boolean sessionTarget = true;
	private String sessionTargetValue = null;
	private String protocol = null;
	private String codecType = null;
	private List availableVoiceClassCodecs = null;
	/**
	 * Starts at -1, and priority at 0, until their setters run; neither is checked against
	 * availableVoiceClassCodecs.
	 */
	private int voiceClassCodec = -1;
	private int priority = 0;
	
	private List dialPeerOids = null;
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setDialPattern(String dialPattern) {
		this.dialPattern = dialPattern;
	}
	public String getDialPattern() {
		return dialPattern;
	}
	public boolean isSessionTarget() {
		return sessionTarget;
	}
	public void setSessionTarget(boolean sessionTarget) {
		this.sessionTarget = sessionTarget;
	}
	public void setSessionTargetValue(String sessionTargetValue) {
		this.sessionTargetValue = sessionTargetValue;
	}
	public String getSessionTargetValue() {
		return sessionTargetValue;
	}
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
	public String getProtocol() {
		return protocol;
	}
	public void setCodecType(String codecType) {
		this.codecType = codecType;
	}
	public String getCodecType() {
		return codecType;
	}
	public void setAvailableVoiceClassCodecs(List availableVoiceClassCodecs) {
		this.availableVoiceClassCodecs = availableVoiceClassCodecs;
	}
	public List getAvailableVoiceClassCodecs() {
		return availableVoiceClassCodecs;
	}
	public void setVoiceClassCodec(int voiceClassCodec) {
		this.voiceClassCodec = voiceClassCodec;
	}
	public int getVoiceClassCodec() {
		return voiceClassCodec;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public int getPriority() {
		return priority;
	}
	public List getDialPeerOids() {
		return dialPeerOids;
	}
	public void setDialPeerOids(List oids) {
		this.dialPeerOids = oids;
	}
	
}
