/*
 * Turns parsed ephone-dn and voice dn configuration blocks read from a device into
 * RegularExtension objects. processAllEphoneDNValues walks each block, skips paging, intercom,
 * whisper-intercom, park-slot and conference blocks, and hands the rest to processEphoneDNValues,
 * which folds the block's sub-commands into one extension or rejects it with a discovery warning
 * sent to CPDeviceHelper. Tags of empty blocks and of rejected voice dns build up in
 * orphanVoiceDNTags; after a type 1 pass, bindOrphanVoiceDNTags binds them in the SIP extension
 * tag generator and persists them as one OrphanVoiceDnTags record. COR permissions for the device
 * are loaded from the database on the first lookup and then served from a per-instance map.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPExecutionInfo;
import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.engine.voice.datamodel.OrphanVoiceDnTags;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.SNR;
import com.cisco.cp.engine.voice.taggen.SipExtensionTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ExtensionUtil {
    public static final CPLogger cpLogger = new CPLogger(ExtensionUtil.class.getName());
    
    /**
     * Anchored pattern, so find() must match the whole string: 1 to 15 characters drawn from
     * digits, A-D in either case, '*', '#' and '+'. For example, "1001" and "*8#" match, "100E"
     * fails on the 'E', and a 16-digit number fails on length.
     */
    private static final java.util.regex.Pattern validNumberPattern = java.util.regex.Pattern.compile("^[0-9A-Da-d*#+]{1,15}$");
    /**
     * Same as validNumberPattern but also accepts '.', so "8000." matches; it is chosen only when
     * the mwi type is "on", "off" or "on-off".
     */
    private static final java.util.regex.Pattern validNumberWithDotPattern = java.util.regex.Pattern.compile("^[0-9A-Da-d.*#+]{1,15}$");
    
    /**
     * Device whose configuration is being read; its OID scopes the database queries, and it is the
     * target of every warning and the owner of the tag generator.
     */
    private CPNetworkEntity device = null;
    /**
     * Rebuilt from the device each time a warning needs the CLI text of the rejected sub-command.
     */
    private CliBuilder _cliBuilder=null;
    /**
     * Feature name looked up through ExtensionReader's class name; it labels every
     * CPFeatureDiscoveryWarning raised here.
     */
    private static final String featureName = OrderingInfoUtil.getFeatureName(ExtensionReader.class.getName());
    /**
     * Set after the first COR permission load so later lookups use the map alone; because it is
     * public, resetting it to false makes the next lookup query again.
     */
    public boolean isCORPermissionRead = false;
    /**
     * COR permissions keyed by list name; if two rows share a name, the one put last replaces the
     * earlier one.
     */
    private HashMap <String,CorPermission> corUserPermissonHMap = new HashMap<String,CorPermission>(); 
    
    /**
     * Tags collected for binding as orphans: empty blocks of either type, plus voice dns rejected
     * for a missing, invalid or mwi-dotted primary number. The list lives as long as the instance
     * and is never cleared here.
     */
    private List<Integer> orphanVoiceDNTags = new ArrayList<Integer>();
     
    public ExtensionUtil(CPNetworkEntity dev) {
        device = dev;
    }
    
    /**
     * type 0 means ephone-dn and type 1 means voice dn, as in processEphoneDNValues. Returns null
     * for null input; otherwise a Vector of the accepted extensions, which may be empty.
     */
    public Vector processAllEphoneDNValues(ConfigValues ephoneDNConfigs, int type) throws DataAccessException {
        
        if (ephoneDNConfigs == null) {
            return null;
        }

        Vector extensionsVector = new Vector();
        
        // iterate through ephone-dns
        for (int i = 0; i < ephoneDNConfigs.numCmds(); i++)  {
            
            CmdValues cmdValues = ephoneDNConfigs.getCmdValues(i);

            //Sanity
            if ((cmdValues == null) || (!cmdValues.containsKey("ephoneDNTag"))) {
                continue;
            }
            String ephoneDNTagStr = cmdValues.getValue("ephoneDNTag");
            if (ephoneDNTagStr == null) {
                continue;
            }
            // A tag that is not a decimal integer makes parseInt throw NumberFormatException,
            // which ends the whole pass.
            int ephoneDNTag = Integer.parseInt(ephoneDNTagStr);
            
            ConfigValues configValues = cmdValues.getModeCmdsValues();
            
            // Empty dns are recorded as orphans
            if (configValues == null) {
            	// An empty block is recorded whatever the type; only a type 1 pass later binds and
            	// persists the list.
            	orphanVoiceDNTags.add(new Integer(ephoneDNTagStr));
            	continue;
            }
            
            // Special-purpose dns are not treated as regular extensions and are not recorded as
            // orphans either.
            if (isPagingExtension(configValues) || 
                isIntercomExtension(configValues) ||
                isWhisperIntercomExtension(configValues) ||
                isCallParkExtension(configValues) ||
                isCallConferenceExtension(configValues)) {
                continue;
            }

            Extension extension = processEphoneDNValues(configValues, ephoneDNTag, type);
            
            if (extension != null) {
                // The line type sits on the outer ephone-dn command, so it is read from cmdValues
                // and not from the mode sub-commands.
                extension.setLineMode(getLineMode(cmdValues));
                extensionsVector.addElement(extension);
            }
        }
        
        // type 1: voice dn
        if (type == 1) {
        	// Runs after the loop so that voice dns rejected inside processEphoneDNValues are
        	// bound together with the empty ones.
        	bindOrphanVoiceDNTags();
        }
        
        return extensionsVector;
    }
       
    /**
     * Binds each collected tag that the tag generator does not already hold, then persists the
     * whole list in a single CREATE command. Tags that are already allocated are only logged, yet
     * they are still included in the persisted record. A failed bind is logged and rethrown as
     * InvalidTagException, and nothing is persisted in that case. A null or empty list makes this
     * a no-op.
     */
    private void bindOrphanVoiceDNTags() throws DataAccessException {
    	if(null != orphanVoiceDNTags && orphanVoiceDNTags.size() > 0) {
            Command [] cmdArray = new Command[1];
        	SipExtensionTagGenerator sipTagGen = SipExtensionTagGenerator.getInstance(device);
        	
        	for (int i = 0; i < orphanVoiceDNTags.size(); i++) {
        		Integer tag = orphanVoiceDNTags.get(i);
        		if (sipTagGen.isNumberAllocated(orphanVoiceDNTags.get(i)) == false) {
        			cpLogger.debug("Binding voice dn tag " + tag);
	        		try {
						sipTagGen.bind(tag);
					} catch (InvalidTagException e) {
						String errorMessage = "ExtensionUtil.java:bindOrphanVoiceDNTags: " +
		        		"Bind tag " + tag + " to SipExtensionTagGenerator failed ";
		        		cpLogger.error(errorMessage);
		        		throw new InvalidTagException(errorMessage);
					}
        		} else {
        			cpLogger.error("voice dn tag " + tag + " already bound");
        		}
        	}
        	
        	// The record carries the full tag list and the device, so one row describes every
        	// orphan found in this pass.
        	OrphanVoiceDnTags orphanVoiceTags = new OrphanVoiceDnTags();
        	orphanVoiceTags.setTags(orphanVoiceDNTags);
        	orphanVoiceTags.setDevice(device);
        	
        	
            cmdArray[0]=new Command();
            cmdArray[0].setManagedResource(orphanVoiceTags);
            cmdArray[0].setOperationType(Command.OPERATION_TYPE.CREATE);
        	
        	if (null != cmdArray && cmdArray.length > 0){
                // Persisting in the databasee
                try {
                    ServiceAccessInterface.getInstance().persist(cmdArray);
                } catch (CPException e) {
                    // Persistence failures surface to the caller as DataAccessException, keeping
                    // the original exception as the cause.
                    throw new DataAccessException(e.getMessage(), e);
                } 
        	}
    	}
    }
    
    // 1: single line, 2: dual line, 3: octo line
    public int getLineMode(CmdValues cmdValues) {
        if (cmdValues == null) {
            return -1;
        }
        
        if (!cmdValues.containsKey("lineType")) {
            return 1;
        }
        
        String lineTypeStr = cmdValues.getValue("lineType");
        if (lineTypeStr == null) {
            return 1;
        }
        
        if (lineTypeStr.equals("dual-line")) {
            return 2;
        }
        
        if (lineTypeStr.equals("octo-line")) {
            return 3;
        }
        
        return 1;
    }
    
    // type 0: ephone-dn, type 1: voice dn
    private Extension processEphoneDNValues(ConfigValues ephoneDNValues, int ephoneDNTag, int type)
            throws CommandGenerationException, DataAccessException {
        
        if (ephoneDNValues == null) {
            return null;
        }
        
        boolean sharedLine = false;
        String description = null;
        String displayName = null;
        String userName = null;
        ExtensionNumber primaryExtensionNumber = null;
        ExtensionNumber secondaryExtensionNumber = null;
        boolean noReg = false;
        String noRegType = null;
        int callerId = 0;
        CallForward callfwd = null;
        SNR snr = null;
        ExtensionTemplate template = null;
        String holdTimeout = null;
        String holdAlertOption = null;
        boolean allowWatch = false;
        // An ephone-dn starts with huntstop on. A voice dn starts with it off and is switched on
        // only when a huntstop command is present (see below).
        boolean huntstop = (type == 0) ? true : false;
        boolean huntstopChannel = false;
        String huntChannelNum = null;
        Integer priPreference = null;
        Integer secPreference = null;
        String mwiType = null;
        CorPermission corUserPremission = null;
        CorPermission corOutgoingUserPermission = null;
           
        // iterate through all ephoneDN commands
        for (int i = 0; i < ephoneDNValues.numCmds(); i++)  {
            CmdValues subCmdValues = ephoneDNValues.getCmdValues(i);
            
            //Sanity
            if ((subCmdValues == null ) || (subCmdValues.getCmdName() == null)) {
                // A single null sub-command or a null command name drops the whole block, with no
                // warning and no orphan entry.
                return null;
            }
            
            //Shared line
            if(subCmdValues.getCmdName().equals("shared-line")){
                sharedLine = true;
            }
            
            //Description
            if(subCmdValues.getCmdName().equals("description")){
                description = subCmdValues.getValue("description");
                if (null != description)
                    description = description.replace('?', ' ');
            }
            
            //Display name
            else if(subCmdValues.getCmdName().equals("label")){
                displayName = subCmdValues.getValue("label");
                if (displayName != null) {
                    displayName = displayName.replace('?', ' ');
                }
            }

            //Caller id
            else if(subCmdValues.getCmdName().equals("caller-id")){
                String value = subCmdValues.getValue("callerIdOption");
                if ("block".equals(value)) {
                    // Only "block" changes the caller id option, to 1; any other value leaves it
                    // at 0.
                    callerId = 1;
                }
            }
            
            //Call forward
            else if(subCmdValues.getCmdName().equals("call-forward") || subCmdValues.getCmdName().equals("forward")){
                // "call-forward" and "forward" commands all add to one CallForward object, so
                // several forward lines combine into a single setting.
                if(callfwd == null){
                    callfwd = new CallForward();
                }
                getCallForwardOptions(subCmdValues,callfwd);
            }
            
            //SNR
            else if(subCmdValues.getCmdName().equals("snr")){
                if(snr == null){
                    snr = new SNR();
                }
                Boolean result = getSNROptions(subCmdValues, snr, String.valueOf(ephoneDNTag));
                // getSNROptions also returns false when the command has neither delay/timeout nor
                // calling-number keys, so such an snr line drops the whole dn.
                if(!result)
                    return null;
            }
            
            else if(subCmdValues.getCmdName().equals("mobility")){
                // A mobility line alone creates an SNR with no number, and the SNR is attached
                // only when a number is set, so it is not kept unless a full snr line is also
                // present.
                if(snr == null){
                    snr = new SNR();
                }
                snr.setMobility(true);
            }
            
            //Number
            else if(subCmdValues.getCmdName().equals("number")){
                primaryExtensionNumber = getPrimaryExtensionNumber(subCmdValues);
                // A primary number over 15 characters is reported with the command's CLI text, and
                // the dn is dropped; this path does not add the tag to the orphan list, even for a
                // voice dn.
                if(primaryExtensionNumber.getNumber().length() > 15) {
                    _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                    String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, subCmdValues);
                    
                    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "primaryextnnumberexceedingrange",
                                        new String[] {primaryExtensionNumber.getNumber()});
                    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, cli);
                    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
                    
                    return null;
                }
                secondaryExtensionNumber = getSecondaryExtensionNumber(subCmdValues);
                // no-reg info
                if (subCmdValues.containsKey("no-reg")) {
                    noReg = true;
                    if (subCmdValues.containsKey("registerNot")) {
                        noRegType = subCmdValues.getValue("registerNot");
                    }
                }
            }
            
            // Allow watch
            else if (subCmdValues.getCmdName().equals("allow") &&
                subCmdValues.containsKey("watch")) {
                allowWatch = true;
            }
            
            //hold alert
            else if (subCmdValues.getCmdName().equals("hold-alert")){
                holdTimeout = subCmdValues.getValue("timeout");
                if (holdTimeout != null) {
                    // The alert option is read only when a timeout is present; otherwise both stay
                    // null.
                    holdAlertOption = subCmdValues.getValue("holdAlertOption");
                }
            }
            
            //huntstop
            else if (subCmdValues.getCmdName().equals("huntstop")) {
                // With channelOption only the channel flag and number are set, and the plain
                // huntstop flag keeps its current value; without channelOption the flag is
                // cleared.
                if (subCmdValues.containsKey("channelOption")) {
                    huntstopChannel = true;
                    if (subCmdValues.containsKey("chNum")) {
                        huntChannelNum = subCmdValues.getValue("chNum");
                    }
                } else {
                    huntstop = false;
                }
                // Voice dn are by default with huntstop, so 
                // explicit level here
                if (type == 1) {
                    // For a voice dn any huntstop command leaves the flag on, overriding the
                    // branch above.
                    huntstop = true;
                }
            }
            
            //Preference Order for primary and secondary Extension Number
            else if (subCmdValues.getCmdName().equals("preference")){
                // Integer.valueOf throws NumberFormatException for non-numeric text; the secondary
                // preference is read only when the secondary key is present.
                priPreference = getPreference(subCmdValues.getValue("preferenceNumber"));
                if(subCmdValues.containsKey("secondary"))
                	secPreference = getPreference(subCmdValues.getValue("secondaryPreferenceNumber"));
            }
            //Username
            else if(subCmdValues.getCmdName().equals("name")){
                userName = getUserName(subCmdValues);
            }
            
            // MWI type
            else if (subCmdValues.getCmdName().equals("mwi")) {
                mwiType = subCmdValues.getValue("mwiOption");
            }
            // User permission for corlist.
            else if (subCmdValues.getCmdName().equals("corlist")) {
                // A list name that is not among the device's COR permissions produces a warning
                // naming the tag and the list, but the dn is still built, just without that
                // permission. The outgoing branch below behaves the same way.
                if("incoming".equals(subCmdValues.getValue("corOption"))) {
                String outCORListName = subCmdValues.getValue("corListName");
                corUserPremission = getCorUserPermission(outCORListName);
                if(corUserPremission == null) {
                    _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                    String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, subCmdValues);
                String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "oobcorinvalidpermission",
                        new String[] {String.valueOf(ephoneDNTag), outCORListName});
                CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName,
                                                                                    message, cli);
                CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device,
                                                                cpWarning);
                }
                } else if("outgoing".equals(subCmdValues.getValue("corOption"))) {
                    String outGoingCORListName = subCmdValues.getValue("corListName");
                    corOutgoingUserPermission = getCorUserPermission(outGoingCORListName);
                    if(corOutgoingUserPermission == null) {
                        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                        String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, subCmdValues);
                    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "oobcorinvalidpermission",
                            new String[] {String.valueOf(ephoneDNTag), outGoingCORListName});
                    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName,
                                                                                        message, cli);
                    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device,
                                                                    cpWarning);
                    }
                }
            }
            
            // Template
            else if(subCmdValues.getCmdName().equals("ephone-dn-template")){
                String templateIdStr = subCmdValues.getValue("templateNumber"); 
                if(templateIdStr == null){
                    if(cpLogger.isDebugEnabled()){
                        cpLogger.debug("extension-template id is null.");
                    }
                }else{
                    // Non-numeric ids throw NumberFormatException; an id with no stored template
                    // leaves template null.
                    int templateId = Integer.parseInt(templateIdStr);
                    template = getTemplate(templateId);
                }
            }
        }
        
        // A dn with no number command is dropped with a warning; for a voice dn the tag is also
        // queued as an orphan.
        if (primaryExtensionNumber == null) {
        	String message = null;
        	if (type == 0) {
        			message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "numberclimissinginextension",
                    new String[] {"ephone-dn "+ephoneDNTag});
        	} 
        	else if (type == 1) {
        		message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "numberclimissinginextension",
                        new String[] {"voice dn "+ephoneDNTag});
        		orphanVoiceDNTags.add(new Integer(ephoneDNTag));
        	}
        	CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
            CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
        	
        	return null;
        } 
        
        // The primary number is checked against the pattern picked by mwiType. A failure raises a
        // warning naming the tag and the number, drops the dn, and queues a voice dn as an orphan.
        if(!validateExtensionNumber(primaryExtensionNumber.getNumber(), mwiType) ) {
            String pExtNum = primaryExtensionNumber.getNumber();
        	String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "invalidregularextensionprimarynumber",
        			new String[] {String.valueOf(ephoneDNTag), String.valueOf(pExtNum)});
        	CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
            CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
        	primaryExtensionNumber = null;
        	
        	// we need to push back orphan (EXTENSION_NUMBER_INVALID) for voice dn
        	if (null == primaryExtensionNumber) {
            	if (type == 1) {
            		orphanVoiceDNTags.add(new Integer(ephoneDNTag));
            	}
            	if (cpLogger.isDebugEnabled()) {
            		if (type == 0) {
            			cpLogger.debug("ephone-dn with primary number " + pExtNum  +" is not valid");
            		}
            		else if (type == 1) {
            			cpLogger.debug("voice dn with primary number " + pExtNum  + " is not valid");
            		} 
            	}
         	}        	
        	return null;
        }
        
        // An invalid secondary number drops the whole dn with a warning, but unlike the primary
        // check it does not queue a voice dn as an orphan.
        if (secondaryExtensionNumber != null) {
            String sExtNum = secondaryExtensionNumber.getNumber();
            if (!validateExtensionNumber(secondaryExtensionNumber.getNumber(), mwiType)) {
                String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "invalidregularextensionsecondarynumber",
                        new String[] {String.valueOf(ephoneDNTag), String.valueOf(sExtNum)});
                CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName,
                                                                                    message,
                                                                                    null);
                CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
                secondaryExtensionNumber = null;
                primaryExtensionNumber = null;
                if (cpLogger.isDebugEnabled()) {
                    if (type == 0) {
                        cpLogger.debug("ephone-dn with secondary number " + sExtNum  +" is not valid");
                    }
                    else if (type == 1) {
                        cpLogger.debug("voice dn with secondary number " + sExtNum  + " is not valid");
                    } 
                }
                return null;
            }
        }
        
        // These mwi types are reported through a CPExecutionInfo (code 0) rather than a discovery
        // warning. They are the same types that allow a dot in the number, so "8000." with "mwi
        // on" passes validation and is then rejected here. A voice dn is queued as an orphan.
        if (mwiType != null && 
              ("on".equals(mwiType) ||
               "off".equals(mwiType) ||
               "on-off".equals(mwiType))) {
            
            String message = 
                    ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                                                        "oobregularextensionmwiconfignotsupported",
                                                        new Object [] {Integer.toString(ephoneDNTag), mwiType});
            CPExecutionInfo cpWarning = new CPExecutionInfo(0, message, null);
            CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
            if (type == 1) {
                orphanVoiceDNTags.add(new Integer(ephoneDNTag));
            }
            
            return null;
        }
        
        // Only dns that pass every check reach this point; optional parts are attached only when
        // found, so absent preferences keep the extension's defaults.
        RegularExtension extension = new RegularExtension();
        extension.setUserName(userName);
        extension.setTag(ephoneDNTag);
        extension.associatePrimaryExtensionNumber(primaryExtensionNumber);
        extension.associateSecondaryExtensionNumber(secondaryExtensionNumber);
        extension.setCallerIdOption(callerId);
        extension.setNoReg(noReg);
        extension.setNoRegType(noRegType);
        if (callfwd != null) {
            extension.associateCallForward(callfwd);
        }
        if (snr != null && snr.getNumber() != null){
            extension.associateSnr(snr);
        }
        extension.setShared(sharedLine);
        extension.setDescription(description);
        extension.setDisplayName(displayName);
        extension.setMwiType(mwiType);
        if (corUserPremission != null) {
        extension.associateIncomingCORPermission(corUserPremission);
        }
        if (corOutgoingUserPermission != null) {
            extension.associateOutgoingCORPermission(corOutgoingUserPermission);
        }
        // May associate null when no template command was seen or the id was not found.
        extension.associateExtensionTemplate(template);
        extension.setHoldTimeout(holdTimeout);
        extension.setHoldAlertOption(holdAlertOption);
        extension.setHuntstop(huntstop);
        extension.setHuntstopChannel(huntstopChannel);
        extension.setHuntChannelNum(huntChannelNum);
        extension.setAllowWatch(allowWatch);
        if(null != priPreference) {
        	extension.setPriPreference(priPreference);
        }
        if(null != secPreference) {
        	extension.setSecPreference(secPreference);
        }
                  
        return extension;
    }
    
	/**
	 * Returns null for null text and otherwise the parsed value, e.g. "3" gives 3; non-numeric
	 * text throws NumberFormatException.
	 */
	private Integer getPreference(String prefStr) {
		Integer pref = null;
		if(prefStr != null) {
			pref = Integer.valueOf(prefStr);
		}
		return pref;
	}

    /**
     * Picks the dotted pattern when mwiType is "on", "off" or "on-off", and the plain pattern
     * otherwise, including when mwiType is null. For example, "8000." is valid with "on" but
     * invalid with no mwi type.
     */
    private boolean validateExtensionNumber(String extnNum, String mwiType)  {
        boolean isNumberValid = false;
    
        if (mwiType != null) {
            if ("on".equals(mwiType) ||
                "off".equals(mwiType) ||
                "on-off".equals(mwiType)) {
                isNumberValid = validNumberWithDotPattern.matcher(extnNum).find();
            } else {
                isNumberValid = validNumberPattern.matcher(extnNum).find();
            }
        } else {
            isNumberValid = validNumberPattern.matcher(extnNum).find();
        }
        
        return isNumberValid;
    }
    
    /**
     * The five detectors below share one shape: a linear scan of the sub-commands that returns
     * true at the first one with the given name (here "park-slot"), and false for null or when no
     * sub-command matches.
     */
    private static boolean isCallParkExtension(ConfigValues configValues) {
        if (configValues == null) {
            return false;
        }
        
        for (int i = 0; i < configValues.numCmds(); i++) {
            CmdValues subCmdValues = configValues.getCmdValues(i);
         
            if ((subCmdValues != null) && (subCmdValues.getCmdName() != null)  && "park-slot".equals(subCmdValues.getCmdName())) {
                return true;
            }
        } 
        
        return false;
    }
    
    /**
     * Detects a "paging" sub-command.
     */
    private boolean isPagingExtension(ConfigValues configValues) {
        if (configValues == null) {
            return false;
        }
        
        for (int i = 0; i < configValues.numCmds(); i++) {
            CmdValues subCmdValues = configValues.getCmdValues(i);
         
            if ((subCmdValues != null) && (subCmdValues.getCmdName() != null)  && "paging".equals(subCmdValues.getCmdName())) {
                return true;
            }
        } 
        
        return false;
    }
    
    /**
     * Detects an "intercom" sub-command; this one is public and static, so code outside the class
     * can use it.
     */
    public static boolean isIntercomExtension(ConfigValues configValues) {
        if (configValues == null) {
            return false;
        }
        
        for (int i = 0; i < configValues.numCmds(); i++) {
            CmdValues subCmdValues = configValues.getCmdValues(i);
         
            if ((subCmdValues != null) && (subCmdValues.getCmdName() != null)  && "intercom".equals(subCmdValues.getCmdName())) {
                    return true;
            }
        } 
        
            return false;
        }
    
    /**
     * Detects a "whisper-intercom" sub-command, which is a different name from "intercom", so
     * neither detector matches the other's blocks.
     */
    public static boolean isWhisperIntercomExtension(ConfigValues configValues) {
        if (configValues == null) {
            return false;
        }
        
        for (int i = 0; i < configValues.numCmds(); i++) {
            CmdValues subCmdValues = configValues.getCmdValues(i);
         
            if ((subCmdValues != null) && (subCmdValues.getCmdName() != null)  && "whisper-intercom".equals(subCmdValues.getCmdName())) {
                return true;
            }
        } 
        
        return false;
    }
    
    /**
     * Detects a "conference" sub-command.
     */
    private static boolean isCallConferenceExtension(ConfigValues configValues) {
        if (configValues == null) {
            return false;
        }
        
        for (int i = 0; i < configValues.numCmds(); i++) {
            CmdValues subCmdValues = configValues.getCmdValues(i);
         
            if ((subCmdValues != null) && (subCmdValues.getCmdName() != null)  && "conference".equals(subCmdValues.getCmdName())) {
                return true;
            }
        } 
        
        return false;
    }
    
    /**
     * Returns null when the argument is null or has no userName key; otherwise returns the name
     * with '?' replaced by spaces.
     */
    private String getUserName(CmdValues subCmdValues) {
        String userName = null;
        
        // Sanity checks
        if (subCmdValues == null) {
            return null;
        }
        // Read user name
        if(!subCmdValues.containsKey("userName")) {
            return null;
        }
        userName = subCmdValues.getValue("userName");
        userName = userName.replace('?', ' ');
        return userName;
    }
    
    /**
     * Returns null when the argument is null, the primaryNumber key is missing or its value is
     * null; otherwise wraps the text in a new ExtensionNumber.
     */
    private ExtensionNumber getPrimaryExtensionNumber(CmdValues subCmdValues) throws CommandGenerationException{
        // Sanity checks
        if (subCmdValues == null) {
            return null;
        }
        // Read primary number
        if(!subCmdValues.containsKey("primaryNumber")){
            return null;
        }
        String primaryNumber = subCmdValues.getValue("primaryNumber");
        if(primaryNumber == null)
            return null;
        ExtensionNumber primaryExtensionNumber  = new ExtensionNumber(primaryNumber, 0);
        return primaryExtensionNumber ;
    }
    
    /**
     * Mirrors getPrimaryExtensionNumber for the secondaryNumber key.
     */
    private ExtensionNumber getSecondaryExtensionNumber(CmdValues subCmdValues){
        // Sanity checks
        if (subCmdValues == null) {
            return null;
        }
        // Read secondary number
        if(!subCmdValues.containsKey("secondaryNumber")){
            return null;
        }
        String secondaryNumber = subCmdValues.getValue("secondaryNumber");
        if(secondaryNumber == null)
            return null;
        ExtensionNumber secondaryExtensionNumber  = new ExtensionNumber(secondaryNumber, 0);
        return secondaryExtensionNumber ;
    }
        
    /**
     * Updates callForward in place from one forwarding command and does nothing for a null command
     * or a null target.
     */
    private void getCallForwardOptions(CmdValues subCmdValues,CallForward callForward){
        //Sanity
        if (subCmdValues == null) {
            return;
        }
        
        if(callForward == null)
            return;
        
        // Only the negated form "no forward local-calls" sets the flag; the positive form leaves
        // it unchanged.
        if(subCmdValues.getCmdName().equals("forward")){
            String fwdOption = subCmdValues.getValue("forwardOption");
            if(fwdOption.equals("local-calls") && 
                    subCmdValues.isNoCmd()){
                callForward.setNoForwardLocalCalls(true);
            }
        }
        
        if(subCmdValues.containsKey("callForwardOption") || subCmdValues.containsKey("noanCallForwardOption")){
            // The option comes from callForwardOption, falling back to noanCallForwardOption; if
            // both are null, nothing is set.
            String fwdOptionStr = subCmdValues.getValue("callForwardOption");
            if (fwdOptionStr == null) {
                fwdOptionStr = subCmdValues.getValue("noanCallForwardOption");
                if (fwdOptionStr == null) {
                    return;
                }
            }
            // max-length stores the digits as a length limit and returns before any number is
            // created.
            if(fwdOptionStr.equals("max-length")){
                String maxLength = subCmdValues.getValue("forwardDigits");
                callForward.setMaxLength(maxLength);
                return;
            }
            // all, busy and noan each attach this fresh number to their own slot. Any other option
            // value creates the number but attaches nothing.
            ExtensionNumber number = new ExtensionNumber();
            if(fwdOptionStr.equals("all")){
                String cfAllNumber = subCmdValues.getValue("forwardDigits");
                number.setNumber(cfAllNumber);  
                callForward.associateFwdAllNumber(number);
            }else if(fwdOptionStr.equals("busy")){
                String cfBusyNumber = subCmdValues.getValue("forwardDigits");
                number.setNumber(cfBusyNumber);  
                callForward.associateBusyNumber(number);
            }else if(fwdOptionStr.equals("noan")){
                String cfNoAnNumber = subCmdValues.getValue("forwardDigits");
                number.setNumber(cfNoAnNumber);  
                callForward.associateNoAnswerNumber(number);
                String callFwdTimeOut = subCmdValues.getValue("noanTimeout");
                if(callFwdTimeOut != null){
                    // The no-answer timeout is parsed as an int; non-numeric text throws
                    // NumberFormatException.
                    callForward.setNoAnsTimeout(Integer.parseInt(callFwdTimeOut));
                }
            }
        }
    }
    
    /**
     * Fills snr from one snr command and returns whether the dn may be kept. The third argument
     * carries the dn tag as text (see the caller) and is used only in warning messages. It returns
     * true for a full delay/timeout form or a calling-number form, and false for null inputs, an
     * overlong number (with a warning) or a command with neither form.
     */
    private Boolean getSNROptions(CmdValues subCmdValues,SNR snr,String primaryExtensionNumber) throws CommandGenerationException, DataAccessException{
        //Sanity
        if (subCmdValues == null) {
            return false;
        }
        if(snr == null)
            return false;
        
        if(subCmdValues.containsKey("delay")&&subCmdValues.containsKey("timeout")){
            String snrNumber = subCmdValues.getValue("snrNumber");
            // For example, a 16-digit snrNumber triggers a warning with the CLI text and returns
            // false, which makes the caller drop the dn.
            if(snrNumber.length() > 15) {
                _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, subCmdValues);
                
                String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "snrnumberexceedingrange",
                        new String[] {snrNumber, primaryExtensionNumber});
                CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, cli);
                CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
                
                return false;
            }
            // Delay and timeout are parsed as ints before any field is set, so a non-numeric value
            // throws before snr changes.
            int snrDelay = Integer.parseInt(subCmdValues.getValue("delayValue"));
            int snrTimeOut = Integer.parseInt(subCmdValues.getValue("timeoutValue"));
            
            snr.setNumber(snrNumber);
            snr.setDelay(snrDelay);
            snr.setTimeout(snrTimeOut);
            if(subCmdValues.containsKey("callFwdNoAns")){
                String cfwdNoAnsNumber = subCmdValues.getValue("snrForwardDigits");
                // The no-answer forward number gets the same 15-character limit, checked after
                // number, delay and timeout have already been stored on snr.
                if(cfwdNoAnsNumber.length() > 15) {
                    _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                    String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, subCmdValues);
                    
                    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "snrcfnaexceedingrange",
                            new String[] {cfwdNoAnsNumber, primaryExtensionNumber});
                    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, cli);
                    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
                    
                    return false;
                }
                snr.setNoAnswerNumber(cfwdNoAnsNumber);
            }
            return true;
        }
        else if(subCmdValues.containsKey("calling-number")){
            // The calling-number form only marks the SNR as local and sets no number, so on its
            // own it is not attached to the extension.
            snr.setNumberLocal(true);
            return true;
        }   
        return false;
    }
    
    /**
     * On the first call, loads every non-deleted CorPermission of this device into the map and
     * marks the cache as read, even when no rows come back. Every later call is a map lookup, so
     * permissions added afterwards are not seen. Returns null for unknown names.
     */
    public CorPermission getCorUserPermission(String corListName) throws DataAccessException {
        if(!isCORPermissionRead){
        List<CorPermission> corList = ServiceAccessInterface.getInstance().
            Query("from "+ CorPermission.class.getName()+" where isDeleted=false and device="+device.getOID());
            
            if(!corList.isEmpty()){
                for(CorPermission obj:corList){
                    corUserPermissonHMap.put(obj.getName(),obj);
                }
            }
            isCORPermissionRead = true;
        }
        return corUserPermissonHMap.get(corListName);
        
    }
    
    //
    // Extension template
    //
    private ExtensionTemplate getTemplate(int templateId) throws  DataAccessException {
        ExtensionTemplate template = null;
        
        List tmpList = ServiceAccessInterface.getInstance()
                            .Query("from "+ ExtensionTemplate.class.getName()+
                                   " where device = "+device.getOID()+" and templateId = "+templateId);
        if(tmpList == null||tmpList.size() == 0){
            if(cpLogger.isDebugEnabled()){
                cpLogger.error("ephone-template with id: " + templateId + " is not found");
            }
            return template;
        }
        
        template = (ExtensionTemplate)tmpList.get(0);
        return template;
    }

}
