package com.cisco.cmdsvcx.https;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Hands out one cached SSL context per host (and per trusted flag), whose interactive trust manager
 * checks the host's certificate against the trusted key store.
 */
public class SSLContextManager {

	private static final String DEFAULT_TRUSTED_KEY_STORE_NAME = ".cpTrustedSSLKeyStore";

	// key = host name + trusted flag, value = SSLContext
	private static final Map sslContexts = Collections.synchronizedMap(new HashMap());

	private static String keyStorePath = System.getProperty("user.home")
			+ System.getProperty("file.separator") + DEFAULT_TRUSTED_KEY_STORE_NAME;

	// passed to the trust managers so certificate store access is serialized VM-wide
	private static Object syncObject = new byte[0];

	public static SSLContext getSharedContextForHost(String host) {
		return getSharedContextForHost(host, false);
	}

	/**
	 * @param isHostTrusted true if the host was already confirmed as trusted by the caller
	 * @return the SSL context for the host, or null if none can be made
	 */
	public static SSLContext getSharedContextForHost(String host, boolean isHostTrusted) {
		String key = host + "/" + isHostTrusted;
		SSLContext context = (SSLContext) sslContexts.get(key);
		if (context != null)
			return context;
		try {
			context = SSLContext.getInstance("SSL");
			InteractiveSSLTrustManager trustManager = new InteractiveSSLTrustManager(keyStorePath, syncObject);
			trustManager.setHostTrusted(isHostTrusted);
			trustManager.setUrlHost(host);
			context.init(null, new TrustManager[] { trustManager }, null);
			sslContexts.put(key, context);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		return context;
	}

	/**
	 * Sets the trusted key store file; without it ~/.cpTrustedSSLKeyStore is used.
	 */
	public static void setSecureKeyStorePath(String path) {
		keyStorePath = path;
	}
}
