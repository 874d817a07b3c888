package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.lib.cmdsvc.common.LogWrapper;

import java.io.IOException;

/**
 * Stand-in for the command-service library (its core is not in the repository): how a command is
 * written to the session, optionally consuming the device's echo of it.
 */
public abstract class SessionWriter {
    protected static final String _echoPacketLossMsg = "The device did not echo the command (packet loss?)";

    protected LogWrapper log;
    private final String name;

    protected SessionWriter(String name) {
        this.name = name;
    }

    public abstract void write(Session session, String cmd, boolean echoRemove)
        throws IOException, CmdSvcException;

    public String toString() {
        return name;
    }
}
