/*
 * Finds ephone-dn tags that the device CLI reports but ExtensionTagGenerator has not allocated,
 * binds each one, and returns them in a single OrphanEphoneDnTags CREATE command.
 * getManagedResources first checks the database for a TelephonySystem on the device and stops
 * early if there is none. Otherwise getOrphanEphoneDnTags runs two show commands in a fixed order,
 * parses tags from each output, and raises one feature discovery warning per orphan tag. The
 * device field is set at the start of getManagedResources and read by every private helper, so the
 * helpers only work after that assignment.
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
import com.cisco.cp.engine.voice.datamodel.OrphanEphoneDnTags;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.taggen.ExtensionTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *Hnadles orphan Line Numbers in the system 
 *
 */
public class OrphanEphoneDnTagsReader implements DeviceReader {
	/**
	 * Shared per-call state: assigned from the DeviceConfig in getManagedResources and used by the
	 * helpers for CLI calls, tag generator lookup and warnings.
	 */
	CPNetworkEntity device;

	/**
	 * Returns an empty array when the device has no TelephonySystem row. Otherwise it returns
	 * exactly one CREATE command, even when the orphan tag list is empty.
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)	throws DataAccessException {
	   
		device = deviceConfig.getDevice();
		//If TelephonySystem is not present, ignore reading the tags and just return
		List telephonyInfo = ServiceAccessInterface.getInstance().Query("from "+TelephonySystem.class.getName()+ " where device = " + device.getOID());
		// A null or empty query result means no telephony configuration, so no CLI command is sent
		// to the device.
		if(telephonyInfo == null || telephonyInfo.size()==0)
			return new Command[0];
		List<Command> cmdArray = new ArrayList<Command>();
		// Besides returning tags, this call binds each orphan tag in the tag generator and records
		// warnings on the device as side effects.
		List<Integer> orphanTagsList = getOrphanEphoneDnTags();
		OrphanEphoneDnTags orphanTags = new OrphanEphoneDnTags();
		orphanTags.setTags(orphanTagsList);
		orphanTags.setDevice(deviceConfig.getDevice());
		Command cmd = new Command();
		cmd.setManagedResource(orphanTags);
		cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		cmdArray.add(cmd);
		return cmdArray.toArray(new Command[0]);
	}
	
	private static final String SH_TELEPHONY_SERVICE_EPHONEDN_CMD = "sh telephony-service ephone-dn";
	private static final String EPHONE_DN = "ephone-dn";
	private static final CharSequence DUAL_LINE= "dual-line";
	private static final String SH_EPHONEDN_SUMMARY_CMD = "sh ephone-dn summary";
	private static final String SH_VOICE_REGISTER_DN_ALL_CMD = "sh voice register dn all";
	private static final String VOICE_DN = "Dn Tag";	
	/**
	 * Feature name is derived from this class and used as the feature of every warning raised
	 * below.
	 */
	private static final String featureName = OrderingInfoUtil.getFeatureName(OrphanEphoneDnTagsReader.class.getName());
	private static final Integer[] dummyInteger = new Integer[0];
	
	
	/**
	 * Tags from "sh telephony-service ephone-dn" come first, followed by tags from "sh ephone-dn
	 * summary". For example, orphan tags 5 and 7 produce two warnings whose message arguments are
	 * "ephone-dn 5" and "ephone-dn 7".
	 */
	private List<Integer> getOrphanEphoneDnTags() throws DataAccessException {
		//Read all Ephone Dn's
		String ephoneDns = getAllEphoneDns();
		//If there are Dn's missing in the system, add them to orphan tags
		List<Integer> orphanTags = getAllOrphanEphoneDnTags(ephoneDns);
		
		// The summary tags are appended without any de-duplication here; only the allocation check
		// inside each parser decides what is added.
		List<Integer> ephoneDnTags = getAllOrphanEphoneDnTagsAndBind();
		orphanTags.addAll(ephoneDnTags);	
		
		for(int i=0;i<orphanTags.size();i++){	
			String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
					"numberclimissinginextension", new String[] {EPHONE_DN+" "+orphanTags.get(i)});
			CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
									featureName, message, null);
				 CPDeviceHelper.getInstance().addExecutionResult(
								 (CPCommonDevice) device, cpWarning);
		}
		return(orphanTags);
	}
	
	private List<Integer> populateOrphanTags( Integer[]allTags, List<Integer> orphanTags) throws InvalidTagException, DatabaseException {	
		if(allTags  == null || allTags .length ==0) {
			return(orphanTags);
		}
		for(int i=0;i< allTags.length;i++) {
			//Add the tag as a orphan tag only if dn is not allocated
			if(!(ExtensionTagGenerator.getInstance(device).isNumberAllocated(allTags[i]))) {				
				orphanTags.add(allTags[i]);
				ExtensionTagGenerator.getInstance(device).bind(allTags[i]);
			}
		}
		return(orphanTags);	
	}
	
	/**
	 * Returns the raw CLI output, or null if the helper returned null. A TransportException is
	 * rethrown as a CPTransportException with the same message and cause.
	 */
	private String getAllEphoneDns( ) throws CPTransportException {
		String ephoneDns = null;
		String cliCommand = SH_TELEPHONY_SERVICE_EPHONEDN_CMD;
		try{
			String cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) device,cliCommand);
			if(cliResponse != null) {
				ephoneDns = cliResponse;
			}
		}catch(TransportException te){
			throw new CPTransportException(te.getMessage(), te);
		}
		return(ephoneDns);
	}
	
	/**
	 * The lines are not trimmed, so only lines whose first word is exactly "ephone-dn" count. An
	 * indented line has a space at index 0, which gives an empty first word, and it is skipped.
	 * Example: "ephone-dn 12 dual-line" gives the right part "12 dual-line", which is cut at the
	 * space to "12", giving tag 12.
	 */
	private List<Integer> getAllOrphanEphoneDnTags(String ephoneDns) throws InvalidTagException, DatabaseException {
		List<Integer> orphanTags = new ArrayList<Integer>();
		if(ephoneDns == null || "".equals(ephoneDns)) {
			return(orphanTags);
		}
		//Parse the tag
		String token = null;
		String left = null;
		String right = null;
		int columnIndex = 0;
		Integer tag;
		// StringTokenizer treats each character of the platform line separator as a delimiter and
		// skips empty tokens, so blank lines never reach the parser.
		StringTokenizer st = new StringTokenizer(ephoneDns,System.getProperty("line.separator"));
		while(st.hasMoreTokens()){
			token = st.nextElement().toString();
			columnIndex = token.indexOf(" ");
			if(columnIndex == -1) continue;
			left = token.substring(0,columnIndex);
			if (left == null || "".equals(left) || !left.equals(EPHONE_DN)) continue;
			right = token.substring(columnIndex + 1).trim();
			columnIndex = right.indexOf(" ");
			if(columnIndex != -1){
				right = right.substring(0,columnIndex).trim();
			}
				// A non-numeric second word makes Integer.parseInt throw NumberFormatException,
				// which is not caught in this method.
				tag = Integer.parseInt(right);
				//Add the tag as a orphan tag only if dn is not allocated
				if(!(ExtensionTagGenerator.getInstance(device).isNumberAllocated(tag))) {										
					orphanTags.add(tag);
					// Binding right away reserves the tag in the generator before the summary
					// output is parsed.
					ExtensionTagGenerator.getInstance(device).bind(tag);
				}
		}
		return(orphanTags);	
	}
	
	/**
	 * Reads "sh ephone-dn summary" and keeps only lines whose first word starts with three
	 * slash-separated numbers. Transport failures are wrapped in the same way as in
	 * getAllEphoneDns.
	 */
	private List<Integer> getAllOrphanEphoneDnTagsAndBind() throws InvalidTagException, DatabaseException, CPTransportException {
		String ephoneDns = null;
		List<Integer> orphanTags = new ArrayList<Integer>();
		String cliCommand = SH_EPHONEDN_SUMMARY_CMD;
		try{
			String cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) device,cliCommand);
			if(cliResponse != null) {
				ephoneDns = cliResponse;
			}
		}catch(TransportException te){
			throw new CPTransportException(te.getMessage(), te);
		}
		try {
			if(!(ephoneDns == null || "".equals(ephoneDns))) {
				// The pattern is anchored at the start of the first word. For example, "10/0/25"
				// matches and yields tag 25, while a header word such as "Port" does not match and
				// that line is skipped.
				String regEx = "^([0-9]+/[0-9]+/[0-9]+)";
				String token = null;
				String left = null;
				String right = null;
				int columnIndex = 0;
				Integer tag;
				Pattern p = Pattern.compile(regEx);
				StringTokenizer st = new StringTokenizer(ephoneDns,System.getProperty("line.separator"));
				Matcher m ;
				while(st.hasMoreTokens()){
					token = st.nextElement().toString();
					columnIndex = token.indexOf(" ");
					if(columnIndex == -1) continue;
					left = token.substring(0,columnIndex);
					m = p.matcher(left);
					if (left == null || "".equals(left) || !m.find()) continue;
					//the tag is the last "/"-separated field of the first column
					right = left.substring(left.lastIndexOf("/")+1, left.length());
						tag = Integer.parseInt(right);
						if(!(ExtensionTagGenerator.getInstance(device).isNumberAllocated(tag))) {
							orphanTags.add(tag);
							ExtensionTagGenerator.getInstance(device).bind(tag);
						}
				}
			}
		} 
		catch(InvalidTagException e){
			throw e;
		}
		return(orphanTags);	
	}	

}
