package com.cisco.nm.lib.cmdsvc;

/**
 * Stand-in for the command-service library (its core is not in the repository): the output of one
 * command, without the echoed command and the prompt.
 */
public class Response {
    public String cmd;
    public String data;

    public Response(String cmd, String data) {
        this.cmd = cmd;
        this.data = data;
    }

    public String toString() {
        return data;
    }
}
