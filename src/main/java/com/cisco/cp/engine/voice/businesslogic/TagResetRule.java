/*
 * Resets the tag generators kept for the device of the command's managed resource. Create and
 * update operations reset four generators (extension, SIP extension, phone and SIP phone). Delete
 * resets every class returned by the ordering-info lookup of telephony-feature tag generators.
 * Other operation types, and resources with no device, leave everything unchanged.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.voice.taggen.ExtensionTagGenerator;
import com.cisco.cp.engine.voice.taggen.PhoneTagGenerator;
import com.cisco.cp.engine.voice.taggen.SipExtensionTagGenerator;
import com.cisco.cp.engine.voice.taggen.SipPhoneTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

/**
 * Business logic task that resets the tag generators of a device.
 */
public class TagResetRule extends BusinessLogicTask {

	/**
	 * Command given at construction; its managed resource and operation type decide what
	 * runBusinessLogic resets.
	 */
	private AbstractCommand abstractCmd = null;
	/**
	 * Constructor.
	 * 
	 * @param cmd
	 * @throws BusinessLogicException
	 */
	public TagResetRule(AbstractCommand cmd) throws BusinessLogicException {
		abstractCmd = cmd;
	}

	protected void runBusinessLogic() throws CPException {
		ServiceAccessInterface.getInstance();
		ManagedResource mr = abstractCmd.getManagedResource();
		CPNetworkEntity device = mr.getDevice();
		
		// A resource with no device has no generators to reset, so the task ends quietly instead
		// of failing.
		if(device == null)
			return;
		
		
		if((abstractCmd.getOperationType() == Command.OPERATION_TYPE.CREATE) || (abstractCmd.getOperationType() == Command.OPERATION_TYPE.UPDATE))
		{
			ExtensionTagGenerator.resetInstance(device);
			SipExtensionTagGenerator.resetInstance(device);
			PhoneTagGenerator.resetInstance(device);
			SipPhoneTagGenerator.resetInstance(device);
		}
		else if(abstractCmd.getOperationType() == Command.OPERATION_TYPE.DELETE)
		{
			// Delete clears the whole telephony-feature generator set, not just the four
			// generators reset on create and update.
			List<Class> ClassList = OrderingInfoUtil.getAllTelephonyFeaturesTagGeneratorClasses();
			CPEngineUtil.resetAllTagGenerators(device, ClassList);
		}
		
		
	
	}

}
