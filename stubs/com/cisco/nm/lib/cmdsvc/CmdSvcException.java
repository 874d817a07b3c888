package com.cisco.nm.lib.cmdsvc;

/**
 * Stand-in for the command-service library (its core is not in the repository): a failure talking
 * to the device.
 */
public class CmdSvcException extends Exception {
    public CmdSvcException(String msg) {
        super(msg);
    }

    public CmdSvcException(Throwable cause) {
        super(cause.toString(), cause);
    }
}
