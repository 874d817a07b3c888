/*
 * Validates the address and subnet mask on a MainInterface, then rejects the interface if another
 * interface on the same device computes the same network. Checks are skipped in reading mode, when
 * no address is set, when the address type code is not 0, or when the address is blank. The
 * overlap search queries the device's non-deleted interfaces through the service access layer.
 */
package com.cisco.cp.engine.routing.interfaces.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.IPUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.List;

public class InterfaceAddressValidationRule extends BusinessLogicTask {

	private AbstractCommand command = null;

	public InterfaceAddressValidationRule(AbstractCommand cmd) throws BusinessLogicException {
		command = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		MainInterface intf = (MainInterface) command.getManagedResource();
		// If the mode is reading then skip all the logic checks
		if (CPSettings.getInstance().getCPMode(intf.getDevice()).equals(CPSettings.CPMODE.READING)) {
			return;
		}
		if (intf.getIpAddress() == null) {
			return;
		}
		if (intf.getIpAddress().getAddressType() != 0) {
			return;
		}
		String ip = intf.getIpAddress().getIpAddress();
		String mask = intf.getIpAddress().getSubnetMask();
		if (ip == null || ip.trim().length() == 0) {
			return;
		}
		if (mask == null || mask.trim().length() == 0) {
			throw new BusinessLogicException("Invalid subnet mask.");
		}
		IPUtil ipUtil = IPUtil.getInstance();
		// One localized message is built up front and shared by the address checks below, so they
		// all report the same text.
		String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
				"businessruleinvalidipaddress", new Object[] { "interface" });
		if (!ipUtil.isValidIPAddress(ip)) {
			throw new BusinessLogicException(errorMessage);
		}
		for (String subnet : IPUtil.subnets) {
			if (subnet.equals(ip)) {
				throw new BusinessLogicException(errorMessage);
			}
		}
		if (!ipUtil.isLoopBackIP(ip) || ipUtil.isValidMulticastIPAddress(ip)) {
			throw new BusinessLogicException(errorMessage);
		}
		if (!ipUtil.isValidSubnetmask(mask)) {
			throw new BusinessLogicException("Invalid subnet mask.");
		}
		String network = ipUtil.getNetworkAddress(ip, mask);
		if (!ipUtil.isValidIPinNetwork(ip, network, mask)) {
			throw new BusinessLogicException("IP address is not valid for the selected subnet mask.");
		}
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		String query = "from " + MainInterface.class.getName() + " where device = " + intf.getDevice().getOID()
				+ " and isDeleted = false";
		List<MainInterface> intfList = null;
		// A failed query is logged and treated like an empty result, so the overlap check is
		// skipped instead of blocking the save.
		try {
			intfList = sal.Query(query);
		} catch (Exception e) {
			logger.error("exception getting interface list", e);
			intfList = null;
		}
		if (intfList == null || intfList.size() == 0) {
			logger.debug("no interfaces to check overlap");
			return;
		}
		for (MainInterface intfInList : intfList) {
			// On update, the stored copy of this same interface is in the list, so it is skipped
			// by name to keep it from clashing with itself.
			if ((command.getOperationType() == Command.OPERATION_TYPE.UPDATE)
					&& intfInList.getIntfName().equals(intf.getIntfName())) {
				continue;
			}
			IfIPAddress addr = intfInList.getIpAddress();
			if (addr == null || addr.getAddressType() != 0) {
				continue;
			}
			String intfIP = addr.getIpAddress();
			String intfMask = addr.getSubnetMask();
			if (intfIP == null || intfMask == null) {
				continue;
			}
			String intfNetwork = ipUtil.getNetworkAddress(intfIP, intfMask);
			if (intfNetwork == null || !intfNetwork.equals(network)) {
				continue;
			}
			String message = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					"businessruleinterfaceipoverlapswithinterface", new Object[] { intfInList.getIntfName() });
			throw new BusinessLogicException(message);
		}
	}
}
