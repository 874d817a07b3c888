package com.cisco.nm.clm.common;

/**
 * Error raised inside the license manager, naming the module and function where it happened, the
 * error code, the message and a detail text.
 */
public class ClmException extends Exception {
    public ClmException(String module, String func_name, int error_code, String message, String detail) {
        super(module + "." + func_name + " [" + error_code + "] " + message
                + (detail == null || detail.length() == 0 ? "" : ": " + detail));
    }
}
