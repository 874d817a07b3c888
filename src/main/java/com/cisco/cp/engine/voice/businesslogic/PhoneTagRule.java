/*
 * Allocates or frees a phone's tag in a per-device tag generator when the phone is created or
 * deleted; other operation types change nothing. Phones of type 1 use SipPhoneTagGenerator and all
 * others PhoneTagGenerator, chosen the same way on both paths. On create, a preset tag other than
 * -1 is bound if free and rejected if already allocated, while a null or -1 tag is replaced by a
 * generated one. On delete, an allocated tag is released and an unallocated one only produces an
 * info log.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.taggen.PhoneTagGenerator;
import com.cisco.cp.engine.voice.taggen.SipPhoneTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class PhoneTagRule extends BusinessLogicTask {

	/**
	 * Set only by the single-command constructor; runBusinessLogic reads it.
	 */
	private AbstractCommand phoneCommand;
	/**
	 * One logger shared by all instances, separate from the inherited logger.
	 */
	private static final CPLogger cpLogger = new CPLogger(PhoneTagRule.class.getName());

	public PhoneTagRule() throws BusinessLogicException {
	}
	
	public PhoneTagRule(CPLogger logger) throws BusinessLogicException
	{
	    super(logger);
	}
	
     public PhoneTagRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine)
	{
	    super(cpLogger, cmdList, cpRuleEngine);
	}

	public PhoneTagRule(AbstractCommand phoneCommand)
	        throws BusinessLogicException {
		this.phoneCommand = phoneCommand;
	}

	protected void runBusinessLogic() throws CPException {
		if (phoneCommand.getOperationType() == Command.OPERATION_TYPE.CREATE) {
			assignPhoneTag();
		} else if (phoneCommand.getOperationType() == Command.OPERATION_TYPE.DELETE) {
			releasePhoneTag();
		}
		
	}
	
	private void assignPhoneTag() throws CPException {
		Phone ph = (Phone) phoneCommand.getManagedResource();
		TagGenerator tagGen = null;
		if(ph.getType() == 1)
		{
			tagGen = SipPhoneTagGenerator.getInstance(ph.getDevice());			
		}
		else
		{
			tagGen = PhoneTagGenerator.getInstance(ph.getDevice());
		}		
		// Null and -1 both mean the phone has no tag yet.
		if (ph.getTag() != null && ph.getTag().intValue() != -1) {
			if (tagGen.isNumberAllocated(ph.getTag())) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessrulephonetaginuse", new Object[] {
								ph.getTag() });
				// A plain CPException is thrown here, not one built by
				// createBusinessLogicException.
				throw  new CPException(errorMessage);
			} else {
				cpLogger.debug("Binding phone tag "
				        + ph.getTag()
				        + " for device "
				        + ph.getDevice().getAttribute(
				                "_cpcd._ATTR_HOST_IP_ADDRESS"));
				tagGen.bind(ph.getTag()); // Allocate the specified tag.
			}
		} else {
			// The generator picks the tag, and it is written back onto the phone being created.
			ph.setTag(tagGen.getTag());
			cpLogger.debug("Assigning phone tag "
			        + ph.getTag()
			        + " for device "
			        + ph.getDevice().getAttribute(
			                "_cpcd._ATTR_HOST_IP_ADDRESS"));
		}
	}

	private void releasePhoneTag() throws CPException {
		Phone ph = (Phone) phoneCommand.getManagedResource();
		TagGenerator tagGen = null;
		if(ph.getType() == 1)
		{
			tagGen = SipPhoneTagGenerator.getInstance(ph.getDevice());			
		}
		else
		{
			tagGen = PhoneTagGenerator.getInstance(ph.getDevice());
		}
		// A phone without a tag has nothing to release.
		if (ph.getTag() != null && ph.getTag().intValue() != -1) {
			if (tagGen.isNumberAllocated(ph.getTag())) {
				cpLogger.debug("Releasing phone tag "
				        + ph.getTag()
				        + " for device "
				        + ph.getDevice().getAttribute(
				                "_cpcd._ATTR_HOST_IP_ADDRESS"));
				tagGen.releaseTag(ph.getTag());
			} else {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessrulephonetagnotinuse", new Object[] {
								ph.getTag() });
				// Releasing a tag that is not allocated is not an error; the message is only
				// logged.
				cpLogger.info(errorMessage);
			}
		}
	}

}
