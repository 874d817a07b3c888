package com.cisco.cpnm.frmwrk.gen.security.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts all host names that are returned from the server.
 */
public class SilentHostNameVerifier implements HostnameVerifier {
   
    /**
     * Requesting applications should handle any host name checks in its logic.
     */
    public boolean verify(String hostname, SSLSession session)
    {
        return true;
    }
}
