/*
 * Reads the voice hunt-group blocks from a device's parsed running config and returns each as a
 * managed resource wrapped in a CREATE command. Parallel groups become VoiceHuntGroup objects
 * carrying pilot, secondary pilot, final number, preference, timeout and list members, with list
 * members matched against the device's regular extensions read from the database. Groups of any
 * other or unknown type become OrphanVoiceHuntGroupTags entries holding only their tag. Problems
 * found while parsing are reported on the device as execution info or feature discovery warnings
 * and do not stop the read. Instance fields carry state between steps: parsing fills the tag/list
 * pairs and pilot numbers, checkIfListContainsPilotNumber cross-checks them, and clearCollections
 * then drops them.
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
import com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociation;
import com.cisco.cp.engine.voice.datamodel.OrphanVoiceHuntGroupTags;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.VoiceHuntGroup;
import com.cisco.cp.engine.voice.taggen.VoiceHuntGroupTagGenerator;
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
 * 
 * This class implements the DeviceReader interface to parse voice hunt-group CLI and create VoiceHuntGroup managed object
 *
 */
public class VoiceHuntGroupReader implements DeviceReader{
	
	/**
	 * Shared empty result, returned for a null config, an unsupported CME version or when no hunt
	 * group yields a resource.
	 */
	private static final Command[] EMPTY_CMD = new Command[0];

	private static final CPLogger _cpLogger = new CPLogger(VoiceHuntGroupReader.class.getName());
	/**
	 * Feature name passed to every CPFeatureDiscoveryWarning this reader raises.
	 */
	private static final String featureName = OrderingInfoUtil.getFeatureName(VoiceHuntGroupReader.class.getName()); 
	/**
	 * Matches any character that is not a digit or A-D/a-d, so find() is true when a number holds
	 * such a character: "100*" or "5x" is reported, while "20A1" is not.
	 */
	private final Pattern numberPattern = Pattern.compile("[^A-Da-d0-9]");
	/**
	 * Guards the database query in processHuntGroupList so the extension maps are built only for
	 * the first list that needs them.
	 */
	private boolean isRegExtensionsReadFromDB = false;
	private CPNetworkEntity device = null;
	private CliBuilder _cliBuilder = null; 
	/**
	 * Extensions keyed by primary number string; stays null when the query returns no extensions,
	 * and lookups check for that.
	 */
	private HashMap<String,RegularExtension> extensionPrimaryNoHMap = null;
	/**
	 * Extensions keyed by secondary number string, filled only for extensions that have one.
	 */
	private HashMap<String,RegularExtension> extensionSecondaryNoHMap = null;
	/**
	 * One entry per list command seen, holding the group's tag and its raw list string, scanned
	 * later for pilot numbers.
	 */
	private List<TagAndList> tagAndListObjectList = null;
	/**
	 * Primary and secondary pilot numbers of every parallel group that had a pilot command.
	 */
	private List<String> pilotNumberList = null;
	

	/**
	 * Parses the running config of the device and generates the voice hunt-group managed objects
	 * @param deviceConfig - Object containing the CLI of running config from the device
	 * @return Command[] - The Managed Object array represented as command array
	 * @throws DataAccessException
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		if(deviceConfig == null) {
			return EMPTY_CMD;
		}
		
		device = deviceConfig.getDevice();
		// The version check runs before the tag generator reset and any parsing, so an unsupported
		// device reads nothing.
		if (!isCMEVersionSupportsVoiceHG(device)) {
			_cpLogger.info("Skipping reading Parallel Huntgroups as CME version is older than 4.3");
			return EMPTY_CMD;	
		}
		
		VoiceHuntGroupTagGenerator.resetInstance(device);
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		List<ManagedResource> managedResourceList = getAllHuntGroups(deviceConfig.getConfigValues());

		if (managedResourceList == null || managedResourceList.isEmpty()) {
			return EMPTY_CMD;
		}

		// Must run before clearCollections, because it reads the tag/list pairs and pilot numbers
		// that clearCollections sets to null.
		checkIfListContainsPilotNumber();

		clearCollections();
		// One CREATE command per resource, in the order the hunt groups were parsed.
		Command[] cmdArray = new Command[managedResourceList.size()];
		int i = 0;
		for (ManagedResource managedResource : managedResourceList) {
			cmdArray[i] = new Command();
			cmdArray[i].setManagedResource(managedResource);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
			i++;
		}
		return cmdArray;
	}

	/**
	 * Compares every recorded pilot number with every recorded list and raises one warning for
	 * each list containing it as a whole entry, including the list of the pilot's own group.
	 */
	private void checkIfListContainsPilotNumber() {
		int indexOfPilotNumber = -1;
		String message = "";
		for(String object : pilotNumberList){
			for(TagAndList obj : tagAndListObjectList) {		//get the tag and the corresponding list from the TagAndList object list class member
				indexOfPilotNumber = ("," + obj.list + ",").indexOf("," + object + ",");	//find the pilot number as a whole entry in list of the tag 
				// A hit only counts when the number is a whole entry of the list. For
				// example, pilot "200" matches in "100,200" and "200,300" but not in "2001".
				if(indexOfPilotNumber != -1){					//Check the pilot number ends the list or is followed by a comma
					// The match offset in the comma-wrapped string equals the number's start in
					// the bare list, so this is the position just after it. For pilot "200" in
					// list "100,200", ",200," is found at 4 and index is 7, the list length.
					int index = indexOfPilotNumber+object.length();
					if(index == obj.list.length() || obj.list.charAt(index) == ',') {
						String tagStr = String.valueOf(obj.tag);
						message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
								"oobhuntgrouppilotnumberinlist",
								new String[]{"voice hunt-group", tagStr, object, obj.list});
						CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName,message, null);
						CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);

					}
				}
			}
		}
	}

	/**
	 * Returns null for a null config; a CLI parse failure is logged and rethrown as
	 * DataAccessException with a localized message.
	 */
	private List<ManagedResource> getAllHuntGroups(ConfigValues deviceConfig) throws DataAccessException {
	
		List<ManagedResource> huntGrpList = null;
		if(deviceConfig == null) {
			return huntGrpList;
		}

		ConfigValues voiceHuntConfigs = null;
		
		try {
			voiceHuntConfigs = deviceConfig.getCmds("voice", "huntgroup","hunt-group",false);
		} catch(CliGPBException exception) {
			
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","cliparsingfailed",  new Object[]{"voice hunt-group"});
			String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"voice hunt-group"});
			_cpLogger.error(errorMessageLog);
			throw new DataAccessException(errorMessage, exception);	
		}

		// Fresh lists are created before processing because processVoiceHuntValues appends to
		// them.
		tagAndListObjectList = new ArrayList<TagAndList>();
		pilotNumberList = new ArrayList<String>();
		huntGrpList = processAllHuntGroupValues(voiceHuntConfigs);
		return huntGrpList;
	}

	/**
	 * Returns null when no hunt-group commands were found; otherwise returns one resource per
	 * block that yields one, skipping blocks with no tag.
	 */
	private ArrayList<ManagedResource> processAllHuntGroupValues(ConfigValues voiceHuntConfigs)
			throws DataAccessException {
		if (voiceHuntConfigs == null) {
			_cpLogger.info("Null voice hunt-group config obtained in processAllHuntGroupValues");
			return null;
		}
		
		ManagedResource managedResource = null;
		ArrayList<ManagedResource> managedResouceList = new ArrayList<ManagedResource>(); 
			
		for(int i = 0; i < voiceHuntConfigs.numCmds(); i++) {
				
			CmdValues cmdValues = voiceHuntConfigs.getCmdValues(i);
			if(cmdValues == null) {
				_cpLogger.error("Null cmdValues obtained in processAllHuntGroupValues");
				continue;
			}
			
			String voiceHuntTagStr = cmdValues.getValue("voiceHuntTag"); 
			if(voiceHuntTagStr == null) {
				_cpLogger.error("Null voiceHuntTagStr obtained in processAllHuntGroupValues");
				continue;
			}
			
			// A tag that is not a plain integer throws NumberFormatException and ends the whole
			// read.
			int voiceHuntTag = Integer.parseInt(voiceHuntTagStr);
			
			// Type codes: sequential 0, peer 1, longest-idle 2, parallel 3. Only parallel groups
			// are parsed fully.
			Integer type = null;
			String huntType = cmdValues.getValue("voiceHuntType");
			if(huntType != null) {
				if(huntType.equals("parallel")){
					type = 3;
				}else if(huntType.equals("peer")){
					type = 1;
				}else if(huntType.equals("longest-idle")){
					type = 2;
				}else if(huntType.equals("sequential")){
					type = 0;
				}
			}
			
			// A missing or unrecognized type is reported with its tag, and the tag is still
			// returned as an orphan entry.
			if(type == null) {
				CPExecutionInfo cpInfo = null;
				String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
						"unsupportedhuntgouptype",
						new String[]{"voice hunt-group", String.valueOf(voiceHuntTag)});
				cpInfo = new CPExecutionInfo(0, message, null);
				CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpInfo);
				managedResource = processOrphanManagedResource(voiceHuntTag);
				if(managedResource != null) {
					managedResouceList.add(managedResource);
				}
			} else if(type != 3) {
				CPExecutionInfo cpInfo = null;
				String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
						"oobhuntgrouptypenotsupported",
						new String[]{"voice hunt-group", String.valueOf(voiceHuntTag), huntType});
				cpInfo = new CPExecutionInfo(0, message, null);
				CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpInfo);
				managedResource = processOrphanManagedResource(voiceHuntTag);
				if(managedResource != null) {
					managedResouceList.add(managedResource);
				}
			} else {
				managedResource = processVoiceHuntValues(cmdValues,voiceHuntTag,type);	
				if(managedResource != null) {
					managedResouceList.add(managedResource);
				}
			}
		}
		return managedResouceList;
	}

	/**
	 * Builds an entry holding only the tag and device, so the tag is recorded without any of the
	 * group's settings.
	 */
	private ManagedResource processOrphanManagedResource(int voiceHuntTag) throws InvalidTagException, DatabaseException, CPTransportException {
		OrphanVoiceHuntGroupTags orphanVoiceHuntGroup = new OrphanVoiceHuntGroupTags();
		orphanVoiceHuntGroup.setTag(voiceHuntTag);
		orphanVoiceHuntGroup.setDevice(device);
		return orphanVoiceHuntGroup;
	}

	/**
	 * Gathers the group's sub-commands first and builds the VoiceHuntGroup afterwards. It returns
	 * null when the block has no sub-commands, a sub-command entry is null, or there is no pilot;
	 * the caller then skips the group.
	 */
	private ManagedResource processVoiceHuntValues(CmdValues commandValues, int ephoneHuntTag, int type) throws DataAccessException {
				
		ConfigValues voiceHuntConfigs = commandValues.getModeCmdsValues();
		
		if (voiceHuntConfigs == null) { 
			_cpLogger.error("Cannot obtain modeCmdValues in processAllHuntGroupValues");
			return null;
		}
		
		VoiceHuntGroup huntGroup = null;
		
		String pilotNumber = null;
		String secondaryPilotNumber = null;
		String finalNumber = null;
		String list = null;
		Integer preference = null;
		Integer secondaryPreference = null;
		Integer timeout = null;
		
		for(int i = 0; i < voiceHuntConfigs.numCmds(); i++) {
			
			CmdValues cmdValues = voiceHuntConfigs.getCmdValues(i);
			if(cmdValues == null) {
				_cpLogger.error("null cmdValues obtained in processAllHuntGroupValues");
				return huntGroup;
			}
			
			String cmdName = cmdValues.getCmdName();
			// A repeated sub-command overwrites the values read from an earlier one.
			if(cmdName.equals("pilot")) {
				pilotNumber = getPrimaryPilotNumber(cmdValues);
				secondaryPilotNumber = getSecondaryPilotNumber(cmdValues);
			} else if(cmdName.equals("final")) {
				finalNumber = cmdValues.getValue("final");
				CPExecutionInfo cpInfo = null;
				if ( finalNumber != null && numberPattern.matcher(finalNumber).find()){
					String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
							"oobhuntgroupinvalidfinalnumber",
							new String[]{"voice hunt-group", String.valueOf(ephoneHuntTag), "Final number",finalNumber});
					cpInfo = new CPExecutionInfo(0, message, null);
					CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpInfo);
				}
			} else if(cmdName.equals("preference")) {
				preference = getPrimaryPreference(cmdValues);
				secondaryPreference = getSecondaryPreference(cmdValues);
			} else if(cmdName.equals("timeout")) {
				// Integer.valueOf throws NumberFormatException if the timeout value is missing or
				// not numeric.
				timeout = Integer.valueOf(cmdValues.getValue("timeout"));
			} else if(cmdName.equals("list")) {
				list = cmdValues.getValue("list");
				// The list is recorded even if the group is dropped later for lacking a pilot, so
				// it still takes part in the pilot-number check.
				tagAndListObjectList.add(new TagAndList(ephoneHuntTag, list));
			}
		}
		
		if(pilotNumber == null) {
			return huntGroup;
		}

		CPExecutionInfo cpInfo = null;
		// A pilot with characters outside the number pattern is reported but still used.
		if (numberPattern.matcher(pilotNumber).find()){
			String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
					"oobhuntgroupinvalidfinalnumber",
					new String[]{"voice hunt-group", String.valueOf(ephoneHuntTag), "Pilot number",pilotNumber});
			cpInfo = new CPExecutionInfo(0, message, null);
			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpInfo);
		}
		
		pilotNumberList.add(pilotNumber);
		
		huntGroup = new VoiceHuntGroup(Integer.valueOf(type), pilotNumber);
		huntGroup.setDevice(device);
		huntGroup.setTag(ephoneHuntTag);
		
		if(secondaryPilotNumber != null) {
			if (numberPattern.matcher(secondaryPilotNumber).find()){
				String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
						"oobhuntgroupinvalidfinalnumber",
						new String[]{"voice hunt-group", String.valueOf(ephoneHuntTag), "Secondary pilot number",secondaryPilotNumber});
				cpInfo = new CPExecutionInfo(0, message, null);
				CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpInfo);
			}

			// The prefix test ignores case and runs in both directions. Pilot "1000" with
			// secondary "100" gives "1000".indexOf("100") == 0 and raises a warning that carries
			// the group's CLI.
			String tempPilotNumber = pilotNumber.toLowerCase();
			String tempSecondaryPilotNumber = secondaryPilotNumber.toLowerCase();
			if (tempPilotNumber.indexOf(tempSecondaryPilotNumber) == 0
					|| tempSecondaryPilotNumber.indexOf(tempPilotNumber) == 0) {
				String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, commandValues);
				String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
						"oobhuntgroupmatchingprimarysecodnaryleadingdigits",
						new String[] { "voice hunt-group",
								String.valueOf(ephoneHuntTag), pilotNumber,
								secondaryPilotNumber });
				CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
						featureName, message, cli);
				CPDeviceHelper.getInstance().addExecutionResult(
						(CPCommonDevice) device, cpWarning);
			}
			huntGroup.setSecondaryPilotNumber(secondaryPilotNumber);
			pilotNumberList.add(secondaryPilotNumber);
		}
	
		if(finalNumber != null) {
			huntGroup.setFinalNumber(finalNumber);
		}
		
		// The secondary preference is applied only when a primary preference was also given.
		if(preference != null) {
			huntGroup.setPreference(preference);
			if(secondaryPreference != null) {
				huntGroup.setSecondaryPreference(secondaryPreference);
			}
		}
		
		if(timeout != null){
			huntGroup.setTimeout(timeout);
		}
		
		// Can return null when the list string splits into no entries.
		huntGroup = processHuntGroupList(list,huntGroup,commandValues);			
		
		return huntGroup;
	}

	private String getPrimaryPilotNumber(CmdValues subCmdValues) {
		if(subCmdValues == null) {
			return null;
		}
		return subCmdValues.getValue("primaryPilotNumber");
	}
	
	private String getSecondaryPilotNumber(CmdValues subCmdValues) {
		if(subCmdValues == null) {
			return null;
		}
		return subCmdValues.getValue("secondaryPilotNumber");
	}
	
	private Integer getPrimaryPreference(CmdValues subCmdValues) {
		if(subCmdValues == null) {
			return null;
		}
		String primaryPreference = subCmdValues.getValue("preferenceNumber");
		if(primaryPreference == null) {
			return null;
		}
		return Integer.valueOf(primaryPreference);
	}
	
	private Integer getSecondaryPreference(CmdValues subCmdValues) {
		if(subCmdValues == null) {
			return null;
		}
		String secondaryNumber = subCmdValues.getValue("secondaryPreferenceNumber");
		if(secondaryNumber == null) {
			return null;
		}
		return Integer.valueOf(secondaryNumber);
	}
	
	/**
	 * Resolves each list entry to a regular extension by primary number first, then secondary, and
	 * keeps unmatched entries as plain numbers. A null list leaves the group unchanged.
	 */
	private VoiceHuntGroup processHuntGroupList(String list,VoiceHuntGroup huntGroup,CmdValues commandValues) throws DataAccessException{
		
		if(list == null) { //nothing to do
			return huntGroup;
		}
		
		String[] ext = list.split(",");
		// A list made only of commas, such as ",", splits into an empty array and drops the group.
		if(ext.length == 0) {
			return null;
		}
		
		if (!isRegExtensionsReadFromDB) {
			isRegExtensionsReadFromDB = true;
			
			// read all extensions from the device from the database
			List<RegularExtension> exts = ServiceAccessInterface.getInstance().
			Query("from " + RegularExtension.class.getName()
					+ " where isDeleted=false and device="
					+ device.getOID());

			if (!exts.isEmpty()) {
				extensionPrimaryNoHMap = new HashMap<String, RegularExtension>();
				extensionSecondaryNoHMap = new HashMap<String, RegularExtension>();
				
				for(RegularExtension extObject : exts){
					extensionPrimaryNoHMap.put(extObject.getPrimaryExtensionNumber().getNumber(), extObject);
					if(extObject.getSecondaryExtensionNumber() != null)
						extensionSecondaryNoHMap.put(extObject.getSecondaryExtensionNumber().getNumber(), extObject);
				}
			}
		}
		

		boolean duplicateNumberInList = false;
			
		String number = null;
		RegularExtension extn = null;
		HuntGroupRegularExtensionAssociation hgRegularExtensionAsso = null;
		List<String> otherNumberList = new ArrayList<String>();
		List<String> listNumberList = new ArrayList<String>();
		int extensionPosition = 0;
		
		for(int i=0; i< ext.length; i++) {
			// A '?' becomes a space and is then trimmed, so "101?" is looked up as "101".
			ext[i] = ext[i].replace('?',' ');
			number = ext[i].trim();
			
			// Only the first occurrence of a number is processed; later copies are skipped and
			// flagged for one warning.
			if(listNumberList.contains(number) == false) {
				listNumberList.add(number);
			} else {
				duplicateNumberInList = true;
				continue;
			}
			
			// Positions count only matched extensions. List "101,9999,102" with extensions 101 and
			// 102 gives 101 position 0 and 102 position 1, while 9999 goes to the non-extension
			// numbers.
			if(extensionPrimaryNoHMap != null && extensionPrimaryNoHMap.containsKey(number)) {
				extn = extensionPrimaryNoHMap.get(number);
				hgRegularExtensionAsso = new HuntGroupRegularExtensionAssociation();	
				hgRegularExtensionAsso.associateRegularExtension(extn);
				hgRegularExtensionAsso.setPositionInHGList(extensionPosition++);
				huntGroup.associateHuntGroupRegularExtensionAssoc(hgRegularExtensionAsso);
			} else if(extensionSecondaryNoHMap != null && extensionSecondaryNoHMap.containsKey(number)) {
				extn = extensionSecondaryNoHMap.get(number);
				hgRegularExtensionAsso = new HuntGroupRegularExtensionAssociation();	
				hgRegularExtensionAsso.associateRegularExtension(extn);
				// Marks that the extension was matched by its secondary number rather than its
				// primary one.
				hgRegularExtensionAsso.setNumberPrimary(false);
				hgRegularExtensionAsso.setPositionInHGList(extensionPosition++);
				huntGroup.associateHuntGroupRegularExtensionAssoc(hgRegularExtensionAsso);
			} else {
				if(otherNumberList.contains(number) == false) {
					otherNumberList.add(number);
				}
			}
		}
		
		if(!otherNumberList.isEmpty()) {
			huntGroup.setNonExtensionNumbers(otherNumberList);
		}
		
		// One warning per group, however many duplicates its list had.
		if(duplicateNumberInList) {
			String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, commandValues);
			String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
					"oobvoicehuntgroupduplicatenumberinlist",
					new String[]{"voice hunt-group", String.valueOf(huntGroup.getTag())});
			CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, cli);
			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
		}
		
		return huntGroup;
	}
	
	/**
	 * Drops the extension maps and the pilot and tag/list collections once the cross-check is
	 * done.
	 */
	private void clearCollections() {
		if (extensionPrimaryNoHMap != null) {
			extensionPrimaryNoHMap = null;
		}
		
		if (extensionSecondaryNoHMap != null) {
			extensionSecondaryNoHMap = null;
		}
		if(tagAndListObjectList != null){
			tagAndListObjectList = null;
		}
		if(pilotNumberList != null) {
			pilotNumberList = null;
		}
	}

	/**
	 * Reads the major version before the first dot, and for major 4 reads the single character
	 * after the dot. "4.3" gives 4 and 3 and returns true, "4.2" returns false, and "8.6" returns
	 * true because its major version is above 4. A null or empty version is logged and returns
	 * false.
	 */
	private boolean isCMEVersionSupportsVoiceHG(
			CPNetworkEntity device) {
		String cmeVersion = (String) device
				.getAttribute("_cpcir._ATTR_CME_VERSION");
		if (cmeVersion == null || cmeVersion.length() == 0) {
			_cpLogger.error("Error while retrieving CME Version");
			return false;
		}
		int dotIndex = cmeVersion.indexOf(".");
		int cmeMainVersion = Integer.parseInt(cmeVersion.substring(0,dotIndex));
		if(cmeMainVersion == 4) {
			dotIndex +=1;
			int cmeSubVersion = Integer.parseInt(cmeVersion.substring(dotIndex,dotIndex+=1));
			if(cmeSubVersion >= 3) {
				return true;
			}
		} else {
			if (cmeMainVersion > 4) {
				return true;
			}
		}
		return false;
	}

}
