/*
 * Builds the interactive CLI commands that create, update or delete GSM profiles on a cellular
 * modem, and either returns them for preview or runs them on the device at once.
 * generateConfiguration stores the preview flag and the modem's device in instance fields, then
 * dispatches on the operation type. create, update and delete each build a list of commands
 * through getProfileCreateCmd or getProfileDeleteCmd. prepareConfiglet then wraps that list in a
 * configlet when previewing, or hands it to processCmds, which pushes each command and checks the
 * device output for a success phrase. The helpers read the fields set by the latest
 * generateConfiguration call.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMProfile;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GSMCellularDeviceDAO implements DeviceWriter {

	private static final CPLogger _cpLogger = new CPLogger(
			GSMCellularDeviceDAO.class.getName());
	
	/**
	 * Set on each generateConfiguration call. In preview, commands are returned instead of pushed,
	 * a non-empty password is shown as asterisks, and the confirm reply is "yes" rather than "y".
	 */
	private boolean isPreview = false;

	private static final int PROFILE_CMD_TIME_OUT = 5;
	private static final String[] PROFILE_OPERATION_PROMPT = new String[]{"Are you sure? [confirm]"};
	/**
	 * Registered only for UPDATE commands on IOS 15.1(4)M or later, and answered with an empty
	 * reply.
	 */
	private static final String[] PROFILE_UPDATE_OPERATION_PROMPT = new String[] {"? [confirm]"};
	/**
	 * Also used by processCmds to tell create commands from delete commands when choosing which
	 * success phrase to expect.
	 */
	private static final String PROFILE_CREATE_STR = " gsm profile create ";
	/**
	 * Phrases that processCmds requires in the device output before it counts a command as
	 * applied.
	 */
	private static final String PROFILE_CREATE_SUCCESS_STR = "written to modem";
	private static final String PROFILE_DELETE_STR = " gsm profile delete ";
	private static final String PROFILE_DELETE_SUCCESS_STR = "deleted from modem";
	private static final String YES_STR = "yes";
	private static final String ASTERISK_STR = "****";

	/**
	 * Holds the device from the latest call; create, update and delete receive it as a parameter
	 * that shadows this field.
	 */
	private CPNetworkEntity device = null;
	
	private static final String UPDATE_OPERATION = "UPDATE";
	
    // Minimum prompt support version
    private static final String IOS_15_1_4M = "15.1(4)M";
	
	public GSMCellularDeviceDAO() {

	}

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		// A single-element result whose element stays null unless the call is a preview with at
		// least one command.
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		isPreview = command.isPreviewFlag();
		GSMCellularModem modem = (GSMCellularModem) command
				.getManagedResource();
		device = modem.getDevice();
		// Any operation type other than CREATE, UPDATE or DELETE raises a localized
		// DataAccessException.
		switch (command.getOperationType()) {
		case CREATE:
			config[0] = create(modem, device);
			break;
		case UPDATE:
			config[0] = update(modem, device);
			break;
		case DELETE:
			config[0] = delete(modem, device);
			break;
		default:
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"unhandleddaooperation", null);
			throw new DataAccessException(errorMessage);
		}

		return config;
	}

	/**
	 * Emits one create command per profile of the modem without consulting changesets, so every
	 * profile is written.
	 */
	private DeviceConfiglet create(GSMCellularModem modem,
			CPNetworkEntity device) throws CPTransportException {

		List<InteractiveCommandValues> cmdList = createGSMProfile(modem,
				modem.getPortLocation(), modem.getProfiles(), device);

		return prepareConfiglet(device, cmdList);
	}

	private List<InteractiveCommandValues> createGSMProfile(GSMCellularModem modem,
			String intfLocation, Set<GSMProfile> profiles,
			CPNetworkEntity device) {
		
		// Stays null when the modem has no profile set; prepareConfiglet treats a null list as
		// nothing to do.
		List<InteractiveCommandValues> cmdList = null;
		InteractiveCommandValues command = null;

		if (null != profiles) {
			cmdList = new ArrayList<InteractiveCommandValues>();
			for (GSMProfile profile : profiles) {
				command = null;
				command = getProfileCreateCmd(modem, intfLocation, profile, null);
				if (command != null) {
					cmdList.add(command);
				}
			}
		}
		return cmdList;
	}
	
	/**
	 * Takes one of two paths. If any modem changeset touches the PROFILES attribute, each
	 * collection change becomes a delete (from the old value) or a create (from the new value).
	 * Otherwise processProfile looks for edits inside the existing profiles.
	 */
	private DeviceConfiglet update(GSMCellularModem modem,
			CPNetworkEntity device) throws DataAccessException {

		Changeset[] changes = null;
		String operation = null;
		try {
			// A changeset failure is rethrown as a CommandGenerationException carrying a localized
			// message.
			changes = ChangesetUtil.getChangeset(modem);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfaileddueto", new Object[] {
							"GSM profile", "updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}

		boolean isProfileProcessed = false;

		String intfLocation = modem.getPortLocation();
		InteractiveCommandValues command = null;
		ArrayList<InteractiveCommandValues> cmdList = new ArrayList<InteractiveCommandValues>();

		for (Changeset change : changes) {
			command = null;
			if (GSMCellularModem.ATTRIBUTE.PROFILES.ordinal() == change
					.getAttrId()) {
				isProfileProcessed = true;
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				GSMProfile profile = null;
				// A removed profile exists only as the old value, so its delete command is built
				// from that.
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					profile = (GSMProfile) collectionChange.getOldValue();
					command = getProfileDeleteCmd(intfLocation, profile);
				} else {
					// Only an UPDATE change marks the command so that the extra IOS prompt is
					// expected; an added profile gets a null operation.
					if (collectionChange.getOperation() == CollectionChangeset.OPERATION.UPDATE) {
						operation = UPDATE_OPERATION;
					} else {
						operation = null;
					}
					profile = (GSMProfile) collectionChange.getNewValue();
					command =  getProfileCreateCmd(modem, intfLocation, profile, operation);
				}
				if (command != null) {
					cmdList.add(command);
				}
			}
		}
		// The profile set itself is unchanged, so every command built from here on is treated as
		// an update.
		if (!isProfileProcessed) {
			operation = UPDATE_OPERATION;
			processProfile(modem, modem.getProfiles(), intfLocation, cmdList, operation);
		}

		return prepareConfiglet(device, cmdList);
	}

	/**
	 * For each profile, builds at most one create command, and only when authentication, username,
	 * password, APN or PDP type changed. The break stops after the first match, so a profile with
	 * both APN and PASSWORD changed still yields a single command.
	 */
	private void processProfile(GSMCellularModem modem, Set<GSMProfile> profileSet,
			String intfLocation, ArrayList<InteractiveCommandValues> cmdList, String operation) 
					throws CommandGenerationException {
		
		InteractiveCommandValues command = null;
		if (null != profileSet) {
			for (GSMProfile profile : profileSet) {
				command = null;

				Changeset[] changes = null;
				try {
					changes = ChangesetUtil.getChangeset(profile);
				} catch (ChangesetProcessException e) {
					String errorMessage = ExceptionHandlerUtil
							.getL10NMessage(
									"DataAccess_ErrorMessages",
									"clicomgenfaileddueto",
									new Object[] { "GSM profile", "updation",
											e.getMessage() });
					throw new CommandGenerationException(errorMessage, e);
				}

				// create profile
				for (Changeset change : changes) {
					if (GSMProfile.ATTRIBUTE.AUTHENTICATION.ordinal() == change
							.getAttrId()
							|| GSMProfile.ATTRIBUTE.USERNAME.ordinal() == change
									.getAttrId()
							|| GSMProfile.ATTRIBUTE.PASSWORD.ordinal() == change
									.getAttrId()
							|| GSMProfile.ATTRIBUTE.APN.ordinal() == change
									.getAttrId()
							|| GSMProfile.ATTRIBUTE.PDPTYPE.ordinal() == change
									.getAttrId()) {
						command = getProfileCreateCmd(modem, intfLocation, profile,operation);
						break;
					}
				}
				if (command != null) {
					cmdList.add(command);
				}
			}
		}
	}

	/**
	 * Emits one delete command per profile of the modem.
	 */
	private DeviceConfiglet delete(GSMCellularModem modem,
			CPNetworkEntity device) throws CPTransportException {
		Set<GSMProfile> profileSet = modem.getProfiles();
		ArrayList<InteractiveCommandValues> cmdList = new ArrayList<InteractiveCommandValues>();
		InteractiveCommandValues command = null;
		if (null != profileSet) {
			for (GSMProfile profile : profileSet) {
				command = getProfileDeleteCmd(modem.getPortLocation(), profile);
				cmdList.add(command);
			}
		}
		return prepareConfiglet(device, cmdList);
	}
	
	/**
	 * Pushes each command in its own configlet and stops at the first failure. Success needs
	 * result code 0 and a first interactive output, read under the key "y", that contains the
	 * expected phrase. A caught transport error is logged and then turned into the same
	 * CPTransportException, and commands already pushed stay applied.
	 */
	private void processCmds(List<InteractiveCommandValues> cmdList,
			CPNetworkEntity device) throws CPTransportException {
		TransportResult[] result = null;
		String matchStr = null;
		boolean isSuccess = false;
		for (InteractiveCommandValues cmd : cmdList) {
			isSuccess = false;
			InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(
					device);
			devConf.setInteractiveCommand(cmd);

			// Any command lacking the create marker is expected to report a deletion.
			if (cmd.getCommand().contains(PROFILE_CREATE_STR)) {
				matchStr = PROFILE_CREATE_SUCCESS_STR;
			} else {
				matchStr = PROFILE_DELETE_SUCCESS_STR;
			}

			try {

				result = CPTransportUtil.pushConfigToDevice(device,
						new DeviceConfiglet[] { devConf });

				if (result != null && result.length > 0) {
					TransportResult res = result[0];
					if (res != null && res.getResultCode() == 0) {
						String output = null;
						InteractiveCommandResults[] str = res
								.getInteractiveCommandResult();
						if (str.length > 0) {
							output = str[0].getCommandOutput("y");
							if (output != null && output.contains(matchStr)) {
								isSuccess = true;
							} else {
								_cpLogger.error("GSM modem config not written properly, output:"
										+ output);
							}
						}
					}
				}

			} catch (CPTransportException e) {
				_cpLogger
						.error("Error occurred while pushing Cellular GSM modem command:"
								+ e);
			}

			if (!isSuccess) {
				String message = ExceptionHandlerUtil.getL10NMessage(
						"Transport_ErrorMessages",
						"gsmprofileconfigfailed", null);
				throw new CPTransportException(message);
			}

		}
	}

	/**
	 * Produces "cellular <loc> gsm profile create <id> <apn>", with credentials appended only when
	 * authentication is non-empty. Example: location 0/0/0, id 1, APN internet, auth chap, no
	 * username, password pw, with PDP support gives "cellular 0/0/0 gsm profile create 1 internet
	 * <pdp> chap "" pw".
	 */
	private InteractiveCommandValues getProfileCreateCmd(GSMCellularModem modem,
			String intfLocation, GSMProfile profile, String operation) {
		if (profile == null) {
			_cpLogger
					.debug("GSMCellularDeviceDAO:getProfileCreateCmd : profile is null");
			return null;
		}

		InteractiveCommandValues command = new InteractiveCommandValues();
		String cmdStr = "cellular " + intfLocation + PROFILE_CREATE_STR
				+ profile.getProfileId() + " " + profile.getApn();

		if (profile.getAuthentication() != null
				&& !(profile.getAuthentication().equals(""))) {
			String username = profile.getUsername();
			String pwd = profile.getPassword();

			// An empty username or password becomes a pair of double quotes, so the positional
			// argument is still present on the command line.
			if (username == null || username.equals("")) {
				username = "\"\"";
			}

			if (pwd == null || pwd.equals("")) {
				pwd = "\"\"";
			} else {
				if (isPreview) {
					pwd = ASTERISK_STR;
				}
			}

			// There are three argument orders: PDP type before authentication, PDP type last, or
			// no PDP type. isPDPSupported is checked first and wins when both flags are true.
			if (isPDPSupported(modem)) {
				cmdStr = cmdStr + " " + profile.getPdpType() + " "
						+ profile.getAuthentication() + " " + username + " "
						+ pwd;
			} else if (isPDPNewSupported(modem)) {
				cmdStr = cmdStr + " " + profile.getAuthentication() + " "
						+ username + " " + pwd + " " + profile.getPdpType();
			} else {
				cmdStr = cmdStr + " " + profile.getAuthentication() + " "
						+ username + " " + pwd;
			}
		}
		String password = profile.getPassword();
		String logCmdStr = cmdStr;
		if (password != null && !password.isEmpty()) {
			// keep the password out of the log
			logCmdStr = cmdStr.replace(password, ASTERISK_STR);
		}
		_cpLogger.debug("GSM profile cmd:" + logCmdStr);
		command.setCommand(cmdStr);
		command.setMaxWaitingTime(PROFILE_CMD_TIME_OUT);
		String reply = "y";
		if (isPreview) {
			reply = YES_STR;
		}
		
		// The update prompt is registered before the generic confirm prompt, and only for UPDATE
		// operations on a device whose IOS version is high enough.
		if(operation!=null && operation.equals(UPDATE_OPERATION)){
			if(isPromptSupported(modem)){
				command.setReplyPair(PROFILE_UPDATE_OPERATION_PROMPT, "", 1);
			}
		}
		command.setReplyPair(PROFILE_OPERATION_PROMPT, reply, 1);
		return command;
	}

	public boolean isPDPSupported(GSMCellularModem modem) {
		return modem.isPdpSupported();
	}

	public boolean isPDPNewSupported(GSMCellularModem modem) {
		return modem.isPdpNewSupported();
	}

	/**
	 * Builds "cellular <loc> gsm profile delete <id>" with the same confirm prompt, reply and
	 * timeout as create; a null profile yields null.
	 */
	private InteractiveCommandValues getProfileDeleteCmd(String intfLocation,
			GSMProfile profile) {
		if (profile == null) {
			_cpLogger
					.debug("GSMCellularDeviceDAO:getProfileDeleteCmd : profile is null");
			return null;
		}
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommand("cellular " + intfLocation + PROFILE_DELETE_STR
				+ profile.getProfileId());
		command.setMaxWaitingTime(PROFILE_CMD_TIME_OUT);
		String reply = "y";
		if (isPreview) {
			reply = YES_STR;
		}
		command.setReplyPair(PROFILE_OPERATION_PROMPT, reply, 1);
		return command;
	}
	
	/**
	 * Casts the modem's device to CPCommonIOSDevice; a compareWith result of zero or more means
	 * the running version is 15.1(4)M or newer.
	 */
	private boolean isPromptSupported(GSMCellularModem modem) {
		boolean isPromptSupported = false;
		IOSVersion currentIOSVer = IOSVersion
				.getInstance(((CPCommonIOSDevice) modem.getDevice())
						.getIOSVersion());
		if (currentIOSVer.compareWith(IOS_15_1_4M) >= 0) {
			isPromptSupported = true;
		}
		_cpLogger
				.debug("isPromptSupported::Current IOS version = "
						+ currentIOSVer.getVersionString());
		return isPromptSupported;
	}

	/**
	 * Returns a configlet only in preview with a non-empty list. Outside preview the commands are
	 * executed right here and null is returned. A null or empty list pushes nothing and also
	 * returns null.
	 */
	private DeviceConfiglet prepareConfiglet(CPNetworkEntity device,
			List<InteractiveCommandValues> cmdList)
			throws CPTransportException {
		
		InteractiveDeviceConfiglet configlet = null;

		if (null != cmdList && cmdList.size() > 0) {
			if (isPreview) {
				configlet = new InteractiveDeviceConfiglet(device);
				configlet.setCommandList((ArrayList<InteractiveCommandValues>) cmdList);
			} else {
				processCmds(cmdList, device);
			}
		}
		return configlet;
	}
}
