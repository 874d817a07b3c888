/*
 * Reads the ephone-hunt blocks of a parsed device configuration and returns one CREATE command per
 * hunt group it can represent. getManagedResources stores the device and a CLI builder in fields,
 * gets the ephone-hunt commands through getAllHuntGroups, and hands them to
 * processAllHuntGroupValues. That method turns each block into either a full EphoneHuntGroup via
 * processEphoneHuntValues or an OrphanHuntGroupTags that carries only the tag.
 * associateHuntGroupOptions links the listed numbers to regular extensions, using lookup maps
 * loaded from the database once per read and dropped by clearCollections afterwards. Problems in
 * the configuration are mostly reported as execution results on the device rather than thrown, and
 * some of them drop or orphan the group.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPExecutionInfo;
import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.EphoneHuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociation;
import com.cisco.cp.engine.voice.datamodel.OrphanHuntGroupTags;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.taggen.HuntGroupTagGenerator;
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
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <p>
 * Title: HuntGroupReader
 * </p>
 * <p>
 * Description: HuntGroupReader reads the ephone-hunt configuration commands and
 * gets the ManagedResource for the ephone-hunt configurations.
 * </p>
 */
public class HuntGroupReader implements DeviceReader {

	/**
	 * Zero-length result returned whenever nothing is read, so callers get an empty array rather
	 * than null.
	 */
	private static final Command[] EMPTY_CMD = new Command[0];

	private static final CPLogger _cpLogger = new CPLogger(
			HuntGroupReader.class.getName());

	/**
	 * Feature name derived from this class name; it is passed to every CPFeatureDiscoveryWarning
	 * raised here.
	 */
	private static final String featureName = com.cisco.cp.engine.dao.OrderingInfoUtil
			.getFeatureName(HuntGroupReader.class.getName());

	/**
	 * Matches any one character other than 0-9 or A-D in either case. With find(), "5001" gives no
	 * match and "500." matches at the dot; a match only adds an informational result and never
	 * rejects the number.
	 */
	private final Pattern numberPattern = Pattern.compile("[^A-Da-d0-9]");

	/**
	 * Set at the start of each getManagedResources call and read by the warning, resource and
	 * database-query code below.
	 */
	private CPNetworkEntity device = null;

	/**
	 * Used only to rebuild the CLI text of an ephone-hunt block so it can be attached to a
	 * discovery warning.
	 */
	private CliBuilder _cliBuilder = null;

	/**
	 * Makes the extension query run at most once per read; clearCollections resets it.
	 */
	private boolean isRegExtensionsReadFromDB = false;

	/**
	 * Regular extensions keyed by primary number string; filled lazily in
	 * associateHuntGroupOptions.
	 */
	private HashMap<String, RegularExtension> extensionPrimaryNoHMap = null;

	/**
	 * Regular extensions keyed by secondary number string; only extensions that have a secondary
	 * number appear here.
	 */
	private HashMap<String, RegularExtension> extensionSecondaryNoHMap = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		// A null config returns before the device field is touched, so the fields keep whatever
		// the previous call left.
		if (deviceConfig == null) {
			return EMPTY_CMD;
		}

		// Has to come first because every later step reads this.device.
		this.device = deviceConfig.getDevice();
		// Resets the hunt-group tag generator for this device before any group is read.
		com.cisco.cp.engine.voice.taggen.HuntGroupTagGenerator
				.resetInstance(this.device);

		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		List<ManagedResource> managedResourceList = getAllHuntGroups(deviceConfig
				.getConfigValues());
		// Drops the extension maps and the load flag so the next read queries the database again.
		clearCollections();

		// Null comes back when the config has no values or no ephone-hunt data; both cases count
		// as empty.
		if (managedResourceList == null || managedResourceList.isEmpty()) {
			return EMPTY_CMD;
		}
		// Each resource is wrapped in a CREATE command, keeping the order in which the groups were
		// read.
		int i = 0;
		Command[] cmdArray = new Command[managedResourceList.size()];
		for (ManagedResource hgObject : managedResourceList) {
			cmdArray[i] = new Command();
			cmdArray[i].setManagedResource(hgObject);
			cmdArray[i]
					.setOperationType(com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE.CREATE);
			i++;
		}
		return cmdArray;
	}

	/**
	 * Get hold of all the configured hunt groups on a device(ephone-hunt)
	 * 
	 * @param deviceConfig
	 * @return an list of all hunt groups configured on an device
	 * @throws DataAccessException
	 *             in case of any exception.
	 */
	private List<ManagedResource> getAllHuntGroups(ConfigValues deviceConfig)
			throws DataAccessException {

		// Stays null when there is no config; the caller treats null as an empty result.
		List<ManagedResource> allConfiguredHuntGrps = null;

		// check if device configuration is null, if so return null list
		if (deviceConfig == null) {
			return allConfiguredHuntGrps;
		}

		ConfigValues ephoneHuntConfigs = null;
		try {
			// The ".*" pattern selects ephone-hunt commands of every tag.
			ephoneHuntConfigs = deviceConfig.getCmds("ephone-hunt", ".*",
					false);
		} catch (CliGPBException exception) {
			// Parsing failure: the localized message goes into the exception, the logging form
			// goes to the log, and the parser exception is kept as the cause.
			String errorMessage = com.cisco.cp.engine.exception.ExceptionHandlerUtil
					.getL10NMessage("DataAccess_ErrorMessages",
							"cliparsingfailed", new Object[] { "ephone-hunt" });

			String errorMessageLog = com.cisco.cp.engine.exception.ExceptionHandlerUtil
					.getLoggingMessage("DataAccess_ErrorMessages",
							"cliparsingfailed", new Object[] { "ephone-hunt" });

			_cpLogger.error(errorMessageLog);
			throw new DataAccessException(errorMessage, exception);
		}

		allConfiguredHuntGrps = processAllHuntGroupValues(ephoneHuntConfigs);

		return allConfiguredHuntGrps;
	}

	/**
	 * Gather all the CmdValues from hunt group configuration and process them
	 * and create a list of hunt groups.
	 * 
	 * @param ephoneHuntConfigs
	 * @return list of hunt groups configured on an device
	 * @throws DataAccessException
	 */
	private ArrayList<ManagedResource> processAllHuntGroupValues(
			ConfigValues ephoneHuntConfigs) throws DataAccessException {

		// A null returned here is treated as empty by getManagedResources.
		if (ephoneHuntConfigs == null) {
			_cpLogger
					.info("Null ephone hunt config obtained in processAllHuntGroupValues");
			return null;
		}

		ManagedResource huntGroup = null;
		ArrayList<ManagedResource> huntGroupsList = new ArrayList<ManagedResource>();

		// Each top-level command is one hunt group; entries with no values or no tag are logged
		// and skipped.
		for (int i = 0; i < ephoneHuntConfigs.numCmds(); i++) {

			// get the CmdValues object, this gets all the configuration values
			// of ephone-hunt
			CmdValues cmdValues = ephoneHuntConfigs.getCmdValues(i);
			if (cmdValues == null) {
				_cpLogger
						.error("Null cmdValues obtained in processAllHuntGroupValues");
				continue;
			}

			// get the tag value for the hunt group
			String ephoneHuntTagStr = cmdValues.getValue("ephoneHuntTag");
			if (ephoneHuntTagStr == null) {
				_cpLogger
						.error("Null ephoneHuntTagStr obtained in processAllHuntGroupValues");
				continue;
			}
			// The tag must be a decimal integer, otherwise parseInt throws NumberFormatException,
			// which no code in this class catches.
			int ephoneHuntTag = Integer.parseInt(ephoneHuntTagStr);

			// Get the hunt type, it stays null if the hunt type is missing or
			// not supported
			Integer type = null;
			// Mapping: sequential to 0, peer to 1, longest-idle to 2; any other or missing type
			// leaves type null.
			String huntType = cmdValues.getValue("ephoneHuntType");
			if (huntType != null) {
				if (huntType.equals("sequential"))
					type = Integer.valueOf(0);
				else if (huntType.equals("peer"))
					type = Integer.valueOf(1);
				else if (huntType.equals("longest-idle"))
					type = Integer.valueOf(2);
			}

			// if hunt type is invalid then create a warning and an orphan hunt
			// group
			if (type == null) {
				// Unsupported type: an execution result with code 0 is added, and the group is
				// still returned as an orphan holding only its tag and device.
				String message = ExceptionHandlerUtil
						.getL10NMessage(
								"OOB_ErrorMessages",
								"unsupportedhuntgouptype",
								new String[] { "ephone-hunt",
										String.valueOf(ephoneHuntTag) });
				CPExecutionInfo cpWarning = new CPExecutionInfo(
						0, message, null);

				CPDeviceHelper.getInstance().addExecutionResult(
						(CPCommonDevice) this.device, cpWarning);
				huntGroup = processOrphanManagedResource(ephoneHuntTag);
				if (huntGroup != null)
					huntGroupsList.add(huntGroup);
			} else {
				// Null means the group had no mode commands, no pilot, a null sub-command or an
				// unknown listed number, and it is left out of the result.
				huntGroup = processEphoneHuntValues(cmdValues, ephoneHuntTag,
						type.intValue());
				if (huntGroup != null)
					huntGroupsList.add(huntGroup);
			}
		}
		return huntGroupsList;
	}

	/**
	 * Process the command values of each ephone-hunt.
	 * 
	 * @param commandValues
	 * @param ephoneHuntTag
	 * @param type
	 * @return the huntgroup object which needs to be subscribed
	 * @throws DataAccessException
	 */
	private ManagedResource processEphoneHuntValues(CmdValues commandValues,
			int ephoneHuntTag, int type) throws DataAccessException {

		// The mode commands are the sub-commands nested under this ephone-hunt line.
		ConfigValues ephoneHuntConfigs = commandValues.getModeCmdsValues();
		if (ephoneHuntConfigs == null) {
			_cpLogger
					.error("Cannot obtain modeCmdValues in processAllHuntGroupValues");
			return null;
		}

		// Stays null until a pilot is found, so every early return hands back null.
		EphoneHuntGroup huntGroup = null;
		boolean fromRing = false;
		boolean collectStatistics = false;
		String fwdFinal = null;
		String description = null;
		String displayLogout = null;
		String pilotNumber = null;
		String secondaryPilotNumber = null;
		String finalNumber = null;
		String listTimeout = null;
		String list = null;
		String presentCall = null;
		Integer preference = null;
		Integer secondaryPreference = null;
		Integer timeout = null;
		Integer hops = null;
		Integer presentCallType = null;
		Integer fwdFinalType = null;
		// Collects values by sub-command name; a repeated sub-command overwrites the earlier
		// value, and unrecognised names are ignored.
		for (int i = 0; i < ephoneHuntConfigs.numCmds(); i++) {

			CmdValues cmdValues = ephoneHuntConfigs.getCmdValues(i);
			if (cmdValues == null) {
				_cpLogger
						.error("null cmdValues obtained in processAllHuntGroupValues");
				// A null sub-command abandons the whole group, not just that entry.
				return huntGroup;
			}

			String cmdName = cmdValues.getCmdName();
			if (cmdName.equals("pilot")) {
				pilotNumber = getPrimaryPilotNumber(cmdValues);
				secondaryPilotNumber = getSecondaryPilotNumber(cmdValues);
				continue;
			}
			if (cmdName.equals("final")) {
				finalNumber = cmdValues.getValue("final");
				// A final number with disallowed characters only adds an informational result; it
				// is still stored below.
				if (finalNumber != null
						&& numberPattern.matcher(finalNumber).find()) {
					String message = ExceptionHandlerUtil
							.getL10NMessage(
									"OOB_ErrorMessages",
									"oobhuntgroupinvalidfinalnumber",
									new String[] { "ephone-hunt",
											String.valueOf(ephoneHuntTag),
											"Final number", finalNumber });
					CPExecutionInfo cpInfo = new CPExecutionInfo(
							0, message, null);
					CPDeviceHelper.getInstance().addExecutionResult(
							(CPCommonDevice) this.device, cpInfo);
				}
				continue;
			}
			if (cmdName.equals("preference")) {
				preference = getPrimaryPreference(cmdValues);
				secondaryPreference = getSecondaryPreference(cmdValues);
				continue;
			}
			if (cmdName.equals("max-timeout")) {
				// Both max-timeout and hops are parsed with Integer.valueOf, so a non-numeric
				// value throws NumberFormatException.
				timeout = Integer.valueOf(cmdValues.getValue("maxTimeout"));
				continue;
			}
			if (cmdName.equals("list")) {
				list = cmdValues.getValue("list");
				// A list containing "*" turns the whole group into an orphan at once, and any
				// sub-commands after it are not read.
				if (list == null || list.indexOf("*") == -1)
					continue;
				String cli = CLIGenerationUtil.createCLIStringFromCmdValues(
						_cliBuilder, commandValues);
				String message = ExceptionHandlerUtil.getL10NMessage(
						"OOB_ErrorMessages",
						"numberclicontainsillegalentryinhuntgroup",
						new String[] { String.valueOf(ephoneHuntTag) });
				CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
						featureName, message, cli);
				CPDeviceHelper.getInstance().addExecutionResult(
						(CPCommonDevice) this.device, cpWarning);
				return processOrphanManagedResource(ephoneHuntTag);
			}
			if (cmdName.equals("timeout")) {
				listTimeout = cmdValues.getValue("timeout");
				continue;
			}
			if (cmdName.equals("hops")) {
				hops = Integer.valueOf(cmdValues.getValue("hops"));
				continue;
			}
			if (cmdName.equals("present-call")) {
				presentCall = cmdValues.getValue("presentCallType");
				continue;
			}
			if (cmdName.equals("fwd-final")) {
				fwdFinal = cmdValues.getValue("fwdFinalType");
				continue;
			}
			if (cmdName.equals("description")) {
				description = cmdValues.getValue("description");
				continue;
			}
			if (cmdName.equals("display-logout")) {
				displayLogout = cmdValues.getValue("displayLogout");
				continue;
			}
			// from-ring and statistics are presence flags with no value.
			if (cmdName.equals("from-ring")) {
				fromRing = true;
				continue;
			}
			if (cmdName.equals("statistics")) {
				collectStatistics = true;
			}
		}

		// Without a pilot the group is dropped silently, with no warning added.
		if (pilotNumber == null) {
			return huntGroup;
		}

		// Reuses the final-number message key with the label "Pilot number"; the group is still
		// built.
		if (numberPattern.matcher(pilotNumber).find()) {
			String message = ExceptionHandlerUtil.getL10NMessage(
					"OOB_ErrorMessages", "oobhuntgroupinvalidfinalnumber",
					new String[] { "ephone-hunt",
							String.valueOf(ephoneHuntTag), "Pilot number",
							pilotNumber });
			CPExecutionInfo cpInfo = new CPExecutionInfo(
					0, message, null);
			CPDeviceHelper.getInstance().addExecutionResult(
					(CPCommonDevice) this.device, cpInfo);
		}

		// The hunt type code from processAllHuntGroupValues and the pilot are required by the
		// constructor; every other setting below is optional.
		huntGroup = new EphoneHuntGroup(Integer.valueOf(type), pilotNumber);
		huntGroup.setDevice(device);

		huntGroup.setTag(ephoneHuntTag);

		// set the secondary pilot number
		if (secondaryPilotNumber != null) {

			if (numberPattern.matcher(secondaryPilotNumber).find()) {
				String message = ExceptionHandlerUtil.getL10NMessage(
						"OOB_ErrorMessages",
						"oobhuntgroupinvalidfinalnumber",
						new String[] { "ephone-hunt",
								String.valueOf(ephoneHuntTag),
								"Secondary pilot number", secondaryPilotNumber });
				CPExecutionInfo cpInfo = new CPExecutionInfo(
						0, message, null);
				CPDeviceHelper.getInstance().addExecutionResult(
						(CPCommonDevice) this.device, cpInfo);
			}

			// Case-insensitive prefix test in both directions. Pilot "5001" with secondary "500"
			// matches because "5001".indexOf("500") is 0, and equal numbers also match. The
			// warning is added, but the secondary number is still set.
			String tempPilotNumber = pilotNumber.toLowerCase();
			String tempSecondaryPilotNumber = secondaryPilotNumber.toLowerCase();
			if (tempPilotNumber.indexOf(tempSecondaryPilotNumber) == 0
					|| tempSecondaryPilotNumber.indexOf(tempPilotNumber) == 0) {
				String cli = CLIGenerationUtil.createCLIStringFromCmdValues(
						_cliBuilder, commandValues);
				String message = ExceptionHandlerUtil
						.getL10NMessage(
								"OOB_ErrorMessages",
								"oobhuntgroupmatchingprimarysecodnaryleadingdigits",
								new String[] { "voice hunt-group",
										String.valueOf(ephoneHuntTag),
										pilotNumber, secondaryPilotNumber });
				CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
						featureName, message, cli);
				CPDeviceHelper.getInstance().addExecutionResult(
						(CPCommonDevice) this.device, cpWarning);
			}
			huntGroup.setSecondaryPilotNumber(secondaryPilotNumber);
		}

		// set the final number
		if (finalNumber != null) {
			huntGroup.setFinalNumber(finalNumber);
		}

		// set hops
		if (hops != null) {
			huntGroup.setHops(hops);
		}

		// set preference
		if (preference != null) {
			// The secondary preference is applied only when a primary preference exists.
			huntGroup.setPreference(preference);

			// set secondary preference number
			if (secondaryPreference != null) {
				huntGroup.setSecondaryPreference(secondaryPreference);
			}
		}

		// set description
		if (description != null) {
			huntGroup.setDescription(description);
		}

		// set displayLogout
		if (displayLogout != null) {
			huntGroup.setDisplayLogout(displayLogout);
		}

		// set from ring
		if (fromRing) {
			huntGroup.setFromRing(fromRing);
		}

		// set present call type
		if (presentCall != null) {
			// idle-phone maps to 1 and onhook-phone to 2; any other value passes null to the
			// setter.
			if (presentCall.equals("idle-phone")) {
				presentCallType = Integer.valueOf(1);
			} else if (presentCall.equals("onhook-phone")) {
				presentCallType = Integer.valueOf(2);
			}
			huntGroup.setPresentCall(presentCallType);
		}

		// set forward final
		if (fwdFinal != null) {
			// final maps to 2 and orig-phone to 1. With no fwd-final but a final number present, 2
			// is set, so "final 6000" alone gives a forward type of 2.
			if (fwdFinal.equals("final"))
				fwdFinalType = Integer.valueOf(2);
			else if (fwdFinal.equals("orig-phone")) {
				fwdFinalType = Integer.valueOf(1);
			}
			huntGroup.setForwardFinalNumber(fwdFinalType);
		} else {
			if (finalNumber != null) {
				fwdFinalType = Integer.valueOf(2);
				huntGroup.setForwardFinalNumber(fwdFinalType);
			}
		}

		// set timeout
		if (timeout != null)
			huntGroup.setMaxTimeout(timeout);
		// Like from-ring, the statistics flag is only set when true, leaving the object's default
		// otherwise.
		if (collectStatistics)
			huntGroup.setCollectStatistics(collectStatistics);

		// Can return null, in which case the whole group is dropped.
		huntGroup = associateHuntGroupOptions(list, listTimeout, huntGroup,
				commandValues);
		return huntGroup;
	}

	/**
	 * Get the value of the pilotnumber.
	 * 
	 * @param subCmdValues
	 * @return primary pilot number associated to the hunt group.
	 */
	private String getPrimaryPilotNumber(CmdValues subCmdValues) {
		// Null input gives null; otherwise returns the raw value, which may also be null.
		if (subCmdValues == null) {
			return null;
		}
		return subCmdValues.getValue("primaryPilotNumber");
	}

	/**
	 * get the secondaryPilotNumber value from cmdValue object
	 * 
	 * @param subCmdValues
	 * @return secondary pilot number
	 */
	private String getSecondaryPilotNumber(CmdValues subCmdValues) {

		// Returns null when the pilot command has no secondary number.
		if (subCmdValues == null) {
			return null;
		}

		return subCmdValues.getValue("secondaryPilotNumber");
	}

	/**
	 * Get the primary preference for this hunt group.
	 * 
	 * @param subCmdValues
	 * @return primary hunt group preference value.
	 */
	private Integer getPrimaryPreference(CmdValues subCmdValues) {
		// A missing preference gives null; a present one must parse as an integer or
		// Integer.valueOf throws.
		if (subCmdValues == null) {
			return null;
		}

		String primaryPreference = subCmdValues.getValue("preferenceNumber");
		if (primaryPreference == null) {
			return null;
		}

		return Integer.valueOf(primaryPreference);
	}

	/**
	 * Get hold of the secondary preference value of this hunt group.
	 * 
	 * @param subCmdValues
	 * @return secondary hunt group preference value.
	 */
	private Integer getSecondaryPreference(CmdValues subCmdValues) {
		// Same as the primary form, but reads the secondaryPreferenceNumber value.
		if (subCmdValues == null) {
			return null;
		}

		String secondaryNumber = subCmdValues
				.getValue("secondaryPreferenceNumber");
		if (secondaryNumber == null) {
			return null;
		}

		return Integer.valueOf(secondaryNumber);
	}

	/**
	 * It associate regular extensions to hunt group.
	 * 
	 * @param list
	 * @param listTimeout
	 * @param huntGroup
	 * @param commandValues
	 * @return the hunt group, or null if a listed number is not a known
	 *         extension
	 * @throws DataAccessException
	 */
	private EphoneHuntGroup associateHuntGroupOptions(String list,
			String listTimeout, EphoneHuntGroup huntGroup,
			CmdValues commandValues) throws DataAccessException {
		// create list member for hunt group
		if (list == null)
			return huntGroup;
		// split drops trailing empty strings, so a list of only commas such as "," gives length 0
		// and a null result, while "" gives one empty entry.
		String[] ext = list.split(",");
		if (ext.length == 0)
			return null;

		// The first group with a list loads every non-deleted regular extension of this device;
		// later groups in the same read reuse the maps.
		if (isRegExtensionsReadFromDB == false) {
			isRegExtensionsReadFromDB = true;
			extensionPrimaryNoHMap = new HashMap<String, RegularExtension>();
			extensionSecondaryNoHMap = new HashMap<String, RegularExtension>();

			List<RegularExtension> exts = com.cisco.cp.engine.sal.ServiceAccessInterface
					.getInstance().Query(
							"from " + RegularExtension.class.getName()
									+ " where isDeleted=false and device="
									+ device.getOID());

			if (!exts.isEmpty()) {
				for (RegularExtension extObject : exts) {
					// If two extensions share a number, the one read later replaces the earlier in
					// the map.
					extensionPrimaryNoHMap.put(extObject
							.getPrimaryExtensionNumber().getNumber(),
							extObject);
					if (extObject.getSecondaryExtensionNumber() != null)
						extensionSecondaryNoHMap.put(extObject
								.getSecondaryExtensionNumber().getNumber(),
								extObject);
				}
			}
		}

		String[] timeout = null;
		// Timeouts line up with list entries by position; a shorter timeout list leaves the later
		// members without a timeout.
		if (listTimeout != null) {
			timeout = listTimeout.split(",");
		}

		String number = null;
		StringBuffer strbffr = new StringBuffer();
		RegularExtension extn = null;
		HuntGroupRegularExtensionAssociation hgRegularExtensionAsso = null;
		String cli;
		String message;
		for (int i = 0; i < ext.length; i++) {
			// '?' becomes a space and is then trimmed away, so "?5001?" is looked up as "5001".
			ext[i] = ext[i].replace('?', ' ');
			number = ext[i].trim();
			// Primary numbers are checked first, so a number that is one extension's primary and
			// another's secondary binds to the primary owner.
			if (extensionPrimaryNoHMap.containsKey(number)) {
				extn = extensionPrimaryNoHMap.get(number);
				hgRegularExtensionAsso = new HuntGroupRegularExtensionAssociation();
				hgRegularExtensionAsso.associateRegularExtension(extn);

				// Blank entries leave the timeout unset. Values from 3 to 60000 are kept; others
				// are replaced by 180 and recorded, so "2" stores 180 and appends ",2".
				if (timeout != null && i < timeout.length) {
					String extTimeout = timeout[i].replace('?', ' ');
					if (extTimeout != null && !extTimeout.trim().equals("")) {
						Integer timeoutValue = Integer.valueOf(extTimeout
								.trim());
						if (timeoutValue.intValue() < 3
								|| timeoutValue.intValue() > 60000) {
							strbffr.append("," + extTimeout);
							hgRegularExtensionAsso.setTimeout(Integer
									.valueOf(180));
						} else {
							hgRegularExtensionAsso.setTimeout(timeoutValue);
						}
					}
				}
				// The position is the index in the split list, and it matches the index used for
				// the timeout.
				hgRegularExtensionAsso.setPositionInHGList(i);
				huntGroup
						.associateHuntGroupRegularExtensionAssoc(hgRegularExtensionAsso);
			} else if (extensionSecondaryNoHMap.containsKey(number)) {
				extn = extensionSecondaryNoHMap.get(number);
				hgRegularExtensionAsso = new HuntGroupRegularExtensionAssociation();
				hgRegularExtensionAsso.associateRegularExtension(extn);
				// Identical to the primary branch, except that the association is marked as using
				// the secondary number.
				hgRegularExtensionAsso.setNumberPrimary(false);

				if (timeout != null && i < timeout.length) {
					String extTimeout = timeout[i].replace('?', ' ');
					if (extTimeout != null && !extTimeout.trim().equals("")) {
						Integer timeoutValue = Integer.valueOf(extTimeout
								.trim());
						if (timeoutValue.intValue() < 3
								|| timeoutValue.intValue() > 60000) {
							strbffr.append("," + extTimeout);
							hgRegularExtensionAsso.setTimeout(Integer
									.valueOf(180));
						} else {
							hgRegularExtensionAsso.setTimeout(timeoutValue);
						}
					}
				}
				hgRegularExtensionAsso.setPositionInHGList(i);
				huntGroup
						.associateHuntGroupRegularExtensionAssoc(hgRegularExtensionAsso);
			} else {
				// One unknown number adds a warning with the block's CLI and drops the whole
				// group, even if earlier members were already associated.
				cli = CLIGenerationUtil.createCLIStringFromCmdValues(
						_cliBuilder, commandValues);
				message = ExceptionHandlerUtil.getL10NMessage(
						"OOB_ErrorMessages", "invalidnumberinlistinhuntgroup",
						new String[] { huntGroup.getTag().toString() });
				CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
						featureName, message, cli);
				CPDeviceHelper.getInstance().addExecutionResult(
						(CPCommonDevice) this.device, cpWarning);
				return null;
			}
		}

		// Each recorded value starts with a comma, and deleteCharAt(0) removes the first one:
		// ",2,70000" becomes "2,70000". One warning lists every replaced timeout in the group.
		if (strbffr.length() != 0) {
			cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
					commandValues);
			message = ExceptionHandlerUtil
					.getL10NMessage("OOB_ErrorMessages",
							"oobhuntgroupinvalidtimeout", new String[] {
									huntGroup.getTag().toString(),
									strbffr.deleteCharAt(0).toString(),
									String.valueOf(180) });
			CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
					featureName, message, cli);
			CPDeviceHelper.getInstance().addExecutionResult(
					(CPCommonDevice) this.device, cpWarning);
		}

		return huntGroup;
	}

	/**
	 * Create orphan hunt groups when we encounter ambiguity in the existing
	 * configuration.
	 * 
	 * @param ephoneHuntTag
	 * @return the orphan hunt group tag resource
	 * @throws InvalidTagException
	 * @throws CPTransportException
	 * @throws DatabaseException
	 */
	private ManagedResource processOrphanManagedResource(int ephoneHuntTag)
			throws InvalidTagException, DatabaseException, CPTransportException {
		// The orphan carries only the tag and the current device.
		OrphanHuntGroupTags orphanEphoneHuntGroup = new OrphanHuntGroupTags();
		orphanEphoneHuntGroup.setTag(ephoneHuntTag);
		orphanEphoneHuntGroup.setDevice(device);
		return orphanEphoneHuntGroup;
	}

	/**
	 * Clear collections
	 */
	private void clearCollections() {
		// Nulling the maps and the flag makes the next read rebuild both maps from the database.
		if (extensionPrimaryNoHMap != null)
			extensionPrimaryNoHMap = null;
		if (extensionSecondaryNoHMap != null)
			extensionSecondaryNoHMap = null;
		isRegExtensionsReadFromDB = false;
	}

}
