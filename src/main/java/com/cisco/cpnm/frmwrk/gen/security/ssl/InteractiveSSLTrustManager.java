package com.cisco.cpnm.frmwrk.gen.security.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class InteractiveSSLTrustManager implements X509TrustManager {
    //We want to pre trust .cisco.com's cert, checked by checkServerTrusted()
    //instead of taking it into trusted store 
    private static final String CISCO_HOST = "www.cisco.com";

    private SSLTrustManagerImp delegate;

    //Name of the host which the URL being really connecting too
    private String urlHost;

    //Map for all URL host that have been accessed and authenticated. 
    //key = URL host name, value = A subject X509Certificate of the host indicated from the key
    private Map securedConnectionMap;

    //A list of all pre-trusted host, which during verification, no user-intervention is needed to ask whether we need to trust
    //the certificate we have received
    private List preTrustedHosts;

    //Default systems trust manager, not assigned
    private X509TrustManager defaultTrustManager = null;

    
    /** 
     * Create a X509 trust manager that will provide a user with accept / reject
     * options for certificates that cannot be verified using current available trust stores
     * 
     * @param keyStorePath
     *            A file path where actual trusted certificates stores
     * 
     * @param syncObject
     *            A object to do synchronization on
     */
    public InteractiveSSLTrustManager(String keyStorePath, Object syncObject){
        super();

        preTrustedHosts = new ArrayList();
        preTrustedHosts.add(CISCO_HOST);

        securedConnectionMap = new HashMap();

        delegate = new SSLTrustManagerImp(keyStorePath, syncObject);
    }

    
    /**
     * Check to see if this is a known safe host
     */
    public boolean isTrusted(String host){
        if (null != securedConnectionMap.get(host)) {
            return true;
        }

        return false;
    }

    
    /**
     * Set the name of host which the URL being really connecting too
     * 
     */
    public void setUrlHost(String host){
        this.urlHost = host;

        //If host is already in, only the delegate needs to be told the host again
        if (securedConnectionMap.containsKey(host)) {
            delegate.setUrlHost(host);
            return;
        }

        //Create an entry in map
        securedConnectionMap.put(urlHost, null);

        //Pass the host on to the delegate
        delegate.setUrlHost(host);
    }

    /**
    * No accepted issuers are reported.
    */
    public X509Certificate[] getAcceptedIssuers(){
        return null;
    }

    /**
     * Do host authentication on client end, we don't care it yet
     */
    public void checkClientTrusted(X509Certificate[] certifChain, String algorithm)
            throws CertificateException {
    }

    /**
     * Check if the connection we are making is secured. If the subject certificate
     * was already accepted for this host or belongs to a pre-trusted host, return without exception.
     * 
     * Otherwise verification is handed to the delegate.
     */
    public void checkServerTrusted(X509Certificate[] certifChain, String authType)
            throws CertificateException {
        X509Certificate subjectCertif = certifChain[0];

        //If we have record of the subject certificate and it equals the current one, no further verification is needed
        if (subjectCertif.equals(securedConnectionMap.get(urlHost))) {
            return;
        }

        //Check if the URL host is a pre-trusted host
        if (validatePreTrustedHosts(certifChain, authType)) {
            return;
        }

        //Hand above works to child
        delegate.verify(certifChain, authType);

        //Do a list entry for this host
        securedConnectionMap.put(urlHost, certifChain[0]);
    }

    /**
     * Try to pre-trust some certain hosts using default X509TrustManager at systems level
     * 
     * @return true if it is one of pre-trusted host
     */
    private boolean validatePreTrustedHosts(X509Certificate[] chain, String algo)
            throws CertificateException {
        String connectingPreTrustedHost = getConnectingPreTrustedHost(chain[0]);

        //If this host is not among of pre-trusted hosts
        if (null == connectingPreTrustedHost) {
            return false;
        }

        //verify host through systems level trust manager
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            tmf.init((KeyStore) null);

            X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
            tm.checkServerTrusted(chain, algo);
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e.toString());
        }

        //Add this certificate into securedConnectionMap with preTrustedHost as key
        securedConnectionMap.put(connectingPreTrustedHost, chain[0]);

        return true;
    }

    /**
     * See whether the URL host is a pre-trusted host and the certificate was issued to that host
     * @return A host name if it is one of pre-trusted hosts, otherwise return null
     */
    private String getConnectingPreTrustedHost(X509Certificate certificate){
        if (null == urlHost) {
            return null;
        }

        String subjectName = certificate.getSubjectDN().getName();

        Iterator iter = preTrustedHosts.iterator();
        while (iter.hasNext()) {
            String aPreTrustedHost = (String) iter.next();
            if (aPreTrustedHost.equalsIgnoreCase(urlHost)
                    && hasCommonName(subjectName, aPreTrustedHost)) {
                return aPreTrustedHost;
            }
        }

        return null;
    }

    /**
     * Check whether the subject name carries the given host as its common name
     */
    private static boolean hasCommonName(String subjectName, String host){
        String[] parts = subjectName.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            int eq = part.indexOf('=');
            if (eq > 0 && "CN".equalsIgnoreCase(part.substring(0, eq).trim())
                    && host.equalsIgnoreCase(part.substring(eq + 1).trim())) {
                return true;
            }
        }
        return false;
    }

}
