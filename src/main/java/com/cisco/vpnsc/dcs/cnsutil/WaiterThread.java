/*
 * Runs one blocking receiveExecCommandResultEvent call on its own thread; callers check getStarted
 * and read getResponse afterwards.
 */
package com.cisco.vpnsc.dcs.cnsutil;

public class WaiterThread extends Thread
{
	String deviceId;
	String identifier;
	int timeout;
	String softwareVersion;
	boolean started = false;
	CNSExecCommandResponse response;
	
	public WaiterThread( String dev, String idt, int t, String sv )
	{
		deviceId = dev;
		identifier = idt;
		timeout = t;
		softwareVersion = sv;
		
		started = false;
		response = null;
	}

	public void run()
	{
		started = true;
		try
		{
			response = CNSExecCommandEventUtil.receiveExecCommandResultEvent(deviceId, identifier, timeout, softwareVersion);
		}
		catch (Exception e)
		{
			// A failed receive leaves a null response, the same as no result yet.
			response = null;
		}
	}
	
	public boolean getStarted()
	{
		return started;
	}
	
	public CNSExecCommandResponse getResponse()
	{
		return response;
	}
}
