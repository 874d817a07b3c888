/*
 * Turns a cellular interface model into device CLI lines for create, delete and update commands.
 * generateConfiguration picks a CLI builder for the target device, stores it in a field, and
 * dispatches on the operation type. Each path gathers CmdValues under one interface-mode command
 * and hands them to buildCli, which reads that stored builder. Creation emits a command for every
 * set attribute, and deletion emits only a shutdown. Update walks the interface's changesets and
 * then the dialer's own changesets, so it emits commands only for what changed; builder and
 * changeset failures are rethrown as CommandGenerationException with a localized message.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerPoolMember;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerStringConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This class implements the DeviceWriter interface used to generate commands
 * specific to Cellular Interface
 */
public class CellularInterfaceWriter implements DeviceWriter {

	/**
	 * Builder for the current device. It is reassigned at the start of every generateConfiguration
	 * call and read by buildCli, so the private create, delete and update paths work only after
	 * that assignment.
	 */
	private CliBuilder _cliBuilder;

	/**
	 * Generates command(s) required to create, delete or update a Cellular
	 * Interface on the device, depending on the operation type of the command.
	 * 
	 * @param command
	 *            Generic Command Object
	 * @return DeviceConfiglet objects containing the CLI series
	 * @throws DataAccessException
	 *             Any error in command generation
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		// The managed resource is cast without a check, so any command routed to this writer must
		// carry a CellularInterface.
		CellularInterface intf = (CellularInterface) command
				.getManagedResource();
		CPNetworkEntity device = intf.getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// One configlet per command; the array only keeps the DeviceWriter return shape.
		DeviceConfiglet[] config = new DeviceConfiglet[1];

		switch (command.getOperationType()) {
		case CREATE:
			config[0] = create(intf, device);
			break;
		case DELETE:
			config[0] = delete(intf, device);
			break;
		case UPDATE:
			config[0] = update(intf, device);
			break;
		// Operation types other than create, delete and update are rejected with a localized
		// message instead of yielding an empty configlet.
		default:
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"unhandleddaooperation", null);
			throw new DataAccessException(errorMessage);
		}

		// The flag is raised only when at least one CLI line was produced. A create or update with
		// nothing to send, or a delete of an interface already shut down, leaves it as it was.
		if (config[0] != null && config[0].getCommands() != null
				&& config[0].getCommands().length > 0) {
			CPEngineUtil.setConfigForSDMExists(true);
		}

		return config;
	}

	/**
	 * Generates command to create a cellular interface on device
	 * 
	 * @param intf
	 *            CellularInterface
	 * @param device
	 *            Intended device
	 * @return DeviceConfiglet
	 * @throws DataAccessException
	 */
	private DeviceConfiglet create(CellularInterface intf,
			CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		// The interface-mode command is the parent, and every attribute command below goes into
		// its sub-configuration rather than the top level.
		CmdValues cmd = InterfaceWriterUtil.generateInterfaceCmd(intf.getIfID());
		cmd.setAction(1);

		ConfigValues subCfg = new ConfigValues();
		// subCfg is attached before it is filled, so the commands added to it afterwards still end
		// up under the interface command.
		cmd.setModeCmdsValues(subCfg);

		CmdValues subCmd = null;
		// Each optional attribute contributes a command only when it is set, so an interface with
		// no attributes yields no sub-commands here.
		if (null != intf.getEncapsulationType()) {
			subCmd = populateEncapsulationCmd(intf);
			subCfg.addCmdValues(subCmd);
		}

		if (null != intf.getIpcpDnsOption()) {
			subCmd = populateIpcpDnsCmd(intf, 1);
			subCfg.addCmdValues(subCmd);
		}

		if (null != intf.getPppChapHostname()) {
			subCmd = populateChapHostnameCmd(intf);
			subCfg.addCmdValues(subCmd);
		}

		if (null != intf.getPppChapPassword()) {
			subCmd = populateChapPwdCmd(intf);
			subCfg.addCmdValues(subCmd);
		}

		if (null != intf.getPapUserName()) {
			subCmd = populatePppPapCmd(intf);
			subCfg.addCmdValues(subCmd);
		}

		if (null != intf.getAsyncMode()) {
			subCmd = populateAsyncModeCmd(intf);
			subCfg.addCmdValues(subCmd);
		}

		// A NAT value of 0 adds nothing; populateIpNatCmd maps 1 to inside and 2 to outside.
		int natDir = intf.getNat();
		if (0 != natDir) {
			subCmd = populateIpNatCmd(natDir, 1);
			subCfg.addCmdValues(subCmd);
		}

		IfIPAddress ipAddress = intf.getIpAddress();
		if (ipAddress != null) {
			// The helper can return several commands, and each is appended in the order returned;
			// a null or empty vector adds nothing.
			Vector addrCmds = IfIPAddressUtil.generateIPAddress(intf
					.getIpAddress(), 1);
			if (null != addrCmds && addrCmds.size() > 0) {
				for (int i = 0; i < addrCmds.size(); i++) {
					subCfg.addCmdValues((CmdValues) addrCmds.elementAt(i));
				}
			}
		}

		CellularDialerConfig dialer = intf.getDialerConfig();
		// Dialer commands come last, and populateDialerCommands returns at once when the dialer
		// config is null.
		populateDialerCommands(dialer, subCfg);

		// add into higher level
		if (!subCfg.isEmpty()) {
			// The interface command joins the top level only if it has sub-commands, so an
			// interface without attributes produces no interface line at all.
			configValues.addCmdValues(cmd);
		}

		String[] commands = null;
		// Builder failures are wrapped so callers see a CommandGenerationException that names the
		// configuration step.
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfailed",
							new Object[] { "Cellular interface", "configuration" });
			throw new CommandGenerationException(errorMessage, ce);
		}

		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Appends a full set of dialer commands; used on create and when an update adds a dialer.
	 * In-band and idle-timeout are always written. Pool members take precedence: when at least one
	 * pool member exists, dialer strings and dialer-group are not written at all. Otherwise each
	 * dialer string is added and, if set, the dialer group.
	 */
	private void populateDialerCommands(CellularDialerConfig dialer,
			ConfigValues subCfg) {
		if (dialer == null) {
			return;
		}
		CmdValues subCmd = null;

		subCmd = populateDialerInBandCmd(dialer, 3);
		subCfg.addCmdValues(subCmd);

		subCmd = populateDialerIdleTimeOutCmd(dialer);
		subCfg.addCmdValues(subCmd);

		Set poolMemberSet = dialer.getPoolMemberConfig();
		if (poolMemberSet != null && poolMemberSet.size() > 0) {
			Iterator it = poolMemberSet.iterator();
			while (it.hasNext()) {
				DialerPoolMember poolMember = (DialerPoolMember) it.next();
				subCmd = populateDialerPoolMemberCmd(poolMember, 3);
				subCfg.addCmdValues(subCmd);
			}
		} else {
			Set dialerStrSet = dialer.getDialerStrConfig();
			if (dialerStrSet != null && dialerStrSet.size() > 0) {
				Iterator it = dialerStrSet.iterator();
				while (it.hasNext()) {
					DialerStringConfig dialerStrCfg = (DialerStringConfig) it
							.next();
					subCmd = populateDialerStringCmd(dialerStrCfg, 3);
					subCfg.addCmdValues(subCmd);
				}
			}

			if (dialer.getDialerGroup() != null) {
				subCmd = populateDialerGroupCmd(dialer);
				subCfg.addCmdValues(subCmd);
			}
		}
	}

	/**
	 * Generates command to shut down a cellular interface on deletion
	 * 
	 * @param intf
	 *            CellularInterface
	 * @param device
	 *            Intended device
	 * @return DeviceConfiglet
	 * @throws DataAccessException
	 */
	private DeviceConfiglet delete(CellularInterface intf,
			CPNetworkEntity device) throws DataAccessException {
		// Deletion only shuts the interface down; no command here removes the interface itself.
		ConfigValues values = new ConfigValues();
		CmdValues firstCmd = InterfaceWriterUtil.generateInterfaceCmd(intf
				.getIfID());
		ConfigValues firstCfg = new ConfigValues();

		// When the model already says shut down, firstCfg stays empty, so no interface command is
		// added and the builder gets an empty ConfigValues.
		if (!intf.isShutdown()) {
			CmdValues subcmd = InterfaceCmdUtil.generateShutCmd(true);
			firstCfg.addCmdValues(subcmd);
		}

		// The action and sub-configuration are set only when there is a sub-command, mirroring the
		// create path.
		if (!firstCfg.isEmpty()) {
			firstCmd.setModeCmdsValues(firstCfg);
			firstCmd.setAction(1);
			values.addCmdValues(firstCmd);
		}

		// build the string array
		String[] commands = null;
		try {
			commands = buildCli(values);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfailed",
							new Object[] { "Cellular interface", "deletion" });
			throw new CommandGenerationException(errorMessage, ce);
		}

		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Generates command to updates cellular interface properties on device
	 * 
	 * @param intf
	 *            CellularInterface
	 * @param device
	 *            Intended device
	 * @return DeviceConfiglet
	 * @throws DataAccessException
	 */
	private DeviceConfiglet update(CellularInterface intf,
			CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = InterfaceWriterUtil.generateInterfaceCmd(intf.getIfID());
		cmd.setAction(1);

		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		CmdValues subCmd = null;
		Changeset[] changes = null;

		try {
			// Only changed attributes are reported, each as a Changeset whose attribute id matches
			// an ordinal of CellularInterface.ATTRIBUTE.
			changes = ChangesetUtil.getChangeset(intf);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfaileddueto",
					new Object[] { "Cellular interface", "updation",
							e.getMessage() });
			throw new CommandGenerationException((errorMessage + e
					.getMessage()), e);
		}

		// These flags exist because several attributes feed one command; they keep that command
		// from being added once per changed attribute.
		boolean isChapPwdConfigured = false;
		boolean isPapConfigured = false;

		boolean isDialerProcessed = false;

		for (Changeset change : changes) {
			// Reset per changeset; without it, a branch that builds nothing would re-add the
			// previous changeset's command at the end of the loop.
			subCmd = null;

			if (CellularInterface.ATTRIBUTE.ENCAPSULATIONTYPE.ordinal() == change
					.getAttrId()) {
				subCmd = populateEncapsulationCmd(intf);
			} else if (CellularInterface.ATTRIBUTE.IPCPDNSOPTION.ordinal() == change
					.getAttrId()) {
				// IPCP DNS and both CHAP commands are skipped when encapsulation is unset or
				// equals "slip". A non-null DNS option is sent with action 3 and its value; a
				// cleared one with action 2 and only the keywords.
				if (intf.getEncapsulationType() != null
						&& (!intf.getEncapsulationType().equals("slip"))) {
					if (intf.getIpcpDnsOption() != null) {
						subCmd = populateIpcpDnsCmd(intf, 3);
					} else {
						subCmd = populateIpcpDnsCmd(intf, 2);
					}
				}
			} else if (CellularInterface.ATTRIBUTE.PPPCHAPHOSTNAME.ordinal() == change
					.getAttrId()) {
				if (intf.getEncapsulationType() != null
						&& (!intf.getEncapsulationType().equals("slip"))) {
					subCmd = populateChapHostnameCmd(intf);
				}
			} else if (CellularInterface.ATTRIBUTE.PPPCHAPPASSWORD.ordinal() == change
					.getAttrId()
					|| CellularInterface.ATTRIBUTE.PPPCHAPENCRYPTIONTYPE
							.ordinal() == change.getAttrId()) {

				if (intf.getEncapsulationType() != null
						&& (!intf.getEncapsulationType().equals("slip"))) {
					// Password and encryption type share one CHAP password command. If both
					// PPPCHAPPASSWORD and PPPCHAPENCRYPTIONTYPE changed, only the first changeset
					// builds it, and it reads the current values of both.
					if (!isChapPwdConfigured) {
						subCmd = populateChapPwdCmd(intf);
						isChapPwdConfigured = true;
					}
				}
			} else if (CellularInterface.ATTRIBUTE.PAPUSERNAME.ordinal() == change
					.getAttrId()
					|| CellularInterface.ATTRIBUTE.PAPPASSWORD.ordinal() == change
							.getAttrId()
					|| CellularInterface.ATTRIBUTE.PAPENCRYPTIONTYPE.ordinal() == change
							.getAttrId()) {
				// Username, password and encryption type share one PAP command, built once from
				// current values. This branch has no encapsulation check.
				if (!isPapConfigured) {
					subCmd = populatePppPapCmd(intf);
					isPapConfigured = true;
				}
			} else if (CellularInterface.ATTRIBUTE.NAT.ordinal() == change
					.getAttrId()) {
				int natDir = intf.getNat();
				// A current NAT value of 0 carries no direction, so the changeset's old value
				// supplies it for the action-2 command; an old value of 2, for example, gives an
				// "outside" command. The cast requires a SimpleChangeset holding an Integer.
				if (0 == natDir) {
					// NAT removed: use the previous direction to remove it
					SimpleChangeset simpleChange = (SimpleChangeset) change;
					natDir = (Integer) simpleChange.getOldValue();
					subCmd = populateIpNatCmd(natDir, 2);
				} else {
					subCmd = populateIpNatCmd(natDir, 1);
				}
			} else if (CellularInterface.ATTRIBUTE.ASYNCMODE.ordinal() == change
					.getAttrId()) {
				subCmd = populateAsyncModeCmd(intf);
			} else if (CellularInterface.ATTRIBUTE.SHUTDOWN.ordinal() == change
					.getAttrId()) {
				subCmd = InterfaceCmdUtil.generateShutCmd(intf.isShutdown());
			} else if (CellularInterface.ATTRIBUTE.IPADDRESS.ordinal() == change
					.getAttrId()) {
				// Both new and old addresses go to the helper, and its commands are written
				// straight into subCfg, not through subCmd.
				Vector addrCmds = IfIPAddressUtil.generateModifyIPAddress(
						(IfIPAddress) change.getNewValue(),
						(IfIPAddress) change.getOldValue());
				if (null != addrCmds && addrCmds.size() > 0) {
					for (int i = 0; i < addrCmds.size(); i++) {
						subCfg.addCmdValues((CmdValues) addrCmds.elementAt(i));
					}
				}

			} else if (CellularInterface.ATTRIBUTE.DIALERCONFIG.ordinal() == change
					.getAttrId()) {
				// Marking the dialer handled stops the fallback after the loop from processing the
				// dialer's changesets a second time.
				isDialerProcessed = true;
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				// A removed dialer yields only an in-band command built from the old config with
				// action 2. An added one gets the full set as on create, and an updated one is
				// diffed by processDialerChange.
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					CellularDialerConfig dConfig = (CellularDialerConfig) collectionChange
							.getOldValue();
					subCmd = populateDialerInBandCmd(dConfig, 2);
				} else if (collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
					populateDialerCommands(intf.getDialerConfig(), subCfg);
				} else if ((collectionChange.getOperation() == CollectionChangeset.OPERATION.UPDATE)) {
					processDialerChange(intf.getDialerConfig(), subCfg);
				}

			}else if (change.getAttrId() == CellularInterface.ATTRIBUTE.WCCPREDIRECT61IN.ordinal()) {
				// The WCCP branches write into subCfg themselves. They pass action 1, so whether
				// the helper uses action 1 or 2 depends only on the current value being zero.
				generateWccpRedirect61In(intf.getWccpRedirect61In(),subCfg,1);
			}else if (change.getAttrId() == CellularInterface.ATTRIBUTE.WCCPREDIRECT61OUT.ordinal()) {
				generateWccpRedirect61Out(intf.getWccpRedirect61Out(),subCfg,1);
			}else if (change.getAttrId() == CellularInterface.ATTRIBUTE.WCCPREDIRECT62IN.ordinal()) {
				generateWccpRedirect62In(intf.getWccpRedirect62In(),subCfg,1);
			}
            else if (change.getAttrId() == CellularInterface.ATTRIBUTE.WCCPREDIRECT62OUT.ordinal()) {
                generateWccpRedirect62Out(intf.getWccpRedirect62Out(),subCfg,1);
            }
			else if (change.getAttrId() == CellularInterface.ATTRIBUTE.WCCPREDIRECTON.ordinal()) {
				if (intf.getWccpRedirectOn() == 0) {
					// When redirect-exclude is now 0, the old value picks the direction for the
					// action-2 command; otherwise the current value is applied with action 1.
					generateWccpRedirectOn((Integer)change.getOldValue(),subCfg,2);
				} else {
					generateWccpRedirectOn(intf.getWccpRedirectOn(),subCfg,1);
				}
			}

			// Single-command branches leave their result in subCmd. Branches that wrote to subCfg
			// directly leave it null, so nothing is added twice.
			if (null != subCmd) {
				subCfg.addCmdValues(subCmd);
			}

		}

		if (!isDialerProcessed) {
			// it seems dialer is not modified. But user may enable or disabled
			// optional elements for existing dialer.
			processDialerChange(intf.getDialerConfig(), subCfg);
		}

		// add into higher level
		if (!subCfg.isEmpty()) {
			configValues.addCmdValues(cmd);
		}

		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfailed",
							new Object[] { "Cellular interface", "updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}

		return new CLIDeviceConfiglet(device, commands);
	}
	
	/**
	 * The value 0 or a caller action of 2 gives action 2, and anything else gives action 1. For
	 * example, value 0 with action 1 still yields action 2.
	 */
	private static void generateWccpRedirect61In(int wccpRedirect61In,
            ConfigValues values, int action) {
        CmdValues subcmd = new CmdValues("ip");
        subcmd.addValue("wccp","wccp");
        subcmd.addValue("mode","61");
        subcmd.addValue("redirect","redirect");
        subcmd.addValue("direction","in");
        if (wccpRedirect61In == 0 || action == 2) {
            subcmd.setAction(2);
        }
        else {
            subcmd.setAction(1);
        }
        values.addCmdValues(subcmd);
    }

    /**
     * Same rule as the inbound 61 command, with direction out.
     */
    private static void generateWccpRedirect61Out(int wccpRedirect61Out, ConfigValues values, int action) {
        CmdValues subcmd = new CmdValues("ip");
        subcmd.addValue("wccp","wccp");
        subcmd.addValue("mode","61");
        subcmd.addValue("redirect","redirect");
        subcmd.addValue("direction","out");
        if (wccpRedirect61Out == 0 || action == 2) {
            subcmd.setAction(2);
        }
        else {
            subcmd.setAction(1);
        }
        values.addCmdValues(subcmd);
    }

    /**
     * Same rule as the 61 commands, with mode 62 and direction in.
     */
    private static void generateWccpRedirect62In(int wccpRedirect62In, ConfigValues values, int action) {
        CmdValues subcmd = new CmdValues("ip");
        subcmd.addValue("wccp","wccp");
        subcmd.addValue("mode","62");
        subcmd.addValue("redirect","redirect");
        subcmd.addValue("direction","in");
        if (wccpRedirect62In == 0 || action == 2) {
            subcmd.setAction(2);
        }
        else {
            subcmd.setAction(1);
        }
        values.addCmdValues(subcmd);
    }

	/**
	 * Same rule again, with mode 62 and direction out.
	 */
	private static void generateWccpRedirect62Out(int wccpRedirect62Out,
            ConfigValues values, int action) {
        CmdValues subcmd = new CmdValues("ip");
        subcmd.addValue("wccp","wccp");
        subcmd.addValue("mode","62");
        subcmd.addValue("redirect","redirect");
        subcmd.addValue("direction","out");
        if (wccpRedirect62Out == 0 || action == 2) {
            subcmd.setAction(2);
        }
        else {
            subcmd.setAction(1);
        }
        values.addCmdValues(subcmd);
    }
	
	/**
	 * Value 1 adds direction in, value 2 adds direction out, and any other value adds no
	 * direction. Because 0 names no direction, update passes the old value with action 2 so the
	 * removal still carries one.
	 */
	private static void generateWccpRedirectOn(int wccpRedirectOn, ConfigValues values, int action) {
		CmdValues subcmd = new CmdValues("ip");
		subcmd.addValue("wccp","wccp");
		subcmd.addValue("redirect","redirect");
		subcmd.addValue("exclude","exclude");
		
		
		if (wccpRedirectOn == 1) {
			subcmd.addValue("direction","in");
			
		} else if (wccpRedirectOn == 2){
			subcmd.addValue("direction","out");
		}
		if (wccpRedirectOn == 0 || action == 2) {
			subcmd.setAction(2);
        }
        else {
        	subcmd.setAction(1);
        }
		values.addCmdValues(subcmd);
	}

	/**
	 * Diffs an existing dialer config against its own changesets and appends one command per
	 * relevant change. A null dialer adds nothing.
	 */
	private void processDialerChange(CellularDialerConfig dialer,
			ConfigValues subCfg) throws DataAccessException {
		if (dialer == null) {
			return;
		}

		Changeset[] changes = null;
		
		try {
            changes = ChangesetUtil.getChangeset(dialer);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfaileddueto",
                    new Object[] { "Cellular interface", "updation",
                            e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }

		CmdValues subCmd = null;

		for (Changeset change : changes) {
			subCmd = null;
			if (CellularDialerConfig.ATTRIBUTE.DDRPARITY.ordinal() == change
					.getAttrId()) {
				// A parity change rewrites the whole in-band command with action 3 and the current
				// parity, which is left out when null.
				subCmd = populateDialerInBandCmd(dialer, 3);
			} else if (CellularDialerConfig.ATTRIBUTE.IDLETIMEOUT.ordinal() == change
					.getAttrId()) {
				subCmd = populateDialerIdleTimeOutCmd(dialer);
			} else if (CellularDialerConfig.ATTRIBUTE.DIALERSTRCONFIG
					.ordinal() == change.getAttrId()) {
				// Dialer-string changes come as collection changesets. A delete uses the old entry
				// with action 2; an add or update uses the new entry with action 3.
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					subCmd = populateDialerStringCmd(
							(DialerStringConfig) change.getOldValue(), 2);
				} else {
					// add and update produce same CLI
					subCmd = populateDialerStringCmd(
							(DialerStringConfig) change.getNewValue(), 3);
				}
			} else if (CellularDialerConfig.ATTRIBUTE.DIALERGROUP.ordinal() == change
					.getAttrId()) {
				// The group command is rebuilt from the current config with action 3.
				subCmd = populateDialerGroupCmd(dialer);
			} else if (CellularDialerConfig.ATTRIBUTE.POOLMEMBERCONFIG
					.ordinal() == change.getAttrId()) {
				// Pool members follow the same rule as dialer strings: old entry with action 2 on
				// delete, otherwise new entry with action 3.
				CollectionChangeset collectionChange = (CollectionChangeset) change;

				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					subCmd = populateDialerPoolMemberCmd(
							(DialerPoolMember) change.getOldValue(), 2);
				} else {
					// add and update produce same CLI
					subCmd = populateDialerPoolMemberCmd(
							(DialerPoolMember) change.getNewValue(), 3);
				}
			}

			if (null != subCmd) {
				subCfg.addCmdValues(subCmd);
			}
		}
	}

	/**
	 * A null encapsulation gives action 2 without a value. Only update can reach that case,
	 * because create calls this only when encapsulation is set.
	 */
	private CmdValues populateEncapsulationCmd(CellularInterface intf) {
		CmdValues cmd = new CmdValues("encapsulation");
		
		if (intf.getEncapsulationType() == null) {
			cmd.setAction(2);
			return cmd;
		}

		cmd.addValue("encapType", intf
				.getEncapsulationType());
		cmd.setAction(1);
	
		return cmd;
	}

	/**
	 * The caller picks the action. With action 2 only the "ipcp dns" keywords are kept; otherwise
	 * the current DNS option is appended.
	 */
	private CmdValues populateIpcpDnsCmd(CellularInterface intf, int action) {
		CmdValues cmd = new CmdValues("ppp");
		cmd.setAction(action);

		cmd.addValue("ipcp", "ipcp");
		cmd.addValue("dns", "dns");

		if (action == 2) {
			return cmd;
		}

		cmd.addValue("dnsOption", intf.getIpcpDnsOption());

		return cmd;
	}

	/**
	 * A null or empty hostname gives action 2 with only the keywords; otherwise the hostname
	 * follows with action 1.
	 */
	private CmdValues populateChapHostnameCmd(CellularInterface intf) {
		CmdValues cmd = new CmdValues("ppp");
		cmd.addValue("chap", "chap");
		cmd.addValue("hostname", "hostname");

		String hostName = intf.getPppChapHostname();
		if (hostName == null || hostName.equals("")) {
			cmd.setAction(2);
			return cmd;
		}

		cmd.addValue("hostName", hostName);
		cmd.setAction(1);
		return cmd;
	}

	/**
	 * A null or empty password gives action 2. Otherwise the encryption type, when set, is added
	 * before the password value, and the action is 1.
	 */
	private CmdValues populateChapPwdCmd(CellularInterface intf) {
		CmdValues cmd = new CmdValues("ppp");
		cmd.addValue("chap", "chap");
		cmd.addValue("password", "password");

		String pwd = intf.getPppChapPassword();
		if (pwd == null || pwd.equals("")) {
			cmd.setAction(2);
			return cmd;
		}
		
		if (intf.getPppChapEncryptionType() != null) {
			cmd.addValue("chapEncryptionType",
					intf.getPppChapEncryptionType());
		}

		cmd.addValue("chapPasswd", pwd);
		cmd.setAction(1);
		return cmd;
	}

	/**
	 * Both username and password must be non-empty. A username with an empty password, for
	 * example, gives action 2 with only the keywords. Otherwise the username, password keyword,
	 * optional encryption type and password are added in that order.
	 */
	private CmdValues populatePppPapCmd(CellularInterface intf) {
		CmdValues cmd = new CmdValues("ppp");
		cmd.addValue("pap", "pap");
		cmd.addValue("sent-username", "sent-username");

		String userName = intf.getPapUserName();
		String pwd = intf.getPapPassword();

		if (userName == null || userName.equals("") || pwd == null
				|| pwd.equals("")) {
			cmd.setAction(2);
			return cmd;
		}
		
		
		cmd.addValue("sentUserName", userName);
		cmd.addValue("password", "password");
		
		if (intf.getPapEncryptionType() != null) {
			cmd.addValue("papEncryptionType",
					intf.getPapEncryptionType());
		}
		
		cmd.addValue("papPasswd", pwd);
		cmd.setAction(1);
		return cmd;
	}

	/**
	 * A null async mode gives action 2; otherwise the mode type is added with action 1.
	 */
	private CmdValues populateAsyncModeCmd(CellularInterface intf) {
		String asyncMode = intf.getAsyncMode();
		CmdValues cmd = new CmdValues("async");
		cmd.addValue("mode", "mode");

		if (asyncMode == null) {
			cmd.setAction(2);
			return cmd;
		}

		cmd.addValue("modeType", asyncMode);
		cmd.setAction(1);
		return cmd;
	}

	/**
	 * Parity is optional and the caller chooses the action, so the same builder serves both the
	 * add and the action-2 paths.
	 */
	private CmdValues populateDialerInBandCmd(CellularDialerConfig dialer,
			int action) {
		CmdValues cmd = new CmdValues("dialer");
		cmd.addValue("in-band", "in-band");

		if (dialer.getDdrParity() != null) {
			cmd.addValue("parity", dialer.getDdrParity());
		}

		cmd.setAction(action);
		return cmd;
	}

	/**
	 * The int timeout is written as text, so 120 becomes "120", and the reset option is added when
	 * set. The action is always 3.
	 */
	private CmdValues populateDialerIdleTimeOutCmd(CellularDialerConfig dialer) {
		CmdValues cmd = new CmdValues("dialer");
		cmd.addValue("idle-timeout", "idle-timeout");
		cmd.addValue("ldleVal", Integer
				.toString(dialer.getIdleTimeout()));

		if (dialer.getTimeoutResetOption() != null) {
			cmd.addValue("resetOption", dialer
					.getTimeoutResetOption());
		}

		cmd.setAction(3);

		return cmd;
	}

	/**
	 * The pool number must be non-null because toString is called on it. With action 2 the command
	 * stops after the group number; otherwise the priority is added when set.
	 */
	private CmdValues populateDialerPoolMemberCmd(DialerPoolMember poolMember,
			int action) {
		CmdValues cmd = new CmdValues("dialer");
		cmd.setAction(action);

		cmd.addValue("pool-member", "pool-member");
		cmd.addValue("groupNum", poolMember.getNumber()
				.toString());

		if (action == 2) {
			return cmd;
		}

		if (poolMember.getPriority() != null) {
			cmd.addValue("priority", "priority");
			cmd.addValue("priorityValue", poolMember
					.getPriority());
		}

		return cmd;
	}

	/**
	 * With action 2 only the dial string is kept; otherwise the extra string config is appended
	 * when non-null.
	 */
	private CmdValues populateDialerStringCmd(DialerStringConfig config,
			int action) {
		CmdValues cmd = new CmdValues("dialer");
		cmd.setAction(action);

		cmd.addValue("string", "string");
		cmd.addValue("dialStr", config.getDialerString());

		if (action == 2) {
			return cmd;
		}

		if (config.getDialerStringConfig() != null) {
			cmd.addValue("others", config
					.getDialerStringConfig());
		}

		return cmd;
	}

	/**
	 * The dialer group value is passed as is and always uses action 3.
	 */
	private CmdValues populateDialerGroupCmd(CellularDialerConfig dialer) {
		CmdValues cmd = new CmdValues("dialer-group");
		cmd.addValue("groupNum", dialer.getDialerGroup());
		cmd.setAction(3);
		return cmd;
	}

	/**
	 * Direction 1 adds inside and 2 adds outside; any other value leaves the command without a
	 * direction.
	 */
	private CmdValues populateIpNatCmd(int natDir, int action) {
		CmdValues cmd = new CmdValues("ip");
		cmd.addValue("nat", "nat");
		if (1 == natDir) {
			cmd.addValue("dir", "inside");
		} else if (2 == natDir) {
			cmd.addValue("dir", "outside");
		}

		cmd.setAction(action);
		return cmd;
	}

	/**
	 * this function build the String array
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		// The zero-length array lets toArray allocate a String array of the right size.
		// _cliBuilder must already be set by generateConfiguration.
		String[] cliArray = new String[0];
		Vector clis = null;
		clis = _cliBuilder.getClis(configValues, false);
		return (String[]) clis.toArray(cliArray);
	}
}
