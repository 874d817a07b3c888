/*
 * Keeps each device's VoiceTranslationRule tag generator in step with rule creates and deletes. On
 * CREATE, a rule that already has a tag gets it registered with the generator; otherwise the rule
 * receives a new tag drawn from the generator. On DELETE, the rule's tag is released back to the
 * generator, or an info message is logged when the generator does not hold it. A tag of null or -1
 * counts as unassigned, and other operation types do nothing.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.taggen.VoiceTranslationRuleTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class VoiceTranslationRuleTagGenerationRule extends BusinessLogicTask {

    private static final CPLogger CP_LOGGER = new CPLogger(
            "com.cisco.cp.engine.voice.businesslogic.VoiceTranslationRuleTagGenerationRule");

    /**
     * Set only by the single-command constructor. The other constructors leave it null, and
     * runBusinessLogic reads it without a check.
     */
    private AbstractCommand command = null;
    public VoiceTranslationRuleTagGenerationRule(AbstractCommand cmd) throws BusinessLogicException {
        super();
        command = cmd;
    }

    public VoiceTranslationRuleTagGenerationRule(CPLogger logger) throws BusinessLogicException {
        super(logger);
    }

    public VoiceTranslationRuleTagGenerationRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLogger, cmdList, cpRuleEngine);
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        if (command.getOperationType() == Command.OPERATION_TYPE.CREATE) {
            assignVoiceTranslationRuleTag();
        } else if (command.getOperationType() == Command.OPERATION_TYPE.DELETE) {
            releaseVoiceTranslationRuleTag();
        }

    }

    private void assignVoiceTranslationRuleTag() throws CPException {
        VoiceTranslationRule vtr = (VoiceTranslationRule)command.getManagedResource();
        // The generator is obtained per device, so tags are tracked separately for each device.
        VoiceTranslationRuleTagGenerator tagGen = VoiceTranslationRuleTagGenerator.getInstance(vtr.getDevice());
        // A tag that is non-null and not -1 is kept as given. For example, tag 5 missing from the
        // generator leads to bind(5), while tag 5 already allocated is left alone, so repeated
        // runs bind only once.
        if(vtr.getTag() != null && vtr.getTag().intValue() != -1) {
            if( !tagGen.isNumberAllocated(vtr.getTag()) ){
                // Generator did not have this one, add them as it is already in DB
                CP_LOGGER.debug("Binding VoiceTranslationRule tag "+
                        vtr.getTag() + " for device " + vtr.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                tagGen.bind(vtr.getTag());
            }
        } else {
            // generate tag
            vtr.setTag( tagGen.getTag() );
            CP_LOGGER.debug("Assigning VoiceTranslationRule tag "+
                    vtr.getTag() + " for device " + vtr.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
        }
    }

    private void releaseVoiceTranslationRuleTag() throws CPException {
        VoiceTranslationRule vtr = (VoiceTranslationRule)command.getManagedResource();
        VoiceTranslationRuleTagGenerator tagGen = VoiceTranslationRuleTagGenerator.getInstance(vtr.getDevice());
        // Rules whose tag is null or -1 release nothing.
        if(vtr.getTag() != null && vtr.getTag().intValue() != -1) {
            if( tagGen.isNumberAllocated(vtr.getTag()) ){
                // Release the tag
                CP_LOGGER.debug("Releasing VoiceTranslationRule tag "+
                        vtr.getTag() + " for device " + vtr.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                // The tag is released only after the generator confirms it is allocated.
                tagGen.releaseTag(vtr.getTag());
            } else {
                // A tag the generator does not know is logged at info level only. No exception is
                // raised, so the delete carries on.
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "businessrulevoicetranslationruletagnotinuse", new Object [] {vtr.getTag()});
                CP_LOGGER.info(errorMessage);
            }
        }
    }

}
