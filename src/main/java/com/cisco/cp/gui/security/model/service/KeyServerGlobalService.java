/*
 * Builds a single KeyServerGlobalBean for the key server global settings screen. It gathers the
 * dotted addresses of the device's main interfaces as source choices, the current user's CLI view,
 * and capability flags drawn from the IOS version, GETVPN CLI support and device type. Only
 * getAllItems does work; the other interface methods return null or true and change nothing.
 */
package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.common.util.VPNUtils;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.sdm.util.SDMStealthUtil;
import com.cisco.cp.gui.security.view.beans.KeyServerGlobalBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class KeyServerGlobalService  implements ExtendedUIServiceInterface{

	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.security.model.service.KeyServerGlobalService");

	public KeyServerGlobalService() {
	}

	/**
	 * The filter is ignored, and the result always holds exactly one bean. If loading interfaces
	 * fails, the source list ends up empty and the rest still runs.
	 */
	public List getAllItems(List filter) throws Exception {
		ArrayList beanList = new ArrayList();
		ArrayList list = new ArrayList();
		Hashtable tempCache = new Hashtable();
		
		MainInterface mainInt = new MainInterface();
		mainInt.setDevice(UIUtils.getDevice());
		List intList = new ArrayList();
		try{
			intList = ServiceAccessInterface.getInstance().getAllObjects(mainInt);
		}catch(Exception fill){
			intList = null;
			
		}
		MainInterface tempInt = null;
		if(intList != null && intList.size() > 0){
			for(int i=0; i<intList.size(); i++){
				tempInt = (MainInterface)intList.get(i);
				// Keeps an interface only if its address string contains '.'. The map is keyed by
				// interface name, so a repeated name keeps the last address seen.
				if(tempInt.getIpAddress() != null && tempInt.getIpAddress().getIpAddress() != null && tempInt.getIpAddress().getIpAddress().indexOf('.') > -1)
					tempCache.put(tempInt.getIntfName(),tempInt.getIpAddress().getIpAddress());
			}
		}
		if(tempCache !=null && (tempCache instanceof Hashtable)){
				Hashtable ht = tempCache;
				Enumeration en = ht.keys();
				while(en.hasMoreElements()){
					String intfName = (String)en.nextElement();
					String ipAddr = (String)ht.get(intfName);
						list.add(ipAddr+" { "+intfName+"}");
				}
			}
		KeyServerGlobalBean ksGlobalBean = new KeyServerGlobalBean();
		ksGlobalBean.setSrcIntfs(list);
		
		beanList.add(ksGlobalBean);
		
		// A failed CLI view lookup is only logged, and the bean's current view stays unset.
		try
		{
			SDMStealthUtil		stealthUtil = new SDMStealthUtil();
			String	view = stealthUtil.getCurrentUserCLIView(UIUtils.getDevice().getHostIPAddress());
			ksGlobalBean.setCurrentView(view);
			cpLogger.debug("KeyServerGlobalService.getAllItems CLI View : " + view);
		}catch(Exception e){
			cpLogger.debug("KeyServerGlobalService.getAllItems CLI View : exception" + e);
		}

		
		cpLogger.debug("KeyServerGlobalService.getAllItems: Interface Addresses" + list);
		// This flag needs both the minimum IOS version and GETVPN CLI support.
		// setIsgetvpnSupported below uses only the CLI check.
		ksGlobalBean.setIosimageVersionSupported(isIOSVersionSupported() && com.cisco.cp.engine.security.vpn.common.util.VPNUtils.isGetvpnCLISupported(UIUtils.getDevice()));
		ksGlobalBean.setFailCloseSupported(isFailCloseSupported());
		ksGlobalBean.setIsgetvpnSupported(com.cisco.cp.engine.security.vpn.common.util.VPNUtils.isGetvpnCLISupported(UIUtils.getDevice()));
		ksGlobalBean.setPlatformSupported(isPlatformSupported());
		return beanList;
	}

	/**
	 * Returns null; the screen's data comes only from getAllItems.
	 */
	public Object getItem(Map id) throws Exception {
		return null;
	}

	/**
	 * Not supported here; always returns null.
	 * 
	 * @param item the new item to create
	 * @return Object always null
	 */
	public Object createItem(Object item) throws Exception	{
		
		return null;
	}

	/**
	 * Not supported here; always reports success.
	 * 
	 * @param original the original item
	 * @param rtnObj New item
	 * @param dirtyFields a list of fields that changed
	 * @return boolean always true
	 */
	public boolean updateItem(Object original, Object rtnObj, List dirtyFields) throws Exception {
		return true;
	}

	/**
	 * Not supported here; always reports success.
	 * 
	 * @param item the item to update
	 * @return boolean always true
	 */
	public boolean updateItem(Object item) throws Exception {
		return true;
	}

	/**
	 * Not supported here; always reports success.
	 * 
	 * @param item the item to delete
	 * @return boolean always true
	 */
	public boolean deleteItem(Object item) throws Exception {
		return true;
	}

	/**
	 * Not supported here; always reports success.
	 * 
	 * @param items - a list of objects to be deleted
	 * @return boolean always true
	 */
	public boolean deleteItems(List items) throws Exception {
		return true;
	}
	
	/**
	 * True when the device's IOS version compares at or above "12.4(15)T9" through
	 * IOSVersion.compareWith.
	 */
	private boolean isIOSVersionSupported()
	{
		boolean grpMemSupported = false;
		final String GETVPN_SUPP_IOSVER = "12.4(15)T9";
		cpLogger.debug("GETVPN_SUPP_IOSVER "+GETVPN_SUPP_IOSVER);
		// The version string is read from a device attribute and cast to String before parsing.
		IOSVersion currentIOS = IOSVersion.getInstance((String)UIUtils.getDevice().getAttribute("_cpcid._ATTR_IOS_VERSION"));
		if(currentIOS.compareWith(GETVPN_SUPP_IOSVER) >= 0) { 
			grpMemSupported = true;
		}else {
			grpMemSupported = false;
		}
		
		return grpMemSupported;
	}
	
	/**
	 * Same check as isIOSVersionSupported, with "12.4(22)T" as the minimum.
	 */
	private boolean isFailCloseSupported()
	{
		boolean failCloseSupported = false;
		final String FAILCLOSE_SUPP_IOSVER = "12.4(22)T";
		cpLogger.debug("FAILCLOSE_SUPP_IOSVER "+FAILCLOSE_SUPP_IOSVER);
		IOSVersion currentIOS = IOSVersion.getInstance((String)UIUtils.getDevice().getAttribute("_cpcid._ATTR_IOS_VERSION"));
		if(currentIOS.compareWith(FAILCLOSE_SUPP_IOSVER) >= 0) { 
			failCloseSupported = true;
		}else {
			failCloseSupported = false;
		}
		cpLogger.debug("failCloseSupported   "+failCloseSupported);
		return failCloseSupported;
	}
		
	/**
	 * False only when the device type string starts with "85". A type beginning with 85 gives
	 * false, while one containing 85 later, such as "X85", gives true because indexOf returns 1,
	 * not 0.
	 */
	private boolean isPlatformSupported()
	{
		boolean isPlatformSupported  = true;
		String deviceType = UIUtils.getDevice().getDeviceType();
		if(deviceType.indexOf("85") == 0 ) isPlatformSupported = false;
		return isPlatformSupported;
	}
}
