/*
 * Names the protocol strings a transport can use and gives each a default port and a flag for
 * whether it is secure. The pai_ variants share the ports and security flags of plain http and
 * https.
 */
package com.cisco.cp.common.transport;

public interface TransportProtocols
{

    //
    // These constants do not need localization;
    // These constants do not need masking.
    //
    public static final String _TRANSPORT = "transport";

    public static final String _TELNET_PROTOCOL = "telnet";
    public static final String _SSH_PROTOCOL = "ssh";
    public static final String _HTTP_PROTOCOL = "http";
    public static final String _HTTPS_PROTOCOL = "https";

    public static final String _PAI_HTTPS_PROTOCOL = "pai_https";
    public static final String _PAI_HTTP_PROTOCOL = "pai_http";

    /**
     * Standard well-known ports: 23 for telnet, 22 for ssh, 80 for http and 443 for https.
     */
    public static final int _TELNET_DEFAULT_PORT = 23;
    public static final int _SSH_DEFAULT_PORT = 22;
    public static final int _HTTP_DEFAULT_PORT = 80;
    public static final int _HTTPS_DEFAULT_PORT = 443;

    public static final int _PAI_HTTPS_DEFAULT_PORT = 443;
    public static final int _PAI_HTTP_DEFAULT_PORT = 80;

    /**
     * Only ssh, https and pai_https are marked secure.
     */
    public static final boolean _TELNET_IS_SECURE = false;
    public static final boolean _SSH_IS_SECURE = true;
    public static final boolean _HTTP_IS_SECURE = false;
    public static final boolean _HTTPS_IS_SECURE = true;

    public static final boolean _PAI_HTTPS_IS_SECURE = true;
    public static final boolean _PAI_HTTP_IS_SECURE = false;

}
