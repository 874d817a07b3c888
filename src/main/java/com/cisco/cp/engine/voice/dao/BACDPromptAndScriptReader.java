/*
 * Builds one BACDPromptsAndScripts managed resource per device from the listings of its flash
 * cards. getManagedResources asks CPFlashHelper for the slots and free space of the connected
 * cards. It then runs a show flash command for each card through the inherited
 * executeShowFlashAndProcessOutput, which fills the single resource. That resource is returned in
 * one CREATE command.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.HashMap;
import java.util.Set;

/**
 * This class gets the following information of the all the flash cards present 
 * (show flash and show flash<SlotNo>) in the gateway and will create a new BACDPromptsAndScripts MR 
 *
 */
public class BACDPromptAndScriptReader extends BACDPromptAndScriptUtil implements DeviceReader {

    private static final Command[] EMPTY_CMD = new Command[0];
    
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        
        // In offline or demo mode the device is not contacted and the shared empty array is
        // returned.
        if ((true == CPEngineUtil.isOffLineMode) || (true == CPEngineUtil.isDemoMode)) {
            return EMPTY_CMD;
        }
        CPNetworkEntity device = deviceConfig.getDevice();
        CPFlashHelper flashHelper = new CPFlashHelper(device);
        
        HashMap<Integer, Long> flashMap = null;
        try {
            // A transport failure is logged and rethrown as DataAccessException with the original
            // as its cause.
            flashMap = flashHelper.getConnectedFlashCardsSlotAndFreeSpace(true);
        } catch (TransportException te) {
            logger.error(te.getMessage(), te);
            throw new DataAccessException(te.getMessage(), te);
        }
        
        Set<Integer> flashCardSet = flashMap.keySet();

        logger.debug("Total number of flash cards available is = " + flashCardSet);
        
        int totalNoFlash = flashCardSet.size();
        
        // When no flash card is found, no resource is created at all.
        if (totalNoFlash <= 0) {
            return EMPTY_CMD;
        }
        BACDPromptsAndScripts bacdPS = new BACDPromptsAndScripts();
        
        bacdPS.setDevice(device);
        
        // A lone card is listed with "show flash:" and a null slot. With several cards, each slot
        // number is appended instead, so slot 1 gives "show flash1".
        if (totalNoFlash == 1) { //only show flash
            String showFlashCLI = "show flash:";
            logger.error("Found only one flash card in system. Hence executing the show flash.");
            executeShowFlashAndProcessOutput(bacdPS, showFlashCLI, null, true);          
        } else {
            for (Integer slot : flashCardSet) {
                String showFlashCLI = "show flash" + slot;
                logger.error("Executing show flash CLI for the flash @ slot: " + slot + " :: " + showFlashCLI);
                executeShowFlashAndProcessOutput(bacdPS, showFlashCLI, slot.toString(), true);
            }
        }
                
        // Exactly one command is returned, however many cards were listed, because every listing
        // fills the same resource.
        Command[] cmds = new Command[1];
        cmds[0] = new Command();
        cmds[0].setManagedResource(bacdPS);
        cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE);
        
        return cmds;
    }
};
