/*
 * Translates between the symbolic names used in access-control entries and their numbers: TCP and
 * UDP ports, ICMP types and type:code pairs, IGMP types, IP protocol numbers, and ToS, DSCP and
 * precedence values. Each lookup table is an array of PortMapEntry pairs that ends in a ("", -1)
 * sentinel. The two generic scans, findValueByKey and findKeyByValue, walk any table up to that
 * sentinel, and the protocol-specific finders pick a table and delegate to them. Name lists and
 * the ICMP type:code description map are built on first request and cached in static fields shared
 * by every caller. portStringToNumber and findIPProtByName fall back to parsing a number with
 * range checks, and two methods check port names against what device discovery reports.
 */
package com.cisco.cp.engine.security.acl.util;

import com.cisco.cp.engine.security.discovery.SecurityFeatureDiscovery;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class PortMap {
    /**
     * Cached name lists, one per table, each null until its getter first builds it; being public,
     * resetting one to null makes the next getter call rebuild it from the table.
     */
    public static Vector tcpVector = null;

    public static Vector udpVector = null;

    public static Vector tcpudpVector = null;

    public static Vector icmpVector = null;

    public static Vector ipVector = null;

    /**
     * Bare ICMP type numbers; they are read once, when icmpTypeTable is initialised, so assigning
     * these non-final fields later does not change the table.
     */
    public static int ICMP_ALTADDRESS = 6;

    public static int ICMP_CONVERSION = 31;

    public static int ICMP_ECHO = 8;

    public static int ICMP_ECHOREPLY = 0;

    public static int ICMP_INFOREPLY = 16;

    public static int ICMP_INFOREQUEST = 15;

    public static int ICMP_MASKREPLY = 18;

    public static int ICMP_MASKREQUEST = 17;

    public static int ICMP_MOBILEREDIRECT = 32;

    public static int ICMP_PARAMETER = 12;

    public static int ICMP_REDIRECT = 5;

    public static int ICMP_RDPADVERT = 9;

    public static int ICMP_RDPSOLICIT = 10;

    public static int ICMP_QUENCH = 4;

    public static int ICMP_TIMEEXCEEDED = 11;

    public static int ICMP_TIMESTAMPREPLY = 14;

    public static int ICMP_TIMESTAMP = 13;

    public static int ICMP_TRACEROUTE = 30;

    public static int ICMP_UNREACHABLE = 3;

    /**
     * Map keys in the form "type" or "type:code", matching the string getIcmpTypeName builds; for
     * example "3:13" is type 3 with code 13.
     */
    public static String ICMP_ADMINPROHIBITED_KEY = "3:13";

    public static String ICMP_ALTADDRESS_KEY = "6";

    public static String ICMP_CONVERSION_KEY = "31";

    public static String ICMP_DODHOST_KEY = "3:10";

    public static String ICMP_DOCNET_KEY = "3:9";

    public static String ICMP_ECHO_KEY = "8";

    public static String ICMP_ECHOREPLY_KEY = "0";

    public static String ICMP_GENPARAM_KEY = "12:0";

    public static String ICMP_HOSTISOLATED_KEY = "3:8";

    public static String ICMP_HOSTPRECED_KEY = "3:14";

    public static String ICMP_HOSTREDIRECT_KEY = "5:1";

    public static String ICMP_HOSTTOSREDIRECT_KEY = "5:3";

    public static String ICMP_HOSTTOSUNREACH_KEY = "3:12";

    public static String ICMP_HOSTUNKNOWN_KEY = "3:7";

    public static String ICMP_HOSTUNREACH_KEY = "3:1";

    public static String ICMP_INFOREPLY_KEY = "16";

    public static String ICMP_INFOREQUEST_KEY = "15";

    public static String ICMP_MASKREPLY_KEY = "18";

    public static String ICMP_MASKREQUEST_KEY = "17";

    public static String ICMP_MOBILEREDIRECT_KEY = "32";

    public static String ICMP_NETREDIRECT_KEY = "5:0";

    public static String ICMP_NETTOSREDIRECT_KEY = "5:2";

    public static String ICMP_NETTOSUNREACH_KEY = "3:11";

    public static String ICMP_NETUNREACH_KEY = "3:0";

    public static String ICMP_NETWORKUNKNOWN_KEY = "3:6";

    public static String ICMP_NOROOM_KEY = "12:2";

    public static String ICMP_OPTIONMISSING_KEY = "12:1";

    public static String ICMP_PACTOOBIG_KEY = "3:4";

    public static String ICMP_PARAMETER_KEY = "12";

    public static String ICMP_PORTUNREACH_KEY = "3:3";

    public static String ICMP_PRECEDUNREACH_KEY = "3:15";

    public static String ICMP_PROTOUNREACH_KEY = "3:2";

    public static String ICMP_REASSEMBLYTIMEOUT_KEY = "11:1";

    public static String ICMP_REDIRECT_KEY = "5";

    public static String ICMP_RDPADVERT_KEY = "9";

    public static String ICMP_RDPSOLICIT_KEY = "10";

    public static String ICMP_QUENCH_KEY = "4";

    public static String ICMP_SRCROUTEFAIL_KEY = "3:5";

    public static String ICMP_TIMEEXCEEDED_KEY = "11";

    public static String ICMP_TIMESTAMPREPLY_KEY = "14";

    public static String ICMP_TIMESTAMP_KEY = "13";

    public static String ICMP_TRACEROUTE_KEY = "30";

    public static String ICMP_TTLEXCEED_KEY = "11:0";

    public static String ICMP_UNREACHABLE_KEY = "3";

    /**
     * Keyword names for the ICMP keys; the names of bare types also serve as the lookup keys of
     * icmpTypeTable.
     */
    public static String ICMP_ADMINPROHIBITED_NAME = "administratively-prohibited";

    public static String ICMP_ALTADDRESS_NAME = "alternate-address";

    public static String ICMP_CONVERSION_NAME = "conversion-error";

    public static String ICMP_DODHOST_NAME = "dod-host-prohibited";

    public static String ICMP_DOCNET_NAME = "dod-net-prohibited";

    public static String ICMP_ECHO_NAME = "echo";

    public static String ICMP_ECHOREPLY_NAME = "echo-reply";

    public static String ICMP_GENPARAM_NAME = "general-parameter-problem";

    public static String ICMP_HOSTISOLATED_NAME = "host-isolated";

    public static String ICMP_HOSTPRECED_NAME = "host-precedence-unreachable";

    public static String ICMP_HOSTREDIRECT_NAME = "host-redirect";

    public static String ICMP_HOSTTOSREDIRECT_NAME = "host-tos-redirect";

    public static String ICMP_HOSTTOSUNREACH_NAME = "host-tos-unreachable";

    public static String ICMP_HOSTUNKNOWN_NAME = "host-unknown";

    public static String ICMP_HOSTUNREACH_NAME = "host-unreachable";

    public static String ICMP_INFOREPLY_NAME = "information-reply";

    public static String ICMP_INFOREQUEST_NAME = "information-request";

    public static String ICMP_MASKREPLY_NAME = "mask-reply";

    public static String ICMP_MASKREQUEST_NAME = "mask-request";

    public static String ICMP_MOBILEREDIRECT_NAME = "mobile-redirect";

    public static String ICMP_NETREDIRECT_NAME = "net-redirect";

    public static String ICMP_NETTOSREDIRECT_NAME = "net-tos-redirect";

    public static String ICMP_NETTOSUNREACH_NAME = "net-tos-unreachable";

    public static String ICMP_NETUNREACH_NAME = "net-unreachable";

    public static String ICMP_NETWORKUNKNOWN_NAME = "network-unknown";

    public static String ICMP_NOROOM_NAME = "no-room-for-option";

    public static String ICMP_OPTIONMISSING_NAME = "option-missing";

    public static String ICMP_PACTOOBIG_NAME = "packet-too-big";

    public static String ICMP_PARAMETER_NAME = "parameter-problem";

    public static String ICMP_PORTUNREACH_NAME = "port-unreachable";

    public static String ICMP_PRECEDUNREACH_NAME = "precedence-unreachable";

    public static String ICMP_PROTOUNREACH_NAME = "protocol-unreachable";

    public static String ICMP_REASSEMBLYTIMEOUT_NAME = "reassembly-timeout";

    public static String ICMP_REDIRECT_NAME = "redirect";

    public static String ICMP_RDPADVERT_NAME = "router-advertisement";

    public static String ICMP_RDPSOLICIT_NAME = "router-solicitation";

    public static String ICMP_QUENCH_NAME = "source-quench";

    public static String ICMP_SRCROUTEFAIL_NAME = "source-route-failed";

    public static String ICMP_TIMEEXCEEDED_NAME = "time-exceeded";

    public static String ICMP_TIMESTAMPREPLY_NAME = "timestamp-reply";

    public static String ICMP_TIMESTAMP_NAME = "timestamp-request";

    public static String ICMP_TRACEROUTE_NAME = "traceroute";

    public static String ICMP_TTLEXCEED_NAME = "ttl-exceeded";

    public static String ICMP_UNREACHABLE_NAME = "unreachable";

    /**
     * IGMP type numbers, paired with the names below in igmpTypeTable.
     */
    public static int IGMP_DVMRP = 3;

    public static int IGMP_HOSTQUERY = 1;

    public static int IGMP_HOSTRPT = 2;

    public static int IGMP_PIM = 4;

    public static int IGMP_TRACE = 5;

    public static String IGMP_DVMRP_NAME = "dvmrp";

    public static String IGMP_HOSTQUERY_NAME = "host-query";

    public static String IGMP_HOSTRPT_NAME = "host-report";

    public static String IGMP_PIM_NAME = "pim";

    public static String IGMP_TRACE_NAME = "trace";

    /**
     * The final ("", -1) entry terminates the table; every table here must keep it last, and no
     * real entry may use -1, because the scans stop at the first -1 and never check the array
     * length.
     */
    public static PortMapEntry[] tosTable = {
            new PortMapEntry("max-reliability", 2),
            new PortMapEntry("max-throughput", 4),
            new PortMapEntry("min-delay", 8),
            new PortMapEntry("min-monetary-cost", 1),
            new PortMapEntry("normal", 0), new PortMapEntry("", -1)};

    /**
     * DSCP keyword to codepoint, for example af11 to 10 and cs1 to 8; the entry order only matters
     * for duplicates, and there are none.
     */
    public static PortMapEntry[] dscpTable = {new PortMapEntry("default", 0),
            new PortMapEntry("af11", 10), new PortMapEntry("af12", 12),
            new PortMapEntry("af13", 14), new PortMapEntry("af21", 18),
            new PortMapEntry("af22", 20), new PortMapEntry("af23", 22),
            new PortMapEntry("af31", 26), new PortMapEntry("af32", 28),
            new PortMapEntry("af33", 30), new PortMapEntry("af41", 34),
            new PortMapEntry("af42", 36), new PortMapEntry("af43", 38),
            new PortMapEntry("cs1", 8), new PortMapEntry("cs2", 16),
            new PortMapEntry("cs3", 24), new PortMapEntry("cs4", 32),
            new PortMapEntry("cs5", 40), new PortMapEntry("cs6", 48),
            new PortMapEntry("cs7", 56), new PortMapEntry("", -1)};

    /**
     * IP precedence keywords mapped to the values 0 through 7.
     */
    public static PortMapEntry[] precedenceTable = {
            new PortMapEntry("routine", 0), new PortMapEntry("priority", 1),
            new PortMapEntry("immediate", 2), new PortMapEntry("flash", 3),
            new PortMapEntry("flash-override", 4),
            new PortMapEntry("critical", 5), new PortMapEntry("internet", 6),
            new PortMapEntry("network", 7), new PortMapEntry("", -1)};

    /**
     * Names repeat across tables with different numbers ("echo" is 7 here but 8 in icmpTypeTable),
     * so the table the caller picks decides the answer.
     */
    public static PortMapEntry[] tcpPortTable = {new PortMapEntry("bgp", 179),
            new PortMapEntry("chargen", 19), new PortMapEntry("cmd", 514),
            new PortMapEntry("daytime", 13), new PortMapEntry("discard", 9),
            new PortMapEntry("domain", 53), new PortMapEntry("echo", 7),
            new PortMapEntry("exec", 512), new PortMapEntry("finger", 79),
            new PortMapEntry("ftp", 21), new PortMapEntry("ftp-data", 20),
            new PortMapEntry("gopher", 70), new PortMapEntry("hostname", 101),
            new PortMapEntry("ident", 113), new PortMapEntry("irc", 194),
            new PortMapEntry("klogin", 543), new PortMapEntry("kshell", 544),
            new PortMapEntry("login", 513), new PortMapEntry("lpd", 515),
            new PortMapEntry("nntp", 119), new PortMapEntry("pim-auto-rp", 496),
            new PortMapEntry("pop2", 109), new PortMapEntry("pop3", 110),
            new PortMapEntry("smtp", 25), new PortMapEntry("sunrpc", 111),
            new PortMapEntry("tacacs", 49), new PortMapEntry("talk", 517),
            new PortMapEntry("telnet", 23), new PortMapEntry("time", 37),
            new PortMapEntry("uucp", 540), new PortMapEntry("whois", 43),
            new PortMapEntry("www", 80), new PortMapEntry("", -1)};

    /**
     * Numbers also repeat across tables: 512 is "biff" here but "exec" in the TCP table, which is
     * why reverse lookups need the protocol.
     */
    public static PortMapEntry[] udpPortTable = {new PortMapEntry("biff", 512),
            new PortMapEntry("bootpc", 68), new PortMapEntry("bootps", 67),
            new PortMapEntry("discard", 9), new PortMapEntry("dnsix", 195),
            new PortMapEntry("domain", 53), new PortMapEntry("echo", 7),
            new PortMapEntry("isakmp", 500), new PortMapEntry("mobile-ip", 434),
            new PortMapEntry("nameserver", 42),
            new PortMapEntry("netbios-dgm", 138),
            new PortMapEntry("netbios-ns", 137),
            new PortMapEntry("netbios-ss", 139),
            new PortMapEntry("non500-isakmp", 4500), new PortMapEntry("ntp", 123),
            new PortMapEntry("pim-auto-rp", 496),
            new PortMapEntry("rip", 520), new PortMapEntry("snmp", 161),
            new PortMapEntry("snmptrap", 162), new PortMapEntry("sunrpc", 111),
            new PortMapEntry("syslog", 514), new PortMapEntry("tacacs", 49),
            new PortMapEntry("talk", 517), new PortMapEntry("tftp", 69),
            new PortMapEntry("time", 37), new PortMapEntry("who", 513),
            new PortMapEntry("xdmcp", 177), new PortMapEntry("", -1)};

    /**
     * Names usable for the combined tcp-udp case; each number shown equals the UDP table's entry
     * of the same name.
     */
    public static PortMapEntry[] tcpudpPortTable = {
            new PortMapEntry("discard", 9),
            new PortMapEntry("domain", 53), new PortMapEntry("echo", 7),
            new PortMapEntry("pim-auto-rp", 496),
            new PortMapEntry("sunrpc", 111),
            new PortMapEntry("syslog", 514), new PortMapEntry("tacacs", 49),
            new PortMapEntry("talk", 517), new PortMapEntry("", -1)};

    /**
     * Built with the (value, key) constructor, which stores the name as key and the type as value,
     * so name lookups work as in the other tables; only bare types appear, so type:code pairs
     * resolve only through getIcmpTypeName.
     */
    public static PortMapEntry[] icmpTypeTable = {
            new PortMapEntry(ICMP_ALTADDRESS, ICMP_ALTADDRESS_NAME),
            new PortMapEntry(ICMP_CONVERSION, ICMP_CONVERSION_NAME),
            new PortMapEntry(ICMP_ECHO, ICMP_ECHO_NAME),
            new PortMapEntry(ICMP_ECHOREPLY, ICMP_ECHOREPLY_NAME),
            new PortMapEntry(ICMP_INFOREPLY, ICMP_INFOREPLY_NAME),
            new PortMapEntry(ICMP_INFOREQUEST, ICMP_INFOREQUEST_NAME),
            new PortMapEntry(ICMP_MASKREPLY, ICMP_MASKREPLY_NAME),
            new PortMapEntry(ICMP_MASKREQUEST, ICMP_MASKREQUEST_NAME),
            new PortMapEntry(ICMP_MOBILEREDIRECT, ICMP_MOBILEREDIRECT_NAME),
            new PortMapEntry(ICMP_PARAMETER, ICMP_PARAMETER_NAME),
            new PortMapEntry(ICMP_REDIRECT, ICMP_REDIRECT_NAME),
            new PortMapEntry(ICMP_RDPADVERT, ICMP_RDPADVERT_NAME),
            new PortMapEntry(ICMP_RDPSOLICIT, ICMP_RDPSOLICIT_NAME),
            new PortMapEntry(ICMP_QUENCH, ICMP_QUENCH_NAME),
            new PortMapEntry(ICMP_TIMEEXCEEDED, ICMP_TIMEEXCEEDED_NAME),
            new PortMapEntry(ICMP_TIMESTAMPREPLY, ICMP_TIMESTAMPREPLY_NAME),
            new PortMapEntry(ICMP_TIMESTAMP, ICMP_TIMESTAMP_NAME),
            new PortMapEntry(ICMP_TRACEROUTE, ICMP_TRACEROUTE_NAME),
            new PortMapEntry(ICMP_UNREACHABLE, ICMP_UNREACHABLE_NAME),
            new PortMapEntry("", -1)};

    /**
     * IGMP keyword table, built from the constants above in (key, value) order.
     */
    public static PortMapEntry[] igmpTypeTable = {
            new PortMapEntry(IGMP_DVMRP_NAME, IGMP_DVMRP),
            new PortMapEntry(IGMP_HOSTQUERY_NAME, IGMP_HOSTQUERY),
            new PortMapEntry(IGMP_HOSTRPT_NAME, IGMP_HOSTRPT),
            new PortMapEntry(IGMP_PIM_NAME, IGMP_PIM),
            new PortMapEntry(IGMP_TRACE_NAME, IGMP_TRACE),
            new PortMapEntry("", -1)};

    /**
     * Protocol names to IP protocol numbers; the string overloads below use it to turn "tcp" into
     * 6 before dispatching, and "ip" maps to 0.
     */
    public static PortMapEntry[] ipProtTable = {new PortMapEntry("ahp", 51),
            new PortMapEntry("eigrp", 88), new PortMapEntry("esp", 50),
            new PortMapEntry("gre", 47), new PortMapEntry("icmp", 1),
            new PortMapEntry("igmp", 2), new PortMapEntry("igrp", 9),
            new PortMapEntry("ip", 0), new PortMapEntry("ipinip", 4),
            new PortMapEntry("nos", 94), new PortMapEntry("ospf", 89),
            new PortMapEntry("pcp", 108), new PortMapEntry("pim", 103),
            new PortMapEntry("tcp", 6), new PortMapEntry("udp", 17),
            new PortMapEntry("", -1)};

    /**
     * Linear scan comparing names case-insensitively and returning the first match's value;
     * findValueByKey("WWW", tcpPortTable) gives 80, and a missing or null key gives -1, the same
     * value as the sentinel.
     */
    public static int findValueByKey(String key, PortMapEntry[] tab) {
        int index = 0;
        // Stops on the sentinel, so a table without a trailing -1 entry would run past its end and
        // throw ArrayIndexOutOfBoundsException.
        while (tab[index].value != -1) {
            if ((tab[index].key).equalsIgnoreCase(key)) return tab[index].value;
            index++;
        }
        return -1;
    }

    /**
     * Exact numeric scan returning the first matching name, or null if none; findKeyByValue(514,
     * udpPortTable) gives "syslog", and asking for -1 always gives null because the loop stops
     * before comparing the sentinel.
     */
    public static String findKeyByValue(int value, PortMapEntry[] tab) {
        int index = 0;
        while (tab[index].value != -1) {
            if (tab[index].value == value) return tab[index].key;
            index++;
        }
        return null;
    }

    /**
     * Returns the same cached Vector on every call, so a caller that adds or removes elements
     * changes what every later caller sees.
     */
    public static Vector getTCPApplNames() {
        if (tcpVector == null) tcpVector = makeTCPVector();
        return tcpVector;
    }

    /**
     * Same caching as the TCP list, built from udpPortTable.
     */
    public static Vector getUDPApplNames() {
        if (udpVector == null) udpVector = makeUDPVector();
        return udpVector;
    }

    /**
     * Same caching, built from tcpudpPortTable.
     */
    public static Vector getTCPUDPApplNames() {
        if (tcpudpVector == null) tcpudpVector = makeTCPUDPVector();
        return tcpudpVector;
    }

    /**
     * Same caching; holds only the bare ICMP type names from icmpTypeTable.
     */
    public static Vector getICMPTypes() {
        if (icmpVector == null) icmpVector = makeICMPVector();
        return icmpVector;
    }

    /**
     * Same caching, built from the protocol names in ipProtTable.
     */
    public static Vector getIPProtocols() {
        if (ipVector == null) ipVector = makeIPProtVector();
        return ipVector;
    }

    /**
     * Copies the names in table order and leaves out the sentinel; the result is a fresh Vector
     * that the getter then caches.
     */
    private static Vector makeTCPVector() {
        Vector ret = new Vector();
        int index = 0;
        while (tcpPortTable[index].value != -1) {
            ret.addElement(tcpPortTable[index].key);
            index++;
        }
        return ret;
    }

    /**
     * Same copy as the TCP builder, over udpPortTable.
     */
    private static Vector makeUDPVector() {
        Vector ret = new Vector();
        int index = 0;
        while (udpPortTable[index].value != -1) {
            ret.addElement(udpPortTable[index].key);
            index++;
        }
        return ret;
    }

    /**
     * Same copy, over tcpudpPortTable.
     */
    private static Vector makeTCPUDPVector() {
        Vector ret = new Vector();
        int index = 0;
        while (tcpudpPortTable[index].value != -1) {
            ret.addElement(tcpudpPortTable[index].key);
            index++;
        }
        return ret;
    }

    /**
     * Same copy, over icmpTypeTable, so the list holds names such as "echo" but no type:code
     * names.
     */
    private static Vector makeICMPVector() {
        Vector ret = new Vector();
        int index = 0;
        while (icmpTypeTable[index].value != -1) {
            ret.addElement(icmpTypeTable[index].key);
            index++;
        }
        return ret;
    }

    /**
     * Same copy, over ipProtTable.
     */
    private static Vector makeIPProtVector() {
        Vector ret = new Vector();
        int index = 0;
        while (ipProtTable[index].value != -1) {
            ret.addElement(ipProtTable[index].key);
            index++;
        }
        return ret;
    }

    /**
     * Resolves the protocol name first, for example ("udp", "snmp") to 17 and then 161; an unknown
     * protocol name becomes -1, which the int overload answers with -1.
     */
    public static int findPortByAppl(String proto, String appl) {
        int prot = findValueByKey(proto, ipProtTable);
        return findPortByAppl(prot, appl);
    }

    /**
     * Dispatches only on 6, 17 and 1, and for 1 returns an ICMP type number; any other protocol
     * gives -1 without searching, and tcpudpPortTable is never consulted here.
     */
    public static int findPortByAppl(int proto, String appl) {
        if (proto == 6)
            return findValueByKey(appl, tcpPortTable);
        else if (proto == 17)
            return findValueByKey(appl, udpPortTable);
        else if (proto == 1)
            return findValueByKey(appl, icmpTypeTable);
        else
            return -1;
    }

    /**
     * Resolves the protocol name, then looks up the port, so ("tcp", 23) gives "telnet" and an
     * unknown protocol name gives null.
     */
    public static String findApplByPort(String proto, int port) {
        int prot = findValueByKey(proto, ipProtTable);
        return findApplByPort(prot, port);
    }

    /**
     * Returns null both for protocols other than 6, 17 and 1 and for a number with no entry in the
     * chosen table.
     */
    public static String findApplByPort(int proto, int port) {
        if (proto == 6)
            return findKeyByValue(port, tcpPortTable);
        else if (proto == 17)
            return findKeyByValue(port, udpPortTable);
        else if (proto == 1)
            return findKeyByValue(port, icmpTypeTable);
        else
            return null;
    }

    /**
     * Name-only lookup; a numeric string such as "80" is not parsed here and gives -1.
     */
    public static int findTcpPortByAppl(String appl) {
        return findValueByKey(appl, tcpPortTable);
    }

    /**
     * Returns the first TCP name for the port, or null.
     */
    public static String findTcpApplByPort(int port) {
        return findKeyByValue(port, tcpPortTable);
    }

    /**
     * UDP name lookup, case-insensitive, -1 when absent.
     */
    public static int findUdpPortByAppl(String appl) {
        return findValueByKey(appl, udpPortTable);
    }

    /**
     * Returns the first UDP name for the port, or null.
     */
    public static String findUdpApplByPort(int port) {
        return findKeyByValue(port, udpPortTable);
    }

    /**
     * Looks only at the short combined table, so a UDP-only name such as "snmp" gives -1.
     */
    public static int findTcpUdpPortByAppl(String appl) {
        return findValueByKey(appl, tcpudpPortTable);
    }

    /**
     * Returns the combined-table name for the port, or null.
     */
    public static String findTcpUdpApplByPort(int port) {
        return findKeyByValue(port, tcpudpPortTable);
    }

    /**
     * Bare type names only; "echo" gives 8, while "port-unreachable" gives -1 because it is a
     * type:code name.
     */
    public static int findICMPTypeByName(String name) {
        return findValueByKey(name, icmpTypeTable);
    }

    /**
     * Reverse of the above; type 3 gives "unreachable".
     */
    public static String findICMPNameByType(int type) {
        return findKeyByValue(type, icmpTypeTable);
    }

    /**
     * A known name must also pass the device check: "eigrp" gives 88 only if ACEProtocols reports
     * it as supported, and otherwise -1 with no numeric fallback.
     */
    public static int findIPProtByName(CPNetworkEntity device, String prot) {
        int protNum = findValueByKey(prot, ipProtTable);
        if (protNum != -1) {
            if (!ACEProtocols.isProtocolSupported(device, prot))
                return -1;
            else
                return protNum;
        }
        // Runs only when the name is not in the table; a numeric string such as "88" is returned
        // after the range check and is never checked against the device.
        try {
            protNum = Integer.parseInt(prot);
            // IP protocol numbers fit in one byte, so values outside 0 to 255 give -1.
            if (protNum < 0 || protNum > 255)
                return -1;
            return protNum;
        } catch (NumberFormatException nfexc) {
            return -1;
        }
    }

    public static String findIPNameByProt(int prot) {
        return findKeyByValue(prot, ipProtTable);
    }

    /**
     * Converts from the textual representation of a port or icmp type into the corresponding number.
     *
     * @param portStr the string representing the port or icmp type
     * @param ipProto the IP protocol number (1 for icmp, 6 for tcp, 17 for udp) that the string represents the port of
     * @return a number between 0 and 255 for icmp, otherwise between 0 and 65535
     * @throws IllegalArgumentException if you pass invalid data
     */
    public static int portStringToNumber(String portStr, int ipProto) {
        // Stays -1 when the name lookup fails, which triggers the numeric fallback below.
        int result = -1;
        switch (ipProto){
        case  6 :
            result = findTcpPortByAppl(portStr);
            break;
        case  17 :
            result = findUdpPortByAppl(portStr);
            break;
        case  1 :
            result = findICMPTypeByName(portStr);
            break;
        default :
            // An unsupported protocol throws before any lookup, so a caller cannot get -1 back for
            // it.
            throw new IllegalArgumentException(
                    "PDM internal error : portStringToNumber can only handle tcp, udp and icmp");
        }
        // if we couldn't find a matching string in the translation table
        // then maybe the user input a number instead of a name
        if (result == -1){
            // Catching Throwable turns any parse failure into IllegalArgumentException, including
            // a null string, which found no name and then fails in parseInt; ("8080", 6) parses to
            // 8080.
            try {
                result = Integer.parseInt(portStr);
            } catch(Throwable tho){
                throw new IllegalArgumentException("unknown protocol name " + portStr);
            }
            // we got a number correctly but is it within range?
            switch (ipProto){
            case  6 :
            case  17 :
                // For example ("70000", 17) parses but throws here; values that come from a name
                // skip this check.
                if (result < 0 || result > 65535)
                    throw new IllegalArgumentException("Port is not within range 0 to 65535");
                break;
            case  1 :
                // ICMP types are one byte, so ("300", 1) throws while ("8", 1) returns 8.
                if (result < 0 || result > 255)
                    throw new IllegalArgumentException("icmp type out of range");
                break;
            }
        }
        return result;
    }

    /**
     * Type-or-type:code key to ICMP name; null until the first getIcmpTypeName call builds it.
     */
    private static Hashtable _icmpMap = null;

    /**
     * Assigns a fresh Hashtable on each call, so calling this again discards the old map and
     * rebuilds every entry.
     */
    private static void generateIcmpMap() {
        _icmpMap = new Hashtable();
        //Mapping the type and code to a string description of it
        _icmpMap.put(ICMP_ADMINPROHIBITED_KEY, ICMP_ADMINPROHIBITED_NAME);
        _icmpMap.put(ICMP_ALTADDRESS_KEY, ICMP_ALTADDRESS_NAME);
        _icmpMap.put(ICMP_CONVERSION_KEY, ICMP_CONVERSION_NAME);
        _icmpMap.put(ICMP_DODHOST_KEY, ICMP_DODHOST_NAME);
        _icmpMap.put(ICMP_DOCNET_KEY, ICMP_DOCNET_NAME);
        _icmpMap.put(ICMP_ECHO_KEY, ICMP_ECHO_NAME);
        _icmpMap.put(ICMP_ECHOREPLY_KEY, ICMP_ECHOREPLY_NAME);
        _icmpMap.put(ICMP_GENPARAM_KEY, ICMP_GENPARAM_NAME);
        _icmpMap.put(ICMP_HOSTISOLATED_KEY, ICMP_HOSTISOLATED_NAME);
        _icmpMap.put(ICMP_HOSTPRECED_KEY, ICMP_HOSTPRECED_NAME);
        _icmpMap.put(ICMP_HOSTREDIRECT_KEY, ICMP_HOSTREDIRECT_NAME);
        _icmpMap.put(ICMP_HOSTTOSREDIRECT_KEY, ICMP_HOSTTOSREDIRECT_NAME);
        _icmpMap.put(ICMP_HOSTTOSUNREACH_KEY, ICMP_HOSTTOSUNREACH_NAME);
        _icmpMap.put(ICMP_HOSTUNKNOWN_KEY, ICMP_HOSTUNKNOWN_NAME);
        _icmpMap.put(ICMP_HOSTUNREACH_KEY, ICMP_HOSTUNREACH_NAME);
        _icmpMap.put(ICMP_INFOREPLY_KEY, ICMP_INFOREPLY_NAME);
        _icmpMap.put(ICMP_INFOREQUEST_KEY, ICMP_INFOREQUEST_NAME);
        _icmpMap.put(ICMP_MASKREPLY_KEY, ICMP_MASKREPLY_NAME);
        _icmpMap.put(ICMP_MASKREQUEST_KEY, ICMP_MASKREQUEST_NAME);
        _icmpMap.put(ICMP_MOBILEREDIRECT_KEY, ICMP_MOBILEREDIRECT_NAME);
        _icmpMap.put(ICMP_NETREDIRECT_KEY, ICMP_NETREDIRECT_NAME);
        _icmpMap.put(ICMP_NETTOSREDIRECT_KEY, ICMP_NETTOSREDIRECT_NAME);
        _icmpMap.put(ICMP_NETTOSUNREACH_KEY, ICMP_NETTOSUNREACH_NAME);
        _icmpMap.put(ICMP_NETUNREACH_KEY, ICMP_NETUNREACH_NAME);
        _icmpMap.put(ICMP_NETWORKUNKNOWN_KEY, ICMP_NETWORKUNKNOWN_NAME);
        _icmpMap.put(ICMP_NOROOM_KEY, ICMP_NOROOM_NAME);
        _icmpMap.put(ICMP_OPTIONMISSING_KEY, ICMP_OPTIONMISSING_NAME);
        _icmpMap.put(ICMP_PACTOOBIG_KEY, ICMP_PACTOOBIG_NAME);
        _icmpMap.put(ICMP_PARAMETER_KEY, ICMP_PARAMETER_NAME);
        _icmpMap.put(ICMP_PORTUNREACH_KEY, ICMP_PORTUNREACH_NAME);
        _icmpMap.put(ICMP_PRECEDUNREACH_KEY, ICMP_PRECEDUNREACH_NAME);
        _icmpMap.put(ICMP_PROTOUNREACH_KEY, ICMP_PROTOUNREACH_NAME);
        _icmpMap.put(ICMP_REASSEMBLYTIMEOUT_KEY, ICMP_REASSEMBLYTIMEOUT_NAME);
        _icmpMap.put(ICMP_REDIRECT_KEY, ICMP_REDIRECT_NAME);
        _icmpMap.put(ICMP_RDPADVERT_KEY, ICMP_RDPADVERT_NAME);
        _icmpMap.put(ICMP_RDPSOLICIT_KEY, ICMP_RDPSOLICIT_NAME);
        _icmpMap.put(ICMP_QUENCH_KEY, ICMP_QUENCH_NAME);
        _icmpMap.put(ICMP_SRCROUTEFAIL_KEY, ICMP_SRCROUTEFAIL_NAME);
        _icmpMap.put(ICMP_TIMEEXCEEDED_KEY, ICMP_TIMEEXCEEDED_NAME);
        _icmpMap.put(ICMP_TIMESTAMPREPLY_KEY, ICMP_TIMESTAMPREPLY_NAME);
        _icmpMap.put(ICMP_TIMESTAMP_KEY, ICMP_TIMESTAMP_NAME);
        _icmpMap.put(ICMP_TRACEROUTE_KEY, ICMP_TRACEROUTE_NAME);
        _icmpMap.put(ICMP_TTLEXCEED_KEY, ICMP_TTLEXCEED_NAME);
        _icmpMap.put(ICMP_UNREACHABLE_KEY, ICMP_UNREACHABLE_NAME);
    }

    /**
     * Get icmp type name given the icmp type and icmp code
     *
     * @param icmpType The icmp type
     * @param icmpCode The icmp code
     * @return icmp type name
     */

    public static String getIcmpTypeName(int icmpType, int icmpCode) {
        // Builds the key in the same format as the *_KEY constants: (3, 3) becomes "3:3", which
        // maps to "port-unreachable".
        String key = String.valueOf(icmpType);
        // Only -1 means no code; any other value, negative ones included, is appended, so (3, -2)
        // becomes "3:-2", finds no entry and yields null.
        if (icmpCode != -1) {
            key += ":" + String.valueOf(icmpCode);
        }
        // Builds the map on first use, so no setup call is needed before this method.
        if (_icmpMap == null) {
            generateIcmpMap();
        }
        // Hashtable.get returns null for keys without an entry, for example (3, 99).
        return (String) _icmpMap.get(new String(key));
    }

    /**
     * Get icmp type name given the icmp type
     *
     * @param icmpType The icmp type
     * @return icmp type name
     */

    public static String getIcmpTypeName(int icmpType) {
        // Passes -1 so only bare-type keys can match; 11 gives "time-exceeded".
        return getIcmpTypeName(icmpType, -1);
    }

    //Determines if the udp port is supported by the device
    public static boolean isUdpPortSupported(CPNetworkEntity device,
                                             String port) {

        // Vector.contains compares with equals, so this match is case-sensitive, unlike the
        // case-insensitive table lookups above.
        Vector _udpPortsSupported = SecurityFeatureDiscovery
                .getUdpProtocolsSupported(device);
        if (_udpPortsSupported.contains(port)) {
            return true;
        }
        return false;
    }

    //Determines if the tcp port is supported by the device
    public static boolean isTcpPortSupported(CPNetworkEntity device,
                                             String port) {

        // Same check as the UDP version, against the TCP list that discovery reports for the
        // device.
        Vector _tcpPortsSupported = SecurityFeatureDiscovery
                .getTcpProtocolsSupported(device);
        if (_tcpPortsSupported.contains(port)) {
            return true;
        }
        return false;
    }

    /**
     * Mutable name/number pair; its public fields are read directly by the scans above.
     */
    public static class PortMapEntry {
        public String key;

        public int value;

        public PortMapEntry(String key, int value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Same fields with the arguments reversed, which lets icmpTypeTable list the number before
         * the name.
         */
        public PortMapEntry(int value, String key) {
            this(key, value);
        }

        public String getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }
    }
}
