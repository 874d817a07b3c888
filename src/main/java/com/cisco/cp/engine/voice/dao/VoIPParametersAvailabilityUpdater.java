/*
 * Probes which VoIP configuration options a device's CLI offers and records them as flags on a
 * VoIPParametersAvailability. updateManagedResource loads the device's stored VoIPParameters.
 * refreshVoIPParametersAvailability then adds a sip-to-sip allow-connections entry if none is
 * stored, and sends a series of help queries ending in "?". Each flag is set by whether the help
 * text contains a keyword. A finally block sends no-forms for every mode the stored parameters
 * don't cover, so additions made for the probe are removed again. Config commands fail by
 * throwing, while help queries fail quietly by returning null.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoIPParametersAvailability;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class VoIPParametersAvailabilityUpdater implements UpdateReader
{
	private static final CPLogger CP_LOGGER = new CPLogger(VoIPParametersAvailabilityUpdater.class.getName());
	/**
	 * Each question array is sent as one command sequence. The first element enters voice service
	 * voip mode, later elements descend into submodes, and the last ends in "?" to ask for the
	 * device's help listing. Here it resolves to {"voice service voip", "?"}.
	 */
	private static final String[] VOIP_SERVICE_QUESTION_COMMANDS = { VoIPParametersCLIKeys.VOICE_SERVICE_MODE_COMMAND + " "
			+ VoIPParametersCLIKeys.VOICE_SERVICE_KEYWORD + " " + VoIPParametersCLIKeys.VOICE_SERVICE_TYPE_VOIP_KEYWORD, "?" };

	private static final String[] SUPPLEMENTARY_SERVICE_QUESTION_COMMANDS = { VoIPParametersCLIKeys.VOICE_SERVICE_MODE_COMMAND + " "
			+ VoIPParametersCLIKeys.VOICE_SERVICE_KEYWORD + " " + VoIPParametersCLIKeys.VOICE_SERVICE_TYPE_VOIP_KEYWORD,
			VoIPParametersCLIKeys.SUPPLEMENTARY_SERVICE_SUB_COMMAND + " ?" };

	private static final String[] SUPPLEMENTARY_SERVICE_SIP_QUESTION_COMMANDS = { VoIPParametersCLIKeys.VOICE_SERVICE_MODE_COMMAND
			+ " " + VoIPParametersCLIKeys.VOICE_SERVICE_KEYWORD + " " + VoIPParametersCLIKeys.VOICE_SERVICE_TYPE_VOIP_KEYWORD,
			VoIPParametersCLIKeys.SUPPLEMENTARY_SERVICE_SUB_COMMAND + " " + VoIPParametersCLIKeys.SUPPLEMENTARY_SERVICE_SIP_KEYWORD
					+ " ?" };

	private static final String[] MEDIA_QUESTION_COMMANDS = { VoIPParametersCLIKeys.VOICE_SERVICE_MODE_COMMAND + " "
			+ VoIPParametersCLIKeys.VOICE_SERVICE_KEYWORD + " " + VoIPParametersCLIKeys.VOICE_SERVICE_TYPE_VOIP_KEYWORD,
			VoIPParametersCLIKeys.MEDIA_SUB_COMMAND + " ?" };

	/**
	 * Unlike the other probes, "sip" is sent as its own command, entering the sip submode before
	 * "?" is asked. The cleanup sends NO_SIP_COMMAND whenever no SIP parameters were stored.
	 */
	private static final String[] SIP_QUESTON_COMMANDS = { VoIPParametersCLIKeys.VOICE_SERVICE_MODE_COMMAND + " "
			+ VoIPParametersCLIKeys.VOICE_SERVICE_KEYWORD + " " + VoIPParametersCLIKeys.VOICE_SERVICE_TYPE_VOIP_KEYWORD,
			VoIPParametersCLIKeys.SIP_SUB_COMMAND, "?" };

	/**
	 * Resolves to {"voice service voip", "sip", "header-passing ?"}, asking for help inside the
	 * sip submode.
	 */
	private static final String[] HEADER_PASSING_QUESTON_COMMANDS = { VoIPParametersCLIKeys.VOICE_SERVICE_MODE_COMMAND + " "
			+ VoIPParametersCLIKeys.VOICE_SERVICE_KEYWORD + " " + VoIPParametersCLIKeys.VOICE_SERVICE_TYPE_VOIP_KEYWORD,
			VoIPParametersCLIKeys.SIP_SUB_COMMAND, VoIPParametersCLIKeys.HEADER_PASSING_SUB_COMMAND + " ?" };

	/**
	 * Resolves to {"voice service voip", "allow-connections sip to sip"}; the same keyword
	 * constant supplies both protocol words.
	 */
	private static final String[] ALLOW_CONNECTION_COMMANDS = { VoIPParametersCLIKeys.VOICE_SERVICE_MODE_COMMAND + " "
			+ VoIPParametersCLIKeys.VOICE_SERVICE_KEYWORD + " " + VoIPParametersCLIKeys.VOICE_SERVICE_TYPE_VOIP_KEYWORD,
			VoIPParametersCLIKeys.ALLOW_CONNECTIONS_SUB_COMMAND + " "
			+ VoIPParametersCLIKeys.ALLOW_CONNECTIONS_SIP_KEYWORD + " " + VoIPParametersCLIKeys.ALLOW_CONNECTIONS_TO_KEYWORD + " "
			+ VoIPParametersCLIKeys.ALLOW_CONNECTIONS_SIP_KEYWORD };

	private static final String VOIP_SERVICE_COMMAND = VoIPParametersCLIKeys.VOICE_SERVICE_MODE_COMMAND + " "
			+ VoIPParametersCLIKeys.VOICE_SERVICE_KEYWORD + " " + VoIPParametersCLIKeys.VOICE_SERVICE_TYPE_VOIP_KEYWORD;
	/**
	 * These no-forms undo what the probe may have added; unconfigureVoiceServiceVoIP picks among
	 * them from the stored configuration.
	 */
	private static final String NO_VOIP_SERVICE_COMMAND = "no " + VoIPParametersCLIKeys.VOICE_SERVICE_MODE_COMMAND + " "
			+ VoIPParametersCLIKeys.VOICE_SERVICE_KEYWORD + " " + VoIPParametersCLIKeys.VOICE_SERVICE_TYPE_VOIP_KEYWORD;
	private static final String NO_ALLOW_CONNECTIONS_SIP_TO_SIP_COMMAND = "no "
			+ VoIPParametersCLIKeys.ALLOW_CONNECTIONS_SUB_COMMAND + " " + VoIPParametersCLIKeys.ALLOW_CONNECTIONS_SIP_KEYWORD + " "
			+ VoIPParametersCLIKeys.ALLOW_CONNECTIONS_TO_KEYWORD + " " + VoIPParametersCLIKeys.ALLOW_CONNECTIONS_SIP_KEYWORD;
	private static final String NO_SIP_COMMAND = "no " + VoIPParametersCLIKeys.SIP_SUB_COMMAND;
	/**
	 * Closes the voice service voip block in the cleanup sequence before the top-level no voice
	 * service voip is appended.
	 */
	private static final String EXIT_COMMAND = "exit";

	@Override
	public void updateManagedResource(ManagedResource mr) throws DataAccessException
	{
		CP_LOGGER.trace("VoIPParametersAvailabilityUpdater.updateManagedResource:->");
		try
		{
			// The plain Exception thrown here is caught below and rethrown as a
			// DataAccessException carrying the CLI-parsing message, not passed through unchanged.
			if (mr == null || !(mr instanceof VoIPParametersAvailability))
			{
				CP_LOGGER.error("Invalid instance passed to VoIPParametersAvailabilityUpdater");
				throw new Exception("Invalid instance passed to VoIPParametersAvailabilityUpdater");
			}
			final VoIPParametersAvailability voipParamAvail = (VoIPParametersAvailability) mr;
			final CPNetworkEntity device = voipParamAvail.getDevice();

			// Null when the database holds zero or several rows for this device; the refresh then
			// treats voice service, SIP and allow-connections all as unconfigured.
			final VoIPParameters voipParam = getVoIPParametersFromDB(device);
			CP_LOGGER.debug("VoIP parameters found = " + (voipParam == null ? "false" : "true"));

			refreshVoIPParametersAvailability(voipParamAvail, voipParam, device);

		}
		catch (final DataAccessException e)
		{
			CP_LOGGER.error(e.getMessage(), e);
			throw e;

		}
		catch (final Exception e)
		{
			// Any other failure, including a NullPointerException from a null device, becomes a
			// DataAccessException whose localized message names the voice service voip command.
			CP_LOGGER.error(e.getMessage(), e);
			final String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[]
					{ VOIP_SERVICE_COMMAND });
			throw new DataAccessException(errorMessage, e);
		}
		finally
		{
			CP_LOGGER.trace("VoIPParametersAvailabilityUpdater.updateManagedResource:->");
		}
	}

	private static void refreshVoIPParametersAvailability(final VoIPParametersAvailability voipParamAvail,
			final VoIPParameters voipParam, final CPNetworkEntity device) throws DataAccessException
	{
		CP_LOGGER.trace("VoIPParametersAvailabilityUpdater.refreshVoIPParametersAvailability:->");
		// These flags come from the stored parameters, not from the device. They decide whether
		// allow-connections is added before probing and which no-commands the cleanup sends.
		final boolean voipServiceConfigured = (voipParam != null);
		final boolean sipServiceConfigured = (voipParam != null && voipParam.getSipParameters() != null);
		// Any one of the four protocol pairs counts. A device storing only h323 to h323 therefore
		// gets no temporary sip to sip entry, and none is removed afterwards.
		final boolean allowConnectionConfigured = (voipParam != null && (voipParam.isAllowH323ToH323()
				|| voipParam.isAllowH323ToSip() || voipParam.isAllowSipToH323() || voipParam.isAllowSipToSip()));
		// Returns false only when no transport result comes back. A non-zero result code throws
		// instead, which skips the probe but not the cleanup below.
		try
		{
			final boolean success = configureVoiceServiceVoIP(device, allowConnectionConfigured);
			if (success)
			{
				setVoIPParametersAvailability(voipParamAvail, device);
			}
		}
		finally
		{
			// Runs whether or not the probe ran, so anything configured above is reverted on every
			// path.
			unconfigureVoiceServiceVoIP(device, voipServiceConfigured, allowConnectionConfigured, sipServiceConfigured);
		}
		CP_LOGGER.trace("VoIPParametersAvailabilityUpdater.refreshVoIPParametersAvailability:<-");
	}

	private static void setVoIPParametersAvailability(final VoIPParametersAvailability voipParamAvail,
			final CPNetworkEntity device)
	{
		CP_LOGGER.trace("VoIPParametersAvailabilityUpdater.setVoIPParametersAvailability:->");
		// A response is null or empty when the query failed, and then the matching flags keep
		// whatever values the object already held.
		final String voipServiceResponse = getQuestionCommandsResponse(device, VOIP_SERVICE_QUESTION_COMMANDS);

		if (voipServiceResponse != null && voipServiceResponse.length() > 0)
		{
			voipParamAvail.setAddressHidingAvailable(voipServiceResponse
					.contains(VoIPParametersCLIKeys.ADDRESS_HIDING_SUB_COMMAND));
			// The media submode is queried only when the top-level help lists media; otherwise the
			// flow-around flag is left unchanged.
			if (voipServiceResponse.contains(VoIPParametersCLIKeys.MEDIA_SUB_COMMAND))
			{
				final String mediaResponse = getQuestionCommandsResponse(device, MEDIA_QUESTION_COMMANDS);
				if (mediaResponse != null && mediaResponse.length() > 0)
				{
					voipParamAvail.setMediaFlowAroundAvailable(mediaResponse
							.contains(VoIPParametersCLIKeys.MEDIA_FLOW_AROUND_KEYWORD));
				}
			}
			voipParamAvail.setRtpSsrcAvailable(voipServiceResponse.contains(VoIPParametersCLIKeys.RTP_SSRC_SUB_COMMAND));
		}

		final String supServiceResponse = getQuestionCommandsResponse(device, SUPPLEMENTARY_SERVICE_QUESTION_COMMANDS);

		if (supServiceResponse != null && supServiceResponse.length() > 0)
		{
			voipParamAvail.setH4502Available(supServiceResponse
					.contains(VoIPParametersCLIKeys.SUPPLEMENTARY_SERVICE_H450_2_KEYWORD));
			voipParamAvail.setH4503Available(supServiceResponse
					.contains(VoIPParametersCLIKeys.SUPPLEMENTARY_SERVICE_H450_3_KEYWORD));
			voipParamAvail.setH4507Available(supServiceResponse
					.contains(VoIPParametersCLIKeys.SUPPLEMENTARY_SERVICE_H450_7_KEYWORD));
			voipParamAvail.setH45012Available(supServiceResponse
					.contains(VoIPParametersCLIKeys.SUPPLEMENTARY_SERVICE_H450_12_KEYWORD));
		}

		final String sipSupServiceResponse = getQuestionCommandsResponse(device, SUPPLEMENTARY_SERVICE_SIP_QUESTION_COMMANDS);

		if (sipSupServiceResponse != null && sipSupServiceResponse.length() > 0)
		{
			voipParamAvail.setSipMovedTemporarilyAvailable(sipSupServiceResponse
					.contains(VoIPParametersCLIKeys.SUPPLEMENTARY_SERVICE_SIP_MOVED_TEMPORARILY_KEYWORD));
			voipParamAvail.setSipReferAvailable(sipSupServiceResponse
					.contains(VoIPParametersCLIKeys.SUPPLEMENTARY_SERVICE_SIP_REFER_KEYWORD));
		}

		final String sipResponse = getQuestionCommandsResponse(device, SIP_QUESTON_COMMANDS);

		// Availability is a plain substring test on the help text, so a keyword also matches where
		// it appears inside a longer word.
		if (sipResponse != null && sipResponse.length() > 0)
		{
			voipParamAvail.setBindAvailable(sipResponse.contains(VoIPParametersCLIKeys.BIND_SUB_COMMAND));
			voipParamAvail.setSessionAvailable(sipResponse.contains(VoIPParametersCLIKeys.SESSION_SUB_COMMAND));
			voipParamAvail.setEarlyOfferForcedAvailable(sipResponse.contains(VoIPParametersCLIKeys.EARLY_OFFER_SUB_COMMAND));
			voipParamAvail.setMidCallSignalingPassthruAvailable(sipResponse
					.contains(VoIPParametersCLIKeys.MIDCALL_SIGNALING_SUB_COMMAND));
			voipParamAvail.setPrivacyPolicyPassthruAvailable(sipResponse
					.contains(VoIPParametersCLIKeys.PRIVACY_POLICY_SUB_COMMAND));
			voipParamAvail.setG729AnnexbAllAvailable(sipResponse.contains(VoIPParametersCLIKeys.G729_SUB_COMMAND));
			voipParamAvail.setAssertedIdAvailable(sipResponse.contains(VoIPParametersCLIKeys.ASSERTED_ID_SUB_COMMAND));

			// Header-passing help is fetched only when early-offer appears in the sip help;
			// otherwise the header-passing error-passthru flag keeps its prior value.
			if (sipResponse.contains(VoIPParametersCLIKeys.EARLY_OFFER_SUB_COMMAND))
			{
				final String headerPassingResponse = getQuestionCommandsResponse(device, HEADER_PASSING_QUESTON_COMMANDS);
				if (headerPassingResponse != null && headerPassingResponse.length() > 0)
				{
					voipParamAvail.setHeaderPassingErrorPassthruAvailable(headerPassingResponse
							.contains(VoIPParametersCLIKeys.ERROR_PASSTHRU_KEYWORD));
				}
			}
			// This flag reads error-passthru from the sip help itself, independently of the
			// header-passing query above.
			voipParamAvail.setErrorPassthruAvailable(sipResponse.contains(VoIPParametersCLIKeys.ERROR_PASSTHRU_KEYWORD));
			voipParamAvail.setPassthruAvailable(sipResponse.contains(VoIPParametersCLIKeys.PASSTHRU_SUB_COMMAND));
			voipParamAvail.setRel1xxAvailable(sipResponse.contains(VoIPParametersCLIKeys.REL1XX_SUB_COMMAND));
			voipParamAvail.setRegistrarAvailable(sipResponse.contains(VoIPParametersCLIKeys.REGISTRAR_SUB_COMMAND));
		}
		CP_LOGGER.trace("VoIPParametersAvailabilityUpdater.setVoIPParametersAvailability:<-");
	}

	private static boolean configureVoiceServiceVoIP(final CPNetworkEntity device, final boolean allowConnectionConfigured)
			throws DataAccessException
	{
		CP_LOGGER.trace("VoIPParametersAvailabilityUpdater.configureVoiceServiceVoIP:->");
		// Starts true so that, when allow-connections is already stored, nothing is sent and the
		// probe still runs.
		boolean success = true;
		if (!allowConnectionConfigured)
		{
			CP_LOGGER.debug("Configuring allow connection sip to sip.");
			success = sendConfigCommands(device, ALLOW_CONNECTION_COMMANDS);
		}
		CP_LOGGER.trace("VoIPParametersAvailabilityUpdater.configureVoiceServiceVoIP:<-");
		return success;
	}

	private static boolean unconfigureVoiceServiceVoIP(final CPNetworkEntity device, boolean voipServiceConfigured,
			final boolean allowConnectionConfigured, final boolean sipServiceConfigured) throws DataAccessException
	{
		final List<String> commands = new ArrayList<String>();
		boolean success = true;
		// Trace with nothing stored (all flags false): voice service voip, no sip, no
		// allow-connections sip to sip, exit, no voice service voip. With SIP stored but no
		// allow-connections: voice service voip, no allow-connections sip to sip, exit. With
		// everything stored the list stays empty.
		if (!allowConnectionConfigured || !sipServiceConfigured)
		{
			commands.add(VOIP_SERVICE_COMMAND);
			if (!sipServiceConfigured)
			{
				commands.add(NO_SIP_COMMAND);
			}
			if (!allowConnectionConfigured)
			{
				commands.add(NO_ALLOW_CONNECTIONS_SIP_TO_SIP_COMMAND);
			}
			commands.add(EXIT_COMMAND);
		}
		if (!voipServiceConfigured)
		{
			commands.add(NO_VOIP_SERVICE_COMMAND);
		}
		// An empty list returns true without a device round trip.
		if (commands.size() > 0)
		{
			success = sendConfigCommands(device, commands.toArray(new String[commands.size()]));
		}
		return success;
	}

	private static String getQuestionCommandsResponse(final CPNetworkEntity device, final String[] configCommands)
	{
		String response = null;
		// Returns null without contacting the device when the device is null or the command array
		// is null or empty.
		if (device != null && configCommands != null && configCommands.length != 0)
		{
			final CPDeviceHelper deviceHelper = CPDeviceHelper.getInstance();
			// The cast requires the entity to be a CPCommonDevice; any other CPNetworkEntity
			// throws ClassCastException here, and the same holds in sendConfigCommands.
			final TransportResult transportResult = deviceHelper.sendCLIConfigCommands((CPCommonDevice) device, configCommands);
			// The help output of a "?" command comes back as the message of the throwable's cause, with result code 1
			if (transportResult != null && transportResult.getResultCode() == 1
					&& transportResult.getThrowable() != null && transportResult.getThrowable().getCause() != null
					&& transportResult.getThrowable().getCause().getMessage() != null)
			{
				response = transportResult.getThrowable().getCause().getMessage();
			}
		}
		return response;
	}

	private static boolean sendConfigCommands(final CPNetworkEntity device, final String[] configCommands)
			throws DataAccessException
	{
		boolean success = false;
		// Returns false without sending when the device is null or the commands are null or empty,
		// and also when the transport gives no result. A non-zero result code throws instead of
		// returning false.
		if (device != null && configCommands != null && configCommands.length != 0)
		{
			final CPDeviceHelper deviceHelper = CPDeviceHelper.getInstance();
			final TransportResult transportResult = deviceHelper.sendCLIConfigCommands((CPCommonDevice) device, configCommands);
			if (transportResult != null && transportResult.getResultCode() == 0)
			{
				success = true;
			}
			else if (transportResult != null && transportResult.getResultCode() != 0)
			{
				DataAccessException e = null;
				final Throwable t = transportResult.getThrowable();
				// A TransportException is wrapped with its own message. Any other throwable, or
				// none, is logged and replaced by a localized device-communication message.
				if ((t != null) && (t instanceof TransportException))
				{

					e = new CPTransportException(t.getMessage(), (Exception) t);
				}

				else
				{
					CP_LOGGER.error("VoiceClassCodecAvailabilityUpdater.sendConfigCommands: ERROR");
					if ((t != null))
					{
						CP_LOGGER.error(t.getMessage(), t);
					}
					final String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
							"devicecommunicationfailed", new Object[]
							{});
					e = new CPTransportException(errorMessage);
				}
				throw e;
			}
		}
		return success;
	}

	private static VoIPParameters getVoIPParametersFromDB(final CPNetworkEntity device) throws Exception
	{
		// Entity query matching the DEVICEID column against the device's OID; a null device throws
		// NullPointerException at getOID.
		final List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("FROM "
				+ VoIPParameters.class.getSimpleName() + " WHERE DEVICEID=" + device.getOID());
		// Exactly one row is required. Zero rows and several rows both give null, which the caller
		// treats as no stored VoIP configuration.
		return (queryResult != null && queryResult.size() == 1) ? (VoIPParameters) queryResult.get(0) : null;
	}

}
