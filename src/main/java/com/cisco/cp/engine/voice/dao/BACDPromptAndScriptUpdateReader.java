/*
 * Refreshes an existing BACDPromptsAndScripts resource in place by re-listing each flash card on
 * its device, then clears the resource's changeset.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.HashMap;
import java.util.Set;

public class BACDPromptAndScriptUpdateReader extends BACDPromptAndScriptUtil implements UpdateReader {

    @Override
    public void updateManagedResource(ManagedResource mr) throws DataAccessException {
        // The caller must pass a BACDPromptsAndScripts; any other resource type causes a
        // ClassCastException here.
        BACDPromptsAndScripts bacdPS = (BACDPromptsAndScripts) mr;
        CPNetworkEntity device = bacdPS.getDevice();
        CPFlashHelper flashHelper = new CPFlashHelper(device);
        HashMap<Integer, Long> flashMap = null;
        try {
            // Called with false, whereas the create-time reader passes true. A transport failure
            // is wrapped in DataAccessException without being logged.
            flashMap = flashHelper.getConnectedFlashCardsSlotAndFreeSpace(false);
        } catch (TransportException te) {
            throw new DataAccessException(te.getMessage(), te);
        }
        Set<Integer> flashCardSet = flashMap.keySet();

        logger.debug("Total number of flash cards available is = " + flashCardSet);
        
        int totalNoFlash = flashCardSet.size();
        
        // With no cards the method returns before the changeset is cleared, so the resource is
        // left exactly as it was.
        if (totalNoFlash <= 0) {
            return;
        }
        
        if (totalNoFlash == 1) { //only show flash
            // A lone card is listed with "show flash" without a colon. With several cards, each
            // slot is appended, for example "show flash2".
            String showFlashCLI = "show flash";
            logger.error("Found only one flash card in system. Hence executing the show flash.");
            executeShowFlashAndProcessOutput(bacdPS, showFlashCLI, null, false);
        } else {
            for (Integer slot : flashCardSet) {
                String showFlashCLI = "show flash" + slot;
                logger.error("Executing show flash CLI for the flash @ slot: " + slot + " :: " + showFlashCLI);
                executeShowFlashAndProcessOutput(bacdPS, showFlashCLI, slot.toString(), false);
            }
        }
        
        try {
            // Reached only after every listing has finished without throwing. A failure to clear
            // is logged and rethrown as DataAccessException.
            ChangesetUtil.clearChangeset(bacdPS);
        } catch (ChangesetProcessException cpe) {
            logger.error("Error while clearing Mailbox changeset ", cpe);
            throw new DataAccessException(cpe.getMessage(), cpe);
        }
    }
};
