/*
 * Drives the discovery of one network device, reached through a job that carries its communication
 * address: authentication, a timing of the device access speed, hardware discovery that yields a
 * network entity, and feature discovery on that entity. discoverDevice chains hardware discovery
 * and then feature discovery. After each stage, the results gathered on the job or the entity are
 * merged into the active community member registered for the same IP address. Each stage is
 * wrapped in per-IP logger timers named by the string constants, and the elapsed time of the last
 * run is read back for logging. The performance monitors and the isDiscovering flag are static, so
 * every instance shares them.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.execution.CPExecutionResultList;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.ep.feature.NEResourceExtensionHandler;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

/**
 * Device Discovery
 * Hardware Discovery
 * Feature Discovery
 */
public class CPDiscoveryHelper 
{
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPDiscoveryHelper");

    /**
     * Shared by all instances; load fills each monitor only while it is null, so building a second
     * helper does not add the watches a second time.
     */
    private static CPPMonitor _engineCPPMonitor = null;
    private static CPPMonitor _deviceCPPMonitor = null;

    private static boolean _okToShowDAS = false;

    /**
     * Public so other code can issue the same command; getDeviceAccessSpeed times how long the job
     * takes to return this command's output.
     */
    public static final String _DEVICE_ACCESS_SPEED_CLI = "show line";

    /**
     * These keys are used both as timer names for the logger's start/stop calls and as watch names
     * registered on the monitors in load.
     */
    private static final String _LOAD = "CPDiscoveryHelper.load";

    private static final String _UNLOAD = "CPDiscoveryHelper.unload";

    private static final String _SYNC_JOB_RESULTS_TO_MEMBER = "CPDiscoveryHelper.syncJobResultsToMember";
        
    private static final String _SYNC_DEVICE_RESULTS_TO_MEMBER = "CPDiscoveryHelper.syncDeviceResultsToMember";
        
    private static final String _AUTHENTICATE_DEVICE = "CPDiscoveryHelper.authenticateDevice";
        
    private static final String _DISCOVER_DEVICE = "CPDiscoveryHelper.discoverDevice";

    private static final String _GET_DEVICE_ACCESS_SPEED = "CPDiscoveryHelper.getDeviceAccessSpeed";

    private static final String _DISCOVER_HARDWARE = "CPDiscoveryHelper.discoverHardware";

    private static final String _DISCOVER_ALL_FEATURES = "CPDiscoveryHelper.discoverAllFeatures";

    private static final String _INVALIDATE_DISCOVERY = "CPDiscoveryHelper.invalidateDiscovery";

    /**
     * Static and public, so it is one flag for the whole process; discoverDevice sets it just
     * before hardware discovery and clears it after features are done or hardware discovery has
     * returned null.
     */
    public static boolean isDiscovering = false;

    /**
     * Registers the discover-device watch on the engine monitor and the four per-stage watches on
     * the device monitor, each only when its monitor is not yet set.
     */
    public void load()
    {
        _cpLogger.start(_LOAD);

        if (null == _engineCPPMonitor)
        {
            _engineCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Engine Discovery Performance");

            _engineCPPMonitor.addWatch(_DISCOVER_DEVICE);
        }

        if (null == _deviceCPPMonitor)
        {
            _deviceCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Device Discovery Performance");

            _deviceCPPMonitor.addWatch(_AUTHENTICATE_DEVICE);

            _deviceCPPMonitor.addWatch(_GET_DEVICE_ACCESS_SPEED);

            _deviceCPPMonitor.addWatch(_DISCOVER_HARDWARE);

            _deviceCPPMonitor.addWatch(_DISCOVER_ALL_FEATURES);
        }

        _cpLogger.stop(_LOAD);
    }

    public void unload()
    {
        _cpLogger.start(_UNLOAD);

        // Clearing both references lets the next load fetch the monitors again and register their
        // watches afresh.
        _engineCPPMonitor = null;
        _deviceCPPMonitor = null;

        _cpLogger.stop(_UNLOAD);
    }

    /**
     * CPDiscoveryHelper
     */
    public CPDiscoveryHelper()
    {
        // Runs load, so the monitors are in place before any discovery method is called.
        this.load();
    }

    /**
     * syncJobResultsToMember 
     * @param cpnedsJob parameter
     */
    public void syncJobResultsToMember(CPNEDSJob cpnedsJob)
    {
        // Null input is logged and skipped without starting a timer, so no mstart is left without
        // a matching mstop or mabort.
        if (null == cpnedsJob)
        {
            _cpLogger.error("-X" + _SYNC_JOB_RESULTS_TO_MEMBER + ".cpnedsJob=null");
            return;
        }
        
        String ipAddress = cpnedsJob.getCommAddress();
        if (null == ipAddress)
        {
            _cpLogger.error("-X" + _SYNC_JOB_RESULTS_TO_MEMBER + ".ipAddress=null");
            return;
        }
        
        _cpLogger.mstart(ipAddress, _SYNC_JOB_RESULTS_TO_MEMBER);
        
        // With no active member for this address, nothing is merged and the timer ends with mabort
        // rather than mstop.
        CPCommunityMember activeMember = CPCommunityHelper.getInstance().getActiveMemberByIPAddress(ipAddress);
        if (null == activeMember)
        {
            _cpLogger.mabort(ipAddress, _SYNC_JOB_RESULTS_TO_MEMBER);
            return;
        }
        
        CPExecutionResultList jobResultList = cpnedsJob.getExecutionResultList();
        // A job without results still closes its timer with mstop; only the merge is skipped.
        if (null != jobResultList)
        {
            CPDeviceHelper.getInstance().mergeExecutionResults(jobResultList, activeMember);
        }
        
        _cpLogger.mstop(ipAddress, _SYNC_JOB_RESULTS_TO_MEMBER);
    }

    /**
     * syncDeviceResultsToMember 
     * @param cpNetworkEntity parameter
     */
    public void syncDeviceResultsToMember(CPNetworkEntity cpNetworkEntity)
    {
        if (null == cpNetworkEntity)
        {
            _cpLogger.error("-X" + _SYNC_DEVICE_RESULTS_TO_MEMBER + ".cpNetworkEntity=null");
            return;
        }
        
        // The entity must be a CPCommonDevice, or this cast throws ClassCastException.
        CPCommonDevice device = (CPCommonDevice)cpNetworkEntity;
        
        String ipAddress = device.getHostIPAddress();
        if (null == ipAddress)
        {
            _cpLogger.error("-X" + _SYNC_DEVICE_RESULTS_TO_MEMBER + ".ipAddress=null");
            return;
        }
        
        _cpLogger.mstart(ipAddress, _SYNC_DEVICE_RESULTS_TO_MEMBER);
        
        CPCommunityMember activeMember = CPCommunityHelper.getInstance().getActiveMemberByIPAddress(ipAddress);
        if (null == activeMember)
        {
            _cpLogger.mabort(ipAddress, _SYNC_DEVICE_RESULTS_TO_MEMBER);
            return;
        }
        
        // Here the device entity itself is handed to the merge, not a job's result list.
        CPDeviceHelper.getInstance().mergeExecutionResults(device, activeMember);
        
        _cpLogger.mstop(ipAddress, _SYNC_DEVICE_RESULTS_TO_MEMBER);
    }

	public boolean authenticateDevice(CPNEDSJob cpnedsJob)
	{
	    // The job must not be null, because getCommAddress is called before any check.
	    String ipAddress = cpnedsJob.getCommAddress();
	    _cpLogger.mstart(ipAddress, _AUTHENTICATE_DEVICE);
	    
		boolean authenticationOK = CPSNEDMManager.getInstance().authenticateNE(cpnedsJob);
        if (!authenticationOK)
        {
            _cpLogger.mabort(ipAddress, _AUTHENTICATE_DEVICE);
        }
        else
        {
            _cpLogger.mstop(ipAddress, _AUTHENTICATE_DEVICE);
        }
        
        // The elapsed time is read after mstop or mabort, so it covers only the authenticateNE
        // call; values of zero or less are raised to 1, and that change affects only the logged
        // number.
        long elapsedTime = _cpLogger.getCPPStats(ipAddress, _AUTHENTICATE_DEVICE).getLastElapsedTime();
        if (0 >= elapsedTime)
        {
            elapsedTime = 1;
        }
        
        _cpLogger.info("Device authentication total elapsed time was " + elapsedTime + " milliseconds.");

		// Results are merged into the member whether or not authentication succeeded.
		this.syncJobResultsToMember(cpnedsJob);

		return authenticationOK;
	}

	public long getDeviceAccessSpeed(CPNEDSJob cpnedsJob) throws TransportException
	{
		if (null == cpnedsJob)
	    {
	        return 0;
	    }
	    
	    String ipAddress = cpnedsJob.getCommAddress();
	    if (null == ipAddress)
	    {
	        return 0;
	    }
	    
	    _cpLogger.mstart(ipAddress, _GET_DEVICE_ACCESS_SPEED);
	    
	    // The command output is fetched through the job, so the timer measures the round trip; a
	    // null reply aborts the timer and yields a speed of 0.
	    String commandOutput = cpnedsJob.getCommandOuput(_DEVICE_ACCESS_SPEED_CLI);
        if (null == commandOutput)
	    {
	        _cpLogger.mabort(ipAddress, _GET_DEVICE_ACCESS_SPEED);
	        return 0;
	    }
        
        _cpLogger.debug("-. " + _GET_DEVICE_ACCESS_SPEED + "._DEVICE_ACCESS_SPEED_CLI.response=" + commandOutput);
        
        // This is a count of characters in the reply, and it is the amount the speed is based on.
        long size = commandOutput.length();
	    
	    _cpLogger.mstop(ipAddress, _GET_DEVICE_ACCESS_SPEED);
	    
	    // Raising a non-positive time to 1 keeps the division below from dividing by zero.
	    long elapsedTime = _cpLogger.getCPPStats(ipAddress, _GET_DEVICE_ACCESS_SPEED).getLastElapsedTime();
        if (0 >= elapsedTime)
        {
            elapsedTime = 1;
        }
        
        // The formula gives characters per second: a 2500-character reply in 500 ms gives
        // 2500*1000/500 = 5000, while the same reply timed at 0 ms, raised to 1, gives 2,500,000.
        long speed = (size * 1000) / elapsedTime;
        
        CPDiscoveryPerformance.getInstance().recordDeviceAccessSpeed(ipAddress, speed);
        
        _cpLogger.debug("Device access speed was " + speed + " per second");
        
        return speed;
	}

	/**
	 * discoverHardware - call Hardware Discovery Delegator
	 * @param cpnedsJob parameter
	 * @return Network Entity
	 */
	public CPNetworkEntity discoverHardware(CPNEDSJob cpnedsJob)
	{
	    // The job must not be null; the address is read with no check.
	    String ipAddress = cpnedsJob.getCommAddress();
	    
	    _cpLogger.mstart(ipAddress, _DISCOVER_HARDWARE);

		// A null entity means hardware discovery failed, and the timer ends with mabort.
		CPNetworkEntity cpNetworkEntity = CPSNEDMManager.getInstance().discoverNE(cpnedsJob);
        if (null == cpNetworkEntity)
        {
            _cpLogger.mabort(ipAddress, _DISCOVER_HARDWARE);
        }
        else
        {
            _cpLogger.mstop(ipAddress, _DISCOVER_HARDWARE);
        }
        
        long elapsedTime = _cpLogger.getCPPStats(ipAddress, _DISCOVER_HARDWARE).getLastElapsedTime();
        if (0 >= elapsedTime)
        {
            elapsedTime = 1;
        }
        
        _cpLogger.info("Hardware discovery total elapsed time was " + elapsedTime + " milliseconds.");
        
        // Job results are merged and the IP is recorded as a discovery state change even when no
        // entity was returned.
        this.syncJobResultsToMember(cpnedsJob);
		
		CPCommunityHelper.getInstance().addDiscoveryStateChangeIP(ipAddress);
		
		return cpNetworkEntity;
	}

	public CPNEFeature discoverAllFeatures(CPNetworkEntity cpNetworkEntity)
	{
	    if (null == cpNetworkEntity)
	    {
	        _cpLogger.error("-X" + _DISCOVER_ALL_FEATURES + ".cpNetworkEntity=null");
	        return null;
	    }
	    
	    // The entity must be a CPCommonDevice, or this cast throws ClassCastException.
	    String ipAddress = ((CPCommonDevice)cpNetworkEntity).getHostIPAddress();
        _cpLogger.mstart(ipAddress, _DISCOVER_ALL_FEATURES);
        
        // load the resources for this device
        NEResourceExtensionHandler.loadResourceForDevice(cpNetworkEntity);

		// The order matters: resources for the device are loaded just before this, then
		// preDiscovery, discoverFeature and postDiscovery run on the same entity in that sequence.
		CPSFDMManager.getInstance().preDiscovery(cpNetworkEntity);
		CPNEFeature cpneFeature = CPSFDMManager.getInstance().discoverFeature(cpNetworkEntity);
		CPSFDMManager.getInstance().postDiscovery(cpNetworkEntity);
		
		// The timer stops before the merge, so the elapsed time logged below leaves out the time
		// spent syncing to the member.
		_cpLogger.mstop(ipAddress, _DISCOVER_ALL_FEATURES);
		
		this.syncDeviceResultsToMember(cpNetworkEntity);
		
		long elapsedTime = _cpLogger.getCPPStats(ipAddress, _DISCOVER_ALL_FEATURES).getLastElapsedTime();
        if (0 >= elapsedTime)
        {
            elapsedTime = 1;
        }
        
        _cpLogger.info("All features discovery total elapsed time was " + elapsedTime + " milliseconds.");
		
		return cpneFeature;
	}
	
	/**
	 * discoverDevice - discovery the hardware and all its features
	 * @param cpnedsJob - parameter
	 * @return Network Entity  - CPNetworkEntity 
	 */
	public CPNetworkEntity discoverDevice(CPNEDSJob cpnedsJob)
	{
		if (null == cpnedsJob)
		{
		    _cpLogger.error("-X" + _DISCOVER_DEVICE + ".cpnedsJob=null");
            
		    return null;
		}
		
		String ipAddress = cpnedsJob.getCommAddress();
		if (null == ipAddress)
		{
		    _cpLogger.error("-X" + _DISCOVER_DEVICE + ".ipAddress=null");
            
            return null;
		}
		
		_cpLogger.mstart(ipAddress, _DISCOVER_DEVICE);
        isDiscovering = true;
		
		CPNetworkEntity cpNetworkEntity = null;
		// Features are discovered only when hardware discovery produced an entity; the returned
		// feature object is not kept.
		cpNetworkEntity = this.discoverHardware(cpnedsJob);
		if (null == cpNetworkEntity)
		{
		    _cpLogger.mabort(ipAddress, _DISCOVER_DEVICE);
		}
		else
		{
			this.discoverAllFeatures(cpNetworkEntity);
			
			_cpLogger.mstop(ipAddress, _DISCOVER_DEVICE);
		}

        isDiscovering = false;
        
        // The performance report is audited on success and on failure alike.
        CPDiscoveryPerformance.getInstance().concludePerformance(ipAddress);
		
		return cpNetworkEntity;
	}

    /**
     * invalidateDiscovery
     *
     * @param cpNetworkEntity - CPNetworkEntity
     */
    public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity)
    {
        if (null == cpNetworkEntity)
        {
            _cpLogger.error("-X" + _INVALIDATE_DISCOVERY + ".cpNetworkEntity=null");
            
            return false;
        }
        
        String ipAddress = ((CPCommonDevice)cpNetworkEntity).getHostIPAddress();
        _cpLogger.mstart(ipAddress, _INVALIDATE_DISCOVERY);
        
        // The outcome chooses between mstop and mabort, and it is also what this method returns.
        boolean retCode = CPSFDMManager.getInstance().invalidateDiscovery(cpNetworkEntity);
        if (retCode)
        {
            _cpLogger.mstop(ipAddress, _INVALIDATE_DISCOVERY);
        }
        else
        {
            _cpLogger.mabort(ipAddress, _INVALIDATE_DISCOVERY);
        }
        
        return retCode;
    }
}
