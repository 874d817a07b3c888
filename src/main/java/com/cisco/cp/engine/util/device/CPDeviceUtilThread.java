package com.cisco.cp.engine.util.device;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.frwk.CPFrwkException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.loader.system.CPDiscoveryManager;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.Iterator;
import java.util.List;

/**
 * The CPDeviceUtilThread class performs invalidation of the network connectors and removal 
 * of a device from memory and the CP cache.
 */
public class CPDeviceUtilThread extends Thread
    {

    // ----------------------------------------------
    // Logger, performance monitor and thread state
    // ----------------------------------------------
    private static final CPPLogger  _cpLogger       = new CPPLogger("com.cisco.cp.engine.util.device.CPDeviceUtilThread");
    private static final String     _threadName     = "CPDeviceUtilThread";
    private static CPPMonitor       _engineCPPMonitor = null;
    /**
     * Message of the exception thrown by every worker method when no ip address is set.
     */
    public static final String      _UNEXPECTED_NULL_IP_ADDRESS = "unexpected null ip address";    
    private String  _ipAddress = null;
    /**
     * When true, both DB removal paths return success without touching the DB.
     */
    private boolean _deferDBDeletion = false;
    /**
     * When false, the member's discovery state is left unchanged.
     */
    private boolean _setStateOK = true; 
    /**
     * Written by doDeviceCleanUp and exposed through wasDeleted().
     */
    private boolean _wasDeleted = false; 
    
    //--------------------------
    private final static String _LOAD                           = _threadName + ".load";
    /**
     * Keys for logger timing and monitor watches, one per method.
     */
    private final static String _UNLOAD                         = _threadName + ".unload";
    private final static String _INVALIDATE_DISCOVERY           = _threadName + ".invalidateDiscovery";
    private final static String _REMOVE_EXISTING_DEVICE_FROM_DB = _threadName + ".removeExistingDeviceFromDB";
    private final static String _REMOVE_IOS_DEVICE_FROM_DB     = _threadName + ".removeIOSDeviceFromDB";
    private final static String _REMOVE_EXISTING_DEVICE_FROM_MEMORY  = _threadName + ".removeExistingDeviceFromMemory";
    private final static String _RESET_MEMBER_TO_NOT_DISCOVERED      = _threadName + ".resetMemberToNotDiscovered";  
    private final static String _INVALIDATE_AND_REMOVE_DEVICE   = _threadName + ".invalidateAndRemoveDevice";
    private final static String _DO_DEVICE_CLEAN_UP             = _threadName + ".doDeviceCleanUp";    
    private final static String _RUN                            = _threadName + ".run";
    

    /**
     * Registers the clean-up watch with the engine performance monitor
     * the first time it is called.
     */
    public void load()
        {
        _cpLogger.start(_LOAD);
        // Guards against adding the same watch each time a thread is created.
        if (null == _engineCPPMonitor)
            {
            //----------------------------------------
            // Fetch the engine discovery monitor and
            // watch the clean-up counter.
            //----------------------------------------
            _engineCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Engine Discovery Performance");
            _engineCPPMonitor.addWatch(_DO_DEVICE_CLEAN_UP);
            }
        _cpLogger.stop(_LOAD);
        }

    /**
     * Releases the engine performance monitor.
     */
    public void unload()
        {
        _cpLogger.start(_UNLOAD);
        // The next load() fetches the monitor again and adds the watch again.
        _engineCPPMonitor = null;
        _cpLogger.stop(_UNLOAD);
        }


    /**
     * @param ipAddress IP address of the device to clean up
     */
    public CPDeviceUtilThread(String ipAddress)
        {
        //-----------------------------------------
        // Record and load for thread
        //-----------------------------------------
        _ipAddress = new String(ipAddress);
        // The monitor is static, so only the first instance after unload() registers the watch.
        // Later instances reuse it.
        load();
        } 
    
    /**
     * @param ipAddress IP address of the device to clean up
     * @param deferDBDeletion true to skip removing the device from the DB
     */
    public CPDeviceUtilThread(String ipAddress, boolean deferDBDeletion)
        {
        //-----------------------------------------
        // Record and load for thread
        //-----------------------------------------
        _ipAddress = new String(ipAddress);
        _deferDBDeletion = deferDBDeletion;
        load();
        }
    
    /**
     * 
     * @param ipAddress IP address of the device to clean up
     * @param deferDBDeletion true to skip removing the device from the DB
     * @param setStateOK false to skip resetting the member's discovery state
     */
    public CPDeviceUtilThread(String ipAddress, boolean deferDBDeletion, boolean setStateOK)
    {
    //-----------------------------------------
    // Record and load for thread
    //-----------------------------------------
    _ipAddress = new String(ipAddress);
    _deferDBDeletion = deferDBDeletion;
    _setStateOK = setStateOK;
    load();
    }

    // ----------------------------------------------
    // Invalidate the device discovery
    // ----------------------------------------------
    private boolean invalidateDiscovery()
        throws Exception
        {
        if (null == _ipAddress)
            {
            throw new Exception(_UNEXPECTED_NULL_IP_ADDRESS);
            }

        //--------------------------------
        // Invalidate the transports
        //--------------------------------
        _cpLogger.mstart(_ipAddress, _INVALIDATE_DISCOVERY);
        CPCommonDevice device = null;
        try
            {
            device = CPDeviceManager.getInstance().getDeviceByIPAddress(_ipAddress);
            CPDiscoveryManager.getInstance().invalidateDiscovery(device);
            } 
        catch (Exception exp)
            {
            _cpLogger.error("-X " + _INVALIDATE_DISCOVERY + ".exp=" + ExceptionUtil.exGetStackTrace(exp));
            _cpLogger.mabort(_ipAddress, _INVALIDATE_DISCOVERY);
            throw exp;
            }
        finally
            {
            //----------------------------------
            // Close all CLI transport connectors of the device
            //----------------------------------
            if(null != device)
                {
                // Runs even when invalidateDiscovery throws. It is skipped only when the device
                // lookup threw or found nothing.
                CPDeviceHelper.getInstance().invalidateAllCLITransportConnectors(device);
                }
            }
        _cpLogger.mstop(_ipAddress, _INVALIDATE_DISCOVERY);
        return true;
        }


    // ----------------------------------------------
    // Remove the device from the DB unless deletion is deferred
    //----------------------------------------------
    private synchronized boolean removeExistingDeviceFromDB()
        throws Exception
        {
        if (null == _ipAddress)
            {
            throw new Exception(_UNEXPECTED_NULL_IP_ADDRESS);
            }

        //---------------------------------
        // Remove the device from the DB
        //---------------------------------
        if (_deferDBDeletion)
            {
            _cpLogger.debug("-. " + _REMOVE_EXISTING_DEVICE_FROM_DB + ".deferred.ip=" + _ipAddress);
            // Reported as deleted, so callers treat a deferred deletion the same as a completed
            // one.
            return true;
            }
        
        _cpLogger.mstart(_ipAddress, _REMOVE_EXISTING_DEVICE_FROM_DB);
        CPCommonDevice device = null;
        Exception exceptionFound = null;
        try
            {
            device = CPDeviceManager.getInstance().getDeviceByIPAddress(_ipAddress);
            // Any failure is held and rethrown after mabort, so the monitor records the abort
            // before the caller sees the exception.
            ServiceAccessInterface.getInstance().persistDevice(device, Command.OPERATION_TYPE.DELETE);
            }
        catch (Exception exp)
            {
            _cpLogger.error("-X " + _REMOVE_EXISTING_DEVICE_FROM_DB + ".exp=" + ExceptionUtil.exGetStackTrace(exp));
            exceptionFound = exp;
            }
        
        if (null != exceptionFound)
            {
            _cpLogger.mabort(_ipAddress, _REMOVE_EXISTING_DEVICE_FROM_DB);
            throw exceptionFound;
            }
        
        _cpLogger.mstop(_ipAddress, _REMOVE_EXISTING_DEVICE_FROM_DB);        
        return true;
        }

    /**
     * Removes the IOS device with this IP address from the DB
     * unless deletion is deferred.
     * @return true
     */
    private synchronized boolean removeIOSDeviceFromDB()
        throws Exception
        {
        if (null == _ipAddress)
            {
            throw new Exception(_UNEXPECTED_NULL_IP_ADDRESS);
            }

        //---------------------------------
        // Remove the device from the DB
        //---------------------------------
        if (_deferDBDeletion)
            {
            _cpLogger.debug("-. " + _REMOVE_IOS_DEVICE_FROM_DB + ".deferred.ip=" + _ipAddress);
            return true;
            }
        
        _cpLogger.mstart(_ipAddress, _REMOVE_IOS_DEVICE_FROM_DB);
        try
            {
            List deviceList = ServiceAccessInterface.getInstance().Query("from CPCommonIOSDevice");
            // Treated as a successful deletion.
            if(null == deviceList)
                {
                //-------------------------------------
                // Nothing in the DB to remove.
                //-------------------------------------
                return true;
                }

            //-------------------------------------
            // Find the IOS device by IP Address
            //-------------------------------------
            CPCommonIOSDevice device;
            Iterator iter = deviceList.iterator();
            Object  obj = null;
            while (iter.hasNext())
                {
                obj = iter.next();
                if(obj instanceof CPCommonIOSDevice)
                    {
                    device = (CPCommonIOSDevice)obj;
                    // Only the first IOS device whose host IP address matches is deleted. If
                    // nothing matches, the method still returns true.
                    if (_ipAddress.equals(device.getHostIPAddress()) )
                        {
                        //-------------------------------------
                        // Remove the IOS Device
                        //-------------------------------------
                        ServiceAccessInterface.getInstance().persistDevice(device, Command.OPERATION_TYPE.DELETE);
                        _cpLogger.debug("-. " + _REMOVE_IOS_DEVICE_FROM_DB + "._ipAddress=" + _ipAddress);
                        break;   
                        }                    
                    }
                else
                    {
                    // Objects of other types are logged and skipped rather than failing the
                    // removal.
                    _cpLogger.error("-X " + _REMOVE_IOS_DEVICE_FROM_DB + ".unknown=" + obj.getClass().getName());
                    }
                }
            }
        catch (DatabaseException dbExp)
            {
            _cpLogger.error("-X " + _REMOVE_IOS_DEVICE_FROM_DB + ".dbExp=" + dbExp);
            _cpLogger.mabort(_ipAddress, _REMOVE_IOS_DEVICE_FROM_DB);
            // The DatabaseException is rethrown as a CPFrwkException.
            throw new CPFrwkException(dbExp);
            }
        catch (Exception exp)
            {
            _cpLogger.error("-X " + _REMOVE_IOS_DEVICE_FROM_DB + ".exp=" + ExceptionUtil.exGetStackTrace(exp));
            _cpLogger.mabort(_ipAddress, _REMOVE_IOS_DEVICE_FROM_DB);
            throw exp;
            }
        
        _cpLogger.mstop(_ipAddress, _REMOVE_IOS_DEVICE_FROM_DB);        
        return true;
        }
    

    
    // ----------------------------------------------
    // Remove the device from the device manager
    // ----------------------------------------------
    private boolean removeExistingDeviceFromMemory()
        throws Exception
        {
        if (null == _ipAddress)
            {
            throw new Exception(_UNEXPECTED_NULL_IP_ADDRESS);
            }

        //---------------------------------
        // Remove the device from memory
        //---------------------------------
        _cpLogger.mstart(_ipAddress, _REMOVE_EXISTING_DEVICE_FROM_MEMORY);        
        CPCommonDevice device = null;
        Exception exceptionFound = null;
        try
            {
            device = CPDeviceManager.getInstance().getDeviceByIPAddress(_ipAddress);
            // Nothing to remove is not an error, so an unknown IP address still returns true.
            if(null != device)
                {
                CPDeviceManager.getInstance().removeDevice(device);
                }
            }
        catch (Exception exp)
            {
            _cpLogger.error("-X " + _REMOVE_EXISTING_DEVICE_FROM_MEMORY + ".exp=" + ExceptionUtil.exGetStackTrace(exp));
            exceptionFound = exp;
            }
        
        if (null != exceptionFound)
            {
            _cpLogger.mabort(_ipAddress, _REMOVE_EXISTING_DEVICE_FROM_MEMORY);
            throw exceptionFound;
            }
        
        _cpLogger.mstop(_ipAddress, _REMOVE_EXISTING_DEVICE_FROM_MEMORY);
        return true;
        }

    /**
     * Resets the active member with this IP address to not discovered.
     * @return true if the state was reset or no reset was requested
     */
    private boolean resetMemberToNotDiscovered()
        {
        //--------------------------------------------------
        // Do we need to reset the device's adminstate
        //--------------------------------------------------
        if (!_setStateOK)
            {
            //--------------------------------
            // The caller does not want this, return
            // immediately.
            //--------------------------------
            _cpLogger.debug("-. " + _RESET_MEMBER_TO_NOT_DISCOVERED + "=" + false);
            // true here means "nothing requested", not that a state was changed.
            return true;
            }
        
        _cpLogger.mstart(_ipAddress, _RESET_MEMBER_TO_NOT_DISCOVERED);
        CPCommunityMember member = null;
        try
            {
            member = CPCommunityHelper.getInstance().getActiveMemberByIPAddress(_ipAddress);
            // Every failure path in this method returns false instead of throwing, so the caller's
            // finally block can always go on to the memory removal.
            if(null == member)
                {
                //----------------------------------------
                // No active member for this address.
                //----------------------------------------
                _cpLogger.mabort(_ipAddress, _RESET_MEMBER_TO_NOT_DISCOVERED);
                return false;
                }

            // A member that is scheduled or already discovering keeps its current state.
            if(CPCommunityHelper.getInstance().scheduled(member) || CPCommunityHelper.getInstance().discovering(member))
                {
                //----------------------------------------
                // If the member is still running a discovery, simply
                // return
                //----------------------------------------
                _cpLogger.mabort(_ipAddress, _RESET_MEMBER_TO_NOT_DISCOVERED);
                return false;
                }
            
            //-------------------------------------------------
            // Set the discovery state to not discovered
            //-------------------------------------------------
            CPCommunityHelper.getInstance().setActiveMemberDiscoveryState(_ipAddress, 101);
            }
        catch (Exception exp)
            {
            //---------------------------------------------------
            // Failure is logged and reported as false
            //---------------------------------------------------
            _cpLogger.error("-X " + _RESET_MEMBER_TO_NOT_DISCOVERED + ".exp=" + ExceptionUtil.exGetStackTrace(exp));
            _cpLogger.mabort(_ipAddress, _RESET_MEMBER_TO_NOT_DISCOVERED);            
            return false;
            }

        _cpLogger.mstop(_ipAddress, _RESET_MEMBER_TO_NOT_DISCOVERED);
        return true;
        }

    
    /**
     * This method 
     * <br>calls invalidateDiscovery and removeExistingDeviceFromDB for a device
     * known to the device manager, otherwise removeIOSDeviceFromDB
     * <br>then always calls resetMemberToNotDiscovered
     * <br>and removeExistingDeviceFromMemory
     * <br>
     * An exception from the removal is rethrown only if the device was not deleted.
     * 
     * @return true=success.
     * @throws Exception
     */    
    private boolean invalidateAndRemoveDevice()
        throws Exception
        {
        // Throws only when the ip address is null, before any logging starts, so no mstart is left
        // open.
        if (null == _ipAddress)
            {
            throw new Exception(_UNEXPECTED_NULL_IP_ADDRESS);
            }

        _cpLogger.mstart(_ipAddress, _INVALIDATE_AND_REMOVE_DEVICE);
        _cpLogger.debug("-. " + _INVALIDATE_AND_REMOVE_DEVICE + "._ipAddress=" + _ipAddress);
        
        boolean deviceDeleted = false;
        Exception exceptionFound = null;
        try
            {
            
            // check if device is CPCommon or IOS, if the device is a CPCommon device i.e a 
            // device present in the device manager, then do a full disassociation else just delete the IOS device
           CPCommonDevice cpDev =  CPDeviceManager.getInstance().getDeviceByIPAddress(_ipAddress);
           // A device known to the device manager has its discovery invalidated before the DB
           // delete. Otherwise only a stored IOS device with this IP address is deleted.
           if (cpDev != null) {
            invalidateDiscovery();
            deviceDeleted = removeExistingDeviceFromDB();
        } else {
            deviceDeleted = removeIOSDeviceFromDB();
        }
            }
        catch (Exception exp)
            {
            _cpLogger.error("-X " + _INVALIDATE_AND_REMOVE_DEVICE + ".exp=" + ExceptionUtil.exGetStackTrace(exp));
            exceptionFound = exp;
            }
        finally
            {
            // Runs on every path, whether the removal succeeded or threw. The result of the reset
            // is ignored. An exception from removeExistingDeviceFromMemory propagates from here
            // and skips the mstop/mabort and rethrow below.
            resetMemberToNotDiscovered();
            // Must come after the DB removal and invalidation, because both look the device up in
            // the device manager by IP address.
            removeExistingDeviceFromMemory();
            }

        // Every removal helper either returns true or throws, so deviceDeleted is false only when
        // an exception was caught. A deferred deletion still counts as deleted.
        if(deviceDeleted)
            {
           _cpLogger.mstop(_ipAddress, _INVALIDATE_AND_REMOVE_DEVICE);
            }
        else
            {
            _cpLogger.mabort(_ipAddress, _INVALIDATE_AND_REMOVE_DEVICE);
            if(null != exceptionFound)
                {
                throw exceptionFound;
                }
            }

        return deviceDeleted;        
        } 
    
    
    
    
    // ----------------------------------------------
    // Run the clean up and log its elapsed time
    // ----------------------------------------------
    private boolean doDeviceCleanUp()
        throws Exception
        {
        if (null == _ipAddress)
            {
            throw new Exception(_UNEXPECTED_NULL_IP_ADDRESS);
            }

        //-------------------------------------------------
        // Do this current clean up operation
        //-------------------------------------------------
        _cpLogger.mstart(_ipAddress, _DO_DEVICE_CLEAN_UP);
        // Left false when invalidateAndRemoveDevice throws, because the assignment never happens;
        // an exception thrown here also skips the mstop below.
        _wasDeleted = invalidateAndRemoveDevice();
        _cpLogger.mstop(_ipAddress, _DO_DEVICE_CLEAN_UP);
        //-------------------------------------------------
        // Display the current cleanup statistics
        //-------------------------------------------------
        long elapsedTime = _cpLogger.getCPPStats(_ipAddress, _DO_DEVICE_CLEAN_UP).getLastElapsedTime();
        // Clamped so the log never reports zero or a negative time. For example, a clean-up that
        // finished within the same millisecond is reported as 1 millisecond.
        if(elapsedTime <= 0)
            {
            elapsedTime = 1;
            }
        _cpLogger.debug("Last discovery clean-up elapsed time was " + elapsedTime + " milliseconds.");

        //-------------------------------------------------
        // return deleted status
        //-------------------------------------------------
        return _wasDeleted;
        }

    /**
     * Reports the outcome of run(). It is false until the clean-up finishes and stays false if it
     * throws. Read it after join() on this thread so the write made by run() is visible.
     */
    public boolean wasDeleted()
        {
       return _wasDeleted;
        }
    

    
    // ----------------------------------------------
    // Thread entry point
    // ----------------------------------------------
    @Override
    public void run()
        {
        // Names the thread after the device so log lines can be traced to it. For example,
        // "CPDeviceUtilThread_" followed by the ip address.
        Thread.currentThread().setName(_threadName + "_" + _ipAddress);
        
        //----------------------------
        // Main thread logic goes here
        //----------------------------
        _cpLogger.start(_ipAddress,_RUN);

        // Exceptions are logged and swallowed here. Callers learn the outcome only through
        // wasDeleted().
        boolean exceptionFound = false;
        try 
            {
            doDeviceCleanUp();
            }
        catch (Exception exp)
            {
            _cpLogger.error("-X " + _RUN + ".exp=" + ExceptionUtil.exGetStackTrace(exp));
            exceptionFound = true;
            }
        
        // Each start is closed by exactly one of mabort or stop.
        if(exceptionFound)
            {
            _cpLogger.mabort(_ipAddress,_RUN);
            }
        else
            {
            _cpLogger.stop(_ipAddress,_RUN);
            }
        }
    }
