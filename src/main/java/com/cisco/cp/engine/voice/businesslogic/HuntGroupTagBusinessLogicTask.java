/*
 * Manages a hunt group's per-device tag when the group is created or deleted, unless the device is
 * in READING mode. Ephone hunt groups use a HuntGroupTagGenerator and voice hunt groups a
 * VoiceHuntGroupTagGenerator, each obtained for the group's device, and both paths follow the same
 * steps. On create an unset tag is taken from the generator, while an explicit tag is bound or
 * rejected if already allocated. On delete an allocated tag is released.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.EphoneHuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.engine.voice.datamodel.VoiceHuntGroup;
import com.cisco.cp.engine.voice.taggen.HuntGroupTagGenerator;
import com.cisco.cp.engine.voice.taggen.VoiceHuntGroupTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class HuntGroupTagBusinessLogicTask extends BusinessLogicTask{
    
     /**
      * Command whose managed resource is the hunt group. Only the single-argument constructor
      * assigns it, and runBusinessLogic reads it, so the task must be built through that
      * constructor before it runs.
      */
     private AbstractCommand huntGroupCmd = null;
     
     public HuntGroupTagBusinessLogicTask (AbstractCommand hgCmd) throws BusinessLogicException  {
            huntGroupCmd = hgCmd;
     }
     
     public HuntGroupTagBusinessLogicTask(CPLogger logger) throws BusinessLogicException {
            super(logger);
        
    }
    public HuntGroupTagBusinessLogicTask(CPLogger cpLog, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine){
        super(cpLog, cmdList, cpRuleEngine);
    }
     
    @Override
    protected void runBusinessLogic() throws CPException {
        if (logger.isDebugEnabled())
            logger.debug("runBusinessLogic: for " + huntGroupCmd.getManagedResource().getClass().getCanonicalName());
        HuntGroup hg = (HuntGroup)huntGroupCmd.getManagedResource();
        // In READING mode tags are left untouched. Only CREATE and DELETE act, and a hunt group
        // that is neither an EphoneHuntGroup nor a VoiceHuntGroup is skipped.
        if (!CPSettings.getInstance().getCPMode(hg.getDevice()).equals(CPSettings.CPMODE.READING)){
            if (huntGroupCmd.getOperationType() == Command.OPERATION_TYPE.CREATE) {
                if (hg instanceof EphoneHuntGroup)
                    assignEphoneHuntGroupTag(hg);
                else if(hg instanceof VoiceHuntGroup)
                    assignVoiceHuntGroupTag(hg);
            }
            else if (huntGroupCmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
                if (hg instanceof EphoneHuntGroup)
                    releaseEphoneHuntGroupTag(hg);
                else if(hg instanceof VoiceHuntGroup)
                    releaseVoiceHuntGroupTag(hg);
            }
        }
    }
    
    private void assignEphoneHuntGroupTag(HuntGroup hg) throws CPException {
        HuntGroupTagGenerator tagGen = HuntGroupTagGenerator.getInstance(hg.getDevice());

        // A null tag or -1 means no tag was chosen, so the generator supplies one. Any other value
        // is a requested tag; it must not already be allocated and is then bound in the generator.
        if ((hg.getTag() == null) || (hg.getTag() == -1)) {
            hg.setTag(tagGen.getTag());
            logger.debug("Assigning extension tag " + hg.getTag() + " for device " + hg.getDevice());
        }
        else {
            if (tagGen.isNumberAllocated(hg.getTag())) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessrulehuntgrouptaginuse",
                        new Object[] { hg.getTag() });

                // Throws with the localized tag-in-use message, giving the requested tag as its
                // argument and attaching the command.
                throw createBusinessLogicException(errorMessage,huntGroupCmd,null);
            }
            logger.debug("Binding extension tag " + hg.getTag() + " for device " + hg.getDevice());
            tagGen.bind(hg.getTag());
        }
        
    }
    private void releaseEphoneHuntGroupTag(HuntGroup hg) throws CPException {
        HuntGroupTagGenerator tagGen = HuntGroupTagGenerator.getInstance(hg.getDevice());

        // Only a set tag that the generator reports as allocated is released. Deleting a group
        // whose tag is null, -1 or not held by the generator does nothing.
        if ((hg.getTag() != null) && (hg.getTag() != -1)) {
            if (tagGen.isNumberAllocated(hg.getTag())) {
                logger.debug("Releasing extension tag " + hg.getTag() + " for device " + hg.getDevice());
                tagGen.releaseTag(hg.getTag());
            }
        }
    }
    /**
     * Same steps as assignEphoneHuntGroupTag, but through the device's VoiceHuntGroupTagGenerator;
     * a taken tag raises the same error key.
     */
    private void assignVoiceHuntGroupTag(HuntGroup hg) throws CPException {
        VoiceHuntGroupTagGenerator tagGen = VoiceHuntGroupTagGenerator.getInstance(hg.getDevice());

        if ((hg.getTag() == null) || (hg.getTag() == -1)) {
            hg.setTag(tagGen.getTag());
            logger.debug("Assigning extension tag " + hg.getTag() + " for device " + hg.getDevice());
        }
        else {
            if (tagGen.isNumberAllocated(hg.getTag())) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessrulehuntgrouptaginuse",
                        new Object[] { hg.getTag() });

                throw createBusinessLogicException(errorMessage,huntGroupCmd,null);
            }
            logger.debug("Binding extension tag " + hg.getTag() + " for device " + hg.getDevice());
            tagGen.bind(hg.getTag());
        }
        
    }
    /**
     * Mirrors releaseEphoneHuntGroupTag, using the device's VoiceHuntGroupTagGenerator.
     */
    private void releaseVoiceHuntGroupTag(HuntGroup hg) throws CPException {
        VoiceHuntGroupTagGenerator tagGen = VoiceHuntGroupTagGenerator.getInstance(hg.getDevice());

        if ((hg.getTag() != null) && (hg.getTag() != -1)) {
            if (tagGen.isNumberAllocated(hg.getTag())) {
                logger.debug("Releasing extension tag " + hg.getTag() + " for device " + hg.getDevice());
                tagGen.releaseTag(hg.getTag());
            }
        }
    }
}
