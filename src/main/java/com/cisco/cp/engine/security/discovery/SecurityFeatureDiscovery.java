package com.cisco.cp.engine.security.discovery;

import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributeUtil;
import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributes;
import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Discovers which protocol keywords and crypto options a router's CLI accepts by reading help
 * output, and caches the results on the network entity so that each probe runs at most once per
 * entity.
 */
public class SecurityFeatureDiscovery {

    private final static CPPLogger _cpLogger            = new CPPLogger("com.cisco.cp.engine.security.prefdm.CPSecurityPreFeatureDM");

    // This cache is to hold protocols supported in permit statements in access-list 100. 
    // (There is no exec mode command to get this map.  
    // We have to enter access-list 100 permit ? to get such information.) 
    // Such information is saved in the cache to avoid repeated discovery
    public final static String ACE_PROTOCOLS_SUPPORTED = "ace_protocols";
    /**
     * These are the cache keys used with getTempCache and addTempCache for the UDP and TCP port
     * keyword vectors.
     */
    public final static String UDP_PROTOCOLS_SUPPORTED = "udp_protocols";
    public final static String TCP_PROTOCOLS_SUPPORTED = "tcp_protocols";

    public final static String ESP_SEAL = "esp_seal";
    
    // Cached device configs
    public static final String CONFIG_CLI_ACE_PROTOCOL_DISCOVERY = "access-list 100 permit ?";
    /**
     * The trailing "?" asks the device to list the keywords it accepts at that point, and the code
     * searches the response text for substrings.
     */
    public static final String CONFIG_CLI_UDP_PROTOCOL_DISCOVERY = "access-list 100 permit udp any eq ?";
    public static final String CONFIG_CLI_TCP_PROTOCOL_DISCOVERY = "access-list 100 permit tcp any eq ?";
    public static final String CONFIG_CLI_CRYPTO_TRANSFORM_TRYIT = "crypto ipsec transform-set try-it ?";
    
    // Exec mode configs
    public static final String SHOW_CRYPTO_ENGINE_BRIEF = "show crypto engine brief";

    /**
     * Discover ACE (access-list entry) protocol supports.
     * @param cpne
     * @return vAceProtocols
     */
    public static Vector getACEProtocolsSupported(CPNetworkEntity cpne)
    {
        // A cached Vector is returned as it is, even when empty. An empty cached result means
        // discovery already ran and found nothing.
        Vector vAceProtocols = (Vector) cpne.getTempCache(ACE_PROTOCOLS_SUPPORTED);
        if(vAceProtocols == null){
            vAceProtocols = new Vector();
            Map outputAsMap = null;
            try{
                // Any exception here leaves outputAsMap null.
                outputAsMap = getRawOutputFromCache((CPCommonDevice)cpne, new String[]{CONFIG_CLI_ACE_PROTOCOL_DISCOVERY}, false);
            }catch(Exception e){
                _cpLogger.error("SecurityFeatureDiscovery:getACEProtocolsSupported", e);
            }
            // This returns before addTempCache, so a failed fetch is not cached and the next call
            // probes again.
            if (outputAsMap == null)
                return vAceProtocols;

            // If the response is null or contains "% Unrecognized command", the Vector stays
            // empty, and that empty result is still cached below.
            String response = (String)outputAsMap.get(CONFIG_CLI_ACE_PROTOCOL_DISCOVERY);
            if (null != response &&
                response.indexOf("% Unrecognized command") < 0) 
            {
                // Matching is plain substring search, so a keyword counts if it appears anywhere
                // in the help text. For example, "ip" is found inside "ipinip".
                if (response.indexOf("ip") >= 0)   vAceProtocols.addElement("ip");
                if (response.indexOf("ahp") >= 0)  vAceProtocols.addElement("ahp");
                if (response.indexOf("esp") >= 0)  vAceProtocols.addElement("esp");
                //--- eigrp
                if (response.indexOf("eigrp") >= 0)  vAceProtocols.addElement("eigrp");
                if (response.indexOf("gre") >= 0)  vAceProtocols.addElement("gre");
                // The search starts two characters past the first "eigrp", so the "igrp" embedded
                // in it is skipped. Example: with "eigrp" at 10, the embedded "igrp" sits at 11
                // and the search starts at 12. If "eigrp" is absent, indexOf gives -1 and the
                // search starts at 1.
                if (response.indexOf("igrp", response.indexOf("eigrp")+ 2) >= 0)  vAceProtocols.addElement("igrp");
                if (response.indexOf("ipinip") >= 0)  vAceProtocols.addElement("ipinip");
                //--- nos
                if (response.indexOf("nos") >= 0)  vAceProtocols.addElement("nos");
                if (response.indexOf("ospf") >= 0)  vAceProtocols.addElement("ospf");
                if (response.indexOf("pcp") >= 0)  vAceProtocols.addElement("pcp");
                if (response.indexOf("pim") >= 0)  vAceProtocols.addElement("pim");
                if (response.indexOf("udp") >= 0)  vAceProtocols.addElement("udp");
                if (response.indexOf("tcp") >= 0)  vAceProtocols.addElement("tcp");
                if (response.indexOf("icmp") >= 0)  vAceProtocols.addElement("icmp");
                if (response.indexOf("igmp") >= 0)  vAceProtocols.addElement("igmp");
            }       
            // Any non-null map is cached here, including one that produced no protocols.
            cpne.addTempCache(ACE_PROTOCOLS_SUPPORTED, vAceProtocols);
        }
        return vAceProtocols;
    }

    /**
     * Discover the UDP protocols supported in access-list entries.
     * @param cpne
     * @return vUdpProtocols
     */
    public static Vector getUdpProtocolsSupported(CPNetworkEntity cpne)
    {
        Vector vUdpProtocols = (Vector) cpne.getTempCache(UDP_PROTOCOLS_SUPPORTED);
        if (vUdpProtocols == null) {
            vUdpProtocols = new Vector();
            // results[i] lines up with udpOptions[i], so this array order is also the order of the
            // returned Vector.
            String[] udpOptions = new String[] {
                    "biff", "bootpc", "bootps", "discard",
                    "dnsix", "domain", "echo", "isakmp",
                    "mobile-ip", "nameserver", "netbios-dgm", "netbios-ns",
                    "netbios-ss", "non500-isakmp", "ntp", "pim-auto-rp",
                    "rip", "snmp", "snmptrap", "sunrpc",
                    "syslog", "tacacs", "talk", "tftp",
                    "time", "who","xdmcp" };
            
            Map outputAsMap = null;
            try{
                outputAsMap = getRawOutputFromCache((CPCommonDevice)cpne, new String[]{CONFIG_CLI_UDP_PROTOCOL_DISCOVERY}, false);
            }catch(Exception e){
                _cpLogger.error("SecurityFeatureDiscovery:getUdpProtocolsSupported", e);
            }
            if (outputAsMap == null)
                return vUdpProtocols;

            String response = (String)outputAsMap.get(CONFIG_CLI_UDP_PROTOCOL_DISCOVERY);
            boolean[] results = null;
            // A missing map entry gives a null response, which yields all false, so an empty
            // Vector gets cached.
            results = getOptionsSupportedOnCmd(response, udpOptions);
            for(int i = 0; i < results.length; i++) {
                if(results[i]) {
                    vUdpProtocols.addElement(udpOptions[i]);
                }
            }
            cpne.addTempCache(UDP_PROTOCOLS_SUPPORTED, vUdpProtocols);
        }
        return vUdpProtocols;
    }

    /*
     * Discover the TCP protocols supported in access-list entries
     */
    public static Vector getTcpProtocolsSupported(CPNetworkEntity cpne)
    {
        Vector vTcpProtocols = (Vector) cpne.getTempCache(TCP_PROTOCOLS_SUPPORTED);

        if (vTcpProtocols == null) {
            vTcpProtocols = new Vector();
            // results[i] lines up with tcpOptions[i], so this array order is also the order of the
            // returned Vector.
            String[] tcpOptions = new String[] {
                    "bgp", "chargen", "cmd", "daytime",
                    "discard", "domain", "echo", "exec",
                    "finger", "ftp", "ftp-data", "gopher",
                    "hostname", "ident", "irc", "klogin",
                    "kshell", "login", "lpd", "nntp",
                    "pim-auto-rp", "pop2", "pop3", "smtp",
                    "sunrpc", "syslog", "tacacs", "talk",
                    "telnet", "time", "uucp", "whois",
                    "www" };
  
            Map outputAsMap = null;
            try{
                outputAsMap = getRawOutputFromCache((CPCommonDevice)cpne, new String[]{CONFIG_CLI_TCP_PROTOCOL_DISCOVERY}, false);
            }catch(Exception e){
                _cpLogger.error("SecurityFeatureDiscovery:getTcpProtocolsSupported", e);
            }
            if (outputAsMap == null)
                return vTcpProtocols;

            String response = (String)outputAsMap.get(CONFIG_CLI_TCP_PROTOCOL_DISCOVERY);
            boolean[] results = null ;
            // A missing map entry gives a null response, which yields all false, so an empty
            // Vector gets cached.
            results = getOptionsSupportedOnCmd(response, tcpOptions);
            for(int i = 0; i < results.length; i++) {
                if(results[i]) {
                    vTcpProtocols.addElement(tcpOptions[i]);
                }
            }
            cpne.addTempCache(TCP_PROTOCOLS_SUPPORTED, vTcpProtocols);
        }
        return vTcpProtocols ;
    }
    
    /**
     * This is a helper method.
     * For each option it tells whether the option occurs in the response.
     * All results are false if the response is null.
     */
    public static boolean[] getOptionsSupportedOnCmd(String response, String[] options)
    {
        // The array has the same length as options, and every entry starts false. This is a
        // substring test, so "ftp" is true whenever "ftp-data" appears.
        boolean[] ret = new boolean[options.length];
        if(response != null) {
            for(int i = 0; i < options.length; i++) {
                ret[i] = (response.indexOf(options[i]) >= 0);
            }
        }
        return ret;
    }
    
    /**
     * use the CPDeviceHelper to get the raw output
     * @param device
     * @param clis
     * @param isExec
     * @param getFresh
     * @return Map of raw responses
     */
    
    public static Map getRawOutput(CPCommonDevice device,String[] clis,boolean isExec,boolean getFresh){
        // With getFresh true, every cli bypasses the device cache. Otherwise cached commands are
        // answered locally and only the rest go to the device, in one batched call.
        Map cachedCmds = CPDeviceHelper.getInstance().getCLICommandCache(device);
        Map response = new HashMap();
        Vector clisNotInCache = new Vector();
        // populate the response map with the commands that are cached and populate a list of commands that are not cached for the second call
        for( String cli: clis){
            // This uses containsKey, so a cached entry is reused even if its value is null.
            if(!getFresh && cachedCmds.containsKey(cli)){
                response.put(cli, cachedCmds.get(cli));
            }else{
                clisNotInCache.add(cli);
            }
        }
        // second CPDeviceHelper call to get the raw output
        if(clisNotInCache.size() > 0 ) {
            String[] clisAsStringArray = new String[clisNotInCache.size()];
            clisNotInCache.copyInto(clisAsStringArray);
            // If this returns null, those commands are simply absent from the result, and callers'
            // get returns null for them.
            Map outputOfCLIsNotInCache = CPDeviceHelper.getInstance()
                    .getCLICommandRawOutput(device, clisAsStringArray, isExec);
            
            // add them in the final return map
            if(outputOfCLIsNotInCache != null) {
                response.putAll(outputOfCLIsNotInCache);
            }
        }

        // The result is always a non-null map, possibly empty.
        return response;
    }
    
    /**
     * use the CPDeviceHelper to get the raw output
     * @param device
     * @param clis
     * @param isExec
     * @return Map of raw responses
     */
    
    public static Map getRawOutputFromCache(CPCommonDevice device,String[] clis,boolean isExec){        
        // This is the cache-first variant: getFresh is false.
        return getRawOutput(device,clis,isExec,false);
    }
    
   /**
     * To support AES encryption, both the IOS and the hardware must allow for this feature:
     *  1. Check to see if there is a crypto engine in the hardware.  If there is one, then check to make sure that it is enable.
     *  2. If there's an enabled crypto engine, then make sure that AES is in the output of the show command.
     */
    public static boolean doesEncryptionEngineAllowAES(CPNetworkEntity cpne) throws IOException
    {
        // The result defaults to true. It becomes false only when a hardware engine is present, is
        // not disabled, and reports "AES CBC:  No". Any other response, including one that is not
        // OK, allows AES.
        boolean bAllow = true;
        Vector output = (Vector) cpne.getTempCache(SHOW_CRYPTO_ENGINE_BRIEF);
        
        if (output == null) {           
            output = new Vector();
            // isExec is true because this is an exec-mode show command, unlike the config-mode "?"
            // probes. Fetch errors propagate to the caller.
            Map outputAsMap = getRawOutputFromCache((CPCommonDevice)cpne, new String[]{SHOW_CRYPTO_ENGINE_BRIEF}, true);
            String response = (String)outputAsMap.get(SHOW_CRYPTO_ENGINE_BRIEF);
            // The search strings contain double spaces and must match the device output exactly.
            if( SecurityDiscoveryUtil.isOKResponse(response))
            {
                // if hw engine found
                if ( response.indexOf("crypto engine type:  hardware") >= 0 )
                {
                    // if engine not disabled
                    if ( -1 == response.indexOf("State:  Disable") )
                    {
                        // and there is no hw support for AES
                        if ( response.indexOf("AES CBC:  No") >= 0 )
                        {                   
                            bAllow = false;
                        }
                    }
                }            
            }
        }
        return bAllow;
    }
    
    /**
     * Discover the ISAKMP algorithms that are supported on the router
     */
    public static void discoverIsakmpAlgorithmsFromRouter(CPNetworkEntity cpne)
    {
        SecurityDiscoveryAttributes sec = SecurityDiscoveryAttributeUtil.getSecurityAttributes(cpne);
        // Exceptions from this fetch are not caught here. The returned map is never null, but the
        // response may be.
        Map outputAsMap = getRawOutputFromCache((CPCommonDevice)cpne, new String[]{CONFIG_CLI_CRYPTO_TRANSFORM_TRYIT}, false);
        String response = (String)outputAsMap.get(CONFIG_CLI_CRYPTO_TRANSFORM_TRYIT);
        // If the response is not OK, none of the attributes below are written.
        if( SecurityDiscoveryUtil.isOKResponse(response))
        {
            sec.setAttribute("THREEDES", 
                             new Boolean(SecurityDiscoveryUtil.getOptionSupportedOnCmd(response, "ESP-3DES")));
            sec.setAttribute("ESPSEAL",
                             new Boolean(SecurityDiscoveryUtil.getOptionSupportedOnCmd(response, "esp-seal")));
            sec.setAttribute("DHGROUP5",
                             new Boolean(SecurityDiscoveryUtil.getOptionSupportedOnCmd(response, "ESP-3DES")));
            
            // Determine if AES is usable. Consider:
            // - if AES is supported by IOS
            // - if AES in is supported by the hardware            
            boolean iosSupportAES = SecurityDiscoveryUtil.getOptionSupportedOnCmd(response, "ESP-AES");
            // If the engine check throws, the error is logged and the "AES" attribute is set to
            // null rather than to true or false.
            Boolean bAES = null;            
            if ( iosSupportAES )
            {
                try {                   
                    bAES = new Boolean( doesEncryptionEngineAllowAES(cpne) );
                }
                catch (Exception e) {
                    _cpLogger.error("SecurityFeatureDiscovery:discoverIsakmpAlgorithmsFromRouter", e);
                }               
            } else
                bAES = new Boolean(false);
            
            sec.setAttribute("AES", bAES);
        }
    }
    
}
