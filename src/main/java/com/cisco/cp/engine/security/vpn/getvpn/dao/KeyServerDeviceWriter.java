/*
 * Turns a GET VPN key server object into router CLI for a GDOI group, or removes that group from
 * the device. generateConfiguration picks a CLI builder for the device and dispatches on the
 * command's operation type. Create and update build a tree of CmdValues nested by configuration
 * mode: crypto gdoi group, then server local, then sa ipsec and redundancy. buildCli then renders
 * that tree to command lines. Delete instead pushes an interactive session to the device itself
 * and returns no configlet. The _cliBuilder field is shared state: it is set by
 * generateConfiguration and read by buildCli, so buildCli works only after generateConfiguration
 * has run.
 */
package com.cisco.cp.engine.security.vpn.getvpn.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.KeyServer;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * KeyServerDeviceWriter
 * 
 * For Group Encrypted Transport VPN's Key Server this class does the following,
 * provides the KeyServer specific implementation of generating a
 * DeviceConfiglet for delta Based on the Command being passed, as part of
 * Change set based Command execution, in turn based on the operation (Create,
 * Delete, Update) the corresponding CLIs will be generated.
 */
public class KeyServerDeviceWriter implements DeviceWriter
{
	private static final CPLogger _cpLogger = new CPLogger(
			"com.cisco.cp.frwk");
	
	/**
	 * Replaced on every generateConfiguration call with the builder for that command's device;
	 * buildCli dereferences it, so it must be set before any create, update or delete runs.
	 */
	private CliBuilder _cliBuilder = null;

	/**
	 * Generates Key Server DeviceConfiglet based on the Command with operation
	 * CREATE, UPDATE or DELETE.
	 * 
	 * @param command
	 *                        command
	 * @return DeviceConfiglet[] Configlets generated for the Command
	 * @throws DataAccessException
	 *                         DataAccessException
	 */
	@Override
	public final DeviceConfiglet[] generateConfiguration(Command command) 
	throws DataAccessException
	{
		CPNetworkEntity device = command.getManagedResource().getDevice();
		// The managed resource must be a KeyServer; any other type fails here with a
		// ClassCastException before any CLI is built.
		KeyServer keyServer = (KeyServer) command.getManagedResource();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// A single slot is returned for every operation; for DELETE it holds null because delete
		// returns null after doing its own push.
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		switch (command.getOperationType()) {
		case CREATE:
			config[0] = create(keyServer, device);
			break;
		case DELETE:
			config[0] = delete(keyServer, device);
			break;
		case UPDATE:
			config[0] = update(keyServer, device);
			break;
		default:
			_cpLogger.error("Unhandled operation type "
					+ command.getOperationType().toString()
					+ "in KeyServerDeviceWriter");
			// Operation types other than CREATE, DELETE and UPDATE are logged and then rejected
			// with an unchecked exception rather than producing an empty configlet.
			throw new RuntimeException(
					"DeviceDAO - unhandled operation type");
		}
		return config;
	}

	/**
	 * Builds Update Keyserver DeviceConfiglet.
	 * 
	 * @param ks
	 *                        KeyServer
	 * @param device
	 *                        device
	 * @return DeviceConfiglet Update DeviceConfiglet
	 * @throws CommandGenerationException
	 *                         CommandGenerationException
	 */
	private DeviceConfiglet update(KeyServer ks, CPNetworkEntity device) throws CommandGenerationException
	{
		String errorMessage;
		Changeset[] changes = null;
		try {
			// The changeset lists each changed attribute with its old value; the new values are
			// read from ks itself, so both sides of a change are available in the loop.
			changes = ChangesetUtil.getChangeset(ks);
		} catch (ChangesetProcessException e) {
			errorMessage = ExceptionHandlerUtil
					.getLocalizedErrorMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfaileddueto",
							new Object[] { "KeyServer",
									"updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}

		boolean isAllCoopSvrsRemoved = false;
		boolean isRedChanged = false;
		boolean isIpsecChanged = false;
		boolean isLocalChanged = false;

		// The crypto gdoi group, server local and sa ipsec headers are added with action 1
		// whatever changed, so every update output starts by entering these modes.
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = generateCrypto(ks);// crypto gdoi group <gn>
		cmd.setAction(1);
		configValues.addCmdValues(cmd);

		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		CmdValues subCmd = null;

		CmdValues subCmdSvrLocal = generateServerLocal(ks);// server local
		subCmdSvrLocal.setAction(1);
		subCfg.addCmdValues(subCmdSvrLocal);

		ConfigValues subCfgLocal = new ConfigValues();
		subCmdSvrLocal.setModeCmdsValues(subCfgLocal);

		CmdValues subCmdSA = generateIPSecSA(ks);
		subCmdSA.setAction(1);
		subCfgLocal.addCmdValues(subCmdSA);

		ConfigValues subCfgSA = new ConfigValues();
		subCmdSA.setModeCmdsValues(subCfgSA);

		// The redundancy command is built here but attached only after the loop, depending on
		// whether anything under it changed or all peers were removed.
		CmdValues subCmdRed = generateRedundancy(ks);
		subCmdRed.setAction(1);
		ConfigValues subCfgRed = new ConfigValues();

		// Each change is matched to one attribute by ordinal; attributes matching no branch add
		// nothing.
		for (Changeset change : changes) {

			if (KeyServer.ATTRIBUTE.GROUPID.ordinal() == change
					.getAttrId()) {// identity number <id> |
				// address <ip_addr>
				subCmd = generateIdentity(ks);
				String oldId = (String) change.getOldValue();
				if (subCmd != null) {
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);
				} else if (oldId != null && oldId.length() > 0) {// 'no' case
					subCmd = generateIdentity(oldId);
					subCmd.setAction(2);
					subCfg.addCmdValues(subCmd);
				}
			} else if (KeyServer.ATTRIBUTE.REKEYRSAKEY
					.ordinal() == change.getAttrId()) {// rekey
				// authentication
				// mypubkey
				// rsa
				// <RSA key
				// name>
				subCmd = generateRekeyAuth(ks);
				subCmd.setAction(1);
				subCfgLocal.addCmdValues(subCmd);
			} else if (KeyServer.ATTRIBUTE.REKEYTRANTYPE
					.ordinal() == change.getAttrId()) {
				// generateRekeyTran only produces the unicast form, so switching to multicast is
				// expressed as a 'no' of the unicast line; any other value adds nothing.
				if ("unicast".equals(ks.getRekeyTranType())) {
					subCmd = generateRekeyTran(ks);// rekey
					// transport
					// unicast
					subCmd.setAction(1);
					subCfgLocal.addCmdValues(subCmd);
				} else if ("multicast".equals(
						ks.getRekeyTranType())) {
					subCmd = generateRekeyTran(ks);// 'no' rekey
					// transport
					// unicast
					subCmd.setAction(2);
					subCfgLocal.addCmdValues(subCmd);
				}
			} else if (KeyServer.ATTRIBUTE.MULTICASTSRCADDR
					.ordinal() == change.getAttrId()) {
				String oldVal = (String) change.getOldValue();
				// The address line is added only when a new value exists and differs from the old
				// one.
				if (ks.getMulticastSrcAddr() != null
						&& !ks.getMulticastSrcAddr().equals(
								oldVal)) {
					subCmd = generateRekeyAddr(ks);// rekey
					// address
					// ipv4
					// <mcast_acl_number>
					subCmd.setAction(1);
					subCfgLocal.addCmdValues(subCmd);
				}
				// The removal line is built by hand from the old value, because generateRekeyAddr
				// would read the now-null current value.
				if (oldVal != null
						&& ks.getMulticastSrcAddr() == null) {// 'no'
					// case.
					subCmd = new CmdValues("rekey");
					subCmd.addValue("address", "address");
					subCmd.addValue("ipv4", "ipv4");
					subCmd.addValue("multicastAclNumber",
							oldVal);
					subCmd.setAction(2);
					subCfgLocal.addCmdValues(subCmd);
				}
			} else if (KeyServer.ATTRIBUTE.REKEYLIFETIME
					.ordinal() == change.getAttrId()) {

				Integer oldVal = (Integer) change
						.getOldValue();

				// Any non-zero lifetime is (re)applied. The 'no' branch needs a non-zero old value
				// and a current value of zero or less. Example: 3600 to 0 skips the first branch
				// and emits a 'no' line built from the current values.
				if (ks.getRekeyLifetime() != 0) {
					subCmd = generateRekeyLifetime(ks);// rekey
					// lifetime
					// seconds
					// <rekey_life>
					subCmd.setAction(1);
					subCfgLocal.addCmdValues(subCmd);
				}
				if (oldVal != null) {
					int oLifeTime = oldVal
							.intValue();
					if (oLifeTime != 0
							&& ks.getRekeyLifetime() <= 0) {// 'no'
						subCmd = generateRekeyLifetime(ks);// rekey
						// lifetime
						// seconds
						// <rekey_life>
						subCmd
								.setAction(2);
						subCfgLocal.addCmdValues(subCmd);
					}
				}
			} else if (KeyServer.ATTRIBUTE.REKEYRETRANINTERVAL
					.ordinal() == change.getAttrId()) {

				Integer oldVal = (Integer) change
						.getOldValue();

				// Same pattern as lifetime; the rendered line also carries the current retransmit
				// count, so the count is re-sent with each interval change.
				if (ks.getRekeyRetranInterval() != 0) {
					subCmd = generateReTranInterval(ks);
					subCmd.setAction(1);
					subCfgLocal.addCmdValues(subCmd);
				}
				if (oldVal != null) {
					int oInterval = oldVal
							.intValue();
					if (oInterval != 0
							&& ks.getRekeyRetranInterval() <= 0) {// 'no'
						subCmd = generateReTranInterval(ks);
						subCmd
								.setAction(2);
						subCfgLocal.addCmdValues(subCmd);
					}
				}
			} else if (KeyServer.ATTRIBUTE.SOURCEADDRESS
					.ordinal() == change.getAttrId()) {

				String oldVal = (String) change
						.getOldValue();

				// A non-null source address is applied. Removal is emitted when an old value
				// existed and the new one is null or empty.
				if (ks.getSourceAddress() != null) {
					subCmd = generateSrcAddr(ks);
					subCmd.setAction(1);
					subCfgLocal.addCmdValues(subCmd);
				}
				if (oldVal != null) {
					if (oldVal != null
							&& (ks.getSourceAddress() == null
							|| ks.getSourceAddress().length() == 0)) {// 'no'
						subCmd = generateSrcAddr(ks);
						subCmd.setAction(2);
						subCfgLocal.addCmdValues(subCmd);
					}
				}
			} else if (KeyServer.ATTRIBUTE.KEYSERVERIPSECPROFILE
					.ordinal() == change.getAttrId()
					|| KeyServer.ATTRIBUTE.INTERESTINGTRAFFIC
							.ordinal() == change.getAttrId()) {
				// NOTE:- here we are not checking for
				// profile name change even not
				// InterestingTraffic

			} else if (KeyServer.ATTRIBUTE.REPLAYWINDOWSIZE
					.ordinal() == change.getAttrId()) {

				Integer oldVal = (Integer) change
						.getOldValue();

				// Replay window lines go into the sa ipsec sub-mode, not into server local.
				if (ks.getReplayWindowSize() != 0) {
					subCmd = generateReplayWinSize(ks);
					subCmd.setAction(1);
					subCfgSA.addCmdValues(subCmd);
				}
				if (oldVal != null) {
					int oReplayWinSize = oldVal
							.intValue();
					if (oReplayWinSize != 0
							&& ks.getReplayWindowSize() == 0) {// 'no'
						subCmd = generateReplayWinSize(ks);
						subCmd
								.setAction(2);
						subCfgSA.addCmdValues(subCmd);
					}
				}
			} else if (KeyServer.ATTRIBUTE.KEYSERVERPRIORITY
					.ordinal() == change.getAttrId()) {

				Integer oldVal = (Integer) change
						.getOldValue();

				// Priority lines go into the redundancy sub-mode. isRedChanged makes the
				// redundancy block get attached after the loop.
				if (ks.getKeyServerPriority() != 0) {
					subCmd = generateKeyServerPriority(ks);// priority
					// <ks_pri>
					subCmd.setAction(1);
					subCfgRed.addCmdValues(subCmd);
					isRedChanged = true;
				}

				if (oldVal != null) {
					int oPri = oldVal.intValue();
					if (oPri != 0
							&& ks.getKeyServerPriority() == 0) {// 'no'
						subCmd = generateKeyServerPriority(ks);// priority
						// <ks_pri>
						subCmd
								.setAction(2);
						subCfgRed.addCmdValues(subCmd);
						isRedChanged = true;
					}
				}

			} else if (KeyServer.ATTRIBUTE.OTHERSERVERIPADDRESS
					.ordinal() == change.getAttrId()) {

				String oldVal[] = (String[]) change
						.getOldValue();

				String coopSvrs[] = ks.getOtherServerIPAddress();

				// Peers are replaced wholesale: every old peer is removed, then every current peer
				// is added. Example: old [A, B], new [B, C] emits no A, no B, then B, C.
				if (oldVal != null && oldVal.length > 0) {
					for (int i = 0; i < oldVal.length; i++) {
						String oldSvrIP = oldVal[i];
						subCmd = generateKeyServerCoop(oldSvrIP);// peer
						// address
						// <peer_address>
						subCmd.setAction(2);
						subCfgRed.addCmdValues(subCmd);
						isRedChanged = true;
						isLocalChanged = true;
					}
				}

				// Stays true only when the current peer list is null or empty, which turns the
				// whole redundancy block into a 'no' after the loop.
				isAllCoopSvrsRemoved = true;
				if (coopSvrs != null && coopSvrs.length > 0) {
					for (int i = 0; i < coopSvrs.length; i++) {
						String coopSvrIP = coopSvrs[i];
						subCmd = generateKeyServerCoop(coopSvrIP);// peer
						// address
						// <peer_address>
						subCmd.setAction(1);
						subCfgRed.addCmdValues(subCmd);
						isRedChanged = true;
						isLocalChanged = true;
					}
					isAllCoopSvrsRemoved = false;
				}
			}

		}
		// With no peers left, a fresh redundancy command with action 2 replaces the collected one.
		// Any priority lines gathered in subCfgRed are then not emitted.
		if (isAllCoopSvrsRemoved) {
			subCmdRed = generateRedundancy(ks);
			subCfgLocal.addCmdValues(subCmdRed);
			subCmdRed.setAction(2);
		} else if (isRedChanged) {
			subCmdRed.setModeCmdsValues(subCfgRed);
			subCfgLocal.addCmdValues(subCmdRed);
		}

		String[] commands = null;
		try {
			// Rendering failures from the CLI parser are rethrown as CommandGenerationException
			// with a localized message; the device is not touched in update.
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			errorMessage = ExceptionHandlerUtil
					.getLocalizedErrorMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfailed",
							new Object[] { "KeyServer",
									"creation" });
			throw new CommandGenerationException(
					errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Builds Create Keyserver DeviceConfiglet
	 * 
	 * @param ks
	 *                        KeyServer
	 * @param device
	 *                        device
	 * @return DeviceConfiglet Create DeviceConfiglet
	 * @throws CommandGenerationException
	 *                         CommandGenerationException
	 */
	private DeviceConfiglet create(KeyServer ks, CPNetworkEntity device) throws CommandGenerationException
	{
		// Create emits the full configuration. Each optional line is added only when its value is
		// present: non-null and non-empty strings, or non-zero numbers.
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = generateCrypto(ks);// crypto gdoi group <gn>
		cmd.setAction(1);
		configValues.addCmdValues(cmd);

		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		// An IPv4-looking ID gives the address form, any other non-empty ID the number form; see
		// generateIdentity(String).
		if (ks.getGroupID() != null && ks.getGroupID().length() > 0) {
			CmdValues subCmd = generateIdentity(ks);
			subCmd
					.setAction(1);
			subCfg.addCmdValues(subCmd);
		}

		CmdValues subCmdSvrLocal = generateServerLocal(ks);// server local
		subCmdSvrLocal
				.setAction(1);
		subCfg.addCmdValues(subCmdSvrLocal);

		ConfigValues subCfgLocal = new ConfigValues();
		subCmdSvrLocal.setModeCmdsValues(subCfgLocal);

		if (ks.getRekeyRSAKey() != null && ks.getRekeyRSAKey().length() > 0) {
			CmdValues subCmd = generateRekeyAuth(ks);
			subCmd
					.setAction(1);
			subCfgLocal.addCmdValues(subCmd);
		}

		// Only "unicast" produces a transport line; "multicast" or any other value adds nothing.
		if (ks.getRekeyTranType() != null
				&& ks.getRekeyTranType().equals("unicast")) {
			CmdValues subCmd = generateRekeyTran(ks);// rekey transport
			// unicast
			subCmd
					.setAction(1);
			subCfgLocal.addCmdValues(subCmd);
		}

		if (ks.getMulticastSrcAddr() != null
				&& ks.getMulticastSrcAddr().length() > 0) {
			CmdValues subCmd = generateRekeyAddr(ks);// rekey address ipv4
			// <mcast_acl_number>
			subCmd
					.setAction(1);
			subCfgLocal.addCmdValues(subCmd);
		}

		if (ks.getRekeyRetranInterval() != 0) {
			CmdValues subCmd = generateReTranInterval(ks);
			subCmd
					.setAction(1);
			subCfgLocal.addCmdValues(subCmd);
		}

		if (ks.getRekeyLifetime() != 0) {
			CmdValues subCmd = generateRekeyLifetime(ks);
			subCmd
					.setAction(1);
			subCfgLocal.addCmdValues(subCmd);
		}

		if (ks.getSourceAddress() != null && ks.getSourceAddress().length() > 0) {
			CmdValues subCmd = generateSrcAddr(ks);
			subCmd
					.setAction(1);
			subCfgLocal.addCmdValues(subCmd);
		}

		// sa ipsec is added after the rekey and address lines, so it renders after them inside
		// server local; redundancy, when present, follows it.
		CmdValues subCmdSA = generateIPSecSA(ks);
		subCmdSA.setAction(1);
		subCfgLocal.addCmdValues(subCmdSA);

		ConfigValues subCfgSA = new ConfigValues();
		subCmdSA.setModeCmdsValues(subCfgSA);

		// These null checks matter because generateProfile and generateInterestingTraffic
		// dereference these objects directly.
		if (ks.getKeyServerIPSecProfile() != null) {
			CmdValues subCmd = generateProfile(ks);// IPSec Profile
			subCmd
					.setAction(1);
			subCfgSA.addCmdValues(subCmd);
		}

		if (ks.getInterestingTraffic() != null) {
			CmdValues subCmd = generateInterestingTraffic(ks);// Interesting
			// Traffic
			subCmd
					.setAction(1);
			subCfgSA.addCmdValues(subCmd);
		}

		if (ks.getReplayWindowSize() != 0) {
			CmdValues subCmd = generateReplayWinSize(ks);
			subCmd
					.setAction(1);
			subCfgSA.addCmdValues(subCmd);
		}

		// The redundancy block is prepared unconditionally but attached only if it gets a priority
		// or at least one peer.
		CmdValues subCmdRed = generateRedundancy(ks);// Redundancy
		subCmdRed.setAction(1);
		ConfigValues subCfgRed = new ConfigValues();
		subCmdRed.setModeCmdsValues(subCfgRed);

		boolean isRedExists = false;
		// Create requires a strictly positive priority, while update reacts to any non-zero value.
		if (ks.getKeyServerPriority() > 0) {
			CmdValues subCmd = generateKeyServerPriority(ks);// priority
			// <ks_pri>
			subCmd
					.setAction(1);
			subCfgRed.addCmdValues(subCmd);
			isRedExists = true;
		}

		// The peer array is read without a null check, so getOtherServerIPAddress must return an
		// array, possibly empty, here.
		String coopSvrs[] = ks.getOtherServerIPAddress();
		if (coopSvrs.length > 0) {
			for (int i = 0; i < coopSvrs.length; i++) {
				String coopSvrIP = coopSvrs[i];
				CmdValues subCmd = generateKeyServerCoop(coopSvrIP);// peer
				// address
				// <peer_address>
				subCmd
						.setAction(1);
				subCfgRed.addCmdValues(subCmd);
			}
			isRedExists = true;
		}

		if (isRedExists) {
			subCfgLocal.addCmdValues(subCmdRed);
		}

		String[] commands = null;
		String[] newcommands = null;
		try {
			commands = buildCli(configValues);

			// Append the pass-through CLIs cached on the device
			String ptClis = "";
			// Pass-through CLI text cached on the device under "ks_pt" is split on newlines and
			// appended after the generated lines. Example: "a\nb" adds two lines.
			if (device.getTempCache("ks_pt") != null)
				ptClis = (String) device.getTempCache("ks_pt");
			String[] arrPtClis = ptClis.split("\n");
			Vector cmds = new Vector();
			for (int i = 0; i < commands.length; i++) {
				cmds.add(commands[i]);
			}
			// The length check stops an empty cache, which splits into one empty string, from
			// adding a blank command.
			if (ptClis != null && ptClis.length() > 0) {
				for (int i = 0; arrPtClis != null
						&& i < arrPtClis.length; i++) {
					cmds.add(arrPtClis[i]);
				}
			}

			// The Vector is copied out element by element to give the String[] the configlet
			// takes.
			newcommands = new String[cmds.size()];
			for (int i = 0; i < cmds.size(); i++) {
				newcommands[i] = (String) cmds.elementAt(i);
			}
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil
					.getLocalizedErrorMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfailed",
							new Object[] { "Keyserver", "creation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, newcommands);
	}

	/**
	 * Deletes the Key Server
	 * 
	 * @param ks
	 * @param device
	 * @return null
	 * @throws CommandGenerationException
	 * @throws CPTransportException 
	 */
	private DeviceConfiglet delete(KeyServer ks, CPNetworkEntity device) throws CommandGenerationException, CPTransportException
	{
		ConfigValues configValues = new ConfigValues();
		// Action 2 renders "no crypto gdoi group <name>"; commands[0] is that single line, used
		// below as the reply to the configuration prompt.
		CmdValues cmd = generateCrypto(ks);
		cmd.setAction(2);
		configValues.addCmdValues(cmd);
		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil
					.getLocalizedErrorMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfailed",
							new Object[] { "KeyServer", "creation" });
			throw new CommandGenerationException(errorMessage, ce);
		}

		final String CONF_PROMPT[] = { "(config)#" };
		final String DEL_PROMPT[] = { "Do you want to continue? [yes/no]:" };

		InteractiveCommandValues getvpnDelCommands = new InteractiveCommandValues();
		// The session sends "conf t", waits for the config-mode prompt, answers it with the 'no'
		// line, then answers the confirmation prompt with "yes".
		getvpnDelCommands.setCommand("conf t"); // add this to force to
		// take configure mode
		getvpnDelCommands.setMaxWaitingTime(1);
		getvpnDelCommands.setReplyPair(CONF_PROMPT, commands[0], 1);
		getvpnDelCommands.setReplyPair(DEL_PROMPT, "yes", 1);

		// matchStr stays null, so any non-null output for the command counts as success below.
		String matchStr = null;
		TransportResult[] result = null;
		InteractiveDeviceConfiglet intConfigLet = new InteractiveDeviceConfiglet(
				device);
		intConfigLet.setInteractiveCommand(getvpnDelCommands);

		boolean isSuccess = false;
		try {
			// The delete is pushed from here rather than returned as a configlet. A
			// CPTransportException from the push is only logged here; it, like any failed
			// outcome, ends in the CPTransportException thrown below.
			result = CPTransportUtil.pushConfigToDevice(device,
					new DeviceConfiglet[] { intConfigLet });
			if (result != null && result.length > 0) {
				TransportResult res = result[0];
				// Success needs a first transport result with code 0 and non-null output recorded
				// for the "conf t" command.
				if (res != null
						&& res.getResultCode() == 0) {
					String output = null;
					InteractiveCommandResults[] cmdResults = res
							.getInteractiveCommandResult();
					if (cmdResults.length > 0) {
						output = cmdResults[0]
								.getCommandOutput(getvpnDelCommands
										.getCommand());
						if (output != null && (matchStr == null || output.contains(matchStr))) {
							isSuccess = true;
						} else {
							_cpLogger.error("Output not proper");
						}
					}
				}
			}
		} catch (CPTransportException e) {
			_cpLogger
					.error("Error occurred while pushing KeyServer Delete Commands "
							+ e);
		}
		// Every failure path, whether a transport error, a non-zero code, no results or null
		// output, ends in this exception.
		if (!isSuccess) {
			_cpLogger.error("Error in deleting KeyServer");
			throw new CPTransportException("Error in deleting KeyServer");
		}

		// Returning null leaves the caller's configlet slot empty; the removal was already pushed
		// above, so there is nothing further to send.
		return null;
	}

	/**
	 * Used to generate crypto gdoi group
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateCrypto(KeyServer ks)
	{
		// Renders as "crypto gdoi group <group name>"; each other generator's output is nested
		// under this line in its mode tree.
		CmdValues cmd = new CmdValues("crypto");
		cmd.addValue("gdoi", "gdoi");
		cmd.addValue("group", "group");
		cmd.addValue("group_name", ks.getGroupName());
		return cmd;
	}

	/**
	 * Used to generate local Identity
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateIdentity(KeyServer ks)
	{
		// Delegates so update can build the same command from an old ID taken from the changeset.
		return generateIdentity(ks.getGroupID());
	}

	private CmdValues generateIdentity(String groupID)
	{
		CmdValues cmd = new CmdValues("identity");
		if (groupID != null && groupID.length() > 0) {
			if (groupID.indexOf('.') != -1) {
				cmd.addValue("address", "address");
				cmd.addValue("ipv4", "ipv4");
				cmd.addValue("id_addr", groupID);
			} else {
				cmd.addValue("number", "number");
				cmd.addValue("id_number", groupID);
			}
		} else {
			return null;
		}
		return cmd;
	}

	/**
	 * Used to generate Server Local
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateServerLocal(KeyServer ks)
	{
		// The parameter is not read; the command is the fixed "server local" mode entry that holds
		// the rekey, sa ipsec and redundancy children.
		CmdValues cmd = new CmdValues("server");
		cmd.addValue("local", "local");
		return cmd;
	}

	/**
	 * Used to generate Authentication Key
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateRekeyAuth(KeyServer ks)
	{
		CmdValues cmd = new CmdValues("rekey");
		cmd.addValue("authentication", "authentication");
		cmd.addValue("mypubkey", "mypubkey");
		cmd.addValue("rsa", "rsa");
		// A null RSA key name is passed through as is; create checks for it first, but update does
		// not.
		cmd.addValue("rsakeyName", ks.getRekeyRSAKey());
		return cmd;
	}

	/**
	 * Used to generate ReKey Transport type
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateRekeyTran(KeyServer ks)
	{
		// ks is not read: the result is always "rekey transport unicast". Callers turn it into a
		// removal by setting action 2.
		CmdValues cmd = new CmdValues("rekey");
		cmd.addValue("transport", "transport");
		cmd.addValue("unicast", "unicast");
		return cmd;
	}

	/**
	 * Used to generate ReKey Interval and ReKey Retry Count
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateReTranInterval(KeyServer ks)
	{
		CmdValues cmd = new CmdValues("rekey");
		cmd.addValue("retransmit", "retransmit");
		// Interval and retry count are emitted together in one line, so both values come from ks
		// whenever either is written.
		cmd.addValue("rekeyRetranInterval", String.valueOf(ks
				.getRekeyRetranInterval()));
		cmd.addValue("number", "number");
		cmd.addValue("retransmitCount", String.valueOf(ks
				.getRekeyRetranCount()));
		return cmd;
	}

	/**
	 * Used to generate ReKey Life Time
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateRekeyLifetime(KeyServer ks)
	{
		CmdValues cmd = new CmdValues("rekey");
		cmd.addValue("lifetime", "lifetime");
		cmd.addValue("seconds", "seconds");
		// The int is converted to text for the parser; zero is rendered as "0" if a caller passes
		// it.
		cmd.addValue("rekeyLifetime", String.valueOf(ks.getRekeyLifetime()));
		return cmd;
	}

	/**
	 * Used to generate ReKey Address
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateRekeyAddr(KeyServer ks)
	{
		CmdValues cmd = new CmdValues("rekey");
		cmd.addValue("address", "address");
		cmd.addValue("ipv4", "ipv4");
		// The multicast value is emitted under the multicastAclNumber key, so the string is placed
		// into the rekey address line as is.
		cmd.addValue("multicastAclNumber", ks.getMulticastSrcAddr());
		return cmd;
	}

	/**
	 * Used to generate IP SecSA
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateIPSecSA(KeyServer ks)
	{
		CmdValues cmd = new CmdValues("sa");
		cmd.addValue("ipsec", "ipsec");
		// The IPsec SA priority is fixed at "1"; no KeyServer value feeds it.
		cmd.addValue("ipsec_priority", "1");
		return cmd;
	}

	/**
	 * Used to generate IP Sec Profile
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateProfile(KeyServer ks)
	{
		CmdValues cmd = new CmdValues("profile");
		// Throws a NullPointerException if the profile is null, which is why create checks it
		// first.
		cmd.addValue("profileName", ks.getKeyServerIPSecProfile().getName());
		return cmd;
	}

	/**
	 * Used to generate Interesting Traffic
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateInterestingTraffic(KeyServer ks)
	{
		CmdValues cmd = new CmdValues("match");
		cmd.addValue("address", "address");
		cmd.addValue("ipv4", "ipv4");
		cmd
				.addValue("interestingTraffic", ks.getInterestingTraffic()
						.getStrNameOrNumber());
		return cmd;
	}

	/**
	 * Used to generate Replay Window Size
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateReplayWinSize(KeyServer ks)
	{
		CmdValues cmd = new CmdValues("replay");
		cmd.addValue("time", "time");
		cmd.addValue("window-size", "window-size");
		// The window size is rendered in the "replay time window-size" form with the current
		// value.
		cmd.addValue("replayWindowSize", String.valueOf(ks
				.getReplayWindowSize()));
		return cmd;
	}

	/**
	 * Used to generate Source Address
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateSrcAddr(KeyServer ks)
	{
		CmdValues cmd = new CmdValues("address");
		cmd.addValue("ipv4", "ipv4");
		// A null or empty source address is passed straight to the builder; update relies on this
		// when it emits the 'no' form.
		cmd.addValue("sourceAddress", ks.getSourceAddress());
		return cmd;
	}

	/**
	 * Used to generate Redundancy
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateRedundancy(KeyServer ks)
	{
		// Carries no values itself; priority and peer lines become its children through
		// setModeCmdsValues.
		CmdValues cmd = new CmdValues("redundancy");
		return cmd;
	}

	/**
	 * Used to generate Key Server Priority
	 * 
	 * @param ks
	 * @return
	 */
	private CmdValues generateKeyServerPriority(KeyServer ks)
	{
		// Rendered under the redundancy mode as "local priority <value>", using the current
		// priority even in the 'no' case.
		CmdValues cmd = new CmdValues("local");
		cmd.addValue("priority", "priority");
		cmd.addValue("KeyServerPriority", String.valueOf(ks
				.getKeyServerPriority()));
		return cmd;
	}

	/**
	 * Used to generate Key Server Coop IP Address
	 * 
	 * @param ip
	 * @return
	 */
	private CmdValues generateKeyServerCoop(String ip)
	{
		// Takes the address string directly, so update can build removal lines from old changeset
		// values that are no longer on ks.
		CmdValues cmd = new CmdValues("peer");
		cmd.addValue("address", "address");
		cmd.addValue("ipv4", "ipv4");
		cmd.addValue("peerAddresses", ip);
		return cmd;
	}

	/**
	 * Used to build CLI based on the CMDValues using CliBuilder
	 * 
	 * @param configValues
	 * @return
	 * @throws CliGPBException
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException
	{
		// The builder walks the nested ConfigValues and returns the lines in tree order; parser
		// failures surface as CliGPBException for the callers to wrap.
		Vector clis = _cliBuilder.getClis(configValues);
		String[] commands = (String[]) clis.toArray(new String[0]);
		return commands;
	}

	public static void main(String[] args)
	{
		// Only prints a message; it does not touch the writer.
		System.out.println("Inside Main");
	}

}
