/*
 * Finds ephone-hunt group numbers on a device that HuntGroupTagGenerator has not allocated. For
 * each one, it binds the number, raises a warning, logs it, and returns one OrphanHuntGroupTags
 * CREATE command. getManagedResources sets the shared device field, skips everything when the
 * database has no TelephonySystem for the device, and then calls getAllOrphanHuntTags. That method
 * reads the filtered CLI output, parses every group number first, and then checks each number
 * against the generator.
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
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.OrphanHuntGroupTags;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.taggen.HuntGroupTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Reads orphan Hunt Group tags for the voice devices
 * 
 */
public class OrphanHuntGroupsTagsReader implements DeviceReader {

	/**
	 * The "| inc Group" filter runs on the device, so the output holds only lines that contain
	 * "Group".
	 */
	private static final String SH_EPHONE_HUNT_CMD = "sh ephone-hunt summary | inc Group";
	private static final String GROUP = "Group";
	private static final CPLogger _cpLogger = new CPLogger(
	"com.cisco.cp.engine.voice.dao.OrphanHuntGroupsTagsReader");

	/**
	 * The feature name comes from HuntGroupReader rather than this class, so the warnings are
	 * reported under that reader's feature.
	 */
	private static final String featureName = OrderingInfoUtil
	.getFeatureName(HuntGroupReader.class.getName());
	/**
	 * Set in getManagedResources and read by both private helpers.
	 */
	private CPNetworkEntity device = null;		
	
	/**
	 * Returns an empty array when the device has no TelephonySystem row; otherwise it returns one
	 * CREATE command per orphan tag, in parse order.
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		device = deviceConfig.getDevice();
		//If TelephonySystem is not present, ignore reading the tags and just return
		List telephonyInfo = ServiceAccessInterface.getInstance().Query("from "+TelephonySystem.class.getName()+ " where device = " + device.getOID());
		if(telephonyInfo == null || telephonyInfo.size()==0)
			return new Command[0];
		List<OrphanHuntGroupTags> orphanTagsList = getAllOrphanHuntTags();
		int orphanTagsSize = orphanTagsList.size();
		Command[] cmdArray = new Command[orphanTagsSize];
		for (int i = 0; i < orphanTagsSize; i++) {
			cmdArray[i] = new Command();
			cmdArray[i].setManagedResource(orphanTagsList.get(i));
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		}	
		return cmdArray;
	}
	

	/**
	 * Returns the raw CLI output or null; a TransportException is rethrown as a
	 * CPTransportException with the same message and cause.
	 */
	private final String getAllVoiceHunts() throws CPTransportException {
		String ephoneHunts = null;
		String cliCommand = SH_EPHONE_HUNT_CMD;
		try {
			String cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) device,cliCommand);
			if (cliResponse != null) {
				ephoneHunts = cliResponse;
			}
		} catch (TransportException te) {
			throw new CPTransportException(te.getMessage(), te);
		}
		return (ephoneHunts);
	}

	/**
	 * Lines are not trimmed, so only lines whose first word is exactly "Group" are parsed.
	 * Example: "Group 4" gives 4. Text after the number, as in "Group 4 x", makes Integer.valueOf
	 * throw NumberFormatException.
	 */
	private final List<OrphanHuntGroupTags> getAllOrphanHuntTags() throws InvalidTagException,DatabaseException, CPTransportException {
		String ephoneHunts = getAllVoiceHunts();
		ArrayList<OrphanHuntGroupTags> list = new ArrayList<OrphanHuntGroupTags>();
		if (ephoneHunts == null || "".equals(ephoneHunts)) {
			return (list);
		}
        ArrayList<Integer> tagList = new ArrayList<Integer>();
		String token = null;
		String left = null;
		String right = null;
		int columnIndex = 0;
		StringTokenizer st = new StringTokenizer(ephoneHunts,System.getProperty("line.separator"));
		while (st.hasMoreTokens()) {
			token = st.nextElement().toString();
			columnIndex = token.indexOf(" ");
			if (columnIndex == -1)
				continue;
			left = token.substring(0, columnIndex);
			if (left == null || "".equals(left) || !left.equals(GROUP))
				continue;
			right = token.substring(columnIndex + 1).trim();
			tagList.add(Integer.valueOf(right));			
		}
		if (!tagList.isEmpty()) {
			// The generator is looked up once, and only when at least one group number was parsed.
			HuntGroupTagGenerator tagGenerator = HuntGroupTagGenerator.getInstance(device); 
			OrphanHuntGroupTags tags = null;
			for(Integer tag : tagList){
				if (!tagGenerator.isNumberAllocated(tag)){
					String cli = null;
					String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "mandatoryclimissinginhuntgroup",new String[]{"ephone-hunt", tag.toString()});
					CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
							featureName, message, cli);
					CPDeviceHelper
							.getInstance()
							.addExecutionResult(
									(CPCommonDevice) device,
									cpWarning);
					_cpLogger.warn("Ignoring ephone-hunt "+tag+" as configuration is either incomplete or invalid");					
					// Binding reserves the number, so it is no longer reported as free by the
					// generator; the orphan entry is then added for this device.
					tagGenerator.bind(tag);	
					tags = new OrphanHuntGroupTags();
					tags.setTag(tag);
					tags.setDevice(device);
					list.add(tags);			
				}	
			}
		}
		return (list);
	}
}
