/*
 * Turns a changed WAAS object into device configuration: CLI lines for the router side, or an
 * interactive command session for a module's setup. generateConfiguration acts only on UPDATE and
 * sends the resource, by its runtime type, to updateWAASRouterModel or updateWAASSetupModel. Both
 * builders read the resource's changeset, so commands are emitted only for attributes that
 * changed. The setup path runs some changes at once and sets flags for others, then appends the
 * flagged interface, WCCP and central-manager blocks at the end. License changes go to a separate
 * exec list that is merged into the same interactive command.
 */
package com.cisco.cp.engine.waas.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.WAASModule;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.waas.datamodel.WAASConfigOnRouter;
import com.cisco.cp.engine.waas.datamodel.WAASModuleSetup;
import com.cisco.cp.engine.waas.datamodel.WAASModuleWCCPConfig;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class WAASSetupWriter implements DeviceWriter {

	private final CPLogger logger = new CPLogger(WAASSetupWriter.class
			.getName());

	/**
	 * Always returns either a single configlet or an empty array, never an array holding null.
	 * CREATE, DELETE, unknown operations, a resource of neither WAAS type, and a setup update with
	 * no commands all leave config[0] null and yield the empty array.
	 */
	@Override
	public final DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		ManagedResource mResource = command.getManagedResource();
		CPNetworkEntity device = mResource.getDevice();
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		switch (command.getOperationType()) {
		case CREATE:
			// will not be called for WAAS
			logger.debug("Unexpected CREATE operation is called.");
			break;
		case DELETE:
			// will not be called for WAAS
			logger.debug("Unexpected DELETE operation is called.");
			break;
		case UPDATE:
			if (mResource instanceof WAASModuleSetup) {
				config[0] = updateWAASSetupModel(
						(WAASModuleSetup) mResource, device);
			} else if (mResource instanceof WAASConfigOnRouter) {
				config[0] = updateWAASRouterModel(
						(WAASConfigOnRouter) mResource, device);
			}
			break;
		default:
			logger.error("Invalid writer operation.");
		}
		if (config[0] == null) {
			logger.debug("Empty device configlet returned.");
			return new DeviceConfiglet[0];
		}
		return config;
	}

	private DeviceConfiglet updateWAASRouterModel(
			WAASConfigOnRouter wConfigOnRouter, CPNetworkEntity device)
			throws DataAccessException {
		// A changeset failure is logged and rethrown as CommandGenerationException with a
		// localized message, so callers only see DataAccessException subtypes.
		Changeset[] changes = null;

		try {
			changes = ChangesetUtil.getChangeset(wConfigOnRouter);
		} catch (ChangesetProcessException e) {
			logger.error("Error getting WAAS Router changeset.", e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							"Update", "WAAS Setup Writer",
							"ChangesetProcessException" });
			throw new CommandGenerationException(errorMessage, e);
		}

		// newVersion and oldVersion stay null unless the changeset holds a VERSION entry, so a
		// null newVersion below means the version attribute did not change (or the new value is
		// null).
		boolean isWccp61Changed = false;
		boolean isWccp62Changed = false;
		String newVersion = null;
		String oldVersion = null;
		List<String> configCommands = new ArrayList<String>();
		for (Changeset change : changes) {
			if (WAASConfigOnRouter.ATTRIBUTE.VERSION.ordinal() == change
					.getAttrId()) {
				oldVersion = (String) change.getOldValue();
				newVersion = wConfigOnRouter.getVersion();

			} else if (WAASConfigOnRouter.ATTRIBUTE.WCCP61ENABLED.ordinal() == change
					.getAttrId()) {
				isWccp61Changed = true;
			} else if (WAASConfigOnRouter.ATTRIBUTE.WCCP62ENABLED.ordinal() == change
					.getAttrId()) {
				isWccp62Changed = true;
			}
		}

		// With both services enabled, the old version is removed before services are added, and
		// version 2 goes last; e.g. version changed from "1" with 61 newly enabled gives "no ip
		// wccp version 1", "ip wccp 61", "ip wccp version 2". The written version is the literal 2
		// whatever getVersion returns.
		if (wConfigOnRouter.isWccp61Enabled()
				&& wConfigOnRouter.isWccp62Enabled()) {
			if (oldVersion != null) {
				configCommands.add("no ip wccp version " + oldVersion);
			}
			if (isWccp61Changed) {
				configCommands.add("ip wccp 61");
			}
			if (isWccp62Changed) {
				configCommands.add("ip wccp 62");
			}
			if (newVersion != null) {
				configCommands.add("ip wccp version 2");
			}
		} else {
			// Otherwise each service whose flag changed is turned off, and "no ip wccp version 2"
			// is added only when the version attribute was not in the changeset.
			if (isWccp61Changed) {
				configCommands.add("no ip wccp 61");
			}
			if (isWccp62Changed) {
				configCommands.add("no ip wccp 62");
			}
			if (newVersion == null) {
				configCommands.add("no ip wccp version 2");
			}
		}

		// When no command was built, commands stays null and the CLI configlet is built with a
		// null array rather than an empty one.
		String[] commands = null;
		// convert List<String> to String []
		if (!configCommands.isEmpty()) {
			int commandIndex = 0;
			commands = new String[configCommands.size()];

			for (String command : configCommands) {
				commands[commandIndex++] = command;
			}
		}

		return new CLIDeviceConfiglet(device, commands);
	}

	private InteractiveDeviceConfiglet updateWAASSetupModel(
			final WAASModuleSetup wModuleSetup, final CPNetworkEntity device)
			throws DataAccessException {
		// The module is resolved from the setup's slot number on this device; it is needed only if
		// some command is generated.
		WAASModule wModule = WAASModuleHelperUtil.getWAASModule(wModuleSetup
				.getSlotNumber(), device);
		Changeset[] changes = null;

		try {
			changes = ChangesetUtil.getChangeset(wModuleSetup);
		} catch (ChangesetProcessException e) {
			logger.error("Error getting WAAS setup changeset.", e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							"Update", "WAAS Setup Writer",
							"ChangesetProcessException" });
			throw new CommandGenerationException(errorMessage, e);
		}
		// These flags defer commands that depend on several attributes, so each block is emitted
		// once after the loop no matter how many related changes arrived.
		boolean cmsModified = false;
		boolean cmModified = false;
		boolean wccpModified = false;
		boolean externalInterface = false;

		List<String> configCommands = new ArrayList<String>();
		List<String> execCommands = new ArrayList<String>();

		// Immediate commands are appended in changeset order, and each reads the current value
		// from wModuleSetup rather than from the changeset.
		for (Changeset change : changes) {
			if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.HOSTNAME
					.ordinal()) {
				configCommands.add("hostname " + wModuleSetup.getHostName());
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.DOMAINNAME
					.ordinal()) {
				configCommands.add("ip domain-name "
						+ wModuleSetup.getDomainName());
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.DNS
					.ordinal()) {
				// For DNS and NTP the previous server is removed first when one existed, so the
				// device ends up with only the new server rather than both.
				String oldValue = (String) change.getOldValue();
				if (oldValue != null) {
					configCommands.add("no ip name-server " + oldValue);
				}
				configCommands.add("ip name-server " + wModuleSetup.getDns());
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.NTP
					.ordinal()) {
				String oldValue = (String) change.getOldValue();
				if (oldValue != null) {
					configCommands.add("no ntp server " + oldValue);
				}
				configCommands.add("ntp server " + wModuleSetup.getNtp());
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.TIMEZONE
					.ordinal()) {
				configCommands.add("clock timezone "
						+ wModuleSetup.getTimeZone());
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.CENTRALMANAGER
					.ordinal()) {
				cmModified = true;
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.CMSENABLE
					.ordinal()) {
				cmsModified = true;
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.LICENSE
					.ordinal()) {
				// -1 marks "no previous license" and falls to the default branch of each switch in
				// addLiceseCommands.
				int oldLicValue = -1;
				int newLicValue = wModuleSetup.getLicense();
				if (change.getOldValue() != null)
					oldLicValue = ((Integer) change.getOldValue()).intValue();
				addLiceseCommands(execCommands, oldLicValue, newLicValue);
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.WCCPCONFIG
					.ordinal()) {
				// Marking WCCP as modified stops the whole-config pass after the loop from running
				// a second time for the same change.
				wccpModified = true;
				WAASModuleWCCPConfig oldWCCP = null;
				WAASModuleWCCPConfig newWCCP = wModuleSetup.getWccpConfig();
				if (change.getOldValue() != null)
					oldWCCP = (WAASModuleWCCPConfig) change.getOldValue();
				addWCCPCommands(configCommands, oldWCCP, newWCCP);
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.MGMTINTERFACE
					.ordinal()) {
				// Management interface 0 selects GigabitEthernet 1/0; any other value selects 2/0.
				if (wModuleSetup.getMgmtInterface() == 0) {
					configCommands.add("primary-interface GigabitEthernet 1/0");
				} else {
					configCommands.add("primary-interface GigabitEthernet 2/0");
				}

			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.EXTERNALINTERFACEIP
					.ordinal()) {
				externalInterface = true;
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.EXTERNALINTERFACESUBNET
					.ordinal()) {
				externalInterface = true;
			} else if (change.getAttrId() == WAASModuleSetup.ATTRIBUTE.EXTERNALINTERFACEGATEWAY
					.ordinal()) {
				// A null gateway removes the default gateway, so clearing the field in the model
				// clears it on the module.
				String gateway = wModuleSetup.getExternalInterfaceGateway();
				if (gateway != null) {
					configCommands.add("ip default-gateway " + gateway);

				} else {
					configCommands.add("no ip default-gateway ");
				}
			}
		}

		// The external interface is written only when the management interface value is 1
		// (GigabitEthernet 2/0). IP and subnet are applied as a pair, and if either is null the
		// address is removed; "exit" leaves interface mode so later lines run at global level.
		if (externalInterface
				&& wModuleSetup.getMgmtInterface() == 1) {
			configCommands.add("interface GigabitEthernet 2/0");
			String ip = wModuleSetup.getExternalInterfaceIP();
			String subnet = wModuleSetup.getExternalInterfaceSubnet();
			if (ip != null && subnet != null) {
				configCommands.add("ip address " + ip + " " + subnet);
			} else {
				configCommands.add("no ip address");
			}
			configCommands.add("exit");
		}
		// Passing the same object as old and new sends addWCCPCommands into its
		// attribute-by-attribute branch, which diffs the WCCP object's own changeset; this catches
		// edits made inside the WCCP config when the setup's reference to it did not change.
		if (!wccpModified && wModuleSetup.getWccpConfig() != null) {
			addWCCPCommands(configCommands, wModuleSetup.getWccpConfig(),
					wModuleSetup.getWccpConfig());
		}
		// Central-manager and CMS commands come last, after any interface and WCCP changes in the
		// same batch.
		if (cmsModified || cmModified) {
			addCMSCommands(configCommands, wModuleSetup, cmModified, cmsModified);
		}
		InteractiveDeviceConfiglet deviceConfiglet = null;
		InteractiveCommandValues iCommand = null;
		// Config commands start the interactive command; exec commands are then appended to it, or
		// start a new one when there were no config commands. When both lists are empty the method
		// returns null.
		if (!configCommands.isEmpty()) {
			deviceConfiglet = ApplicationModuleHelperUtil
					.getDeviceConfiglet(device, wModule);
			iCommand = WAASModuleHelperUtil.generateConfigCommands(configCommands);
		}
		if (!execCommands.isEmpty()) {
			if (deviceConfiglet == null) {
				deviceConfiglet = ApplicationModuleHelperUtil
						.getDeviceConfiglet(device, wModule);
			}
			if (iCommand != null)
				WAASModuleHelperUtil.generateExecCommands(execCommands, iCommand);
			else
				iCommand = WAASModuleHelperUtil.generateExecCommands(execCommands);
		}
		if (deviceConfiglet != null)
			deviceConfiglet.setInteractiveCommand(iCommand);
		return deviceConfiglet;
	}

	/**
	 * License values follow the comment below: 0, 1, 2. Commands clear what the old level has and
	 * the new one lacks, then add what is missing; e.g. old 2 to new 0 gives "clear license
	 * Video", "clear license Enterprise", "license add Transport". A new value outside 0 to 2 adds
	 * nothing.
	 */
	private void addLiceseCommands(List<String> execCommands, int oldLicValue,
								   int newLicValue) {
		// transport, enterprise, enterprise + video
		if (newLicValue == 0) {
			switch (oldLicValue) {
				case 1:
					execCommands.add("clear license Enterprise");
					execCommands.add("license add Transport");
					break;
				case 2:
					execCommands.add("clear license Video");
					execCommands.add("clear license Enterprise");
					execCommands.add("license add Transport");
					break;
				default:
					execCommands.add("license add Transport");
			}
		} else if (newLicValue == 1) {
			// Going from 2 to 1 only clears Video, since Enterprise is already present.
			switch (oldLicValue) {
				case 0:
					execCommands.add("clear license Transport");
					execCommands.add("license add Enterprise");
					break;
				case 2:
					execCommands.add("clear license Video");
					break;
				default:
					execCommands.add("license add Enterprise");
			}
		} else if (newLicValue == 2) {
			// From 1 only Video is added; from 0 Transport is cleared and both are added; with no
			// or an unknown old value both are added without clearing.
			switch (oldLicValue) {
				case 0:
					execCommands.add("clear license Transport");
					execCommands.add("license add Enterprise");
					execCommands.add("license add Video");
					break;
				case 1:
					execCommands.add("license add Video");
					break;
				default:
					execCommands.add("license add Enterprise");
					execCommands.add("license add Video");
			}
		}
	}

	/**
	 * Joins the addresses with single spaces and removes the trailing one, e.g. ["r1","r2"] with
	 * number "1" gives "wccp router-list 1 r1 r2". The list must be non-empty, because
	 * deleteCharAt on an empty builder throws StringIndexOutOfBoundsException; every caller checks
	 * this first.
	 */
	private String getRouterListCmd(boolean create, List<String> routerList, String routerListNum) {
		StringBuilder strBldr = new StringBuilder();
		for (String ip : routerList) {
			strBldr.append(ip + " ");
		}
		StringBuilder cmdBldr = new StringBuilder();
		if (create)
			cmdBldr.append("wccp router-list " + routerListNum + " " + strBldr.deleteCharAt(strBldr.length()-1).toString());
		else
			cmdBldr.append("no wccp router-list " + routerListNum + " " + strBldr.deleteCharAt(strBldr.length()-1).toString());
		return cmdBldr.toString();
	}

	/**
	 * Builds the enable or "no" form of the tcp-promiscuous service tied to the given router-list
	 * number.
	 */
	private String getTCPPromiscuousCmd(boolean create, String routerListNum) {
		StringBuilder cmdBldr = new StringBuilder();
		if (create)
			cmdBldr.append("wccp tcp-promiscuous router-list-num " + routerListNum);
		else
			cmdBldr.append("no wccp tcp-promiscuous router-list-num " + routerListNum);
		return cmdBldr.toString();
	}

	/**
	 * Handles three cases: WCCP config added (router list, then tcp-promiscuous, then version),
	 * removed (the same items undone in reverse order, because tcp-promiscuous refers to the
	 * router list), or present on both sides, where only changed attributes produce commands.
	 */
	private void addWCCPCommands(List<String> configCommands,
								 WAASModuleWCCPConfig oldWCCP, WAASModuleWCCPConfig newWCCP)
			throws DataAccessException {
		if (oldWCCP == null && newWCCP != null) {
			List<String> routerList = newWCCP.getRouterList();
			if (routerList != null && !routerList.isEmpty()) {
				String cmd = getRouterListCmd(true, routerList, newWCCP.getRouterListNum());
				if (cmd != null)
					configCommands.add(cmd);
			}

			if (newWCCP.isTcpPromiscuousEnabled()) {
				String cmd = getTCPPromiscuousCmd(true, newWCCP.getRouterListNum());
				configCommands.add(cmd);
			}

			if (newWCCP.getVersion() != null)
				configCommands.add("wccp version " + newWCCP.getVersion());
		} else if (oldWCCP != null && newWCCP == null) {
			// delete router-list,tcp-promc,version
			if (oldWCCP.isTcpPromiscuousEnabled()) {
				String cmd = getTCPPromiscuousCmd(false, oldWCCP.getRouterListNum());
				configCommands.add(cmd);
			}
			List<String> routerList = oldWCCP.getRouterList();
			if (routerList != null && !routerList.isEmpty()) {
				String cmd = getRouterListCmd(false, routerList, oldWCCP.getRouterListNum());
				if (cmd != null)
					configCommands.add(cmd);
			}
			if (oldWCCP.getVersion() != null)
				configCommands.add("no wccp version " + oldWCCP.getVersion());
		} else { // compare each attribute of the WCCP config
			// This changeset is taken from newWCCP, so old values come from its change entries and
			// not from the oldWCCP argument.
			Changeset[] changes = null;
			try {
				changes = ChangesetUtil.getChangeset(newWCCP);
			} catch (ChangesetProcessException e) {
				logger.error("Error getting WAAS setup changeset.", e);
				String errorMessage = ExceptionHandlerUtil
						.getL10NMessage("DataAccess_ErrorMessages",
								"clicomgenfailed",
								new Object[] { "Update", "WAAS Setup Writer",
										"ChangesetProcessException" });
				throw new CommandGenerationException(errorMessage, e);
			}
			if (changes == null || changes.length == 0) {
				return; // there is no change
			}

			boolean isTCPPromiscuousModified = false;
			boolean isRouterListModified = false;
			boolean isVersionModified = false;
			String oldRouterListNum = null;
			String newRouterListNum = null;
			String newVersion = null;
			String oldVersion = null;
			List<String> oldRouterList = null;
			List<String> newRouterList = null;
			for (Changeset change : changes) {
				if (WAASModuleWCCPConfig.ATTRIBUTE.ROUTERLIST.ordinal() == change
						.getAttrId()) {
					isRouterListModified = true;
					newRouterList = newWCCP.getRouterList();
					oldRouterList = (List<String>) change.getOldValue();
				} else if (WAASModuleWCCPConfig.ATTRIBUTE.TCPPROMISCUOUSENABLED.ordinal() == change
						.getAttrId()) {
					isTCPPromiscuousModified = true;
				} else if (WAASModuleWCCPConfig.ATTRIBUTE.ROUTERLISTNUM.ordinal() == change
						.getAttrId()) {
					newRouterListNum = newWCCP.getRouterListNum();
					oldRouterListNum = (String) change.getOldValue();
				} else if (WAASModuleWCCPConfig.ATTRIBUTE.VERSION.ordinal() == change
						.getAttrId()) {
					isVersionModified = true;
					newVersion = newWCCP.getVersion();
					oldVersion = (String)change.getOldValue();
				}
			}
			// When the list number is unchanged, both old and new numbers fall back to the current
			// number, so removal and re-creation below use the same number.
			if (newRouterListNum == null && oldRouterListNum == null) {
				// the router list number did not change, so old and new
				// numbers are the current one
				newRouterListNum = oldRouterListNum = newWCCP
						.getRouterListNum();
			}
			// A changed router list is replaced by removing the old list under the old number and
			// then creating the new one under the new number. A number change alone, with the list
			// unchanged, emits no router-list command.
			if (isRouterListModified) {
				if (oldRouterList != null && !oldRouterList.isEmpty()) {
					String cmd = getRouterListCmd(false, oldRouterList, oldRouterListNum);
					if (cmd != null)
						configCommands.add(cmd);
				}
				if (newRouterList != null && !newRouterList.isEmpty()) {
					String cmd = getRouterListCmd(true, newRouterList, newRouterListNum);
					if (cmd != null)
						configCommands.add(cmd);
				}
			}
			// Enabling uses the new list number; disabling uses the old one, which is the number
			// the device still has.
			if (isTCPPromiscuousModified) {
				if (newWCCP.isTcpPromiscuousEnabled()) {
					String cmd = getTCPPromiscuousCmd(true, newRouterListNum);
					configCommands.add(cmd);
				} else {
					String cmd = getTCPPromiscuousCmd(false , oldRouterListNum);
					configCommands.add(cmd);
				}
			}
			// A version entry whose old and new values are equal produces nothing; a version
			// moving to null is removed using the old value.
			if (isVersionModified) {
				if (newVersion != null && oldVersion != null) {
					if (!oldVersion.equals(newVersion)) {
						configCommands.add("no wccp version " + oldVersion);
						configCommands.add("wccp version " + newVersion);
					}
				} else if (newVersion != null) {
					configCommands.add("wccp version " + newVersion);
				} else if (newVersion == null) {
					configCommands.add("no wccp version " + oldVersion);
				}

			}
		}
	}

	/**
	 * cm and cms say which of the two attributes changed, so unchanged ones are not resent, except
	 * that when both changed the whole pair is rewritten from the current values.
	 */
	private void addCMSCommands(List<String> configCommands,
								WAASModuleSetup waasSetup, boolean cm, boolean cms) {

		// With both changed and no central manager, CMS is disabled before the address is removed;
		// with an address set, the address is written before cms enable.
		if (cm && cms) {
			if (waasSetup.getCentralManager() != null) {
				configCommands.add("central-manager address "
						+ waasSetup.getCentralManager());
				if (waasSetup.isCmsEnable()) {
					configCommands.add("cms enable");
				} else {
					configCommands.add("no cms enable");
				}
			} else {
				configCommands.add("no cms enable");
				configCommands.add("no central-manager address");
			}
		} else if (cm) {
			if (waasSetup.getCentralManager() != null) {
				configCommands.add("central-manager address "
						+ waasSetup.getCentralManager());
			} else if (waasSetup.getCentralManager() == null) {
				configCommands.add("no central-manager address");
			}
		} else if (cms) {
			if (waasSetup.isCmsEnable()) {
				configCommands.add("cms enable");
			} else {
				configCommands.add("no cms enable");
			}
		}

	}
}
