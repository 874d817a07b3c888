/*
 * Host name verifier whose verify returns true for any host name and session.
 */
package com.cisco.cmdsvcx.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class SilentHostNameVerifier implements  HostnameVerifier
{
    /**
     * Accepts every host name.
     */
    public boolean verify( String hostname, SSLSession session )
    {
        return true;
    }
}
