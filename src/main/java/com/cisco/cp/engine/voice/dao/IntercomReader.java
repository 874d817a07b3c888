package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.Intercom;
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Builds CREATE commands for every paired intercom and for every intercom extension left unpaired.
 * The device and CLI builder are kept in fields set by getManagedResources, and the helper methods
 * read them, so they depend on that call running first.
 */
public class IntercomReader implements DeviceReader {
	
	public static final CPLogger cpLogger=new CPLogger(IntercomReader.class.getName());
	private static final Command[] EMPTY_COMMAND=new Command[0];
	private static final String featureName = OrderingInfoUtil.getFeatureName(IntercomReader.class.getName());
	/**
	 * Maximum intercom label length. It is checked after '?' becomes a space and quotes are
	 * removed.
	 */
	private static final int LABELLIMIT=24;
	private static final String EMPTY_STR = "";
	private CPNetworkEntity device=null;
	private CliBuilder _cliBuilder;


	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		this.device = deviceConfig.getDevice();

		if(!CPEngineUtil.isTelephonySystemPresent(device))
			return EMPTY_COMMAND;
		
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		List<IntercomExtension> orphanIntercomExtns=new ArrayList<IntercomExtension>();
		
		Intercom[] intercoms=getIntercom(deviceConfig.getConfigValues(), orphanIntercomExtns);
		
		if(intercoms==null) return EMPTY_COMMAND;
		
		// Each intercom takes three slots and each orphan takes one. For example, 2 intercoms and
		// 3 orphans give 2*3+3 = 9 commands.
		Command[] cmdArray = new Command[intercoms.length*3+orphanIntercomExtns.size()];
		int i=0;
		for(int j=0;j<intercoms.length;j++){
			
			Intercom intercom = intercoms[j];
			IntercomExtension intercomExtension=intercom.getUser1IntercomExtension();
			
			// Both extensions go into the array before the intercom that refers to them.
			cmdArray[i] = new Command();
			intercomExtension.setDevice(deviceConfig.getDevice());
			cmdArray[i].setManagedResource(intercomExtension);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
			i++;
			
			intercomExtension=intercom.getUser2IntercomExtension();
			cmdArray[i] = new Command();
			intercomExtension.setDevice(deviceConfig.getDevice());
			cmdArray[i].setManagedResource(intercomExtension);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
			i++;
			
			cmdArray[i] = new Command();
			intercom.setDevice(deviceConfig.getDevice());
			cmdArray[i].setManagedResource(intercom);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
			i++;
		}
		
		// Orphans fill the slots after the intercom triples. With 2 intercoms the first orphan is
		// at index 6.
		int orphanCmdIndex=intercoms.length*3;
		for(IntercomExtension intercomExtn:orphanIntercomExtns){
			cmdArray[orphanCmdIndex] = new Command();
			// Orphans are also sent as CREATE so that extensions found in earlier scans can be
			// brought up to date.
			intercomExtn.setDevice(deviceConfig.getDevice());
			cmdArray[orphanCmdIndex].setManagedResource(intercomExtn);
			cmdArray[orphanCmdIndex].setOperationType(Command.OPERATION_TYPE.CREATE);
			orphanCmdIndex++;
		}

		return cmdArray;
	}

	
/**
 * This is the method which does the whole logic of business rules/restrictions on attributes of Intercom
 * like Same number being used for two or more intercom extensions, same number in intercom-Line and number CLI, etc.
 * Methods declared below this method, are all helper methods to divide the whole logic into more managable pieces.
 * 
 * It performs the below tasks
 * 1. Validates all intercom related data of all ephone-dn CLI objects
 * 2. pairs the correct intercoms
 * 3. Also List of Intercom Extensions which are present as half physically i.e. not paired with their counter partner are 
 * 	  made available in order to do a right cleanup of information in data store in case they are already discovered 
 * 	  in earlier scans.
 * 
 * @param deviceConfig
 *     
 * @param orphanList - List of Intercom Extensions which didnot pass the restrictions on business rules due to any invalid data 
 * 					 in CLI. So this list will be made available to the caller for further processing
 * @return
 * @throws DataAccessException
 */
	private Intercom[] getIntercom(ConfigValues deviceConfig,List<IntercomExtension> orphanList) throws DataAccessException {
		// Rules applied, in order: a number used by only one extension, no intercom to the
		// extension's own number, a partner that exists, and a partner that points back.
		ArrayList<Intercom> intercomList=new ArrayList<Intercom>();
		
		ConfigValues ephoneDNConfigs=null;
		try {
			ephoneDNConfigs=deviceConfig.getCmds("ephone-dn", ".*", false);
			if (ephoneDNConfigs == null)
				return new Intercom[0];
		} catch (CliGPBException exception) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage( "DataAccess_ErrorMessages", "cliparsingfailed", new Object[] {"ephone-dn"});
			throw new DataAccessException(errorMessage,exception);
		}
		//This List will consists of Intercom Extensions found in all ephone-dn CLI commands. It will have only those
		//Intercom Extensions on which validations have been performed which are part of its attribute's values
		List<IntercomExtension> intercomExtList = processAllEphoneDNValues(ephoneDNConfigs);
		HashMap<String,IntercomExtension> intercomExtnsMap=new HashMap<String,IntercomExtension>();
		
		//Here more validations are being done on intercom extensions in order to have only one Intercom Extension for one
		//number
		for(IntercomExtension intercomExtn:intercomExtList){
			if(intercomExtn==null)
				continue;
			
			if(intercomExtn.getCallerExtensionNumber()==null ||
					intercomExtn.getCallerExtensionNumber().getNumber()==null)
				continue;
			
			// The first extension seen for a number is kept. A second one with the same number
			// leaves the number mapped to null, and both become orphans with a warning. Any
			// further one with that number is also orphaned.
			if(!intercomExtnsMap.containsKey(intercomExtn.getCallerExtensionNumber().getNumber())){
				intercomExtnsMap.put(intercomExtn.getCallerExtensionNumber().getNumber(), intercomExtn);
			}else{
				//intercomExtnsMap already contains an intercom extension with this number. So include all such intercom
				//extensions in conflict to orphan list
				IntercomExtension extension=intercomExtnsMap.put(intercomExtn.getCallerExtensionNumber().getNumber(), null);
				
				if(extension!=null){
					String message= ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "numberclisamefortwoormoreintercom",new String[]{"ephone-dn "+extension.getTag(),"ephone-dn "+intercomExtn.getTag(),intercomExtn.getCallerExtensionNumber().getNumber()});
					CPFeatureDiscoveryWarning cpWarning=new CPFeatureDiscoveryWarning(featureName,message,null);
					CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
					
					orphanList.add(extension);
				}
				orphanList.add(intercomExtn);
			}
		}
		
		// Returning an empty array here still lets the caller emit commands for the
		// duplicate-number orphans.
		if(intercomExtnsMap.size()==0){
			return new Intercom[0];
		}
		
		Set<String> keysSet=intercomExtnsMap.keySet();
		Iterator<String> iter=keysSet.iterator();
		
		//List to have only those Intercom Extensions which have successfully passed validations required for them.
		ArrayList<IntercomExtension> supportingList=new ArrayList<IntercomExtension>();
		
		// HashMap iteration order is unspecified, so which side of a pair becomes user1 depends on
		// hashing rather than on CLI order.
		while (iter.hasNext()) {
			// get key
			String numberKey = iter.next();
			
			IntercomExtension user1Extension=intercomExtnsMap.get(numberKey);
			
			if(user1Extension==null)
				continue;
			
			//If the intercom(user1Extension) has already been paired as the other end of an earlier intercom,
			//then there is no need to check for it again.
			if(supportingList.contains(user1Extension))
				continue;
			
			String intercomExtNum1=user1Extension.getIntercomExtensionNumber().getNumber();
			String callerExtNum1=user1Extension.getCallerExtensionNumber().getNumber();
			
			// An extension whose intercom target is its own number is orphaned once, with a
			// warning.
			if(callerExtNum1!=null && callerExtNum1.equals(intercomExtNum1)){
				//That means the same number for this line is configured with for intercom (i.e. using same number
				//in the intercom CLI)
				cpLogger.debug("Ignoring the IntercomExtension with tag "+user1Extension.getTag()+" and number "+user1Extension.getCallerExtensionNumber().getNumber()+", since the intercom is pointing to same number");

				if(!orphanList.contains(user1Extension)){
					String message= ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "intercomtoselfnotallowed",new String[]{"ephone-dn "+user1Extension.getTag(),callerExtNum1});
					CPFeatureDiscoveryWarning cpWarning=new CPFeatureDiscoveryWarning(featureName,message,null);
					CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
					orphanList.add(user1Extension);
				}
				continue;
			}
			
			// The partner is found by looking up this extension's intercom target among the caller
			// numbers.
			IntercomExtension user2Extension=intercomExtnsMap.get(user1Extension.getIntercomExtensionNumber().getNumber());
			
			if(user2Extension==null){
				if(!orphanList.contains(user1Extension)){
					String message= ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "intercomotherendnotconfigured",new String[]{"ephone-dn "+user1Extension.getTag()});
					CPFeatureDiscoveryWarning cpWarning=new CPFeatureDiscoveryWarning(featureName,message,null);
					CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
					orphanList.add(user1Extension);
				}
				continue;
			}	
			
			String intercomExtNum2=user2Extension.getIntercomExtensionNumber().getNumber();
			
			// The partner points somewhere else, so the intercom is one-way. For example,
			// C(300)->B(200) while B(200)->A(100).
			if (!callerExtNum1.equals(intercomExtNum2)) {
				String message= ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "intercomnottwoway",new String[]{"ephone-dn "+user1Extension.getTag(),"ephone-dn "+user2Extension.getTag()});
				CPFeatureDiscoveryWarning cpWarning=new CPFeatureDiscoveryWarning(featureName,message,null);
				CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
				
				//Need to check for the uniqueness in orphanList also, as in next iteration, the same situation can 
				//come again
				if(!orphanList.contains(user1Extension) && !supportingList.contains(user1Extension))
					orphanList.add(user1Extension);
				
				if(!orphanList.contains(user2Extension) && !supportingList.contains(user2Extension))
				orphanList.add(user2Extension);
			}else{
				//both sides of intercoms are in place and are properly paired.
				Intercom intercom=new Intercom();
				intercom.associateUser1IntercomExtension(user1Extension);
				intercom.associateUser2IntercomExtension(user2Extension);
				
				intercomList.add(intercom);
				
				//Include the intercom extensions (that have been taken part in forming an intercom) in supportingList,
				//removing them from orphanList if they were added there earlier
				if(orphanList.contains(user1Extension))
					orphanList.remove(user1Extension);
				// Paired extensions are recorded so that visiting the partner's key later does not
				// build the same intercom twice.
				supportingList.add(user1Extension);
				
				if(orphanList.contains(user2Extension))
					orphanList.remove(user2Extension);
				supportingList.add(user2Extension);
			}
			
		}
		
		Intercom[] intercoms=new Intercom[0];
		return intercomList.toArray(intercoms);
	}


	private List<IntercomExtension> processAllEphoneDNValues(
			ConfigValues ephoneDNConfigs) throws DataAccessException {
		
		// The caller checks for null before calling, so this branch only guards direct use.
		if(ephoneDNConfigs==null)
			return null;
		
		List<IntercomExtension> intercomExtns=new ArrayList<IntercomExtension>();
		for(int i=0;i<ephoneDNConfigs.numCmds();i++){
			CmdValues cmdValues = ephoneDNConfigs.getCmdValues(i);
			
			//Extracting ephone tag of ephone
			if(cmdValues==null || !cmdValues.containsKey("ephoneDNTag"))
				continue;
			
			String ephoneDNTagStr=cmdValues.getValue("ephoneDNTag");
			if(ephoneDNTagStr==null)
				continue;
			
			// The tag must be a decimal integer, otherwise parseInt throws NumberFormatException,
			// which is not caught here.
			int ephoneDNTag=Integer.parseInt(ephoneDNTagStr);			
			
			ConfigValues configValues = cmdValues.getModeCmdsValues();
			// Only ephone-dns whose mode commands mark them as intercom lines are turned into
			// extensions. Other ephone-dns are ignored.
			if(configValues!=null && ExtensionUtil.isIntercomExtension(configValues)){
				IntercomExtension extension=processIntercomEphoneDNValues(cmdValues,ephoneDNTag);
				if(extension!=null)
					intercomExtns.add(extension);
			}
		}
		
		return intercomExtns;
	}
	
	
	private IntercomExtension processIntercomEphoneDNValues(CmdValues cmdValues, int ephoneDNTag){
		
		ConfigValues ephoneDNValues=cmdValues.getModeCmdsValues();
		if(ephoneDNValues==null)
				return null;
		
		String userName=null;
		String description=null;
		ExtensionNumber callerExtensionNumber = null;
		ExtensionNumber receiverExtensionNumber = null;
		// Defaults when the intercom command gives no option: muted, auto-answer on, barge-in off.
		boolean mute = true;   //Mute as default
		boolean autoAnswer = true;
		boolean bargeIn = false;
		String intercomLabel=null;
		
		
		for (int i=0;i<ephoneDNValues.numCmds(); i++) {
			CmdValues subCmdValues = ephoneDNValues.getCmdValues(i);
			
			// A sub-command with no name discards the whole ephone-dn, and no warning is raised.
			if(subCmdValues==null||subCmdValues.getCmdName()==null)
				return null;
			
			// Call park on an intercom line is rejected. A warning carrying the CLI is raised and
			// the ephone-dn is skipped.
			if(subCmdValues.getCmdName().equals("park-slot")){
				String cli=CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,cmdValues);
				String message= ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "intercomcallparknotallowed",new String[]{"ephone-dn "+ephoneDNTag});
				CPFeatureDiscoveryWarning cpWarning=new CPFeatureDiscoveryWarning(featureName,message,cli);
				CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
				return null;
			}
			
			if(subCmdValues.getCmdName().equals("number")){
				callerExtensionNumber=getExtensionNumber(subCmdValues);
			}
			else if(subCmdValues.getCmdName().equals("name")){
				userName=getUserName(subCmdValues);
			}
			else if(subCmdValues.getCmdName().equals("description")){
				description=subCmdValues.getValue("description");
			}
			else if(subCmdValues.getCmdName().equals("intercom")){
				// An intercom command without a peer number makes the ephone-dn invalid.
				String number=subCmdValues.getValue("peerNumber");
				
				if(number==null){
					String cli=CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,cmdValues);
					String message= ExceptionHandlerUtil
					.getL10NMessage("OOB_ErrorMessages", "intercomnumbermissing", 
							new String[]{"ephone-dn "+ephoneDNTag});
					CPFeatureDiscoveryWarning cpWarning=new CPFeatureDiscoveryWarning(featureName,message,cli);
					CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
					return null;
				}
		
				receiverExtensionNumber=new ExtensionNumber(number, 5);
				
				// Both options are read from the same "intercomOption" value, so one intercom
				// command can turn off either mute or auto-answer, but not both.
				if("no-mute".equals(subCmdValues.getValue("intercomOption"))){
					mute = false;
				}
				
				if("no-auto-answer".equals(subCmdValues.getValue("intercomOption"))){
					autoAnswer = false;
				}
				
				if("barge-in".equals(subCmdValues.getValue("barge-in"))){
					bargeIn = true;
				}
				
				intercomLabel=subCmdValues.getValue("labelString");
				// A missing label becomes an empty string, so the stored label is never null.
				if (intercomLabel == null) {
					intercomLabel=EMPTY_STR;	
				}else{
					//Replacing the ? used in intercom's label string with space					
					intercomLabel=intercomLabel.replace('?',' ');
					// For example, "Front?Desk" in quotes becomes Front Desk, 10 characters, which
					// is within the limit of 24.
					intercomLabel=intercomLabel.replace("\"", EMPTY_STR);
					if(intercomLabel.length()>LABELLIMIT){
						String cli=CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,cmdValues);
						String message= ExceptionHandlerUtil
							.getL10NMessage("OOB_ErrorMessages", "intercomlabelexceedinglimit", 
									new String[]{"ephone-dn "+ephoneDNTag,String.valueOf(LABELLIMIT)});
						CPFeatureDiscoveryWarning cpWarning=new CPFeatureDiscoveryWarning(featureName,message,cli);
						CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
						return null;
					}
				}
			}
		}	
		
		// The number command is required. Without a caller number the extension could not be keyed
		// or paired.
		if(callerExtensionNumber==null){
			
			String cli=CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,cmdValues);
			String message= ExceptionHandlerUtil
				.getL10NMessage("OOB_ErrorMessages", "numberclimissinginintercom", 
					new String[]{"ephone-dn "+ephoneDNTag});
			CPFeatureDiscoveryWarning cpWarning=new CPFeatureDiscoveryWarning(featureName,message,cli);
			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
			return null;
		}
		
		IntercomExtension intercomExtension=new IntercomExtension();
		intercomExtension.setTag(ephoneDNTag);
		intercomExtension.setUserName(userName);
		intercomExtension.associateCallerExtensionNumber(callerExtensionNumber);
		intercomExtension.associateIntercomExtensionNumber(receiverExtensionNumber);
		intercomExtension.setAuto_answer(autoAnswer);
		intercomExtension.setMute(mute);
		intercomExtension.setBarge_in(bargeIn);
		intercomExtension.setDescription(description);
		intercomExtension.setIntercomLabel(intercomLabel);
		
		return intercomExtension;
	}

	
	private ExtensionNumber getExtensionNumber( CmdValues subCmdValues) {
		if(subCmdValues==null)
			return null;
		
		// A missing key or value yields null, and the caller then reports the number as missing.
		if(!subCmdValues.containsKey("primaryNumber"))
			return null; 
		  
		String primaryNumber=subCmdValues.getValue("primaryNumber");
		if(primaryNumber==null)
			return null; 
		
		ExtensionNumber extnNumber = new ExtensionNumber(primaryNumber, 5);
		
		return extnNumber;
	}
	
	private  String getUserName(CmdValues subCmdValues) {
		
		if(subCmdValues==null)
			return null;
		
		if(!subCmdValues.containsKey("userName"))
			return null;
		
		String userName=subCmdValues.getValue("userName");
		
		// replacing ?(question mark added by the parser for a space) with space
		userName=userName.replace('?',' ');
		
		return userName;
	}
}
