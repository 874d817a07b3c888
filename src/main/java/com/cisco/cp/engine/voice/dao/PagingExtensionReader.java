/*
 * Turns the paging extensions configured on a voice router into CREATE commands, one per extension
 * that passes validation. getManagedResources reads every ephone-dn block from the parsed
 * configuration. processAllEphoneDNValues keeps only blocks that have a paging sub-command, and
 * processPagingEphoneDNValues validates each one and records its tag in tagList. After that full
 * scan, parseGroupMembers checks each paging group's member tags against tagList. Validation
 * problems become feature-discovery warnings attached to the device instead of exceptions. The
 * instance keeps the device, the CLI builder, the tag list and a missing-member flag between these
 * calls, so the order of the steps matters.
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
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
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
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the Paging-And-Intercom DynaConfig commands on IOS Voice-Enabled
 * Routers for Provisioning MulitcastPage and Intercom Extensions
 *
 */
public class PagingExtensionReader implements DeviceReader
{
    /**
     * Used only for debug messages, each guarded by isDebugEnabled.
     */
    private static final CPLogger cpLogger =
        new CPLogger("com.cisco.cp.engine.voice.dao.PagingExtensionReader");
    /**
     * Feature name passed to every CPFeatureDiscoveryWarning raised by this reader.
     */
    private static final String featureName =
        OrderingInfoUtil.getFeatureName(PagingExtensionReader.class.getName());

    /**
     * Shared zero-length result, returned when the device has nothing to discover.
     */
    private static final Command[] EMPTY_COMMAND = new Command[0];
    /**
     * Set at the start of getManagedResources; each warning is attached to it after a cast to
     * CPCommonDevice.
     */
    private CPNetworkEntity device = null;
    /**
     * Renders a rejected ephone-dn block back into CLI text, so that a warning can show the
     * offending configuration.
     */
    private CliBuilder _cliBuilder;
    
    /**
     * String tags of every paging extension accepted by processPagingEphoneDNValues; group members
     * are valid only if listed here. A group dropped for a missing member is removed again, so a
     * later group naming it also fails: with tags 1, 2 (group "1,3") and 4 (group "2"), tag 3 is
     * unknown, group 2 is dropped, and group 4 is then dropped too.
     */
    private ArrayList<String> tagList = null;
    /**
     * Carries parseGroupMembers' result back to the loop in getManagedResources, which must reset
     * it before the next group is checked.
     */
    private boolean isGroupMemberMissing = false;

    /**
     * The tag list starts empty and is filled only while ephone-dn blocks are processed.
     */
    public PagingExtensionReader() {
    	tagList = new ArrayList<String>();
    }

    /**
     * Returns an empty array when the device has no telephony system or no configuration values.
     * Otherwise it returns one CREATE command per paging extension that passed parsing and, for
     * groups, the member check.
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {

        // Device and builder are stored before the early returns, because every later warning and
        // every CLI rendering reads these fields.
        this.device = deviceConfig.getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        if (!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice()))
            return EMPTY_COMMAND;

        if (deviceConfig.getConfigValues() == null ||
                deviceConfig.getConfigValues().isEmpty())
            return EMPTY_COMMAND;

        //Get All Paging Extensions configured on this device.
        ArrayList<PagingExtension> allPagingExtns =
                getPagingExtensions(deviceConfig.getConfigValues());

        //Grammar Check for validating Group Members
        ArrayList<PagingExtension> validPagingExtns = 
        	new ArrayList<PagingExtension>();
        // Runs only after all extensions are parsed, so tagList already holds every accepted tag,
        // including tags that appear after the group in the configuration.
        for(PagingExtension pExt : allPagingExtns) {
        	if(pExt.isPagingGroup()) {
        		// Returns the known member tags, comma-joined and de-duplicated, in first-seen
        		// order; with known tags 5 and 6, "5,6,5" becomes "5,6".
        		String groupMembers = parseGroupMembers(
        				pExt.getGroupMembers(),
        				pExt.getTag().toString());
        		// The flag is cleared before skipping, so the next group starts clean. The tag is
        		// removed so that later groups listing this group treat it as missing.
        		if(isGroupMemberMissing) { // Group contains a invalid 
									       // or missing member, ignore it
        			isGroupMemberMissing = false;
        			// Uses List.remove(Object), so the String tag is removed, not an index.
        			tagList.remove(pExt.getTag().toString());
        			continue;
        		} else { // Modify Paging Extension with correct group 
        			     // members
        			pExt.setGroupMembers(groupMembers); 
        		}
        	}
        	// Non-group extensions are kept as parsed.
        	validPagingExtns.add(pExt);
        }
               
        //setting it in an array of command
        int i = 0;
        // Sized to the filtered list, so the array has no null slots.
        Command[] cmdArray = new Command[validPagingExtns.size()];
        for (PagingExtension pExt : validPagingExtns)  {
            cmdArray[i] = new Command();
            // Each resource is bound to the device whose configuration it came from.
            pExt.setDevice(deviceConfig.getDevice());
            cmdArray[i].setManagedResource(pExt);
            cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            i++;
        }
        return cmdArray;
    }

    /* 
     * Parses the Group Members String for grammar check. 
     * Checks for Missing valid paging extension Members.
     * Adds a Valid paging extension member only once.
     * 
     * @param groupMemberTags, Comma Separated paging extension tags of 
     * 		  group members
     * @param currentPExtTag
     * 
     * @return String Containting valid paging extension group member tags.
     */
    private String parseGroupMembers(String groupMemberTags, String currentPExtTag) {
    		    	
    	// StringTokenizer skips empty tokens, so "5,,6" yields 5 and 6. Tokens are not trimmed, so
    	// " 6" does not match "6".
    	StringTokenizer strtknr = new StringTokenizer(groupMemberTags, ",");
    	// Each accepted tag is appended with a leading comma, and the first comma is stripped at
    	// the end: 5 then 6 gives ",5,6", which becomes "5,6".
    	StringBuffer strbfr = new StringBuffer();
    	StringBuffer missingTagsStrbfr = new StringBuffer();
    	String tag = null;
    	
    	List<String> uniqueMemberTags = new ArrayList<String>();
    	
    	while(strtknr.hasMoreTokens()) {
    		tag = strtknr.nextToken();
    		// A group's own tag is already in tagList, so a group that lists itself passes this
    		// check.
    		if(tagList.contains(tag)) {
    			if(!uniqueMemberTags.contains(tag)) {
    				strbfr.append("," + tag);
    				uniqueMemberTags.add(tag);
    			}
    		} else {
    			// The flag is only ever set here, never cleared; getManagedResources resets it
    			// after reading it.
    			missingTagsStrbfr.append("," + tag);
    			isGroupMemberMissing = true;
    		}
    	}
    	
    	// One warning per group names the group tag and every unknown member, e.g. missing tags 7
    	// and 9 give "7,9".
    	if(isGroupMemberMissing) {
	      	String message = ExceptionHandlerUtil.getL10NMessage(
	    		"OOB_ErrorMessages",
	    		"oobpaginggroupmembersmissing",
	    		new String[]{currentPExtTag,
	    					 missingTagsStrbfr.deleteCharAt(0).toString()});
	      		CPFeatureDiscoveryWarning cpWarning =
	      			new CPFeatureDiscoveryWarning(featureName, message, null);
	      		CPDeviceHelper.getInstance().addExecutionResult(
	      				(CPCommonDevice)device, cpWarning);
	      		if( cpLogger.isDebugEnabled() ) {
	      			cpLogger.debug("Paging Group contains missing (or invalid)" +
	      					" group member(s)");
	      		}	      			
	      }
    	
    	// Returns null when no known member was found, for instance for the input ",".
    	if(strbfr.length() != 0) {
    		return strbfr.deleteCharAt(0).toString();
    	} else
    		return null;
    	     	
    }
    
    /*
     * Exracts & Validate the ephone-dn commands on the device.
     * (for Each ephone-dn command )
     *    If the ephone-dn contains one of the below configuration,
     *    the ephone-dn config is considered as paging-ephone dn config.
     *    Primary paging Mac Address
     *    [paging Group]
     *
     * Once the ephone is determined to be a paging config, proceed with the parsing.
     *
     * @param deviceConfig  Bag of config values of the device.
     * @returns ArrayList of Paging Extension Objects
     * @throws DataAccessException
     */
    private ArrayList getPagingExtensions(ConfigValues deviceConfig)
            throws DataAccessException {

        ConfigValues ephoneDNConfigs = null;

        try {
            // Collects every ephone-dn command of the device configuration, each with its nested
            // mode sub-commands.
            ephoneDNConfigs = deviceConfig.getCmds("ephone-dn",".*",false);
        } catch (CliGPBException exception) {
            // A parse failure is turned into a localized DataAccessException that keeps the parser
            // exception as its cause.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "cliparsingfailed", new Object[]{"ephone-dn"});
            throw new DataAccessException(errorMessage, exception);
        }

        ArrayList<PagingExtension> extensionList =
                processAllEphoneDNValues(ephoneDNConfigs);

        // A null or empty result is normalized to a new empty list, so the caller can loop over it
        // without a null check.
        if(extensionList == null || extensionList.size() == 0) {
            return new ArrayList();
        }
        return extensionList;
    }

    private ArrayList<PagingExtension> processAllEphoneDNValues(
            ConfigValues ephoneDNConfigs) throws DataAccessException {

        // A null input gives null here; getPagingExtensions turns that into an empty list.
        if(ephoneDNConfigs == null) {
            return null;
        }

        ArrayList<PagingExtension> pagingExtensionsList =
                new ArrayList<PagingExtension>();

        for (int i = 0; i < ephoneDNConfigs.numCmds(); i++) {
            CmdValues cmdValues = ephoneDNConfigs.getCmdValues(i);

            // Entries with no ephone-dn tag key, or with a null tag value, are skipped without a
            // warning.
            if (cmdValues != null &&
                    cmdValues.containsKey(PhoneCLIKeys.EPHONETAG)) {

                String ephoneDNTagStr = cmdValues.getValue(PhoneCLIKeys.EPHONETAG);
                if (ephoneDNTagStr == null) {
                    continue;
                }

                //Process the Paging Extensions
                ConfigValues configValues = cmdValues.getModeCmdsValues();
                // Only blocks that contain a paging sub-command are parsed; other ephone-dns are
                // ignored silently.
                if(configValues != null && isPagingExtension(configValues)){
                    PagingExtension extension =
                            processPagingEphoneDNValues(cmdValues, ephoneDNTagStr);
                    // A null result means the block was rejected, and the warning has already been
                    // raised.
                    if(extension != null) {
                        pagingExtensionsList.add(extension);
                    }
                }
            }
        }
        return pagingExtensionsList;
    } //processAllEphoneDNValues()

    /**
     * Returns true at the first sub-command named "paging", whatever its arguments are.
     */
    private boolean isPagingExtension(ConfigValues configValues) {
        if(configValues == null) {
            return  false;
        }

        //Pre-Requisites for a Paging Extension
        //[pagingMacAddress] Or [pagingGroup] should exist.

        for(int i=0; i<configValues.numCmds(); i++) {
            CmdValues subCmdValues = configValues.getCmdValues(i);
            if(subCmdValues != null && subCmdValues.getCmdName() != null) {

                if("paging".equals(subCmdValues.getCmdName())) {
                    //pagingMacAddress & pagingGroup are Optional.
                    //atleast one of these should be present for Paging Extensions.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the block is rejected, otherwise a populated PagingExtension. The checks
     * run in order: mandatory name and number, number length, non-digit characters, then a
     * non-fatal multicast-address warning. Only an accepted extension's tag is added to tagList.
     */
    private PagingExtension processPagingEphoneDNValues(CmdValues cmdValues,
            String ephoneDNTag) {

        PagingExtension extension = null;
        ConfigValues ephoneDNValues = cmdValues.getModeCmdsValues();

        if( ephoneDNValues == null ) {
            return  extension;
        }

        String userName = null;
        String description = null;
        ExtensionNumber primaryExtensionNumber = null;

        String ipAddress = null;
        String udpPort = null;
        String groupMembers = null;

        String ignoreIPFirstOctect = "224";


        for(int i=0; i<ephoneDNValues.numCmds(); i++) {
            String cmdName = null;
            CmdValues subCmdValues = ephoneDNValues.getCmdValues(i);
            if(subCmdValues != null && subCmdValues.getCmdName() != null) {
                cmdName = subCmdValues.getCmdName();
            } else {
            	// A sub-command entry that is null or unnamed ends parsing of the whole block with
            	// null and no warning.
            	return extension;
            }
        
            //Mandatory CLIs for a paging Extension
            if(cmdName.equals(PhoneCLIKeys.NUMBER_CMD)) {
                // Primary Extension Number Present
                primaryExtensionNumber = getPrimaryExtensionNumber(subCmdValues);

                //Secondary number is not expected for Paging on IP Phones
                if (isSecondaryExtNumberExist(subCmdValues)) {
                    // A secondary number only produces a warning; the extension is still kept.
                    String message = ExceptionHandlerUtil.getL10NMessage(
                        "OOB_ErrorMessages",
                        "oobpagingsecondarynumbernotreqd",
                        new String[]{ephoneDNTag});
                    CPFeatureDiscoveryWarning cpWarning =
                    new CPFeatureDiscoveryWarning(featureName, message, null);
                    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
                    if( cpLogger.isDebugEnabled() ) {
                        cpLogger.debug("Paging configuration contains secondary" +
                        " number that is not required");
                    }
                }

            } else if(cmdName.equals("name")){
            	// If the same sub-command appears more than once, the last occurrence wins,
            	// because each match overwrites the variable.
            	userName = getUserName(subCmdValues);
            } else if(cmdName.equals("description")) {
                description = getDescription(subCmdValues);
            } else if(cmdName.equals("paging")) {
                //Optional CLIs 
                String tempIP =
                    subCmdValues.getValue("pagingMacAddress");
                // A paging line with pagingMacAddress sets the multicast address and port; any
                // other paging line is read as a group member list (pagingDNs). Across several
                // paging lines, both can end up set.
                if(tempIP != null) {
                    ipAddress = tempIP;
                    udpPort = subCmdValues.getValue("portNumber");
                } else {
                    groupMembers =
                        subCmdValues.getValue("pagingDNs");
                }
            }
        }
        
        // Both name and number are required. When the number is missing, the message names both
        // CLIs even if a name is present; otherwise it names only the name CLI.
        if((userName == null || primaryExtensionNumber == null)) {
        	String cli =
        		CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
        				cmdValues);
        	String message = null;
	        if(primaryExtensionNumber == null) {
	        	message = ExceptionHandlerUtil.getL10NMessage(
	        			"OOB_ErrorMessages",
	        			"mandatoryclimissinginpaging",
	        			new String[]{ephoneDNTag,
	        					"number" + " and " + "name" + " CLIs"});
	        } else {
	        	message = ExceptionHandlerUtil.getL10NMessage(
	        			"OOB_ErrorMessages",
	        			"mandatoryclimissinginpaging",
	        			new String[]{ephoneDNTag, "name" + " CLI"});
	        }
	        
	        CPFeatureDiscoveryWarning cpWarning =
	            new CPFeatureDiscoveryWarning(featureName, message, cli);
	        CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device,
	                cpWarning);
	        if( cpLogger.isDebugEnabled() ) {
	            cpLogger.debug("Ignoring the Paging Extension with tag "+
	                    ephoneDNTag + ", since it does not contain Mandatory" +
	                    " clis/fields.");
	        }
	        return extension;
        }        
     
        
        //Constraint Check
        //Primary Extension Number Length Check
        int EXT_NUM_MAX_LENGTH = 15;
        // Numbers longer than 15 characters are rejected, e.g. a 16-digit number.
        if(primaryExtensionNumber.getNumber().length() > 
        	EXT_NUM_MAX_LENGTH) {
        	String cli = CLIGenerationUtil.createCLIStringFromCmdValues(
					_cliBuilder, cmdValues);
			String message = ExceptionHandlerUtil.getL10NMessage(
					"OOB_ErrorMessages", "constraintsviolatedinpaging",
					new String[] { ephoneDNTag,
						String.valueOf(EXT_NUM_MAX_LENGTH) });
			CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
					featureName, message, cli);
			CPDeviceHelper.getInstance().addExecutionResult(
					(CPCommonDevice) device, cpWarning);
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("Ignoring the Paging Extension with tag "
						+ ephoneDNTag
						+ ", since it violates Extension number maximum length "
						+ EXT_NUM_MAX_LENGTH + " constraint.");
			}
			return extension;
        }
        
        //Non-Dialable Paging Number Check
        Pattern commaPattn = Pattern.compile("\\D");
        Matcher matcher = commaPattn.matcher(primaryExtensionNumber.getNumber());
        if(matcher.find()) {
        	String cli =
        		CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
        				cmdValues);
        	String message = ExceptionHandlerUtil.getL10NMessage(
        			"OOB_ErrorMessages",
        			"oobpagingnondialablenumber",
        			new String[]{ephoneDNTag,
        					primaryExtensionNumber.getNumber()});
        	CPFeatureDiscoveryWarning cpWarning =
                new CPFeatureDiscoveryWarning(featureName, message, cli);
    		CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device,
                cpWarning);
    		if( cpLogger.isDebugEnabled() ) {
            	cpLogger.debug("Paging Extension with tag "+ ephoneDNTag +
            		", has non-dialable "+ primaryExtensionNumber.getNumber() +
            			" Paging number.");
    		}
    		return extension;
        }
        
        
        //Multicast IP
        //Warn if the IP starts with 224, the extension is still kept.
        if (ipAddress != null  && 
				ipAddress.indexOf(ignoreIPFirstOctect) == 0) {
        	// Addresses starting with "224" only produce a warning; the extension is still built
        	// below.
        	String cli =
        		CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
        				cmdValues);
        	String message = ExceptionHandlerUtil.getL10NMessage(
        			"OOB_ErrorMessages",
        			"oobpagingunsupportedmulticastip",
        			new String[]{ephoneDNTag, ipAddress});
        	CPFeatureDiscoveryWarning cpWarning =
                new CPFeatureDiscoveryWarning(featureName, message, cli);
    		CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device,
                cpWarning);
    		if( cpLogger.isDebugEnabled() ) {
            	cpLogger.debug("Paging Extension with tag"+ 
            		ephoneDNTag +" has Multicast IP address set to "+ ipAddress +
            			", Not supported by IP Phones");
    		}
        }
        
        // Reached only when every rejecting check has passed.
        extension = new PagingExtension();
        // Integer.valueOf requires a numeric tag string; any other value throws
        // NumberFormatException.
        extension.setTag(Integer.valueOf(ephoneDNTag));
        extension.setDisplayName(userName);
        extension.associatePagingExtensionNumber(primaryExtensionNumber);
        if(description != null) {
            extension.setDescription(description);
        }
        if(ipAddress != null) {
            extension.setMulticastIP(ipAddress);
            // Integer.valueOf(null) throws, so a port value must accompany every paging address.
            extension.setUdpPort(Integer.valueOf(udpPort));
        }
        if(groupMembers != null) {
            extension.setGroupMembers(groupMembers);
            // Only extensions with a pagingDNs list are marked as groups, and only these go
            // through the member check in getManagedResources.
            extension.setPagingGroup(true);
        }
        
        // Recorded only after acceptance, so a rejected extension can never count as a valid group
        // member.
        tagList.add(ephoneDNTag);
        
        return extension;
    } //processPagingEphoneDNValues()

    /**
     * Returns null when the sub-command, its primaryNumber key or that key's value is absent; the
     * caller treats null as a missing mandatory number.
     */
    private ExtensionNumber getPrimaryExtensionNumber(CmdValues subCmdValues){
        if(subCmdValues == null) {
            return null;
        }

        if(! subCmdValues.containsKey("primaryNumber")) {
            return null;
        }

        String primaryNumber = subCmdValues.getValue("primaryNumber");

        if(primaryNumber == null) {
            return null;
        }

        ExtensionNumber primaryExtensionNumber = 
            new ExtensionNumber(primaryNumber, 0);
        return primaryExtensionNumber;
    }

    /**
     * Only the presence of the secondaryNumber key is tested; its value is not read.
     */
    private boolean isSecondaryExtNumberExist(CmdValues subCmdValues){
        if(subCmdValues == null) {
            return false;
        }

        if(! subCmdValues.containsKey("secondaryNumber")) {
            return false;
        }

        return true;
    }

    /**
     * Every '?' in the name is replaced by a space, so "Lobby?Page" becomes "Lobby Page".
     */
    private String getUserName(CmdValues subCmdValues) {
        if(subCmdValues == null) {
            return null;
        }

        if(! subCmdValues.containsKey(PhoneCLIKeys.USERNAME) ) {
            return null;
        }

        String userName = subCmdValues.getValue(PhoneCLIKeys.USERNAME);
        userName = userName.replace('?',' ');

        return userName;
    }

    /**
     * Treated like the user name: null when absent, and each '?' replaced by a space.
     */
    private String getDescription(CmdValues subCmdValues) {
        if(subCmdValues == null) {
            return null;
        }

        if(! subCmdValues.containsKey("description") ) {
            return null;
        }

        String desc = subCmdValues.getValue("description");
        desc = desc.replace('?',' ');

        return desc;
    }

}
