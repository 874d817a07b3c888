/*
 * Turns a SIPTrunk managed resource carried by a Command into arrays of CLI configlets for create,
 * update or delete. generateConfiguration checks the command, switches the device to batching
 * config mode, stores a CliBuilder in the cliBuilder field and then dispatches; every private
 * builder that reaches getCLICommands reads that field, so none of them can run before it is set.
 * Create and delete build commands from the trunk's current values, while update builds them from
 * its changesets. Domain and name-server commands set the CPEngineUtil config-for-SDM flag, and
 * the device's temp cache holds domain and name-server values keyed by host address.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.voice.datamodel.SIPCredentialDetails;
import com.cisco.cp.engine.voice.datamodel.SIPRegistrarDetails;
import com.cisco.cp.engine.voice.datamodel.SIPTrunk;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * DeviceWriter for SIP trunks; it is not stateless, since cliBuilder is replaced on every
 * generateConfiguration call and read by the builders that call runs.
 */
public class SIPTrunkDeviceWriter implements DeviceWriter {

	public static final CPLogger CP_LOGGER = new CPLogger(SIPTrunkDeviceWriter.class.getName());
	/**
	 * Keys into the trunk's service-provider CLI map: VOIP lines go under voice service voip,
	 * VOIP_SIP lines into its sip submode, and SIP_UA lines into sip-ua mode.
	 */
	final public static String _VOIP_PARAMETER_KEY = "VOIP_PARAMETERS";
	final public static String _SIP_UA_PARAMETER_KEY = "SIP_UA_PARAMETERS";
	final public static String _DIAL_PEER_PARAMETER_KEY = "DIAL_PEER_PARAMETERS";
	final public static String _VOIP_SIP_PARAMETER_KEY = "VOIP_SIP_PARAMETERS";
	/**
	 * Mode-entry lines wrapped around the template lines; every mode entered is closed again with
	 * _EXIT_KEY.
	 */
	final public static String _VOICE_SERVICE_VOIP_CLI = "voice service voip";
	final public static String _VOICE_SERVICE_VOIP_SIP_CLI = "sip";
	final public static String _EXIT_KEY = "exit";

	/**
	 * Null until the first generateConfiguration call, which sets it from the command's device
	 * before create, update or delete passes it to getCLICommands.
	 */
	private CliBuilder cliBuilder = null;

	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		CP_LOGGER.debug("SIPTrunkDeviceWriter.generateConfiguration:->");
		DeviceConfiglet[] config = null;
		try {
			// A null command, resource or device falls into the generic catch below and leaves as
			// a DataAccessException with the localized clicomgenfailed message.
			if (command == null || command.getManagedResource() == null || command.getManagedResource().getDevice() == null) {
				CP_LOGGER.error("Command or managed resource or device is null");
				throw new Exception("Command or managed resource or device is null");
			}
			if (!(command.getManagedResource() instanceof SIPTrunk)) {
				CP_LOGGER.error("Managed resource is not of type SIPTrunk");
				throw new Exception("Managed resource is not of type SIPTrunk");
			}

			CPNetworkEntity device = command.getManagedResource().getDevice();
			SIPTrunk sipTrunk = (SIPTrunk) command.getManagedResource();

			// Batching mode is switched on before any command is built; nothing in this class
			// turns it off again.
			CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, true);
			// Must precede the dispatch, because every create, update and delete path reaches
			// getCLICommands with this field.
			cliBuilder = CLIGenerationUtil.getCliBuilder(device);

			// Each branch replaces this array with its own array of two or three configlets.
			config = new DeviceConfiglet[1];
			switch (command.getOperationType()) {
			case CREATE:
				config = create(sipTrunk, device);
				break;

			case DELETE:
				config = delete(sipTrunk, device);
				break;

			case UPDATE:
				config = update(sipTrunk, device);
				break;

			// Any other operation type reaches the generic catch and is rewrapped as a
			// DataAccessException.
			default:
				CP_LOGGER.debug("Unknown command operation type");
				throw new Exception("Unknown command operation type");
			}

			CP_LOGGER.debug("SIPTrunkDeviceWriter.generateConfiguration:<-");
			return config;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;

		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "sip-ua", "" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * This method generates the SIP TRUNK MODULE create CLI commands
	 */
	private DeviceConfiglet[] create(SIPTrunk sipTrunk, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.debug("SIPTrunkDeviceWriter.create:->");
		// Three slots in fixed order: global and sip-ua commands, the voice service voip template
		// block, then the sip-ua template lines. The third slot is null when the trunk has no
		// SIP_UA_PARAMETERS list or an empty one.
		DeviceConfiglet[] configs = new CLIDeviceConfiglet[3];
		try {
			configs[0] = getSIPUACreateConfigLet(sipTrunk);

			configs[1] = getVoIPCreateConfigLet(sipTrunk);
			configs[2] = getCreateCLIFromTemplate(sipTrunk, device);
		} catch (Exception e) {
			// Any failure, including a CommandGenerationException from the builder, becomes a
			// DataAccessException carrying only the message, which generateConfiguration then
			// rethrows as is.
			CP_LOGGER.error(" X <- .SIPTrunkDeviceWriter.create" + e);
			throw new DataAccessException(e.getMessage());
		}
		CP_LOGGER.debug(". <- SIPTrunkDeviceWriter.create");
		return configs;
	}

	/**
	 * This method gets the SIP-UA CLI commands from SIP trunk POJO and creates
	 * the device configlet objects.
	 */
	private DeviceConfiglet getSIPUACreateConfigLet(SIPTrunk sipTrunk) throws Exception {
		DeviceConfiglet configs = null;
		List<String> list = new ArrayList<String>();
		ConfigValues configValues = new ConfigValues();
		String[] commands = null;
		CmdValues threshholdCmdVal;
		CmdValues cpuAvgCmdVal;
		CmdValues totMemCmdVal;
		// The total-calls threshold is only sent for a positive limit: high is the limit and low
		// comes from getLowNumberValue, e.g. a limit of 100 gives low 88 and high 100.
		if (sipTrunk.getTotalCallsAllowed() > 0) {
			threshholdCmdVal = new CmdValues("call");
			threshholdCmdVal.addValue("threshold", "threshold");
			threshholdCmdVal.addValue("global", "global");
			threshholdCmdVal.addValue("callThreshold", "total-calls");
			threshholdCmdVal.addValue("low", "low");
			threshholdCmdVal.addValue("lowCallThresholdTag", getLowNumberValue(sipTrunk.getTotalCallsAllowed()));
			threshholdCmdVal.addValue("high", "high");
			threshholdCmdVal.addValue("highCallThresholdTag", String.valueOf(sipTrunk.getTotalCallsAllowed()));
			threshholdCmdVal.setAction(1);
			configValues.addCmdValues(threshholdCmdVal);
		}
		// cpu-avg and total-mem thresholds are added on every create with fixed low and high
		// pairs, whatever the trunk holds; getGlobalDeleteCLI sends the same pairs on delete.
		cpuAvgCmdVal = new CmdValues("call");
		cpuAvgCmdVal.addValue("threshold", "threshold");
		cpuAvgCmdVal.addValue("global", "global");
		cpuAvgCmdVal.addValue("callThreshold", "cpu-avg");
		cpuAvgCmdVal.addValue("low", "low");
		cpuAvgCmdVal.addValue("lowCallThresholdTag", String.valueOf("68"));
		cpuAvgCmdVal.addValue("high", "high");
		cpuAvgCmdVal.addValue("highCallThresholdTag", String.valueOf("75"));
		cpuAvgCmdVal.setAction(1);
		configValues.addCmdValues(cpuAvgCmdVal);

		totMemCmdVal = new CmdValues("call");
		totMemCmdVal.addValue("threshold", "threshold");
		totMemCmdVal.addValue("global", "global");
		totMemCmdVal.addValue("callThreshold", "total-mem");
		totMemCmdVal.addValue("low", "low");
		totMemCmdVal.addValue("lowCallThresholdTag", String.valueOf("75"));
		totMemCmdVal.addValue("high", "high");
		totMemCmdVal.addValue("highCallThresholdTag", String.valueOf("85"));
		totMemCmdVal.setAction(1);
		configValues.addCmdValues(totMemCmdVal);

		// Domain name and name-server are sent only when non-empty, and each one sets the
		// config-for-SDM flag.
		if (null != sipTrunk.getDomainName() && !"".equals(sipTrunk.getDomainName())) {
			CmdValues domainNameCmd = new CmdValues("ip");
			domainNameCmd.addValue("domain", "domain");
			domainNameCmd.addValue("name", "name");
			domainNameCmd.addValue("ipDomainName", sipTrunk.getDomainName());
			domainNameCmd.setAction(1);
			configValues.addCmdValues(domainNameCmd);
			com.cisco.cp.engine.util.CPEngineUtil.setConfigForSDMExists(true);
		}
		if (null != sipTrunk.getDnsServerAddress() && !"".equals(sipTrunk.getDnsServerAddress())) {
			CmdValues nameServerCmd = new CmdValues("ip");
			nameServerCmd.addValue("name-server", "name-server");
			nameServerCmd.addValue("nameServerIP", sipTrunk.getDnsServerAddress());
			nameServerCmd.setAction(1);
			configValues.addCmdValues(nameServerCmd);
			com.cisco.cp.engine.util.CPEngineUtil.setConfigForSDMExists(true);
		}
		// A cached domain that differs from the trunk's current one, including when the trunk has
		// none, is sent with action 2 and then dropped from the cache; each
		// getDomainValueFromCache call is a fresh map lookup.
		if (null != getDomainValueFromCache(sipTrunk)
				&& !getDomainValueFromCache(sipTrunk).equals(sipTrunk.getDomainName())) {
			CmdValues domainNameCmd = new CmdValues("ip");
			domainNameCmd.addValue("domain", "domain");
			domainNameCmd.addValue("name", "name");
			domainNameCmd.addValue("ipDomainName", getDomainValueFromCache(sipTrunk));
			domainNameCmd.setAction(2);
			configValues.addCmdValues(domainNameCmd);
			com.cisco.cp.engine.util.CPEngineUtil.setConfigForSDMExists(true);
			// Remove from cache also
			removeDomainNameValueFromCache(sipTrunk);
		}
		// Same rule as the cached domain: a cached name server that differs from the trunk's
		// address is sent with action 2 and removed from the cache.
		if (null != getNameServerValueFromCache(sipTrunk)
				&& !getNameServerValueFromCache(sipTrunk).equals(sipTrunk.getDnsServerAddress())) {

			CmdValues nameServerCmd = new CmdValues("ip");
			nameServerCmd.addValue("name-server", "name-server");

			nameServerCmd.addValue("nameServerIP", getNameServerValueFromCache(sipTrunk));
			nameServerCmd.setAction(2);
			configValues.addCmdValues(nameServerCmd);
			com.cisco.cp.engine.util.CPEngineUtil.setConfigForSDMExists(true);
			// Remove from cache also
			removeNameServerValueFromCache(sipTrunk);

		}
		// The sip-ua mode command is appended after all the global entries already in
		// configValues.
		generateSIPTrunkCreateCommands(sipTrunk, configValues);
		list = getCLICommands(cliBuilder, configValues);
		commands = list.toArray(new String[0]);
		// Uses the trunk's own device; generateConfiguration takes both the trunk and the device
		// from the same managed resource, so they match.
		configs = new CLIDeviceConfiglet(sipTrunk.getDevice(), commands);
		return configs;
	}

	/**
	 * This method gets the VoIP parameters from SIP trunk POJO and creates the
	 * device configlet objects.
	 */
	private DeviceConfiglet getVoIPCreateConfigLet(SIPTrunk sipTrunk) throws Exception {
		DeviceConfiglet configs = null;
		String[] commands = null;
		List<String> list = new ArrayList<String>();
		// Always yields a configlet, which holds no commands when the template map is null or has
		// no VOIP lines.
		list = generateVoIPParameterTamplateCLI(sipTrunk);
		commands = list.toArray(new String[0]);
		configs = new CLIDeviceConfiglet(sipTrunk.getDevice(), commands);
		return configs;
	}

	/**
	 * this method generates the SIP trunk module CLI using CLI command builder
	 */
	private static void generateSIPTrunkCreateCommands(SIPTrunk sipTrunk, ConfigValues confValue) throws Exception {
		// Gathers sip-ua submode commands in sipUASubModeConfig and attaches them to one sip-ua
		// command, which is added to the caller's confValue.
		CmdValues sipUACreateCmd = new CmdValues("sip-ua");
		ConfigValues sipUASubModeConfig = new ConfigValues();
		CmdValues retryCmd = null;
		CmdValues timersCmd = null;
		// getIPOrDNSValue adds the ipv4: or dns: prefix to the server value.
		if (null != sipTrunk.getSipServer() && !"".equals(sipTrunk.getSipServer())) {
			CmdValues cmdValue = new CmdValues("sip-server");
			cmdValue.addValue("sipServerStr", getIPOrDNSValue(sipTrunk.getSipServer()));
			cmdValue.setAction(1);
			sipUASubModeConfig.addCmdValues(cmdValue);
		}

		// Each SIP method's retry count is sent only when positive; zero leaves no retry line for
		// that method.
		if (sipTrunk.getRetryInvite() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "invite");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryInvite()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetryOptions() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "options");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryOptions()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetryRegister() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "register");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryRegister()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetryBye() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "bye");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryBye()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetryCancel() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "cancel");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryCancel()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetryInfo() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "info");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryInfo()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetryKeepalive() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "keepalive");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryKeepalive()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetryPrack() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "prack");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryPrack()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetrySubscribe() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "subscribe");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetrySubscribe()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetryUpdate() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "update");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryUpdate()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetryNotify() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "notify");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryNotify()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}
		if (sipTrunk.getRetryRefer() > 0) {
			retryCmd = new CmdValues("retry");
			retryCmd.addValue("retryType", "refer");
			retryCmd.addValue("retryValue", String.valueOf(sipTrunk.getRetryRefer()));
			retryCmd.setAction(1);
			sipUASubModeConfig.addCmdValues(retryCmd);
		}

		// timers connect is added on every create, even when the value is zero.
		timersCmd = new CmdValues("timers");
		timersCmd.addValue("timersType", "connect");
		timersCmd.addValue("timersValue", String.valueOf(sipTrunk.getTimersConnect()));
		timersCmd.setAction(1);
		sipUASubModeConfig.addCmdValues(timersCmd);

		CmdValues remotePArtyIdCmdVal = new CmdValues("remote-party-id");

		// remote-party-id is always sent: action 1 when the trunk enables it, action 2 otherwise.
		if (sipTrunk.isRemotePartyId()) {
			remotePArtyIdCmdVal.setAction(1);
		} else {
			remotePArtyIdCmdVal.setAction(2);
		}
		sipUASubModeConfig.addCmdValues(remotePArtyIdCmdVal);
		CmdValues registrarVal = null;
		CmdValues authCmdVal = null;

		// registrar and authentication details
		Set<SIPRegistrarDetails> regSet = sipTrunk.getRegistrarDetailsSet();
		// Each registrar entry can add a registrar line and, when both user name and password are
		// non-empty, an authentication line; order follows the set's iterator.
		if (null != regSet) {
			Iterator<SIPRegistrarDetails> itr = regSet.iterator();
			while (itr.hasNext()) {
				SIPRegistrarDetails details = itr.next();
				if (null != details.getRegistrar() && !"".equals(details.getRegistrar())) {
					registrarVal = new CmdValues("registrar");
					registrarVal.addValue("registrarStr", getIPOrDNSValue(details.getRegistrar()));
					registrarVal.setAction(1);
					sipUASubModeConfig.addCmdValues(registrarVal);
				}
				if (null != details.getAuthUserName() && null != details.getAuthPassword()
						&& !"".equals(details.getAuthUserName())
						&& !"".equals(details.getAuthPassword())) {
					authCmdVal = new CmdValues("authentication");
					authCmdVal.addValue("username", "username");
					authCmdVal.addValue("authUsernameTag", details.getAuthUserName());
					authCmdVal.addValue("password", "password");
					authCmdVal.addValue("authPasswordTag", details.getAuthPassword());

					authCmdVal.setAction(1);
					sipUASubModeConfig.addCmdValues(authCmdVal);
				}
			}
		}

		// credential details
		Set<SIPCredentialDetails> creSet = sipTrunk.getCredentialDetailsSet();
		// A credentials line needs user name, password and realm all non-empty, otherwise the
		// entry is skipped without error; no action is set on this command.
		if (null != creSet) {
			Iterator<SIPCredentialDetails> itr = creSet.iterator();
			while (itr.hasNext()) {
				SIPCredentialDetails details = itr.next();
				if (null != details.getCredentialUsername() && null != details.getCredentialPassword()
						&& null != details.getCredentialRealm()
						&& !"".equals(details.getCredentialUsername())
						&& !"".equals(details.getCredentialPassword())
						&& !"".equals(details.getCredentialRealm())) {
					CmdValues cmdVal = new CmdValues("credentials");
					cmdVal.addValue("username", "username");
					cmdVal.addValue("credetialsUsernameTag", details.getCredentialUsername());
					cmdVal.addValue("password", "password");
					cmdVal.addValue("credentialsPasswordTag", details.getCredentialPassword());
					cmdVal.addValue("realm", "realm");
					cmdVal.addValue("credentialsRealmTag", details.getCredentialRealm());
					sipUASubModeConfig.addCmdValues(cmdVal);
				}
			}
		}

		// The submode commands are attached to the sip-ua command, which is then added after the
		// global entries the caller already put in confValue.
		sipUACreateCmd.setModeCmdsValues(sipUASubModeConfig);
		confValue.addCmdValues(sipUACreateCmd);
		sipUACreateCmd.setModeCmdsValues(sipUASubModeConfig);
	}

	/**
	 * This method generates the SIP TRUNK MODULE update CLI commands
	 */
	private DeviceConfiglet[] update(SIPTrunk sipTrunk, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.debug("SIPTrunkDeviceWriter.update:->");
		// Two slots: sip-ua submode changes first, then global threshold, domain and name-server
		// changes; update sends no template lines.
		DeviceConfiglet[] configs = new CLIDeviceConfiglet[2];
		try {
			configs[0] = getSIPUADeviceConfigLet(sipTrunk, device);
			configs[1] = getGlobalDeviceConfigLet(sipTrunk, device);
		} catch (Exception e) {
			CP_LOGGER.error(" X <- .SIPTrunkDeviceWriter.update" + e);
			throw new DataAccessException(e.getMessage());
		}
		CP_LOGGER.debug(". <- SIPTrunkDeviceWriter.update");
		return configs;
	}

	/**
	 * This method gets the create CLI commands from the template.
	 */
	private DeviceConfiglet getCreateCLIFromTemplate(SIPTrunk sipTrunk, CPNetworkEntity cpne) throws Exception {
		CP_LOGGER.debug(". -> SIPTrunkDeviceWriter.getCreateCLIFromTemplate");
		DeviceConfiglet configs = null;
		String[] commands = null;
		List<String> list = new ArrayList<String>();
		// Returns null when the map is null or has no SIP_UA_PARAMETERS key, so create's third
		// slot is null then.
		list = getCLICommandsFromTemplate(list, sipTrunk, _SIP_UA_PARAMETER_KEY);
		if (null == list || list.size() == 0) {
			return configs;
		} else { // prepare the CLI as list all SIP parameters. Need to add
					// "sip-ua" mode CLI
			list = new ArrayList<String>(list);
			list.add(0, "sip-ua");
			list.add(list.size(), _EXIT_KEY);
			commands = list.toArray(new String[0]);
			configs = new CLIDeviceConfiglet(cpne, commands);
			CP_LOGGER.debug(". <- SIPTrunkDeviceWriter.getCreateCLIFromTemplate");
			return configs;
		}
	}

	/**
	 * This method gets the global parameters that need to be updated
	 */
	private DeviceConfiglet getGlobalDeviceConfigLet(SIPTrunk sipTrunk, CPNetworkEntity device) throws Exception {
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.getGlobalDeviceConfigLet");
		ConfigValues globalConfig = new ConfigValues();
		DeviceConfiglet configs = null;
		String[] commands = null;
		List<String> list = new ArrayList<String>();
		CmdValues thresholdCmdVal;
		int thresholdValue;
		int oldValue;
		// Walks the trunk's own changesets; only TOTALCALLSALLOWED, DOMAINNAME and
		// DNSSERVERADDRESS changes add commands here, all others are passed over.
		Changeset[] changes = getChangesetFromMR(sipTrunk);
		for (Changeset change : changes) {
			if (SIPTrunk.ATTRIBUTE.TOTALCALLSALLOWED.ordinal() == change.getAttrId()) {
				thresholdValue = sipTrunk.getTotalCallsAllowed();
				// The old limit is cast to Integer and unboxed; together with the trunk's current
				// limit it decides between sending and removing the threshold.
				oldValue = (Integer) change.getOldValue();
				// A positive new limit is sent with action 1, e.g. 50 gives low 44 and high 50 (50
				// times 0.12 is 6, and 50 minus 6 is 44). A drop from a positive limit to zero
				// removes the old pair with action 2, e.g. old 10 gives low 8 and high 10.
				if (thresholdValue > 0) {
					thresholdCmdVal = new CmdValues("call");
					thresholdCmdVal.addValue("threshold", "threshold");
					thresholdCmdVal.addValue("global", "global");
					thresholdCmdVal.addValue("callThreshold", "total-calls");
					thresholdCmdVal.addValue("low", "low");
					thresholdCmdVal.addValue("lowCallThresholdTag", getLowNumberValue(sipTrunk.getTotalCallsAllowed()));
					thresholdCmdVal.addValue("high", "high");
					thresholdCmdVal.addValue("highCallThresholdTag", String.valueOf(sipTrunk.getTotalCallsAllowed()));
					thresholdCmdVal.setAction(1);
					globalConfig.addCmdValues(thresholdCmdVal);
				}
				if (oldValue > 0 && thresholdValue == 0) {
					thresholdCmdVal = new CmdValues("call");
					thresholdCmdVal.addValue("threshold", "threshold");
					thresholdCmdVal.addValue("global", "global");
					thresholdCmdVal.addValue("callThreshold", "total-calls");
					thresholdCmdVal.addValue("low", "low");
					thresholdCmdVal.addValue("lowCallThresholdTag", getLowNumberValue(oldValue));
					thresholdCmdVal.addValue("high", "high");
					thresholdCmdVal.addValue("highCallThresholdTag", String.valueOf(oldValue));
					thresholdCmdVal.setAction(2);
					globalConfig.addCmdValues(thresholdCmdVal);
				}
			}
			if (SIPTrunk.ATTRIBUTE.DOMAINNAME.ordinal() == change.getAttrId()) {
				CmdValues domainNameCmd = new CmdValues("ip");
				domainNameCmd.addValue("domain", "domain");
				domainNameCmd.addValue("name", "name");
				
				// A new non-empty domain is sent with action 1, taking the value from the trunk
				// rather than from the changeset.
				if (null != change.getNewValue() && !"".equals(change.getNewValue())) {
					
					domainNameCmd.addValue("ipDomainName", sipTrunk.getDomainName());
					domainNameCmd.setAction(1);
					globalConfig.addCmdValues(domainNameCmd);

					com.cisco.cp.engine.util.CPEngineUtil.setConfigForSDMExists(true);
				}

				// A cleared domain (old non-empty, new an empty string) is sent with action 2
				// using the old value and dropped from the device cache; a null new value adds no
				// removal.
				if (null != change.getOldValue() && !"".equals(change.getOldValue())
						&& "".equals(change.getNewValue())) {
					domainNameCmd.addValue("ipDomainName", (String) change.getOldValue());
					domainNameCmd.setAction(2);
					globalConfig.addCmdValues(domainNameCmd);
					com.cisco.cp.engine.util.CPEngineUtil.setConfigForSDMExists(true);
					// Remove from cache also
					removeDomainNameValueFromCache(sipTrunk);
				}
			}
			if (SIPTrunk.ATTRIBUTE.DNSSERVERADDRESS.ordinal() == change.getAttrId()) {

				CmdValues nameServerCmd = new CmdValues("ip");
				nameServerCmd.addValue("name-server", "name-server");
				// Replacing a name server first queues the old address (when not null) with action
				// 2, then the trunk's current address with action 1, so the old one comes before
				// the new one.
				if (null != change.getNewValue() && !"".equals(change.getNewValue())) {					
					if (null != (String) change.getOldValue()) {
						CmdValues oldValues = new CmdValues("ip");
						oldValues.addValue("name-server", "name-server");
						oldValues.addValue("nameServerIP", (String) change.getOldValue());
						oldValues.setAction(2);
						globalConfig.addCmdValues(oldValues);
					}
					nameServerCmd.addValue("nameServerIP", sipTrunk.getDnsServerAddress());
					nameServerCmd.setAction(1);
					globalConfig.addCmdValues(nameServerCmd);

					com.cisco.cp.engine.util.CPEngineUtil.setConfigForSDMExists(true);
				}

				// A cleared name server (old non-empty, new an empty string) is sent with action 2
				// using the old address and dropped from the device cache.
				if (null != change.getOldValue() && !"".equals(change.getOldValue())
						&& "".equals(change.getNewValue())) {
					
					nameServerCmd.addValue("nameServerIP", (String) change.getOldValue());
					nameServerCmd.setAction(2);
					globalConfig.addCmdValues(nameServerCmd);
					com.cisco.cp.engine.util.CPEngineUtil.setConfigForSDMExists(true);
					// Remove from cache also
					removeNameServerValueFromCache(sipTrunk);

				}
			}
		}
		list = getCLICommands(cliBuilder, globalConfig);
		commands = list.toArray(new String[0]);
		configs = new CLIDeviceConfiglet(device, commands);
		// Any emitted command sets the config-for-SDM flag, even when only thresholds changed.
		if (commands != null && commands.length > 0) {
			com.cisco.cp.engine.util.CPEngineUtil.setConfigForSDMExists(true);
		}
		CP_LOGGER.debug(" .<- SIPTrunkDeviceWriter.getGlobalDeviceConfigLet");
		return configs;
	}

	private DeviceConfiglet getSIPUADeviceConfigLet(SIPTrunk sipTrunk, CPNetworkEntity device) throws Exception {
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.getSIPUADeviceConfigLet");
		DeviceConfiglet configs = null;
		List<String> list = new ArrayList<String>();
		ConfigValues configValues = new ConfigValues();
		String[] commands = null;
		ConfigValues sipUASubModeConfig = null;
		CmdValues sipUAcmdValues = new CmdValues("sip-ua");
		// Calls ChangesetUtil directly rather than getChangesetFromMR, so a
		// ChangesetProcessException leaves this method as it is, without the
		// CommandGenerationException wrapping.
		Changeset[] changes = ChangesetUtil.getChangeset(sipTrunk);
		// All submode changes go under one sip-ua command, with whatever commands the changesets,
		// registrar entries and credential entries yield.
		sipUASubModeConfig = generateSIPTrunkConfig(sipTrunk, changes);
		sipUAcmdValues.setModeCmdsValues(sipUASubModeConfig);
		configValues.addCmdValues(sipUAcmdValues);
		list = getCLICommands(cliBuilder, configValues);
		commands = list.toArray(new String[0]);
		configs = new CLIDeviceConfiglet(device, commands);
		CP_LOGGER.debug(" .<- SIPTrunkDeviceWriter.getSIPUADeviceConfigLet");
		return configs;

	}

	/**
	 * This method generates the SIP trunk module update CLI using CLI command
	 * builder
	 */
	private ConfigValues generateSIPTrunkConfig(SIPTrunk sipTrunk, Changeset[] changes) throws Exception {
		CP_LOGGER.debug(".->SIPTrunkDeviceWriter.generateSIPTrunkConfig");
		ConfigValues sipUASubModeConfig = new ConfigValues();
		String sipServerValue = null;
		CmdValues retryCmd = null;
		// Each change is matched by attribute ordinal and adds at most one command here; registrar
		// and credential commands are appended after the loop.
		for (Changeset change : changes) {

			if (SIPTrunk.ATTRIBUTE.SIPSERVER.ordinal() == change.getAttrId()) {
				CmdValues sipServerCmdVal = new CmdValues("sip-server");
				// A new non-empty server is sent with action 3 and its ipv4: or dns: prefix; a
				// cleared server (old present, new null or empty) is sent with action 2 using the
				// old value.
				if (!"".equals(change.getNewValue()) && null != change.getNewValue()) {
					sipServerValue = (String) change.getNewValue();
					sipServerCmdVal.addValue("sipServerStr", getIPOrDNSValue(sipServerValue));
					sipServerCmdVal.setAction(3);
					sipUASubModeConfig.addCmdValues(sipServerCmdVal);
				}

				if (null != change.getOldValue()
						&& (null == change.getNewValue() || "".equals(change.getNewValue()))) {
					sipServerValue = (String) change.getOldValue();
					sipServerCmdVal.addValue("sipServerStr", getIPOrDNSValue(sipServerValue));
					sipServerCmdVal.setAction(2);
					sipUASubModeConfig.addCmdValues(sipServerCmdVal);
				}
			}
			if (SIPTrunk.ATTRIBUTE.REMOTEPARTYID.ordinal() == change.getAttrId()) {
				CmdValues remotePArtyIdCmdVal = new CmdValues("remote-party-id");

				// Takes the trunk's current flag, not the changeset, to choose between action 3
				// and action 2.
				if (sipTrunk.isRemotePartyId()) {
					remotePArtyIdCmdVal.setAction(3);
				} else {
					remotePArtyIdCmdVal.setAction(2);
				}
				sipUASubModeConfig.addCmdValues(remotePArtyIdCmdVal);

			}
			// setRetryValues fills in both the value and the action from the changeset, the same
			// way for every retry type below.
			if (SIPTrunk.ATTRIBUTE.RETRYINVITE.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "invite");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYOPTIONS.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "options");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYREGISTER.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "register");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYBYE.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "bye");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYNOTIFY.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "notify");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYCANCEL.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "cancel");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYREFER.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "refer");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYINFO.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "info");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYKEEPALIVE.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "keepalive");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYPRACK.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "prack");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYSUBSCRIBE.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "subscribe");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}
			if (SIPTrunk.ATTRIBUTE.RETRYUPDATE.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("retry");
				retryCmd.addValue("retryType", "update");
				sipUASubModeConfig.addCmdValues(setRetryValues(change, retryCmd));
			}

			// A non-zero new value sends the trunk's current timer with action 3; a new value of
			// zero sends an empty value with action 2.
			if (SIPTrunk.ATTRIBUTE.TIMERSCONNECT.ordinal() == change.getAttrId()) {
				retryCmd = new CmdValues("timers");
				retryCmd.addValue("timersType", "connect");
				if (((change.getOldValue() == null) && (change.getOldValue() == ""))
						|| (((Integer) change.getNewValue() != 0) && (change.getNewValue() != ""))) {

					retryCmd.addValue("timersValue", String.valueOf(sipTrunk.getTimersConnect()));
					retryCmd.setAction(3);
					sipUASubModeConfig.addCmdValues(retryCmd);
				} else {
					retryCmd.addValue("timersValue", "");
					retryCmd.setAction(2);
					sipUASubModeConfig.addCmdValues(retryCmd);
				}
			}
		}
		// Registrar and credential commands come after the attribute commands, so they close the
		// sip-ua submode.
		generateSIPRegistrarDetailsCLI(sipUASubModeConfig, sipTrunk);
		generateSIPCredentialDetailsCLI(sipUASubModeConfig, sipTrunk);
		CP_LOGGER.debug(".<- SIPTrunkDeviceWriter.generateSIPTrunkConfig");
		return sipUASubModeConfig;
	}

	/**
	 * this method generates the SIP trunk registrar details module update CLI
	 * commands
	 */
	private static void generateSIPRegistrarDetailsCLI(ConfigValues confValues, SIPTrunk sipTrunk) throws Exception {
		CP_LOGGER.debug(".-> SIPTrunkDeviceWriter.generateSIPRegistrarDetailsCLI");
		// Walks each registrar entry's own changesets, authentication first and registrar second;
		// the no-authentication pass over all entries runs once at the end.
		Set<SIPRegistrarDetails> set = sipTrunk.getRegistrarDetailsSet();
		if (null == set) {
			return;
		}
		Iterator<SIPRegistrarDetails> itr = set.iterator();
		CmdValues registrarVal;
		CmdValues authCmdVal = null;
		String registrar = null;
		while (itr.hasNext()) {
			SIPRegistrarDetails details = itr.next();
			Changeset[] changes = getChangesetFromMR(details);
			// One authentication command per entry gathers whichever of user name and password
			// changed to a non-empty value.
			authCmdVal = new CmdValues("authentication");
			for (Changeset change : changes) {
				if (SIPRegistrarDetails.ATTRIBUTE.AUTHUSERNAME.ordinal() == change.getAttrId()) {

					if (null != (String) change.getNewValue() && !"".equals((String) change.getNewValue())) {
						authCmdVal.addValue("username", "username");
						authCmdVal.addValue("authUsernameTag", details.getAuthUserName());
						authCmdVal.setAction(3);
					}

				}
				if (SIPRegistrarDetails.ATTRIBUTE.AUTHPASSWORD.ordinal() == change.getAttrId()) {

					if (null != (String) change.getNewValue() && !"".equals((String) change.getNewValue())) {
						authCmdVal.addValue("password", "password");
						authCmdVal.addValue("authPasswordTag", details.getAuthPassword());
						authCmdVal.setAction(3);
					}

				}
			}
			// When only one half changed, the other half is filled from the entry's current value
			// so the command carries both; e.g. a new password alone is paired with the stored
			// user name.
			if (changes.length > 0
					&& (authCmdVal.containsKey("authPasswordTag") || authCmdVal.containsKey("authUsernameTag"))) {
				if (authCmdVal.containsKey("authPasswordTag") && !authCmdVal.containsKey("authUsernameTag")) {
					authCmdVal.addValue("username", "username");
					authCmdVal.addValue("authUsernameTag", details.getAuthUserName());
					authCmdVal.setAction(3);
				}
				if (!authCmdVal.containsKey("authPasswordTag") && authCmdVal.containsKey("authUsernameTag")) {
					authCmdVal.addValue("password", "password");
					authCmdVal.addValue("authPasswordTag", details.getAuthPassword());
					authCmdVal.setAction(3);
				}
				confValues.addCmdValues(authCmdVal);
			}

			for (Changeset change : changes) {
				if (SIPRegistrarDetails.ATTRIBUTE.REGISTRAR.ordinal() == change.getAttrId()) {
					CmdValues delCmd;
					registrarVal = new CmdValues("registrar");

					// Switching registrars (old and new both non-empty) queues the old one with
					// action 2 before the new one with action 3; a cleared registrar (new an empty
					// string) only sends the old one with action 2.
					if ((!"".equals(change.getNewValue()) && !"".equals(change.getOldValue()))
							&& ((null != change.getNewValue()) && (null != change.getOldValue()))) {
						// remove old registrar
						delCmd = new CmdValues("registrar");
						registrar = (String) change.getOldValue();
						delCmd.addValue("registrarStr", getIPOrDNSValue(registrar));
						registrar = (String) change.getOldValue();
						delCmd.setAction(2);
						confValues.addCmdValues(delCmd);
					}
					if (!"".equals(change.getNewValue()) && (null != change.getNewValue())) {
						registrar = (String) change.getNewValue();
						registrarVal.addValue("registrarStr", getIPOrDNSValue(registrar));
						registrar = (String) change.getNewValue();
						registrarVal.setAction(3);
						confValues.addCmdValues(registrarVal);
					}
					if (null != change.getOldValue() && !"".equals(change.getOldValue())
							&& "".equals(change.getNewValue())) {
						registrar = (String) change.getOldValue();
						registrarVal.addValue("registrarStr", getIPOrDNSValue(registrar));
						registrarVal.setAction(2);
						confValues.addCmdValues(registrarVal);
					}
				}
			}
		}
		// Runs after all entries, so the no-authentication commands for changed credentials come
		// after the new authentication commands in confValues.
		isNoAuthenticationCLIRequired(sipTrunk, confValues);
		CP_LOGGER.debug(".<- SIPTrunkDeviceWriter.generateSIPRegistrarDetailsCLI");
	}

	/**
	 * Adds a "no authentication" command for registrar details whose
	 * authentication username or password changed from a non-empty value.
	 */
	private static void isNoAuthenticationCLIRequired(SIPTrunk sipTrunk, ConfigValues confValues) throws Exception {
		CP_LOGGER.debug(".-> SIPTrunkDeviceWriter.isNoAuthenticationCLIRequired");
		Set<SIPRegistrarDetails> set = sipTrunk.getRegistrarDetailsSet();
		if (null == set) {
			return;
		}
		Iterator<SIPRegistrarDetails> itr = set.iterator();
		boolean flag = false;
		String oldUserName = null;
		CmdValues authCmdVal = null;
		while (itr.hasNext()) {
			// flag and oldUserName are reset per entry so one entry's change cannot carry over to
			// the next.
			flag = false;
			oldUserName = null;
			SIPRegistrarDetails details = itr.next();
			Changeset[] changes = getChangesetFromMR(details);
			authCmdVal = new CmdValues("authentication");
			for (Changeset change : changes) {
				if (SIPRegistrarDetails.ATTRIBUTE.AUTHUSERNAME.ordinal() == change.getAttrId()) {
					oldUserName = (String) change.getOldValue();
					// A change counts only when the old value was non-empty and differs from the
					// new; a first-time value (old null or empty) adds nothing.
					if (!"".equals(oldUserName) && null != oldUserName
							&& !oldUserName.equals((String) change.getNewValue())) {
						flag = true;
					}
				}
				if (SIPRegistrarDetails.ATTRIBUTE.AUTHPASSWORD.ordinal() == change.getAttrId()) {
					String oldValue = (String) change.getOldValue();
					if (!"".equals(oldValue) && null != oldValue
							&& !oldValue.equals((String) change.getNewValue())) {
						flag = true;
					}
				}
			}
			// The removal names the old user name when that changed, otherwise the current one;
			// e.g. a password change alone removes authentication for the stored user name.
			if (flag) {
				if (null == oldUserName) {
					oldUserName = details.getAuthUserName();
				}
				authCmdVal.addValue("username", "username");
				authCmdVal.addValue("authUsernameTag", oldUserName);
				authCmdVal.setAction(2);
				confValues.addCmdValues(authCmdVal);
			}
		}
		CP_LOGGER.debug(".<- SIPTrunkDeviceWriter.isNoAuthenticationCLIRequired");
	}

	private static void generateSIPCredentialDetailsCLI(ConfigValues confValues, SIPTrunk sipTrunk) throws Exception {
		CP_LOGGER.debug(".-> SIPTrunkDeviceWriter.generateSIPCredentialDetailsCLI");
		CmdValues credentialCmdValues = null;
		String username = null;
		String password = null;
		String realm = null;
		boolean flag = false;
		Set<SIPCredentialDetails> set = sipTrunk.getCredentialDetailsSet();
		if (null == set) {
			return;
		}
		Iterator<SIPCredentialDetails> itr = set.iterator();
		// Added and removed credentials appear as CREDENTIALDETAILSSET changes on the trunk, with
		// whole SIPCredentialDetails objects as old and new values.
		Changeset[] changes = getChangesetFromMR(sipTrunk);
		for (Changeset change : changes) {
			if (SIPTrunk.ATTRIBUTE.CREDENTIALDETAILSSET.ordinal() == change.getAttrId()) {
				SIPCredentialDetails oldDetails = (SIPCredentialDetails) change.getOldValue();
				SIPCredentialDetails newDetails = (SIPCredentialDetails) change.getNewValue();

				// A null old value with a new object adds that credential with action 1; an old
				// object with a null new value removes it with action 2.
				if (null == oldDetails && newDetails instanceof SIPCredentialDetails) {
					credentialCmdValues = createOrDeleteCredential(newDetails, 1);
				}
				if (oldDetails instanceof SIPCredentialDetails && newDetails == null) {
					credentialCmdValues = createOrDeleteCredential(oldDetails, 2);
				}

				confValues.addCmdValues(credentialCmdValues);
			}
		}

		// Each credential entry's own changesets then show edits: any change with both old and new
		// values present marks the entry as edited.
		while (itr.hasNext()) {
			flag = false;
			username = null;
			password = null;
			realm = null;
			SIPCredentialDetails detail = itr.next();
			Changeset[] onlyEditChange = getChangesetFromMR(detail);

			for (Changeset change : onlyEditChange) {
				if ((null != change.getOldValue()) && (null != change.getNewValue())) {
					flag = true;
				}
				if (SIPCredentialDetails.ATTRIBUTE.CREDENTIALUSERNAME.ordinal() == change.getAttrId()) {
					username = detail.getCredentialUsername();
				}
				if (SIPCredentialDetails.ATTRIBUTE.CREDENTIALUSERNAME.ordinal() == change.getAttrId()) {
					password = detail.getCredentialPassword();
				}
				if (SIPCredentialDetails.ATTRIBUTE.CREDENTIALUSERNAME.ordinal() == change.getAttrId()) {
					realm = detail.getCredentialRealm();
				}
			}
			// An edited entry is sent again in full with action 3; any field not taken from a
			// change is read from the entry's current value, and credHiddenPass is set to 7.
			if (onlyEditChange.length > 0 && flag) {

				if (username == null) {
					username = detail.getCredentialUsername();
				}
				if (password == null) {
					password = detail.getCredentialPassword();
				}
				if (realm == null) {
					realm = detail.getCredentialRealm();
				}
				credentialCmdValues = new CmdValues("credentials");
				credentialCmdValues.addValue("username", "username");
				credentialCmdValues.addValue("credetialsUsernameTag", username);
				credentialCmdValues.addValue("password", "password");
				credentialCmdValues.addValue("credHiddenPass", String.valueOf(7));
				credentialCmdValues.addValue("credentialsPasswordTag", password);
				credentialCmdValues.addValue("realm", "realm");
				credentialCmdValues.addValue("credentialsRealmTag", realm);
				credentialCmdValues.setAction(3);
				confValues.addCmdValues(credentialCmdValues);
			}
		}
		CP_LOGGER.debug(".<- SIPTrunkDeviceWriter.generateSIPCredentialDetailsCLI");
	}

	private static CmdValues createOrDeleteCredential(SIPCredentialDetails details, int opType) throws Exception {
		CP_LOGGER.debug(".-> SIPTrunkDeviceWriter.createOrDeleteCredential");
		CmdValues cmdVal = null;
		cmdVal = new CmdValues("credentials");
		cmdVal.addValue("username", "username");
		cmdVal.addValue("credetialsUsernameTag", details.getCredentialUsername());
		cmdVal.addValue("password", "password");
		cmdVal.addValue("credentialsPasswordTag", details.getCredentialPassword());
		cmdVal.addValue("realm", "realm");
		cmdVal.addValue("credentialsRealmTag", details.getCredentialRealm());
		// opType 1 gives action 1; opType 2 adds credHiddenPass and gives action 2; any other
		// opType leaves the action unset.
		if (opType == 1) {
			cmdVal.setAction(1);
		} else if (opType == 2) {
			cmdVal.addValue("credHiddenPass", String.valueOf(7));
			cmdVal.setAction(2);
		}
		CP_LOGGER.debug(".<- SIPTrunkDeviceWriter.createOrDeleteCredential");
		return cmdVal;
	}

	/**
	 * This method generates the SIP TRUNK MODULE delete CLI commands
	 */
	private DeviceConfiglet[] delete(SIPTrunk sipTrunk, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.debug("SIPTrunkDeviceWriter.delete:->");
		String[] commands = null;
		List<String> list = new ArrayList<String>();
		// Three slots: sip-ua removal, voice service voip template removal (null without VOIP
		// lines), and global threshold removal.
		DeviceConfiglet[] configs = new DeviceConfiglet[3];
		try {
			ConfigValues configValues = new ConfigValues();
			// A bare sip-ua command with action 2 and no submode values.
			CmdValues cmdVal = new CmdValues("sip-ua");
			cmdVal.setAction(2);
			configValues.addCmdValues(cmdVal);
			list = getCLICommands(cliBuilder, configValues);
			commands = list.toArray(new String[0]);
			configs[0] = commands == null ? null : new CLIDeviceConfiglet(device, commands);
			configs[1] = getVoIPDeleteCLI(sipTrunk, device);
			configs[2] = getGlobalDeleteCLI(sipTrunk, device);

			CP_LOGGER.debug("SIPTrunkDeviceWriter.delete:<-");
			return configs;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			// Delete failures use the same clicomgenfailed key as generateConfiguration, but name
			// the deletion operation.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "sip-ua", "deletion" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	private DeviceConfiglet getVoIPDeleteCLI(SIPTrunk sipTrunk, CPNetworkEntity cpne) throws Exception {
		CP_LOGGER.debug(".-> SIPTrunkDeviceWriter.getVoIPDeleteCLI");
		DeviceConfiglet configs = null;
		List<String> list = new ArrayList<String>();
		List<String> voipCLI = new ArrayList<String>();
		List<String> voipSIPCLI = new ArrayList<String>();
		String[] commands = null;

		// Returns null when the trunk has no template map or no VOIP lines; VOIP_SIP lines alone
		// produce nothing.
		Map<String, List<String>> _table = sipTrunk.getServiceProviderCLIList();
		if (null == _table)
			return configs;
		if (_table.containsKey(_VOIP_PARAMETER_KEY)) {
			voipCLI = _table.get(_VOIP_PARAMETER_KEY);
		}
		if (_table.containsKey(_VOIP_SIP_PARAMETER_KEY)) {
			voipSIPCLI = _table.get(_VOIP_SIP_PARAMETER_KEY);
		}
		if (null == voipCLI || voipCLI.size() == 0)
			return configs;
		else {
			list.add(_VOICE_SERVICE_VOIP_CLI);
			for (int index = 0; index < voipCLI.size(); index++) {

				String cli = voipCLI.get(index);
				// Lines already starting with "no " are skipped and every other line is negated;
				// e.g. VOIP [a, no b] with some VOIP_SIP lines gives voice service voip, no a, no
				// sip, exit.
				if (!(isNoCommand(cli))) {
					list.add("no " + voipCLI.get(index));
				}
			}
			// The whole sip submode is removed with one line instead of negating each VOIP_SIP
			// line.
			if (null != voipSIPCLI && voipSIPCLI.size() > 0)
				list.add("no " + _VOICE_SERVICE_VOIP_SIP_CLI);
			list.add(_EXIT_KEY);
			commands = list.toArray(new String[0]);
			configs = new CLIDeviceConfiglet(cpne, commands);
			CP_LOGGER.debug(".<- SIPTrunkDeviceWriter.getVoIPDeleteCLI");
			return configs;
		}
	}

	private boolean isNoCommand(String command) {
		// The prefix match is case-sensitive and needs the trailing space, so "no" alone or "No x"
		// does not count.
		if (command.startsWith("no "))
			return true;
		return false;
	}

	private static String getIPOrDNSValue(String value) throws Exception {
		CP_LOGGER.debug(".-> SIPTrunkDeviceWriter.getIPOrDNSValue");
		String returnValue = null;
		if (value == null || value.length() == 0) {
			return returnValue;
		}
		// Any character other than a digit or a dot makes the value a host name, e.g. a name with
		// a letter or hyphen becomes dns: plus the value.
		for (int i = 0; i < value.length(); i++) {
			if (!((Character.isDigit(value.charAt(i))) || (value.charAt(i) == '.'))) {
				return returnValue = "dns:" + value;
			}
		}
		// Digits with no dot, such as 1234, also become dns:1234; digits with at least one dot get
		// the ipv4: prefix.
		if (!value.contains(".")) {
			returnValue = "dns:" + value;
		} else {
			returnValue = "ipv4:" + value;
		}
		CP_LOGGER.debug(".<- SIPTrunkDeviceWriter.getIPOrDNSValue");
		return returnValue;
	}

	private List<String> getCLICommands(CliBuilder builder, ConfigValues configValues) throws Exception {
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.getCLICommands");
		String[] commands = null;
		try {
			// A builder parse failure becomes a CommandGenerationException with the localized
			// clicomgenfailed message for SIPTrunk updation, on the create and delete paths as
			// well.
			Vector clis = builder.getClis(configValues);
			if (clis != null) {
				commands = (String[]) clis.toArray(new String[] {});
			}
		} catch (CliGPBException e) {
			CP_LOGGER.error(". X <- SIPTrunkDeviceWriter.getCLICommands" + e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "SIPTrunk", "updation" });
			throw new CommandGenerationException(errorMessage, e);
		}
		CP_LOGGER.debug(" .<- SIPTrunkDeviceWriter.getCLICommands");
		// Arrays.asList gives a fixed-size list backed by the array; every caller only turns it
		// back into an array.
		return Arrays.asList(commands);
	}

	private List<String> getCLICommandsFromTemplate(List list, SIPTrunk sipTrunk, String key) throws Exception {
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.getCLICommandsFromTemplate");
		Map<String, List<String>> _table = sipTrunk.getServiceProviderCLIList();
		List<String> extraCLI = null;
		// Returns the stored list itself, or null when the map or the key is missing.
		if (null != _table && _table.containsKey(key)) {
			extraCLI = _table.get(key);
		}
		CP_LOGGER.debug(" .<- SIPTrunkDeviceWriter.getCLICommandsFromTemplate");
		return extraCLI;
	}

	private static List<String> generateVoIPParameterTamplateCLI(SIPTrunk sipTrunk) throws Exception {
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.generateVoIPParameterTamplateCLI");
		Map<String, List<String>> _table = sipTrunk.getServiceProviderCLIList();
		List<String> voIPCLI = null;
		List<String> voIPSIPCLI = null;
		List<String> configList = new ArrayList<String>();
		if (null == _table) {
			return configList;
		}
		if (_table.containsKey(_VOIP_PARAMETER_KEY)) {
			voIPCLI = _table.get(_VOIP_PARAMETER_KEY);
		}
		if (_table.containsKey(_VOIP_SIP_PARAMETER_KEY)) {
			voIPSIPCLI = _table.get(_VOIP_SIP_PARAMETER_KEY);
		}
		// Output shape: voice service voip, VOIP lines, then optionally sip, VOIP_SIP lines and
		// exit, and a final exit; e.g. VOIP [a] and VOIP_SIP [b] give voice service voip, a, sip,
		// b, exit, exit. VOIP_SIP lines without VOIP lines are dropped.
		if (null != voIPCLI && voIPCLI.size() > 0) {
			configList.add(_VOICE_SERVICE_VOIP_CLI);
			for (int index = 0; index < voIPCLI.size(); index++) {
				configList.add(voIPCLI.get(index));
			}
			if (null != voIPSIPCLI && voIPSIPCLI.size() > 0) {
				configList.add(_VOICE_SERVICE_VOIP_SIP_CLI);
				for (int index = 0; index < voIPSIPCLI.size(); index++) {
					configList.add(voIPSIPCLI.get(index));
				}
				configList.add(_EXIT_KEY);
			}
			configList.add(_EXIT_KEY);
		}

		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.generateVoIPParameterTamplateCLI");
		return configList;
	}

	/**
	 * This utility method is used to get change set on given Managed resource
	 */
	private static Changeset[] getChangesetFromMR(CounterPointObject module) throws CPException {
		Changeset[] changes = null;
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.getChangesetFromMR");
		try {
			// A ChangesetProcessException becomes a CommandGenerationException whose localized
			// text includes the cause's message.
			changes = ChangesetUtil.getChangeset(module);

		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
					"clicomgenfaileddueto",
					new Object[] { "SIP Trunk", "updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
		CP_LOGGER.debug(" .<- SIPTrunkDeviceWriter.getChangesetFromMR");
		return changes;
	}

	private static String getDomainValueFromCache(SIPTrunk sipTrunk) throws Exception {
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.getDomainValueFromCache");
		String domainName = null;
		CPNetworkEntity cpne = sipTrunk.getDevice();
		CPCommonDevice device = (CPCommonDevice) cpne;
		// The key is SIP-DOMAIN-NAME followed by the device's host IP address, so each device
		// holds one cached domain; the device must be a CPCommonDevice for the cast.
		Map tempCache = cpne.getTempCacheMap();
		if (tempCache.containsKey("SIP-DOMAIN-NAME" + device.getHostIPAddress())) {
			domainName = (String) tempCache.get("SIP-DOMAIN-NAME" + device.getHostIPAddress());
		}
		CP_LOGGER.debug(" .<- SIPTrunkDeviceWriter.getDomainValueFromCache");
		return domainName;
	}

	private static String getNameServerValueFromCache(SIPTrunk sipTrunk) throws Exception {
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.getNameServerValueFromCache");
		String nameServer = null;
		CPNetworkEntity cpne = sipTrunk.getDevice();
		CPCommonDevice device = (CPCommonDevice) cpne;
		Map tempCache = cpne.getTempCacheMap();
		// Same per-device keying as the domain cache, under the SIP-NAME-SERVER prefix.
		if (tempCache.containsKey("SIP-NAME-SERVER" + device.getHostIPAddress())) {
			nameServer = (String) tempCache.get("SIP-NAME-SERVER" + device.getHostIPAddress());
		}
		CP_LOGGER.debug(" .<- SIPTrunkDeviceWriter.getNameServerValueFromCache");
		return nameServer;
	}

	// Low call threshold: two below the high value up to 12, otherwise about 88% of it
	private static String getLowNumberValue(int value) throws Exception {
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.getLowNumberValue");
		String returnValue = null;
		double lowNumber = -1;
		// Worked values: 10 gives 8, 2 gives 1, 1 gives 1 (0.12 rounds to 0, then 1 minus 0), 0
		// gives 0, 13 gives 11 (1.56 rounds to 2), 100 gives 88.
		if (value <= 12 && value > 2) {
			lowNumber = value - 2;
		} else if (value == 2) {
			lowNumber = 1.0;
		} else {
			lowNumber = value * .12;
			lowNumber = Math.round(lowNumber);
			if (lowNumber < value) {
				lowNumber = value - lowNumber;
			}
		}
		lowNumber = Math.round(lowNumber);
		returnValue = String.valueOf(lowNumber);
		// String.valueOf on a double ends in a fractional part such as 88.0, so cutting at the dot
		// leaves the integer text.
		returnValue = returnValue.substring(0, returnValue.indexOf("."));
		CP_LOGGER.debug(" .<- SIPTrunkDeviceWriter.getLowNumberValue");
		return returnValue;
	}

	private static void removeDomainNameValueFromCache(SIPTrunk sipTrunk) throws Exception {
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.removeDomainNameValueFromCache");
		CPNetworkEntity cpne = sipTrunk.getDevice();
		CPCommonDevice device = (CPCommonDevice) cpne;
		Map tempCache = cpne.getTempCacheMap();
		// Removes only this device's entry; it is called right after the removal command is
		// queued, so a later create does not queue the same removal again.
		if (tempCache.containsKey("SIP-DOMAIN-NAME" + device.getHostIPAddress())) {
			tempCache.remove("SIP-DOMAIN-NAME" + device.getHostIPAddress());
		}
		CP_LOGGER.debug(" .<- SIPTrunkDeviceWriter.removeDomainNameValueFromCache");
	}

	private static void removeNameServerValueFromCache(SIPTrunk sipTrunk) throws Exception {
		CP_LOGGER.debug(" .-> SIPTrunkDeviceWriter.removeNameServerValueFromCache");
		CPNetworkEntity cpne = sipTrunk.getDevice();
		CPCommonDevice device = (CPCommonDevice) cpne;
		Map tempCache = cpne.getTempCacheMap();
		if (tempCache.containsKey("SIP-NAME-SERVER" + device.getHostIPAddress())) {
			// Same per-device removal as the domain entry, for the cached name server.
			tempCache.remove("SIP-NAME-SERVER" + device.getHostIPAddress());
		}
		CP_LOGGER.debug(" .<- SIPTrunkDeviceWriter.removeNameServerValueFromCache");
	}

	private DeviceConfiglet getGlobalDeleteCLI(SIPTrunk sipTrunk, CPNetworkEntity device) throws Exception {
		DeviceConfiglet configs = null;
		ConfigValues configValues = new ConfigValues();
		CmdValues threshholdCmdVal;
		CmdValues cpuAvgCmdVal;
		CmdValues totMemCmdVal;
		String[] commands = null;
		List<String> list = new ArrayList<String>();
		// Mirrors the thresholds create sends, with action 2 and the same values: total-calls from
		// the current limit when positive, cpu-avg and total-mem with the fixed pairs.
		if (sipTrunk.getTotalCallsAllowed() > 0) {
			threshholdCmdVal = new CmdValues("call");
			threshholdCmdVal.addValue("threshold", "threshold");
			threshholdCmdVal.addValue("global", "global");
			threshholdCmdVal.addValue("callThreshold", "total-calls");
			threshholdCmdVal.addValue("low", "low");
			threshholdCmdVal.addValue("lowCallThresholdTag", getLowNumberValue(sipTrunk.getTotalCallsAllowed()));
			threshholdCmdVal.addValue("high", "high");
			threshholdCmdVal.addValue("highCallThresholdTag", String.valueOf(sipTrunk.getTotalCallsAllowed()));
			threshholdCmdVal.setAction(2);
			configValues.addCmdValues(threshholdCmdVal);
		}
		cpuAvgCmdVal = new CmdValues("call");
		cpuAvgCmdVal.addValue("threshold", "threshold");
		cpuAvgCmdVal.addValue("global", "global");
		cpuAvgCmdVal.addValue("callThreshold", "cpu-avg");
		cpuAvgCmdVal.addValue("low", "low");
		cpuAvgCmdVal.addValue("lowCallThresholdTag", String.valueOf("68"));
		cpuAvgCmdVal.addValue("high", "high");
		cpuAvgCmdVal.addValue("highCallThresholdTag", String.valueOf("75"));
		cpuAvgCmdVal.setAction(2);
		configValues.addCmdValues(cpuAvgCmdVal);

		totMemCmdVal = new CmdValues("call");
		totMemCmdVal.addValue("threshold", "threshold");
		totMemCmdVal.addValue("global", "global");
		totMemCmdVal.addValue("callThreshold", "total-mem");
		totMemCmdVal.addValue("low", "low");
		totMemCmdVal.addValue("lowCallThresholdTag", String.valueOf("75"));
		totMemCmdVal.addValue("high", "high");
		totMemCmdVal.addValue("highCallThresholdTag", String.valueOf("85"));
		totMemCmdVal.setAction(2);
		configValues.addCmdValues(totMemCmdVal);
		list = getCLICommands(cliBuilder, configValues);
		commands = list.toArray(new String[0]);
		configs = new CLIDeviceConfiglet(sipTrunk.getDevice(), commands);

		return configs;
	}

	private CmdValues setRetryValues(Changeset change,CmdValues cmdValues) throws Exception{
		// A non-zero new value is sent as the retry value with action 3; a new value of zero sends
		// an empty retry value with action 2, e.g. retry invite going from 5 to 0.
		if (((change.getOldValue() == null) && (change.getOldValue() == ""))
				|| (((Integer) change.getNewValue() != 0) && (change.getNewValue() != ""))) {

			// The value comes from the changeset, not from the trunk, unlike the timers connect
			// update.
			cmdValues.addValue("retryValue", String.valueOf(String.valueOf(change
					.getNewValue())));
			cmdValues.setAction(3);
			
		} else {
			cmdValues.addValue("retryValue", "");
			cmdValues.setAction(2);
			
		}	
		return cmdValues;		
	}
}
