/*
 * Rejects a BACD queue that holds two or more hunt options with the same pilot number, unless the
 * device is in READING mode. The pilot numbers are collected in encounter order, repeats are
 * gathered into a separate list, and any repeats are joined into a comma-separated list inside one
 * localized BusinessLogicException.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.BACDHuntOption;
import com.cisco.cp.engine.voice.datamodel.BACDQueueService;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Checks to ensure that duplicate Hunt Option numbers are not added to the
 * same Queue.
 */
public class BACDQueueServiceRule extends BusinessLogicTask {
    private AbstractCommand command = null;

    public BACDQueueServiceRule(AbstractCommand cmd) throws BusinessLogicException {
        command = cmd;
    }

    /**
     * @see BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        BACDQueueService queue = (BACDQueueService) command.getManagedResource();
        // In READING mode the configuration is being read from the device, not changed by the
        // user, so the duplicate check is skipped.
        CPSettings.CPMODE cpMode = CPSettings.getInstance().getCPMode(queue.getDevice());

        //If we are in reading mode, just return
        if (cpMode.equals(CPSettings.CPMODE.READING)) {
            return;
        }

        // A queue with a null or empty hunt option set cannot have duplicates and passes at once.
        Set<BACDHuntOption> huntOptionSet = queue.getHuntOptions();
        if (huntOptionSet == null || huntOptionSet.isEmpty()) {
            return;
        }
        
        List<String> numbers = new ArrayList<String>(10);//Size is arbitary
        List<String> duplicateNumbers = new ArrayList<String>(5);

        for (BACDHuntOption huntOption : huntOptionSet) {
            // The set holds distinct hunt option objects, but two of them can still share a pilot
            // number. For the numbers 100, 200 and 100, the duplicate list ends up as [100]. A
            // number seen three times is listed twice.
            if (numbers.contains(huntOption.getPilotNumber())) {
                duplicateNumbers.add(huntOption.getPilotNumber());

            } else {
                numbers.add(huntOption.getPilotNumber());
            }
        }
        if (!duplicateNumbers.isEmpty()) {
        	StringBuilder strbldr = new StringBuilder();
        	for (String number : duplicateNumbers) {
        		// Each number is prefixed with a comma, and the first comma is removed below, so
        		// [100, 300] becomes "100,300".
        		strbldr.append("," + number); 
        	}
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                                    "businessrulebacderrorqueuehuntoptionmenunumberchangenotallowed",
                                    new Object[] { strbldr.deleteCharAt(0).toString() });                                    
            throw createBusinessLogicException(errorMessage, command, null);
        }               
    }
}
