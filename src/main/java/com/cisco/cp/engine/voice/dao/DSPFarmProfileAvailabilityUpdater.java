/*
 * Probes a device for the DSP farm profile features it supports and records them on a transcode or
 * conference availability resource. updateManagedResource checks the resource type and routes it
 * to one of two refresh methods. Each refresh method takes a tag from the device's
 * DSPFarmProfileTagGenerator and creates a profile with it. It then sends "?" help commands inside
 * that profile and parses the help text into codec names, or a participants flag for conferences.
 * Finally it removes the profile and releases the tag. Create and remove commands go through
 * sendConfigCommands, which throws on a nonzero result code. Help commands go through
 * getQuestionCommandsResponse, which reads the help text out of a result-code-1 failure.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConferenceAvailability;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileTranscodeAvailability;
import com.cisco.cp.engine.voice.taggen.DSPFarmProfileTagGenerator;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class DSPFarmProfileAvailabilityUpdater implements
		UpdateReader {

    private static final CPLogger CP_LOGGER = new CPLogger(DSPFarmProfileAvailabilityUpdater.class.getName());    
    /**
     * Used to build "dspfarm profile <tag> <type>" lines, and also passed as the argument of the
     * localized parse-failure message.
     */
    private static final String DSPFARM_PROFILE_COMMAND = "dspfarm profile"; 
    /**
     * The trailing "?" asks the device for the list of codec choices instead of setting a codec;
     * getSupportedCodecs parses the returned text.
     */
    private static final String CODEC_QUESTION_COMMAND = "codec ?";
    /**
     * Sent inside a conference profile; the reply is only searched for the conference-participants
     * keyword.
     */
    private static final String MAX_CONFERENCE_PARTY_QUESTION_COMMAND = "maximum ?";
    private static final String NO_DSPFARM_PROFILE_COMMAND = "no dspfarm profile";
    /**
     * Follows each create or remove line so that the batch leaves profile configuration mode.
     */
    private static final String EXIT_COMMAND = "exit";
    /**
     * removeStaticString strips this text from each help line before the line is parsed.
     */
    private static final String RESPONSE_FROM_DEVICE_PREFIX = "Response from device:";
    
	public DSPFarmProfileAvailabilityUpdater() {
	}

	/**
	 * Any exception that is not a DataAccessException is logged and wrapped in a
	 * DataAccessException with the localized "cliparsingfailed" message. This includes the
	 * invalid-type check below and a ClassCastException from a device that is not a
	 * CPCommonDevice.
	 */
	public void updateManagedResource(ManagedResource mr) throws DataAccessException {
	    
        CP_LOGGER.trace("DSPFarmProfileAvailabilityUpdater.updateManagedResource:->");
        try {
            
            // A null resource, or a resource of any other type, is rejected. The plain Exception
            // thrown here is caught below and rewrapped.
            if(mr == null || !(mr instanceof DSPFarmProfileTranscodeAvailability || mr instanceof DSPFarmProfileConferenceAvailability)) {
                CP_LOGGER.error("Invalid instance passed to DSPFarmProfileAvailabilityUpdater");
                throw new Exception("Invalid instance passed to DSPFarmProfileAvailabilityUpdater");
            }
            
            CPNetworkEntity device = mr.getDevice();

            if(mr instanceof DSPFarmProfileTranscodeAvailability) {
               refreshDSPFarmProfileTranscodeAvailability((DSPFarmProfileTranscodeAvailability) mr, device);
            } else if(mr instanceof DSPFarmProfileConferenceAvailability) {
                refreshDSPFarmProfileConferenceAvailability((DSPFarmProfileConferenceAvailability) mr, device);
            }
            
        } catch (DataAccessException e) {
            // DataAccessException, including the CPTransportException from sendConfigCommands, is
            // rethrown unchanged so its own message is kept.
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "cliparsingfailed",new Object[] {DSPFARM_PROFILE_COMMAND});
            throw new DataAccessException(errorMessage, e);
        } finally {
            CP_LOGGER.trace("DSPFarmProfileAvailabilityUpdater.updateManagedResource:->");
        }

    }
	
    /**
     * Example with tag 5: it sends "dspfarm profile 5 transcode", "exit"; then "dspfarm profile 5
     * transcode", "codec ?"; then "no dspfarm profile 5 transcode", "exit". If the create step
     * returns false (null device or null transport result), nothing is probed and the resource
     * keeps its previous codec list.
     */
    private static void refreshDSPFarmProfileTranscodeAvailability(
            DSPFarmProfileTranscodeAvailability transcodeProfileAvail, CPNetworkEntity device) throws DataAccessException {

        CP_LOGGER.trace("DSPFarmProfileAvailabilityUpdater.refreshDSPFarmProfileTranscodeAvailability:->");
        
		DSPFarmProfileTagGenerator tagGen = DSPFarmProfileTagGenerator.getInstance(device);
        // The tag is taken before the try block, so the finally block below can always release it,
        // even when configuring or parsing throws.
        int profileTag = tagGen.getTag();
        
        try {
        // The profile must exist before the help command can run in its configuration mode.
        boolean success = configureDSPFarmProfile(profileTag, DSPFarmProfileKeys.TRANSCODE_TYPE, device);
        
        if(success) {
            //The DSP farm profile has been successfully configured, so determine the supported codecs by configuring the profile
            
            String[] commands = {DSPFARM_PROFILE_COMMAND + " " + profileTag + " " + DSPFarmProfileKeys.TRANSCODE_TYPE, 
                    CODEC_QUESTION_COMMAND};
            // This is null when the device did not answer with a result-code-1 failure;
            // getSupportedCodecs then returns an empty list.
            String response = getQuestionCommandsResponse(device, commands);
            
            List<String> supportedCodecs = getSupportedCodecs(response);
            transcodeProfileAvail.setSupportedCodecs(supportedCodecs);
            
            // The boolean result is ignored. If this call throws, the exception propagates after
            // the finally block has released the tag.
            unconfigureDSPFarmProfile(profileTag, DSPFarmProfileKeys.TRANSCODE_TYPE, device);
        }
        
        } finally {
        // The tag is returned whether or not the probe ran, even when something above threw.
        tagGen.releaseTag(profileTag);
        }
        
        CP_LOGGER.trace("DSPFarmProfileAvailabilityUpdater.refreshDSPFarmProfileTranscodeAvailability:<-");
        
    }
    
    /**
     * This follows the same sequence as the transcode probe, with one extra help query for
     * "maximum ?". The participants flag is set to whether that reply mentions
     * conference-participants.
     */
    private static void refreshDSPFarmProfileConferenceAvailability(
            DSPFarmProfileConferenceAvailability conferenceProfileAvail,
            CPNetworkEntity device) throws DataAccessException {

        CP_LOGGER.trace("DSPFarmProfileAvailabilityUpdater.refreshDSPFarmProfileConferenceAvailability:->");
        
        DSPFarmProfileTagGenerator tagGen = DSPFarmProfileTagGenerator.getInstance(device);
        int profileTag = tagGen.getTag();
        
        //To determine the supported codecs, the DSP farm profile needs to be configured so we need to use a 
        //profile tag that's not already being used by another DSP farm profile
        
        try {
        // The profile must exist before the help commands below can run in its configuration mode.
        boolean success = configureDSPFarmProfile(profileTag, DSPFarmProfileKeys.CONFERENCE_TYPE, device);
        
        if(success) {
            //The DSP farm profile has been successfully configured, so determine the supported codecs by configuring the profile
            
            String[] commands = {DSPFARM_PROFILE_COMMAND + " " + profileTag + " " + DSPFarmProfileKeys.CONFERENCE_TYPE, 
                    CODEC_QUESTION_COMMAND};
            String response = getQuestionCommandsResponse(device, commands);
            List<String> supportedCodecs = getSupportedCodecs(response);
            conferenceProfileAvail.setSupportedCodecs(supportedCodecs);
            
            // Each batch starts with the profile line again, so that "maximum ?" runs inside this
            // profile's mode.
            commands = new String[]{DSPFARM_PROFILE_COMMAND + " " + profileTag + " " + DSPFarmProfileKeys.CONFERENCE_TYPE, 
                    MAX_CONFERENCE_PARTY_QUESTION_COMMAND};
            response = getQuestionCommandsResponse(device, commands);
            
            // With a null or empty reply, setMaxParticipantsAvailable is not called and the
            // earlier value stays.
            if(response != null && response.length() > 0) {
                conferenceProfileAvail.setMaxParticipantsAvailable(response.contains(DSPFarmProfileKeys.CONFERENCE_PARTICITPANTS_KEY));
            }
            
            unconfigureDSPFarmProfile(profileTag, DSPFarmProfileKeys.CONFERENCE_TYPE, device);
        }
        } finally {
            // The tag is released on both the normal path and the exception path.
            tagGen.releaseTag(profileTag);
        }
        
        CP_LOGGER.trace("DSPFarmProfileAvailabilityUpdater.refreshDSPFarmProfileConferenceAvailability:<-");
        
    }

    /**
     * Returns true only when the device reports result code 0. It returns false for a null device
     * or a null transport result, and throws for any other code.
     */
    private static boolean configureDSPFarmProfile(int profileTag, String profileType, 
            CPNetworkEntity device) throws DataAccessException {
        
        CP_LOGGER.trace("DSPFarmProfileAvailabilityUpdater.configureDSPFarmProfile:->");
        
        String [] commands = {DSPFARM_PROFILE_COMMAND + " " + profileTag + " " + profileType, 
                EXIT_COMMAND};
        boolean success = sendConfigCommands(device, commands);

        CP_LOGGER.trace("DSPFarmProfileAvailabilityUpdater.configureDSPFarmProfile:<-");
        return success;
        
    }

    /**
     * Removes the temporary profile created by configureDSPFarmProfile, using the same tag and
     * type and the same rules for the result.
     */
    private static boolean unconfigureDSPFarmProfile(int profileTag, String profileType, 
            CPNetworkEntity device) throws DataAccessException {
        
        CP_LOGGER.trace("DSPFarmProfileAvailabilityUpdater.unconfigureDSPFarmProfile:->");
        
        String [] commands = {NO_DSPFARM_PROFILE_COMMAND + " " + profileTag + " " + profileType, EXIT_COMMAND};
        boolean success = sendConfigCommands(device, commands);

        CP_LOGGER.trace("DSPFarmProfileAvailabilityUpdater.unconfigureDSPFarmProfile:<-");
        return success;

    }

    /**
     * This method turns the response from <sup>codec ?</sup> into a list of audio codecs.
     * 
     * @param response the response from <sup>codec ?</sup>.
     * @return list of audio codecs or empty list if supported codecs cannot be generated.
     */
    private static List<String> getSupportedCodecs(String response) {
        CP_LOGGER.debug("DSP farm profile codec: response to generate codec list: " + response);

        List<String> codecs = new ArrayList<String>();

        // A null or empty response yields an empty list.
        if (response != null && response.length() > 0) {
            //Split lines
            String responseLines[] = response.split("\\r*\\n");

            //Find line with "codec" in it, codec will start on next line
            String responseLine = null;
            String codecLines[] = null;
            String codec = null;
            if (responseLines != null) {
                int index;
                // Finds the first line that contains "codec" anywhere; the optional \s makes the
                // pattern match any such line. The index then moves past that line. If no line
                // matches, the index ends at the array length and the next loop adds nothing.
                for (index = 0; index < responseLines.length; index++) {
                    if (responseLines[index].trim().matches(".*codec\\s?.*")) {
                        index++;
                        break;
                    }
                }
                // Example: the lines "codec ?", "g711alaw  G.711 a law", "g711ulaw  G.711 u law",
                // "" yield the list [g711alaw, g711ulaw]. Parsing stops at the blank line.
                // Duplicate names are kept.
                for (; index < responseLines.length; index++) {
                    responseLine = responseLines[index].trim();

                    // Remove static text from response
                    responseLine = removeStaticString(responseLine);

                    //If we're in blank line or config-dspfarm-profile line then we've reached
                    //end of codecs
                    if (responseLine.equals("") || responseLine.contains("config-dspfarm-profile")) {
                        break;
                    }

                    // Tokenize codec line
                    codecLines = responseLine.split("\\s");

                    // Get first token
                    if (codecLines != null && codecLines.length > 0 && !codecLines[0].trim().equals("")) {

                        // Only the first whitespace-separated token is kept; the description after
                        // it is dropped.
                        codec = codecLines[0].trim();
                        CP_LOGGER.info("Adding " + codec + " to supported codec list.");
                        codecs.add(codec);
                    }

                }
            }
        }
        return codecs;
    }
    
    /**
     * Returns null unless the result code is 1 and the failure has a cause with a message. That
     * message is the device's help text. Code 0 and every other code give null.
     */
    private static String getQuestionCommandsResponse(CPNetworkEntity device, String[] configCommands) {
        
        String response = null;
        
        if(device != null && configCommands != null && configCommands.length != 0) {
            
            // The cast throws ClassCastException for a device that is not a CPCommonDevice.
            TransportResult transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands(
                    (CPCommonDevice) device, configCommands);

            //The output of a question command is delivered as the message of the failure's cause
            
            if (transportResult != null && transportResult.getResultCode() == 1
                    && transportResult.getThrowable() != null 
                    && transportResult.getThrowable().getCause() != null
                    && transportResult.getThrowable().getCause().getMessage() != null) {
                
                response = transportResult.getThrowable().getCause().getMessage();
            }
        }

        return response;
        
    }

    /**
     * Returns true only on result code 0. It returns false for a null device, empty commands or a
     * null result. Any nonzero code throws a CPTransportException.
     */
    private static boolean sendConfigCommands(CPNetworkEntity device, String[] configCommands) throws DataAccessException {
        
        boolean success = false;
        
        if(device != null && configCommands != null && configCommands.length != 0) {
            
            TransportResult transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands(
                    (CPCommonDevice) device, configCommands);

            if (transportResult != null && transportResult.getResultCode() == 0) {
                success = true;
                
            } else if (transportResult != null && transportResult.getResultCode() != 0) {
                
                DataAccessException e = null;
                Throwable t = transportResult.getThrowable();
                
                if (t != null && t instanceof TransportException) {
                    // A TransportException keeps its own message and is attached as the cause.
                    e = new CPTransportException(t.getMessage(), (Exception) t);
                } else {

                    CP_LOGGER.error("VoiceClassCodecAvailabilityUpdater.sendConfigCommands: ERROR");

                    if (t != null) {
                        CP_LOGGER.error(t.getMessage(), t);
                    }

                    // Other failures, or a missing throwable, are reported with the localized
                    // "devicecommunicationfailed" message.
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "Transport_ErrorMessages", "devicecommunicationfailed",
                            new Object[] {});
                    e = new CPTransportException(errorMessage);
                }
                
                throw e;
                
            }
        }
        
        return success;
        
    }
    
    /**
     * Remove static error terms from output
     * 
     * @param output
     */
    private static String removeStaticString(String output) {
        // replaceAll treats the prefix as a regular expression; it contains no special characters,
        // so every literal occurrence is removed and the rest is trimmed.
        if (output.contains(RESPONSE_FROM_DEVICE_PREFIX)) {
            output = output.replaceAll(RESPONSE_FROM_DEVICE_PREFIX, "").trim();
        }
        return output;
    }

}
