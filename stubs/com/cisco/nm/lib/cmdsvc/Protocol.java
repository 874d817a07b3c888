package com.cisco.nm.lib.cmdsvc;

/**
 * Stand-in for the command-service library (its core is not in the repository): the transport used
 * to reach a device's command line, with its default port.
 */
public final class Protocol {
    public static final Protocol TELNET = new Protocol("TELNET", 23);
    public static final Protocol SSH1 = new Protocol("SSH1", 22);
    public static final Protocol SSH2 = new Protocol("SSH2", 22);

    private final String name;
    final int port;

    private Protocol(String name, int port) {
        this.name = name;
        this.port = port;
    }

    public String toString() {
        return name;
    }
}
