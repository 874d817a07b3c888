package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeaturesAvailability;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * Implementation class for UpdateReader for UnifiedCommunicationsFeatures
 * managed resource.
 * 
 */

public class UnifiedCommunicationsFeaturesUpdater implements UpdateReader {

	private static final CPLogger CP_LOGGER = new CPLogger(UnifiedCommunicationsFeaturesUpdater.class.getName());
	private static final String VOICE_SERVICE_VOIP_CMD = "voice service voip";
	private static final String NO_VOICE_SERVICE_VOIP_CMD = "no voice service voip";
	/**
	 * "mode ?" is sent inside voice service voip so the device lists the modes available in that
	 * submode.
	 */
	private static final String[] VOICE_SERVICE_VOIP_CMDS = { "voice service voip", "mode ?" };
	private static final String BORDER_ELEMENT = "border-element";
	private static final String EXIT_COMMAND = "exit";
	/**
	 * Response lines may carry this prefix, which is stripped before the lines are checked.
	 */
	private static final String RESPONSE_FROM_DEVICE = "Response from device:";

	public UnifiedCommunicationsFeaturesUpdater() {

	}

	/**
	 * Refreshes the UnifiedCommunicationsFeaturesAvailability managed resource
	 * on the device
	 * 
	 * @param mr
	 *            UnifiedCommunicationsFeaturesAvailability managed resource
	 * @throws DataAccessException
	 */
	public void updateManagedResource(ManagedResource mr) throws DataAccessException {

		try {

			if (mr == null) {

				CP_LOGGER.error("Invalid instance passed to UnifiedCommunicationsFeaturesUpdater");
				throw new Exception("Invalid instance passed to UnifiedCommunicationsFeaturesUpdater");
			}

			UnifiedCommunicationsFeaturesAvailability ucFeatureAvail;
			CPNetworkEntity device = mr.getDevice();

			// A resource of any other type throws ClassCastException here, and the catch below
			// reports it like any other failure.
			ucFeatureAvail = (UnifiedCommunicationsFeaturesAvailability) mr;

			refreshUCFeaturesAvailability(ucFeatureAvail, device);

		} catch (Exception e) {
			// Every failure, including null input and a wrong type, surfaces as the same localized
			// CLI parsing message naming voice service voip.
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { VOICE_SERVICE_VOIP_CMD });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Refreshes the UnifiedCommunicationsFeaturesAvailablity managed resource
	 * on the device.
	 * <p>
	 * 1. Get the existing VoIPParameters managed resource for the device.
	 * 2. Fire config voice service voip command on device.
	 * 3. If that succeeded, fire mode ? under voice service voip to know if
	 * border element is supported.
	 * 4. Remove now "voice service voip" config from device if not already
	 * configured.
	 * 
	 * @param ucFeatureAvail
	 *            UnifiedCommunicationsFeaturesAvailability instance to be
	 *            populated.
	 * @param device
	 *            CPNetworkEntity instance against which commands are to be
	 *            fired.
	 * 
	 * @throws Exception
	 * @throws CPTransportException
	 */
	private static void refreshUCFeaturesAvailability(UnifiedCommunicationsFeaturesAvailability ucFeatureAvail,
			CPNetworkEntity device) throws Exception, CPTransportException {

		CP_LOGGER.trace("UnifiedCommunicationsFeaturesUpdater.refreshUCFeaturesAvailability:->");

		boolean success = false;

		// The lookup runs before the device is touched; an existing VoIPParameters record is taken
		// to mean voice service voip was already configured.
		VoIPParameters param = getVoIPParametersFromDB(device);

		success = configureVoiceServiceVoIP(device);

		// If entering voice service voip fails, the availability flag is left as it was and
		// nothing is removed.
		if (success) {
			try {
			String response = getQuestionCommandsResponse(device, VOICE_SERVICE_VOIP_CMDS);

			ucFeatureAvail.setModeBorderElementConfigured(parseCLIOutput(response));
			} finally {

			// The submode is removed only when no record existed, so configuration that was
			// already on the device stays in place.
			if (null == param) {
				unconfigureVoiceServiceVoIP(device);
			}
			}
		}

		CP_LOGGER.trace("UnifiedCommunicationsFeaturesUpdater.refreshUCFeaturesAvailability:<-");
	}

	/**
	 * Fire question commands against the device
	 * 
	 * @param device
	 *            entity against which commands are to be fired
	 * @param configCommands
	 *            String array of commands to be fired
	 * @return the device response for the question command, or null if none
	 * @throws CPTransportException
	 */
	private static String getQuestionCommandsResponse(CPNetworkEntity device, String[] configCommands)
			throws CPTransportException {

		TransportResult transportResult = null;
		String response = null;

		if (device == null || configCommands == null || configCommands.length == 0) {
			return response;
		}

		// Only a result code of 1 that carries a cause message produces text; any other outcome,
		// success included, gives null, which parseCLIOutput reads as not supported.
		transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice) device, configCommands);

		// the help output of a question command is reported as a failure
		if (transportResult != null && transportResult.getResultCode() == 1
				&& transportResult.getThrowable() != null && transportResult.getThrowable().getCause() != null
				&& transportResult.getThrowable().getCause().getMessage() != null) {
			response = transportResult.getThrowable().getCause().getMessage();
		}

		return response;

	}

	/***
	 * Fire configuration commands against the device
	 * 
	 * @param device
	 *            entity against which commands are to be fired
	 * @param configCommands
	 *            String array of commands to be fired
	 * @return True, if command is successful
	 * @throws CPTransportException
	 */
	private static boolean sendConfigCommands(CPNetworkEntity device, String[] configCommands)
			throws CPTransportException {

		TransportResult transportResult = null;
		boolean success = false;

		if (device == null || configCommands == null || configCommands.length == 0) {
			return success;
		}

		transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice) device, configCommands);

		// Only result code 0 counts as success; a null result counts as failure.
		if (transportResult != null && transportResult.getResultCode() == 0) {
			success = true;
		}
		return success;
	}

	/**
	 * Configure voice service voip commands against the device
	 * 
	 * @param device
	 *            entity against which commands are to be fired
	 * @return True, if command is successful
	 * @throws CPTransportException
	 */
	private static boolean configureVoiceServiceVoIP(CPNetworkEntity device) throws CPTransportException {

		CP_LOGGER.trace("UnifiedCommunicationsFeaturesUpdater.configureDSPFarmProfile:->");
		boolean success = false;

		// exit leaves the voice service voip submode after entering it.
		String[] commands = { VOICE_SERVICE_VOIP_CMD, EXIT_COMMAND };

		success = sendConfigCommands(device, commands);

		CP_LOGGER.trace("UnifiedCommunicationsFeaturesUpdater.configureDSPFarmProfile:<-");
		return success;
	}

	/**
	 * Un-configure voice service voip commands against the device
	 * 
	 * @param device
	 *            entity against which commands are to be fired
	 * @return True, if command is successful
	 * @throws CPTransportException
	 */
	private static boolean unconfigureVoiceServiceVoIP(CPNetworkEntity device) throws CPTransportException {

		CP_LOGGER.trace("UnifiedCommunicationsFeaturesUpdater.unconfigureDSPFarmProfile:->");

		String[] commands = { NO_VOICE_SERVICE_VOIP_CMD, EXIT_COMMAND };

		boolean success = sendConfigCommands(device, commands);

		CP_LOGGER.trace("UnifiedCommunicationsFeaturesUpdater.unconfigureDSPFarmProfile:<-");

		return success;
	}

	/**
	 * Gets VoIPParameters instance from the database.
	 * 
	 * @param device
	 *            device instance for which VoIPParameters instance needs to be
	 *            fetched.
	 * @return VoipParameters instance for the input device. Returns null, if no
	 *         VoIPParameters instance found in database.
	 * @throws Exception
	 */
	private static VoIPParameters getVoIPParametersFromDB(CPNetworkEntity device) throws Exception {

		List queryResult = null;

		queryResult = CounterPointDBDAO.executeQueryInCurrentSession("FROM " + VoIPParameters.class.getSimpleName()
				+ " WHERE DEVICEID=" + device.getOID());

		// No matching row and more than one matching row both give null, and the caller treats
		// null as not configured.
		return (queryResult != null && queryResult.size() == 1) ? (VoIPParameters) queryResult.get(0) : null;
	}

	/**
	 * Parse the output cli response to get the information if mode
	 * border-element is supported for voice service voip configuration mode.
	 * <p>
	 * This API parses cli ouput for "mode ?" under voice service voip.
	 * 
	 * @param clioutput CLI output for mode ?
	 * @return true, if mode border-element is supported.
	 * @throws Exception
	 */
	private static boolean parseCLIOutput(String clioutput) throws Exception {

		boolean isPresent = false;
		if (clioutput != null && clioutput.length() > 0) {
			// The pattern allows carriage returns before each newline, so CRLF and LF output split
			// into the same lines.
			String[] responseLines = clioutput.split("\\r*\\n");
			String responseLine = null;
			String[] modeSupportLines = null;

			if (responseLines != null) {
				int index;

				for (index = 0; index < responseLines.length; index++) {
					// Finds the echoed command line, which must contain "mode " with a trailing
					// space, e.g. "...#mode ?".
					if (responseLines[index].trim().matches(".*mode \\s?.*")) {
						break;
					}
				}
				// With no echo line, index ends up past the end, the next loop never runs and the
				// result is false.
				index++;

				// Scanning continues after a match, so the result is true if any listed line
				// contains border-element.
				for (; index < responseLines.length; index++) {
					responseLine = responseLines[index].trim();
					responseLine = removeStaticString(responseLine);
					// an empty line ends the list of supported modes
					if (responseLine.equals("")) {
						break;
					}
					modeSupportLines = responseLine.split("\\s");

					if (modeSupportLines != null && modeSupportLines.length > 0
							&& responseLine.contains(BORDER_ELEMENT)) {
						isPresent = true;
						CP_LOGGER.info("mode border-element supported");
					}

				}
			}
		}
		return isPresent;

	}

	private static String removeStaticString(String output) throws Exception {

		if (output.contains(RESPONSE_FROM_DEVICE)) {
			// replaceAll treats the marker as a regex; it contains no metacharacters, so it
			// matches literally.
			output = output.replaceAll(RESPONSE_FROM_DEVICE, "").trim();
		}
		return output;

	}

}
