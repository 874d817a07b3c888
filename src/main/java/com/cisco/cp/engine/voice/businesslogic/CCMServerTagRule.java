/*
 * Makes sure every CallManagerServer ends up with a tag that is unique for its device, using a
 * CCMServerTagGenerator obtained for that device. A tag of -1 means none was given, and the
 * generator supplies one. Any other value is checked against the generator's allocated numbers. It
 * is rejected if already taken, and otherwise bound so that later servers cannot reuse it.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.taggen.CCMServerTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * Each <code>CallManagerServer</code> is required to have a tag. CP will
 * assign the tag for <code>CallManagerServer</code> if it is not
 * assigned by the user.
 */
public class CCMServerTagRule extends BusinessLogicTask {

    /**
     * Only the single-command constructor sets this field, and assignCCMServerTag reads the
     * managed server from it.
     */
    private AbstractCommand ccmServerCmd;
    private static final CPLogger cpLogger = new CPLogger(
    		"com.cisco.cp.engine.voice.businesslogic.CCMServerTagRule");

    public CCMServerTagRule() throws BusinessLogicException {
    }

    public CCMServerTagRule(CPLogger logger) throws BusinessLogicException {
        super(logger);
    }

    public CCMServerTagRule(CPLogger cpLogger,
                            List<AbstractCommand> cmdList,
                            CPRuleEngine cpRuleEngine) {
        super(cpLogger, cmdList, cpRuleEngine);
    }

    public CCMServerTagRule(AbstractCommand command)
                    throws BusinessLogicException {
        this.ccmServerCmd = command;
    }

    protected void runBusinessLogic() throws CPException {

        assignCCMServerTag();
    }

    private void assignCCMServerTag() throws CPException {

        CallManagerServer ccmServer = (CallManagerServer)this.ccmServerCmd.getManagedResource();

        CCMServerTagGenerator tagGen = CCMServerTagGenerator.getInstance(ccmServer.getDevice());
        // -1 marks a server with no user-supplied tag.
        if(ccmServer.getTag() != -1){
            // A user-chosen tag that the generator has already allocated is rejected, and the
            // conflicting tag is named in the message.
            if(tagGen.isNumberAllocated(ccmServer.getTag())){
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                "businessruleccmservertaginuse", new Object[] {ccmServer.getTag()});
                throw createBusinessLogicException(errorMessage, this.ccmServerCmd, null);
            }
            cpLogger.debug("Binding ccm server tag "+ccmServer.getTag()
                    +" for device "+ccmServer.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
            // Binding records the user's tag with the generator, so that later getTag calls and
            // checks on the same generator treat it as allocated.
            tagGen.bind(ccmServer.getTag());
        } else{
            // The generator supplies the tag, and it is stored on the server before the debug line
            // reads it back.
            ccmServer.setTag(tagGen.getTag());
            cpLogger.debug("Assigning ccm server tag "+ccmServer.getTag()
                    +" for device "+ccmServer.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
        }
    }
}
