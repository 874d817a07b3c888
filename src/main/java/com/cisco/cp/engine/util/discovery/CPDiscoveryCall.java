/*
 * Runs one device rediscovery as an executor task and returns the resulting network entity, or
 * null when the address, community, member or rediscovery fails. call() finds the member for its
 * address in the active community, sets its discovery state to 103 and notifies the UI,
 * rediscovers, then sets a final state from the outcome and notifies again. When a device is
 * found, its CLI transport connectors are then closed through
 * closeAllCLITransportConnectorsIfMust, gated by a class-wide flag.
 */
package com.cisco.cp.engine.util.discovery;

import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.jms.util.CPJMSUtil;
import com.cisco.cp.logger.CPPLogger;

import java.util.concurrent.Callable;

public class CPDiscoveryCall implements Callable
{
	
	private final CPPLogger _cpLogger;
	/**
	 * Shared by every instance; the static block sets it to true, and while it is false the close
	 * step returns without touching the device.
	 */
	private static boolean _mustInvalidateSSH2Connection;
	private String _deviceIPAddress = null;

	static
	{
		_mustInvalidateSSH2Connection = true;
	}
	
	{
	_cpLogger = new CPPLogger("com.cisco.cp.engine.util.discovery.CPDiscoveryCall");
	}
	
	

	/*
	 * Parametrized constructor
	 */
	public CPDiscoveryCall(String deviceIPAddress)
	{
		_deviceIPAddress = deviceIPAddress;
	}
	
	/*
	 * Disconnects all CLI connections if must
	 */
	public void closeAllCLITransportConnectorsIfMust(CPCommonDevice device) 
	{
		// Exceptions from closing are swallowed; this flag only decides whether the run is logged
		// as aborted or stopped.
		boolean exceptionFound = false;
		_cpLogger.start("CPDiscoveryCall.closeAllCLITransportConnectorsIfMust");
		if(!_mustInvalidateSSH2Connection)
		{
			_cpLogger.abort("CPDiscoveryCall.closeAllCLITransportConnectorsIfMust");
			return;
		}
		try
		{
		 	CPDeviceHelper.getInstance().closeAllCLITransportConnectors(device);
		}
		catch(Exception exp)
		{
		 	exceptionFound = true;
		}
		if(exceptionFound)
		{
			_cpLogger.abort("CPDiscoveryCall.closeAllCLITransportConnectorsIfMust");
		}
		else
		{
			_cpLogger.stop("CPDiscoveryCall.closeAllCLITransportConnectorsIfMust");
		}
	}
	
	/*
	 * Method call implementation
	 */
	@Override
	public CPNetworkEntity call()
	{
		// With no address there is nothing to look up, so the call logs a start/abort pair and
		// yields null without changing any discovery state.
		if(null == _deviceIPAddress)
		{
			_cpLogger.start("CPDiscoveryCall.call");
			_cpLogger.abort("CPDiscoveryCall.call");
			return(null);
		}
		
		_cpLogger.mstart(_deviceIPAddress,"CPDiscoveryCall.call");
		
		// Both this lookup and the member lookup must succeed before any state changes; a null
		// from either ends the call with null and leaves the member's state as it was.
		CPCommunityManager cman = CPCommunityDirector.getInstance().getActiveCommunity();
		if(null == cman)
		{
			_cpLogger.error("-X CPDiscoveryCall.call.cman=null");
			_cpLogger.mabort(_deviceIPAddress,"CPDiscoveryCall.call");
			return(null);
		}
		CPCommunityMember member = cman.getMemberByIPAddress(_deviceIPAddress); 
		if(null == member)
		{
			_cpLogger.error("-X CPDiscoveryCall.call.member=null");
			_cpLogger.mabort(_deviceIPAddress,"CPDiscoveryCall.call");
			return(null);
		}
		
		// The pool worker is renamed to the device address; nothing here restores its previous
		// name afterwards.
		Thread.currentThread().setName(_deviceIPAddress);
		
		// A rediscovery failure is held here rather than handled at once, so the next block can
		// record state 107 and notify the UI before rethrowing it.
		Exception exceptionFound = null;

		try
		{
			CPCommunityHelper.getInstance().setDiscoveryState(member, 103);
			
			CPJMSUtil.notifyUIForDiscoveryStateChange(_deviceIPAddress);
			
			new CPDiscoveryUtil().reDiscover(_deviceIPAddress);
		}
		catch(Exception exp)
		{
			exceptionFound = exp;
		}
		
		CPNetworkEntity device = null;
		
		try
		{
			if(null != exceptionFound)
			{
				CPCommunityHelper.getInstance().setDiscoveryState(member, 107);
				CPJMSUtil.notifyUIForDiscoveryStateChange(_deviceIPAddress);
				// Rethrown inside this try, so the catch below logs it and returns null; device is
				// still null, so the finally block closes nothing.
				throw(exceptionFound);
			}
			
			device = CPDeviceManager.getInstance().getDeviceByIPAddress(_deviceIPAddress);
			// A rediscovery that completes but leaves no device registered under this address gets
			// the same state, 107, as a thrown failure.
			if(null == device)
			{
				CPCommunityHelper.getInstance().setDiscoveryState(member, 107);
			}
			else
			{
				// The highest result level recorded for the member selects the final state:
				// Failure gives 107, Error 106, Warning 105, and any other value, including null,
				// 104.
				String maxResultsLevel = CPDiscoveryUtil.getMaxExecutionResultsLevel(member); 
				if(maxResultsLevel == "Failure")
				{
					CPCommunityHelper.getInstance().setDiscoveryState(member, 107);
				}
				else if(maxResultsLevel == "Error")
				{
					CPCommunityHelper.getInstance().setDiscoveryState(member, 106);
				}
				else if(maxResultsLevel == "Warning")
				{
					CPCommunityHelper.getInstance().setDiscoveryState(member, 105);
				}
				else
				{
					CPCommunityHelper.getInstance().setDiscoveryState(member, 104);
				}
				
			}
			
			_cpLogger.debug(CPCommunityHelper.getInstance().getActiveMembersSummary());
			
			CPJMSUtil.notifyUIForDiscoveryStateChange(_deviceIPAddress);
			
		}
		catch(Exception exp)
		{
			_cpLogger.error("-X CPDiscoveryCall.call.exp="+exp);
			_cpLogger.mabort(_deviceIPAddress,"CPDiscoveryCall.call");
			return(null);
		}
		finally
		{
			// Runs on success and also when a later step such as the UI notification throws, so
			// connectors are released whenever a device was found.
			if(null != device)
			{
				// The cast assumes the entity returned by the device manager is a CPCommonDevice.
				closeAllCLITransportConnectorsIfMust((CPCommonDevice)device);
			}
		}
		_cpLogger.mstop(_deviceIPAddress,"CPDiscoveryCall.call");
		return(device);
	}


}
