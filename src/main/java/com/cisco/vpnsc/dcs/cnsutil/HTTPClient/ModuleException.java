package com.cisco.vpnsc.dcs.cnsutil.HTTPClient;

/**
 * The server's answer could not be handled as an HTTP response.
 */
public class ModuleException extends Exception {

    public ModuleException(String msg) {
        super(msg);
    }
}
