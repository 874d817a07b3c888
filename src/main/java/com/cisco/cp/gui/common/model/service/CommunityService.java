package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.transport.TransportProtocols;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.gui.common.util.CPUICommunityUtils;
import com.cisco.cp.gui.common.view.beans.CommunityBean;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Community operations of the UI, the service of CommunityBean: creating, renaming, listing and
 * deleting communities, and copying a member's transport ports into its DeviceBean.
 */
public class CommunityService implements UIServiceInterface {

	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.common.model.service.CommunityService");

	/**
	 * The communities, each with its members described as DeviceDiscoveryService describes them.
	 */
	public List getAllItems(List args) throws Exception {
		List communities = new ArrayList();
		List managers = CPCommunityDirector.getInstance().getAllCommunities();
		if (managers == null) {
			return communities;
		}
		DeviceDiscoveryService discoveryService = new DeviceDiscoveryService();
		for (Object manager : managers) {
			CPCommunityManager cman = (CPCommunityManager) manager;
			CommunityBean bean = new CommunityBean();
			bean.setName(cman.getName());
			bean.setOldName(cman.getName());
			List devices = new ArrayList();
			List members = cman.getAllMembers();
			if (members != null) {
				for (Object member : members) {
					devices.add(discoveryService.getMemberInfo((CPCommunityMember) member));
				}
			}
			bean.setDevices(devices);
			communities.add(bean);
		}
		return communities;
	}

	public Object getItem(Map id) throws Exception {
		return null;
	}

	/**
	 * Adds the community and makes it the active one; the bean's devices (DeviceBeans), if any,
	 * become its members. A name that is already taken is refused.
	 */
	public Object createItem(Object itm) throws Exception {
		CommunityBean bean = (CommunityBean) itm;
		cpLogger.debug("CommunityService.createItem: " + bean.getName());
		CPCommunityManager cman = CPCommunityDirector.getInstance().addCommunity(bean.getName());
		if (cman == null) {
			throw new CPCommonException(ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
					"communityexists", bean.getName()));
		}
		CPCommunityDirector.getInstance().setActiveCommunity(cman);
		CPUICommunityUtils.setActiveCommunity(bean.getName());
		new DeviceDiscoveryService().createItems(bean.getDevices());
		return cman;
	}

	/**
	 * Renames the community from the bean's old name to its name.
	 */
	public boolean updateItem(Object itm) throws Exception {
		CommunityBean bean = (CommunityBean) itm;
		cpLogger.debug("CommunityService.updateItem: " + bean.getOldName() + " -> " + bean.getName());
		boolean renamed = CPUICommunityUtils.changeCommunityName(bean.getOldName(), bean.getName());
		// the active community is recorded under its new name, so that a restart finds it again
		if (bean.getName().equals(CPUICommunityUtils.getActiveCommunity())) {
			CPUICommunityUtils.setActiveCommunity(bean.getName());
		}
		return renamed;
	}

	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		return updateItem(newItm);
	}

	public boolean deleteItem(Object itm) throws Exception {
		deleteCommunity(CPCommunityDirector.getInstance().getCommunity(((CommunityBean) itm).getName()));
		return true;
	}

	/**
	 * Removes the community's devices, deletes its members from the database and drops the
	 * community from the director.
	 */
	public void deleteCommunity(CPCommunityManager cman) throws Exception {
		cpLogger.debug("CommunityService.deleteCommunity: " + cman.getName());
		// only the active community's members have devices (removeDevices marks the others as active members)
		if (cman == CPCommunityDirector.getInstance().getActiveCommunity()) {
			CPUICommunityUtils.removeDevices(cman);
		}
		// persistDeviceEx removes each member from cman, so walk a copy; a community without members has none
		List members = cman.getAllMembers();
		for (Object member : members == null ? new ArrayList() : new ArrayList(members)) {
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
