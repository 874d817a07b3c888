package com.cisco.nm.lib.cmdsvc;

/**
 * Stand-in for the command-service library (its core is not in the repository): the device refused
 * the credentials.
 */
public class AuthException extends Exception {
    public AuthException(String msg) {
        super(msg);
    }
}
