package com.cisco.cmdsvcx.https;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * This class is thrown when a server's X509Certificate chain is rejected.
 */

public class X509CertificateRejectedException extends java.security.cert.CertificateException
{

    private X509Certificate[] certificates;

    /**
     * Constructor
     * @param certificates the rejected certificate chain
     */
    public X509CertificateRejectedException( X509Certificate[] certificates )
    {
        this.certificates = certificates;    
    }

    /**
     * Returns the rejected X509Certificate chain.
     */
    public X509Certificate[] getRejectedCertificateChain()
    {
        return certificates;
    }   
        
}
