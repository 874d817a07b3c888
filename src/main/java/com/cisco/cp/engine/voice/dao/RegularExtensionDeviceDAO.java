/*
 * Turns a create, update or delete command on a regular extension into CLI lines for that
 * extension's device. generateConfiguration picks the branch, and each branch builds a tree of
 * CmdValues: one top-level ephone-dn or voice register dn command whose mode body holds
 * sub-commands made by the populate helpers. buildCli then passes the tree to the CliBuilder
 * cached in _cliBuilder, so generateConfiguration must set that builder before any branch runs.
 * Update reads the extension's changeset and emits commands only for changed attributes. Changes
 * inside call forward and SNR are read from their own changesets. handleError recovers from one
 * transport error by re-pushing the MWI server configuration before retrying the failed configlet.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.sal.TransitionUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.MWIServer;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.SNR;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Regular Extension Device DAO.
 */
public class RegularExtensionDeviceDAO implements DeviceWriter,
DAOErrorHandler {

	/**
	 * Replaced on every generateConfiguration call with the builder for that command's device;
	 * buildCli reads it, so create, update and delete depend on that assignment having happened
	 * first.
	 */
	private CliBuilder _cliBuilder;

	public static final CPLogger cpLogger =	new CPLogger(RegularExtensionDeviceDAO.class.getName());
	
	/**
	 * Channel number written for an octo-line (line mode 3) huntstop channel when the extension
	 * supplies none.
	 */
	private static final String DEFAULT_CHANNEL_NUM = "8";

	//	 Implementation of DeviceWriter interface

	/**
	 * Method to generate the required Configuration CLIs associated with the
	 * given managed resource
	 * 
	 * @param command
	 * @return deviceConfiglets
	 * @throws DataAccessException
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
	throws DataAccessException {

		CPNetworkEntity device = command.getManagedResource()
		.getDevice();
		// Must come before the switch, because create, update and delete all end in buildCli,
		// which uses this builder.
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// Each handled operation produces exactly one configlet, so the array has a single slot.
		DeviceConfiglet[] config = new DeviceConfiglet[1];

		// The resource is cast without a check, so a command carrying any other type fails here
		// with ClassCastException before any CLI is built.
		RegularExtension re = (RegularExtension) command.getManagedResource();

		switch (command.getOperationType()) {
		case CREATE:
			config[0] = create(re, device);
			break;
		case DELETE:
			config[0] = delete(re, device);
			break;
		case UPDATE:
			config[0] = update(re, device);
			break;
		// Any operation type other than the three handled ones is rejected with an unchecked
		// exception rather than returning an empty array.
		default:
			throw new RuntimeException(
			"DeviceDAO - unhandled operation type");
		}

		return config;
	}

	/**
	 * Method to generate the required Create Configuration CLIs associated
	 * with the RegularExtensionDeviceDAO, DeviceConfiglet
	 * 
	 * @param re
	 * @param device
	 * @throws DataAccessException
	 */
	private DeviceConfiglet create(RegularExtension re, CPNetworkEntity device)
	throws DataAccessException {
		// Top-level holder; the ephone-dn command is added to it only after its mode body has been
		// filled below.
		ConfigValues configValues = new ConfigValues();
		// Picks voice register dn for type 1 and ephone-dn for other types; action 1 is used here
		// for a fresh create, while update uses 3 and delete uses 2.
		CmdValues cmd = populateEphoneDn(re);
		cmd.setAction(1);
		// Sub-commands collected here become the mode body of cmd, so in the built CLI they appear
		// nested under the dn command in the order added.
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		// The number sub-command is always added first and requires a primary extension number.
		CmdValues subCmd = populateEphoneDnNumbers(re);
		subCfg.addCmdValues(subCmd);
		if (re.getDisplayName() != null) {
			subCmd = populateEphoneLabel(re);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}

		if (re.getDescription() != null) {
			subCmd = populateDescription(re);
			subCmd.setAction(3);
			subCfg.addCmdValues(subCmd);
		}
		// For a shared line, type 0 writes a name sub-command carrying the primary number, and
		// type 1 writes a bare shared-line; any other type adds nothing.
		if (re.isShared()) {

			if ( re.getType() == 0 ){
				subCmd = populateNumber(re);
				subCmd.setAction(3);
				subCfg.addCmdValues(subCmd);
			} else if (re.getType() == 1) {
				subCmd = new CmdValues("shared-line");
				subCmd.setAction(3);
				subCfg.addCmdValues(subCmd);
			}
		}

		// Caller-id block is written only when the option is 1 on a type 0 extension.
		if (re.getCallerIdOption() == 1 
				&& re.getType() == 0 ) {
			subCmd = populateCallerId();
			subCmd.setAction(3);
			subCfg.addCmdValues(subCmd);
		}
		
		// Only a sip MWI type emits an mwi sub-command, and before that batching config mode is
		// switched off for this device through the shared CPDeviceHelper instance.
		if (re.getMwiType() != null && re.getMwiType().equals("sip"))
		{	
			CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, false);
			subCmd = populateMwi(re);
			subCfg.addCmdValues(subCmd);
		}

		// ImproperInputException from the call-forward helpers becomes a
		// CommandGenerationException whose localized message takes the operation, the resource
		// name and the cause message.
		if (re.getCallForward() != null) {
			try {
				populateCallForward(subCfg, re);
			} catch(ImproperInputException e) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new String[] {"Creation", "RegularExtension", e.getMessage()});
				throw new CommandGenerationException(errorMessage , e);
			}
		}
		// SNR sub-commands are written only for type 0 extensions, and populateSNR adds nothing
		// when the SNR has no number.
		if (re.getSnr() != null && re.getType() == 0 ) {
			try {
				populateSNR(subCfg, re.getSnr());
			} catch(ImproperInputException e) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new String[] {"Creation", "RegularExtension", e.getMessage()});
				throw new CommandGenerationException(errorMessage, e);
			}
		}

		// Incoming and outgoing COR lists each become a separate corlist sub-command, both limited
		// to type 0.
		if (re.getIncomingCORPermission() != null 
				&& re.getType() == 0) {
			subCmd = new CmdValues("corlist");
			subCmd.addValue("corOption", "incoming");
			subCmd.addValue("corListName", re.getIncomingCORPermission().getName());
			subCfg.addCmdValues(subCmd);
		}
		if (re.getOutgoingCORPermission() != null 
				&& re.getType() == 0) {
			subCmd = new CmdValues("corlist");
			subCmd.addValue("corOption", "outgoing");
			subCmd.addValue("corListName", re.getOutgoingCORPermission().getName());
			subCfg.addCmdValues(subCmd);
		}
		// An empty timeout string is treated as no hold alert, and so is any type other than 0.
		if ( null != re.getHoldTimeout() && !re.getHoldTimeout().equals("") 
				&& re.getType() == 0 ) {
			subCmd = populateHoldAlert(re);
			subCfg.addCmdValues(subCmd);
		}

		// huntstop is emitted on every create; populateHuntstop gives it action 3 when set and
		// action 2 otherwise.
		subCmd = populateHuntstop(re);
		subCfg.addCmdValues(subCmd);

		// populateHuntstopChannel returns null for line mode 1 or type 1, so the null check keeps
		// those cases out of the body.
		if (re.isHuntstopChannel()) {
			subCmd = populateHuntstopChannel(re);
			if (null != subCmd) {
				subCfg.addCmdValues(subCmd);
			}
		}
		if (re.getPriPreference() != null) {
			// For example, primary 0 with secondary 9 writes nothing, primary 0 with secondary 5
			// writes the preference, and any non-zero primary always writes it.
			if (re.getPriPreference().intValue() != 0 || (re.getSecPreference() != null
					&& re.getSecPreference().intValue() != 9)) {
				subCmd = populatePreference(re);
				subCfg.addCmdValues(subCmd);
			}
		}
		if (re.isAllowWatch()) {
			subCmd = populateAllowWatch();
			subCmd.setAction(3);
			subCfg.addCmdValues(subCmd);
		}

		// Added only now, so the finished mode body goes with it into buildCli.
		configValues.addCmdValues(cmd);

		String[] commands = null;
		try {
			// A builder failure is wrapped with the generic creation error message, keeping the
			// CliGPBException as cause.
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"RegularExtension", "creation"});
			throw new CommandGenerationException(errorMessage , ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * The sip option value is added only for type 0; other types get a bare mwi command. Callers
	 * set the action where they need one.
	 */
	private CmdValues populateMwi(RegularExtension re) {
		CmdValues subCmd = new CmdValues("mwi");
		if (re.getType() == 0)
			subCmd.addValue("mwiOption", "sip");
		return subCmd;
	}

	private CmdValues populateEphoneLabel(RegularExtension re) {

		CmdValues cmd = new CmdValues("label");
		cmd.addValue("label", re.getDisplayName());
		return cmd;
	}

	/**
	 * Adds a call-forward sub-command with action 1 for each part of the extension's CallForward
	 * that is set. Max-length and no-forward-local-calls apply only to type 0. The caller has
	 * already checked that getCallForward is non-null.
	 */
	private void populateCallForward(ConfigValues subCfg,
			RegularExtension re) throws ImproperInputException {

		cpLogger.info("CallForward Populate invoked");

		CallForward cf = re.getCallForward();

		if (cf.getBusyNumber() != null) {
			populateCallforwardBusy(subCfg, re, 1);
		}

		if (cf.getFwdAllNumber() != null) {
			populateCallforwardAll(subCfg, re, 1);
		}

		if (cf.getNoAnswerNumber() != null) {
			populateCallforwardNoan(subCfg, re,	1);
		}

		if (cf.getMaxLength() != null && cf.getMaxLength().trim().length() > 0 && re.getType() == 0) {
			populateCallforwardMaxLength(subCfg, re, 1);
		}

		if (cf.isNoForwardLocalCalls()&& re.getType() == 0) {
			populateNoForwardLocalCall(subCfg, re.getCallForward().isNoForwardLocalCalls());
		}
	}

	/**
	 * Builds one call-forward busy sub-command, putting a b2bua value first for type 1. Action 2
	 * writes only the keywords and never reads the CallForward, which lets deleteCallForward use
	 * it when the extension's CallForward is null. Any other action requires a busy number and
	 * throws ImproperInputException without one.
	 */
	private void populateCallforwardBusy(ConfigValues subCfg, RegularExtension re, int action) throws ImproperInputException {

		cpLogger.info("Generating CLI for CallForward Busy");

		CmdValues subCmd = new CmdValues("call-forward");
		
		if(re.getType() == 1) {
			subCmd.addValue("b2bua", "b2bua");
		}
		
		subCmd.addValue("callForwardOption", "busy");

		if (action != 2) {

			CallForward cf = re.getCallForward();
			ExtensionNumber fwdBusyExtn = cf.getBusyNumber();

			if (fwdBusyExtn == null) {
				cpLogger.error("Invalid Parameters: fwdBusyExtension null");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "null_check", new String[]{"CallForward Busy Extension"});
				throw new ImproperInputException(errorMessage);
			}
			subCmd.addValue("forwardDigits", fwdBusyExtn.getNumber());
		}
		subCmd.setAction(action);
		subCfg.addCmdValues(subCmd);
	}

	/**
	 * Same shape as the busy variant but for forward-all: action 2 skips the lookup, and other
	 * actions require a forward-all number.
	 */
	private void populateCallforwardAll(ConfigValues subCfg, RegularExtension re, int action) throws ImproperInputException {

		cpLogger.info("Generating CLI for CallForward All");
		CmdValues subCmd = new CmdValues("call-forward");
		
		if(re.getType() == 1) {
			subCmd.addValue("b2bua", "b2bua");
		}
		
		subCmd.addValue("callForwardOption", "all");

		if (action != 2) {
			CallForward cf = re.getCallForward();
			ExtensionNumber fwdAllExtn = cf.getFwdAllNumber();

			if (fwdAllExtn == null) {
				cpLogger.error("Invalid Parameters: fwdAllExtension null");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "null_check", new String[]{"CallForward All Extension"});
				throw new ImproperInputException(errorMessage);
			}
			subCmd.addValue("forwardDigits", fwdAllExtn.getNumber());
		}
		subCmd.setAction(action);
		subCfg.addCmdValues(subCmd);
	}

	/**
	 * Works like the busy variant, but for actions other than 2 it also writes the timeout keyword
	 * and the CallForward's no-answer timeout. For example, number 2001 with timeout 20 gives
	 * forwardDigits 2001 and noanTimeout 20.
	 */
	private void populateCallforwardNoan(ConfigValues subCfg, RegularExtension re, int action) throws ImproperInputException {

		cpLogger.info("Generating CLI for CallForward Noan");

		CmdValues subCmd = new CmdValues("call-forward");
		
		if(re.getType() == 1) {
			subCmd.addValue("b2bua", "b2bua");
		}
		
		subCmd.addValue("noanCallForwardOption", "noan");

		if (action != 2) {

			CallForward cf = re.getCallForward();
			ExtensionNumber fwdNoAnsExtn = cf.getNoAnswerNumber();
			int fwdNoAnsTimeout = cf.getNoAnsTimeout();

			if (fwdNoAnsExtn == null) {
				cpLogger.error("Invalid Parameters: fwdNoanExtension null");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "null_check", new String[]{"CallForward No-Answer Extension"});
				throw new ImproperInputException(errorMessage);
			}

			subCmd.addValue("forwardDigits", fwdNoAnsExtn.getNumber());
			subCmd.addValue("noanTimeoutKeyword", "timeout");
			// The timeout is a primitive int, so it is always written when the number exists, even
			// when it is 0.
			subCmd.addValue("noanTimeout", String.valueOf(fwdNoAnsTimeout));
		}
		subCmd.setAction(action);
		subCfg.addCmdValues(subCmd);
	}

	/**
	 * Writes nothing unless the SNR has a number; otherwise it adds the snr values, then mobility
	 * and calling-number local when flagged, all with action 1.
	 */
	private void populateSNR(ConfigValues subCfg, SNR snr) throws ImproperInputException {
		cpLogger.info("CallForward Populate invoked");
		if (snr.getNumber() != null) {
			populateSnrValues(subCfg, snr, 1);
			if (snr.isMobility()) {
				populateMobility(subCfg, 1);
			}
			if (snr.isNumberLocal()) {
				populateCallingNumLocal(subCfg, 1);
			}
		}
	}

	/**
	 * Writes the number, delay and timeout. When the no-answer number is non-empty it also adds
	 * the cfwd-noan keyword and that number. A null snr yields a bare snr command carrying only
	 * the action.
	 */
	private void populateSnrValues(ConfigValues subCfg, SNR snr, int action) throws ImproperInputException {

		cpLogger.info("Generating CLI for SNR");
		CmdValues subCmd = new CmdValues("snr");
		if (snr != null) {
			subCmd.addValue("snrNumber", snr.getNumber());
			subCmd.addValue("delay", "delay");
			subCmd.addValue("delayValue", String.valueOf(snr.getDelay())
					);
			subCmd.addValue("timeout", "timeout");
			subCmd.addValue("timeoutValue", String.valueOf(snr.getTimeout()));
			if (null != snr.getNoAnswerNumber() && snr.getNoAnswerNumber().length() > 0) {
				subCmd.addValue("callFwdNoAns", "cfwd-noan");
				subCmd.addValue("snrForwardDigits", snr.getNoAnswerNumber());
			}
		}
		subCmd.setAction(action);
		subCfg.addCmdValues(subCmd);
	}

	private void populateMobility(ConfigValues subCfg, int action) throws ImproperInputException {
		cpLogger.info("Generating CLI for mobility");
		CmdValues subCmd_mobility = new CmdValues("mobility");
		subCmd_mobility.setAction(action);
		subCfg.addCmdValues(subCmd_mobility);
	}

	/**
	 * Produces a separate snr command holding only calling-number local, distinct from the
	 * value-carrying snr command from populateSnrValues.
	 */
	private void populateCallingNumLocal(ConfigValues subCfg, int action) throws ImproperInputException {
		cpLogger.info("Generating CLI for calling-number local");
		CmdValues subCmd_callingNumLocal = new CmdValues("snr");
		subCmd_callingNumLocal.addValue("calling-number", "calling-number");
		subCmd_callingNumLocal.addValue("local", "local");
		subCmd_callingNumLocal.setAction(action);
		subCfg.addCmdValues(subCmd_callingNumLocal);
	}

	private CmdValues populateCallerId() {
		CmdValues subCmd = null;
		subCmd = new CmdValues("caller-id");
		subCmd.addValue("callerIdOption", "block");
		return subCmd;
	}

	/**
	 * Uses action 3 with both values only when timeout and option are both non-null; otherwise it
	 * uses action 2 with no values, which is how update clears a hold alert.
	 */
	private CmdValues populateHoldAlert(RegularExtension re) {
		CmdValues subCmd = new CmdValues("hold-alert");
		String timeout = re.getHoldTimeout();
		String holdAlertOption = re.getHoldAlertOption();
		int action = 3;
		if (null != timeout && null != holdAlertOption) {
			subCmd.addValue("timeout", timeout);
			subCmd.addValue("holdAlertOption", holdAlertOption);
		} else {
			action = 2;
		}
		subCmd.setAction(action);
		return subCmd;
	}

	/**
	 * Action 3 when huntstop is set, 2 when it is not, so the command is written in either case.
	 */
	private CmdValues populateHuntstop(RegularExtension re) {
		CmdValues subCmd = new CmdValues("huntstop");
		int action = 2;
		if (re.isHuntstop()) {
			action = 3;
		}
		subCmd.setAction(action);
		return subCmd;
	}

	/**
	 * Returns null for line mode 1 or type 1, and callers must check for that. The channel number
	 * is added only for line mode 3, falling back to DEFAULT_CHANNEL_NUM. Create calls this only
	 * when the flag is true, so there it always ends with action 3.
	 */
	private CmdValues populateHuntstopChannel(RegularExtension re) {
		CmdValues subCmd = null;
		int lineMode = re.getLineMode();
		if (lineMode != 1 
				&& re.getType() != 1) {
			subCmd = new CmdValues("huntstop");
			subCmd.addValue("channelOption", "channel");
			if (lineMode == 3) {
				String chNum = re.getHuntChannelNum();
				if (chNum == null) {
					chNum = DEFAULT_CHANNEL_NUM;
				}
				subCmd.addValue("chNum", chNum);
			}
			int action = 2;
			if (re.isHuntstopChannel()) {
				action = 3;
			}
			subCmd.setAction(action);
		}
		return subCmd;
	}

	/**
	 * Action 3 with the primary number, plus secondary only for type 0; with no primary preference
	 * it returns a bare command with action 2.
	 */
	private CmdValues populatePreference(RegularExtension re) {
		CmdValues subCmd = new CmdValues("preference");
		int action = 2;
		if (re.getPriPreference() != null) {
			subCmd.addValue("preferenceNumber", re.getPriPreference().toString());
			if (re.getSecPreference() != null
					&& re.getType() == 0) {
				subCmd.addValue("secondary", "secondary");
				subCmd.addValue("secondaryPreferenceNumber", re
						.getSecPreference().toString());
			}
			action = 3;
		}
		subCmd.setAction(action);
		return subCmd;
	}

	private CmdValues populateAllowWatch() {
		CmdValues subCmd = new CmdValues("allow");
		subCmd.addValue("watch", "watch");
		return subCmd;
	}

	/**
	 * Names the line after its primary number; like populateEphoneDnNumbers it assumes
	 * getPrimaryExtensionNumber is non-null.
	 */
	private CmdValues populateNumber(RegularExtension re) {
		CmdValues subCmd = null;
		ExtensionNumber primExtn = re.getPrimaryExtensionNumber();
		subCmd = new CmdValues("name");
		subCmd.addValue("userName", primExtn.getNumber());
		return subCmd;
	}

	private CmdValues populateDescription(RegularExtension re) {
		CmdValues subCmd = null;
		subCmd = new CmdValues("description");
		subCmd.addValue("description", re.getDescription());
		return subCmd;
	}

	/**
	 * The secondary number is included only for type 0. The no-reg keyword is included when
	 * flagged, and the register type follows only if one is set.
	 */
	private CmdValues populateEphoneDnNumbers(RegularExtension re) {

		CmdValues subCmd = new CmdValues("number");
		ExtensionNumber primExtn = re.getPrimaryExtensionNumber();
		subCmd.addValue("primaryNumber", primExtn.getNumber());
		ExtensionNumber secExtn = re.getSecondaryExtensionNumber();
		if (secExtn != null && re.getType() == 0) {
			subCmd.addValue("secondary", "secondary");
			subCmd.addValue("secondaryNumber", secExtn.getNumber());
		}
		if (re.isNoReg()) {
			subCmd.addValue("no-reg", "no-reg");
			if (re.getNoRegType() != null) {
				subCmd.addValue("registerNot", re.getNoRegType());
			}
		}
		return subCmd;
	}

	/**
	 * When restart is flagged and the extension has lines, appends a top-level restart block for
	 * the phone of each line that has a user account. Lines without an account are skipped, and
	 * the phone is assumed present for each account.
	 */
	private void populatePhoneRestart(RegularExtension re,
			ConfigValues config) {
		Set lines = re.getLines();

		if (re.isRestart() && lines != null && lines.size() > 0) {
			CmdValues cmd = null;

			for (Iterator _lines = lines.iterator(); _lines.hasNext();) {
				CPUserAccount _userAccount = ((ExtensionLine) _lines.next()).getUserAccount();
				if (_userAccount != null) {
					Phone phone = _userAccount.getPhone();
					// Phone type 1 is addressed as voice register pool and other phone types as
					// ephone, both keyed by the phone tag.
					if (phone.getType() == 1) {
						cmd = new CmdValues("voice");
						cmd.addValue("register", "register");
						cmd.addValue("pool", "pool");

					} else {
						cmd = new CmdValues("ephone");
					}
					cmd.addValue("ephoneTag", phone.getTag().toString());
					cmd
					.setAction(3);

					ConfigValues subCfg = new ConfigValues();
					CmdValues subCmd = new CmdValues("restart");
					subCmd
					.setAction(3);
					subCfg.addCmdValues(subCmd);
					cmd.setModeCmdsValues(subCfg);
					config.addCmdValues(cmd);
				}
			}
		}
	}

	/**
	 * Type 1 becomes voice register dn with the tag. Other types become ephone-dn with the tag,
	 * plus dual-line for line mode 2 or octo-line for line mode 3.
	 */
	private CmdValues populateEphoneDn(RegularExtension re) {
		CmdValues cmd = null;
		if (re.getType() == 1) {
			cmd = new CmdValues("voice");
			cmd.addValue("register", "register");
			cmd.addValue("dn", "dn");
			cmd.addValue("ephoneDNTag", re.getTag().toString());
		} else {
			cmd = new CmdValues("ephone-dn");
			cmd.addValue("ephoneDNTag", re.getTag().toString());

			if (re.getLineMode() == 2) {
				cmd.addValue("lineType", "dual-line");
			} else if (re.getLineMode() == 3) {
				cmd.addValue("lineType", "octo-line");
			}
		}
		return cmd;
	}

	/**
	 * Method to generate the required Update Configuration CLIs associated
	 * with the RegularExtensionDeviceDAO, DeviceConfiglet
	 * 
	 * @param re
	 * @param device
	 * @throws DataAccessException
	 */
	private DeviceConfiglet update(RegularExtension re, CPNetworkEntity device)
	throws DataAccessException {
		// Set when the extension's own changeset has a CALLFORWARD entry, so the nested
		// call-forward changeset is not processed again after the loop.
		boolean isCallForwardChanged = false;
		// Set when the SNR object itself was created or removed, so updateSNR is skipped after the
		// loop.
		boolean isSNRCreateOrDelete = false;
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = populateEphoneDn(re);
		cmd.setAction(3);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;
		// Set only by a primary number change, and it alone decides whether phones on the
		// extension's lines get a restart block.
		boolean isPriNumUpdated = false;
		try {
			Changeset[] changes = ChangesetUtil
			.getChangeset(re);
			// These flags stop grouped attributes from producing duplicate commands. For example,
			// when both HOLDTIMEOUT and HOLDALERTOPTION changed, populateHoldAlert runs once and
			// reads both current values.
			boolean isNumberConfigured = false, isHoldAlertConfigured = false, isHuntChannelConfigured = false, isPrefConfigured = false;
			for (Changeset change : changes) {
				if (RegularExtension.ATTRIBUTE.PRIMARYEXTENSIONNUMBER.ordinal() == change.getAttrId()
						|| RegularExtension.ATTRIBUTE.SECONDARYEXTENSIONNUMBER.ordinal() == change.getAttrId()
						|| RegularExtension.ATTRIBUTE.NOREG.ordinal() == change.getAttrId()
						|| RegularExtension.ATTRIBUTE.NOREGTYPE.ordinal() == change.getAttrId()) {
					if (RegularExtension.ATTRIBUTE.PRIMARYEXTENSIONNUMBER.ordinal() == change.getAttrId()) {
						isPriNumUpdated = true;
					}
					// One number command covers any mix of primary, secondary, no-reg and no-reg
					// type changes, because it is rebuilt from the current values.
					if (!isNumberConfigured) {
						subCmd = populateEphoneDnNumbers(re);
						subCmd.setAction(3);
						subCfg.addCmdValues(subCmd);
						isNumberConfigured = true;
					}
				} else if (RegularExtension.ATTRIBUTE.DISPLAYNAME.ordinal() == change.getAttrId()) {
					if (re.getDisplayName() != null) {
						subCmd = populateEphoneLabel(re);
						subCmd.setAction(3);
						subCfg.addCmdValues(subCmd);
					} else {
						subCmd = populateEphoneLabel(re);
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
					}
				} else if (RegularExtension.ATTRIBUTE.USERNAME.ordinal() == change.getAttrId()) {
					if ( re.isShared() && re.getType() == 0 ) {
						subCmd = populateNumber(re);
						subCmd.setAction(3);
						subCfg.addCmdValues(subCmd);
					}
				} else if (RegularExtension.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId()) {
					if (re.getDescription() != null) {
						subCmd = populateDescription(re);
						subCmd.setAction(3);
						subCfg.addCmdValues(subCmd);
					} else {
						subCmd = populateDescription(re);
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
					}
				} else if (RegularExtension.ATTRIBUTE.HOLDTIMEOUT.ordinal() == change.getAttrId()
						|| RegularExtension.ATTRIBUTE.HOLDALERTOPTION.ordinal() == change.getAttrId()) {
					if (!isHoldAlertConfigured) {
						subCmd = populateHoldAlert(re);
						subCfg.addCmdValues(subCmd);
						isHoldAlertConfigured = true;
					}
				} else if (RegularExtension.ATTRIBUTE.HUNTSTOP.ordinal() == change.getAttrId()) {
					subCmd = populateHuntstop(re);
					subCfg.addCmdValues(subCmd);
				} else if (RegularExtension.ATTRIBUTE.HUNTSTOPCHANNEL.ordinal() == change.getAttrId()
						|| RegularExtension.ATTRIBUTE.HUNTCHANNELNUM.ordinal() == change.getAttrId()) {
					if (!isHuntChannelConfigured) {
						subCmd = populateHuntstopChannel(re);
						if (null != subCmd) {
							subCfg.addCmdValues(subCmd);
						}
						isHuntChannelConfigured = true;
					}
				} else if (RegularExtension.ATTRIBUTE.PRIPREFERENCE.ordinal() == change.getAttrId()
						||RegularExtension.ATTRIBUTE.SECPREFERENCE.ordinal() == change.getAttrId()) {
					if (!isPrefConfigured) {
						subCmd = populatePreference(re);
						subCfg.addCmdValues(subCmd);
						isPrefConfigured= true;
					}
				} else if (RegularExtension.ATTRIBUTE.CALLFORWARD.ordinal() == change.getAttrId()) {
					if (re.getCallForward() != null) {
						updateCallForward(subCfg, re);
					} else {
						deleteCallForward(subCfg, re, (CallForward)change.getOldValue());
					}
					isCallForwardChanged = true;
				} else if (RegularExtension.ATTRIBUTE.CALLERIDOPTION.ordinal() == change.getAttrId() 
						&& re.getType() == 0) {
					subCmd = populateCallerId();
					if (re.getCallerIdOption() == 1) {
						subCmd.setAction(3);
					} else {
						subCmd.setAction(2);
					}
					subCfg.addCmdValues(subCmd);
				} else if (RegularExtension.ATTRIBUTE.ALLOWWATCH.ordinal() == change.getAttrId()) {
					subCmd = populateAllowWatch();
					if (re.isAllowWatch()) {
						subCmd.setAction(3);
					} else {
						subCmd.setAction(2);
					}
					subCfg.addCmdValues(subCmd);
				} else if ( RegularExtension.ATTRIBUTE.MWITYPE.ordinal() == change.getAttrId()) {
					if (re.getMwiType() != null && re.getMwiType().equals("sip")) {	
						CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, false);
						subCmd = populateMwi(re);
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
						subCmd = populateMwi(re);
						subCmd.setAction(1);
						subCfg.addCmdValues(subCmd);
					}
				} else if (RegularExtension.ATTRIBUTE.INCOMINGCORPERMISSION.ordinal() == change.getAttrId() 
						&& re.getType() == 0 ) {
					subCmd = new CmdValues("corlist");
					subCmd.addValue("corOption", "incoming");
					if (re.getIncomingCORPermission() != null) {
						subCmd.addValue("corListName", re.getIncomingCORPermission().getName());
						subCmd.setAction(1);
					} else {
						subCmd.setAction(2);
					}
					subCfg.addCmdValues(subCmd);
				} else if (RegularExtension.ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal() == change.getAttrId() 
						&& re.getType() == 0 ) {
					subCmd = new CmdValues("corlist");
					subCmd.addValue("corOption", "outgoing");
					if (re.getOutgoingCORPermission() != null) {
						subCmd.addValue("corListName", re.getOutgoingCORPermission().getName());
						subCmd.setAction(1);
					} else {
						subCmd.setAction(2);
					}
					subCfg.addCmdValues(subCmd);
				} else if (RegularExtension.ATTRIBUTE.SNR.ordinal() == change.getAttrId() && re.getType() == 0 ) {
					isSNRCreateOrDelete = true;
					createOrDeleteSNR(subCfg, re.getSnr(), change);
				} else if (RegularExtension.ATTRIBUTE.SHARED.ordinal() == change.getAttrId() 
						&& re.getType() == 1 ) {
					if (re.isShared()) {
						subCmd = new CmdValues("shared-line");
						subCmd.setAction(3);
						subCfg.addCmdValues(subCmd);
					}
					else {
						subCmd = new CmdValues("shared-line");
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
					}
				} 
			}      
			// When the SNR or CallForward object itself was not replaced, its inner changes are
			// read from its own changeset here, after all extension-level commands.
			if (!isSNRCreateOrDelete && re.getSnr() != null) {
				updateSNR(subCfg, re.getSnr());
			}
			if (!isCallForwardChanged && re.getCallForward() != null) {
				updateCallForward(subCfg, re);
			}
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[]{"Updation", "RegularExtension", e.getMessage()});
			throw new CommandGenerationException(errorMessage , e);
		} catch (ImproperInputException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[]{"Updation", "RegularExtension", e.getMessage()});
			throw new CommandGenerationException(errorMessage , e);
		}

		// If nothing changed that produces a sub-command, the configlet carries null commands and
		// no CLI is built, so neither the dn header nor a restart is emitted.
		if (subCfg.isEmpty())
			return new CLIDeviceConfiglet(device, null);

		configValues.addCmdValues(cmd);

		// Restart blocks are added after the dn command, so they follow the number change in the
		// built CLI.
		if (isPriNumUpdated) {
			populatePhoneRestart(re, configValues);
		}
		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"RegularExtension", "updation"});
			throw new CommandGenerationException(errorMessage , ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Emits call-forward commands only for attributes listed in the CallForward's changeset. A
	 * part that is now null is written with action 2, and a part that is present is written with
	 * action 3.
	 */
	private void updateCallForward(ConfigValues subCfg, RegularExtension re) throws ChangesetProcessException, ImproperInputException {
		cpLogger.info("CallForward update invoked");
		CallForward cf = re.getCallForward();
		Changeset[] cfChanges = ChangesetUtil.getChangeset(cf);
		// If NOANSWERNUMBER comes before NOANSTIMEOUT in the changeset, the number branch has
		// already written a noan command with the current timeout, so the timeout branch skips it.
		// In the reverse order, both branches write one.
		boolean noAnsNumberHasChanged = false;
		for (Changeset change : cfChanges) {
			if ( CallForward.ATTRIBUTE.BUSYNUMBER.ordinal() == change.getAttrId()) {
				if (cf.getBusyNumber() != null) {
					if (change.getNewValue() != null) {
						populateCallforwardBusy(subCfg, re, 3);
					}
				} else {
					populateCallforwardBusy(subCfg, re, 2);
				}
			} else if ( CallForward.ATTRIBUTE.FWDALLNUMBER.ordinal() == change.getAttrId()) {
				if (cf.getFwdAllNumber() != null) {
					if (change.getNewValue() != null) {
						populateCallforwardAll(subCfg, re, 3);
					}
				} else {
					populateCallforwardAll(subCfg, re, 2);
				}
			} else if ( CallForward.ATTRIBUTE.NOANSWERNUMBER.ordinal() == change.getAttrId()) {
				if (cf.getNoAnswerNumber() != null) {
					if (change.getNewValue() != null) {
						noAnsNumberHasChanged = true;
						populateCallforwardNoan(subCfg, re, 3);
					}
				} else {
					populateCallforwardNoan(subCfg, re, 2);
				}
			} else if ( CallForward.ATTRIBUTE.NOANSTIMEOUT.ordinal() == change.getAttrId()) {
				if (cf.getNoAnswerNumber() != null && !noAnsNumberHasChanged) {
					populateCallforwardNoan(subCfg, re, 3);
				}
			} else if ( CallForward.ATTRIBUTE.MAXLENGTH.ordinal() == change.getAttrId()) {
				// A non-blank max-length is written with action 3. A max-length that became null
				// or blank is removed only if the old value was non-blank.
				if (cf.getMaxLength() != null && cf.getMaxLength().trim().length() > 0) {
					if (change.getNewValue() != null) {
						populateCallforwardMaxLength(subCfg, re, 3);
					}
				} else if (change.getOldValue() != null) {
					String oldMaxLength = (String)change.getOldValue();
					if (oldMaxLength.trim().length() > 0)
						populateCallforwardMaxLength(subCfg, re, 2);
				}
			} else if (CallForward.ATTRIBUTE.NOFORWARDLOCALCALLS.ordinal()  == change.getAttrId()) {
				// Rewritten on every change of the flag; populateNoForwardLocalCall maps true to
				// action 2 and false to action 1.
				populateNoForwardLocalCall(subCfg, cf.isNoForwardLocalCalls());
			}
		}
	}

	/**
	 * Every populate call here uses action 2 because the extension's CallForward is null by now,
	 * and only action 2 keeps the helpers from reading it. The passed old CallForward decides
	 * which parts are cleared.
	 */
	private void deleteCallForward(ConfigValues subCfg, RegularExtension re, CallForward cf) throws ImproperInputException {
		cpLogger.info("CallForward delete invoked");
		if (cf.getBusyNumber() != null) {
			populateCallforwardBusy(subCfg, re, 2);
		}
		if (cf.getFwdAllNumber() != null) {
			populateCallforwardAll(subCfg, re, 2);
		}
		if (cf.getNoAnswerNumber() != null) {
			populateCallforwardNoan(subCfg, re, 2);
		}
		if (cf.getMaxLength() !=null && cf.getMaxLength().trim().length() > 0) {
			populateCallforwardMaxLength(subCfg, re, 2);
		}
		// Always written, with false, which populateNoForwardLocalCall turns into action 1.
		populateNoForwardLocalCall(subCfg, false);
	}

	/**
	 * Changes to number, delay, timeout or no-answer number are merged into one snr command
	 * written after the loop, and only when the number is non-null. Mobility and calling-number
	 * local changes are written at once with action 1 or 2 from their current flags.
	 */
	private void updateSNR(ConfigValues subCfg, SNR snr) throws ChangesetProcessException, ImproperInputException {
		cpLogger.info("CallForward update invoked");
		boolean isSNRChanged = false;
		Changeset[] snrChanges = ChangesetUtil.getChangeset(snr);
		for( Changeset change : snrChanges) {
				if ( SNR.ATTRIBUTE.NUMBER.ordinal() == change.getAttrId()
						|| SNR.ATTRIBUTE.DELAY.ordinal() == change.getAttrId()
						|| SNR.ATTRIBUTE.TIMEOUT.ordinal() == change.getAttrId()
						||  SNR.ATTRIBUTE.NOANSWERNUMBER.ordinal() == change.getAttrId()) {
					if (snr.getNumber() != null)
						isSNRChanged = true;
				} else if (SNR.ATTRIBUTE.MOBILITY.ordinal() == change.getAttrId()) {
					if (snr.isMobility()) {
						populateMobility(subCfg, 1);
					} else {
						populateMobility(subCfg, 2);
					}
				} else if (SNR.ATTRIBUTE.NUMBERLOCAL.ordinal() == change.getAttrId()) {
					if (snr.isNumberLocal()) {
						populateCallingNumLocal(subCfg, 1);
					} else {
						populateCallingNumLocal(subCfg, 2);
					}
				}
		}
		if (isSNRChanged) {
			// A blank number, for example one holding only spaces, leads to action 2 instead of 3.
			if (snr.getNumber() != null && snr.getNumber().trim().length() > 0) {
				populateSnrValues(subCfg, snr, 3);
			} else {
				populateSnrValues(subCfg, snr, 2);
			}
		}
	}

	/**
	 * A new SNR writes the snr values with action 1, and mobility and calling-number local each
	 * with action 1 or 2 from their flags. A removed SNR uses the old value from the changeset to
	 * write the snr values and mobility with action 2.
	 */
	private void createOrDeleteSNR(ConfigValues subCfg, SNR snr, Changeset change) throws ImproperInputException {
		cpLogger.info("SNR create/delete invoked");
		if (snr != null) {
			populateSnrValues(subCfg, snr, 1);
			if (snr.isMobility()) {
				populateMobility(subCfg, 1);
			} else {
				populateMobility(subCfg, 2);
			}
			if (snr.isNumberLocal()) {
				populateCallingNumLocal(subCfg, 1);
			} else {
				populateCallingNumLocal(subCfg, 2);
			}
		} else {
			snr = (SNR)change.getOldValue();
			populateSnrValues(subCfg, snr, 2);
			populateMobility(subCfg, 2);
		}
	}

	/**
	 * Converts the builder's Vector into a String array in builder order; it needs _cliBuilder to
	 * have been set by generateConfiguration.
	 */
	private String[] buildCli(ConfigValues configValues)
	throws CliGPBException {
		Vector clis = null;
		clis = _cliBuilder.getClis(configValues);
		return (String[]) clis.toArray(new String[0]);
	}

	/**
	 * Method to generate the required Delete Configuration CLIs associated
	 * with the RegularExtensionDeviceDAO, DeviceConfiglet
	 * 
	 * @param re
	 * @param device
	 * @throws DataAccessException
	 */
	private DeviceConfiglet delete(RegularExtension re, CPNetworkEntity device )
	throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = populateEphoneDn(re);
		cmd.setAction(2);
		configValues.addCmdValues(cmd);
		populatePhoneRestart(re, configValues);
		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"RegularExtension", "deletion"});
			throw new CommandGenerationException(errorMessage , ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	public Class getSupportedDatamodel() {

		return RegularExtension.class;
	}

	public Command[] getManagedResources(DeviceConfig deviceConfig) {    	
		return null;
	}

	/**
	 * Handles an MWI_API_BAD_ARGS transport error by re-pushing the MWI server
	 * configuration and then the failed configlet. Returns true if the error was handled.
	 */
	@Override
	public boolean handleError(DAOErrorInfo daoErrorInfo)
	throws DataAccessException {
		// Walks the cause chain of the transport exception, looking for a TransportException whose
		// message contains MWI_API_BAD_ARGS.
		CPTransportException cpte = daoErrorInfo.getCpTransportException();
		Command failedCommand = daoErrorInfo.getFailedCommand();
		for (Throwable cause = cpte.getCause(); cause != null; cause = cause.getCause() ) {
			if (cause instanceof TransportException) {
				TransportException te = (TransportException)cause;
				String errorMessage = te.getMessage();

				// The first matching cause ends the walk: it returns true after recovery or false
				// if no MWI server exists. TransportExceptions with other messages are passed
				// over.
				if (errorMessage!=null && errorMessage.contains("MWI_API_BAD_ARGS")) {
					RegularExtension regExtn = (RegularExtension) failedCommand.getManagedResource();
					CPNetworkEntity device = regExtn.getDevice();

					ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
					// Looks up MWI server records for this device that are not marked deleted, and
					// uses only the first one.
					List extnList = sIface.Query("from " + MWIServer.class.getName() + " where device = " + device.getOID() + " and isDeleted != 1");

					if (extnList!=null && !extnList.isEmpty() && extnList.get(0)!=null)
					{
						MWIServer mwiServer = (MWIServer) extnList.get(0);

						// The order matters: the MWI configuration is removed, then recreated from
						// the stored server, and only then is the failed configlet pushed again.
						CLIDeviceConfiglet cliConfig = MWIUtil.createMWIDeleteCLIConfig(device)	;
						TransitionUtil.pushCLIs(device, new DeviceConfiglet[]{cliConfig});

						cliConfig = MWIUtil.createMWIConfig(device, mwiServer);
						TransitionUtil.pushCLIs(device, new DeviceConfiglet[]{cliConfig});

						TransitionUtil.pushCLIs(device, daoErrorInfo.getFailedDeviceConfiglet());
						return true;
					}
					// Without a stored MWI server there is nothing to re-push, so the error is
					// reported as unhandled.
					return false;
				}
			}
		}

		return false;
	}

	/**
	 * Action 2 writes only the max-length keyword. Any other action writes the CallForward's
	 * max-length string as forward digits and throws ImproperInputException when it is null.
	 */
	private void populateCallforwardMaxLength(ConfigValues subCfg, RegularExtension re, int action) throws ImproperInputException {

		cpLogger.info("Generating CLI for CallForward Max Length");
		CmdValues subCmd = new CmdValues("call-forward");
		subCmd.addValue("callForwardOption", "max-length");

		if (action != 2) {

			CallForward cf = re.getCallForward();
			String maxLength = cf.getMaxLength();

			if (maxLength == null) {
				cpLogger.error("Invalid Parameters: callForwardMaxLength null");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "null_check", new String[]{"CallForward Max Length"});
				throw new ImproperInputException(errorMessage);
			}
			subCmd.addValue("forwardDigits", maxLength);
		}
		subCmd.setAction(action);
		subCfg.addCmdValues(subCmd);
	}

	/**
	 * Inverts the flag into the action: true gives action 2 and false gives action 1, with the
	 * local-calls option in both cases.
	 */
	private void populateNoForwardLocalCall(ConfigValues subCfg, boolean denyLocalCallFwd) throws ImproperInputException {

		cpLogger.info("Generating CLI for Deny Local Forward");
		CmdValues subCmd = new CmdValues("forward");
		subCmd.addValue("forwardOption", "local-calls");
		int action = 1;
		if (denyLocalCallFwd) {
			action = 2;
		}
		subCmd.setAction(action);
		subCfg.addCmdValues(subCmd);
	}
}
