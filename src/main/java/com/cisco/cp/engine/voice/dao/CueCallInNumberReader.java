/*
 * Discovers the SIP call-in numbers already configured on a CUE and returns a CREATE command for
 * each. getManagedResources loads the device's CUEModule and, when it is online, takes the cached
 * "show ccn trigger" output. parseCcnTriggers splits that output into whitespace tokens and walks
 * it entry by entry, each entry starting at a "Name:" token. parseCcnTriggerValues fills one
 * CueCallInNumber from label and value tokens until the next "Name:" or the end. Disabled SIP
 * triggers, and those whose number is over 15 characters, are still returned but marked
 * out-of-band disabled and reported as discovery warnings. The device field is set per call and
 * read by the parser, so one instance should not read two devices at once.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CueCallInNumber;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * DeviceReader that reads the call-in numbers (ccn triggers) configured on the
 * CUE and returns a CREATE command for each SIP trigger found.
 */
public class CueCallInNumberReader implements DeviceReader {
    /**
     * The logger to log the messages 
     */
    public static final CPLogger logger =
        new CPLogger(CueCallInNumberReader.class.getName());
    
    /**
     * empty array 
     */
    private static final Command[] EMPTY_ARRAY = new Command[0];

    /**
     * Feature name for this reader, attached to every discovery warning raised while parsing.
     */
    private final static String featureName =
        OrderingInfoUtil.getFeatureName(CueCallInNumberReader.class.getName()); 

    /**
     * max length for CUE call-in number for out-of-box enablement
     */
    private static final int MAX_CALL_IN_NUMBER_LENGTH = 15;

    /** 
     * device currently being read
     */
    private CPNetworkEntity device = null;

    /* 
     * (non-Javadoc)
     * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {
        //	- get the CUE module of the device from engine
        //	- parse "CLI: show ccn trigger" 
        //	- create the ccn data model
        //	- create a CREATE command for each call-in number

        device = deviceConfig.getDevice();     
        List<CueCallInNumber> triggerList = null;
        Command[] cmd = null;
        
        // A CUEModule with only the device set serves as the query template for getAllObjects.
        CUEModule init = new CUEModule();
        init.setDevice(deviceConfig.getDevice());
        List cueList = getDataModel(init);
        
        // No module, or a null first entry, means the device has no CUE, so nothing is discovered.
        if (cueList == null || cueList.size() == 0 || cueList.get(0) == null)
        {
            return EMPTY_ARRAY;
        }
        
        CUEModule cueModel = (CUEModule) cueList.get(0);
        
        // When the CUE is offline, triggerList stays null and the method returns an empty array
        // below.
        if(cueModel.isOnline()) {
            logger.debug("CUE Is initialized and "
                + "available. Sending ccn subsystem command"
                + " to check ccn subsystem configuration");
            triggerList = getCueCallInNumbers(cueModel);
        }
              
        if(triggerList != null && triggerList.size() > 0) {
            cmd = new Command[triggerList.size()];
            // Each parsed trigger is tied to the device and wrapped in its own CREATE command, in
            // the order the triggers appeared in the output.
            for(int i=0; i<triggerList.size(); i++) {
                CueCallInNumber trigger = triggerList.get(i);
                
                trigger.setDevice(device);
                
                /* construct the commands */
                cmd[i] = new Command();
                cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                cmd[i].setManagedResource(trigger);
            }
        }
        // cmd is still null when the CUE is offline or no SIP trigger was found, and an empty
        // array is returned in that case.
        if (cmd == null)
            cmd = new Command[0];
        return cmd;
    }
       
    /**
     * get all the objects of type ManagedResource from engine
     *
     * @param mgr : ManagedResource object of type
     * @return the objects found
     * @throws DataAccessException
     */
    private List getDataModel(ManagedResource mgr) throws DataAccessException {
        List list = null;
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        
        try {
            // ImproperInputException is turned into a DataAccessException carrying only the
            // localized message, so the original cause is not attached.
            list = sal.getAllObjects(mgr);
        } catch (ImproperInputException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "cuemodelmodelretrivefailed",
                    new Object[] { null });
        
            throw new DataAccessException(errorMessage);
        }
        
        return list;
    }

    /**
     * Return the cached output of the given CLI command on the CUE module.
     * 
     * @param cueModel
     * @param command
     * @return the command output
     */
    private String executeCueCommand(CUEModule cueModel,
                                     String command) {
        // The command text is the key for output already held by CPModuleHelper for the current
        // CUE module, so no new CLI session is opened here.
        CPCommonModule cpCommonModel = 
            CUEInitializationUtil.getCurrentCUEModule(cueModel.getDevice());
        
        CPModuleHelper helperInstance = CPModuleHelper.getInstance(cpCommonModel);
        String resultDescription = helperInstance.getCachedCLICommandOutput(
            cpCommonModel, command);
       
        return resultDescription;
    }

    /**
     * Parse the output of the cli command "CLI: show ccn trigger"
     *
     * @return list of ccn object
     * @throws DataAccessException
     */
    private List getCueCallInNumbers(CUEModule cueModel)
            throws DataAccessException {
        
        String cmdOutput = executeCueCommand(cueModel, CueCallInNumberCliKeys.SHOW_CCN_TRIGGERS_CMD);
        // Missing output is treated as a CUE with no triggers, and the caller gets an empty list.
        if(cmdOutput == null) {
            List list = new ArrayList<CueCallInNumber>();
            return list;
        }

        List triggerList = null;
        
        if (cmdOutput != null) {
            triggerList = parseCcnTriggers(cmdOutput, cueModel);
        }
        
        return triggerList;
    }

    /**
     * Parse the ccn triggers from the command output and keep the SIP ones.
     *
     * @param cmdOutput
     * @param cueModel
     * @return list of SIP call-in numbers
     * @throws DataAccessException
     */
    private List parseCcnTriggers(String cmdOutput, CUEModule cueModel)
            throws DataAccessException
    {
        List<CueCallInNumber> ccnTriggerList = new ArrayList<CueCallInNumber>();
                
        CueCallInNumber ccnTrigger;
       
        // split the output into whitespace separated tokens
        StringTokenizer st = new StringTokenizer(cmdOutput);

        boolean hasMoreEntry = false;
        
        // skip to the first trigger entry
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token != null && token.length() != 0)
            {
                if (token.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_NAME))
                {
                    hasMoreEntry = true;
                    break;
                }
            }
        }
        
        // The version decides how the "Type:" value is tokenized. A null or empty version falls
        // back to the single-token form.
        boolean christi2OrAbove = false;
        String cueVersion = cueModel.getApplicationVersion();
        
        if ((cueVersion != null) && (cueVersion.length() > 0)) {
        	christi2OrAbove = CUEInitializationUtil.isChristi2OrAboveVersion(cueVersion);
        }
                       
        // Each call consumes one entry's tokens up to and including the next "Name:", and returns
        // false once the tokens run out.
        while(hasMoreEntry) {
        	
                ccnTrigger = new CueCallInNumber();           
                hasMoreEntry = parseCcnTriggerValues(ccnTrigger, st, christi2OrAbove);
                
                /* only SIP triggers (type 1) are kept */
                if (ccnTrigger.getTriggerType() == 1) {
                    // A disabled trigger gets only the disabled warning, even if its number is
                    // also too long, because the length check is in the else branch.
                    if (!ccnTrigger.isEnabled()) {
                        String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",                            
                            "oobcuecallinnumberdisabled", new String[] { ccnTrigger.getCallInNumber() });
                        CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
                                featureName, message, null);
                        CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device,
                                cpWarning);
                        ccnTrigger.setOutOfBandDisabled(true);
                    }
                    else if (ccnTrigger.getCallInNumber().length() > MAX_CALL_IN_NUMBER_LENGTH) {
                        String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                                "oobcuecallinnumberlengthexceeds", new Object[] { ccnTrigger.getCallInNumber(), MAX_CALL_IN_NUMBER_LENGTH });
                        CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
                                featureName, message, null);
                        CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device,
                                cpWarning);
                        ccnTrigger.setOutOfBandDisabled(true);
                    }
                    // Flagged triggers are still added, so they still become CREATE commands,
                    // marked as out-of-band disabled.
                    ccnTriggerList.add(ccnTrigger);                
                }
        }

        return ccnTriggerList;
    }
    
    /**
     * Fill the trigger from the tokens of one entry.
     * Trigger types: 0 = unknown, 1 = SIP, 2 = JTAPI, 3 = HTTP.
     *
     * @return true when another entry follows
     */
    private boolean parseCcnTriggerValues(CueCallInNumber trigger,
    		                              StringTokenizer st,
    		                              boolean christi2OrAbove)
	throws DataAccessException
	{
   		// These values are reset for every entry, so a trigger counts as enabled unless its own
   		// entry says "Enabled: no".
   		trigger.setEnabled(true);
   		trigger.setComplete(false);
   		trigger.setDialPeerRequired(false);
   		// The token right after "Name:" is taken as the number, so the number must be one
   		// whitespace-free token.
   		trigger.setCallInNumber(st.nextToken());

   		while(st.hasMoreTokens())
   		{
   			String token = st.nextToken();
   			if (token != null && token.length() != 0)
   			{
   				if (token.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_ENABLED))
   				{	   					
   					// Only the exact value "no" disables the trigger; any other value leaves it
   					// enabled.
   					if(st.nextToken().equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_ENABLED_NO)) {
   						trigger.setEnabled(false);
   					}
   				}
   				else if (token.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_LOCALE))
   					trigger.setLocale(st.nextToken());
   				else if (token.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_MAX_SESSIONS))
   					trigger.setMaxSessions(Integer.parseInt(st.nextToken()));
   				else if (token.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_APPLICATION)) {
   					trigger.setApplicationName(st.nextToken());
   				}
   				else if (token.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_TYPE)) {
   					
   					// In this format the value reads like "Cisco SIP Trigger". "Cisco" is read,
   					// then "SIP" gives type 1, and the trailing "Trigger" token is discarded so it
   					// is not taken for a label.
   					if (christi2OrAbove) {
   						String typeStr = st.nextToken();
   						if (typeStr.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_KEYWORD_CISCO)) {
   							typeStr = st.nextToken();
   							if (typeStr.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_TYPE_SIP)) {
   								trigger.setTriggerType(1);
   							}
   							else if (typeStr.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_TYPE_HTTP)) {
   								trigger.setTriggerType(3);
   							}
   							else if (typeStr.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_TYPE_JTAPI)) {
   								trigger.setTriggerType(2);
   							}
   							/* now remove the "Trigger" keyword */
   							st.nextToken();
   						}
   						else {
		   					// If the first type word is not "Cisco", that word has been consumed
		   					// and the type is unknown (0).
		   					trigger.setTriggerType(0);
   						}
   					}
   					else {
   		   				// In the older format the type is one token, for example "Type: SIP" gives
   		   				// type 1.
   		   				String triggerType = st.nextToken();
	                    if (triggerType.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_TYPE_SIP)) {
		   					trigger.setTriggerType(1);
		   				}
	                    else if (triggerType.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_TYPE_HTTP))
	                    {
		   					trigger.setTriggerType(3);
		   				}
	                    else if (triggerType.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_TYPE_JTAPI)) {
	                    	trigger.setTriggerType(2);
	                    }
	                    else {
		   					trigger.setTriggerType(0);
	                    }
   					}
   				}
                else if (token.equals(CueCallInNumberCliKeys.READ_CCN_TRIGGER_NAME))
                	return true;
   			}
   		} 		

		// Running out of tokens ends the last entry; the caller still keeps what was filled before
		// it stops looping.
		return false;   			   		
	}
}
