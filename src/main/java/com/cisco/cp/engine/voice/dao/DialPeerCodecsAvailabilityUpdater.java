/*
 * Probes a device to learn which VoIP dial-peer options it accepts, and stores the results on a
 * DialPeerCodecsAvailability resource. A dial-peer tag and a voice-class codec tag are reserved, a
 * temporary dial peer is configured under the first tag, and several "?" help queries are sent
 * inside it. The help text is parsed into codec and DTMF-relay lists, a dial-peer tag limit, and
 * boolean feature flags. The dial peer is removed and both tags are released in a finally block,
 * even when a query or parser throws. The three flag parsers share one map, and each hands the
 * whole map to setSupportedFeaturesTable, so later calls pass the earlier flags too.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.DialPeerCodecsAvailability;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.engine.voice.taggen.VoiceClassCodecTagGenerator;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; all helpers are static and share only the constant command strings.
 */
public class DialPeerCodecsAvailabilityUpdater implements UpdateReader{

	private static final CPLogger CP_LOGGER = new CPLogger(
			DialPeerCodecsAvailabilityUpdater.class.getName());

	/**
	 * Callers add another space before the tag, so with tag 7 each query starts with "dial-peer
	 * voice  7 voip", with two spaces.
	 */
	private static final String DIAL_PEER_COMMAND = "dial-peer voice ";
	private static final String DIAL_PEER_TAG_COMMAND = "dial-peer voice ?";
	private static final String VOIP_KEY = "voip";
	private static final String CODEC_QUESTION_COMMAND = "codec ?";
	/**
	 * Has no "?" of its own; the caller appends the voice-class codec tag and " ?", giving for tag
	 * 3 "voice-class codec  3 ?".
	 */
	private static final String VOICE_CLASS_CODEC_OFFER_ALL_QUESTION_COMMAND = "voice-class codec ";
	private static final String DTMF_RELAY_QUESTION_COMMAND = "dtmf-relay ?";
	private static final String BIND_QUESTION_COMMAND = "voice-class sip bind ?";
	private static final String SIP_EARLY_OFFER_QUESTION_COMMAND = "voice-class sip early-offer ?";

	private static final String NO_DIAL_PEER_COMMAND = "no dial-peer voice";
	private static final String EXIT_COMMAND = "exit";
	/**
	 * Prefix that removeStaticString strips from help lines before they are compared or tokenised.
	 */
	private static final String _STATIC_STRING = "Response from device:";

	/**
	 * Every failure is logged and rethrown as a DataAccessException with the localized
	 * "cliparsingfailed" message for "dial-peer", keeping the original as cause. This covers a
	 * null resource, a resource of another type, a failed cast of the device, and a parse error.
	 */
	@Override
	public void updateManagedResource(ManagedResource mr)
			throws DataAccessException {
		CP_LOGGER.trace("DialPeerCodecsAvailabilityUpdater.updateManagedResource:->");

		String errorMessage = null;
		try {
			// Throws a plain Exception so the null case goes through the same catch and wrapping
			// path as parse errors.
			if (mr == null) {
				CP_LOGGER.error("Invalid instance passed to DialPeerCodecsAvailabilityUpdater");
				throw new Exception(
						"Invalid instance passed to DialPeerCodecsAvailabilityUpdater");
			}
			CPNetworkEntity device = mr.getDevice();
			// A resource that is not a DialPeerCodecsAvailability fails here with
			// ClassCastException, which is wrapped like any other error.
			refreshDialPeerCodecsAvailability( (DialPeerCodecsAvailability) mr, device);
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage() , e);
			errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"cliparsingfailed", new Object[]{"dial-peer"});
			throw new DataAccessException(errorMessage, e);
		}
		finally{
			CP_LOGGER.trace("DialPeerCodecsAvailabilityUpdater.updateManagedResource:->");
		}
	}
	   

	/**
	 * If configureDialPeer returns false, no query is sent and the resource is left unchanged. The
	 * method still returns normally in that case, so the caller sees no error.
	 */
	private static void refreshDialPeerCodecsAvailability(
			DialPeerCodecsAvailability dialPeerCodecsAvail , CPNetworkEntity device)
			throws Exception {
		CP_LOGGER.trace("DialPeerCodecsAvailabilityUpdater.refreshDialPeerCodecsAvailability:->");

		// The dial-peer tag must be released on every path; the finally block below does this.
		DialPeerTagGenerator tagGen = DialPeerTagGenerator.getInstance(device);
		int tagId = tagGen.getTag();
		boolean success;
		String[] tagCommands;
		String[] commands;
		String[] dtmfCommands;
		String[] bindCommands;
		String[] offerAllCommands;
		String[] sipEarlyOfferCommands;
		
		String response = null;
		String dtmfResponse = null;
		String tagResponse = null;
		String bindResponse =null;
		String offerAllResponse = null;
		String sipEarlyOfferResponse=null;
		
		List<String> supportedCodecs = null;
		List<String> supportedDtmfTypes = null;
		// Shared by the three populate calls so that each one adds its own flag to the same
		// feature table.
		Map<String,Boolean> advancedParamMap = new HashMap<String,Boolean>();
		// This tag is never configured on the device; it only fills the offer-all query text.
		VoiceClassCodecTagGenerator voiceClassCodecTagGen = VoiceClassCodecTagGenerator.getInstance(device);
		int voiceClassCodecTagId = voiceClassCodecTagGen.getTag();
		
		// Runs before the try block, so tags are reserved before this call is made.
		success = configureDialPeer(tagId , device);
		try {
		if (success) {
			// Sent at the top level without entering a dial peer, so the help lists the allowed
			// tag range.
			tagCommands = new String[] { DIAL_PEER_TAG_COMMAND };
			// Each of these queries first enters the temporary dial peer, because the options are
			// listed only in dial-peer configuration mode.
			commands = new String[] {DIAL_PEER_COMMAND + " " + tagId + " " + VOIP_KEY, CODEC_QUESTION_COMMAND};
			dtmfCommands = new String[] {DIAL_PEER_COMMAND + " " + tagId + " " + VOIP_KEY, DTMF_RELAY_QUESTION_COMMAND};
			bindCommands = new String[]{DIAL_PEER_COMMAND + " " + tagId + " " + VOIP_KEY, BIND_QUESTION_COMMAND};
			offerAllCommands = new String[]{DIAL_PEER_COMMAND + " " + tagId + " "+ VOIP_KEY, VOICE_CLASS_CODEC_OFFER_ALL_QUESTION_COMMAND + " " + voiceClassCodecTagId + " ?"};	
			sipEarlyOfferCommands = new String[]{DIAL_PEER_COMMAND + " " + tagId + " "+ VOIP_KEY, SIP_EARLY_OFFER_QUESTION_COMMAND};
			
			//Command for tag-id
			tagResponse = getQuestionCommandsResponse(device, tagCommands);
			
			//Command for codec list
			response = getQuestionCommandsResponse(device, commands);
			
			//Command for dtmf list
			dtmfResponse = getQuestionCommandsResponse(device, dtmfCommands);
			
			//Command for bind.
			bindResponse = getQuestionCommandsResponse(device, bindCommands);
			
			//Command for Offer All params.
			offerAllResponse = getQuestionCommandsResponse(device, offerAllCommands);
			
			//Command for SIP Early Offer params.
			sipEarlyOfferResponse = getQuestionCommandsResponse(device, sipEarlyOfferCommands);
			
			
			// Any parser can throw; flags or a tag limit already written stay on the resource,
			// while the two lists below are not set.
			populateTagMaxLimit( dialPeerCodecsAvail , tagResponse);
			supportedCodecs = getSupportedCodecs(response);
			supportedDtmfTypes = getSupportedDtmfTypes(dtmfResponse);
			populateBindAvailability(dialPeerCodecsAvail, bindResponse, advancedParamMap);
			populateOfferAllAvailability(dialPeerCodecsAvail, voiceClassCodecTagId, offerAllResponse, advancedParamMap);
			populateSIPEarlyOfferAvailability(dialPeerCodecsAvail, sipEarlyOfferResponse, advancedParamMap);

			// Reached only when every parser finished without throwing.
			dialPeerCodecsAvail.setSupportedCodecs(supportedCodecs);
			dialPeerCodecsAvail.setSupportedDtmfRelayTypes(supportedDtmfTypes);
		}
		} finally {
		// The removal runs only if creation succeeded, so a dial peer that was never made is not
		// removed; its result is ignored.
		if (success) {
			unconfigureDialPeer(tagId, device);
		}
		// Both tags go back to their generators even when configuration or parsing failed.
		tagGen.releaseTag(tagId);
		voiceClassCodecTagGen.releaseTag(voiceClassCodecTagId);
		}
		CP_LOGGER.trace("DialPeerCodecsAvailabilityUpdater.refreshDialPeerCodecsAvailability:<-");
	}
	
	/**
	 * Enters dial-peer mode for the tag and exits at once, leaving the dial peer defined on the
	 * device. Returns true only when the transport result code is 0.
	 */
	private static boolean configureDialPeer(int profileTag,CPNetworkEntity device) {
		CP_LOGGER.trace("DialPeerCodecsAvailabilityUpdater.configureDSPFarmProfile:->");
		String[] commands = new String[] { DIAL_PEER_COMMAND+" "+profileTag +" "+VOIP_KEY,
				EXIT_COMMAND };
		boolean success = sendConfigCommands(device, commands);
		CP_LOGGER.trace("DialPeerCodecsAvailabilityUpdater.configureDSPFarmProfile:<-");
		return success;

	}
	/**
	 * Removes the dial peer made by configureDialPeer with the "no" form of the same command.
	 */
	private static boolean unconfigureDialPeer(int tag, CPNetworkEntity device) {
		CP_LOGGER.trace("DialPeerCodecsAvailabilityUpdater.unconfigureDSPFarmProfile:->");
		String[] commands = new String[] { NO_DIAL_PEER_COMMAND+" "+tag +" "+VOIP_KEY,
				EXIT_COMMAND };
		boolean success = sendConfigCommands(device, commands);
		CP_LOGGER.trace("DialPeerCodecsAvailabilityUpdater.unconfigureDSPFarmProfile:<-");
		return success;

	}

	
	
	/**
	 * Finds the first line that contains "codec" and takes the first token of each following line,
	 * stopping at the first blank line. Example: lines "codec ?", "g711alaw  G.711 A Law", "g729r8
	 * G.729", "" give [g711alaw, g729r8]. If no line contains "codec", the list is empty.
	 */
	private static List<String> getSupportedCodecs(final String response) throws Exception{
		CP_LOGGER.debug("DialPeer codec List: response to generate codec list: " +response);
		List<String> codecs = new ArrayList<String>();

		if (response == null || response.length()<=0) {
			return codecs;
		}
		// Accepts both "\r\n" and "\n" line endings; trailing empty strings are dropped by split.
		final String[] responseLines = response.split("\\r*\\n");
		String responseLine = null;
		String[] codecLines = null;
		String codec = null;
		
		if (responseLines != null) {
			int index = 0;
			for(index=0;index < responseLines.length;index++){
				// The optional "\s?" lets this match any line containing "codec" at all, so the
				// first such line marks the start of the list.
				if(responseLines[index].trim().matches(".*codec\\s?.*")){
					index++;
					break;
				}
			}
			for(;index < responseLines.length;index++){
				responseLine = responseLines[index].trim();
				responseLine = removeStaticString(responseLine);
				// A line that is blank after prefix removal ends the list, and later lines are
				// ignored.
				if(responseLine.equals("")){
					//End of Codec List.
					break;
				}
				// Only the first token is kept; the rest of the line is the device's description
				// of the option.
				codecLines = responseLine.split("\\s");
				if (codecLines != null && codecLines.length > 0 && !codecLines[0].trim().equals("")) {
					codec = codecLines[0].trim();
					CP_LOGGER.info("Adding " +codec+ " to supported codec list.");
					codecs.add(codec);
				}
			}
		}
		return codecs;
	}
	/**
	 * Same procedure as getSupportedCodecs, using the first line containing "dtmf-relay" as the
	 * start marker.
	 */
	private static List<String> getSupportedDtmfTypes(final String response) throws Exception{
		CP_LOGGER.debug("DialPeer dtmf-relay List: response to generate dtmf-relay list: " +response);
		List<String> dtmfRelayTypes = new ArrayList<String>();
		if (response == null || response.length()<=0) {
			return dtmfRelayTypes;
		}
		final String[] responseLines = response.split("\\r*\\n");
		String responseLine = null;
		String[] codecLines = null;
		String codec = null;
		if (responseLines != null) {
			int index = 0;
			for(index=0;index < responseLines.length;index++){
				if(responseLines[index].trim().matches(".*dtmf-relay\\s?.*")){
					index++;
					break;
				}
			}
			for(;index < responseLines.length;index++){
				responseLine = responseLines[index].trim();
				responseLine = removeStaticString(responseLine);
				if(responseLine.equals("")){
					//End of dtmf-relay List.
					break;
				}
				codecLines = responseLine.split("\\s");
				if (codecLines != null && codecLines.length > 0 && !codecLines[0].trim().equals("")) {
					codec = codecLines[0].trim();
					CP_LOGGER.info("Adding " +codec+ " to supported dtmf-relay list.");
					dtmfRelayTypes.add(codec);
				}
			}
		}
		return dtmfRelayTypes;
	}
	/**
	 * Returns null, without contacting the device, for a null device or an empty command array.
	 * Otherwise the help text is returned only when the result code is 1 and the throwable's cause
	 * carries a message. Every parser treats null as an empty response.
	 */
	private static String getQuestionCommandsResponse (CPNetworkEntity device, String[] configCommands ) {
		String response = null;
		if (device == null || configCommands == null || configCommands.length == 0) {
			return response;
		}
		TransportResult transportResult = CPDeviceHelper.getInstance()
				.sendCLIConfigCommands((CPCommonDevice)device, configCommands);
		// The device's help output for "?" commands arrives as the cause message of a failed result.
		if (transportResult != null
				&& transportResult.getResultCode() == 1) {
			if(transportResult.getThrowable()!= null){
				if(transportResult.getThrowable().getCause() != null){
					if(transportResult.getThrowable().getCause().getMessage() != null)
					response = transportResult.getThrowable().getCause().getMessage();
				}
			}
		}
		return response;

	}
	
	/**
	 * Returns true only for a non-null result with code 0; any other code or a null result gives
	 * false.
	 */
	private static boolean sendConfigCommands(CPNetworkEntity device, String[] configCommands ) {
		boolean success = false;
		if (device == null || configCommands == null || configCommands.length == 0) {
			return success;
		}
		TransportResult transportResult = CPDeviceHelper.getInstance()
				.sendCLIConfigCommands((CPCommonDevice)device, configCommands);
		if (transportResult != null
				&& transportResult.getResultCode() == 0) {
			success = true;
		} 
		return success;

	}
	
	/**
	 * Finds the first line matching "voice-class sip bind " and checks only the next line. A
	 * non-blank line sets the flag to true and a blank one sets false. Example: "voice-class sip
	 * bind ?" followed by "control  Bind ..." gives true. With no marker, or a marker on the last
	 * line, no key is added.
	 */
	private static void populateBindAvailability(
			DialPeerCodecsAvailability availability, String response, Map<String, Boolean> advancedParamMap) throws Exception {
		// A null or empty response means the query gave no help text; the flag is set false and
		// the map is still published.
		if (response == null || response.length()<=0) {
			advancedParamMap.put("_IS_BIND_SUPPORTED", false);
			availability.setSupportedFeaturesTable(advancedParamMap);
			return;
		}
		final String[] responseLines = response.split("\\r*\\n");
		String responseLine = null;
		String[] bindSupportLines = null;
		
		if (responseLines != null) {
			int index = 0;
			for(index=0;index < responseLines.length;index++){
				if(responseLines[index].trim().matches(".*voice-class sip bind \\s?.*")){
					index++;
					break;
				}
			}
			if(index<responseLines.length){
				responseLine = responseLines[index].trim();
				responseLine = removeStaticString(responseLine);
				if(responseLine.equals("")){
					//Not supported.
					advancedParamMap.put("_IS_BIND_SUPPORTED", false);
					availability.setSupportedFeaturesTable(advancedParamMap);
					return;
				}
				// Any non-blank line counts as support; its tokens are not inspected.
				bindSupportLines = responseLine.split("\\s");
				if (bindSupportLines != null && bindSupportLines.length > 0 ) {
						advancedParamMap.put("_IS_BIND_SUPPORTED", true);
						availability.setSupportedFeaturesTable(advancedParamMap);
						CP_LOGGER.info("Setting bind to true for VoIP Dial Peer advanced screen");
						return;
				}
				advancedParamMap.put("_IS_BIND_SUPPORTED", false);
				availability.setSupportedFeaturesTable(advancedParamMap);
			}
		}
	}
	/**
	 * Same scheme as populateBindAvailability, using the marker "voice-class codec " and its own
	 * key in the shared map.
	 */
	private static void populateOfferAllAvailability(
			DialPeerCodecsAvailability availability ,int tagId, String response, 
			Map<String, Boolean> advancedParamMap)
			throws Exception {
		if (response == null || response.length()<=0) {
			advancedParamMap.put("_IS_VOICE_CLASS_CODEC_OFFER_ALL_SUPPORTEDl", false);
			availability.setSupportedFeaturesTable(advancedParamMap);
			return;
		}
		final String[] responseLines = response.split("\\r*\\n");
		String responseLine = null;
		String[] bindSupportLines = null;
		
		if (responseLines != null) {
			int index = 0;
			for(index=0;index < responseLines.length;index++){
				if(responseLines[index].trim().matches(".*voice-class codec \\s?.*")){
					index++;
					break;
				}
			}
			if(index<responseLines.length){
				responseLine = responseLines[index].trim();
				responseLine = removeStaticString(responseLine);
				if(responseLine.equals("")){
					//Not supported.
					advancedParamMap.put("_IS_VOICE_CLASS_CODEC_OFFER_ALL_SUPPORTEDl", false);
					availability.setSupportedFeaturesTable(advancedParamMap);
					return;
				}
				bindSupportLines = responseLine.split("\\s");
				if (bindSupportLines != null && bindSupportLines.length > 0) {
						advancedParamMap.put("_IS_VOICE_CLASS_CODEC_OFFER_ALL_SUPPORTEDl", true);
						availability.setSupportedFeaturesTable(advancedParamMap);
						CP_LOGGER.info("Setting bind to true for VoIP Dial Peer advanced screen");
						return;
				}
				advancedParamMap.put("_IS_VOICE_CLASS_CODEC_OFFER_ALL_SUPPORTEDl", false);
				availability.setSupportedFeaturesTable(advancedParamMap);				
			}
		}
	}
	
	/**
	 * Same scheme as populateBindAvailability, using the marker "voice-class sip early-offer " and
	 * its own key.
	 */
	private static void populateSIPEarlyOfferAvailability(
			DialPeerCodecsAvailability availability , String response, 
			Map<String, Boolean> advancedParamMap)
			throws Exception {
		if (response == null || response.length()<=0) {
			advancedParamMap.put("_IS_VOICE_CLASS_SIP_EARLY_OFFER_SUPPORTED", false);
			availability.setSupportedFeaturesTable(advancedParamMap);
			return;
		}
		final String[] responseLines = response.split("\\r*\\n");
		String responseLine = null;
		String[] bindSupportLines = null;
		if (responseLines != null) {
			int index = 0;
			for(index=0;index < responseLines.length;index++){
				if(responseLines[index].trim().matches(".*voice-class sip early-offer \\s?.*")){
					index++;
					break;
				}
			}
			if(index<responseLines.length){
				responseLine = responseLines[index].trim();
				responseLine = removeStaticString(responseLine);
				if(responseLine.equals("")){
					//Not supported.
					return;
				}
				bindSupportLines = responseLine.split("\\s");
				if (bindSupportLines != null && bindSupportLines.length > 0) {
						advancedParamMap.put("_IS_VOICE_CLASS_SIP_EARLY_OFFER_SUPPORTED", true);
						availability.setSupportedFeaturesTable(advancedParamMap);
						CP_LOGGER.info("Setting bind to true for VoIP Dial Peer advanced screen");
						return;
				}
				advancedParamMap.put("_IS_VOICE_CLASS_SIP_EARLY_OFFER_SUPPORTED", false);
				availability.setSupportedFeaturesTable(advancedParamMap);				
			}
		}
	}
	// Strips the device response prefix from a line of output.
	private static String removeStaticString(String output) throws Exception {
		// The caller must pass a non-null line; the split results used here never contain null.
		// replaceAll reads the constant as a regex, but it holds no metacharacters, so every
		// occurrence is removed literally.
		if(output.contains(_STATIC_STRING)){
			output = output.replaceAll(_STATIC_STRING, "").trim();
		}
		return output;
	}
	/**
	 * Uses the first line containing "<", read as a range such as "<1-1000>". The text between the
	 * first "-" after the "<" and the first ">" becomes the limit, 1000 in that example. Without such a line the
	 * limit is left as it was. A line with no "-" or ">", or with a non-numeric value, throws, and
	 * updateManagedResource turns that into a DataAccessException.
	 */
	private static void populateTagMaxLimit(DialPeerCodecsAvailability avail, String response) throws Exception {
		// With no response the tag limit on the resource keeps its previous value.
		if (response == null || response.length()<=0) {
			return;
		}
		final String[] responseLines = response.split("\\r*\\n");
		String responseLine = null;
		String[] bindSupportLines = null;
		
		if (responseLines != null) {
			int index = 0;
			for(index=0;index < responseLines.length;index++){
				// Tests the untrimmed line, and the first line containing "<" wins.
				if(responseLines[index].contains("<")){
					responseLine = responseLines[index];
					responseLine = removeStaticString(responseLine);
					// The "-" is searched from the "<", so a hyphen earlier in the line is
					// skipped. The ">" is searched from the start, so a ">" placed before "<"
					// makes substring throw.
					int firstIndex = responseLine.indexOf("-", responseLine.indexOf("<"));
					int endIndex = responseLine.indexOf(">");
					responseLine = responseLine.substring(firstIndex+1, endIndex);
					// parseInt rejects values above Integer.MAX_VALUE, so a range such as
					// "<1-4294967295>" throws NumberFormatException.
					Integer tag = Integer.parseInt(responseLine);
					avail.setDialPeerTagMaxLimit(tag);
					return;
				}
			}
			return;
			
		}
	}

}
