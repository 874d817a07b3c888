package com.cisco.nm.lib.cmdsvc;

import java.net.InetAddress;

/**
 * Stand-in for the command-service library (its core is not in the repository): makes the command
 * service for a device.
 */
public class CmdSvcFactory {
    public static CmdSvc create(Protocol protocol, InetAddress ip, Platform platform) throws CmdSvcException {
        if (protocol == Protocol.SSH1)
            throw new CmdSvcException("SSH protocol 1 is not supported; use SSH2 or TELNET");
        return new CmdSvc(protocol, ip, platform);
    }
}
