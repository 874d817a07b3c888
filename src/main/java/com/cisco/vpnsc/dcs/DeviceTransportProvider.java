/*
 * Contract for a byte session to a device: open by address and port, write bytes, read with a
 * timeout in seconds, then close.
 */
package com.cisco.vpnsc.dcs;

import java.io.IOException;

public interface DeviceTransportProvider
{
    public void openSession(String deviceIp, int portNumber, Object terminalHelper) throws IOException;
    public void closeSession() throws IOException;
    public void writeData(byte[] buf) throws IOException;
    public int readData(byte[] buf, int readTimeoutInSeconds) throws IOException;
    public boolean isSessionOpen();
}
