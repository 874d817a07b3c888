/*
 * Reads the device's voice hunt-group list and returns a CREATE command for each group number that
 * the tag generator has not yet allocated. getManagedResources stores the device in an instance
 * field, checks the CME version, then calls getAllOrphanVoiceHuntTags, which calls
 * getAllVoiceHunts for the filtered show output and parses it. Both helpers read that field, so
 * they only work after getManagedResources has set it. Each orphan found is also reported as a
 * discovery warning on the device, logged, and bound in the tag generator before it is returned.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.OrphanVoiceHuntGroupTags;
import com.cisco.cp.engine.voice.taggen.VoiceHuntGroupTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class implements the DeviceReader to read Orphan Voice Hunt Groups
 * Tags on Device
 */

public class OrphanVoiceHuntGroupsTagsReader implements DeviceReader {

	private static final Command[] EMPTY_CMD = new Command[0];
	private static final String SH_VOICE_HUNT_GROUP_CMD = "sh voice hunt-group | inc Group"; //NOI18N
	private static final String GROUP = "Group"; //NOI18N
	private static final CPLogger _cpLogger =  new CPLogger(OrphanVoiceHuntGroupsTagsReader.class.getName()); //NOI18N 
	/**
	 * Derived from VoiceHuntGroupReader's class, so warnings raised here are filed under that
	 * reader's feature name rather than this class's.
	 */
	private static final String featureName = OrderingInfoUtil.getFeatureName(VoiceHuntGroupReader.class.getName());
	/**
	 * State shared between the public entry point and the private helpers; it is reassigned on
	 * every getManagedResources call.
	 */
	private CPNetworkEntity device = null;
	/**
	 * This method is an Implementation of DeviceReader.getManagedResources
	 * @param deviceConfig Contains configuration information
	 * @exception DataAccessException Thrown on errors in configuration data or database
	 */	
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {

		device = deviceConfig.getDevice();

		// Devices with CME version less than 4.3 doesn't support voice hunt group.
		if(!isCMEVersionSupportsVoiceHG(device)) {
			_cpLogger.info("Skipping reading Parallel Huntgroups as CME version is older than 4.3"); //NOI18N
			// An unsupported or unreadable CME version yields an empty array, so nothing is read
			// from the device.
			return EMPTY_CMD;
		}

		List<OrphanVoiceHuntGroupTags> orphanTagsList =  getAllOrphanVoiceHuntTags();
		int orphanTagsSize = orphanTagsList.size();
		// One command per orphan tag, in the order the tags appear in the CLI output; an empty
		// list gives an empty array.
		Command[] cmdArray = new Command[orphanTagsSize];
		
		for (int i = 0; i < orphanTagsSize; i++) {
			cmdArray[i] = new Command();
			cmdArray[i].setManagedResource(orphanTagsList.get(i));
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		}
		return cmdArray;
	}

	private final String getAllVoiceHunts() throws CPTransportException {
		String ephoneHunts = null;
		String cliCommand = SH_VOICE_HUNT_GROUP_CMD;
		try {
			// The 'inc Group' filter makes the device return only lines containing that word; a
			// TransportException is rewrapped as CPTransportException.
			String cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)device, cliCommand);
			if(cliResponse != null) {
				ephoneHunts = cliResponse;
			}
			return ephoneHunts;
		} catch(TransportException te) {
			throw new CPTransportException(te.getMessage(),te);
		} 
	}
	
	private final List<OrphanVoiceHuntGroupTags> getAllOrphanVoiceHuntTags() throws InvalidTagException,DatabaseException,
	CPTransportException {
		
		String voiceHunts = getAllVoiceHunts();
		
		List<OrphanVoiceHuntGroupTags> list = new ArrayList<OrphanVoiceHuntGroupTags>();
		
		// Null or empty output means there are no hunt groups, so an empty list is returned
		// without touching the tag generator.
		if(voiceHunts == null || "".equals(voiceHunts)) return list;
		 
		List<Integer> tagList = new ArrayList<Integer>();
		
		String token = null,left = null,right = null;
		int columnIndex = 0;
		
		// Each character of the line separator acts as a delimiter, so with a two-character
		// separator both characters split tokens and empty lines are skipped.
		StringTokenizer st = new StringTokenizer(voiceHunts,System.getProperty("line.separator"));
		
		while(st.hasMoreTokens()) {
			
			token = st.nextElement().toString();
			columnIndex = token.indexOf(" "); //NOI18N
			
			if(columnIndex != -1) {
				
				left = token.substring(0,columnIndex);
				
					// Only lines whose first word is exactly "Group" count: for "Group 12", left
					// is "Group", right trims to "12", and tag 12 is added. Lines with another
					// first word, or with no space, are ignored.
					if(left != null && !"".equals(left) && left.equals(GROUP)) {
						right = token.substring(columnIndex+1).trim();
						tagList.add(Integer.valueOf(right));
					}
			}		
		}
		
		if(!tagList.isEmpty()) {
			
			VoiceHuntGroupTagGenerator tagGenerator = VoiceHuntGroupTagGenerator.getInstance(device);
			OrphanVoiceHuntGroupTags tags = null;
			
			for (Integer tag : tagList) {
				// Tags that are already allocated belong to known hunt groups and are skipped;
				// only unallocated tags are treated as orphans.
				if(!tagGenerator.isNumberAllocated(tag)) {
					//Warn about a voice hunt-group whose tag is not allocated
					String cli = null;
					String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "mandatoryclimissinginhuntgroup", new String[]{"voice hunt-group",tag.toString()});
					CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, cli);
					// The warning is attached to the device's execution results, so discovery
					// continues instead of failing on the incomplete group.
					CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
					_cpLogger.warn("Ignoring voice hunt-group "+tag+" as configuration is either incomplete or invalid.");
					//Reserve the tag and keep it as an orphan
					tagGenerator.bind(tag);
					tags = new OrphanVoiceHuntGroupTags();
					tags.setTag(tag);
					tags.setDevice(device);
					list.add(tags);	
				}
			}
		}
		return list;
	}
	
	private boolean isCMEVersionSupportsVoiceHG(CPNetworkEntity device) {
		// The version is read from a device attribute as a string such as "4.3"; if it is missing
		// or empty, an error is logged and false is returned.
		String cmeVersion= (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");
		if(cmeVersion != null && cmeVersion.length() != 0) {

			int dotIndex = cmeVersion.indexOf("."); // NOI18N
			// The major number is the text before the first dot: for "4.3" it is 4, and for "8.6"
			// it is 8, which returns true through the else branch.
			int cmeMainVersion = Integer.parseInt(cmeVersion.substring(0, dotIndex));
			if (cmeMainVersion == 4) {
				dotIndex++;
				// Only the single character after the dot is read: "4.3" gives 3 and returns true,
				// while "4.2" gives 2 and returns false.
				int cmeSubVersion = Integer.parseInt(cmeVersion.substring(dotIndex++,dotIndex));
				return cmeSubVersion>=3;
			}
			else
				return cmeMainVersion>4;
		} else {
			_cpLogger.error("Error while retrieving CME Version"); //NOI18N
		}
		return false;
	}	
}
