package com.cisco.cpnm.frmwrk.gen.security.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * When the system wishes to indicate that the certificate chain 
 * has been rejected due to reasons user is not comfortable with accepting
 * it then it throws an exception of this type.
 * 
 */
public class X509CertificateRejectedException extends CertificateException 
{
    private X509Certificate[] certificates;

    /**
     * Constructor.
     */
    public X509CertificateRejectedException( X509Certificate[] certificates ){
        this.certificates = certificates;
    }

    /**
     * Returns the rejected certificate chain.
     */
    public X509Certificate[] getRejectedCertificateChain(){
        return certificates;
    }
}
