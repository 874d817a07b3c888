/*
 * Blocks a mailbox change unless the command's device has a CUE module that reports itself online.
 * The check runs only when the device's CP mode is not READING. It queries CUE modules by the
 * device OID and rejects the command if there are none. Otherwise it tests the last module
 * returned. Both failures throw a business logic exception built from the same localized message
 * key and tied to the command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;

/**
 * MailBoxCUERule
 * Rejects mailbox operations when the device has no CUE module or the CUE module is offline.
 */
public class MailBoxCUERule extends BusinessLogicTask 
{
	/**
	 * Command under validation, set only by the one-argument constructor; runBusinessLogic reads
	 * its managed resource's device, so it must be set before the rule runs.
	 */
	private AbstractCommand mailBoxCommand;
	/**
	 * Holds the CUE module found by the latest run and is overwritten on each call.
	 */
	private CUEModule cueModule;

	public MailBoxCUERule(AbstractCommand mailBoxCmd) throws BusinessLogicException
	{
    	this.mailBoxCommand = mailBoxCmd;
	}

	public MailBoxCUERule() throws BusinessLogicException
	{
	}

	public MailBoxCUERule(CPLogger logger) throws BusinessLogicException
	{
		super(logger);
	}

	protected void runBusinessLogic() throws CPException
	{
		CPNetworkEntity device =  this.mailBoxCommand.getManagedResource().getDevice();
		if(!CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING)){
			logger.debug("CUE businessLogic launched for MailBox CRUD operation.");

			ServiceAccessInterface saIf = ServiceAccessInterface.getInstance();
			List cuelist = saIf.Query("from " + CUEModule.class.getName() + " where device = "
					+ device.getOID());
			if(cuelist.isEmpty()){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
				"businessrulemailboxcuenotpresent", new String [] {"Creation", "MailBox"});
				throw createBusinessLogicException(errorMessage,mailBoxCommand,null);
			}
			// When several modules match, the loop leaves the last one in cueModule, and only that
			// one decides the online check.
			Iterator i = cuelist.iterator();
			while(i.hasNext()){
				cueModule = (CUEModule)i.next();
			}
			// If the CUE module is not up then the mailbox operation is not allowed
			if(!cueModule.isOnline()){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
				"businessrulemailboxcuenotpresent", new String [] {"Creation", "MailBox"});
				throw createBusinessLogicException(errorMessage,mailBoxCommand,null);

			}
		}
	}

}
