/*
 * Translates protocol codes into display names using two in-memory tables, and returns the input
 * unchanged when no entry matches. One table maps IP protocol numbers, held as decimal strings, to
 * Protocol objects. The other maps transport/port keys such as "tcp-80" to service names. The
 * constructor fills both tables from literals. A later initClassifier call can add entries to, or
 * overwrite entries in, the service table from properties files. Lookups made after that call see
 * the merged table.
 */
package com.cisco.cp.gui.routing.waaspoc.util;

import com.cisco.cp.loader.system.CPResourceManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Each instance builds its own copies of both tables, so entries loaded by initClassifier are seen
 * only through the instance that loaded them. The two tables are separate and are never consulted
 * together.
 */
public class Protocols {
    /**
     * IP protocol table, keyed by decimal protocol number as a String (for example "17"), with
     * Protocol objects as values. It is filled only by initIPProtocols and read only by
     * getProtocol.
     */
    Hashtable ht=new Hashtable();
    /**
     * Service-name table, keyed by "<transport>-<port text>" strings, with plain String service
     * names as values. Keys are matched literally, so a key like "tcp-1525...1529" matches only
     * that exact text and never a single port inside it.
     */
    Hashtable htl4Prot=new Hashtable();

    /**
     * Fills the IP table first and then the built-in service table, so both are complete before
     * initClassifier can overlay entries on the service table.
     */
    public Protocols() {
    	 initIPProtocols();
	     initL4Protocols();
    }

    /**
     * Merges a named classifier's port-to-service mappings into the service table. The name is
     * looked up in classifiers.properties, which names a second properties file in the same
     * resource directory, and that file's pairs are copied in, replacing any built-in entry with
     * the same key. Any name containing "default", compared case-insensitively (for example
     * "MyDefault"), returns at once and leaves the table unchanged. A null name fails with a
     * NullPointerException at the toLowerCase call.
     */
    public void initClassifier(String classifierName)
    {
		// nothing extra to load for a default classifier
    	if (classifierName.toLowerCase().indexOf("default")>=0)
    		return;

        // The first Properties holds the index that maps classifier names to file names. The
        // second holds the chosen classifier's key/value pairs. It stays empty unless both files
        // load, so the merge loop below then adds nothing.
        Properties properties=new Properties();
        Properties groupedProt=new Properties();

		String fileName;
		try
		{
         CPResourceManager resourceMgr = CPResourceManager.getInstance();
         // The resource directory is built by joining the configured path and the configured
         // separator. Both file names below are resolved against this prefix.
         String path = resourceMgr.getSystemResource("CP_Resources_File_Path") + resourceMgr.getSystemResource("CP_Resources_File_Separator");
         String classifierFileName=path+"classifiers.properties";

         // Each stream is closed in a finally block even if load fails. The failure then reaches
         // the catch below, which prints the stack trace and does not rethrow, so a missing or
         // unreadable file leaves the service table as it was.
         FileInputStream indexIn=new FileInputStream(classifierFileName);
         try { properties.load(indexIn); } finally { indexIn.close(); }
         // get the filename for this classifier
         fileName= properties.getProperty(classifierName);
         // A classifier name absent from the index gives a null file name. In that case no second
         // file is opened and the method ends without changing anything.
         if (fileName != null)
         {
          // The file name from the index is appended directly to the directory prefix. It is
          // therefore treated as relative to the same directory as classifiers.properties.
          FileInputStream groupIn=new FileInputStream(path+fileName);
          try { groupedProt.load(groupIn); } finally { groupIn.close(); }
         }
		}
		catch (IOException e){e.printStackTrace();}

		// Copies every loaded pair into the service table. Because Hashtable.put replaces existing
		// values, a file entry "tcp-80=web" would change getL4Protocol("tcp-80") from "http" to
		// "web". If the file repeats a key, Properties has already kept only the last value.
		Enumeration en=groupedProt.keys();
		while (en.hasMoreElements())
		{
			String l4Prot=(String)en.nextElement();
			String desc=groupedProt.getProperty(l4Prot);
			// Only the key is trimmed; the value is stored exactly as Properties returned it. A
			// key that differs only in surrounding spaces therefore still replaces the built-in
			// entry.
			htl4Prot.put(l4Prot.trim(),desc);
					    
		}
    }

    /**
     * Seeds the service table with built-in pairs. Since put replaces values, a key listed twice
     * here keeps its later value, and anything initClassifier loads afterwards overrides these
     * entries.
     */
    public void  initL4Protocols()
    {
		// Keys must be lowercase "tcp-" or "udp-" followed by the port text, because getL4Protocol
		// does an exact, case-sensitive match. Under that rule "TCP-161" or "udp-0161" would not
		// find "snmp".
		htl4Prot.put("udp-161","snmp");
		htl4Prot.put("tcp-7","echo");
		htl4Prot.put("udp-7","echo");
		htl4Prot.put("tcp-23","telnet");
		htl4Prot.put("tcp-1512","wins");
		htl4Prot.put("tcp-9285","n2h2server");
		htl4Prot.put("udp-9285","n2h2server");
		htl4Prot.put("tcp-119","nntp");
		htl4Prot.put("tcp-1723","pptp");
		htl4Prot.put("tcp-554","rtsp");
		htl4Prot.put("tcp-8554","rtsp");
		htl4Prot.put("udp-68","bootpc");
		htl4Prot.put("udp-848","gdoi");
		htl4Prot.put("udp-2099","h323-nxg");
		htl4Prot.put("tcp-2099","h323-nxg");
		htl4Prot.put("udp-49","tacacs");
		htl4Prot.put("tcp-70","gopher");
		htl4Prot.put("udp-1604","icabrowser");
		htl4Prot.put("tcp-2000","skinny");
		htl4Prot.put("tcp-111","sunrpc");
		htl4Prot.put("udp-111","sunrpc");
		htl4Prot.put("udp-512","biff");
		htl4Prot.put("udp-520","router");
		// Keys that name several ports, joined by "-" or "...", are stored as single opaque
		// strings. A caller must pass the same whole text to get the name back, not one of the
		// ports in it.
		htl4Prot.put("tcp-709-710","entrust-svc-hdlr");
		htl4Prot.put("udp-709-710","entrust-svc-hdlr");
		htl4Prot.put("tcp-994","ircs");
		htl4Prot.put("tcp-1525...1529","orasrv");
		htl4Prot.put("udp-3343","ms-cluster-net");
		htl4Prot.put("tcp-1649","kermit");
		htl4Prot.put("tcp-6346...6349","gnutella");
		htl4Prot.put("tcp-6355-5634","gnutella");
		htl4Prot.put("udp-6346...6348","gnutella");
		htl4Prot.put("udp-500","isakmp");
		htl4Prot.put("tcp-614","sshell");
		htl4Prot.put("udp-614","sshell");
		htl4Prot.put("tcp-2998","realsecure");
		htl4Prot.put("tcp-6665-6666","ircu");
		htl4Prot.put("udp-6665-6666","ircu");
		htl4Prot.put("udp-458","appleqtc");
		htl4Prot.put("tcp-129","pwdgen");
		htl4Prot.put("udp-129","pwdgen");
		htl4Prot.put("tcp-1571","rdb-dbs-disp");
		htl4Prot.put("udp-1571","rdb-dbs-disp");
		htl4Prot.put("udp-455","creativepartnr");
		htl4Prot.put("tcp-455","creativepartnr");
		htl4Prot.put("tcp-79","finger");
		htl4Prot.put("tcp-990","ftps");
		htl4Prot.put("udp-2481-2482","giop");
		htl4Prot.put("tcp-2481-2482","giop");
		htl4Prot.put("tcp-168","rsvd");
		htl4Prot.put("udp-168","rsvd");
		htl4Prot.put("udp-383","hp-alarm-mgr");
		htl4Prot.put("tcp-383","hp-alarm-mgr");
		htl4Prot.put("tcp-540-541","uucp");
		htl4Prot.put("udp-540-541","uucp");
		htl4Prot.put("tcp-88-464-749","kerberos");
		htl4Prot.put("udp-464-750","kerberos");
		htl4Prot.put("tcp-143","imap");
		htl4Prot.put("udp-37","time");
		htl4Prot.put("udp-67","bootps");
		htl4Prot.put("udp-69","tftp");
		htl4Prot.put("udp-2005","oracle");
		htl4Prot.put("udp-162","snmptrap");
		htl4Prot.put("tcp-80","http");
		htl4Prot.put("tcp-209","qmtp");
		htl4Prot.put("udp-209","qmtp");
		htl4Prot.put("udp-1812-1813","radius");
		htl4Prot.put("tcp-1748...1809","oracle-em-vp");
		htl4Prot.put("udp-1748-1754","oracle-em-vp");
		htl4Prot.put("tcp-3144","tarantella");
		htl4Prot.put("tcp-5631","pcanywheredata");
		htl4Prot.put("tcp-389","ldap");
		htl4Prot.put("udp-2427","mgcp");
		htl4Prot.put("tcp-156","sqlsrv");
		htl4Prot.put("udp-1985","hsrp");
		htl4Prot.put("tcp-1741-1993","cisco-net-mgmt");
		htl4Prot.put("udp-1993","cisco-net-mgmt");
		htl4Prot.put("tcp-25","smtp");
		htl4Prot.put("udp-5632","pcanywherestat");
		htl4Prot.put("tcp-512","exec");
		htl4Prot.put("tcp-6969...6883","bittorrent");
		htl4Prot.put("tcp-6884...6887","bittorrent");
		htl4Prot.put("tcp-6888-6889","bittorrent");
		htl4Prot.put("tcp-169","send");
		htl4Prot.put("udp-169","send");
		htl4Prot.put("udp-1990...1994","stun");
		htl4Prot.put("tcp-1990...1994","stun");
		htl4Prot.put("udp-514","syslog");
		htl4Prot.put("udp-1434","ms-sql-m");
		htl4Prot.put("udp-2512...2897","citrix");
		htl4Prot.put("tcp-2512...2897","citrix");
		htl4Prot.put("udp-453","creativeserver");
		htl4Prot.put("tcp-453","creativeserver");
		htl4Prot.put("udp-3020","cifs");
		htl4Prot.put("tcp-3020","cifs");
		htl4Prot.put("tcp-132","cisco-sys");
		htl4Prot.put("udp-132","cisco-sys");
		htl4Prot.put("tcp-131","cisco-tna");
		htl4Prot.put("udp-131","cisco-tna");
		htl4Prot.put("udp-3126","ms-dotnetster");
		htl4Prot.put("tcp-3126","ms-dotnetster");
		htl4Prot.put("tcp-2123","gtpv1");
		htl4Prot.put("udp-2123","gtpv1");
		htl4Prot.put("tcp-3386","gtpv0");
		htl4Prot.put("udp-3386","gtpv0");
		htl4Prot.put("tcp-220","imap3");
		htl4Prot.put("tcp-3225","fcip-port");
		htl4Prot.put("udp-138","netbios-dgm");
		htl4Prot.put("tcp-139","netbios-ssn");
		htl4Prot.put("tcp-5061","sip-tls");
		htl4Prot.put("udp-5061","sip-tls");
		htl4Prot.put("tcp-995","pop3s");
		htl4Prot.put("tcp-130","cisco-fna");
		htl4Prot.put("udp-130","cisco-fna");
		htl4Prot.put("udp-3517","802-11-iapp");
		htl4Prot.put("tcp-3517","802-11-iapp");
		htl4Prot.put("udp-3872","oem-agent");
		htl4Prot.put("tcp-3872","oem-agent");
		htl4Prot.put("tcp-711","cisco-tdp");
		htl4Prot.put("udp-711","cisco-tdp");
		htl4Prot.put("udp-1987...1996","tr-rsrb");
		htl4Prot.put("tcp-1987...1996","tr-rsrb");
		htl4Prot.put("udp-1745","r-winsock");
		htl4Prot.put("tcp-1521-150","sql-net");
		htl4Prot.put("tcp-601","syslog-conn");
		htl4Prot.put("tcp-65","tacacs-ds");
		htl4Prot.put("udp-1719","h225ras");
		htl4Prot.put("udp-2475-2476","ace-svr");
		htl4Prot.put("tcp-2475-2476","ace-svr");
		htl4Prot.put("tcp-647","dhcp-failover");
		htl4Prot.put("udp-465","igmpv3lite");
		htl4Prot.put("tcp-","kazaa2");
		htl4Prot.put("udp-529","irc-serv");
		htl4Prot.put("tcp-640-680-681","entrust-svcs");
		htl4Prot.put("udp-640-680-681","entrust-svcs");
		htl4Prot.put("udp-3938","dbcontrol_agent");
		htl4Prot.put("tcp-3938","dbcontrol_agent");
		htl4Prot.put("tcp-1986...1999","cisco-svcs");
		htl4Prot.put("udp-1986...1997","cisco-svcs");
		htl4Prot.put("udp-4500","ipsec-msft");
		htl4Prot.put("udp-445","microsoft-ds");
		htl4Prot.put("tcp-1477-1478","ms-sna");
		htl4Prot.put("udp-363","rsvp_tunnel");
		htl4Prot.put("tcp-1698-1699","rsvp-encap");
		htl4Prot.put("udp-1698-1699","rsvp-encap");
		htl4Prot.put("udp-381","hp-collector");
		htl4Prot.put("tcp-381","hp-collector");
		htl4Prot.put("udp-137","netbios-ns");
		htl4Prot.put("tcp-691","msexch-routing");
		htl4Prot.put("tcp-1720","h323");
		htl4Prot.put("udp-1701","l2tp");
		htl4Prot.put("udp-3407","ldap-admin");
		htl4Prot.put("tcp-3407","ldap-admin");
		htl4Prot.put("tcp-110","pop3");
		htl4Prot.put("tcp-1433","ms-sql");
		htl4Prot.put("tcp-3260","iscsi-target");
		htl4Prot.put("tcp-765","webster");
		htl4Prot.put("tcp-1352","lotusnote");
		htl4Prot.put("udp-213","ipx");
		htl4Prot.put("tcp-2598","citriximaclient");
		htl4Prot.put("udp-3891","rtc-pm-port");
		htl4Prot.put("tcp-3891","rtc-pm-port");
		htl4Prot.put("tcp-21","ftp");
		htl4Prot.put("tcp-5190-5192","aol");
		htl4Prot.put("udp-5190-5192","aol");
		htl4Prot.put("udp-177","xdmcp");
		htl4Prot.put("udp-1575","oraclenames");
		htl4Prot.put("tcp-1575","oraclenames");
		htl4Prot.put("tcp-513","login");
		htl4Prot.put("tcp-860","iscsi");
		htl4Prot.put("udp-2483-2484","ttc");
		htl4Prot.put("tcp-2483-2484","ttc");
		htl4Prot.put("tcp-6699","winmx");
		htl4Prot.put("tcp-993","imaps");
		htl4Prot.put("tcp-1080","socks");
		htl4Prot.put("tcp-22","ssh");
		htl4Prot.put("udp-22","ssh");
		htl4Prot.put("tcp-90","dnsix");
		htl4Prot.put("tcp-13","daytime");
		htl4Prot.put("udp-13","daytime");
		htl4Prot.put("udp-5060","sip");
		htl4Prot.put("tcp-5060","sip");
		htl4Prot.put("tcp-9","discard");
		htl4Prot.put("udp-9","discard");
		htl4Prot.put("udp-123","ntp");
		htl4Prot.put("tcp-636","ldaps");
		htl4Prot.put("udp-636","ldaps");
		htl4Prot.put("tcp-443","https");
		htl4Prot.put("tcp-7000","vdolive");
		htl4Prot.put("tcp-1494","ica");
		htl4Prot.put("udp-1630-1830","net8-cman");
		htl4Prot.put("tcp-1630-1830","net8-cman");
		htl4Prot.put("tcp-7648","cuseeme");
		htl4Prot.put("tcp-15","netstat");
		htl4Prot.put("udp-15","netstat");
		htl4Prot.put("udp-2701...2703","sms");
		htl4Prot.put("tcp-2701...2703","sms");
		htl4Prot.put("udp-2517","h323-annexe");
		htl4Prot.put("tcp-2517","h323-annexe");
		htl4Prot.put("udp-1558","streamworks");
		htl4Prot.put("tcp-1214","fasttrack");
		htl4Prot.put("tcp-107","rtelnet");
		htl4Prot.put("udp-513","who");
		htl4Prot.put("udp-3249","ssp");
		htl4Prot.put("tcp-3249","ssp");
		htl4Prot.put("tcp-217","dbase");
		htl4Prot.put("udp-217","dbase");
		htl4Prot.put("udp-525","timed");
		htl4Prot.put("tcp-888","cddbp");
		htl4Prot.put("tcp-992","telnets");
		htl4Prot.put("tcp-5050","ymsgr");
		htl4Prot.put("tcp-113","ident");
		htl4Prot.put("tcp-411-412-413","directconnect");
		htl4Prot.put("tcp-179","bgp");
		htl4Prot.put("udp-1718","h225rasMcast");
		htl4Prot.put("udp-2164","ddns-v3");
		htl4Prot.put("tcp-2164","ddns-v3");
		htl4Prot.put("tcp-1589","vqp");
		htl4Prot.put("udp-1589","vqp");
		htl4Prot.put("tcp-4662","edonkey");
		htl4Prot.put("tcp-194","irc");
		htl4Prot.put("udp-2549","ipass");
		htl4Prot.put("tcp-2549","ipass");
		htl4Prot.put("tcp-6000-6606","x11");
		htl4Prot.put("udp-53","dns");
		htl4Prot.put("tcp-53","dns");
		htl4Prot.put("udp-3007","lotusmtap");
		htl4Prot.put("tcp-3007","lotusmtap");
		htl4Prot.put("udp-3306","mysql");
		htl4Prot.put("tcp-3306","mysql");
		htl4Prot.put("tcp-2049","nfs");
		htl4Prot.put("udp-2049","nfs");
		htl4Prot.put("tcp-1863","msnmsgr");
		htl4Prot.put("tcp-1755","netshow");
		htl4Prot.put("tcp-118","sqlserv");
		htl4Prot.put("udp-118","sqlserv");
		htl4Prot.put("udp-382","hp-managed-node");
		htl4Prot.put("tcp-382","hp-managed-node");
		htl4Prot.put("tcp-524","ncp");
		htl4Prot.put("udp-524","ncp");
		htl4Prot.put("tcp-514","shell");
		htl4Prot.put("tcp-7070","realmedia");
		htl4Prot.put("tcp-135","msrpc");
		htl4Prot.put("udp-2567","clp");
		htl4Prot.put("tcp-2567","clp");
    }

    /**
     * Fills the IP table with one entry per listed protocol number, each keyed by the same decimal
     * string it passes as the Protocol's first argument. Numbers with no entry here (for example
     * 55 through 60, or anything above 100) fall through to getProtocol's echo path.
     */
    public void initIPProtocols()
    {
		// Some entries pass an empty string as the second argument. What getProtocol then returns
		// for them depends on Protocol.getProtocol, which is defined outside this class.
		ht.put("0", new Protocol("0","","Reserved"));
		ht.put("1", new Protocol("1","ICMP","Internet Control Message"));
		ht.put("2", new Protocol("2","IGMP","Internet Group Management"));
		ht.put("3", new Protocol("3","GGP","Gateway-to-Gateway"));
		ht.put("4", new Protocol("4","IP","IP in IP (encasulation)"));
		ht.put("5", new Protocol("5","ST","Stream"));
		ht.put("6", new Protocol("6","TCP","Transmission Control"));
		ht.put("7", new Protocol("7","UCL","UCL"));
		ht.put("8", new Protocol("8","EGP","Exterior Gateway Protocol"));
		ht.put("9", new Protocol("9","IGP","any private interior gateway"));
		ht.put("10", new Protocol("10","BBN-RCC-MON","BBN RCC Monitoring"));
		ht.put("11", new Protocol("11","NVP-II","Network Voice Protocol"));
		ht.put("12", new Protocol("12","PUP","PUP"));
		ht.put("13", new Protocol("13","ARGUS","ARGUS"));
		ht.put("14", new Protocol("14","EMCON","EMCON"));
		ht.put("15", new Protocol("15","XNET","Cross Net Debugger"));
		ht.put("16", new Protocol("16","CHAOS","Chaos"));
		ht.put("17", new Protocol("17","UDP","User Datagram"));
		ht.put("18", new Protocol("18","MUX","Multiplexing"));
		ht.put("19", new Protocol("19","DCN-MEAS","DCN Measurement Subsystems"));
		ht.put("20", new Protocol("20","HMP","Host Monitoring"));
		ht.put("21", new Protocol("21","PRM","Packet Radio Measurement"));
		ht.put("22", new Protocol("22","XNS-IDP","XEROX NS IDP"));
		ht.put("23", new Protocol("23","TRUNK-1","Trunk-1"));
		ht.put("24", new Protocol("24","TRUNK-2","Trunk-2"));
		ht.put("25", new Protocol("25","LEAF-1","Leaf-1"));
		ht.put("26", new Protocol("26","LEAF-2","Leaf-2"));
		ht.put("27", new Protocol("27","RDP","Reliable Data Protocol"));
		ht.put("28", new Protocol("28","IRTP","2Internet Reliable Transaction"));
		ht.put("29", new Protocol("29","ISO-TP4","ISO Transport Protocol Class 4"));
		ht.put("30", new Protocol("30","NETBLT","Bulk Data Transfer Protocol"));
		ht.put("31", new Protocol("31","MFE-NSP","MFE Network Services Protocol"));
		ht.put("32", new Protocol("32","MERIT-INP","MERIT Internodal Protocol"));
		ht.put("33", new Protocol("33","SEP","Sequential Exchange Protocol"));
		ht.put("34", new Protocol("34","3PC","Third Party Connect Protocol"));
		ht.put("35", new Protocol("35","IDRP","Inter-Domain Policy Routing Protocol"));
		ht.put("36", new Protocol("36","XTP","XTP"));
		ht.put("37", new Protocol("37","DDP","Datagram Delivery Protocol"));
		ht.put("38", new Protocol("38","IDPR-CMTP","IDPR Control Message Transport Proto"));
		ht.put("39", new Protocol("39","TP++","3TP++ Transport Protocol"));
		ht.put("40", new Protocol("40","IL","IL Transport Protocol"));
		ht.put("41", new Protocol("41","SIP","Simple Internet Protocol"));
		ht.put("42", new Protocol("42","SDRP","Source Demand Routing Protocol"));
		ht.put("43", new Protocol("43","SIP-SR","SIP Source Route"));
		ht.put("44", new Protocol("44","SIP-FRAG","SIP Fragment"));
		ht.put("45", new Protocol("45","IDRP","Inter-Domain Routing Protocol"));
		ht.put("46", new Protocol("46","RSVP","Reservation Protocol"));
		ht.put("47", new Protocol("47","GRE","General Routing Encapsulation"));
		ht.put("48", new Protocol("48","MHRP","Mobile Host Routing Protocol"));
		ht.put("49", new Protocol("49","BNA","BNA"));
		ht.put("50", new Protocol("50","SIPP-ESP","SIPP Encap Security Payload"));
		ht.put("51", new Protocol("51","SIPP-AH","SIPP Authentication Header"));
		ht.put("52", new Protocol("52","I-NLSP","Integrated Net Layer Security TUBA"));
		ht.put("53", new Protocol("53","SWIPE","IP with Encryption"));
		ht.put("54", new Protocol("54","NHRP","NBMA Next Hop Resolution Protocol"));
		ht.put("61", new Protocol("61","","any host internal protocol"));
		ht.put("62", new Protocol("62","CFP","CFTP"));
		ht.put("63", new Protocol("63","","any local network"));
		ht.put("64", new Protocol("64","SAT-EXPAK","SATNET and Backroom EXPAK"));
		ht.put("65", new Protocol("65","KRYPTOLAN","Kryptolan"));
		ht.put("66", new Protocol("66","RVD","MIT Remote Virtual Disk Protocol"));
		ht.put("67", new Protocol("67","IPPC","Internet Pluribus Packet Core"));
		ht.put("68", new Protocol("68","","any distributed file system"));
		ht.put("69", new Protocol("69","SAT-MON","SATNET Monitoring"));
		ht.put("70", new Protocol("70","VISA","VISA Protocol"));
		ht.put("71", new Protocol("71","IPCV","Internet Packet Core Utility"));
		ht.put("72", new Protocol("72","CPNX","Computer Protocol Network Executive"));
		ht.put("73", new Protocol("73","CPHB","Computer Protocol Heart Beat"));
		ht.put("74", new Protocol("74","WSN","Wang Span Network"));
		ht.put("75", new Protocol("75","PVP","Packet Video Protocol"));
		ht.put("76", new Protocol("76","BR-SAT-MON","Backroom SATNET Monitoring"));
		ht.put("77", new Protocol("77","SUN-ND","SUN ND PROTOCOL-Temporary"));
		ht.put("78", new Protocol("78","WB-MON","WIDEBAND Monitoring"));
		ht.put("79", new Protocol("79","WB-EXPAK","WIDEBAND EXPAK"));
		ht.put("80", new Protocol("80","ISO-IP","ISO Internet Protocol"));
		ht.put("81", new Protocol("81","VMTP","VMTP"));
		ht.put("82", new Protocol("82","SECURE-VMTP","SECURE-VMTP"));
		ht.put("83", new Protocol("83","VINES","VINES"));
		ht.put("84", new Protocol("84","TTP","TTP"));
		ht.put("85", new Protocol("85","NSFNET-IGP","NSFNET-IGP"));
		ht.put("86", new Protocol("86","DGP","Dissimilar Gateway Protocol"));
		ht.put("87", new Protocol("87","TCF","TCF"));
		ht.put("88", new Protocol("88","IGRP","IGRP"));
		ht.put("89", new Protocol("89","OSPF","OSPFIGP"));
		ht.put("90", new Protocol("90","Sprite-RPC","Sprite RPC Protocol"));
		ht.put("91", new Protocol("91","LARP","Locus Address Resolution Protocol"));
		ht.put("92", new Protocol("92","MTP","Multicast Transport Protocol"));
		ht.put("93", new Protocol("93","AX.25","AX.25 Frames"));
		ht.put("94", new Protocol("94","IPIP","IP-within-IP Encapsulation Protocol"));
		ht.put("95", new Protocol("95","MICP","Mobile Internetworking Control Pro."));
		ht.put("96", new Protocol("96","SCC-SP","Semaphore Communications Sec. Pro."));
		ht.put("97", new Protocol("97","ETHERIP","Ethernet-within-IP Encapsulation"));
		ht.put("98", new Protocol("98","ENCAP","Encapsulation Header"));
		ht.put("99", new Protocol("99","","any private encryption scheme"));
		ht.put("100", new Protocol("100","GMTP","GMTP"));
    }

    /**
     * Returns the protocol text for an IP protocol number string, or the input itself when it is
     * not in the table. For example, getProtocol("200") returns "200". Keys are exact decimal
     * strings, so "06" or " 6" are not found and are echoed back. A null code throws a
     * NullPointerException, because Hashtable.get rejects null keys.
     */
    public String getProtocol(String code)
    {
        // An unknown code is returned as-is rather than null, so callers can always display the
        // result. The side effect is that an unknown code cannot be told apart from a name that
        // happens to equal its code.
        if (ht.get(code)==null)
            return code;

        Protocol prot=(Protocol)ht.get(code);

        // The text comes from the stored object's getProtocol method, not from this table's key,
        // so its format is whatever Protocol defines.
        return prot.getProtocol();
    }

	 //Get service name
    public String getL4Protocol(String key)
    {
        // Returns the service name for a transport/port key, or the key itself when it is unknown.
        // For example, "tcp-80" gives "http" and "tcp-8080" gives "tcp-8080". Results reflect any
        // initClassifier overlay already applied on this instance. A null key throws a
        // NullPointerException from Hashtable.get.
        if (htl4Prot.get(key)==null)
            return key;

        // The cast is valid because both initL4Protocols and initClassifier store only String
        // values in this table.
        return (String)htl4Prot.get(key);
    }
}
