/*
 * Enforces a per-device ceiling on VoiceTranslationRule rows. It runs an HQL query for the
 * device's non-deleted rules and uses the size of the returned list as the count. When the limit
 * is hit, it throws a business logic exception with a localized message. In READING mode the check
 * returns before any query.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * Rejects a voice translation rule command when the rule's device already holds 128 or more non-deleted
 * rules. The error message names the incoming rule's tag.
 */
public  class VoiceTranslationRuleMaxLimitRule extends BusinessLogicTask {

    /**
     * Set only by the single-command constructor; the other constructors leave it null.
     */
    private AbstractCommand voiceTranslationRuleCommand ;
    public  VoiceTranslationRuleMaxLimitRule(AbstractCommand vtrCommand) throws BusinessLogicException{
        super();
        voiceTranslationRuleCommand = vtrCommand;
    }

    public  VoiceTranslationRuleMaxLimitRule() throws BusinessLogicException{
        super();
        // default constructor
    }

    public VoiceTranslationRuleMaxLimitRule(
            CPLogger logger) throws BusinessLogicException {
        super(logger);
    }

    public VoiceTranslationRuleMaxLimitRule(CPLogger cpLogger,
            List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLogger, cmdList, cpRuleEngine);
        
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        VoiceTranslationRule vtr =(VoiceTranslationRule) voiceTranslationRuleCommand.getManagedResource();
        // READING mode for the rule's device ends the check before the database is queried.
        if(CPSettings.getInstance().getCPMode(vtr.getDevice()).equals(CPSettings.CPMODE.READING))
            return;

        ServiceAccessInterface saIf = ServiceAccessInterface.getInstance();
        if (vtr != null) {
            // The count covers every non-deleted rule stored for the device, found by the device
            // OID. It includes the incoming rule if that rule is already stored and not deleted.
            // All matching rows are loaded and only the list size is used.
            List rules = saIf.Query("from " + VoiceTranslationRule.class.getName()
                        + " where isDeleted = false and device=" + 
                        vtr.getDevice().getOID() );
            // The error is raised when the count is 128 or more; for example, 127 existing rules
            // lets the command through.
            if (rules != null && rules.size() >= 128) {
                // Looks up the message under the businessrulevoicetranslationrulemaxlimit key in
                // the BusinessLogic_ErrorMessages bundle. The rule's tag, converted with toString,
                // is the single argument.
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "businessrulevoicetranslationrulemaxlimit", 
                        new String [] {vtr.getTag().toString()});
                // The exception is built with the command attached, and no cause is passed.
                throw createBusinessLogicException(errorMessage,voiceTranslationRuleCommand,null);
            }
        }
    }
}
