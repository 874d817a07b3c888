package com.cisco.cp.engine.util;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Observable;

/*
 * Singleton Class for all the setting related parameters like : 
 * OFFLINE,ONLINE, TRANSITION, READING.
 */

public class CPSettings extends Observable {
	
	/**
	 * Private so that cpSettings is the only instance; every caller shares its mode maps and its
	 * observers.
	 */
	private CPSettings () {
		
	}
	
    /**
     * This public static method acts as a contained constructor and helps
     * to support a Singleton pattern for this class
     */

    public static CPSettings getInstance () {
        return cpSettings;
    }

       /**
        * Sets current CPMODE of CP
        */
       public void setCPMode (CPMODE cpMode) {
           currentMode = cpMode;
       }


       /**
        * Returns current CPMODE of CP. 
        */

       public CPMODE getCPMode () {

           return currentMode;
       }


       /**
        * Sets device specific mode of CP. 
        */

       public synchronized void setCPMode (CPNetworkEntity device, CPMODE cpMode)
           throws ImproperInputException, DatabaseException {

           sIface.validateDevice(device);

           // Checked here because the Hashtable below rejects null values; this turns that case
           // into a localized ImproperInputException.
           if (cpMode == null) {

               String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "nullobj", new Object[] {
                       "CPMODE"});

               throw new ImproperInputException(errorMessage);
           }

           deviceToModeMap.put(device.getOID(), cpMode);

           // Observers are told only when a device enters READING, with the device as the
           // argument; other modes change silently.
           if(cpMode == CPMODE.READING){
            	setChanged();
            	notifyObservers(device);
           }
          
       }

       /**
        * Return device specific mode of CP. 
        */

       public synchronized CPMODE getCPMode (CPNetworkEntity device)
           throws ImproperInputException, DatabaseException {

           CPMODE mode = null;

           sIface.validateDevice(device);

           // NM and WIC modules take the mode of their root device
           if (device instanceof CPCommonNMModule || device instanceof CPCommonWICModule) {
               device = device.getRootNE();
           }

           // For NM and WIC modules this reads the root device's entry, so a mode stored under the
           // module itself is never returned here. Returns null if no mode was set.
           mode = (CPMODE)deviceToModeMap.get(device.getOID());

           return mode;
       }

       /**
        * Sets device specific submode of CP.
        */

       public synchronized void setCPSubMode (CPNetworkEntity device, CPSUBMODE cpSubMode)
           throws ImproperInputException, DatabaseException {

           // A null submode is stored as is, since this map is a HashMap.
           deviceToSubModeMap.put(device.getOID(), cpSubMode);
       }

       /**
        * Return device specific submode of CP. 
        */

       public synchronized CPSUBMODE getCPSubMode (CPNetworkEntity device)
           throws ImproperInputException, DatabaseException {

           return (CPSUBMODE)(deviceToSubModeMap.get(device.getOID()));
       }

       public synchronized void setCPModuleMode (CPCommonModule module, CPMODULEMODE mode)
           throws ImproperInputException, DatabaseException {

           // Key is the root device's OID text, a space, then the module's interface name; root
           // OID "7" with interface "Foo" gives "7 Foo". Modules on one root without that
           // attribute all share the key "7 ".
           String key = module.getRootNE().getOID().toString() + " " + getModuleInterfaceName(module);
           // mode must not be null: Hashtable throws NullPointerException on null values.
           moduleToModeMap.put(key, mode);
       }

       public synchronized CPMODULEMODE getCPModuleMode (CPCommonModule module)
           throws ImproperInputException, DatabaseException {

           String key = module.getRootNE().getOID().toString() + " " + getModuleInterfaceName(module);
           return moduleToModeMap.get(key);
       }

 private static String getModuleInterfaceName(CPCommonModule module) {

     String tmp = (String)module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");

     // A missing attribute becomes an empty name, so the key never contains "null".
     if (tmp == null) {
         tmp = "";
     }
     return tmp;
 }

       // Enum for different modes of CP
       public static enum CPMODE{
    	   OFFLINE,
    	   ONLINE,
    	   TRANSITION,
    	   READING,
           DEMO,
       }

       // Enum for different submodes of CP
       public static enum CPSUBMODE{
           BULK_IMPORT
       }

       public static enum CPMODULEMODE{
           READY,
           RELOADING,
           REFRESHING,
           INSTALLING,
           UNINSTALLING,
           UPGRADING
       }


    private CPMODE currentMode = CPMODE.OFFLINE;

    private ServiceAccessInterface sIface = ServiceAccessInterface.getInstance ();


    /* Static reference to the singleton instance of this
       class */
    private static CPSettings cpSettings = new CPSettings();

    private static Hashtable deviceToModeMap = new Hashtable();
    private static HashMap deviceToSubModeMap = new HashMap();
    private static Hashtable<String, CPMODULEMODE> moduleToModeMap = new Hashtable<String, CPMODULEMODE>();
}
