package com.cisco.cpnm.frmwrk.gen.httpclient;

import com.cisco.cpnm.common.logging.CPNMLogger;
import com.cisco.cpnm.frmwrk.gen.auth.ProxyPreferences;
import com.cisco.cpnm.frmwrk.gen.dynamic.GlobalData;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.auth.CredentialsProvider;
import org.apache.commons.httpclient.params.HttpClientParams;

/**
 * Wraps creation of HTTP clients for use.
 */
public class HttpClientInitiator
{
    /**
     * In milliseconds: 5 * 1000 = 5000 ms, so 5 seconds.
     */
    private static int CONNECTION_TIME = 5 * 1000;
    /**
     * One HttpState is shared by every client, so cookies and credentials held by one client are
     * seen by all.
     */
    private static HttpState state = new HttpState();
    private static CredentialsProvider credentialsProvider;
    // Must be initialized before the connection manager, which reads it.
    private static int connectionTime = CONNECTION_TIME;
    /**
     * Built once at class load, so it takes connectionTime as it is then. A later
     * setConnectionTime also updates this manager's connection timeout.
     */
    private static HttpConnectionManager connectionManager = createHttpConnectionManager();
    
    /**
     * Returns a new HTTP client.
     */
    public static HttpClient createHttpClient()
    {
        CPNMLogger.println("-> HttpClientInitiator.createHttpClient");
        // All clients share one pooled connection manager.
        HttpClient client = new HttpClient(connectionManager);
        client.setState(state);
        HttpClientParams params = client.getParams();
        // The provider is read when the client is created. A client made before
        // setDefaultCredentialsProvider keeps the earlier, possibly null, provider.
        params.setParameter(CredentialsProvider.PROVIDER, credentialsProvider);
        // Credentials are sent with the first request instead of waiting for a challenge.
        params.setAuthenticationPreemptive(true);
        CPNMLogger.println("<- HttpClientInitiator.createHttpClient");
        return client;
    }
    
    /**
     * Sets the default credentials provider.
     * @param aProvider is the provider.
     */
    public static void setDefaultCredentialsProvider(CredentialsProvider aProvider)
    {
        CPNMLogger.println("-> HttpClientInitiator.setDefaultCredentialsProvider=" + aProvider);
        credentialsProvider = aProvider;
        CPNMLogger.println("<- HttpClientInitiator.setDefaultCredentialsProvider");
    }
    
    /**
     * Sets the connection time; negative values are ignored.
     * @param aValue is the connection time.
     */
    public static void setConnectionTime(int aValue)
    {
        // Zero is accepted, and to HttpClient a zero connection timeout means no timeout.
        if (aValue < 0)
            return;
        else
        {
            connectionTime = aValue;
            connectionManager.getParams().setConnectionTimeout(connectionTime);
        }
    }
    
    private static HttpConnectionManager createHttpConnectionManager()
    {
        CPNMLogger.println("-> HttpClientInitiator.createHttpConnectionManager");
        MultiThreadedHttpConnectionManager manager = new MultiThreadedHttpConnectionManager();
        // At most 4 connections per host. Further requests wait for a free one.
        manager.getParams().setDefaultMaxConnectionsPerHost(4);
        manager.getParams().setConnectionTimeout(connectionTime);
        CPNMLogger.println("<- HttpClientInitiator.createHttpConnectionManager");
        
        return manager;
    }

    /**
     * Creates a host configuration appropriate for the given scheme.
     * @param scheme is the client scheme.
     * @param isLocal is the indication of whether the target is local.
     * @return the host configuration.
     */
    public static HostConfiguration createHostConfiguration(String scheme, boolean isLocal)
    {
        CPNMLogger.println("-> HttpClientInitiator.createHostConfiguration.s+i");
        HostConfiguration hostConfig = new HostConfiguration();
        CPNMLogger.println("-+ HttpClientInitiator.host=" + hostConfig.getHost() + ", port=" + hostConfig.getPort());
        ProxyPreferences p = null;
        Object data = GlobalData.getData(ProxyPreferences.class);
        
        // With no proxy preferences stored, connections go direct.
        if (data == null)
        {
            hostConfig.setProxyHost(null);
            CPNMLogger.println("<- HttpClientInitiator.createHostConfiguration - null proxy");
            
            return hostConfig;
        }

        p = (ProxyPreferences)data;
        
        if (!p.isEnabled())
        {
            CPNMLogger.println("<- HttpClientInitiator.createHostConfiguration - proxy not enabled");
            return hostConfig;
        }
        
        // Non-local targets always use the proxy. Local targets use it only when it is enabled for
        // devices.
        boolean setProxy = false;
        
        if (!isLocal)
            setProxy = true;
        else if (p.isUseForDevices())
            setProxy = true;
            
        if (!setProxy)
        {
            CPNMLogger.println("<- HttpClientInitiator.createHostConfiguration - proxy not set");
            return hostConfig;
        }

        // Case-insensitive. Schemes other than http and https get no proxy. A port that is not
        // numeric throws NumberFormatException.
        if (scheme.equalsIgnoreCase("http"))
            hostConfig.setProxy(p.getHttpProxyHost(), Integer.parseInt(p.getHttpProxyPort()));
        else if (scheme.equalsIgnoreCase("https"))
            hostConfig.setProxy(p.getHttpsProxyHost(), Integer.parseInt(p.getHttpsProxyPort()));
        
        CPNMLogger.println("<- HttpClientInitiator.createHostConfiguration.s+i");
        
        return hostConfig;
    }

}
