/*
 * Keeps a per-device dialer tag allocator in step with dialer interfaces as they are created and
 * deleted, using the port of the interface ID as the tag. Nothing happens while the device is in
 * reading mode. Otherwise the tag is bound on create and released on delete. Binding a tag that is
 * already allocated, or releasing one that is not, fails with a localized BusinessLogicException
 * tied to the command.
 */
package com.cisco.cp.engine.routing.interfaces.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.routing.interfaces.taggen.DialerInterfaceTagGenerator;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class DialerIntfRule extends BusinessLogicTask {

	private AbstractCommand dIntfCmd;

	public DialerIntfRule(AbstractCommand cmd) throws BusinessLogicException {
		dIntfCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		DialerInterface dIntf = (DialerInterface) dIntfCmd.getManagedResource();
		CPNetworkEntity device = dIntf.getDevice();
		// If the mode is reading then skip all the logic checks
		if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING)) {
			return;
		}
		// Only DELETE and CREATE touch the allocator, so an update leaves the tag as it was.
		if (dIntfCmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
			releaseDialerTag(dIntf, device);
		} else if (dIntfCmd.getOperationType() == Command.OPERATION_TYPE.CREATE) {
			bindDialerTag(dIntf, device);
		}
	}

	private void bindDialerTag(DialerInterface dIntf, CPNetworkEntity device) throws CPException {
		DialerInterfaceTagGenerator tagGen = DialerInterfaceTagGenerator.getInstance(device);
		// The tag is the interface ID's port, so a dialer interface with port 3 claims tag 3 on
		// its device's generator.
		int tag = dIntf.getIfID().getPort();
		// Two dialer interfaces on one device cannot share a tag: a second create with port 3
		// finds 3 already allocated and fails.
		if (!tagGen.isNumberAllocated(tag)) {
			logger.debug("Binding dialer interface tag " + tag + " for dialer on the device " + device.getDisplayName());
			tagGen.bind(tag);
		} else {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					"businessruledialerintftaginuse", new Object[] { Integer.toString(tag) });
			throw this.createBusinessLogicException(errorMessage, dIntfCmd, null);
		}
	}

	private void releaseDialerTag(DialerInterface dIntf, CPNetworkEntity device) throws CPException {
		DialerInterfaceTagGenerator tagGen = DialerInterfaceTagGenerator.getInstance(device);
		int tag = dIntf.getIfID().getPort();
		// A negative port is skipped without any check or release. Only a port of zero or more
		// must already be allocated.
		if (tag >= 0) {
			if (!tagGen.isNumberAllocated(tag)) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
						"businessruledialerintftagnotinuse", new Object[] { Integer.toString(tag) });
				throw this.createBusinessLogicException(errorMessage, dIntfCmd, null);

			} else {
				logger.debug("Releasing dialer interface tag " + tag + " for device " + device);
				tagGen.releaseTag(tag);
			}
		}
	}

}
