package com.cisco.nm.lib.cmdsvc;

/**
 * Stand-in for the command-service library (its core is not in the repository): one command line
 * to send.
 */
public class CliCmd {
    private final String cmd;

    public CliCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public String toString() {
        return cmd;
    }
}
