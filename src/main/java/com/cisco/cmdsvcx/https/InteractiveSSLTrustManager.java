package com.cisco.cmdsvcx.https;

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

/**
 * X509TrustManager implementation that delegates verification of host certificates
 * that are not pre-trusted or already confirmed.
 *
 */
public class InteractiveSSLTrustManager implements X509TrustManager {
	   // Certificates that match this host will be preTrusted and will be checked in a non-interactive manner.
    private List preTrustedHosts;
    // trusted connection map: maintains a map of url hosts and the corresponding server certificate.
    // This is used to prevent another certificate check in a situation where we confirmed it its valid.  
    private Map securedConnectionMap;
    private String urlHost;
    private SSLTrustManagerImp delegate;
	private static final String CISCO_HOST = "www.cisco.com";
	private boolean isHostTrusted = false;
	
	public InteractiveSSLTrustManager(String keyStorePath, Object syncObject){
		preTrustedHosts = new ArrayList();
        preTrustedHosts.add(CISCO_HOST);
        securedConnectionMap = new HashMap();
        delegate = new SSLTrustManagerImp(keyStorePath,syncObject);
	}
	
	public void setHostTrusted (boolean isTrusted){
	   	isHostTrusted = isTrusted;
	}
	
	public boolean isTrusted(String host){
		if(securedConnectionMap.get(host) != null){
			return true;
		}
		return false;
	}
	
	public void setUrlHost(String host){
		urlHost = host;
		delegate.setUrlHost(host);
		if(securedConnectionMap.containsKey(host)){
			return;
		}
		//just put the url host to check for existance;
		securedConnectionMap.put(host, null);
	}
	
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	public void checkClientTrusted(X509Certificate[] certifChain, String algorithm) throws CertificateException {
	}

	public void checkServerTrusted(X509Certificate[] certifChain, String authType) throws CertificateException {
		X509Certificate subjectCertif = certifChain[0];
        // If the host has been marked as trusted, done.
		if(isHostTrusted){
			return;
		}
		if(subjectCertif.equals(securedConnectionMap.get(urlHost))){
			return;
		}
		// if it's a pre-trusted host, we validate it with the default verifier.
		if(validatePreTrustedHosts(certifChain, authType)){
			return;
		}
		delegate.verify(certifChain, authType);
        securedConnectionMap.put(urlHost, certifChain[0]);
	}
	
	 /**
     * Validate if this connection is for one of the hosts we already pre-trust, if so,
     * perform cert verification using our internal trust manager.
     *
     * @param chain
     * @param algo
     * @return: true if validation succeeded, false if this is not a pretrusted host.
     * @exception If this is a pre-trusted host connecting, but verification failed for any reason,
     * an exception is thrown.
     */
    private boolean validatePreTrustedHosts(X509Certificate[] chain, String algo) throws CertificateException {
        boolean ret = false;

        String connectingPreTrustedHost = getConnectingPreTrustedHost(chain[0]);
        if (connectingPreTrustedHost == null) {
            return ret;
        }

        // This is for the pre-trusted host.  Use default verifier.
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
            tm.checkServerTrusted(chain, algo);
        }
        catch (GeneralSecurityException e) {
            throw new CertificateException(e.toString());
        }

        // Validation succeeded, cache this cert.
        securedConnectionMap.put(connectingPreTrustedHost, chain[0]);
        return true;
    }

    private String getConnectingPreTrustedHost(X509Certificate certificate) {
        String subjectName = certificate.getSubjectDN().getName();
        for (Iterator iter = preTrustedHosts.iterator(); iter.hasNext();) {
            String aPreTrustedHost = (String) iter.next();
            if (aPreTrustedHost.equalsIgnoreCase(urlHost) && subjectName.indexOf(aPreTrustedHost) != -1) {
                return aPreTrustedHost;
            }
        }

        return null;
    }


}
