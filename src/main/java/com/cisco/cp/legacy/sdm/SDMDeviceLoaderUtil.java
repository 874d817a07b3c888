/*
 * Switches the current device in the SDM cache. It loads the selected device's module from the
 * database via PersistSDMDM and pushes it through sendUpdate. If the modified flag is set, it
 * writes back the previously selected device. It then swaps the old entry for the new one in the
 * shared table. previousDevIP is per instance, starts empty, and records the last selected IP.
 */
package com.cisco.cp.legacy.sdm;

import com.cisco.cp.logger.CPPLogger;
import com.cisco.xdm.SDMStealth;
import com.cisco.xdm.data.base.SDMNetworkModule;

import java.util.Hashtable;

/**
 * Loads the SDM network module of the selected device from the DB into the
 * SDM cache and writes back changes of the previously selected device.
 */

public class SDMDeviceLoaderUtil {
	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.gui.sdm.util.SDMDeviceLoaderUtil");
	private String previousDevIP = "";
	
	public void loadSDMNMFromDB(String ip)
			throws Exception {
		String selectedDeviceIP = ip;
		SDMNetworkModule sdmNM = null;
		Hashtable<String, SDMNetworkModule> nmCache = SDMStealth.getInstance().get_nw_entiries();
		
		_cpLogger.debug(new StringBuffer("previousDevIP ").append(previousDevIP));
		_cpLogger.debug(new StringBuffer(" Seleted device will be loaded and forwared ").append(selectedDeviceIP) );
		try 
		{
			// loadFromDB already catches its own errors and returns null, so a null here means no
			// row or a failure.
			sdmNM = PersistSDMDM.loadFromDB(selectedDeviceIP);
		}catch(Exception dbex) {
			_cpLogger.error("Error on loading SDMDevice from DB"+dbex);
		}
		
		if (sdmNM != null ) {
			SDMStealth.getInstance().sendUpdate(sdmNM);
			_cpLogger.debug("Selected SDMDevice sent to applet and put into cache, and Previous Device deleted from cache");
		}else {		
			_cpLogger.debug("SDMDevice not sent, Device loaded from DB is null");
		}
		// The write-back must run before the removal at the cache swap, because
		// PersistSDMDM.updateSDMDevice reads the previous device's module from this same table by
		// IP.
		if(SDMStealth.getInstance().isCurDeviceModified()) {
			//insert in DB these changes first
			SDMStealth.getInstance().setCurDeviceModified(false);
			updateSDMDevice(previousDevIP);
		}
		
		// The cache is swapped only when a module was loaded; otherwise the previous device's
		// entry stays in the table.
		if(sdmNM != null) {
			nmCache.remove(previousDevIP);   // previously selected device
			nmCache.put(selectedDeviceIP, sdmNM); // newly loaded device from DB.
		}
		
		synchronized(this) {
			previousDevIP = selectedDeviceIP;
		}
		
	}
	
	/**
	 * Errors are logged, not thrown. The modified flag is cleared again only when the update call
	 * returns normally.
	 */
	public void updateSDMDevice(String previousDevIP) {
		try 
        {
			_cpLogger.debug("Updated previous SDMDevice will be overwritten to DB");
            PersistSDMDM.updateSDMDevice(previousDevIP);
            SDMStealth.getInstance().setCurDeviceModified(false);
        }catch (Exception dbex) {
        	_cpLogger.error("Error on inserting SDMDevice to DB from server cache"+dbex);
        }
	}
}
