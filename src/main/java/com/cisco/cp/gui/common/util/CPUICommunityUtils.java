package com.cisco.cp.gui.common.util;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityReader;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEList;
import com.cisco.cp.frwk.ne.DemoMode;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPPLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  The CPUICommunityUtils class provides various utility methods related to 
 *  CPCommunity, which are used across the CP GUI nodes.
 *
 *  <p>It contains methods for getting/setting the active community manager
 *  and removing devices within a community manager.
 *  
 */
public class CPUICommunityUtils {
	/**
	 * CPP logger
	 */
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.gui.common.util.CPUICommunityUtils");
	
        /**
         * xml file extension
         */
        private static final String XMLEXTENSION = ".xml";
	
    /**
     * Service Access Interface
     */
    public static final ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
    
    
    
    /**
     *  Get the active community
     *
     *  @return active community name, returns null if community not found
     */
    public static String getActiveCommunity() {
        // Uses the director's active community first; the stored name is only a fallback when
        // nothing is active.
        String communityName = null;
        CPCommunityManager communityManaber = CPCommunityDirector.getInstance().getActiveCommunity();
        if (communityManaber != null) {
            communityName = communityManaber.getName();
        } else {
            // check for the entry stored in the resource file
            CPResourceManager resourceMgr = CPResourceManager.getInstance();
            String comm = resourceMgr.getSystemResource("Last_Active_Community");
            // A blank or whitespace-only stored name is treated as absent, and a stored name with
            // no matching community gives null without changing the director.
            if ((null != comm) && (comm.trim().length() != 0)) {
                CPCommunityManager commgr = CPCommunityDirector.getInstance().getCommunity(comm);
                if (null != commgr) {
                    communityName = comm;
                    // Restoring the stored community activates it through setActiveNEManager
                    // rather than setActiveCommunity below, so no devices are removed and the
                    // cached selection is kept.
                    CPCommunityDirector.getInstance().setActiveNEManager(commgr);
                }
            }
        }
        return communityName;
    }
    
    
    
    
    /**
     *  Set the active community
     *
     *  @param communityName name of the community
     *  @throws CPException set active CPCommunityManager failed
     */
    public static void setActiveCommunity(String communityName) throws CPException {
       // A null name is rejected before any state changes, as is an unknown name below, so a
       // failed call leaves the active community and cached device as they were.
       if (null == communityName) {
           _cpLogger.error("-X setActiveCommunity.communityName=null");
           throw new CPException("Community name missing.");
       }
       _cpLogger.debug("-. setActiveCommunity.communityName:" + communityName);
       
       CPCommunityManager communityManaber = CPCommunityDirector.getInstance().getCommunity(communityName);
       
       if (null == communityManaber) throw new CPException("Cannot set the community:" + communityName);
       
       /** 
        * Delete all devices from the current community before
        * moving to another community.
        */
       CPCommunityManager currentCommunity = CPCommunityDirector.getInstance().getActiveCommunity();
       // Names are compared after trimming, so "lab " and "lab" count as the same community and
       // keep their devices. Devices are removed only when switching to a different community.
       if ((currentCommunity != null) && (!currentCommunity.getName().trim().equals(communityName.trim()))) {
           //no need to delete devices if user processed with the same community
           removeDevices(currentCommunity);
       }
       
       // reset the selected device for selected community
       CPUIDeviceUtils.resetCachedDevIP();
       
       //set new active community
       CPCommunityDirector.getInstance().setActiveCommunity(communityManaber);
       
       // store the community in the resource file so that it can be
       // loaded when no community is active
       CPResourceManager resourceMgr = CPResourceManager.getInstance();
       // Kept both in memory and in the XML file so getActiveCommunity can restore this community
       // later when none is active.
       resourceMgr.addSystemResource("Last_Active_Community", communityManaber.getName());
       resourceMgr.updateResourceInXMLFile("Last_Active_Community", communityManaber.getName());
    }
    
    
    /**
     *  Remove the devices in the current community manager.
     *
     *  @param currentCommunity current community manager
     */
    public static synchronized void removeDevices(CPCommunityManager currentCommunity) throws CPException {
        // Synchronized on the class so two removals cannot walk member lists at the same time. A
        // null community is logged as an abort, and a null member list as a normal stop.
        _cpLogger.start("CPUICommunityUtils.removeDevices");
        if (null == currentCommunity) {
            _cpLogger.abort("CPUICommunityUtils.removeDevices");
            return;
        }
        
        _cpLogger.debug("-. removeDevices.currentCommunity=" + currentCommunity.getName());
        
        CPNEList members = currentCommunity.getAllMembers();
        if (null == members) {
            _cpLogger.stop("CPUICommunityUtils.removeDevices");
            return;
        }
        _cpLogger.debug("Removing number of devices: " + members.size() + " from community:" + currentCommunity.getName());
        CPCommunityMember member = null;
        CPCommonDevice dev = null;
        
        try {
            // remove the devices of the community, or mark members without a device
            for (int index = 0; index < members.size(); index++) {
                member = (CPCommunityMember)members.get(index);
                if (null != member) {
                    String ipAddress = member.getHostIPAddress();
                    
                    // reset the execution result list so that discovery
                    // will execute all the commands.
                    CPDeviceHelper.getInstance().resetExecutionResultList(member);
                    
                    _cpLogger.debug("--- checking device for member: " + ipAddress);
                    
                    dev = CPUIDeviceUtils.getDeviceByIP(ipAddress);
                    if (null != dev) {
                        _cpLogger.debug("+++++ Removing device: " + ipAddress);
                        // Deletion runs on its own thread, so the device may still exist when this
                        // method returns.
                        CPUIDeviceUtils.deleteDeviceViaThread(dev);
                    } else {
                        // A member with no device in the device manager gets its discovery state
                        // set to 101 instead.
                        CPCommunityHelper.getInstance().setActiveMemberDiscoveryState(ipAddress, 101);
                    }
                }
            }
        } catch(Exception exp) { 
            // The first failure ends the loop, so later members keep their devices. A
            // non-CPException is rewrapped with only its message.
            _cpLogger.error("-X CPUICommunityUtils.removeDevices.exp=" + ExceptionUtil.exGetStackTrace(exp));
            _cpLogger.abort("CPUICommunityUtils.removeDevices");
            if (exp instanceof CPException) {
               throw (CPException)exp;
            } else {
               throw new CPException(exp.getMessage());
            }
        }  
        _cpLogger.stop("CPUICommunityUtils.removeDevices");
        return;
    }
    
    
    /**
     *  Get the community member based on the specified IP address
     *
     *  @param ip IP address
     *  @return the community member
     */
    public static CPCommunityMember getActiveMemberByIPAddress(String ip) {
        return CPCommunityHelper.getInstance().getActiveMemberByIPAddress(ip);
    }
    
    
    /**
     * Check whether community member is in one of the discovered states.
     *
     * @param ipAddress IP address
     * @return true if the member is in discovered state
     */
    public static boolean inDiscoveredState(String ipAddress) {
    	try { 
            int state = CPCommunityHelper.getInstance().getActiveMemberDiscoveryState(ipAddress);
            // Only states 104, 105 and 106 count as discovered. Any exception from the lookup
            // counts as not discovered.
            if ((state == 104) || (state == 105) || 
                (state == 106)) {
                return true;
            }
    	} catch (Exception exp) {
        }
        return false;
    }
    
    
   /**
    *  Get the community member for the last selected device IP address
    *
    *  @return community member
    */
   public static CPCommunityMember getMemberByCachedDevIP() {
   	String cachedIP = CPUIDeviceUtils.getCachedDevIP();
   	// Returns null when no device is cached, without querying the helper.
   	if (null == cachedIP) return null;
   	return CPCommunityHelper.getInstance().getActiveMemberByIPAddress(cachedIP);
   }
   
   
        
   /**
    *	Get the IP address of the selected device/community member
    *
    *  @return IP address
    */
   public static String getSelectedMemberIPAddress() {
       // A cached selection always wins, even if that member is no longer discovered.
       String cachedIP = CPUIDeviceUtils.getCachedDevIP();
       if (null != cachedIP) return cachedIP;
   	
       String ip = "";

       CPCommunityManager communityManager = null;
       // This call may itself activate the last stored community as a side effect.
       String activeComm = getActiveCommunity();
       if (null != activeComm) {
           communityManager = CPCommunityDirector.getInstance().getCommunity(activeComm);
       }
       if (null == communityManager) {
           // Returns an empty string, never null, when there is no community, no member list or no
           // discovered member.
           return ip;     
       }
       List list = communityManager.getAllMembers();

       if ((null != list) && (!list.isEmpty())) {
           try {
               CPCommunityMember tmpMember = null;
               for (int x = 0; x < list.size(); x++) {
                   tmpMember = (CPCommunityMember)list.get(x);
                   if (null != tmpMember) {
                       String ipAddress = tmpMember.getHostIPAddress();
                       
                       // Picks the first discovered member in the community's list order.
                       if (inDiscoveredState(ipAddress)) {
                           ip = ipAddress;
                           break;
                       }
                   }
               }
           } catch (Exception exp) {
        	    _cpLogger.error("-X CPUICommunityUtils.getSelectedMemberIPAddress.exp=" + ExceptionUtil.exGetStackTrace(exp));
           }
       }
       
       return ip;
   }
	
   
   
   /**
   * Get list of device for current active community
   *
   * @return list of device
   *
   */
   public static List getAllDevicesList() {
	   // Returns every member's device whether discovered or not, skipping members the device
	   // manager does not know. With no active community the result is an empty list, not null.
	   List<CPCommonDevice> devices = null;
	   try {
	       try {
	           devices = new ArrayList<CPCommonDevice>();
	           List allMembers = null;
	           CPCommunityManager communityManager = null;
	           //Community Manager
	           communityManager = CPCommunityDirector.getInstance().getActiveCommunity();
	           if (communityManager != null) {
	               allMembers = communityManager.getAllMembers();
	           }
	           if (allMembers != null) {
	               for (int x = 0; x < allMembers.size(); x++) {
	                   CPCommunityMember member = (CPCommunityMember)allMembers.get(x);
	                   if (member != null) {
	                       String ipAddress = member.getHostIPAddress();
	                       CPCommonDevice device = CPUIDeviceUtils.getDeviceByIP(ipAddress);
	                       if (device != null) {
	                           devices.add(device);
	                       }
	                   }
	               }
	           }
	       } catch (Exception exp) {
	           // A failure part way through keeps the devices already added.
	           _cpLogger.error("-X CPUICommunityUtils.getAllDevices.exp=" + ExceptionUtil.exGetStackTrace(exp));
	       }
	   } catch (Throwable e) {
	       // any other failure yields the devices collected so far
	   }
	   return devices;
   }
    
    
    
   /**
    * Get list of community member for current active community
    *
    * @return list of community member
    *
    */
   public static List getAllDevices() {
	   // Unlike getAllDevicesList, this returns the members themselves, and only those that have a
	   // device and are discovered. Members can go into a CPCommonDevice list, so callers may cast
	   // the entries to CPCommonDevice.
	   List<CPCommonDevice> devices = null;
	   try {
	       try {
	           devices = new ArrayList<CPCommonDevice>();
	           List allMembers = null;
	           CPCommunityManager communityManager = null;
	           //Community Manager
	           communityManager = CPCommunityDirector.getInstance().getActiveCommunity();
	           if (communityManager != null) {
	               allMembers = communityManager.getAllMembers();
	           }
	           if (allMembers != null) {
	               for (int x = 0; x < allMembers.size(); x++) {
	                   CPCommunityMember member = (CPCommunityMember)allMembers.get(x);
	                   if (member != null) {
	                       String ipAddress = member.getHostIPAddress();
	                       CPCommonDevice device = CPUIDeviceUtils.getDeviceByIP(ipAddress);
	                       // Both a device and a discovered state are required; a member that has
	                       // only one of them is left out.
	                       if ((device != null) && CPCommunityHelper.getInstance().discovered(member)) {
	                           devices.add(member);
	                       }
	                   }
	               }
	           }
	       } catch (Exception exp) {
	           _cpLogger.error("-X CPUICommunityUtils.getAllDevices.exp=" + ExceptionUtil.exGetStackTrace(exp));
	       }
	   } catch (Throwable e) {
	       // any other failure yields the members collected so far
	   }
	   return devices;
   }
   
   
	
   /**
    * If discovery state changes then return true.
    *
    * @return true is discovery state changes otherwise false.
    * @exception CPException discovery state changed check failed
    */
   public synchronized static boolean discoveryStateChanged() throws CPException {
       // Synchronized because the helper call both reads and clears the change list. Only one
       // caller sees a given batch of changes, and the next call returns false until new changes
       // arrive.
       boolean stateChanged = false;
       try {
           try {
               List changedList = CPCommunityHelper.getInstance().getAndResetDiscoveryStateChangeIPList(); 
               if ((null != changedList) && (!changedList.isEmpty())) stateChanged = true;
               CPUINotifyLogger.getInstance().debug("CPUICommunityUtils.discoveryStateChange:  stateChanged = " + stateChanged);
               
   	    } catch (Exception exp) {
             String errorMessage;
             String errorMessageLog;
             String expMsg = "-X CPUICommunityUtils.discoveryStateChange.exp=" + ExceptionUtil.exGetStackTrace(exp);
             _cpLogger.error(expMsg);
             CPUINotifyLogger.getInstance().error(expMsg);
             
             // Errors are logged to both the CPP logger and the notification logger before the
             // localized message is built.
             if (exp instanceof CPException) throw exp;
             Object[] parameter4L10n = null;
             Object[] parameter = null;
             errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "genericguierror", parameter);
             errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages", "genericguierror", parameter4L10n);
             expMsg = "-X CPUICommunityUtils.discoveryStateChange.errorMessage=" + errorMessageLog;
             _cpLogger.error(expMsg);
             CPUINotifyLogger.getInstance().error(expMsg);
             throw new CPException(errorMessage);
	    }
       } catch (Throwable e) {
           // failures are reported to the caller as a CPException
           if (e instanceof CPException) throw (CPException) e;
           throw new CPException(e.getMessage());
       }
     
     return stateChanged;
   }
     
	
   /**
    * Delete the community member specified by IP address
    *
    * @param ip IP address
    * @exception DatabaseException database delete failed
    * @exception CPException generic CP exception
    */
   public static boolean deleteMember(String ip) throws DatabaseException, CPException {
    	// Returns false when no community is active or the IP is not a member; true once the
    	// member is deleted.
    	_cpLogger.start("CPUICommunityUtils.deleteMember");
        CPCommunityManager communityManager = CPCommunityDirector.getInstance().getActiveCommunity();
        if (null == communityManager) {
            _cpLogger.abort("CPUICommunityUtils.deleteMember");
            return false;
        }
        CPCommunityMember member = communityManager.getMemberByIPAddress(ip);
        if (null == member) {
            _cpLogger.abort("CPUICommunityUtils.deleteMember");
     	    return false;
    	}
    	_cpLogger.debug("-. deleteMember.member=" + member);
    	String ipAddress = member.getHostIPAddress();
    	String communityName = member.getCommunityName();
    	// The profile file is keyed by the host IP; deviceName holds the same value as ipAddress.
    	String deviceName = member.getHostIPAddress();
        // The profile file is removed before the database row. If it exists and cannot be deleted,
        // the method throws and the member stays in the database.
        File userProfile = getUserProfileFile(communityName, deviceName);
        if(userProfile.exists() && !userProfile.delete())
        {  
           _cpLogger.error("addDeviceForDeletion - Could not delete User Profile for device " + userProfile.getAbsolutePath() );  
           throw new CPException("addDeviceForDeletion - Could not delete User Profile for device " + userProfile.getAbsolutePath() );
        }

        _cpLogger.debug("-. deleting member from db: " + ipAddress);
    	ServiceAccessInterface.getInstance().persistDevice(member, Command.OPERATION_TYPE.DELETE);
    	
    	
    	// if the device has a demo mode entry, delete it or reset it to an online device
        List list = sInterface.Query(" from " + DemoMode.class.getName() + 
	            " where hostname = '" + String.valueOf(ip).replace("'", "''") + "'");
        
        try {
            // Only the first matching demo entry is handled. The transaction is opened only when
            // such an entry exists.
            if (null != list && list.size() > 0) {
                sInterface.startTransaction();
                DemoMode demoDevice = (DemoMode)list.get(0);
                
                // A non-demo entry is deleted outright. A demo entry is kept but taken back online
                // and detached from its community.
                if (!demoDevice.isDemoDevice()) {
                	_cpLogger.debug("CPUICommunityUtils.deleteMember in demo mode: Deleting demo device with oid = " + demoDevice.getOID());
                    sInterface.persistDeviceInDemoMode(demoDevice, Command.OPERATION_TYPE.DELETE, 2);
                } else {
                	_cpLogger.debug("CPUICommunityUtils.deleteMember in demo mode: Updating demo device with oid = "  + demoDevice.getOID());
                    demoDevice.setOfflineMode(false);
                    demoDevice.setCommunityName(null);
                    sInterface.persistDeviceInDemoMode(demoDevice, Command.OPERATION_TYPE.UPDATE, 2);
                }
                sInterface.stopTransaction();
                
            }
        } catch (Exception e) {
            // The member's own database delete above has already been done and is not covered by
            // this rollback.
            sInterface.rollbackTransaction();
            throw new CPException("Update/Delete of demo device failed.", e);
        }
    	
    	
    	_cpLogger.debug("Remaining Community members in Delete= " + communityManager.getAllMembers());
    	
    	String selectedIP = CPUIDeviceUtils.getSelectedDevice();
    	// getSelectedDevice never returns null, so equals can be called on its result directly.
    	// Passing "" to setDevice clears the cached selection.
    	if (selectedIP.equals(ip)) {
    		_cpLogger.debug("-. Selected Device deleted!!!");
    		CPUIDeviceUtils.setDevice("");
    	}
    	_cpLogger.stop("CPUICommunityUtils.deleteMember");
		return true;
   }

   /**
    * Local method to get the user profile for a device
    * @param communityName
    * @param deviceName
    * @return user profile file
    */    
    private static File getUserProfileFile(String communityName, String deviceName) {

         String  outputFilePath  = null;
         getResourcePath();
         outputFilePath = getResourcePath() + File.separator + "Counterpoint" + 
                             File.separator + "assets" + File.separator + "data";
         // the profile file is named after the community and the device
         String filePath = outputFilePath + File.separator + communityName + "_" + deviceName.replace(".", "_") + XMLEXTENSION;
         File outputFile = new File(filePath);
         return outputFile;
    }
    
   /**
    * 
    * Get resource file root directory
    *
    * @return resource file root directory
    */ 
    public static String  getResourcePath() {
        String filePath = null;
        try {
            // Returns null when the engine resource root is unknown or any step fails.
            String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
            if(engrespath==null){
            	return filePath;
            }
            File resFile = new File(engrespath);
            if(resFile!=null){
            	// Goes two directory levels up: an engine root of /opt/x/engine/res gives /opt/x.
            	String newResFile=resFile.getParent();
	        	File outFileParent = new File(newResFile);
	        	if(outFileParent != null)
	        		filePath = outFileParent.getParent();
            }


        } catch(Exception ex) {
            _cpLogger.debug("CPDeviceDeletionThread.getResourcePath: Exception caught, msg =  " + ex.getMessage());
        }
        return filePath;
    }
    
    	/*
	 *
	 *Change the community name in engine
	 *
	 *@param oldName old community name
	 *@param newName new community name
	 *@return if the name is changes it returns true else returns false 
	 *
	 */
	public static boolean changeCommunityName(String oldName, String newName) throws Exception, CPException {
	    return CPDiscoveryUtil.changeCommunityName(CPCommunityDirector.getInstance().getCommunity(oldName), oldName, newName, true);
	}
  /**
  *
  *@param ipAddress device ip address
  *@return feature id Map of the device
  *
  */      
   public static Map getFeatureIdMap(String ipAddress) {
       return cpDevMgr.getDeviceByIPAddress(ipAddress).getFeatureAvailabilityMap();
   }
   
 /**
  * Process the feature availability of a particular device
  *
  *@param ipAddress device ip address
  *
  */     
   public static void processFeatureAvailability(String ipAddress) throws TransportException {
       FeatureAvailabilityReader reader = new FeatureAvailabilityReader(cpDevMgr.getDeviceByIPAddress(ipAddress));
       reader.processFeatureAvailability();
   }
   /**
    * Static fields are initialized in textual order, so this one is set last. No static
    * initializer above it may use it. Methods can rely on it because they only run after class
    * initialization.
    */
   private static final CPDeviceManager cpDevMgr = CPDeviceManager.getInstance();
   
   
   
	
}  // end of class
