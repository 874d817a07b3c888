package com.cisco.cp.engine.security.acl.util;

import com.cisco.cp.engine.security.discovery.SecurityFeatureDiscovery;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class ACEProtocols. Provides utility methods to check for ACL protocols.
 */
public class ACEProtocols {

    // constructors

    private ACEProtocols(){
    }

    /** IP protocol name. */
    public static final String IP = "ip";

    /** Authentication Header Protocol. */
    public static final String AHP = "ahp";

    /** Encapsulation Security Protocol. */
    public static final String ESP = "esp";

    /** EIGRP (Cisco's proprietary IGP providing interior gateway routing capability). */
    public static final String EIGRP = "eigrp";

    /** Generic Routing Encapsulation. */
    public static final String GRE = "gre";

    /** IP in IP encapsulation. */
    public static final String IPINIP = "ipinip";

    /** KA9Q NOS compatible IP over IP. */
    public static final String NOS = "nos";

    /** OSPF routing protocol. */
    public static final String OSPF = "ospf";

    /** Payload Compression Protocol. */
    public static final String PCP = "pcp";

    /** Protocol Independent Multicast. */
    public static final String PIM = "pim";

    /** Cisco IGRP (Cisco's proprietary IGP for interior gateway routing capability). */
    public static final String IGRP = "igrp";

    /** User Datagram Protocol. */
    public static final String UDP = "udp";

    /** Transmission Control Protocol. */
    public static final String TCP = "tcp";

    /** Internet Control Message Protocol. */
    public static final String ICMP = "icmp";

    /** Internet Group Management Protocol. */
    public static final String IGMP = "igmp";

    /**
     * Tells whether the protocol is a supported 
     * IP protocol for the ACE rule.
     *
     * @param protocol String Protocol that needs
     * to be checked for support.
     *  
     */
    public static boolean isIpProtocolName(String protocol){
        // Matching ignores case, so "GRE" passes. tcp, udp, icmp and igmp are not in this set;
        // isProtocolName adds them. A null protocol throws NullPointerException.
        return (protocol.equalsIgnoreCase(IP) ||
                protocol.equalsIgnoreCase(AHP) ||
                protocol.equalsIgnoreCase(ESP) ||
                protocol.equalsIgnoreCase(EIGRP) ||
                protocol.equalsIgnoreCase(GRE) ||
                protocol.equalsIgnoreCase(IGRP) ||
                protocol.equalsIgnoreCase(IPINIP) ||
                protocol.equalsIgnoreCase(NOS) ||
                protocol.equalsIgnoreCase(OSPF) ||
                protocol.equalsIgnoreCase(PCP) ||
                protocol.equalsIgnoreCase(PIM)) ? true : false;
    }

    /**
     * True for any name isIpProtocolName accepts, plus udp, tcp, icmp and igmp, which have their
     * own ACE types. Case is ignored.
     */
    public static boolean isProtocolName(String protocol){
        return (protocol.equalsIgnoreCase(ACEProtocols.UDP) ||
                protocol.equalsIgnoreCase(ACEProtocols.TCP) ||
                protocol.equalsIgnoreCase(ACEProtocols.ICMP) ||
                protocol.equalsIgnoreCase(ACEProtocols.IGMP) ||
                ACEProtocols.isIpProtocolName(protocol));
    }

    /**
     * Tells whether the protocol is a supported protocol for the ACE rule.
     *
     * @param device CPNetworkEntity Device
     * for which the protocol support is to be checked. Return values differ
     * depending on the device on which the call is made.
     * @param protocol String Protocol that needs to be checked for support.
     *  
     */
    public static boolean isProtocolSupported(CPNetworkEntity device,
            String protocol){
        Vector _protocols =
                SecurityFeatureDiscovery.getACEProtocolsSupported(device);
        // Vector.contains uses equals, so unlike the name checks above, the protocol must match
        // the device's list exactly, including case.
        if(_protocols.contains(protocol)){
            return true;
        }
        return false;
    }

    /**
     * Tells whether the protocol is a supported protocol for the ACE rule.
     *
     * @param device CPNetworkEntity Device
     * for which the protocol support is to be checked. Return values differ
     * depending on the device on which the call is made.
     * @param protocol int Protocol number that needs to be checked
     * for support. This number will be an IP protocol number (0 - 255).
     *  
     */
    public static boolean isProtocolSupported(CPNetworkEntity device,
            int protocol){

        // IP protocol numbers fit in one byte, so anything outside 0..255 is rejected before the
        // table lookup.
        if(protocol < 0 || protocol > 255){
            return false;
        }

        //convert the protocol number to corresponding protocol name.
        String protocolName = PortMap.findKeyByValue(protocol, PortMap.ipProtTable);

        // A number with no name in ipProtTable is reported as supported without consulting the
        // device's list.
        if(protocolName == null){
            return true;
        }

        Vector _protocols =
                SecurityFeatureDiscovery.getACEProtocolsSupported(device);

        // The device list is searched for the table's name for the number, compared
        // case-sensitively.
        if(_protocols.contains(protocolName)){
            return true;
        }

        return false;
    }

    /**
     * Provides a list of protocols supported by the target device.
     *
     * @param device CPNetworkEntity Device
     * for which the supported protocols are to be queried. Return values will
     * differ depending on the device that is being passed.
     * @return java.util.Enumeration Names of all the supported protocols.
     *  
     */
    public static Enumeration getProtocolSupported(CPNetworkEntity device){
        return SecurityFeatureDiscovery.getACEProtocolsSupported(device).
                elements();
    }
}
