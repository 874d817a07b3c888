/*
 * Adapts the RSH handler to the transport-provider interface; opening only records host, port and
 * user names, closing does nothing, and the session always reports closed.
 */
package com.cisco.vpnsc.dcs;

import java.io.IOException;

/**
 * RSH implementation of the device transport provider.
 */
public class RSHImpl extends RSHProtocolHandler implements DeviceTransportProvider {

    public void openSession(String ipAddress, int port, Object deviceHelper) throws IOException{
        this.initRSH(ipAddress, port, deviceHelper);
    }

    public void closeSession() throws IOException {
    }

    public boolean isSessionOpen() { 
        return false;
    }
}
