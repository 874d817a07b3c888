/*
 * Keeps the stored proxy settings in fields and copies them into the standard Java networking
 * system properties that the JDK's proxy selection reads. The constructor loads six values from
 * the PropertyMgr and applies them at once. setProxyPreferences updates the fields, writes them
 * back to the PropertyMgr and applies them again. The set of non-proxy hosts lives only in memory,
 * and each change to it republishes http.nonProxyHosts. System properties are process-wide, so a
 * call on any instance overwrites values that another instance set.
 */
package com.cisco.cpnm.frmwrk.gen.auth;

import com.cisco.cpnm.frmwrk.gen.util.PropertyMgr;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Manages HTTP proxy preferences and connects them to Java Networking parameters.
 * There is a corresponding property file and property manager that allows us to store
 * these settings on disk.
 *
 */
public class ProxyPreferences
{
    /**
     * Keys under which the six preferences are read from and written to the PropertyMgr.
     */
    private static final String ENABLE_PROXIES        = "enableProxies";
    private static final String USE_FOR_DEVICES       = "useProxiesForDevices";
    private static final String HTTP_PROXY_HOST       = "httpProxyHost";
    private static final String HTTP_PROXY_PORT       = "httpProxyPort";
    private static final String HTTPS_PROXY_HOST      = "httpsProxyHost";
    private static final String HTTPS_PROXY_PORT      = "httpsProxyPort";
    /**
     * JVM system property names that setProxies and setNonProxyHosts write.
     */
    private static final String JAVA_NET_HTTP_PROXY_HOST   = "http.proxyHost";
    private static final String JAVA_NET_HTTP_PROXY_PORT   = "http.proxyPort";
    private static final String JAVA_NET_HTTPS_PROXY_HOST  = "https.proxyHost";
    private static final String JAVA_NET_HTTPS_PROXY_PORT  = "https.proxyPort";
    private static final String JAVA_NET_NON_PROXY_HOSTS   = "http.nonProxyHosts";
    
    private boolean     isEnabled;
    private boolean     useForDevices;
    private String      httpProxyHost;
    private String      httpProxyPort;
    private String      httpsProxyHost;
    private String      httpsProxyPort;
    /**
     * Hosts that should bypass the proxy. The set starts empty in every instance and is neither
     * loaded from nor saved to propMgr, so it lasts only as long as this object.
     */
    private Set         nonProxyHosts;

    private PropertyMgr propMgr;
    
    public ProxyPreferences(PropertyMgr propMgr)
    {
        this.propMgr = propMgr;
        this.nonProxyHosts = new HashSet();
        // Boolean.valueOf gives true only for the text "true" in any letter case, so a missing
        // (null) or other value reads as false.
        this.isEnabled = (Boolean.valueOf(propMgr.getProperty(ENABLE_PROXIES))).booleanValue();
        this.useForDevices = (Boolean.valueOf(propMgr.getProperty(USE_FOR_DEVICES))).booleanValue();
        // Hosts and ports are kept as the strings read from the file; nothing here parses or
        // checks the ports.
        this.httpProxyHost = propMgr.getProperty(HTTP_PROXY_HOST);
        this.httpProxyPort = propMgr.getProperty(HTTP_PROXY_PORT);
        this.httpsProxyHost = propMgr.getProperty(HTTPS_PROXY_HOST);
        this.httpsProxyPort = propMgr.getProperty(HTTPS_PROXY_PORT);
        // Runs after every field is loaded, so building an instance at once overwrites the JVM
        // proxy properties with the stored values.
        setProxies();
    }
    
    public void addNonProxyHost(String host)
    {
        // Set.add returns false for a duplicate, so the system property is rebuilt only when
        // membership really changes. remove below works the same way.
        boolean added = nonProxyHosts.add(host);
        if (added)
            setNonProxyHosts();
    }
    
    public void removeNonProxyHost(String host)
    {
        boolean removed = nonProxyHosts.remove(host);
        if (removed)
            setNonProxyHosts();
    }
    
    public boolean isEnabled()
    {
        return this.isEnabled;
    }
    
    public boolean isUseForDevices()
    {
        return this.useForDevices;
    }
    
    public String getHttpProxyHost()
    {
        return this.httpProxyHost;
    }
    
    public String getHttpProxyPort()
    {
        return this.httpProxyPort;
    }
    
    public String getHttpsProxyHost()
    {
        return this.httpsProxyHost;
    }
    
    public String getHttpsProxyPort()
    {
        return this.httpsProxyPort;
    }
    
    public void setProxyPreferences(
            boolean isEnabled,
            boolean useForDevices,
            String  httpProxyHost,
            String  httpProxyPort,
            String  httpsProxyHost,
            String  httpsProxyPort)
    {
        this.isEnabled      = isEnabled;
        this.useForDevices  = useForDevices;
        this.httpProxyHost  = httpProxyHost;
        this.httpProxyPort  = httpProxyPort;
        this.httpsProxyHost = httpsProxyHost;
        this.httpsProxyPort = httpsProxyPort;

        // Writing to propMgr and then calling setProxies keeps the stored settings and the live
        // JVM properties in step. Booleans are stored as "true"/"false", which the constructor's
        // Boolean.valueOf reads back.
        this.propMgr.setProperty(ENABLE_PROXIES,   String.valueOf(isEnabled));
        this.propMgr.setProperty(USE_FOR_DEVICES,  String.valueOf(useForDevices));
        this.propMgr.setProperty(HTTP_PROXY_HOST,  httpProxyHost);
        this.propMgr.setProperty(HTTP_PROXY_PORT,  httpProxyPort);
        this.propMgr.setProperty(HTTPS_PROXY_HOST, httpsProxyHost);
        this.propMgr.setProperty(HTTPS_PROXY_PORT, httpsProxyPort);
        
        setProxies();
    }
    
    private void setProxies()
    {
        // When proxies are disabled, every property is set to an empty string rather than removed.
        // getValue turns null into "" because System.setProperty rejects a null value with a
        // NullPointerException. Values are trimmed, so " 8080 " is written as "8080".
        System.setProperty(JAVA_NET_HTTP_PROXY_HOST,   isEnabled ? getValue(httpProxyHost)  : getValue(null));
        System.setProperty(JAVA_NET_HTTP_PROXY_PORT,   isEnabled ? getValue(httpProxyPort)  : getValue(null));
        System.setProperty(JAVA_NET_HTTPS_PROXY_HOST,  isEnabled ? getValue(httpsProxyHost) : getValue(null));
        System.setProperty(JAVA_NET_HTTPS_PROXY_PORT,  isEnabled ? getValue(httpsProxyPort) : getValue(null));
        // Called last so that the exclusion list follows the isEnabled value just applied.
        setNonProxyHosts();
    }
    
    private void setNonProxyHosts()
    {
        String hosts = "";
        // Exclusions are published only when proxies are on and not used for devices. In every
        // other case http.nonProxyHosts is set to "".
        if (isEnabled && !useForDevices)
        {
            Iterator iter = nonProxyHosts.iterator();
            StringBuffer sb = new StringBuffer();
            String separator = "";
            while (iter.hasNext())
            {
                // Each entry is trimmed, and blank or null entries are skipped. The separator is
                // empty before the first kept host, so {"a", " b ", ""} gives "a|b". The order
                // follows HashSet iteration and is not fixed.
                String host = getValue((String) iter.next());
                if (host.equals(""))
                    continue;
                sb.append(separator);
                sb.append(host);
                separator = "|";
            }
            hosts = sb.toString();
        }
        
        System.setProperty(JAVA_NET_NON_PROXY_HOSTS, hosts);
    }
    
    private String getValue(String property)
    {
        // Every value written to System properties passes through here: null becomes "" and
        // anything else is trimmed.
        if (property == null)
            return "";
        return property.trim();
    }
}
