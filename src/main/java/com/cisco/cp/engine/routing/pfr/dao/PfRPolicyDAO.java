/*
 * Turns a PfR master-controller policy into device CLI text for create, update and delete
 * commands. generateConfiguration picks the CLI builder for the command's device and then calls
 * create, update or delete. Those methods fill ConfigValues trees of oer-map commands and pass
 * them to that builder. addPolicyCmd supplies the oer-map entry whose mode commands come from the
 * populate helpers, each reading one part of the policy: match, priority, set values and probes.
 * Most helpers return a "set" command with action 1 when a value is configured and action 2 when
 * it is zero or empty, so both states yield a command.
 */
package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicy;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyMatch;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyPriority;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyProbe;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicySet;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class PfRPolicyDAO implements DeviceWriter {

	private static final int DELETE_DELAY = 550;

	private static final String DEF_VOIP_MODE_SELECT_EXIT = "best";

	/**
	 * Builder for the current device. It is replaced on every generateConfiguration call and read
	 * by create, update and delete, so those methods only work after generateConfiguration has set
	 * it.
	 */
	private CliBuilder _cliBuilder = null;

	/*
	 * Method to generate the CLI for the Policy
	 * 
	 * 
	 * @see
	 * com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp
	 * .frwk.common.salcmd.Command)
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(final Command command)
			throws DataAccessException {
		final CPNetworkEntity device = command.getManagedResource().getDevice();
		// Must be set before dispatching, because the private builders below call getClis on this
		// field rather than receiving the builder as a parameter.
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// The result always has exactly one slot; an operation type other than CREATE, DELETE or
		// UPDATE leaves that slot null.
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		switch (command.getOperationType()) {
		case CREATE:
			// Create Policy for a device
			config[0] = create((PfRMcPolicy) command.getManagedResource(),
					device);
			break;

		case DELETE:
			// Delete Policy of a device.
			config[0] = delete((PfRMcPolicy) command.getManagedResource(),
					device);
			break;

		case UPDATE:
			// Update Policy of a device.
			config[0] = update((PfRMcPolicy) command.getManagedResource(),
					device);
			break;
		default:
			break;
		}
		return config;
	}

	/*
	 * Method to generate the CLI for create operation CLI for this operation
	 * would be policy creation
	 */
	private DeviceConfiglet create(final PfRMcPolicy policy,
			final CPNetworkEntity device) throws DataAccessException {
		final ConfigValues configValues = new ConfigValues();
		addPolicyCmd(policy, configValues, device);
		Vector clis = null;
		try {
			// A CliGPBException is rethrown as a CommandGenerationException with the localized
			// "clicomgenfailed" message naming the policy and the operation, keeping the original
			// exception as the cause.
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage("DataAccess_ErrorMessages",
							"clicomgenfailed", new Object[] {
									"Policy", "creation" });
			throw new CommandGenerationException(
					errorMessage, e);
		}

		// Copies the raw Vector of CLI lines into a String array, in the order the builder
		// returned them.
		final String[] commands = (String[]) clis
				.toArray(new String[0]);
		return new CLIDeviceConfiglet(device, commands);
	}

	/*
	 * Method to generate the CLI for update operation CLI for this operation
	 * would be policy updation
	 */
	private DeviceConfiglet update(final PfRMcPolicy policy,
			final CPNetworkEntity device) throws DataAccessException {
		// Builds two separate trees. delConfigValues holds a bare oer-map entry with action 1.
		// configValues holds an oer-map entry with action 2, followed by the full policy entry
		// from addPolicyCmd. Both trees key on the same map name and sequence.
		final ConfigValues configValues = new ConfigValues();
		final ConfigValues delConfigValues = new ConfigValues();
		CmdValues cmd = new CmdValues("oer-map");
		cmd.addValue("PfRMapName", policy.getPolName());
		cmd.addValue("PfRMapSeq", String.valueOf(policy.getSeq()));
		cmd.setAction(1);
		delConfigValues.addCmdValues(cmd);

		cmd = new CmdValues("oer-map");
		cmd.addValue("PfRMapName", policy.getPolName());
		cmd.addValue("PfRMapSeq", String.valueOf(policy.getSeq()));
		cmd.setAction(2);
		configValues.addCmdValues(cmd);
		// For name "P" and sequence 10, configValues now holds oer-map P 10 with action 2, then
		// oer-map P 10 with action 1 carrying every mode command.
		addPolicyCmd(policy, configValues, device);
		Vector clis = null;
		try {
			// The lines from delConfigValues come first and the lines from configValues are
			// appended. The output order is therefore the bare action-1 entry, then the action-2
			// entry, then the rebuilt policy.
			clis = _cliBuilder.getClis(delConfigValues);
			clis.addAll(_cliBuilder.getClis(configValues));
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage("DataAccess_ErrorMessages",
							"clicomgenfailed", new Object[] {
									"Policy", "Updation" });
			throw new CommandGenerationException(
					errorMessage, e);
		}
		final String[] commands = (String[]) clis
				.toArray(new String[0]);
		return new CLIDeviceConfiglet(device, commands);
	}

	/*
	 * Method to generate the CLI for delete operation
	 */
	private DeviceConfiglet delete(final PfRMcPolicy policy,
			final CPNetworkEntity device) throws DataAccessException {
		// Builds the same two bare entries as update, but without calling addPolicyCmd, so only
		// oer-map lines for this name and sequence are produced.
		final ConfigValues configValues = new ConfigValues();
		final ConfigValues delConfigValues = new ConfigValues();
		CmdValues cmd = new CmdValues("oer-map");
		cmd.addValue("PfRMapName", policy.getPolName());
		cmd.addValue("PfRMapSeq", String.valueOf(policy.getSeq()));
		cmd.setAction(1);
		delConfigValues.addCmdValues(cmd);

		cmd = new CmdValues("oer-map");
		cmd.addValue("PfRMapName", policy.getPolName());
		cmd.addValue("PfRMapSeq", String.valueOf(policy.getSeq()));
		cmd.setAction(2);
		configValues.addCmdValues(cmd);
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(delConfigValues);
			clis.addAll(_cliBuilder.getClis(configValues));
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage("DataAccess_ErrorMessages",
							"clicomgenfailed", new Object[] {
									"Policy", "deletion" });
			throw new CommandGenerationException(
					errorMessage, e);
		}
		final String[] commands = (String[]) clis
				.toArray(new String[0]);
		return new CLIDeviceConfiglet(device, commands);
	}

	/*
	 * Method to generate the CLI for policy creation
	 */
	private void addPolicyCmd(final PfRMcPolicy policy,
			final ConfigValues configValues, final CPNetworkEntity device)
			throws DataAccessException {

		CmdValues cmd = new CmdValues("oer-map");
		cmd.addValue("PfRMapName", policy.getPolName());
		cmd.addValue("PfRMapSeq", String.valueOf(policy.getSeq()));
		// The top-level entry always uses action 1; each subcommand below carries its own action.
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		// Populating ModeCmds
		final ConfigValues subCfg = new ConfigValues();
		// subCfg is attached before it is filled, so every subcommand added below ends up under
		// this oer-map entry. The order of the adds sets the order of the mode commands.
		cmd.setModeCmdsValues(subCfg);
		final PfRPolicyUtil polUtil = new PfRPolicyUtil(device);
		CmdValues subCmd = null;
		// Populating the match commands.
		final PfRMcPolicyMatch polMatch = policy.getPolMatch();
		// Only the match and delay-priority helpers can return null, and a null result is skipped.
		// The other populate helpers always return a command.
		subCmd = populateMatchCmd(polMatch, polUtil);
		if (subCmd != null) {
			subCfg.addCmdValues(subCmd);
		}
		// Populating the Prioritization commands.
		final PfRMcPolicyPriority polPri = policy.getPolPri();
		subCmd = populateDelPriCmd(polPri, polUtil);
		if (subCmd != null) {
			subCfg.addCmdValues(subCmd);
		}
		subCmd = populateMosPriCmd(polPri, polUtil);
		if (subCmd != null) {
			subCfg.addCmdValues(subCmd);
		}
		subCmd = populateRangePriCmd(polPri, polUtil);
		if (subCmd != null) {
			subCfg.addCmdValues(subCmd);
		}
		// Populating set commands
		final PfRMcPolicySet polSet = policy.getPolSet();
		// mos
		subCmd = populateMosCmd(polSet);
		if (subCmd != null) {
			subCfg.addCmdValues(subCmd);
		}
		// delay
		subCmd = populateDelayCmd(polSet, polUtil);
		if (subCmd != null) {
			subCfg.addCmdValues(subCmd);
		}
		// unreach
		subCmd = populateUnreachCmd(polSet, polUtil);
		if (subCmd != null) {
			subCfg.addCmdValues(subCmd);
		}
		// mode monitor
		subCmd = populateModMonCmd(polSet, polUtil);
		if (subCmd != null) {
			subCfg.addCmdValues(subCmd);
		}
		// mode route
		subCmd = populateModRouteCmd(polSet, polUtil);
		if (subCmd != null) {
			subCfg.addCmdValues(subCmd);
		}
		// The select-exit command is emitted only for sequence 100, always with the fixed value
		// "best". Other sequences get no select-exit command.
		if (policy.getSeq() == 100) {
			// mode select-exit
			subCmd = populateModSelectExitCmd(polSet, polUtil);
			if (subCmd != null) {
				subCfg.addCmdValues(subCmd);
			}
		}
		// probe frequency
		subCmd = populateProbeFreqCmd(polSet, polUtil);
		if (subCmd != null) {
			subCfg.addCmdValues(subCmd);
		}
		// Populating the Probe commands
		final Set prbSet = policy.getPolPrb();
		final int prbLen = prbSet.size();
		int i = 0;
		PfRMcPolicyProbe prb = null;
		String tgtIp = null;
		long tgtPort = 0;
		String codecStr = null;

		// Adds one "set active-probe jitter" command per probe, in the set's iteration order, each
		// carrying the responder IP and target port. An empty set adds none.
		for (final Iterator iter = prbSet.iterator(); iter.hasNext();) {
			prb = (PfRMcPolicyProbe) iter.next();
			subCmd = new CmdValues("set");
			tgtIp = prb.getResponderIP();
			tgtPort = prb.getTgtPort();
			codecStr = prb.getCodec();
			subCmd.addValue("active-probe", "active-probe");
			subCmd.addValue("jitter", "jitter");
			subCmd.addValue("PfRMapProbeTgtIpaddr", tgtIp);
			subCmd.addValue("target-port", "target-port");
			subCmd.addValue("PfRMapProbeTgtPort", String.valueOf(tgtPort));
			// The codec keyword and its value are added together, and only when the probe has a
			// codec.
			if (codecStr != null) {
				subCmd.addValue("codec", "codec");
				subCmd.addValue("PfRMapProbeCodec", codecStr);
			}
			subCfg.addCmdValues(subCmd);
		}
	}

	/*
	 * Method to populate the match commands.
	 */
	private CmdValues populateMatchCmd(final PfRMcPolicyMatch polMatch,
			final PfRPolicyUtil polUtil) {
		CmdValues subCmd = null;
		// Returns null when the match type is not configured. A configured type that is neither
		// throughput nor list still yields "match oer learn" with no further keyword.
		if (polUtil.isMatchTypeCfgd(polMatch.getMatchType())) {
			subCmd = new CmdValues("match");
			subCmd.addValue("oer", "oer");
			subCmd.addValue("learn", "learn");
			if (polUtil.isMatchTypeTT(polMatch.getMatchType())) {
				subCmd.addValue("throughput", "throughput");
			} else if (polUtil.isMatchTypeLL(polMatch.getMatchType())) {
				subCmd.addValue("list", "list");
				// The list form always names the learn list "VoIP", whatever the policy holds.
				subCmd.addValue("PfRMapLrnListName", "VoIP");
			}
		}
		return subCmd;
	}

	/*
	 * Method to populate the delay commands.
	 */
	private CmdValues populateDelayCmd(final PfRMcPolicySet polSet,
			final PfRPolicyUtil polUtil) {
		CmdValues subCmd = null;
		final long delVal = polSet.getDelayThresholdValue();
		final long delType = polSet.getDelayThresholdType();
		subCmd = new CmdValues("set");
		subCmd.addValue("delay", "delay");
		// A zero value yields only the "delay" keyword with action 2. For value 50 with the
		// absolute type, the values are delay, threshold, "50" with action 1. A non-zero value
		// whose type is neither absolute nor relative gets action 1 with only the keyword.
		if (delVal != 0L) {
			if (polUtil.isDelayTypeABS(delType)) {
				subCmd.addValue("threshold", "threshold");
				subCmd.addValue("PfRMapDelayAbs", String.valueOf(delVal));
			} else if (polUtil.isDelayTypeREL(delType)) {
				subCmd.addValue("relative", "relative");
				subCmd.addValue("PfRMapDelayRel", String.valueOf(delVal));
			}
			subCmd.setAction(1);
		} else {
			subCmd.setAction(2);
		}
		return subCmd;
	}

	/*
	 * Method to populate the unreach commands.
	 */
	private CmdValues populateUnreachCmd(final PfRMcPolicySet polSet,
			final PfRPolicyUtil polUtil) {
		// Unreach
		CmdValues subCmd = null;
		final long unreachVal = polSet.getUnreachThresholdValue();
		final long unreachType = polSet.getUnreachThresholdType();
		subCmd = new CmdValues("set");
		subCmd.addValue("unreachable", "unreachable");
		if (unreachVal != 0L) {
			// Compares the type with the enum ordinals directly rather than through polUtil. A
			// non-zero value whose type matches neither ordinal keeps only the "unreachable"
			// keyword, with action 1.
			if (PfRPolicyUtil.pfrDelTypes.PFR_DEL_ABS.ordinal() == unreachType) {
				subCmd.addValue("threshold", "threshold");
				subCmd.addValue("unreach_abs", String.valueOf(unreachVal));
			} else if (PfRPolicyUtil.pfrDelTypes.PFR_DEL_REL.ordinal() == unreachType) {
				subCmd.addValue("relative", "relative");
				subCmd.addValue("unreach_rel", String.valueOf(unreachVal));
			}
			subCmd.setAction(1);
		} else {
			subCmd.setAction(2);
		}
		return subCmd;
	}

	/*
	 * Method to populate the MOS commands.
	 */
	private CmdValues populateMosCmd(final PfRMcPolicySet polSet) {
		// MOS
		CmdValues subCmd = null;
		final String mosThr = polSet.getMosThreshold();
		final int mosPct = polSet.getMosPercentage();
		subCmd = new CmdValues("set");
		subCmd.addValue("mos", "mos");
		// Both a non-empty threshold and a non-zero percent are needed for action 1. For example,
		// threshold T with percent 30 gives mos threshold T percent 30. Missing either one gives
		// action 2.
		if ((mosThr == null) || (mosThr.length() == 0) || (mosPct == 0)) {
			subCmd.setAction(2);
		} else {
			subCmd.addValue("threshold", "threshold");
			subCmd.addValue("PfRMapMosThr", mosThr);
			subCmd.addValue("percent", "percent");
			subCmd.addValue("PfRMapMosPercent", String.valueOf(mosPct));
			subCmd.setAction(1);
		}
		return subCmd;
	}

	/*
	 * Method to populate the mode monitor commands.
	 */
	private CmdValues populateModMonCmd(final PfRMcPolicySet polSet,
			final PfRPolicyUtil polUtil) {
		CmdValues subCmd = null;
		subCmd = new CmdValues("set");
		subCmd.addValue("mode", "mode");
		subCmd.addValue("monitor", "monitor");
		final int modMon = polSet.getModeMonitor();
		// Any mode other than the NONE ordinal gets action 1. Fast and both add a value; any other
		// mode keeps just "mode monitor".
		if (modMon != PfRPolicyUtil.pfrModMonTypes.PFR_MON_MOD_NONE.ordinal()) {
			if (polUtil.isModMonTypeFast(modMon)) {
				subCmd.addValue("modMonValue", "fast");
			} else if (polUtil.isModMonTypeBoth(modMon)) {
				subCmd.addValue("modMonValue", "both");
			}
			subCmd.setAction(1);
		} else {
			subCmd.setAction(2);
		}
		return subCmd;
	}

	/*
	 * Method to populate the mode route commands.
	 */
	private CmdValues populateModRouteCmd(final PfRMcPolicySet polSet,
			final PfRPolicyUtil polUtil) {
		// mode route
		CmdValues subCmd = null;
		subCmd = new CmdValues("set");
		subCmd.addValue("mode", "mode");
		subCmd.addValue("route", "route");
		final int modRt = polSet.getModeRoute();
		// The route value is tested with isModMonTypeCfgd. When it passes, control or observe adds
		// the value, and any other passing value gets action 1 with no value.
		if (polUtil.isModMonTypeCfgd(modRt)) {
			if (modRt == PfRPolicyUtil.pfrModRouteTypes.PFR_MOD_RT_CTRL.ordinal()) {
				subCmd.addValue("PfRMapModRoute", "control");
			} else if (modRt == PfRPolicyUtil.pfrModRouteTypes.PFR_MOD_RT_OBSERVE.ordinal()) {
				subCmd.addValue("PfRMapModRoute", "observe");
			}
			subCmd.setAction(1);
		} else {
			subCmd.setAction(2);
		}
		return subCmd;
	}

	/*
	 * Method to populate the mode select exit commands.
	 */
	private CmdValues populateModSelectExitCmd(final PfRMcPolicySet polSet,
			final PfRPolicyUtil polUtil) {
		CmdValues subCmd = null;
		subCmd = new CmdValues("set");
		subCmd.addValue("mode", "mode");
		subCmd.addValue("select-exit", "select-exit");
		subCmd.addValue("PfRMapModSelectExit", DEF_VOIP_MODE_SELECT_EXIT);
		// Always uses action 1; neither polSet nor polUtil is read.
		subCmd.setAction(1);
		return subCmd;
	}

	/*
	 * Method to populate the probe frequency commands.
	 */
	private CmdValues populateProbeFreqCmd(final PfRMcPolicySet polSet,
			final PfRPolicyUtil polUtil) {
		// probe frequency
		CmdValues subCmd = null;
		final long prbFreq = polSet.getProbeFreq();
		subCmd = new CmdValues("set");
		subCmd.addValue("probe", "probe");
		subCmd.addValue("frequency", "frequency");
		// A zero frequency gives action 2 with only "probe frequency". A frequency of 30 adds "30"
		// with action 1.
		if (prbFreq != 0L) {
			subCmd.addValue("PfRMapProbeFreq", String.valueOf(prbFreq));
			subCmd.setAction(1);
		} else {
			subCmd.setAction(2);
		}
		return subCmd;
	}

	/*
	 * Method to populate the Delay priority commands.
	 */
	private CmdValues populateDelPriCmd(final PfRMcPolicyPriority polPri,
			final PfRPolicyUtil polUtil) {
		CmdValues subCmd = null;
		// Unlike the MOS and range priorities, a zero delay priority returns null, so no delay
		// resolve command is emitted at all.
		if (polPri.getDelPri() != 0) {
			subCmd = new CmdValues("set");
			subCmd.addValue("resolve", "resolve");
			subCmd.addValue("PfRMapPriName", "delay");
			subCmd.addValue("priority", "priority");
			subCmd.addValue("PfRMapPriVal", String.valueOf(polPri.getDelPri()));
			subCmd.addValue("variance", "variance");
			subCmd.addValue("PfRMapPriVar", String.valueOf(polPri.getDelVar()));
			subCmd.setAction(1);
		}
		return subCmd;
	}

	/*
	 * Method to populate the MOS priority commands.
	 */
	private CmdValues populateMosPriCmd(final PfRMcPolicyPriority polPri,
			final PfRPolicyUtil polUtil) {
		// MOS Priority
		CmdValues subCmd = null;
		subCmd = new CmdValues("set");
		subCmd.addValue("resolve", "resolve");
		subCmd.addValue("PfRMapPriName", "mos");
		// A non-zero priority adds the priority and variance values with action 1. A zero priority
		// keeps only "resolve mos", with action 2.
		if (polPri.getMosPri() != 0) {
			subCmd.addValue("priority", "priority");
			subCmd.addValue("PfRMapPriVal", String.valueOf(polPri.getMosPri()));
			subCmd.addValue("variance", "variance");
			subCmd.addValue("PfRMapPriVar", String.valueOf(polPri.getMosVar()));
			subCmd.setAction(1);
		} else {
			subCmd.setAction(2);
		}
		return subCmd;
	}

	/*
	 * Method to populate the range priority commands.
	 */
	private CmdValues populateRangePriCmd(final PfRMcPolicyPriority polPri,
			final PfRPolicyUtil polUtil) {
		// range Priority
		CmdValues subCmd = null;
		subCmd = new CmdValues("set");
		subCmd.addValue("resolve", "resolve");
		subCmd.addValue("PfRMapPriName", "range");
		// The range priority carries no variance value; a zero priority gives action 2.
		if (polPri.getRangePri() != 0) {
			subCmd.addValue("priority", "priority");
			subCmd.addValue("PfRMapPriVal",
					String.valueOf(polPri.getRangePri()));
			subCmd.setAction(1);
		} else {
			subCmd.setAction(2);
		}
		return subCmd;
	}
}
