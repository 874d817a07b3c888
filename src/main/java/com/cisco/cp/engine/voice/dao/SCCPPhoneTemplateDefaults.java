/*
 * Supplies the device default configlets around the reading of managed resources. Each return in
 * both hooks builds a single CLI configlet from the commands field, which is null. Before
 * returning, downloadAfterReadingManagedResource loads the device's TelephonySystem. When hook
 * flash or hlog is disabled there, it loads the device's phone templates and logs at debug every
 * SCCP template whose softkey lists still use Flash or HLog. The template list is queried at most
 * once and shared by both checks.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceDefaults;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.PhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;

public class SCCPPhoneTemplateDefaults implements DeviceDefaults {

	public static final CPLogger  cpLogger =  new CPLogger(
			"com.cisco.cp.engine.voice.dao.SCCPPhoneTemplateDefaults");
    /**
     * Stays null, and every configlet built here receives it.
     */
    private static final String[] commands = null;

	public DeviceConfiglet[] downloadAfterReadingManagedResource(
			CPNetworkEntity device, DeviceConfig deviceConfig) throws DataAccessException {
		ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
		// Only the first TelephonySystem found for the device is used; no list, an empty list or a
		// null first entry returns the default configlet without any checks.
		List tmpList = sIface.Query("from "+TelephonySystem.class.getName()+" where device = "+device.getOID());
		TelephonySystem telephony = null;
		if (tmpList == null || tmpList.size() == 0)
			return new DeviceConfiglet[] {new CLIDeviceConfiglet(device, commands)};
		telephony = (TelephonySystem) tmpList.get(0);
		if (null == telephony){
			return new DeviceConfiglet[] {new CLIDeviceConfiglet(device, commands)};
		}
				
		List list = null;
		// Flash usage is checked only when telephony disables flash.
		if (!telephony.isEnableFlash()){
			//Get phone template
			list  = sIface.Query("from "+ PhoneTemplate.class.getName() + " where device=" + device.getOID());
			checkFlashKey(list);
		}
		
		if(!telephony.isEnableHlog()){
			//Get phone template
			if (null == list) {
				list  = sIface.Query("from "+ PhoneTemplate.class.getName() + " where device=" + device.getOID());
			}
			checkHlogKey(list);	
		}
		
		return new DeviceConfiglet[] {new CLIDeviceConfiglet(device, commands)};
	}

	private void checkFlashKey(List list){
		if (list == null || list.size() == 0) {
			return;
		}
		Iterator it = list.iterator();
		List keysList;
		while (it.hasNext()) {
			// Each returned template is cast to SCCPPhoneTemplate, and null entries are skipped.
			SCCPPhoneTemplate template = (SCCPPhoneTemplate) it.next();
			if (template == null ){
				continue;
			}
			// Only the connected-state softkey list is searched for Flash, by exact string match.
			keysList = template.getConnectedList();
			if (keysList != null && keysList.contains("Flash")){
				// add log about hook flash is disable but SCCP phone template
				// is using
				cpLogger.debug("FXO hook flash is disabled under telephony. Template: "+template.getTemplateId()+ " is using Flash softkey.");
			}
		}
	}
	
	/**
	 * Works like checkFlashKey, but a template is reported if HLog appears in any of its
	 * connected, idle or seized lists.
	 */
	private void checkHlogKey(List list){
		if (list == null || list.size() == 0) {
			return;
		}
		Iterator it = list.iterator();
		List connectedList;
		List idlelist;
		List seizedList;
		while (it.hasNext()) {
			SCCPPhoneTemplate template = (SCCPPhoneTemplate) it.next();
			if (template == null ){
				continue;
			}
			connectedList = template.getConnectedList();
			idlelist = template.getIdleList();
			seizedList = template.getSeizedList();
			// HLog is looked for in the connected, idle and seized lists. Any of these lists
			// may be null.
			if ((connectedList != null && connectedList.contains("HLog"))||(idlelist != null && idlelist.contains("HLog"))||(seizedList != null && seizedList.contains("HLog"))){
				// add log about hlog is disabled but SCCP phone template
				// is using it
				cpLogger.debug("Huntgroup logout hlog is disabled under telephony. Template: "+template.getTemplateId()+ " is using Hlog softkey.");
			} 
		}	
	}
	
	/**
	 * Does no lookup and returns the same default configlet as the after-read hook.
	 */
	public DeviceConfiglet[] downloadBeforeReadingManagedResource(
			CPNetworkEntity device, DeviceConfig deviceConfig)
			throws DataAccessException {
		return new DeviceConfiglet[] {new CLIDeviceConfiglet(device, commands)};
	}

}
