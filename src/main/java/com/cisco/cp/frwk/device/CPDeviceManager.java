package com.cisco.cp.frwk.device;

import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPCommonIOSSwitch;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEList;
import com.cisco.cp.frwk.ne.CPNEManager;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

/**
 * Class to manage devices. Helps add and remove devices and organizes all
 * devices in this class. This class is a singleton.
 */
public class CPDeviceManager extends CPNEManager
{
   // Instance variables :
   private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.frwk.device.CPDeviceManager");

   private static CPDeviceManager _SINGLETON = null;

   /**
    * Set to false, so removeDevice keeps a device's execution results, unlike
    * CPCommunityManager.removeMember.
    */
   private boolean _mustRemoveAllExecutionResults = false;

   /**
    * Private constructor; the manager is a singleton.
    */
   private CPDeviceManager()
   {
      super();
   }// end private CPDeviceManager()

   /**
    * Method to retrieve the singleton; lazy initialization is used to
    * instantiate the singleton.
    * 
    * @return The singleton object of this class.
    */
   public static synchronized CPDeviceManager getInstance()
   {
      // The instance is created on the first call, and every later call returns that same object.
      if (_SINGLETON == null) _SINGLETON = new CPDeviceManager();

      return _SINGLETON;
   }// end public static CPDeviceManager getInstance()

   /**
    * Method to load the singleton.
    */
   public void load()
   {
   }// end public void load()

   /**
    * Method to unload the singleton.
    */
   public void unload()
   {
   }// end public void unload()

   /**
    * Method to get a CPCommonDevice by ID. The method returns the appropriate
    * device from the list of devices. NULL is returned if a device could not be
    * found.
    */
   public CPCommonDevice getDevice(String id)
   {
      // The cast assumes every entity held by this manager is a CPCommonDevice. Another type
      // throws ClassCastException.
      CPNetworkEntity cpne = getNE(id);

      if (null == cpne) return null;

      return (CPCommonDevice) cpne;
   }// end public CPCommonDevice getDevice(String id)

   /**
    * Method to get a CPCommonDevice by display name. The method returns the
    * appropriate device from the list of devices. NULL is returned if a device
    * could not be found.
    */
   public CPCommonDevice getDeviceByDisplayName(String displayName)
   {
      CPNetworkEntity cpne = getNEByDisplayName(displayName);

      if (null == cpne) return null;

      return (CPCommonDevice) cpne;
   }// end public CPCommonDevice getDeviceByDisplayName(String displayName)

   /**
    * Method to get a CPCommonDevice by IP address. The method returns the
    * appropriate device from the list of devices. NULL is returned if a device
    * could not be found.
    */
   public CPCommonDevice getDeviceByIPAddress(String ipAddress)
   {
      CPNetworkEntity cpne = getNEByIPAddress(ipAddress);

      if (null == cpne) return null;

      return (CPCommonDevice) cpne;
   }// end public CPCommonDevice getDeviceByIPAddress(String ipAddress)

   /**
    * Method to add a CPCommonDevice. Returns true if added successfully, false
    * otherwise.
    */
   public boolean addDevice(CPCommonDevice device)
   {
      // Just for tracing purpose.
      String ipAddress = device.getHostIPAddress();

      // Add it.
      boolean retCode = addNE(device);

      _cpLogger.debug("-. CPDeviceManager.addDevice.ip=" + ipAddress);
      return retCode;
   }// end boolean addDevice(CPCommonDevice device)

   /**
    * Method to remove a CPCommonDevice. The method returns true if removal
    * succeeds, false otherwise.
    */
   public boolean removeDevice(CPCommonDevice device)
   {
      // Just for tracing purpose.
      String ipAddress = device.getHostIPAddress();

      // Reset its list of ExecutionResult-s.
      if (_mustRemoveAllExecutionResults)
      {
         CPDeviceHelper.getInstance().resetExecutionResultList(device);
      }// end if

      // Close all Transport Connectors related to this device.
      CPDeviceHelper.getInstance().invalidateAllCLITransportConnectors(device);

      // Remove it.
      boolean retCode = removeNE(device);

      // CLI transport connectors are invalidated before removeNE runs. They are closed even if the
      // removal then returns false.
      _cpLogger.debug("-. CPDeviceManager.removeDevice.ip=" + ipAddress);
      return retCode;
   }// end boolean removeDevice(CPCommonDevice device)

   /**
    * Method to get a CPCommonModule by parent entity and slot number. NULL is
    * returned if a module could not be found.
    */
   public CPCommonModule getModuleBySlotNumber(CPNetworkEntity cpne, String slotNumber)
   {
      // The cast assumes the entity found in that slot is a CPCommonModule. A null result is
      // returned as null.
      CPNetworkEntity module = getNEBySlotNumber(cpne, slotNumber);

      if (null == module) return null;

      return (CPCommonModule) module;
   }// end public CPCommonModule getModuleBySlotNumber(CPNetworkEntity cpne,
    // String slotNumber)

   /**
    * Method to get all Routers in the directory of devices.
    */
   public CPNEList getAllRouters()
   {
      // A null entity list is passed on as null, while a list with no routers gives an empty list.
      // Callers must handle both.
      CPNEList neList = getAllNEs();
      if (null == neList)
      {
         return null;
      }// end if

      // Collect the routers from all the devices and add them to a list.
      CPNEList routerList = new CPNEList();
      int listSize = neList.size();
      for (int i = 0; i < listSize; i++)
      {
         CPNetworkEntity cpne = (CPNetworkEntity) neList.get(i);

         // instanceof is false for null elements, so null entries are skipped. The result keeps
         // the order of the source list.
         if (cpne instanceof CPCommonIOSRouter)
         {
            // This device is actually a router - add it.
            routerList.add(cpne);
         }// end if
      }// end for

      return routerList;
   }// end public CPNEList getAllRouters()

   /**
    * Method to get all Switches in the directory of devices.
    */
   public CPNEList getAllSwitches()
   {
      // A null entity list is passed on as null, while a list with no switches gives an empty
      // list. Callers must handle both.
      CPNEList neList = getAllNEs();
      if (null == neList)
      {
         return null;
      }// end if

      // Collect the switches from all the devices and add them to a list.
      CPNEList routerList = new CPNEList();
      int listSize = neList.size();
      for (int i = 0; i < listSize; i++)
      {
         CPNetworkEntity cpne = (CPNetworkEntity) neList.get(i);

         // Only CPCommonIOSSwitch instances are collected. Null entries fail instanceof and are
         // skipped.
         if (cpne instanceof CPCommonIOSSwitch)
         {
            // This device is actually a switch - add it.
            routerList.add(cpne);
         }// end if
      }// end for

      return routerList;
   }// end public CPNEList getAllSwitches()

}// end public class CPDeviceManager extends CPNEManager
