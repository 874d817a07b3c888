package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.common.transport.TransportProtocols;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.gui.common.util.CPUICommunityUtils;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Community operations of the UI: deleting a whole community, and copying a member's transport
 * ports into its DeviceBean.
 */
public class CommunityService {

	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.common.model.service.CommunityService");

	/**
	 * Removes the community's devices, deletes its members from the database and drops the
	 * community from the director.
	 */
	public void deleteCommunity(CPCommunityManager cman) throws Exception {
		cpLogger.debug("CommunityService.deleteCommunity: " + cman.getName());
		CPUICommunityUtils.removeDevices(cman);
		// persistDeviceEx removes each member from cman, so walk a copy
		List members = new ArrayList(cman.getAllMembers());
		for (Object member : members) {
			ServiceAccessInterface.getInstance().persistDeviceEx((CPCommunityMember) member, cman,
					Command.OPERATION_TYPE.DELETE);
		}
		CPCommunityDirector.getInstance().removeCommunity(cman.getName());
	}

	/**
	 * Sets the bean's port for the given transport protocol; other protocols are ignored.
	 */
	public static void setPortInfo(DeviceBean bean, String protocol, int port) {
		if (TransportProtocols._TELNET_PROTOCOL.equals(protocol)) {
			bean.setTelnetPort(port);
		} else if (TransportProtocols._SSH_PROTOCOL.equals(protocol)) {
			bean.setSshPort(port);
		} else if (TransportProtocols._HTTP_PROTOCOL.equals(protocol)) {
			bean.setHttpPort(port);
		} else if (TransportProtocols._HTTPS_PROTOCOL.equals(protocol)) {
			bean.setHttpsPort(port);
		}
	}
}
