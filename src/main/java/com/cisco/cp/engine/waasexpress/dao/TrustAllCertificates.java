package com.cisco.cp.engine.waasexpress.dao;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that accepts every certificate chain, so that the certificate of the WAAS central
 * manager can be fetched whoever signed it (see WaasExpressRegistrationUtil.getWCMCertificate).
 */
public class TrustAllCertificates implements X509TrustManager {

	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
