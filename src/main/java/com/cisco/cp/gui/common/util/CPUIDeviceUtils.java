package com.cisco.cp.gui.common.util;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 *  CPUIDeviceUtils provides utility methods for the device.  Those methods includes
 *  getting/setting the selected device and deleting the device.
 */
public class CPUIDeviceUtils {
	/**
	 * CPP logger
	 */
	private static final CPPLogger cpLogger = new CPPLogger("com.cisco.cp.gui.common.util.CPUIDeviceUtils");
	
	/**
	 * deferral of deleting the device from database, passed to the device deletion thread
	 */
	private static boolean _deferDBDeletion = true;
	
	/**
	 * cached currently selected device
	 */
	private static String _cachedDev_ip = null;
	
	
	
        /**
         *  Reset the cached device by IP
         */
        public static void resetCachedDevIP() {
            // Clearing the cache makes the next getDevice call pick the first discovered router
            // again.
            _cachedDev_ip = null;
        }
	
        
        /**
         *  Set cached device by IP
         *  @param cachedDevice_ip IP address of the device
         */
        public static void setCachedDevIP(String cachedDevice_ip) {
            _cachedDev_ip = cachedDevice_ip;
        }
        
        
        /**
         *  Get the IP address of the cached device
         *  @return IP address of the cached device
         */
        public static String getCachedDevIP() {
            return _cachedDev_ip;
        }
        
	
                
	/**
	 *  get CPM device based on IP address
	 *
	 *  @param ip IP address
	 *  @return CPM device
	 */
	public static CPCommonDevice getDeviceByIP(String ip) {
		// Lookup goes straight to the device manager; the community and discovery state are not
		// checked.
		return CPDeviceManager.getInstance().getDeviceByIPAddress(ip);
	}
	
	
	/**
	 *  Get the current cached device by IP
	 *
	 *  @return CPM device for current cached device IP address
	 */
	public static CPCommonDevice getDeviceByIP() {
	    return CPDeviceManager.getInstance().getDeviceByIPAddress(_cachedDev_ip);
	}
	
	
	/**
	 *  Delete the device via thread instead of deleting instantaneously
	 *  
	 *  @param device device to be deleted
	 *  @return true if device deletion was successfully, otherwise false.
	 *  @exception CPException delete device was failed
	 */
	public static boolean deleteDeviceViaThread(CPCommonDevice device) throws CPException {
		// Returns false only for a null device. True means the deletion thread was started, not
		// that the device is gone.
		cpLogger.start("CPUIDeviceUtils.deleteDeviceViaThread");
		boolean flag = false;
  		try {
  			if (null != device) {
  				String ipAddress = device.getHostIPAddress();
  				cpLogger.debug("-. CPUIDeviceUtils.deleteDeviceViaThread.ip=" + ipAddress);
				// delete the device
				CPDiscoveryUtil.startDeviceDeletionThread(ipAddress, _deferDBDeletion, true);
				flag = true;
  			}
  	    } catch(Exception exp) { 
            cpLogger.error("-X CPUIDeviceUtils.deleteDeviceViaThread.exp=" + ExceptionUtil.exGetStackTrace(exp));
            if (exp instanceof CPException) {
            	throw (CPException)exp;
            }
            throw new CPException(exp.getMessage());
        }

		if (flag) cpLogger.stop("CPUIDeviceUtils.deleteDeviceViaThread");
		else cpLogger.abort("CPUIDeviceUtils.deleteDeviceViaThread");
        return flag;
    } 
    
  
    
    /**
     *  Set the currently selected device
     *
     *  @param selectedDevice selected device
     */
    public static void setDevice(CPCommonDevice selectedDevice) {
        try {
            // A null device leaves the previous selection in place.
            if (null != selectedDevice) {
                _cachedDev_ip = selectedDevice.getHostIPAddress();
            }
        } catch(Exception exp) { 
            cpLogger.error("-X CPUIDeviceUtils.setDevice.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
    }
    
    
    /**
     *  Set the currently selected device
     *
     *  @param ip selected device IP address
     */
    public static void setDevice(String ip) {
        CPCommonDevice selectedDevice = null;
        try {
            // An empty or whitespace-only IP clears the selection. Any other value, including
            // null, goes through the device lookup instead.
            if ((null != ip) && (ip.trim().length() == 0)) {
                cpLogger.debug("-X setDevice.ip=null");
                _cachedDev_ip = null;
            } else {
                selectedDevice = getDeviceByIP(ip);
                // If the lookup returns null, the earlier selection is kept because setDevice
                // ignores a null device.
                setDevice(selectedDevice);
            }
        } catch(Exception exp) { 
            cpLogger.error("-X CPUIDeviceUtils.setDevice.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
    }
    
    
    /**
     *  Get the CPM device based on the cached IP address
     *
     *  @return CPM device
     */
    public static CPCommonDevice getDevice() {
        CPCommonDevice deviceObj = null;
        try {
            // The cached IP is dropped when its device has gone from the device manager or its
            // member is no longer discovered.
            if (_cachedDev_ip != null) {
                cpLogger.debug(".- CPCommonDevice.getDevice current cached device " + _cachedDev_ip);
                deviceObj = getDeviceByIP();
                if (null == deviceObj) {
                    // remove the current device
                    cpLogger.debug(".- CPCommonDevice.getDevice - deleting the previous device selection " + _cachedDev_ip);
                    _cachedDev_ip = null;
                } else {
                    CPCommunityMember member = CPUICommunityUtils.getActiveMemberByIPAddress(_cachedDev_ip);
                    if (!CPCommunityHelper.getInstance().discovered(member)) {
                        _cachedDev_ip = null;
                    }
                }
            }
            
            if (null == _cachedDev_ip) {
                // get the list of all routers from engine
                List allDev = CPDeviceManager.getInstance().getAllRouters();
                if ((null != allDev) && (!allDev.isEmpty())) {
                    CPCommonDevice tmpDev = null;
                    for (int index = 0; index < allDev.size(); index++) {
                        tmpDev = (CPCommonDevice)allDev.get(index);
                        if (null != tmpDev) {
                            String ipAddress= tmpDev.getHostIPAddress();
                            if (CPUICommunityUtils.inDiscoveredState(ipAddress)) {
                        	    _cachedDev_ip = ipAddress;
                                cpLogger.debug(".- CPCommonDevice.getDevice - found discovered device to set: " + ipAddress);
                        	    break;
                            }
                        }
                    }
                }
                // Still null when no router is discovered.
                deviceObj = getDeviceByIP();
            }
    	} catch(Exception exp) { 
            cpLogger.error("-X CPUIDeviceUtils.getDevice.exp=" + ExceptionUtil.exGetStackTrace(exp));
    	}
        return deviceObj;
    }
    
    
    
    /**
     *  Get the IP address for the selected device
     *
     *  @return device IP address, if no device return empty string
     *  @exception CPException getting of the selected device was failed
     */
    public static String getSelectedDevice() throws CPException {
        // Called for its side effect of checking and, if needed, replacing the cached IP. Returns
        // "" rather than null when nothing is selected.
        getDevice();
        if (null == _cachedDev_ip) return "";
        return _cachedDev_ip;
    }
    
    
    /**
     * Get IP address list of all discovered devices of the active community.
     *
     */
    public static List getAllDeviceIP() {
        List dlist = new ArrayList();
        
        try {
            List deviceList = CPUICommunityUtils.getAllDevices();
            if (null != deviceList) {
                for (int n = 0; n < deviceList.size(); n++) {
                    // The entries are community members, which are CPCommonDevice values. Only
                    // discovered members that have a device appear, in membership order.
                    CPCommonDevice device = (CPCommonDevice)deviceList.get(n);
                    if (null != device) {
                        dlist.add(device.getHostIPAddress());
                        
                    }
                }
            }
        } catch (Exception exp) {
            cpLogger.error("-X UIUtil.getAllDeviceIP.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        
        return dlist;   
    }

    
    /**
     * This method checks if any device of the active community is discovered.
     * @return true if the active community contains any discovered device, else false.
     */
    public static boolean isAnyDeviceDiscovered() {
        boolean flag = false;

        // True only if at least one member both has a device and is discovered.
        List deviceList = CPUICommunityUtils.getAllDevices();
        if (null != deviceList && deviceList.size()>0) {
            cpLogger.debug("Found number of devices: " + deviceList.size());
            flag = true;
        }else {
        	flag = false;
        }
 
        return flag;
    }
}
