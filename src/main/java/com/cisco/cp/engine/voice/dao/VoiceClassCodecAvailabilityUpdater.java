/*
 * Probes a device for the codecs it supports in a voice class codec and the highest codec
 * preference it accepts, then stores both on a VoiceClassCodecAvailability. updateManagedResource
 * validates the resource and calls refreshVoiceClassCodecAvailability. That method reserves a tag
 * from VoiceClassCodecTagGenerator, creates a temporary "voice class codec <tag>", sends two "?"
 * help queries inside it and parses their text with getMaximumPreference and getSupportedCodecs.
 * It then deletes the class and releases the tag. Configuration commands go through
 * sendConfigCommands, which throws on a non-zero result code. The help queries go through
 * getQuestionCommandsResponse, which reads output only from a result with code 1.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability;
import com.cisco.cp.engine.voice.taggen.VoiceClassCodecTagGenerator;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Update code to detect Supported Codecs on device
 */

public class VoiceClassCodecAvailabilityUpdater implements
		UpdateReader {

	/*
	 * Creating a cpLogger
	 */
	private static final CPLogger CP_LOGGER = new CPLogger(
			VoiceClassCodecAvailabilityUpdater.class.getName());
	
	private static final String VOICE_CLASS_CODEC_COMMAND = "voice class codec";
	
	private static final String CODEC_PREFERENCE_QUESTION_COMMAND = "codec preference ?";
	
	private static final String CODEC_QUESTION_COMMAND = "codec preference 1 ?";

	private static final String NO_VOICE_CLASS_CODEC_COMMAND = "no voice class codec";
	
	private static final String EXIT_COMMAND = "exit";
	
	private static final String RESPONSE_FROM_DEVICE_PREFIX = "Response from device:";
	
	/**
	 * Refresh managed resource
	 * 
	 * @param mr
	 */
	public void updateManagedResource(ManagedResource mr) throws DataAccessException {
		CP_LOGGER.trace("VoiceClassCodecAvailabilityUpdater.updateManagedResource:->");
		
		try {
			
			// A null resource or one of the wrong type throws a plain Exception, which is wrapped
			// below with the "cliparsingfailed" message for "voice class codec".
			if(mr == null || !(mr instanceof VoiceClassCodecAvailability)) {
				CP_LOGGER.error("Invalid instance passed to VoiceClassCodecAvailabilityUpdater");
				throw new Exception("Invalid instance passed to VoiceClassCodecAvailabilityUpdater");
			}
			
			CPNetworkEntity device = mr.getDevice();
			
			refreshVoiceClassCodecAvailability((VoiceClassCodecAvailability) mr, device);
			
		} catch (DataAccessException e) {	
			// A CPTransportException raised by sendConfigCommands is a DataAccessException, as its
			// assignment there shows, so it arrives here and is rethrown unchanged.
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "voice class codec" });
			throw new DataAccessException(errorMessage, e);
		} finally {
			CP_LOGGER.trace("VoiceClassCodecAvailabilityUpdater.updateManagedResource:->");
		}
	}
	
	/**
	 * Set maximum codec preference and supported codecs based on device response
	 * 
	 * @param voiceClassCodecAvail
	 * @param device
	 * @throws DataAccessException
	 */
	private static void refreshVoiceClassCodecAvailability(VoiceClassCodecAvailability voiceClassCodecAvail,
			CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.trace("VoiceClassCodecAvailabilityUpdater.refreshVoiceClassCodecAvailability:->");
	
		// Get a voice class codec tag 
		VoiceClassCodecTagGenerator tagGen = VoiceClassCodecTagGenerator.getInstance(device);
		// The tag is taken before the try block, so a failure in getInstance or getTag leaves
		// nothing for the finally block to release.
		int voiceClassCodecTag = tagGen.getTag();
		
		try {
		// configureVoiceClassCodec returns true, throws, or returns false only when the device is
		// null or the transport gave no result. In the false case, no query or cleanup is sent.
		boolean success = configureVoiceClassCodec(voiceClassCodecTag, device);
		
		if(success) {
			String[] commands = new String[2];
			commands[0] = VOICE_CLASS_CODEC_COMMAND + " " + voiceClassCodecTag;
			// Each query re-enters the class mode first. For tag 5, the commands sent are "voice
			// class codec 5" and then "codec preference ?".
			commands[1] = CODEC_PREFERENCE_QUESTION_COMMAND;
			String response = getQuestionCommandsResponse(device, commands);
			// A null response or an unrecognised range yields -1, which the fallback below
			// replaces.
			int maximumPreference = getMaximumPreference(response);
			
			// Fall back to 19 when the device does not report a maximum preference
			if(maximumPreference < 1) maximumPreference = 19;
			voiceClassCodecAvail.setMaximumPreference(maximumPreference);
			
			commands = new String[2];
			commands[0] = VOICE_CLASS_CODEC_COMMAND + " " + voiceClassCodecTag;
			// The second query asks which codecs preference slot 1 accepts, and that listing
			// becomes the supported codec list, which may be empty.
			commands[1] = CODEC_QUESTION_COMMAND;
			response = getQuestionCommandsResponse(device, commands);
			
			List<String> supportedCodecs = getSupportedCodecs(response);
			voiceClassCodecAvail.setSupportedCodecs(supportedCodecs);
		
			// The boolean result of the cleanup is not examined; a failed cleanup throws from
			// sendConfigCommands like any other send.
			unconfigureVoiceClassCodec(voiceClassCodecTag, device);
		} 
		
		} finally {
		// Release tag, even when something above threw
		tagGen.releaseTag(voiceClassCodecTag);
		}
		
		CP_LOGGER.trace("VoiceClassCodecAvailabilityUpdater.refreshVoiceClassCodecAvailability:<-");
	}
	
	
	/**
	 * Enters "voice class codec <tag>" and exits at once, which creates the class on the device so
	 * the later queries can run inside it.
	 */
	private static boolean configureVoiceClassCodec(int voiceClassCodecTag, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.trace("VoiceClassCodecAvailabilityUpdater.configureVoiceClassCodec:->");
		
		String[] commands = new String[2];
		commands[0] = VOICE_CLASS_CODEC_COMMAND + " " + voiceClassCodecTag;
		commands[1] = EXIT_COMMAND;
		boolean success = sendConfigCommands(device, commands);
		
		CP_LOGGER.trace("VoiceClassCodecAvailabilityUpdater.configureVoiceClassCodec:<-");
		return success;
	}
	
	
	/**
	 * Sends "no voice class codec <tag>" followed by exit, which removes the class that
	 * configureVoiceClassCodec created.
	 */
	private static boolean unconfigureVoiceClassCodec(int voiceClassCodecTag, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.trace("VoiceClassCodecAvailabilityUpdater.unconfigureVoiceClassCodec:->");
		
		String[] commands = new String[2];
		commands[0] = NO_VOICE_CLASS_CODEC_COMMAND + " " + voiceClassCodecTag;
		commands[1] = EXIT_COMMAND;
		boolean success = sendConfigCommands(device, commands);
		
		CP_LOGGER.trace("VoiceClassCodecAvailabilityUpdater.unconfigureVoiceClassCodec:<-");
		return success;
	}
	
	
	/**
	 * Skips lines until it finds a header, then reads one codec per line. The header is either a
	 * line matching "codec preference <number>", after which parsing starts on the next line, or a
	 * line containing "cmd=[codec preference 1 ?], resp=[", whose prefix is cut so parsing starts
	 * on that same line. With no header, index reaches the end and the list stays empty.
	 */
	private static List<String> getSupportedCodecs(String response) {
		CP_LOGGER.debug("Voice class codec: response to generate codec list: " + response);
		List<String> codecs = new ArrayList<String>();
		
		if (response != null && response.length() > 0) {
			// Splits on LF with any number of CR characters before it, so both CRLF and LF output
			// split into the same lines.
			String[] responseLines = response.split("\\r*\\n");
			
			String responseLine = null;
			String[] codecLines = null;
			String codec = null;
			
			if (responseLines != null) {
				int index = 0;
				for (index = 0; index < responseLines.length; index++) {
					if(responseLines[index].trim().matches(".*codec\\spreference\\s\\d+\\s?.*")) {
						index++;
						break;
					} 
					if(responseLines[index].trim().matches(".*cmd=\\[codec preference 1 \\?\\], resp=\\[.*")) {
						responseLines[index] = responseLines[index].replaceAll(".*cmd=\\[codec preference 1 \\?\\], resp=\\[","");
						break;
					}
				}

				// Treat remaining lines of response as a list of codecs
				for (; index < responseLines.length; index++) {
					responseLine = responseLines[index].trim();
					// Strips the "Response from device:" label that can prefix a line, before the
					// line is tested for the end marker.
					responseLine = removeStaticString(responseLine);
					// An empty line or the config-class prompt marks the end of the response
					if (responseLine.equals("") || responseLine.contains("config-class")) {
						break;
					} else {
						// Only the first whitespace-separated word is kept. For example, the line
						// "abc   some description" adds "abc".
						codecLines = responseLine.split("\\s");
						if (codecLines != null && codecLines.length > 0 && !codecLines[0].trim().equals("")) {
							codec = codecLines[0].trim();
							CP_LOGGER.info("Adding " + codec + " to supported codec list.");
							codecs.add(codec);
						} 
					}
				}
			}
		}  
		
		return codecs;
	}
	
	
	/**
	 * Finds the first line containing "codec preference" and parses only the line right after it,
	 * which must look like "<d-dd> Priority order...". Example: "<1-14>  Priority order" loses
	 * "<1-" and then "> Priority order", leaving "14", which is returned. A range such as "<1-9>"
	 * has a one-digit upper bound, fails the pattern and gives -1.
	 */
	private static int getMaximumPreference(String response) {
		CP_LOGGER.debug("Voice class codec: response to get maximum preference: " + response);
		
		int maximumPreference = -1;
		
		if (response != null && response.length() > 0) {
			String[] responseLines = response.split("\\r*\\n");
			
			String responseLine = null;
			
			if (responseLines != null) {
				int index = 0;
				for (index = 0; index < responseLines.length; index++) {
					if(responseLines[index].trim().matches(".*codec\\spreference\\s?.*")) {
						index++;
						break;
					}
				}

				// If the header is the last line or is absent, index equals the length and -1 is
				// returned.
				if (index < responseLines.length) {
					responseLine = responseLines[index].trim();
					if(responseLine != null && responseLine.matches("<\\d\\-\\d\\d>\\s*Priority order.*")) {
						responseLine = responseLine.replaceAll("<\\d\\-", "");
						responseLine = responseLine.replaceAll(">\\s*Priority order.*", "");

						if(responseLine.matches("\\d+")) {
							maximumPreference = Integer.parseInt(responseLine);
						}
					}
				}
			}
		}
		
		return maximumPreference;
	}
	
	
	/**
	 * Get response from device
	 * 
	 * @param device
	 * @param configCommands
	 * @return the device response, or null if none was returned
	 */
	private static String getQuestionCommandsResponse(CPNetworkEntity device,
			String[] configCommands) {
		// Returns null when the device or commands are missing, when the result is absent, or when
		// the code is anything other than 1, which includes a successful code 0.
		String response = null;
		
		if (device != null && configCommands != null
				&& configCommands.length != 0) {

			// Send CLI config commands
			TransportResult transportResult = CPDeviceHelper.getInstance()
					.sendCLIConfigCommands((CPCommonDevice) device,
							configCommands);

			// The question command output is carried by the cause of the result's throwable
			if (transportResult != null
					&& transportResult.getResultCode() == 1
					&& transportResult.getThrowable() != null
					&& transportResult.getThrowable().getCause() != null 
					&& transportResult.getThrowable().getCause().getMessage() != null) {
				response = transportResult.getThrowable().getCause().getMessage();	
			}
		}
		
		return response;
	}

	/**
	 * Send and config commands and return true if successful
	 * @param device
	 * @param configCommands
	 * @return true if the commands were sent successfully
	 * @throws DataAccessException
	 */
	private static boolean sendConfigCommands(CPNetworkEntity device,
			String[] configCommands) throws DataAccessException {
		// Result code 0 means success. Any other code throws a CPTransportException, built from
		// the TransportException's own message when the throwable is one, or otherwise from the
		// localized "devicecommunicationfailed" text. A null result returns false without
		// throwing.
		boolean success = false;
		
		if (device != null && configCommands != null
				&& configCommands.length != 0) {

			// Send CLI config commands
			TransportResult transportResult = CPDeviceHelper.getInstance()
					.sendCLIConfigCommands((CPCommonDevice) device,
							configCommands);

			if (transportResult != null
					&& transportResult.getResultCode() == 0) {
				success = true;
			} else if (transportResult != null && transportResult.getResultCode() != 0) {
				DataAccessException e = null;

				Throwable t = transportResult.getThrowable();

				if (t != null && t instanceof TransportException) {
					e = new CPTransportException(t.getMessage(),
							(Exception) t);
				} else {
					CP_LOGGER.error("VoiceClassCodecAvailabilityUpdater.sendConfigCommands: ERROR");
					if (t != null) {
						CP_LOGGER.error(t.getMessage(), t);
					}
					String errorMessage = ExceptionHandlerUtil
							.getL10NMessage(
									"Transport_ErrorMessages",
									"devicecommunicationfailed",
									new Object[] {});
					e = new CPTransportException(errorMessage);
				}

				throw e;

			}
		}
		return success;
	}
	
	/**
	 * Remove static string response from device from the given input.
	 * @param output
	 * @return the input without the static string
	 */
	private static String removeStaticString(String output) {
		// replaceAll treats the prefix as a regular expression, but the prefix contains no
		// metacharacters, so it matches literally and every occurrence is removed.
		if (output.contains(RESPONSE_FROM_DEVICE_PREFIX)) {
			output = output.replaceAll(RESPONSE_FROM_DEVICE_PREFIX, "").trim();
		}
		return output;
	}
}
