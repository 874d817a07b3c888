/*
 * Compares the telephony system's voicemail number with the device's active voicemail call-in
 * triggers and marks each completed trigger whose number differs as incomplete. Triggers are
 * loaded by query and edited in memory. Each changed trigger is then wrapped in its own UPDATE
 * command, and all of them are submitted in one batch. A blank or "INVALIDEXTN" voicemail number,
 * or no matching triggers, ends the rule with no commands.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CueCallInNumber;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Checks to see if telephony systems's voicemail number is changed and, if so,
 * marks the CueCallInNumber trigger for voicemail as incomplete.
 */
public class TelephonySystemVoicemailNumberRule extends BusinessLogicTask {
    /**
     * Matched against applicationName to pick out the voicemail triggers.
     */
    private static final String CUE_APPLICATION_VOICEMAIL = "voicemail";
    private AbstractCommand command = null;

    public TelephonySystemVoicemailNumberRule(AbstractCommand cmd) throws BusinessLogicException{
        this.command = cmd;
    }


    @Override
    protected void runBusinessLogic() throws CPException {
        logger.debug("TelephonySystemVoicemailNumberRule:runBusinessLogic: for managed resource "
                     + command.getManagedResource().getClass().getCanonicalName());
        TelephonySystem telephony = (TelephonySystem)command.getManagedResource();

        String voicemailNumber = telephony.getVoicemailNumber();
        // The "INVALIDEXTN" value is treated the same as no number, so triggers are never reset
        // against it.
        if (voicemailNumber == null || voicemailNumber.length() == 0 ||
             voicemailNumber.equals("INVALIDEXTN")) {
            return;
        }
        List vmTriggerList = null;

        try {
            ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
            vmTriggerList = sIface.Query( "from " + CueCallInNumber.class.getName() + 
                    " where device = " + telephony.getDevice().getOID() +
                    " and isDeleted = false" +
                    " and outOfBandDisabled = false" +
                    " and applicationName = " + "'" + CUE_APPLICATION_VOICEMAIL + "'");
        } catch (Exception ex){
             // Any failure from the query, checked or unchecked, becomes a localized business
             // logic exception with the cause passed as the message argument.
             String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                   "businessruletelephonysystemerrorwhilefetchingcallinnumbers", new Object[] { ex });
             throw createBusinessLogicException(errorMessage, this.command, null);
        
        }

        if (vmTriggerList == null || vmTriggerList.size() == 0) {
            return;
        }

        // Collects only the triggers that actually change, so unchanged ones produce no command.
        List<CueCallInNumber> changedTriggerList = new ArrayList<CueCallInNumber>();
        for (Iterator it = vmTriggerList.iterator(); it.hasNext();) {
            CueCallInNumber trigger = (CueCallInNumber) it.next();
            // Triggers that are already incomplete are left alone. For example, with voicemail
            // number 5000, a complete trigger for 4000 is set incomplete while one for 5000 stays
            // complete.
            if (trigger.isComplete()) {
                if (!trigger.getCallInNumber().equals(voicemailNumber)) {
                    trigger.setComplete(false);
                    changedTriggerList.add(trigger);
                }
            }
        }
        if (changedTriggerList.size() > 0) {
            List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
            for( int i=0; i < changedTriggerList.size(); i++ )  {
                CueCallInNumber trigger = changedTriggerList.get(i);
                AbstractCommand cmd = new Command();
                cmd.setManagedResource(trigger);
                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                cmdList.add(cmd);
            }
            // All changed triggers are submitted in a single call with null as the second
            // argument.
            assertOrModifyCommands(cmdList, null);
        }

    }

}
