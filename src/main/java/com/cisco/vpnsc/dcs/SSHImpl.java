/*
 * Exposes an SSH session through the DeviceTransportProvider interface, where each method hands
 * its arguments straight to the matching method inherited from SSHProtocolHandler.
 */
package com.cisco.vpnsc.dcs;

import java.io.IOException;

/**
 * Offers basic transport protocol functionality over SSH,
 * exposed as DeviceTransportProvider interface.
 */
public class SSHImpl extends SSHProtocolHandler implements DeviceTransportProvider
{
	public SSHImpl()
	{
		super();	
	}
	
	public void openSession(String ipAddress, int portNum,Object devHelper)
		throws IOException
	{
		DCSLogger.debug("Opening session over SSH transport");
		openSSHSession(ipAddress, portNum,devHelper);
	}
	public void closeSession()
		throws IOException
	{
		closeSSHSession();
	}

	public int readData(byte[] data, int blockingTime)
		throws IOException
	{
	    // Returns whatever count readDataFromServer reports, and blockingTime passes through
	    // unchanged.
	    return readDataFromServer(data,blockingTime);
	}

	public void writeData(byte[] data)
		throws IOException
	{
		writeDataToServer(data);
	}
	
	public boolean isSessionOpen()
	{
	return true;
	}
}
