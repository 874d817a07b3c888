/*
 * Rejects a VoiceTranslationRule command when a non-deleted rule with the same tag already exists
 * on the same device. The task queries by tag and device OID and throws a business logic exception
 * with a localized message when any row matches. In READING mode it returns before querying.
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

public  class VoiceTranslationRuleUniqueTagRule extends BusinessLogicTask {

    /**
     * Set only by the single-command constructor; the other constructors leave it null.
     */
    private AbstractCommand voiceTranslationRuleCommand ;
    public  VoiceTranslationRuleUniqueTagRule(AbstractCommand vtrCommand) throws BusinessLogicException{
        super();
        voiceTranslationRuleCommand = vtrCommand;
    }

    public  VoiceTranslationRuleUniqueTagRule() throws BusinessLogicException{
        super();
        // default constructor
    }

    public VoiceTranslationRuleUniqueTagRule(
            CPLogger logger) throws BusinessLogicException {
        super(logger);
    }

    public VoiceTranslationRuleUniqueTagRule(CPLogger cpLogger,
            List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLogger, cmdList, cpRuleEngine);
        
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        VoiceTranslationRule vtr =(VoiceTranslationRule) voiceTranslationRuleCommand.getManagedResource();
        // READING mode for the device skips the uniqueness check entirely.
        if(CPSettings.getInstance().getCPMode(vtr.getDevice()).equals(CPSettings.CPMODE.READING))
            return;

        ServiceAccessInterface saIf = ServiceAccessInterface.getInstance();
        if (null != vtr) {
            // The tag and device OID are concatenated into the query text. Any single match
            // rejects the command, including the incoming rule itself if it is already stored and
            // not deleted.
            List rules = saIf.Query("from " + VoiceTranslationRule.class.getName()
                        + " as vtr where vtr.tag=" + vtr.getTag() 
                        + " and isDeleted = false and vtr.device=" + vtr.getDevice().getOID() );
            if (rules != null && rules.size() > 0) {
                // The message comes from the businessrulevtrtagidexists key, with the tag as a
                // string for its only argument.
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "businessrulevtrtagidexists", new String [] {vtr.getTag().toString()});
                throw createBusinessLogicException(errorMessage,voiceTranslationRuleCommand,null);
            }
        }

    }

}
