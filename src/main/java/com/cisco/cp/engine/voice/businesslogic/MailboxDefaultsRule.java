/*
 * Checks a MailboxDefaults change for consistent size limits in a fixed order, where the first
 * failing test throws a business logic exception with its own localized message. The maximum
 * caller message size may not exceed the maximum mailbox size. That size must lie between 10 and
 * the system capacity times 60. The capacity may not exceed the licensed capacity, nor fall below
 * the used total divided by 60.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * MailboxDefaultsRule
 * This class is the MailBox defaults business logic class, developers should
 * add appropriate validation rules for MailBox defaults operations to meet 
 * their plant's business needs here.
 * 
 */
public class MailboxDefaultsRule extends BusinessLogicTask 
{
	/**
	 * Scales capacity up for comparison with mailbox sizes, and scales the used total down for
	 * comparison with capacity.
	 */
	private static final int SECONDS_PER_MINUTE = 60;
	private AbstractCommand command = null;

	public MailboxDefaultsRule(AbstractCommand cmd) throws BusinessLogicException
	{
    	this.command = cmd;
	}

	protected void runBusinessLogic() throws CPException
	{
		logger.debug("MailboxDefaultsRule:runBusinessLogic: for managed resource " +
				this.command.getManagedResource().getClass().getCanonicalName());

		MailboxDefaults mBoxDef = (MailboxDefaults)this.command.getManagedResource();
		if(mBoxDef.getMaxCallerMessageSize().intValue() > mBoxDef.getMaxMailboxSize().intValue()){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
			"businessrulemailboxmaxcallermsgsizegreaterthanvmboxsize", null);
			throw createBusinessLogicException(errorMessage,command,null);

		}
		// For example, a capacity of 5 allows a maximum mailbox size of up to 300.
		if(mBoxDef.getMaxMailboxSize().intValue() > ((mBoxDef.getMailboxCapacity().intValue()) * SECONDS_PER_MINUTE) ){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
			"businessrulemailboxvmboxsizegreaterthansystemcapacity", null);
			throw createBusinessLogicException(errorMessage,command,null);

		}
		if(mBoxDef.getMaxMailboxSize().intValue() < 10){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
			"businessrulemailboxmaxmailboxsizelessthanmaxmailboxsizemin", new Object [] {10});
			throw createBusinessLogicException(errorMessage,command,null);

		}
		if(mBoxDef.getMailboxCapacity().intValue() > mBoxDef.getLicenseMailboxCapacity().intValue()){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
			"businessrulemailboxsyscapgreaterthanlicensecap", new Object [] {mBoxDef.getLicenseMailboxCapacity()});
			throw createBusinessLogicException(errorMessage,command,null);

		}
		// Integer division rounds down and the result is raised to at least 1. For example, a used
		// total of 150 gives 2 and one of 30 gives 1, so a capacity of 0 always fails the last
		// check.
		int totalUsedMboxSize = mBoxDef.getTotalUsedMailboxSize()/SECONDS_PER_MINUTE;
		totalUsedMboxSize = (totalUsedMboxSize>0)?totalUsedMboxSize:1;

		if(mBoxDef.getMailboxCapacity().intValue() < totalUsedMboxSize){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
			"businessrulemailboxsyscapgreaterthantotalusedmailboxsize", new Object [] {totalUsedMboxSize});
			throw createBusinessLogicException(errorMessage,command,null);

		}
	}
}
