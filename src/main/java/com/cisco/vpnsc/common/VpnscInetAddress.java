package com.cisco.vpnsc.common;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Address lookups for this host.
 */
public class VpnscInetAddress {

    /** The address of the local host. */
    public static InetAddress getLocalHost() throws UnknownHostException {
        return InetAddress.getLocalHost();
    }
}
