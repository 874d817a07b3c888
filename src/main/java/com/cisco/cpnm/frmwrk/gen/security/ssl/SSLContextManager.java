package com.cisco.cpnm.frmwrk.gen.security.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * A SSL context manager that will provide SSL context based on host name.
 * Any client who want to use SSL context on certain host should go through this class
 * to get the cached SSL context.
 *
 */
public class SSLContextManager {

	private static final String DEFAULT_TRUSTED_KEY_STORE_NAME = ".trustedSSLKeyStore";

	//Default file path to store trusted ssl certificates
	private static final String DEFAULT_KEY_STORE_PATH = getDefaultTrustedKeyStorePath();

    //a map for SSL context. Map format: key = host name, value = SSLContext
    private static final Map sslContexts = Collections.synchronizedMap(new HashMap());
    
    //Initial default file path for key store file
    private static String keyStorePath = DEFAULT_KEY_STORE_PATH;
    
    //An object that pass to trust manager to do synchronization 
    private static Object syncObject = new byte[0];	
	
	/**
	 * Get the shared SSL context to the end host
	 * @return SSL context associated with the urlHost
	 */
	public static SSLContext getSharedContextForHost(String host) {
        Object value = sslContexts.get(host);
        
        if ( value != null ) {
            return (SSLContext)value;
        } else {
        	  SSLContext context = null;
              try {
                  context = SSLContext.getInstance("SSL");
                  
                  InteractiveSSLTrustManager trustManager = new InteractiveSSLTrustManager(keyStorePath, syncObject);
                  trustManager.setUrlHost(host);
                  TrustManager[] trustManagers = new TrustManager[] {trustManager};
                  
                  context.init(null, trustManagers, null);
                  
                  //Add it into cache
                  sslContexts.put(host, context);
              } catch (NoSuchAlgorithmException e) {
                  e.printStackTrace();
              } catch (KeyManagementException e) {
                  e.printStackTrace();
              }

              return context;
          }

	}
	
	/**
	 * Use user's home directory to store trusted key store file
	 */
    private static String getDefaultTrustedKeyStorePath(){
		StringBuffer sBuf = new StringBuffer(50);
    	String userHome = System.getProperty("user.home");
    	String fileSeparator = System.getProperty("file.separator");
    	sBuf.append(userHome);
    	sBuf.append(fileSeparator);
    	sBuf.append(DEFAULT_TRUSTED_KEY_STORE_NAME);
    	
    	return sBuf.toString();
	}
	/**
	 * Set the secure key store file path. If this method is not called, then a default
	 * one which under user's home directory will be used.
	 */
	public static void setSecureKeyStorePath(String path){
		keyStorePath = path;
	}
	
	/**
	 * A simple object  for synchronization on certificate serialization access. The whole VM should be
	 * synchronized by using the same monitor object, so high recommend you can use this setter to
	 * tell SSL context objects which object should they use for synchronization
	 */
	public static void setSyncObject(Object syncObject){
		if(null != syncObject){
			SSLContextManager.syncObject = syncObject;
		}
	}
	
}
