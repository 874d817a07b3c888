/*
 * Manages the per-device tag of a DSP farm profile. On CREATE it either binds a tag the profile
 * already has or draws a new one and appends it to the profile name. On DELETE it releases the
 * tag. Unless a UnifiedCommunicationsFeatures command is pending for the device, it also queues a
 * delete of the linked SCCP DSP farm and detaches the server group. UPDATE and other operation
 * types do nothing. The tag generator comes from DSPFarmProfileTagGenerator.getInstance for the
 * profile's device, so allocations are tracked per device.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfile;
import com.cisco.cp.engine.voice.datamodel.SCCPDSPFarm;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.taggen.DSPFarmProfileTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class DspFarmProfileTagRule extends BusinessLogicTask {

    /**
     * Set only by the command constructor; runBusinessLogic reads its operation type, and on
     * delete it is replaced with the command already in the rule list.
     */
    private AbstractCommand dspfarmProfCmd;
    /**
     * Static logger used for the tag messages, separate from the inherited logger.
     */
    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.engine.voice.businesslogic.DspFarmProfileTagRule");

    public DspFarmProfileTagRule() throws BusinessLogicException {
    }

    public DspFarmProfileTagRule(CPLogger logger) throws BusinessLogicException {
        super(logger);
    }

    public DspFarmProfileTagRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLogger, cmdList, cpRuleEngine);
    }

    public DspFarmProfileTagRule(AbstractCommand command) throws BusinessLogicException {
        this.dspfarmProfCmd = command;
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        if ( dspfarmProfCmd.getOperationType() == Command.OPERATION_TYPE.CREATE ) {
            assignDSPFarmProfileTag();
        } else if(dspfarmProfCmd.getOperationType() == Command.OPERATION_TYPE.DELETE ) {
            releaseDSPFarmProfileTag();
        }
    }

    private void assignDSPFarmProfileTag() throws CPException {
        DSPFarmProfile dspfarmProf = (DSPFarmProfile) dspfarmProfCmd.getManagedResource();
        DSPFarmProfileTagGenerator tagGen = DSPFarmProfileTagGenerator.getInstance(dspfarmProf.getDevice());
        // A tag of -1 is treated like null, meaning no tag was assigned yet.
        if ( ( dspfarmProf.getTag() != null ) && ( dspfarmProf.getTag() != -1 )) {

            // DSPFarmProfile tag was assigned, notify tag generator that the tag
            // was bound already.
            if ( !tagGen.isNumberAllocated(dspfarmProf.getTag()) ) {
                cpLogger.debug("Binding dspfarm profile tag " + dspfarmProf.getTag() + " for device " +
                               dspfarmProf.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                tagGen.bind(dspfarmProf.getTag());
            }
        } else {
            // Get the unique tag from DSPFarmProfileTagGenerator
            // and set it to the new created dspfarm profile
            dspfarmProf.setTag(tagGen.getTag());
            //add the tag for dspfarmProfileName
            dspfarmProf.setProfileName(dspfarmProf.getProfileName() + dspfarmProf.getTag().toString());
            cpLogger.debug("Assigning dspfarm profile tag " + dspfarmProf.getTag() + " for device " +
                           dspfarmProf.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
        }

    }

    private void releaseDSPFarmProfileTag() throws CPException {
        DSPFarmProfile dspfarmProf = (DSPFarmProfile) dspfarmProfCmd.getManagedResource();
        DSPFarmProfileTagGenerator tagGen = DSPFarmProfileTagGenerator.getInstance(dspfarmProf.getDevice());
        // Profiles without a tag (null or -1) skip the release but still go through the cleanup
        // below.
        if ( ( dspfarmProf.getTag() != null ) && ( dspfarmProf.getTag() != -1 )) {

            // Notify tag generator that the tag is about to free
            if ( tagGen.isNumberAllocated(dspfarmProf.getTag()) ) {
                cpLogger.debug("Releasing dspfarm profile tag " + dspfarmProf.getTag() + " for device " +
                        dspfarmProf.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                tagGen.releaseTag(dspfarmProf.getTag());
            }else {
                // Releasing a tag the generator does not hold is only logged at info; it is not an
                // error.
                String errorMessage = "dspfarm profile tag " + dspfarmProf.getTag() + " no in use "; 
                cpLogger.info(errorMessage);
            }
        }
        // Any pending command for the device whose resource is UnifiedCommunicationsFeatures ends
        // the method here. The SCCP farm and server group then stay associated, and dspfarmProfCmd
        // is not replaced.
        List list = this.getAllCommands(dspfarmProf.getDevice());
        if ( null != list && list.size() > 0 ) {
            for (Object obj : list) {
                AbstractCommand command = (AbstractCommand) obj;                
                if (command.getManagedResource().getClass().equals(UnifiedCommunicationsFeatures.class)) {
                    return;
                }
            }
        }
        SCCPDSPFarm sccpFarm = dspfarmProf.getSccpDspFarm();
        AbstractCommand internalCmd = null;
        List internalCmds = new ArrayList();
        if (null != sccpFarm) {
            // The farm is detached from the profile before its DELETE command is queued.
            dspfarmProf.dissociateSccpDspFarm();
            //Delete sccp dspfarm
            internalCmd = new Command();
            internalCmd.setManagedResource(sccpFarm);
            internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
            internalCmds.add(internalCmd);
        }        
        if (!internalCmds.isEmpty()) {
            // Internal commands are asserted with a null triggering command.
            this.assertOrModifyCommands(internalCmds, null);
        }
        if (null != dspfarmProf.getCallManagerServerGroup()) {
            dspfarmProf.dissociateCallManagerServerGroup();
        }
        
        // The rule's command now refers to the command for this profile already held in the rule
        // list.
        this.dspfarmProfCmd= this.getCommandOfManagedResourceAlreadyPresentInRuleList(dspfarmProf);
        
    }

}
