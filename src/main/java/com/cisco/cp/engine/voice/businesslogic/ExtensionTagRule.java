/*
 * Manages per-device extension tags: on CREATE a tag is assigned or the preset tag is reserved,
 * and on DELETE the tag is freed; other operations do nothing. Extensions of type 1 use the
 * device's SIP tag generator and all others the regular extension generator, so the two kinds draw
 * from separate generators. A null or -1 tag means no tag yet: on create the generator supplies
 * one, and on delete there is nothing to release. A preset tag that is already allocated fails the
 * create with a business exception. Releasing a tag that is not allocated only logs an info
 * message.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.taggen.ExtensionTagGenerator;
import com.cisco.cp.engine.voice.taggen.SipExtensionTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * When create of a new Extension comes, this rule will run and assign the tag.
 * It also handles deletion of extension objects gracefully by releasing the tag.
 * All update operations fall through this rule.
 */
public class ExtensionTagRule extends BusinessLogicTask
{

    /**
     * Command whose managed resource is the Extension; it must be set through the single-command
     * constructor before runBusinessLogic runs.
     */
    private AbstractCommand extensionCommand = null;

    /**
     * Static logger of this class, used for the tag debug and info messages instead of the
     * inherited logger.
     */
    private static final CPLogger cpLogger = new CPLogger(ExtensionTagRule.class.getName());

    /**
     * Constructor
     *
     * @param extensionCommand
     * @throws com.cisco.cp.engine.exception.BusinessLogicException
     */
    public ExtensionTagRule (AbstractCommand extensionCommand) throws BusinessLogicException
    {
        this.extensionCommand = extensionCommand;
    }

    public ExtensionTagRule (CPLogger logger) throws BusinessLogicException
    {
        super(logger);
    }

    public ExtensionTagRule (CPLogger cpLogger,
            List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine)
    {
        super(cpLogger, cmdList, cpRuleEngine);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic () throws CPException
    {
        if (extensionCommand.getOperationType() == Command.OPERATION_TYPE.CREATE) {
                /*
                 * Assign tag as this is create operation.
                 */
                assignExtensionTag();
        } else if (extensionCommand.getOperationType() == Command.OPERATION_TYPE.DELETE) {
                /*
                 * Release the tag while processing delete operation.
                 */
                releaseExtensionTag();
        }
    }

    private void assignExtensionTag() throws CPException {
        Extension extension = (Extension)extensionCommand.getManagedResource();
        TagGenerator tagGen= null;
        // type 1 is a SIP extension
        if(extension.getType() == 1){
            tagGen = SipExtensionTagGenerator.getInstance(extension.getDevice());
        }else{
            tagGen = ExtensionTagGenerator.getInstance(extension.getDevice());
        }
        // Both null and -1 mean unassigned, so the generator chooses the tag.
        if (extension.getTag() == null || extension.getTag() == -1) {
            // assign the tag.
            extension.setTag(tagGen.getTag());
            cpLogger.debug("Assigning extension tag " + extension.getTag() + " for device " + extension.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
        } else {
            // A caller-supplied tag must be free on the device; a clash aborts the command rather
            // than sharing the tag.
            if (tagGen.isNumberAllocated(extension.getTag())) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages","businessruleextensiontaginuse",new Object[] {extension.getTag()});
                throw createBusinessLogicException(errorMessage, extensionCommand, null);
            } else {
                // bind the tag in tag generator.
                cpLogger.debug("Binding extension tag " + extension.getTag() + " for device " + extension.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                tagGen.bind(extension.getTag());
            }
        }
    }

    private void releaseExtensionTag() throws CPException {
        Extension extension = (Extension)extensionCommand.getManagedResource();
        TagGenerator tagGen = null;
        // type 1 is a SIP extension
        if(extension.getType() == 1){
            tagGen = SipExtensionTagGenerator.getInstance(extension.getDevice());
        }else{
            tagGen = ExtensionTagGenerator.getInstance(extension.getDevice());
        }
        // Unassigned extensions have no tag to free.
        if (extension.getTag() != null && extension.getTag() != -1) {
            if (tagGen.isNumberAllocated(extension.getTag())) {
                cpLogger.debug("Releasing extension tag " + extension.getTag() + " for device " + extension.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                tagGen.releaseTag(extension.getTag());
            } else {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages","businessruleextensiontagnotinuse",new Object[] {extension.getTag()});
                cpLogger.info(errorMessage);
            }
        }
    }


}
