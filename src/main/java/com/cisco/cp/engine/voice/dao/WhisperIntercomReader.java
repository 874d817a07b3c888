/*
 * Turns a device's ephone-dn configuration into CREATE commands for whisper intercom extensions
 * and the intercoms that link them. getManagedResources stores the device, asks getWhisperIntercom
 * for the intercoms, and collects every extension that could not be paired into an orphan list
 * passed in by reference. getWhisperIntercom parses each ephone-dn through
 * processAllEphoneDNValuesWhisper and processWhisperIntercomEphoneDNValues and indexes the results
 * by number. It then classifies each extension by where its speed dial points: two-way, one-way or
 * open-ended. Problems found along the way become feature-discovery warnings on the device, which
 * is why the device field must be set before any parsing starts.
 */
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
import com.cisco.cp.engine.voice.datamodel.WhisperIntercom;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtension;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WhisperIntercomReader implements DeviceReader {
    public static final CPLogger cpLogger = new CPLogger(WhisperIntercomReader.class.getName());
    private static final String EMPTY_STR = "";
    private static final Command[] EMPTY_COMMAND = new Command[0];
    /**
     * Feature name attached to every discovery warning raised by this reader.
     */
    private final static String featureName =
            OrderingInfoUtil.getFeatureName(WhisperIntercomReader.class
                    .getName());
    /**
     * Set by getManagedResources on each call and read by the private parsing methods when they
     * raise warnings, so those methods must only run after it is assigned.
     */
    private CPNetworkEntity device = null;
    private CliBuilder _cliBuilder;
    /**
     * Matches any run of ASCII letters; a number containing even one letter, such as 10A1, is
     * treated as non-dialable.
     */
    private final Pattern numberPattern = Pattern.compile("[a-zA-Z]+");


    public WhisperIntercomReader() {
    }

    /**
     * Returns no commands when the device has no telephony system. Otherwise, for each intercom,
     * it emits CREATE commands for that intercom's extensions first and then one for the intercom
     * itself, so the extensions are listed before the intercom that refers to them.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {
        device = deviceConfig.getDevice();
        if(!CPEngineUtil.isTelephonySystemPresent(device)) {
            return EMPTY_COMMAND;
        }

        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // Filled by getWhisperIntercom with extensions that have duplicate numbers, invalid speed
        // dials or a speed dial to themselves; they are still created, just without an intercom.
        List<WhisperIntercomExtension> orphanIntercomExtns = new ArrayList<WhisperIntercomExtension>();
        // Tracks extensions already emitted, so an extension shared by several intercoms, such as
        // the target of two one-way intercoms, gets only one CREATE command.
        List<WhisperIntercomExtension> intercomsCreatedList = new ArrayList<WhisperIntercomExtension>();
        WhisperIntercom[] whisperIntercoms = getWhisperIntercom(deviceConfig
                .getConfigValues(), orphanIntercomExtns);
        // getWhisperIntercom returns an empty array rather than null when nothing pairs, so the
        // orphan loop below still runs in that case.
        if (whisperIntercoms == null) {
            return EMPTY_COMMAND;
        }
        Command[] cmdArray = null;
        Command whisperCmd = null;
        List<Command> cmdArrayList = new ArrayList<Command>();

        for (int j = 0; j < whisperIntercoms.length; j++) {
        	WhisperIntercom intercom = whisperIntercoms[j];
        	WhisperIntercomExtension intercomExtension = intercom.getUser1WhisperExtension();
        	// Deduplication relies on List.contains, so it depends on how WhisperIntercomExtension
        	// defines equality.
        	if (null != intercomExtension && (!intercomsCreatedList.contains(intercomExtension))) {
        		whisperCmd = new Command();
        		intercomExtension.setDevice(device);
        		whisperCmd.setManagedResource(intercomExtension);
        		whisperCmd
        		.setOperationType(Command.OPERATION_TYPE.CREATE);
        		cmdArrayList.add(whisperCmd);
        		intercomsCreatedList.add(intercomExtension);
        	}
        	// Open-ended intercoms have no second user, so this branch is skipped for them when
        	// the getter yields null.
        	intercomExtension = intercom.getUser2WhisperExtension();   
        	if (null != intercomExtension && (!intercomsCreatedList.contains(intercomExtension))) {
        		whisperCmd = new Command();
        		intercomExtension.setDevice(device);
        		whisperCmd.setManagedResource(intercomExtension);
        		whisperCmd
        		.setOperationType(Command.OPERATION_TYPE.CREATE);
        		cmdArrayList.add(whisperCmd);
        		intercomsCreatedList.add(intercomExtension);
        	}
        	whisperCmd = new Command();
        	intercom.setDevice(device);
        	whisperCmd.setManagedResource(intercom);
        	whisperCmd
        	.setOperationType(Command.OPERATION_TYPE.CREATE);
        	cmdArrayList.add(whisperCmd);
        }
        
        // Orphans are appended after all intercom-related commands and are not checked against
        // intercomsCreatedList.
        for (WhisperIntercomExtension intercomExtn : orphanIntercomExtns) {
        	whisperCmd = new Command();
        	intercomExtn.setDevice(deviceConfig.getDevice());
        	whisperCmd.setManagedResource(intercomExtn);
        	whisperCmd
        	.setOperationType(Command.OPERATION_TYPE.CREATE);
        	cmdArrayList.add(whisperCmd);
        }
        
        cmdArray = cmdArrayList.toArray(new Command[0]);
        return cmdArray;
    }

    /**
     * Builds intercoms in three passes: it groups extensions by number, pairs them using their
     * speed-dial targets, and then concatenates open-ended, two-way and one-way intercoms in that
     * order. Extensions that cannot be used are added to orphanList, and warnings are raised for
     * them.
     */
    private WhisperIntercom[] getWhisperIntercom(ConfigValues deviceConfig,
    		List<WhisperIntercomExtension> orphanList) throws DataAccessException {

        ArrayList<WhisperIntercom> intercomList = new ArrayList<WhisperIntercom>();

        List<WhisperIntercomExtension> openEndedWhisperIntercoms = new ArrayList<WhisperIntercomExtension>();
        List<WhisperIntercom> oneWayWhisperIntercoms = new ArrayList<WhisperIntercom>();
        List<WhisperIntercom> twoWayWhisperIntercoms = new ArrayList<WhisperIntercom>();
        List<WhisperIntercomExtension> twoWayMarkList = new ArrayList<WhisperIntercomExtension>();
        List<WhisperIntercomExtension> oneWayMarkList = new ArrayList<WhisperIntercomExtension>();

        //Check all the ephone-dns available config and get the configured Whisper Intercom's
        ConfigValues ephoneDNConfigs = null;
        try {
            ephoneDNConfigs = deviceConfig
                    .getCmds("ephone-dn", ".*", false);
            // No ephone-dn commands at all yields an empty result with no orphans.
            if (ephoneDNConfigs == null) {
                return new WhisperIntercom[0];
            }
        } catch (CliGPBException exception) {
            String errorMessage = ExceptionHandlerUtil
                    .getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
                            new Object[]{"ephone-dn"});
            throw new DataAccessException(errorMessage, exception);
        }

        List<WhisperIntercomExtension> whisperExtList = processAllEphoneDNValuesWhisper(ephoneDNConfigs);
        
        // Maps each number that is unique so far to its extension; duplicateNumbers remembers
        // numbers already found to clash.
        HashMap<String,WhisperIntercomExtension> whisperIntercomExtnsMap = new HashMap<String,WhisperIntercomExtension>();
        Set<String> duplicateNumbers = new HashSet<String>();
        
        if ((null != whisperExtList) && (!whisperExtList.isEmpty())) {
        	for (WhisperIntercomExtension whisperIntercomExtn : whisperExtList) {
        		if (null != whisperIntercomExtn) {
        			String  whisperExtNumber
        				   = whisperIntercomExtn.getWhisperIntExtNumber().getNumber();
        			if (null == whisperIntercomExtn.getWhisperIntExtNumber()
        					|| (null == whisperExtNumber)) {
        				continue;
        			} else {
        				// For a number seen three times, the first and second entries are orphaned
        				// when the second arrives, and the third is orphaned here without another
        				// warning.
        				if (duplicateNumbers.contains(whisperExtNumber)) {
        					orphanList.add(whisperIntercomExtn);
        				} else if (!whisperIntercomExtnsMap.containsKey(whisperExtNumber)) {
        					whisperIntercomExtnsMap.put(
        							whisperExtNumber,whisperIntercomExtn);
        				} else {
        					// On the second occurrence, the first entry is taken back out of the
        					// map, one warning naming both tags is raised, and both entries become
        					// orphans.
        					WhisperIntercomExtension extension 
        					= whisperIntercomExtnsMap.remove(whisperExtNumber);
        					String message = ExceptionHandlerUtil.getL10NMessage(
        							"OOB_ErrorMessages",
        							"oobnumberclisamefortwoormorewis",
        							new String[] {"ephone-dn " + extension.getTag(),
        							"ephone-dn " + whisperIntercomExtn.getTag(), 
        							whisperExtNumber});
        					CPFeatureDiscoveryWarning cpWarning = new 
        					CPFeatureDiscoveryWarning(featureName, message, null);
        					CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device,
        							cpWarning);
        					orphanList.add(extension);
        					orphanList.add(whisperIntercomExtn);
        					duplicateNumbers.add(whisperExtNumber);
        				} //End else
        			} //End else
        		} //End if
        	} //End For
        } //End If

        // If every number clashed, or none were parsed, there is nothing to pair; orphans
        // collected so far are still returned through orphanList.
        if (whisperIntercomExtnsMap.size() == 0) {
        	return new WhisperIntercom[0];
        }

        Set<String> keysSet = whisperIntercomExtnsMap.keySet();

        Iterator<String> iter = keysSet.iterator();

        ArrayList<WhisperIntercomExtension> supportingList
                             = new ArrayList<WhisperIntercomExtension>();
        
        // HashMap iteration order is unspecified, so each branch below must give the same result
        // whichever extension of a pair is visited first.
        while(iter.hasNext()) {        	
        	String numberKey = iter.next();        	
        	WhisperIntercomExtension user1WhisperExtension = whisperIntercomExtnsMap.get(numberKey);

        	if ((null == user1WhisperExtension)
        			|| supportingList.contains(user1WhisperExtension)){
        		continue;
        	}      
        	
        	// An extension with a speed dial is a caller. One without a speed dial is either
        	// open-ended or the passive end of a one-way intercom.
        	if (null != user1WhisperExtension.getSpeedDialNumber()) {
        		String speedDialExtNum1 = user1WhisperExtension.getSpeedDialNumber().getNumber();
        		String callerExtNum1 = user1WhisperExtension.getWhisperIntExtNumber().getNumber();
        		String speedDialExtNum2 = null;

        		// Example: number 100 with speed dial 100 dials itself. It is warned about and
        		// orphaned once, and no intercom is made.
        		if (callerExtNum1.equals(speedDialExtNum1)) {
        			String message = ExceptionHandlerUtil.getL10NMessage(
        					"OOB_ErrorMessages",
        					"oobwhispersdialtoself",
        					new String[] {"ephone-dn " + user1WhisperExtension.getTag()});					
        			CPFeatureDiscoveryWarning cpWarning = new 
        			CPFeatureDiscoveryWarning(featureName, message, null);
        			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device,
        					cpWarning);
        			if (!orphanList.contains(user1WhisperExtension)) {
        				orphanList.add(user1WhisperExtension);
        			}
        			continue;
        		}
        		
        		// The speed-dial target must be the number of another unique whisper extension; a
        		// duplicated or non-whisper number finds nothing here.
        		WhisperIntercomExtension user2WhisperExtension = 
        			whisperIntercomExtnsMap.get(speedDialExtNum1);        		
        		
        		if (null == user2WhisperExtension) {
        			String message = ExceptionHandlerUtil.getL10NMessage(
        					"OOB_ErrorMessages",
        					"oobwhispersdialinvalid",
        					new String[] {"ephone-dn " + user1WhisperExtension.getTag()});					
        			CPFeatureDiscoveryWarning cpWarning = new 
        			CPFeatureDiscoveryWarning(featureName, message, null);
        			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device,
        					cpWarning);
        			orphanList.add(user1WhisperExtension);
        			continue;
        		}

	        	if (null != user2WhisperExtension.getSpeedDialNumber()) {
	        		speedDialExtNum2 = user2WhisperExtension.getSpeedDialNumber().getNumber();
	        	} else {
	        		speedDialExtNum2 = null;
	        	}

	        	// Example: A is 100 with speed dial 200, and B is 200 with speed dial 300. A is
	        	// warned about and orphaned because B does not point back, while B is classified
	        	// later on its own.
	        	if ((null != speedDialExtNum2)) {
	        		if (!callerExtNum1.equals(speedDialExtNum2)) {
	        			String message = ExceptionHandlerUtil.getL10NMessage(
	        					"OOB_ErrorMessages",
	        					"oobwhispersdialnotpointingback",
	        					new String[] {"ephone-dn " + user1WhisperExtension.getTag(), 
	        					speedDialExtNum2,
	        					"ephone-dn " + user2WhisperExtension.getTag()});	        		    
	        			CPFeatureDiscoveryWarning cpWarning = new 
	        			CPFeatureDiscoveryWarning(featureName, message, null);
	        			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device,
	        					cpWarning);
	        			orphanList.add(user1WhisperExtension);
	        			continue;
	        		} else {
	        			//Configured Two way Whisper Intercom..!
	        			if (!twoWayMarkList.contains(user1WhisperExtension)) {
	        				WhisperIntercom whisperIntercom = new WhisperIntercom();
	        				whisperIntercom.associateUser1WhisperExtension(user1WhisperExtension);
	        				whisperIntercom.associateUser2WhisperExtension(user2WhisperExtension);
	        				whisperIntercom.getUser1WhisperExtension().setSpeedDial(true);	            			
	        				whisperIntercom.getUser2WhisperExtension().setSpeedDial(true);
	        				twoWayWhisperIntercoms.add(whisperIntercom);
	        				twoWayMarkList.add(user1WhisperExtension);
	        				twoWayMarkList.add(user2WhisperExtension);
	        			}
	        		}
	        	}
	        	// Reached only when the target has no speed dial, because a mismatched target has
	        	// already continued and a matching one is excluded by this condition.
	        	if (!( (null != speedDialExtNum2) 
	        			&& (callerExtNum1.equals(speedDialExtNum2)) ) ) {
	        		//Configured one way Whisper Intercom
	        		cpLogger.debug("One Way  Speed Dial Whisper Intercom configured for ephone-dn" + user1WhisperExtension.getTag());
	        		WhisperIntercom whisperIntercom = new WhisperIntercom();
	        		whisperIntercom.associateUser1WhisperExtension(user1WhisperExtension);
	        		whisperIntercom.associateUser2WhisperExtension(user2WhisperExtension);
	        		whisperIntercom.getUser1WhisperExtension().setSpeedDial(true);
	        		// The target is flagged as not dialing back. If several callers point to the
	        		// same target, each caller gets its own one-way intercom with that shared
	        		// extension.
	        		whisperIntercom.getUser2WhisperExtension().setSpeedDial(false);
	        		oneWayWhisperIntercoms.add(whisperIntercom);
	        		oneWayMarkList.add(user1WhisperExtension);
	        		oneWayMarkList.add(user2WhisperExtension);
	        		// Undoes an open-ended classification if the target was visited before its
	        		// caller, so a target of a one-way intercom never also appears open-ended.
	        		if (openEndedWhisperIntercoms.contains(user2WhisperExtension)) {
	        			openEndedWhisperIntercoms.remove(user2WhisperExtension);	        		            			
	        		}
	        	}
        	} else {
        		// Catches the opposite order: if the target was already used by a one-way
        		// intercom, it is not also made open-ended.
        		if (!oneWayMarkList.contains(user1WhisperExtension)) {
        			//Configured Open Ended Whisper Intercom
            		cpLogger.debug("Open ended Whisper intercom configured for ephone-dn" + user1WhisperExtension.getTag());
        			openEndedWhisperIntercoms.add(user1WhisperExtension);
        		}
        	}
        } //end While
        
        // Open-ended intercoms hold only user 1, with speed dial cleared; user 2 is left unset.
        if ((null != openEndedWhisperIntercoms) 
        		&& (!openEndedWhisperIntercoms.isEmpty())) {
        	for (WhisperIntercomExtension whisperIntercomExtn : openEndedWhisperIntercoms) {
        		if (null != whisperIntercomExtn) {
        			WhisperIntercom whisperIntercom = new WhisperIntercom();
        			whisperIntercom.associateUser1WhisperExtension(whisperIntercomExtn);
        			whisperIntercom.getUser1WhisperExtension().setSpeedDial(false);            			
        			intercomList.add(whisperIntercom);            			
        		}
        	}
        }
        
        if ((null != twoWayWhisperIntercoms) 
        		&& (!twoWayWhisperIntercoms.isEmpty())) {
        	for (WhisperIntercom whisperIntercom : twoWayWhisperIntercoms) {
        		if (null != whisperIntercom) {
        			intercomList.add(whisperIntercom);
        		}
        	}
        }
        
        if ((null != oneWayWhisperIntercoms) 
        		&& (!oneWayWhisperIntercoms.isEmpty())) {
        	for (WhisperIntercom whisperIntercom : oneWayWhisperIntercoms) {
        		if (null != whisperIntercom) {
        			intercomList.add(whisperIntercom);
        		}
        	}	        		    
        }
        
        // The resulting order is all open-ended intercoms, then two-way, then one-way, and
        // getManagedResources emits commands in that order.
        WhisperIntercom[] intercoms = new WhisperIntercom[]{};
        return intercomList.toArray(intercoms);
    }

    /**
     * Walks the top-level ephone-dn commands and keeps only those whose mode sub-commands qualify
     * as whisper intercom per ExtensionUtil. Entries without a tag, without sub-commands, or
     * rejected by processWhisperIntercomEphoneDNValues are silently skipped.
     */
    private List<WhisperIntercomExtension> processAllEphoneDNValuesWhisper(ConfigValues ephoneDNConfigs)
        throws DataAccessException {
    	if (ephoneDNConfigs == null) {
    		return null;
    	}
    	List<WhisperIntercomExtension> whisperExtns = new ArrayList<WhisperIntercomExtension>();

    	for (int i = 0; i < ephoneDNConfigs.numCmds(); i++) {
    		CmdValues cmdValues = ephoneDNConfigs.getCmdValues(i);

    		if (cmdValues == null || !cmdValues.containsKey("ephoneDNTag")) {
    			continue;
    		}

    		String ephoneDNTagStr = cmdValues.getValue("ephoneDNTag");
    		if (ephoneDNTagStr != null) {
    			// A non-numeric tag throws NumberFormatException, which this method does not
    			// catch.
    			int ephoneDNTag = Integer.parseInt(ephoneDNTagStr);
    			ConfigValues configValues = cmdValues.getModeCmdsValues();
    			if ((configValues == null) || !ExtensionUtil.isWhisperIntercomExtension(configValues)) {
    				continue;
    			}
    			WhisperIntercomExtension whisperExtension = processWhisperIntercomEphoneDNValues(
    					cmdValues, ephoneDNTag);
    			if (whisperExtension == null) {
    				continue;
    			} else {
    				//Collect all valid whisper intercom extensions
    				whisperExtns.add(whisperExtension);
    			}
    		}
    	}
    	return whisperExtns;
    }


    /**
     * Scans the ephone-dn sub-commands for number and whisper-intercom, keeping the last value
     * seen for each. It returns null, with no orphan entry, when there is no usable number or the
     * number contains letters, so such an ephone-dn disappears entirely apart from the warning.
     */
    private WhisperIntercomExtension processWhisperIntercomEphoneDNValues(CmdValues cmdValues, int ephoneDNTag) {
        ConfigValues ephoneDNValues = cmdValues.getModeCmdsValues();
        if (ephoneDNValues == null){
            return null;
        }

        ExtensionNumber whisperIntercomExtensionNumber = null;        
        ExtensionNumber speedDialNumber = null; 
        String whisperIntLabel = null;       
        WhisperIntercomExtension whisperExtension = null;

        for (int i = 0; i < ephoneDNValues.numCmds(); i++) {
            CmdValues subCmdValues = ephoneDNValues.getCmdValues(i);
            if (subCmdValues == null || subCmdValues.getCmdName()== null) {
                continue;
            }
            if (subCmdValues.getCmdName().equals("number")) {
                whisperIntercomExtensionNumber = getExtensionNumber(subCmdValues);
                Matcher whisperMatcher =
                		numberPattern.matcher(whisperIntercomExtensionNumber.getNumber());
                // A letter anywhere in the number rejects the whole ephone-dn and stops the scan
                // immediately.
                if (whisperMatcher.find()) {
                	String message = ExceptionHandlerUtil.getL10NMessage(
                			"OOB_ErrorMessages",
                			"oobwhispernumnondialable",
                			new String[] {"ephone-dn " + ephoneDNTag});				
                	CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
                			featureName, message, null);
                	CPDeviceHelper.getInstance().addExecutionResult(
                			(CPCommonDevice) device, cpWarning);
                	return  null;
                }
            } else if (subCmdValues.getCmdName().equals("whisper-intercom")) {
            	// If no whisper-intercom sub-command exists, both speed dial and label remain null
            	// on the built extension.
            	speedDialNumber = getSpeedDialNumber(subCmdValues);
                whisperIntLabel = subCmdValues.getValue("labelString");
                if (whisperIntLabel != null) {
					// Question marks become spaces and double quotes are removed, so a label like
					// "Front?Desk" with its quotes becomes Front Desk.
					whisperIntLabel = whisperIntLabel.replace('?', ' ');
					whisperIntLabel = whisperIntLabel.replace("\"", "");	
                } else {
                	whisperIntLabel = EMPTY_STR;
                }
			}
        }

        // The number is mandatory; a whisper-intercom line alone does not produce an extension.
        if (whisperIntercomExtensionNumber == null) {
        	return null;
        }
        whisperExtension = new WhisperIntercomExtension();
        whisperExtension.setTag(ephoneDNTag);
        whisperExtension.associateWhisperIntExtNumber(whisperIntercomExtensionNumber);        
        whisperExtension.associateSpeedDialNumber(speedDialNumber);
        whisperExtension.setWhisperIntercomLabel(whisperIntLabel);    	
        return whisperExtension;  
    }

    /**
     * Returns null when the primaryNumber key is absent or has no value; otherwise it wraps the
     * value in an ExtensionNumber with a type code of 7.
     */
    private ExtensionNumber getExtensionNumber(CmdValues subCmdValues){
    	if (subCmdValues == null || !subCmdValues.containsKey(
    			"primaryNumber")){
    		return null;
    	}

    	String primaryNumber = subCmdValues.getValue(
    			"primaryNumber");

    	if (primaryNumber == null) {
    		return null;
    	}
    	ExtensionNumber extnNumber = new ExtensionNumber(primaryNumber, 7);
    	return extnNumber;
    }

    /**
     * Presence is tested on the speed-dial key, but the value is read from speeddialnumber; if
     * either is missing, the result is null and the extension is treated as having no speed dial.
     */
    private ExtensionNumber getSpeedDialNumber(CmdValues subCmdValues) {
    	if (subCmdValues == null || !subCmdValues.containsKey(
    			"speed-dial")){
    		return null;
    	}

    	String speedDialNumber = subCmdValues.getValue(
    			"speeddialnumber");

    	if (speedDialNumber == null) {
    		return null;
    	}
    	ExtensionNumber extnNumber = new ExtensionNumber(speedDialNumber, 7);
    	return extnNumber;
    }

}
