/*
 * Turns an update of a GSM modem's SIM card into one interactive cellular CLI command (lock,
 * unlock, change PIN, unblock with PUK, or unlock with MEP). In preview it returns the command for
 * display; otherwise it runs the command on the device straight away. generateConfiguration
 * records the preview flag in isPreview, update checks that only the SIM card attribute changed
 * and picks the operation, and one builder per operation creates the command text and its expected
 * replies. prepareConfiglet then either wraps the command or calls processCmd, which pushes it and
 * judges success by searching the raw output for marker strings. isPreview must be set before any
 * builder runs, because both the command text and the push decision read it.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.SimCardInfo;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class GSMSIMFeatureDeviceDAO implements DeviceWriter {

    /*
     * Default logger facility to log messages
     */
    private static final CPLogger _cpLogger = new CPLogger(GSMSIMFeatureDeviceDAO.class.getName());

    /*
     * Default locale
     */
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("3GCellularWANFeature");

    /**
     * Maximum waiting times passed to setMaxWaitingTime: unlock uses the longest (200) and
     * change-pin uses 100. Lock, PUK unblock and MEP unlock share 50.
     */
    private static final int MAX_WAIT_TIME = 50;
    private static final int MAX_UNLOCK_WAIT_TIME = 200;
    private static final int MAX_CHANGE_PIN_WAIT_TIME = 100;
    
    /**
     * Tokens joined with single spaces into the CLI command lines, in the order cellular, port
     * location, gsm, sim or mep, action, then the codes.
     */
    private static final String CELLULAR = "cellular";
    private static final String GSM = "gsm";
    private static final String SIM = "sim";
    private static final String LOCK = "lock";
    private static final String UNLOCK = "unlock";
    private static final String CHANGE_PIN = "change-pin"; 
    private static final String UNBLOCK = "unblock"; 
    private static final String MEP = "mep"; 
    
    /**
     * The constant names must equal the strings returned by SimCardInfo.getSimOperation, because
     * update maps them with SIM_OPERATION.valueOf.
     */
    public static enum SIM_OPERATION {
        LOCK, UNLOCK, CHANGEPIN, UNBLOCKPUK, UNLOCKMEP;
    };
    
	/**
	 * Per-call state copied from the command in generateConfiguration. When true it masks secret
	 * codes in the command text, skips registering reply pairs and stops prepareConfiglet from
	 * running the command on the device.
	 */
	private boolean isPreview = false;
    /**
     * Shown in place of each PIN, PUK or MEP code in preview, so the previewed command text never
     * contains the real codes.
     */
    private static final String ASTERISK_STR = "****";
    
    /**
     * Device prompt and output markers matched against command output. Every non-preview command
     * answers the confirmation prompt, and the success and failure texts decide the outcome in
     * processCmd.
     */
    private static final String CONFIRMATION_PROMPT = "Are you sure you want to proceed?[confirm]";
    private static final String MODEM_RESET_WAIT_MSG = "Cellular Modem in HWIC slot 0/3 is still in reset,we recommend to re-execute this cmd after 60 seconds";
    private static final String SIM_PIN_LOCK_FAIL_MSG = "Lock CHV1 failed";
    private static final String SIM_PIN_UNLOCK_FAIL_MSG = "Unlock CHV1 failed";
    private static final String CHANGE_SIM_PIN_SUCCESS_MSG = "CHV1 code change has been completed. Please enter the new PIN in controller configuration for verfication";
    private static final String UNBLOCK_SIM_PIN_SUCCESS_MSG = "CHV1 unblock has been completed.Please enter the new PIN in controller configuration for verfication";
    private static final String UNBLOCK_SIM_PIN_FAIL_MSG = "Unblock CHV1 failed";
    private static final String UNLOCK_DEVICE_WITH_MEP_SUCCESS_MSG = "MEP unlock code has been sent to modem for verfication";
    private static final String UNLOCK_DEVICE_WITH_MEP_FAIL_MSG = "MEP unlock failed. SIM status = Locked";
    
    public GSMSIMFeatureDeviceDAO() {
    }
    
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        // Single slot that stays null for CREATE and DELETE, and whenever update returns null or
        // runs the command directly; in those cases callers get a one-element array holding null.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        isPreview = command.isPreviewFlag();
        GSMCellularModem gsmCellModem = (GSMCellularModem) command.getManagedResource();
        CPNetworkEntity device = gsmCellModem.getDevice();
        // Without SIM card data there is nothing to send, so null is returned instead of an array,
        // before the operation type is even checked.
        if (gsmCellModem.getSimCard() == null) {
        	return null;
        }
        switch (command.getOperationType()) {
        case CREATE:
        case DELETE:
            /*
             * No configuration is generated for create or delete.
             */
            break;
        case UPDATE:
            config[0] = update(gsmCellModem, device);
            break;
        default:
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "unhandleddaooperation", null);
            throw new DataAccessException(errorMessage);
        }
        return config;
    }

    private DeviceConfiglet update(GSMCellularModem gsmCellModem, CPNetworkEntity device) throws CPTransportException, DataAccessException {
        Changeset[] changes = null;
        try {
            // The changeset lists which modem attributes changed. A failure to compute it becomes
            // a CommandGenerationException carrying the cause message inside a localized text.
            changes = ChangesetUtil.getChangeset(gsmCellModem);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",
                    new Object[] { "SIM", "Operation", e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }
        if (changes == null || changes.length == 0)
        	return null;
 
        // A change to any attribute other than the SIM card makes the whole update produce
        // nothing, so a mixed change set sends no SIM command at all.
        for (Changeset change : changes) {
            if (!(GSMCellularModem.ATTRIBUTE.SIMCARD.ordinal() == change.getAttrId())) {
                return null;
            }
        }
        
        DeviceConfiglet devConfiglet = null;
        String portLocation = gsmCellModem.getPortLocation();
        SimCardInfo simCard = gsmCellModem.getSimCard();
        String simOp = simCard.getSimOperation();
        
        // Enum.valueOf throws IllegalArgumentException for a string that is not exactly one of the
        // constant names, and NullPointerException for null. getSimOperation must therefore return
        // LOCK, UNLOCK, CHANGEPIN, UNBLOCKPUK or UNLOCKMEP.
        switch (SIM_OPERATION.valueOf(simOp)) {
        case LOCK:
            devConfiglet = lockSimPin(simCard, portLocation, device); 
            break;
        case UNLOCK:
        	devConfiglet = unlockSimPin(simCard, portLocation, device);
            break;
        case CHANGEPIN:
            devConfiglet = changeSimPin(simCard, portLocation, device);
            break;
        case UNBLOCKPUK:
            devConfiglet = unblockSimUsingPUK(simCard, portLocation, device);
            break;
        case UNLOCKMEP:
            devConfiglet = unlockDeviceUsingMEP(simCard, portLocation, device);
            break;
            default:
        }
        
        return devConfiglet;
    }
    
/*
 * Following are general facades to examine sim pin operation through interactive commands.
 */
    private DeviceConfiglet lockSimPin(SimCardInfo simCard, String portLocation, CPNetworkEntity device) throws CPTransportException {
		// Each operation method follows the same order: command text, wait limit, reply pairs
		// (only when executing), then success and failure markers, before handing over to
		// prepareConfiglet.
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommand(getSimLockCommand(simCard, portLocation));
	    command.setMaxWaitingTime(MAX_WAIT_TIME);
	    if(!isPreview)
	    {
	        // Answers the confirmation prompt with an empty reply. In preview nothing is executed,
	        // so no replies are registered.
	        command.setReplyPair(new String[] { CONFIRMATION_PROMPT }, "", 1);
	        command.setReplyPair(new String[] {SIM_PIN_LOCK_FAIL_MSG, ""}, "#", 1);
	    }
	    // Success is any output containing the "#" prompt. The failure text is checked afterwards,
	    // so output with "Lock CHV1 failed" followed by a prompt line still ends in an exception.
	    String matchSuccessStr = "#";
	    String matchFailedStr = SIM_PIN_LOCK_FAIL_MSG;
		return prepareConfiglet(device, command, matchSuccessStr, matchFailedStr);
    }

    private DeviceConfiglet unlockSimPin(SimCardInfo simCard, String portLocation, CPNetworkEntity device) throws CPTransportException {
    	InteractiveCommandValues command = new InteractiveCommandValues();
    	command.setCommand(getSimUnlockCommand(simCard, portLocation));
	    // Unlock waits up to 200, against the 50 used for locking.
	    command.setMaxWaitingTime(MAX_UNLOCK_WAIT_TIME);
	    if(!isPreview)
	    {
	        command.setReplyPair(new String[] { CONFIRMATION_PROMPT }, "", 1);
	        command.setReplyPair(new String[] {SIM_PIN_UNLOCK_FAIL_MSG, ""}, "#", 1);
	    }
	    String matchSuccessStr = "#";
	    String matchFailedStr = SIM_PIN_UNLOCK_FAIL_MSG;
		return prepareConfiglet(device, command, matchSuccessStr, matchFailedStr);
    }

    private DeviceConfiglet changeSimPin(SimCardInfo simCard, String portLocation, CPNetworkEntity device) throws CPTransportException {
    	InteractiveCommandValues command = new InteractiveCommandValues();
    	command.setCommand(getSimChangePinCommand(simCard, portLocation));
	    command.setMaxWaitingTime(MAX_CHANGE_PIN_WAIT_TIME);
	    if(!isPreview)
	    {
	        command.setReplyPair(new String[] { CONFIRMATION_PROMPT }, "", 1);
	        command.setReplyPair(new String[] {CHANGE_SIM_PIN_SUCCESS_MSG, ""}, "#", 1);
	    }
	    // Change-pin is judged only by the completion message. With a null failure marker
	    // processCmd skips the failure search, so the command fails only when the completion
	    // message is absent from the output.
	    String matchSuccessStr = CHANGE_SIM_PIN_SUCCESS_MSG;
	    String matchFailedStr = null;
		return prepareConfiglet(device, command, matchSuccessStr, matchFailedStr);
   }
    
    private DeviceConfiglet unblockSimUsingPUK(SimCardInfo simCard, String portLocation, CPNetworkEntity device) throws CPTransportException {
    	InteractiveCommandValues command = new InteractiveCommandValues();
    	command.setCommand(getSimUnblockUsingPUKCommand(simCard, portLocation));
	    command.setMaxWaitingTime(MAX_WAIT_TIME);
	    if(!isPreview)
	    {
	        command.setReplyPair(new String[] { CONFIRMATION_PROMPT }, "", 1);
	        command.setReplyPair(new String[] {UNBLOCK_SIM_PIN_SUCCESS_MSG, UNBLOCK_SIM_PIN_FAIL_MSG}, "#", 1);
	    }
	    // An unblock succeeds only when the completion text appears and the failure text does not;
	    // the failure text is checked second, so it wins if both appear.
	    String matchSuccessStr = UNBLOCK_SIM_PIN_SUCCESS_MSG;
	    String matchFailedStr = UNBLOCK_SIM_PIN_FAIL_MSG;
		return prepareConfiglet(device, command, matchSuccessStr, matchFailedStr);
    }
    
    private DeviceConfiglet unlockDeviceUsingMEP(SimCardInfo simCard, String portLocation, CPNetworkEntity device) throws CPTransportException {
    	InteractiveCommandValues command = new InteractiveCommandValues();
    	command.setCommand(getSimUnlockUsingMEPCommand(simCard, portLocation));
	    command.setMaxWaitingTime(MAX_WAIT_TIME);
	    if(!isPreview)
	    {
	        command.setReplyPair(new String[] { CONFIRMATION_PROMPT }, "", 1);
	        command.setReplyPair(new String[] {UNLOCK_DEVICE_WITH_MEP_SUCCESS_MSG, UNLOCK_DEVICE_WITH_MEP_FAIL_MSG}, "#", 1);
	    }
	    // MEP unlock is judged the same way: the sent-to-modem message means success unless the
	    // locked-status failure text also appears.
	    String matchSuccessStr = UNLOCK_DEVICE_WITH_MEP_SUCCESS_MSG;
	    String matchFailedStr = UNLOCK_DEVICE_WITH_MEP_FAIL_MSG;
		return prepareConfiglet(device, command, matchSuccessStr, matchFailedStr);
    }

/*
 * Following are general facades to prepare SIM commands ready to execute. 
 */
    private String getSimLockCommand(SimCardInfo simCard, String portLocation) {
    	
    	// Lock and unlock both send the current PIN, as the single argument after the action word.
    	String simLockPin = simCard.getSimPin();
    	
    	if(isPreview)
    	{
    		simLockPin = ASTERISK_STR;
    	}
    	
        // For port location "0/1/0" and PIN 1234 this yields "cellular 0/1/0 gsm sim lock 1234",
        // and in preview "cellular 0/1/0 gsm sim lock ****".
        return CELLULAR + " " + portLocation + " " + 
        		GSM + " " + SIM + " " + LOCK  + 
        		" " + simLockPin; 
    }
    
    private String getSimUnlockCommand(SimCardInfo simCard, String portLocation) {
    	
    	String simUnlockPin = simCard.getSimPin();
    	
    	if(isPreview)
    	{
    		simUnlockPin = ASTERISK_STR;
    	}
    	
        return CELLULAR + " " + portLocation + " " + 
        		GSM + " " + SIM + " " + UNLOCK  + 
        		" " + simUnlockPin; 
    } 
    
    private String getSimChangePinCommand(SimCardInfo simCard, String portLocation) {
        
    	// The command takes the old PIN first and the new PIN second, and both are masked in
    	// preview.
    	String oldPin = simCard.getOldSimPin();
    	String newPin = simCard.getNewSimPin();
    	
    	if(isPreview)
    	{
    		oldPin = ASTERISK_STR;
    		newPin = ASTERISK_STR;
    	}

        // Example: with old PIN 1234 and new PIN 5678 on port "0/1/0" this yields "cellular 0/1/0
        // gsm sim change-pin 1234 5678".
        return CELLULAR + " " + portLocation + " " + 
        		GSM + " " + SIM + " " + CHANGE_PIN  + 
        		" " + oldPin + " " + newPin;
    }
    
    private String getSimUnblockUsingPUKCommand(SimCardInfo simCard, String portLocation) {
    	
    	String pukCode = simCard.getPukCode();
    	String newPin = simCard.getNewSimPin();
    	
    	// Both the PUK code and the new PIN are masked in preview.
    	if(isPreview)
    	{
    		pukCode = ASTERISK_STR;
    		newPin = ASTERISK_STR;
    	}
        // The PUK code comes before the new PIN, as in "cellular 0/1/0 gsm sim unblock <puk>
        // <newpin>".
        return CELLULAR + " " + portLocation + " " + 
        		GSM + " " + SIM + " " + UNBLOCK  + 
        		" " + pukCode + " " + newPin ;
    }
    
    private String getSimUnlockUsingMEPCommand(SimCardInfo simCard, String portLocation) {
    	
    	String mepCode = simCard.getMepCode();
    	
    	if(isPreview)
    	{
    		mepCode = ASTERISK_STR;
    	}
        
        // Unlike the other commands this one uses the mep keyword in place of sim, giving
        // "cellular 0/1/0 gsm mep unlock <code>".
        return CELLULAR + " " + portLocation + " " + 
        		GSM + " " + MEP + " " + UNLOCK  + 
        		" " + mepCode;
    }    

/*
 * Following process will run specific command on controller NE, and interpret the result whether is success or not.
 */
    private void processCmd(InteractiveCommandValues cmd, CPNetworkEntity device, 
    		                                  String matchSuccessMsgStr, String matchFailedMsgStr) 
					throws CPTransportException {

    	TransportResult[] result = null;
		
		String matchSuccessStr = matchSuccessMsgStr;
		String matchFailedStr = matchFailedMsgStr;
 
		
		boolean isSuccess = false;
        // The command is wrapped in its own configlet and pushed to the device at once, rather
        // than returned as part of the generated configuration.
        InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(device);
        devConf.setInteractiveCommand(cmd);
        
		try {
			result = CPTransportUtil.pushConfigToDevice(device, new DeviceConfiglet[]{devConf});
			if (result != null && result.length > 0) {
				TransportResult res = result[0];
				// Only the first transport result and its first interactive result are read. A
				// missing result, a non-zero result code or an empty interactive list leaves
				// isSuccess false and ends in the generic failure below.
				if (res != null && res.getResultCode() == 0) {
					String output = null;
					InteractiveCommandResults cmdResults[] = res.getInteractiveCommandResult();
					if (cmdResults.length > 0) {
						// Populate output infos from device response
						output = cmdResults[0].getRawCommandOutput();
						
						if(output != null && output.contains(matchSuccessStr)) {
							isSuccess = true;
						}
						
						// With output "Unlock CHV1 failed" plus a "#" prompt, and markers "#" and
						// the unlock failure text, isSuccess first becomes true and then the
						// failure match throws.
						if(matchFailedStr != null) {
							if(output != null && output.contains(matchFailedStr)) {
								isSuccess = false;
								 _cpLogger.error("SIM operation is not successful, output:" + matchFailedStr); 
                                                                String shErrorMsg = matchFailedStr;
		    					// This throw happens inside the try, so the catch just below
		    					// intercepts it and throws a new exception in its place.
		    					throw new CPTransportException(shErrorMsg);
							}
						} else {
							_cpLogger.error(" SIM operation is not successful, output:" + output);
						}
					}
				}
			}
		} catch (CPTransportException ex) {
                    _cpLogger.error("Error occurred while pushing sim cmd " + ex);
                    _cpLogger.debug(ex.getCause());
                    _cpLogger.debug(ex.getStackTrace());
                    // The re-thrown exception carries the cause's message when there is a cause,
                    // otherwise the caught exception's own message, such as the matched failure
                    // text.
                    throw new CPTransportException(ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage());
		}
        /*
         * Error occurred while processing
         */
        
		if(!isSuccess){
            String message = "SIM Operation failed";
			throw new CPTransportException(message);
		}
    }
    
    private DeviceConfiglet prepareConfiglet(CPNetworkEntity device, InteractiveCommandValues cmd, String matchSuccessStr, String matchFailedStr) 
                                                             throws CPTransportException {
    	 InteractiveDeviceConfiglet configlet = null;
 		 if( null != cmd) {
 		     // In preview the command is only wrapped and returned. Otherwise it runs now through
 		     // processCmd, which throws on failure, and null is returned in place of a configlet.
 		     if (isPreview) {
 		          configlet = new InteractiveDeviceConfiglet(device);
 		          configlet.setInteractiveCommand(cmd);
			  } else {
 		          processCmd(cmd, device, matchSuccessStr, matchFailedStr);
 		      }
		 }
 		 
		return configlet;
    }

}
