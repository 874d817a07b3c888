/*
 * Turns a modem create or update command into interactive CLI activation commands for a CDMA
 * cellular modem and, outside preview, runs them on the device straight away.
 * generateConfiguration records the preview flag. create or update then choose a command from the
 * modem type, the provider string, the hardware version, the activation flags and the changed
 * attributes. Builder methods assemble each command's text, timeout and reply pairs.
 * prepareConfiglet is where the two modes part: in preview it wraps the command in a configlet to
 * return, otherwise processCmd pushes it and checks the output for a success string. isPreview is
 * instance state read by prepareConfiglet and most builders, so it must be set before any of them
 * run.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class CDMACellularDeviceDAO implements DeviceWriter {

	private static final CPLogger _cpLogger = new CPLogger(
			CDMACellularDeviceDAO.class.getName());

	private static CPNELocaleModule featureLocale = new CPNELocaleModule(
			"3GCellularWANFeature");

	/**
	 * Set from the command on each generateConfiguration call; when true, builders leave out reply
	 * pairs and prepareConfiglet returns configlets instead of pushing commands to the device.
	 */
	private boolean isPreview = false;

	private static final String SYSTEM_ID = "System ID";

	private static final int SPRINT_ACTIVATION_TIME_OUT = 200;

	/**
	 * Shared by OMA-DM activation, PRL update and both NI alert commands, while manual activation
	 * uses SPRINT_ACTIVATION_TIME_OUT.
	 */
	private static final int SPRINT_OMADM_TIME_OUT = 300;
	
	private static final int VZN_ACTIVATION_TIME_OUT = 120;

	private static final String CDMA = "CDMA";

	private static final String GSM = "GSM";

	private static final String CDMA_SPRINT_HW = "Sprint";

	private static final String CDMA_VERIZON_HW = "Verizon";

	private static final String CDMA_BSNL_HW = "BSNL";

	private static final String CELLULAR = "cellular ";

	/**
	 * Fixed MDN and MSID used only by isCLISupported to build a query ending in "?" against the
	 * manual activation syntax.
	 */
	private static final String MDN_TEMP = "1234567890";

	private static final String MSID_TEMP = "1234567890";

	private static final String CONFIRMATION_PROMPT = "Are you sure?(y/n) [confirm]";

	private static final String CDMA_SPRINT_CMD = " cdma activate manual ";

	private static final String CDMA_SPRINT_OMA_DM_CMD = " cdma activate oma-dm ";

	private static final String CDMA_SPRINT_OMA_DM_DEVICE_CONFIG_CMD = "device-config";

	private static final String CDMA_SPRINT_OMA_DM_PRL_UPDATE_CMD = "prl-update";

	private static final String CDMA_SPRINT_OMA_DM_ALLOW_NIA = "allow";

	private static final String CDMA_SPRINT_OMA_DM_DENY_NIA = "deny";

	/**
	 * The trailing space lets allow or deny follow directly; processCmd also looks for this text
	 * to recognise both NI alert commands.
	 */
	private static final String CDMA_SPRINT_OMA_DM_NIA = "ni-alert ";

	private static final String CDMA_VZN_CMD = " cdma activate otasp ";

	private static final String SPRINT_CMD_SUCCESS = "Event: IOTA End, Result: SUCCESS";

	private static final String SPRINT_OMA_DM_CMD_FAILURE = "OMA DM Device Configuration Failed";

	private static final String SPRINT_UPDATE_PRL_CMD_FAILURE = "OMA DM PRL Update Failed";

	private static final String BEGINNING_OMA_DM = "Beginning OMA-DM";

	private static final String VZN_CMD_SUCCESS = "Over the air provisioning complete; Result:Success";

	private static final String OMA_DM_NIA_MESSAGE = "OMA DM NI alert: Interactive response accepted";

	/**
	 * Success and failure lines that end the interactive wait for manual activation; processCmd
	 * later accepts only the first, which equals SPRINT_CMD_SUCCESS.
	 */
	private static final String[] SPRINT_ACTIVATION_COMPLETE_PROMPT = {
			"Event: IOTA End, Result: SUCCESS", "Event: IOTA End, Result: F",
			"Modem Could not be activated" };

	private static final String[] VZN_ACTIVATION_COMPLETE_PROMPT = {
			"Over the air provisioning complete; Result:Success",
			"OTASP activation Failed" };

	/**
	 * Hardware version substrings that enable the OMA-DM path; getModemHWVersion tests them in
	 * this order.
	 */
	private String[] sprintModemsVersions = { "5727", "5728" };

	/**
	 * Always returns a one-element array. The element stays null for DELETE, and also outside
	 * preview, because prepareConfiglet then pushes the command itself and returns null. Any other
	 * operation type raises DataAccessException with a localized message.
	 */
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {

		DeviceConfiglet[] config = new DeviceConfiglet[1];
		isPreview = command.isPreviewFlag();

		CDMACellularModem modem = (CDMACellularModem) command
				.getManagedResource();
		CPNetworkEntity device = modem.getDevice();

		switch (command.getOperationType()) {
		case CREATE:
			// create modem
			config[0] = create(modem, device);
			break;

		case UPDATE:
			// update modem
			config[0] = update(modem, device);
			break;

		case DELETE:
			// nothing to generate for delete
			break;

		default:
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "unhandleddaooperation", null);
			throw new DataAccessException(errorMessage);

		}
		return config;
	}

	/**
	 * Chooses a path by substring match on the modem type and provider strings. The manual/OMA-DM
	 * group needs a non-null hardware version; with none, or for a provider matching neither
	 * group, nothing is built and null is returned.
	 */
	private DeviceConfiglet create(CDMACellularModem modem,
			CPNetworkEntity device) throws CPTransportException {

		InteractiveCommandValues cmd = null;
		DeviceConfiglet devConfiglet = null;

		String cellModemType = modem.getCellModemType();
		String serviceProvider = modem.getServiceProvider();

		if (cellModemType.contains(CDMA)
				&& (serviceProvider.contains(CDMA_SPRINT_HW) || serviceProvider
						.contains(CDMA_BSNL_HW))) {

			// Only the listed modem hardware versions support OMA-DM
			if (null != modem.getHardwareVersion()) {
				String modemHWVersion = modem.getHardwareVersion();
				String modemHWVer = getModemHWVersion(modemHWVersion);

				// Activating Sprint using OMA-DM approach
				if ((null != modemHWVer) && modem.isOmadmActivation()) {
					cmd = activateSprintUsingOMADM(modem);
					devConfiglet = prepareConfiglet(device, cmd);
					// Reached only after the activation push succeeded, since processCmd throws on
					// failure; in preview the PRL update is skipped and only the activation
					// configlet is returned.
					if (!isPreview) {
						// Updating PRL
						cmd = updatePRL(modem);
						prepareConfiglet(device, cmd);
					}

				} else { // Activating Sprint using MANUAL approach
					try {
						cmd = activateSprint(modem);
						devConfiglet = prepareConfiglet(device, cmd);
					} catch (TransportException te) {
						throw new CPTransportException(te.getMessage(), te);
					}
				}
			}
		} else if (cellModemType.contains(CDMA)
				&& serviceProvider.contains(CDMA_VERIZON_HW)) {
			cmd = activateVerizon(modem);
			devConfiglet = prepareConfiglet(device, cmd);
		}
		return devConfiglet;

	}

	/**
	 * Walks the changeset in order, and the first change that yields a command ends the loop, so
	 * the loop produces at most one command. A changeset failure becomes
	 * CommandGenerationException. Attribute ids are compared with ordinals of
	 * CDMACellularModem.ATTRIBUTE, so reordering that enum changes which changes match.
	 */
	private DeviceConfiglet update(CDMACellularModem modem,
			CPNetworkEntity device) throws DataAccessException {

		Changeset[] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(modem);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfaileddueto",
					new Object[] { "CDMA modem config", "updation",
							e.getMessage() });

			throw new CommandGenerationException(errorMessage, e);
		}

		String cellModemType = modem.getCellModemType();
		String serviceProvider = modem.getServiceProvider();
		InteractiveCommandValues command = null;

		for (Changeset change : changes) {

			command = null;
			// Unlike create, an empty provider string also falls into this group; the OMA-DM flag,
			// then the PRL flag, take priority over whatever attribute the change holds.
			if (cellModemType.contains(CDMA)
					&& (serviceProvider.contains(CDMA_SPRINT_HW)
							|| serviceProvider.contains(CDMA_BSNL_HW) || serviceProvider
								.length() <= 0)) {

				// Activating Sprint using OMA-DM approach
				if (modem.isOmadmActivation()) {
					command = activateSprintUsingOMADM(modem);
					break;

				} else { // Activating Sprint using MANUAL approach
					if (modem.isUpdatePRL()) {
						command = updatePRL(modem);
						break;
					}
					// An NI alert change (allow or deny) with neither allow nor deny set produces no
					// command, and the loop moves on.
					if (CDMACellularModem.ATTRIBUTE.NIALERT.ordinal() == change.getAttrId()
							|| CDMACellularModem.ATTRIBUTE.DENYNIALERT.ordinal() == change.getAttrId()) {
						if (modem.isNiAlert()) {
							command = allowNetworkAlert(modem);
							break;
						}
						if (modem.isDenyNIAlert()) {
							command = denyNetworkAlert(modem);
							break;
						}
					} else if ((CDMACellularModem.ATTRIBUTE.MDN.ordinal() == change
							.getAttrId())
							|| (CDMACellularModem.ATTRIBUTE.MSID.ordinal() == change
									.getAttrId())
							|| (CDMACellularModem.ATTRIBUTE.SID.ordinal() == change
									.getAttrId())
							|| (CDMACellularModem.ATTRIBUTE.NID.ordinal() == change
									.getAttrId())
							|| (CDMACellularModem.ATTRIBUTE.MSL.ordinal() == change
									.getAttrId())) {
						try {
							command = activateSprint(modem);
							break;
						} catch (TransportException te) {
							throw new CPTransportException(te.getMessage(), te);
						}
					}
				}
			} else if (cellModemType.contains(CDMA)
					&& serviceProvider.contains(CDMA_VERIZON_HW)) {

				// In this group only an activation number change yields a command; every other
				// change is skipped.
				if (CDMACellularModem.ATTRIBUTE.ACTIVATIONNUMBER.ordinal() == change
						.getAttrId()) {
					{
						command = activateVerizon(modem);
						break;
					}
				}
			}
		}
		// when Changeset is not available
		if (changes.equals(null) || (changes.length == 0)) {

			// With no changes, the flags decide. For a hardware version listed in
			// sprintModemsVersions the order is OMA-DM, PRL update, allow, deny, then manual
			// activation; an unlisted version goes straight to manual activation.
			if (cellModemType.contains(CDMA)
					&& (serviceProvider.contains(CDMA_SPRINT_HW) || serviceProvider
							.contains(CDMA_BSNL_HW))
					&& (null != modem.getHardwareVersion())) {
				String modemHWVersion = modem.getHardwareVersion();
				String modemHWVer = getModemHWVersion(modemHWVersion);

				if (null != modemHWVer) {
					if (modem.isOmadmActivation()) {// Activating Sprint using
													// OMA-DM
						command = activateSprintUsingOMADM(modem);
					} else if (modem.isUpdatePRL()) {
						command = updatePRL(modem);
					} else if (modem.isNiAlert()) {
						command = allowNetworkAlert(modem);
					} else if (modem.isDenyNIAlert()) {
						command = denyNetworkAlert(modem);
					} else { // Activating Sprint using MANUAL approach
						try {
							command = activateSprint(modem);
						} catch (TransportException te) {
							throw new CPTransportException(te.getMessage(), te);
						}
					}

				} else {
					try {
						command = activateSprint(modem);
					} catch (TransportException te) {
						throw new CPTransportException(te.getMessage(), te);
					}
				}
			}

			// Runs after the block above, so for a provider matching CDMA_BSNL_HW any command
			// chosen there is replaced by manual activation.
			if (cellModemType.contains(CDMA)
					&& serviceProvider.contains(CDMA_BSNL_HW)) {

				try {
					command = activateSprint(modem);
				} catch (TransportException te) {
					throw new CPTransportException(te.getMessage(), te);
				}
			}

			else if (cellModemType.contains(CDMA)
					&& serviceProvider.contains(CDMA_VERIZON_HW)) {
				{
					command = activateVerizon(modem);
				}
			}
		}

		// If no case matched, command is null, and prepareConfiglet then builds nothing and pushes
		// nothing.
		return prepareConfiglet(device, command);
	}

	/**
	 * Returns the first entry of sprintModemsVersions found as a substring, or null; e.g.
	 * "MC5728V" yields "5728", and a string holding both entries yields "5727".
	 */
	private String getModemHWVersion(String modemHWVersion) {

		for (int i = 0; i < sprintModemsVersions.length; i++) {
			String modemVersion = sprintModemsVersions[i];
			if (modemHWVersion.contains(modemVersion)) {
				return modemVersion;
			}
		}
		return null;
	}

	/**
	 * Picks the expected output by command text, in this order. Manual activation expects
	 * SPRINT_CMD_SUCCESS. Any OMA-DM command expects OMA_DM_NIA_MESSAGE if it contains "ni-alert "
	 * (allow or deny), otherwise BEGINNING_OMA_DM (activation and PRL update). Anything else is
	 * treated as the OTASP command.
	 */
	private void processCmd(InteractiveCommandValues cmd, CPNetworkEntity device)
			throws CPTransportException {

		TransportResult[] result = null;
		String matchStr = null;
		String modemType = null;
		boolean isSuccess = false;
		String activationErrorMsg = null;

		InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(
				device);
		devConf.setInteractiveCommand(cmd);

		// Pick the success string to look for in the output, depending on
		// the command executed
		if (cmd.getCommand().contains(CDMA_SPRINT_CMD)) {
			matchStr = SPRINT_CMD_SUCCESS;
			modemType = CDMA_SPRINT_HW;
		} else if (cmd.getCommand().contains(CDMA_SPRINT_OMA_DM_CMD)) {
			if (cmd.getCommand().contains(CDMA_SPRINT_OMA_DM_NIA)) {
				matchStr = OMA_DM_NIA_MESSAGE;
			} else {
				matchStr = BEGINNING_OMA_DM;
			}
			modemType = CDMA_SPRINT_HW;
		} else {
			matchStr = VZN_CMD_SUCCESS;
			modemType = CDMA_VERIZON_HW;
		}

		try {

			result = CPTransportUtil.pushConfigToDevice(device,
					new DeviceConfiglet[] { devConf });

			// Success needs a first result with code 0 whose first raw output contains matchStr;
			// anything else, including a transport exception that is only logged, ends in the
			// localized activation error thrown below.
			if (null != result && result.length > 0) {
				TransportResult res = result[0];

				if (res != null && res.getResultCode() == 0) {

					String output = null;
					InteractiveCommandResults[] str = res
							.getInteractiveCommandResult();

					if (str.length > 0) {
						output = str[0].getRawCommandOutput();

						if (null != output && output.contains(matchStr)) {
							isSuccess = true;
						} else {
							_cpLogger.error(modemType
									+ " modem config not written properly, output:"
									+ output);
						}
					}
				}
			}
		} catch (CPTransportException e) {
			_cpLogger
					.error("Error occurred while pushing Cellular CDMA "
							+ modemType + " modem config:" + e);
		}

		if (!isSuccess) {
			activationErrorMsg = featureLocale
					.getI18NString("CELL_WAN_79_MODEM_ACTIVATION");
			throw new CPTransportException(activationErrorMsg);
		}
	}

	/**
	 * getSprintCommand may query the device through isCLISupported, so building this command can
	 * throw TransportException even in preview.
	 */
	private InteractiveCommandValues activateSprint(CDMACellularModem modem)
			throws TransportException {

		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommand(getSprintCommand(modem));
		command.setMaxWaitingTime(SPRINT_ACTIVATION_TIME_OUT);
		if (!isPreview) {
			command.setReplyPair(SPRINT_ACTIVATION_COMPLETE_PROMPT, "", 1);
		}
		return command;
	}

	private InteractiveCommandValues activateSprintUsingOMADM(
			CDMACellularModem modem) {

		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommand(getSprintOMADMCommand(modem));
		command.setMaxWaitingTime(SPRINT_OMADM_TIME_OUT);
		if (!isPreview) {
			// Outside preview the confirmation prompt is paired with an empty reply, then the
			// start or failure line with "#".
			command.setReplyPair(new String[] { CONFIRMATION_PROMPT }, "", 1);
			command.setReplyPair(new String[] { BEGINNING_OMA_DM,
					SPRINT_OMA_DM_CMD_FAILURE }, "#", 1);

		}
		return command;
	}

	private InteractiveCommandValues updatePRL(CDMACellularModem modem) {

		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommand(getUpdatePRLCommand(modem));
		command.setMaxWaitingTime(SPRINT_OMADM_TIME_OUT);

		if (!isPreview) {
			command.setReplyPair(new String[] { CONFIRMATION_PROMPT }, "", 1);
			command.setReplyPair(new String[] { BEGINNING_OMA_DM,
					SPRINT_UPDATE_PRL_CMD_FAILURE }, "#", 1);
		}
		return command;
	}

	private InteractiveCommandValues allowNetworkAlert(CDMACellularModem modem) {

		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommand(getAllowNIACommand(modem));
		command.setMaxWaitingTime(SPRINT_OMADM_TIME_OUT);

		if (!isPreview) {
			command.setReplyPair(new String[] { CONFIRMATION_PROMPT }, "", 1);
			command.setReplyPair(new String[] { OMA_DM_NIA_MESSAGE }, "#", 1);
		}

		return command;
	}

	/**
	 * Unlike allowNetworkAlert, this sets no reply pairs in either mode.
	 */
	private InteractiveCommandValues denyNetworkAlert(CDMACellularModem modem) {

		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommand(getDenyNIACommand(modem));
		command.setMaxWaitingTime(SPRINT_OMADM_TIME_OUT);

		return command;
	}

	private InteractiveCommandValues activateVerizon(CDMACellularModem modem) {

		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommand(getVerizonCommand(modem));
		command.setMaxWaitingTime(VZN_ACTIVATION_TIME_OUT);
		if (!isPreview) {
			command.setReplyPair(VZN_ACTIVATION_COMPLETE_PROMPT, "", 1);
		}
		return command;
	}

	/**
	 * Example with port "0/1/0": without SID/NID support the text is "cellular 0/1/0 cdma activate
	 * manual <mdn> <msid> <msl>"; with support, SID and NID come between MSID and MSL.
	 * CDMA_SPRINT_CMD carries its own leading and trailing spaces.
	 */
	private String getSprintCommand(CDMACellularModem modem)
			throws TransportException {

		if (!isCLISupported(modem)) {
			return CELLULAR + modem.getPortLocation() + CDMA_SPRINT_CMD
					+ modem.getMdn() + " " + modem.getMsid() + " "
					+ modem.getMsl();

		} else {
			return CELLULAR + modem.getPortLocation() + CDMA_SPRINT_CMD
					+ modem.getMdn() + " " + modem.getMsid() + " "
					+ modem.getSid() + " " + modem.getNid() + " "
					+ modem.getMsl();
		}
	}

	/**
	 * Yields, for port "0/1/0", "cellular 0/1/0 cdma activate oma-dm device-config".
	 */
	private String getSprintOMADMCommand(CDMACellularModem modem) {

		return CELLULAR + modem.getPortLocation() + CDMA_SPRINT_OMA_DM_CMD
				+ CDMA_SPRINT_OMA_DM_DEVICE_CONFIG_CMD;
	}

	private String getUpdatePRLCommand(CDMACellularModem modem) {

		return CELLULAR + modem.getPortLocation() + CDMA_SPRINT_OMA_DM_CMD
				+ CDMA_SPRINT_OMA_DM_PRL_UPDATE_CMD;
	}

	/**
	 * Yields, for port "0/1/0", "cellular 0/1/0 cdma activate oma-dm ni-alert allow"; the deny
	 * form differs only in its last word.
	 */
	private String getAllowNIACommand(CDMACellularModem modem) {

		return CELLULAR + modem.getPortLocation() + CDMA_SPRINT_OMA_DM_CMD
				+ CDMA_SPRINT_OMA_DM_NIA + CDMA_SPRINT_OMA_DM_ALLOW_NIA;
	}

	private String getDenyNIACommand(CDMACellularModem modem) {

		return CELLULAR + modem.getPortLocation() + CDMA_SPRINT_OMA_DM_CMD
				+ CDMA_SPRINT_OMA_DM_NIA + CDMA_SPRINT_OMA_DM_DENY_NIA;
	}

	/**
	 * Yields "cellular <port> cdma activate otasp <activation number>".
	 */
	private String getVerizonCommand(CDMACellularModem modem) {

		return CELLULAR + modem.getPortLocation() + CDMA_VZN_CMD
				+ modem.getActivationNumber();
	}

	/**
	 * Returns a configlet only in preview; otherwise runs processCmd and returns null, so callers
	 * get null both for pushed commands and for a null cmd.
	 */
	private DeviceConfiglet prepareConfiglet(CPNetworkEntity device,
			InteractiveCommandValues cmd) throws CPTransportException {

		InteractiveDeviceConfiglet configlet = null;

		if (null != cmd) {
			if (isPreview) {
				configlet = new InteractiveDeviceConfiglet(device);
				configlet.setInteractiveCommand(cmd);
			} else {
				processCmd(cmd, device);
			}
		}
		return configlet;
	}

	/**
	 * Sends the manual activation command with the fixed MDN and MSID and a trailing "?". "System
	 * ID" in the output is read as support for the longer form with SID and NID, and null output
	 * gives false. Each call makes a device round trip.
	 */
	public boolean isCLISupported(CDMACellularModem modem)
			throws TransportException {

		String ifLocation = modem.getPortLocation();

		String activateCmd = CELLULAR + ifLocation + CDMA_SPRINT_CMD
				+ MDN_TEMP + " " + MSID_TEMP + " " + "?";

		String result = deliverShowCmd(modem.getDevice(), activateCmd);

		return parseOutput(result);
	}

	private boolean parseOutput(String output) {
		if (null != output && output.contains(SYSTEM_ID)) {
			return true;
		}
		return false;
	}

	/**
	 * The entity is cast to CPCommonDevice, so any other entity type raises ClassCastException.
	 */
	private String deliverShowCmd(CPNetworkEntity device, String command)
			throws TransportException {
		return CPDeviceHelper.getInstance().getCLICommandOutput(
				(CPCommonDevice) device, command);
	}
}
