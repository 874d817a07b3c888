/*
 * Converts a WAAS module setup between the stored model and the setup screen's bean, in both
 * directions. The read path also queries the router's interfaces for their WCCP redirect state.
 * The write path turns the bean's choices back into a subnet mask, a CMS flag, and a WCCP config
 * that it creates, updates or removes.
 */
package com.cisco.cp.gui.waas.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.waas.datamodel.WAASModuleSetup;
import com.cisco.cp.engine.waas.datamodel.WAASModuleWCCPConfig;
import com.cisco.cp.gui.waas.view.beans.InterfaceBean;
import com.cisco.cp.gui.waas.view.beans.WAASSetupBean;
import com.cisco.vpnsc.net.IPv4Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies a WAAS module setup between its data model (WAASModuleSetup) and the bean of the setup
 * screen (WAASSetupBean). The bean gives the external interface subnet as a prefix length and the
 * interception method as WAASModuleSetup.INTERCEPTION_METHOD_*: WCCP interception by the module is
 * a WCCP config on the setup, any other method has none.
 */
public class WAASServiceUtil {

	public static void assembleBeanFromDataModel(WAASSetupBean bean, WAASModuleSetup waasSetup) throws CPException {
		bean.setOid(waasSetup.getOID());
		bean.setModuleModel(waasSetup.getModuleName());
		bean.setHostName(waasSetup.getHostName());
		bean.setDomainName(waasSetup.getDomainName());
		bean.setDns(waasSetup.getDns());
		bean.setNtp(waasSetup.getNtp());
		// A null stored time zone falls back to the default. The changed flag is reset so that
		// writing back leaves the model's time zone alone unless the user edits it.
		bean.setTimezone(waasSetup.getTimeZone() != null ? waasSetup.getTimeZone() : WAASModuleSetup.WAAS_DEFAULT_TIMEZONE);
		bean.setTimezoneChanged(false);
		bean.setCentralManager(waasSetup.getCentralManager());
		bean.setMgmtInterface(waasSetup.getMgmtInterface());
		bean.setExternalMIIP(waasSetup.getExternalInterfaceIP());
		bean.setExternalMIGateway(waasSetup.getExternalInterfaceGateway());
		String mask = waasSetup.getExternalInterfaceSubnet();
		bean.setExternalMISubnet(mask != null ? Integer.bitCount(IPv4Utils.toInt(mask)) : 0);
		bean.setLicense(waasSetup.getLicense());
		WAASModuleWCCPConfig wccp = waasSetup.getWccpConfig();
		if (wccp != null) {
			bean.setInterceptionMethod(WAASModuleSetup.INTERCEPTION_METHOD_WAAS);
			// The router list is copied into a new list, so edits made through the bean do not
			// reach the model's list.
			bean.setWccpRouterList(new ArrayList<String>(wccp.getRouterList()));
		} else {
			bean.setInterceptionMethod(WAASModuleSetup.INTERCEPTION_METHOD_OTHER);
			bean.setWccpRouterList(new ArrayList<String>());
		}
		// the router's interfaces (not the module's own) with their WCCP 61/62 redirect-in state
		List<InterfaceBean> intfBeans = new ArrayList<InterfaceBean>();
		List<InterfaceBase> intfs = ServiceAccessInterface.getInstance().Query("from " + InterfaceBase.class.getName()
				+ " where device.OID=" + waasSetup.getDevice().getOID() + " and isDeleted=false");
		for (InterfaceBase intf : intfs) {
			// A null name is checked first, so equals is never called on null.
			if (intf.getIntfName() == null || intf.getIntfName().equals(waasSetup.getInterfaceName()))
				continue;
			InterfaceBean intfBean = new InterfaceBean();
			intfBean.setOid(intf.getOID());
			intfBean.setInterfaceName(intf.getIntfName());
			intfBean.setWccp61INEnabled(intf.getWccpRedirect61In() == 1);
			intfBean.setWccp62INEnabled(intf.getWccpRedirect62In() == 1);
			intfBeans.add(intfBean);
		}
		bean.setWccpINInterfaces(intfBeans);
	}

	public static void assembleDataModelFromBean(WAASModuleSetup waasSetup, WAASSetupBean bean) {
		waasSetup.setHostName(bean.getHostName());
		waasSetup.setDomainName(bean.getDomainName());
		waasSetup.setDns(bean.getDns());
		waasSetup.setNtp(bean.getNtp());
		if (bean.getTimezoneChanged())
			waasSetup.setTimeZone(bean.getTimezone());
		String cm = bean.getCentralManager();
		// A blank or whitespace-only central manager is stored as null, and CMS is enabled only
		// when a non-blank value remains.
		if (cm != null && cm.trim().length() == 0)
			cm = null;
		waasSetup.setCentralManager(cm);
		waasSetup.setCmsEnable(cm != null);
		waasSetup.setMgmtInterface(bean.getMgmtInterface());
		if (bean.getMgmtInterface() == WAASModuleSetup.MGMT_INTERFACE_EXTERNAL) {
			waasSetup.setExternalInterfaceIP(bean.getExternalMIIP());
			waasSetup.setExternalInterfaceGateway(bean.getExternalMIGateway());
			int prefix = bean.getExternalMISubnet();
			waasSetup.setExternalInterfaceSubnet(prefix > 0 ? IPv4Utils.toIPv4String(-1 << (32 - prefix)) : null);
		}
		waasSetup.setLicense(bean.getLicense());
		if (bean.getInterceptionMethod() == WAASModuleSetup.INTERCEPTION_METHOD_WAAS) {
			List<String> routerList = bean.getWccpRouterList() != null ? new ArrayList<String>(bean.getWccpRouterList())
					: new ArrayList<String>();
			WAASModuleWCCPConfig wccp = waasSetup.getWccpConfig();
			// A new WCCP config gets the fixed version and TCP promiscuous mode turned on. An
			// existing config only has its router list replaced and keeps its other settings.
			if (wccp == null) {
				wccp = new WAASModuleWCCPConfig();
				wccp.setVersion(WAASModuleWCCPConfig.WCCP_VERSION);
				wccp.setRouterList(routerList);
				wccp.setTcpPromiscuousEnabled(true);
				waasSetup.associateWccpConfig(wccp);
			} else {
				wccp.setRouterList(routerList);
			}
		} else {
			// Any method other than WAAS removes the WCCP config, which the read path then reports
			// as the other interception method.
			waasSetup.dissociateWccpConfig();
		}
	}
}
