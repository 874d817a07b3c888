/*
 * Builds an XML reply for one menu item ID: a devices element holding one empty device element for
 * each device that has registered a UI feature under that ID. generateMessage gets its devices
 * from getDeviceList, opens the document, and passes each device to buildDeviceSection.
 * buildDeviceSection looks the menu ID up in the device's UI feature map and writes host name, IP
 * address and the optional component and state values. Attributes are always added just before the
 * startElement call they go with, as with menuID before devices.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.common.xmlutil.CPXmlDocumentBuilderException;
import com.cisco.cp.common.xmlutil.XMLDocumentBuilder;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SingleNESelectionUIFeatureMessageGenerator 
{

	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.ep.feature.SingleNESelectionUIFeatureMessageGenerator");
	
	public SingleNESelectionUIFeatureMessageGenerator()
	{
	}
	
	/**
	 * Returns the finished document text, or an empty string if any builder step throws; when no
	 * device matches, the devices element is simply left empty.
	 */
	public String generateMessage(String menuItemID)
	{
		XMLDocumentBuilder   docBuilder = new XMLDocumentBuilder();
		
		List<CPNetworkEntity> devices = getDeviceList();
				
		try
		{
			docBuilder.startDocument();
			docBuilder.addAttribute("menuID", menuItemID);
			docBuilder.startElement("devices");
			
			// Every device is appended to the same builder in list order, all inside the open
			// devices element.
			Iterator<CPNetworkEntity> iter = devices.iterator();
			while(iter.hasNext())
			{
				CPNetworkEntity device = iter.next();
				buildDeviceSection(docBuilder, menuItemID, device);
			}
			
			// devices is closed and the document ended only after the loop, so every device
			// section lands inside devices.
			docBuilder.endElement("devices");
			docBuilder.endDocument();

	    }
	    catch(CPXmlDocumentBuilderException ce)
	    {
	    	// A builder failure is only logged, so the method never throws. An empty message is
	    	// returned instead of the partial document.
	    	_cpLogger.debug(ce.getMessage());
	    	ce.printStackTrace();
	    	return "";
	    }					
	    
		return docBuilder.getDocument();
	}
	
	/**
	 * Builds a fixed list of sample devices.
	 */
	private List<CPNetworkEntity> getDeviceList()
	{
		// One handler of each kind is created and reused for both sample devices.
		NEResourceExtensionHandler resourceHandler = new NEResourceExtensionHandler();
		List devices = new ArrayList();
		
		CPNetworkEntity device = null;
		FeatureExtensionHandler   handler = new FeatureExtensionHandler();
		
		device = new CPNetworkEntity();
		device.addAttribute("_cpcd._ATTR_HOST_IP_ADDRESS", "10.1.2.1");
		device.addAttribute("_cpcd._ATTR_DEVICE_LABEL", "Device One");
		handler.forUnitTest(device);  // for unit test
		resourceHandler.forUnitTest(device); // ditto
		
		devices.add(device);		
		
		device = new CPNetworkEntity();
		device.addAttribute("_cpcd._ATTR_HOST_IP_ADDRESS", "10.1.2.2");
		device.addAttribute("_cpcd._ATTR_DEVICE_LABEL", "Device Two");
		handler.forUnitTest(device);
		resourceHandler.forUnitTest(device);
		
		devices.add(device);		
	
		return devices;
	}

	/**
	 * Returns without writing anything when the device has no UI feature map or no entry for
	 * menuItemID; otherwise it writes one device element. For example, a device whose map is
	 * {"m1": {ATTR_UI_COMP: "x.swf"}} asked for "m1" gets hostName, ipAddress and swf, but no
	 * state.
	 */
	private void buildDeviceSection(XMLDocumentBuilder docBuilder, String menuItemID, CPNetworkEntity device)	
	{
		Map<String, Map<String, String>> uiFeatureMap = 
			(Map)device.getAttribute("ATTR_UI_FEATURE_MAP");
		if(uiFeatureMap == null)
		{
			_cpLogger.debug("The device:" + device.getDisplayName() + "doesn't have any UI feature registered.");
			return;
		}
		
		// Label and IP are read only after the map check, so skipped devices cost nothing more.
		String hostName = (String)device.getAttribute("_cpcd._ATTR_DEVICE_LABEL");
		String ipAddress = (String)device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
				
		Map<String, String>uiFeatureValueMap = uiFeatureMap.get(menuItemID);
		if(uiFeatureValueMap == null)
		{
			_cpLogger.debug("The device:" + device.getDisplayName() +
						    " doesn't have any registration for" +
						    menuItemID);
			return;
		}
		
		String uiComp = uiFeatureValueMap.get("ATTR_UI_COMP");
		String uiState = uiFeatureValueMap.get("ATTR_UI_STATE");
		
		docBuilder.addAttribute("hostName", hostName);
		docBuilder.addAttribute("ipAddress", ipAddress);
		// Component and state are optional, and each is written only when the inner map holds it.
		if(uiComp != null)
			docBuilder.addAttribute("swf", uiComp);
		if(uiState != null)
			docBuilder.addAttribute("state", uiState);
			
		// The device element has no children, so all of its data sits in the attributes added
		// above.
		docBuilder.startElement("device");
		docBuilder.endElement("device");
	}
}
