/*
 * Static helpers for the conference screens. Most pass straight through to CallConferenceUtil,
 * while isConferenceProfileValid combines several checks on a DSP farm conference profile.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.dao.util.CallConferenceUtil;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Arrays;

public class CallConferenceUIUtil {
	
	public static boolean hasPVDMs(CPNetworkEntity dev) throws CPException {
		boolean pvdmsExists = false;
		pvdmsExists = CallConferenceUtil.hasPVDMs(dev);
		return pvdmsExists;
	}
	   
	public static boolean isSupportedIOSVersion(CPNetworkEntity dev) {
		boolean isSupportedVersion = true;
		isSupportedVersion = CallConferenceUtil.isSupportedIOSVersion(dev);
		return isSupportedVersion;
	}
	
	public static boolean isConferenceProfileValid(DSPFarmProfileConference confProfile) throws CPException {
		boolean profileValid = false;
		
		// Every condition must hold, and the null checks run before sccpConfigurationExists, so
		// that call never sees a null profile. The codec list must contain both G.711 entries and
		// may hold extras: ["g711ulaw","g711alaw","g729"] passes, ["g711ulaw"] fails.
		if (null != confProfile && confProfile.isEnableDSPfarmProfile()
				&& confProfile.isActivateSCCPApplication() && null != confProfile.getSccpDspFarm()
				&& null != confProfile.getCallManagerServerGroup() 
				&& CallConferenceUtil.sccpConfigurationExists(confProfile)
				&& null != confProfile.getCodecType() && confProfile.getCodecType().containsAll(Arrays.asList(G711_CODEC_TYPES))) {
			profileValid = true;
		}
		return profileValid;
	}
	
	public static int getConferenceParticipants(int maxParticipants) {
		return CallConferenceUtil.getConferenceParticipants(maxParticipants);
	}
	
	public static boolean isSCCPConfigurationExists(DSPFarmProfileConference confProfile) throws CPException {
		return CallConferenceUtil.sccpConfigurationExists(confProfile);
	}
	
	/**
	 * Being static, this array is filled when the class loads, before any method can read it.
	 */
	private static final String[] G711_CODEC_TYPES = {"g711ulaw", "g711alaw"};
}
