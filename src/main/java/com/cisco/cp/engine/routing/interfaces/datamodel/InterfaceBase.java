package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public abstract class InterfaceBase extends ManagedResource {




	/*
	 * Supported Interface Attributes
	 */

	/**
	 * FireWall Outside - Interface Configured as OUTSIDE FireWall Interface
	 */
	public static final String SDM_FW_OUTSIDE = "$FW_OUTSIDE$";

	/**
	 * FireWall Inside - Interface Configured as INSIDE FireWall Interface
	 */
	public static final String SDM_FW_INSIDE = "$FW_INSIDE$";

	/**
	 * FireWall DMZ - Interface Configured as DMZ FireWall Interface
	 */	
	private static final String SDM_FW_DMZ = "$FW_DMZ$";


	/** Not a Firewall Interface */
	public static final int FW_NONE = 0;

	/** FireWall Outside Interface */
	public static final int FW_OUTSIDE = 1;

	/** Firewall Inside Interface */
	public static final int FW_INSIDE = 2;

	/** Firewall DMZ Interface */
	public static final int FW_DMZ = 3;


	public static final String ES_LAN = "$ES_LAN$";
	public static final String ES_WAN = "$ES_WAN$";


	/** Web Cache Control Protocol Redirect not configured on interface*/
	public static final int WCCP_NONE  = 0;
	/** Web Cache Control Protocol Redirect configured on Inbound interface*/
	public static final int WCCP_IN  = 1;
	/** Web Cache Control Protocol Redirect configured on Outbound interface*/
	public static final int WCCP_OUT  = 2;

	/** NAT is not configured on the interface */
	public static final int NAT_NONE  = 0;

	/** The interface is internal with respect to NAT */
	public static final int NAT_INSIDE  = 1;

	/** The interface is external with respect to NAT  */
	public static final int NAT_OUTSIDE  = 2;


	/** The interface is Ez VPN Inside interface */
	public static final int EZVPN_INSIDE  = 1;

	/** The interface is Ez VPN Outside interface */
	public static final int EZVPN_OUTSIDE  = 2;

	/**
	 * Default Value for IP Redirects
	 */
	public static final boolean DEF_IPREDIRECTS = true;

	/**
	 * Default Value for IP Unreachables
	 */
	public static final boolean DEF_IPUNREACHABLES = true;

	/**
	 * Default Value for IP Mask Reply
	 */
	public static final boolean DEF_IPMASKREPLY = false;

	/**
	 * Default Value for IP Route Cache Flow
	 */
	public static final boolean DEF_IPROUTECACHEFLOW = false;

	/**
	 * Default Value for IP Route Cache CEF
	 */
	public static final boolean DEF_IPROUTECACHECEF = true;

	/**
	 * Default Value for IP Route Cache 
	 */
	public static final boolean DEF_IPROUTECACHE = true;

	/**
	 * Default Value for Maintenance operation protocol (MOP)
	 */
	public static final boolean DEF_MOP = false;


	/**
	 * Initial value of maxResBandwidth for every new instance.
	 */
	public static final int MAX_RES_BANDWIDTH_DEFAULT = 75;

	/********* Autodiscovery feature set *********/

	public static final int IF_FEATURE_DETECT = -1;
	/**
	 * IF_FEATURE_DETECT, at -1, lies outside this 0/1 pair, so a detect marker is never mistaken
	 * for unsupported or supported.
	 */
	public static final int IF_FEATURE_UNSUPPORT = 0;
	public static final int IF_FEATURE_SUPPORT = 1;


	/**
	 * The IF_ATTR indices run from MIN_IF_ATTR to MAX_IF_ATTR, 0 to 26, with no gaps. A new index
	 * past 26 needs MAX_IF_ATTR raised to match. These are separate from the ATTRIBUTE ordinals
	 * passed to the helper.
	 */
	public static final int IF_ATTR_ACL = 0; 
	public static final int IF_ATTR_NAT = 1;  
	public static final int IF_ATTR_CRYPTO = 2;
	public static final int IF_ATTR_EZVPN = 3;
	public static final int IF_ATTR_CBAC = 4;
	public static final int IF_ATTR_CDP = 5;      
	public static final int IF_ATTR_MOP = 6;   

	public static final int IF_ATTR_REDIRECTS = 7;
	public static final int IF_ATTR_PROXY_ARP = 8;
	public static final int IF_ATTR_DIRECTED_BROADCAST = 9;  
	public static final int IF_ATTR_UNREACHABLES = 10;    
	public static final int IF_ATTR_MASK_REPLY = 11;

	public static final int IF_ATTR_IPROUTE_CACHE = 12;
	public static final int IF_ATTR_IPROUTE_CACHE_CEF = 13;
	public static final int IF_ATTR_IPROUTE_CACHE_FLOW = 14;

	/**
	 * The IF_IP_ names continue the same numbering as the IF_ATTR ones and count toward
	 * MAX_IF_ATTR.
	 */
	public static final int IF_IP_NXT_HP_SELF = 15;
	public static final int IF_IP_NHRP = 16;       
	public static final int IF_IP_NHRP_REGISTRATION = 17;

	public static final int IF_ATTR_DIDS = 18;         
	public static final int IF_ATTR_SERVICE_POLICY = 19;
	public static final int IF_IP_NBAR = 20;


	public static final int IF_ATTR_ADMISSION = 21;    
	public static final int IF_IP_FLOW = 22;
	public static final int IF_ATTR_POE = 23;          

	public static final int IF_ATTR_FLOWIN = 24;       
	public static final int IF_ATTR_FLOWOUT = 25; 

	/**
	 * This is the highest index and must equal MAX_IF_ATTR.
	 */
	public static final int IF_ATTR_SECURITY_ZONE = 26;

	/**
	 *  Minimum value for the Interface Attributes 
	 */
	public static final int MIN_IF_ATTR = 0; 

	/**
	 * Maximum value for the Interface Attributes  
	 */
	public static final int MAX_IF_ATTR = 26;


	/**
	 * Represents Enum type for defining attributes associated with this object
	 *
	 */
	public static enum ATTRIBUTE 
	{
		/**
		 * Setters pass ordinal() of these values to the helper as the attribute index. Inserting,
		 * removing or reordering an entry therefore renumbers every attribute after it. The
		 * trailing numbers record the current ordinals and must be kept in step with the order.
		 */
		ISCONFIGURABLE , //0
		SHUTDOWN , //1
		DESCRIPTION , //2
		ZONENAME, //3
		IPPROXYARP , //4
		IPDIRECTEDBCAST , //5
		IPDIRECTEDBCASTACL , //6
		CDP , //7
		IPACCESSGROUPIN , //8
		IPACCESSGROUPOUT , //9
		DDNSMETHOD , //10
		DDNSHOSTNAME , //11
		DDNSREADONLY , //12
		DDNSDHCPCMDPRESENT , //13
		DDNSDHCPCMDREQD , //14
		WCCPREDIRECT61IN , //15
		WCCPREDIRECT61OUT , //16
		WCCPREDIRECT62IN , //17
		WCCPREDIRECT62OUT , //18
		WCCPREDIRECTON, //19
		NAT , //20
		IPEZVPNOUT , //21
		IPEZVPNIN , //22
		IPINSPECTIN , //23
		IPINSPECTOUT , //24
		IPINSPECTINMODIFIED , //25
		IPINSPECTOUTMODIFIED , //26
		IPIPSIN , //27
		IPIPSOUT , //28
		VIRTUALREASSEMBLY , //29
		DROPFRAGMENTS , //30
		HELPERADDRESS , //31
		IPUNICASTRPF , //32
		IPUNICASTRPFACL , //33
		IPDHCPTRACKOBJNO , //34
		DNVPNBANDWIDTH , //35
		NHRPAUTH , //36
		NHRPSVRONLY , //37
		NHRPREGNOQ , //38
		RIPRCVVERSION , //39
		NHRPID , //40
		NHRPHOLDTIME , //41
		NHRPNHS , //42
		RIPSPLITHORIZON , //43
		EIGRPSPLITHORIZON , //44 
		EIGRPNHSELF , //45
		OSPFNETWORKTYPE , //46
		OSPFPRIORITY , //47
		DELAY , //48
		OSPFHELLOINT , //49
		OSPFDEADINT , //50
		OSPFDEADMUX , //51
		ISBACKUPNEEDTODELETE , //52
		MTU , //53
		IPREDIRECTS , //54
		IPUNREACHABLES, //55
		IPMASKREPLY , //56
		IPROUTECACHEFLOW , //57
		IPROUTECACHECEF , //58
		IPROUTECACHE , //59
		MOP , //60
		IDSMONITORING , //61
		MONITORINGMODE , //62
		IPSMODULEACLNO , //63
		SERVICEPOLICYIN , //64
		SERVICEPOLICYOUT , //65
		NBARENABLED , //66 
		FAIRQUEUE,  //67
		FLOWOUT , //68
		FLOWIN , //69
		BRIDGEGROUP, //70
		TCPSIZE , //71
		ADMISSION , //72
		M_NHOLDPERIOD , //73
		M_NRETRANSMIT , //74
		M_NREVALIDATE , //75
		M_NSTATUSQUERY ,//76
		MAXRESBANDWIDTH ,  //77
		ISSUPPORTED , //78
		INTFNAME , //79
		CRYPTOMAP , //80
		/**
		 * IFID and IPADDRESS are passed to addToCollection and removeFromCollection by the
		 * associate and dissociate methods, not to setAttribute.
		 */
		IFID , //81
		IPADDRESS//82
	}
	/** For String constant of isConfigurable variable of a an Interface */
	public static final String ISCONFIGURABLE = "isConfigurable";
	/** For String constant of Shutdown variable of a an Interface */
	public static final String SHUTDOWN = "shutdown"; 
	/** For String constant of Description variable of a an Interface */
	public static final String DESCRIPTION = "description"; 
	/** For String constant of Security variable of a an Interface */
	public static final String ZONENAME = "zoneName"; 
	/** For String constant of IPProxyArp variable of a an Interface */
	public static final String IPPROXYARP = "ipProxyArp";
	/** For String constant of IPDirectedBCast variable of a an Interface */
	public static final String IPDIRECTEDBCAST = "ipDirectedBCast";
	/** For String constant of IPDirectedBCastAcl variable of a an Interface */
	public static final String IPDIRECTEDBCASTACL = "ipDirectedBCastAcl";
	/** For String constant of CDP variable of a an Interface */
	public static final String CDP = "cdp";
	/** For String constant of IPAccessGroupIn variable of a an Interface */
	public static final String IPACCESSGROUPIN = "ipAccessGroupIn";
	/** For String constant of IPAccessGroupOut variable of a an Interface */
	public static final String IPACCESSGROUPOUT = "ipAccessGroupOut";
	/** For String constant of DDNSMethod variable of a an Interface */
	public static final String DDNSMETHOD = "ddnsMethod";
	/** For String constant of DDNSHostName variable of a an Interface */
	public static final String DDNSHOSTNAME = "ddnsHostName";
	/** For String constant of DDNSReadOnly variable of a an Interface */
	public static final String DDNSREADONLY = "ddnsReadOnly";
	/** For String constant of DDNSDHCPCmdPresent variable of a an Interface */
	public static final String DDNSDHCPCMDPRESENT = "ddnsDHCPCmdPresent";
	/** For String constant of DDNSDHCPCmdReqd variable of a an Interface */
	public static final String DDNSDHCPCMDREQD = "ddnsDHCPCmdReqd";
	/** For String constant of WCCPRedirect61In variable of a an Interface */
	public static final String WCCPREDIRECT61IN = "wccpRedirect61In";
	/** For String constant of WCCPRedirect61Out variable of a an Interface */
	public static final String WCCPREDIRECT61OUT = "wccpRedirect61Out";
	/** For String constant of WCCPRedirect62In variable of a an Interface */
	public static final String WCCPREDIRECT62IN = "wccpRedirect62In";
	/** For String constant of WCCPRedirect62Out variable of a an Interface */
	public static final String WCCPREDIRECT62OUT = "wccpRedirect62Out";
	/** For String constant of WCCPRedirectOn variable of a an Interface */
	public static final String WCCPREDIRECTON = "wccpRedirectOn";
	/** For String constant of NAT variable of a an Interface */
	public static final String NAT = "nat";
	/** For String constant of IPEzVPNOut variable of a an Interface */
	public static final String IPEZVPNOUT = "ipEzVPNOut";
	/** For String constant of IPEzVpnIn variable of a an Interface */
	public static final String IPEZVPNIN = "ipEzVPNIn";
	/** For String constant of IPInspectIn variable of a an Interface */
	public static final String IPINSPECTIN = "ipInspectIn";
	/** For String constant of IPInspectOut variable of a an Interface */
	public static final String IPINSPECTOUT = "ipInspectOut";
	/** For String constant of IPInspectInModified variable of a an Interface */
	public static final String IPINSPECTINMODIFIED = "ipInspectInModified";
	/** For String constant of IPInspectOutModified variable of a an Interface */
	public static final String IPINSPECTOUTMODIFIED = "ipInspectOutModified";
	/** For String constant of IPIPSIn variable of a an Interface */
	public static final String IPIPSIN = "ipIpsIn";
	/** For String constant of IPIPSOut variable of a an Interface */
	public static final String IPIPSOUT = "ipIpsOut";
	/** For String constant of VirtualReassembly variable of a an Interface */
	public static final String VIRTUALREASSEMBLY = "virtualReassembly";
	/** For String constant of DropFragments variable of a an Interface */
	public static final String DROPFRAGMENTS = "dropFragments";
	/** For String constant of HelperAddress variable of a an Interface */
	public static final String HELPERADDRESS = "helperAddress";
	/** For String constant of IPUnicastRPF variable of a an Interface */
	public static final String IPUNICASTRPF = "ipUnicastRPF";
	/** For String constant of IPUnicastRPFAcl variable of a an Interface */
	public static final String IPUNICASTRPFACL = "ipUnicastRPFAcl";
	/** For String constant of IPDHCPTrackObjNo variable of a an Interface */
	public static final String IPDHCPTRACKOBJNO = "ipDHCPTrackObjNo";
	/** For String constant of DNVPNBandwidth variable of a an Interface */
	public static final String DNVPNBANDWIDTH = "dnvpnBandwidth";
	/** For String constant of NHRPAuth variable of a an Interface */
	public static final String NHRPAUTH = "nhrpAuth";
	/** For String constant of NHRPSvrOnly variable of a an Interface */
	public static final String NHRPSVRONLY = "nhrpSvrOnly";
	/** For String constant of NHRPRegNoUniq variable of a an Interface */
	public static final String NHRPREGNOQ = "nhrpRegNoQ";
	/** For String constant of RIPRcvVersion variable of a an Interface */
	public static final String RIPRCVVERSION = "ripRcvVersion";
	/** For String constant of NHRPID variable of a an Interface */
	public static final String NHRPID = "nhrpID";
	/** For String constant of NHRPHoldTime variable of a an Interface */
	public static final String NHRPHOLDTIME = "nhrpHoldTime";
	/** For String constant of NHRPNHS variable of a an Interface */
	public static final String NHRPNHS = "nhrpNHS";
	/** For String constant of RIPSplitHorizon variable of a an Interface */
	public static final String RIPSPLITHORIZON = "ripSplitHorizon";
	/** For String constant of EIGRPSplitHorizon variable of a an Interface */
	public static final String EIGRPSPLITHORIZON = "eigrpSplitHorizon";
	/** For String constant of EIGRPNHSelf variable of a an Interface */
	public static final String EIGRPNHSELF = "eigrpNHSelf";
	/** For String constant of OSPFNetworkType variable of a an Interface */
	public static final String OSPFNETWORKTYPE = "ospfNetworkType";
	/** For String constant of OSPFPriority variable of a an Interface */
	public static final String OSPFPRIORITY = "ospfPriority";
	/** For String constant of Delay variable of a an Interface */
	public static final String DELAY = "delay";
	/** For String constant of OSPFHelloInt variable of a an Interface */
	public static final String OSPFHELLOINT = "ospfHelloInt";
	/** For String constant of OSPFDeadInt variable of a an Interface */
	public static final String OSPFDEADINT = "ospfDeadInt";
	/** For String constant of OSPFDeadMux variable of a an Interface */
	public static final String OSPFDEADMUX = "ospfDeadMux";
	/** For String constant of isBackupNeedToDelete variable of a an Interface */
	public static final String ISBACKUPNEEDTODELETE = "isBackupNeedToDelete";
	/** For String constant of MTU variable of a an Interface */
	public static final String MTU = "mtu";
	/** For String constant of IPRedirects variable of a an Interface */
	public static final String IPREDIRECTS = "ipRedirects";
	/** For String constant of IPUnreachables variable of a an Interface */
	public static final String IPUNREACHABLES = "ipUnreachables";
	/** For String constant of IPMaskReply variable of a an Interface */
	public static final String IPMASKREPLY = "ipMaskReply";
	/** For String constant of IPRouteCacheFlow variable of a an Interface */
	public static final String IPROUTECACHEFLOW = "ipRouteCacheFlow";
	/** For String constant of IPRouteCacheCef variable of a an Interface */
	public static final String IPROUTECACHECEF = "ipRouteCacheCef";
	/** For String constant of IPRouteCache variable of a an Interface */
	public static final String IPROUTECACHE = "ipRouteCache";
	/** For String constant of MOP variable of a an Interface */
	public static final String MOP = "mop";
	/** For String constant of IDSMonitoring variable of a an Interface */
	public static final String IDSMONITORING = "idsMonitoring";
	/** For String constant of MonitoringMode variable of a an Interface */
	public static final String MONITORINGMODE = "monitoringMode";
	/** For String constant of IPSModuleACLNo variable of a an Interface */
	public static final String IPSMODULEACLNO = "ipsModuleAclNo";
	/** For String constant of ServicePolicyIN variable of a an Interface */
	public static final String SERVICEPOLICYIN = "servicePolicyIN";
	/** For String constant of ServicePolicyOUT variable of a an Interface */
	public static final String SERVICEPOLICYOUT = "servicePolicyOUT";
	/** For String constant of NBARentabled variable of a an Interface */
	public static final String NBARENABLED = "nbarEnabled";
	/** For String constant of FairQueue variable of a an Interface */
	public static final String FAIRQUEUE = "fairQueue";
	/** For String constant of FlowOut variable of a an Interface */
	public static final String FLOWOUT = "flowOut";
	/** For String constant of FlowIn variable of a an Interface */
	public static final String FLOWIN = "flowIn";
	/**  For String constant of BridgeGroup variable of a an Interface */
	public static final String BRIDGEGROUP = "bridgeGroup";
	/** For String constant of TCPSize variable of a an Interface */
	public static final String TCPSIZE = "tcpsize";
	/** For String constant of Admission variable of a an Interface */
	public static final String ADMISSION = "admission";
	/** For String constant of M_nHoldPeriod variable of a an Interface */
	public static final String M_NHOLDPERIOD = "m_nHoldPeriod";
	/** For String constant of M_nRetransmit variable of a an Interface */
	public static final String M_NRETRANSMIT = "m_nRetransmit";
	/** For String constant of M_nReValidate variable of a an Interface */
	public static final String M_NREVALIDATE = "m_nRevalidate";
	/** For String constant of M_nStatusQuery variable of a an Interface */
	public static final String M_NSTATUSQUERY = "m_nStatusQuery";
	/** For String constant of MaxResBandwidth variable of a an Interface */
	public static final String MAXRESBANDWIDTH = "maxResBandwidth";
	/** For String constant of IsSupported variable of a an Interface */
	public static final String ISSUPPORTED = "isSupported";
	/** For String constant of IntfName variable of a an Interface */
	public static final String INTFNAME = "intfName";
	/** For String constant of CryptoMap variable of a an Interface */
	public static final String CRYPTOMAP= "cryptoMap";
	/** For String constant of IfID variable of a an Interface */
	public static final String IFID= "ifID";
	/** For String constant of IfIP variable of a an Interface */
	public static final String IPADDRESS = "ipAddress";



	/**
	 * This is a boolean flag attribute whose value can be true or flase. If it is true then the interface is configurable
	 * from CPHW otherwise the interface is not configurable from CPHW. The default value is true.
	 */
	private boolean isConfigurable = true;


	/**
	 * This is a boolean flag attribute whose value can be true or false. If it is true then this particular interface
	 * is disabled to send/receive IP packets.  The default value is false.
	 */
	private boolean shutdown = false;


	/**
	 * Its String attribute.(i.e. text)
	 */
	private String description = new String("");

	/**
	 * This is a string object attribute whose value indicates a security zone.
	 * Its String attribute.
	 */
	private String zoneName = new String("");


	/**
	 *  This is a boolean flag corresponds to IP Proxy ARP behavior of the interface. It's default value is true.
	 */
	private boolean ipProxyArp = true;

	/**
	 * This is a boolean flag corresponds to IP Directed BroadCast behavior of the interface. It's default value is false.
	 */
	private boolean ipDirectedBCast = false;

	/**
	 * This is a string object attribute whose value holds the access-list name which has been configured for the
	 * particular interface for IP Directed BroadCast behavior. Its default value is null.
	 */
	private String ipDirectedBCastAcl;

	/**
	 * This is a boolean flag corresponds to CDP behavior of the interface. Its default value is true.
	 */
	private boolean cdp = true;

	/**
	 * This is a string object attribute whose value holds the access-list name which has been configured for 
	 * the particular interface for IP Access Group Inbound behavior. Its default value is null.
	 */
	private String ipAccessGroupIn;

	/**
	 * This is a string object attribute whose value holds the access-list name which has been configured for 
	 * the particular interface for IP Access Group Outbound behavior. Its default value is null.
	 */
	private String ipAccessGroupOut;

	/**
	 * This is a string object attribute whose value holds the dynamic DNS method name which has been configured for 
	 * the particular interface.  Its default value is an empty string.
	 */
	private String ddnsMethod = new String("");

	/**
	 * This is a string object attribute whose value holds the dynamic DNS host name. This will be used only if
	 * isDDNSReadOnly = false.
	 */
	private String ddnsHostName = new String("");

	/**
	 * This is a boolean flag to indicate if this interface has been configured from DHCP.
	 * It's default value is false.
	 */
	private boolean ddnsReadOnly = false;


	/**
	 * This is a boolean flag to indicate if 'dynamic dns dhcp-client' is present.
	 * It's default value is false.
	 */
	private boolean ddnsDHCPCmdPresent = false;

	/**
	 * This is a boolean flag to indicate if 'dynamic dns dhcp-client' is required.
	 * It's default value is false.
	 */
	private boolean ddnsDHCPCmdReqd = false;



	/**
	 * This is an integer object attribute whose value holds the Web Cache Control 
	 * Protocol Redirect Inbound behavior for the particular interface of versionn 61. Its default value is WCCP_NONE.
	 */
	private int wccpRedirect61In = WCCP_NONE;

	/**
	 * This is an integer object attribute whose value holds the Web Cache Control 
	 * Protocol Redirect Outbound behavior for the particular interface of versionn 61. Its default value is WCCP_NONE.
	 */
	private int wccpRedirect61Out = WCCP_NONE;

	/**
	 * This is an integer object attribute whose value holds the Web Cache Control 
	 * Protocol Redirect Inbound behavior for the particular interface of versionn 62. Its default value is WCCP_NONE.
	 */
	private int wccpRedirect62In = WCCP_NONE;

	/**
	 * This is an integer object attribute whose value holds the Web Cache Control 
	 * Protocol Redirect Outbound behavior for the particular interface of versionn 62. Its default value is WCCP_NONE.
	 */
	private int wccpRedirect62Out = WCCP_NONE;

	/** 
	 * This is an integer object attribute whose value holds the Web 
	 * Cache Control Protocol Redirect behavior for the particular interface. Its default value is WCCP_NONE
	*/
	private int wccpRedirectOn = WCCP_NONE;

	/**
	 * This is an integer object attribute whose value holds the internal or external behavior for the interface
	 * with respect to NAT. Its default value is NAT_NONE.
	 */
	private int nat = NAT_NONE;

	/**
	 * This is a String object attribute whose value holds the OUT bound Ez VPN configuration
	 * Its default value is an empty string.
	 */
	private String ipEzVPNOut = new String("");

	/**
	 * This is a List object attribute whose value holds the IN bound Ez VPN configuration
	 * Its default value is an empty list.
	 */
	private List ipEzVPNIn = new ArrayList();

	/**
	 * This is a String object attribute whose value holds the IN bound interface inspection
	 * configuration for interface. Its default value is null.
	 */
	private String ipInspectIn;

	/** 
	 * This is a String object attribute whose value holds the OUT bound interface inspection
	 * configuration for interface. Its default value is null.
	 */
	private String ipInspectOut;

	/**
	 * This is a boolean flag attribute whose value can be true or flase. If it is true then the user changed 
	 * the interface inspect "In" options otherwise false. By default it is false.
	 */
	private boolean ipInspectInModified = false;

	/**
	 * This is a boolean flag attribute whose value can be true or flase. If it is true then the user 
	 * changed interface inspect "Out" options otherwise false. By default it is false.
	 */
	private boolean ipInspectOutModified = false;
	
	/**
	 * This is a String object attribute whose value holds the IN bound interface IPS
	 * configuration for interface. Its default value is null.
	 */
	private String ipIpsIn;

	/** 
	 * This is a String object attribute whose value holds the OUT bound interface IPS
	 * configuration for interface. Its default value is null.
	 */
	private String ipIpsOut;


	/**
	 * This is a boolean flag attribute whose value can be true or flase. If it is true then the virtual 
	 * reasembly is done on the interface otherwise false. By default it is false.
	 */
	private boolean virtualReassembly = false;

	/**
	 * This is a boolean flag attribute whose value can be true or flase. If it is true then the fragment
	 * are dropped on the interface otherwise false. By default it is false.
	 */
	private boolean dropFragments = false;



	/**
	 * This is a List object attribute which hold the list of ip helper-address configured on the interface.
	 * Its default value is an empty list.
	 */
	private List helperAddress = new ArrayList();

	/**
	 * This is an boolean flag to indicate if ip unicast reverse packet forwarding is enabled on this particular interface.
	 * By default it is false
	 */
	private boolean ipUnicastRPF = false;

	/**
	 * This is an String object attribute to hold unicast reverse packet forwarding acl id as string
	 */
	private String ipUnicastRPFAcl = new String("");

	/**
	 * This is an integer object attribute that holds the interface DHCP Tracking configuration. This attribute
	 * holds the value of object number for dhcp client interface configured with tracking.
	 * The default value is -1
	 */
	private int ipDHCPTrackObjNo = -1;


	/**
	 * This is an integer object attribute which holds the value of Dynamic Multipoint VPN Bandwidth 
	 * configuration for the particular interface. 
	 */
	private int dnvpnBandwidth = -1;

	/**
	  * This is an string object attribute which holds the value of NHRP AUTH configuration for the particular interface. 
	  */
	private String nhrpAuth;

	/**
	 * This is a boolean flag attribute whose value can be true or flase. If it is true then the NHRP SVR ONLY option is set on the interface otherwise false. 
	 * By default it is false.
	 */
	private boolean nhrpSvrOnly = false;

	/**
	 * This is a boolean flag attribute whose value can be true or flase. If it is true then the NHRP REG NO Q option is set on the interface otherwise false. 
	 * By default it is false.
	 */
	private boolean nhrpRegNoQ = false;

	/**
	 * This is an integer object attribute which holds the value of desired rip version to receive. Default is -1.
	 */
	private int ripRcvVersion = -1;

	/**
	 * This is a long attribute that holds the NHRP Network ID configuration on the particular interface.The default value is -1
	 */
	private long nhrpID = -1;

	/**
	 * This is an integer object attribute which holds the value of NHRP hold time configuration for the particular interface.Default is -1
	 */
	private int nhrpHoldTime = -1;

	/**
	 * This is a List object attribute which holds the value of set of NHRP NHS-NBMA cofigurations for the particular interface.Default is an empty list.
	 */
	private List nhrpNHS = new ArrayList();

	/**
	 * This is a boolean flag which holds the RIP Split Horizon configuration information for the particular interface 
	 * The default value is true.
	 */
	private boolean ripSplitHorizon = true;

	/**
	 * This is a List object attribute which holds the set of values of interface specific EIGRP split horizon configuration. 
	 * The default value is an empty list.
	 */
	private List eigrpSplitHorizon = new ArrayList();

	/**
	 * This is a List object attribute which holds the set of values of interface specific EIGRP next hop self configuration. 
	 * The default value is an empty list.
	 */
	private List eigrpNHSelf = new ArrayList();

	/**
	 * This is a String object attribute whose value holds the OSPF network type of an interface.
	 * Its default value is null.
	 */
	private String ospfNetworkType;

	/**
	 * This is a integer object attribute which holds the OSPF Priority set for an interface.
	 * Its default value is -1
	 */
	private int ospfPriority = -1;

	/**
	 * This is a integer object attribute value which holds the delay factor for interface on which OSPFv3 in configured
	 * Its default value is -1
	 */
	private int delay = -1;

	/**
	 * This is a integer object attribute which holds the OSPF Hello Interval set for an interface.
	 * Its default value is -1
	 */
	private int ospfHelloInt = -1;

	/**
	 * This is a integer object attribute which holds the OSPF Dead Interval set for an interface.
	 * Its default value is -1
	 */
	private int ospfDeadInt = -1;

	/**
	 * This is a integer object attribute which holds the OSPF Dead Mux set for an interface.
	 * Its default value is -1
	 */
	private int ospfDeadMux = -1;


	/**
	 * This is an boolean flag attribute which is used to indicate if particular backup information present on the 
	 * device needs to be deleted.
	 * By default the value is false.
	 */
	private boolean isBackupNeedToDelete = false;

	/**
	 * This is a integer object attribute which holds the MTU configuration for the particular interface.
	 * Its default value is -1
	  */
	private int mtu = -1;

	/**
	 * This is a boolean flag which holds the value of IP Redirects configuration for the particular interface. 
	 * The default value is true.
	 */
	private boolean ipRedirects = DEF_IPREDIRECTS;

	/**
	 * This is a boolean flag which holds the value of IP Unreachables configuration for the particular interface.
	 * The default value is true
	 */
	private boolean ipUnreachables = DEF_IPUNREACHABLES;

	/**
	 * This is a boolean flag which holds the value of IP Mask Reply configuration for the particular interface. 
	 * The default value is false
	 */
	private boolean ipMaskReply = DEF_IPMASKREPLY;

	/**
	 * This is a boolean flag which holds the value of IP RouteCache Flow configuration for the particular interface.
	 * The default value is false
	 */
	private boolean ipRouteCacheFlow = DEF_IPROUTECACHEFLOW;

	/**
	 * This is a boolean flag which holds the value of IP RouteCache Cef configuration for the particular interface.
	 * The default value is true
	 */
	private boolean ipRouteCacheCef = DEF_IPROUTECACHECEF;

	/**
	 * This is a boolean flag which holds the value of IP RouteCache  configuration for the particular interface.
	 * The default value is true.
	 */
	private boolean ipRouteCache = DEF_IPROUTECACHE;

	/** This is a boolean flag which holds the value of MOP configuration for the particular 
	 * interface. The default value is false.
	 */
	private boolean mop = DEF_MOP;

	/**
	 *  This is a boolean flag attribute whose value can be true or false. If it is true, then IDSMonitoring feature is configured on the interface 
	 *  otherwise IDSMonitoring feature is not configured on the interface. By default it is false.
	 */
	private boolean idsMonitoring = false;

	/**
	 * This is a string attribute hold the value for the particular mode to be set on interface. 
	 */
	private String monitoringMode;

	/**
	 * This is a integer object attribute which holds the access-list id of IPS open access list. 
	 * Its default value is 0.
	 */
	private int ipsModuleAclNo = 0;
	
	/**
	 * This is a String object attribute whose value holds the IN policy-map name for Service Policy 
	 * for the particular interface.Its default value is null.
	 */
	private String servicePolicyIN;

	/**
	 * This is a String object attribute whose value holds the OUT policy-map name for Service Policy 
	 * for the particular interface.Its default value is null.
	 */
	private String servicePolicyOUT;

	/**
	 * This is a boolean attribute which tells if the nbar protocol is enabled on the interface on which
	 * 'ip nbar protocol-discovery' cli is configured. It's default value is false.
	 */
	private boolean nbarEnabled = false;

	/**
	 * This is a boolean attribute which tells if fair-queue is enabled on the particually interface.
	 * It's default value is false.
	 */
	private boolean fairQueue = false;

	/**
	 * This is a boolean attribute which tells if ip flow egress is enabled on the interface. 
	 * It's default value is false.
	 */
	private boolean flowOut = false;

	/**
	 * This is a boolean attribute which tells if ip flow ingress is enabled on the interface. 
	 * It's default value is false.
	 */
	private boolean flowIn = false;

	/**
	 * This is a integer object attribute which holds the value of group number which is set on a particular
	 * bridge-group virtual inerface. It is default to 0.
	 */
	private int bridgeGroup = 0;


	/**
	 * This is a integer object attribute which holds the value of MNTU size configuration for TCP connection for the 
	 * particular acl. The default value is -1
	 */
	private int tcpsize = -1;

	/**
	 * This is a String object attribute whose value holds the Admission Control Enabled or Not. Its default value is null.
	 */
	private String admission;

	/**
	 * This is a integer object attribute which holds the value of hold period configuartion for the particular interface.
	 * The default value is 180.
	 */
	private int m_nHoldPeriod = 180;
	/**
	 * This is a integer object attribute which holds the value of retransmit configuartion for the particular interface.
	 * The default value is 3.
	 */
	private int m_nRetransmit = 3;
	/**
	 * This is a integer object attribute which holds the value of revalidate configuration for the particular interface.
	 * The default value is 36000.
	 */
	private int m_nRevalidate = 36000;
	/**
	 * This is a integer object attribute which holds the value of status query configuration for particular interface.
	 * The default value is 300.
	 */
	private int m_nStatusQuery = 300;

	/**
	 * This is a integer object attribute which holds the percentage of bandwidth which can be reserved across the network . 
	 * Its default value is 75.
	 */
	private int maxResBandwidth = MAX_RES_BANDWIDTH_DEFAULT;

	/**
	 * This is an integer array attribute. This array is introduced to hold information to indicate the support of ARRAY 
	 * related attributes where full information is not available or can not be computed dynamically. It holds the values 
	 * corrsponding to the following: 
	 * IF_FEATURE_UNSUPPORT	= "IF_FEATURE_UNSUPPORTED,
	 * IF_FEATURE_SUPPORT	= "IF_FEATURE_SUPPORTED,
	 * IF_FEATURE_DETECT	= "IF_FEATURE_DETECT,
	 * All this are Integer constants. 
	 */
	private int isSupported[];

	
	/**
	 * This is a String object attribute which holds the name of the interface
	 */
	private String intfName;
	
	/**
	 * This is a String object attribute which holds the name of the interface cryptomap
	 */
	private String cryptoMap = new String("");
	
	
	/**
	 * This is an Interface ID Resouce
	 */
	private InterfaceID ifID;
	
	/**
	 * This is an Interface IPADDRESS Resouce
	 */
	private IfIPAddress ipAddress;
	
	/**
	 * This is a transient attribute of type Helper for this class
	 */
	private transient CounterPointObjectHelper InterfaceBaseHelper;
	
	
	/** 
	 * This is a constructor with no parameters	
	 */
	public InterfaceBase() {

	}


	/**
	 * This is a contructor method
	 * @param strIntfName name of the interface
	 */
	public InterfaceBase(String strIntfName) {

		// Assigns the field directly instead of going through setIntfName, so constructing with a
		// name neither creates nor calls the helper.
		this.intfName = strIntfName;
	}


	/**
	 * This is a getter method which returns the boolean flag attribute which holds the value of isConfigurable property.
	 * The default value of isConfigurable property is true.
	 * @return Returns true if the interface is configurable from CPHW otherwise it returns false.
	 */
	public boolean isIsConfigurable() {
		return isConfigurable;
	}


	/**
	 * This is a Setter method of isConfigurable property.This method is used to set isConfigurable property value.
	 * @param isConfigurable holds the value of isConfigurable property.If isConfigurable  property value is 
	 * true, then user wants to configure the interface fron CPHW otherwise user does not want 
	 * to configure the intefaces from CPHW.
	 */
	public void setIsConfigurable(boolean isConfigurable) {
		// Every setter follows this order: the helper is told first, then the field is assigned.
		// If getHelper throws, the field keeps its old value. No setter checks range or null; any
		// value is stored as given.
		getHelper().setAttribute(ATTRIBUTE.ISCONFIGURABLE.ordinal(), isConfigurable);
		this.isConfigurable = isConfigurable;
	}


	/**
	 * This is a getter method which returns the boolean flag attribute which holds the value of Shutdown property.
	 * The default value of Shutdown property is false.
	 * @return Returns true if the interface is configured to disable to send/receive IP packets otherwise 
	 * it returns false.
	 */
	public boolean isShutdown() {
		return shutdown;
	}


	/**
	 * Setter method of Shutdown property.This method is used to set Shutdown property value.
	 * @param shutdown holds the value of shutdown property.If shutdown property value is true, then 
	 * the interface is disabled to send/receive IP packets otherwise reverse.
	 */
	public void setShutdown(boolean shutdown) {
		getHelper().setAttribute(ATTRIBUTE.SHUTDOWN.ordinal(), shutdown);
		this.shutdown = shutdown;
	}


	/**
	 * This is a getter method of Description. It return a String  corresponding to Description which holds a particular text.
	 * @return Returns a String value which holds Description property value.
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * This is a setter method of Description. This method is used to set Description property value.
	 * @param description holds the value of Description property.
	 */
	public void setDescription(String description) {
		getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
		this.description = description;
	}
	
	/**
	 * This method returns the security zone attribute.
	 * @return
	 */
	public String getZoneName () {
		return zoneName;
	}
	
	/**
	 * This is a setter method of Security. This method is used to set Security property value.
	 * @param zoneName
	 */
	
	public void setZoneName (String zoneName) 
	{
		getHelper().setAttribute(ATTRIBUTE.ZONENAME.ordinal(), zoneName);
		this.zoneName = zoneName;
	}


	/**
	 * This is getter method of IPProxyArp property of an interface. This method is used to get IPProxyArp property value.
	 * @return Returns a boolean value which holds IPProxyArp property value.
	 */
	public boolean isIpProxyArp() {
		return ipProxyArp;
	}


	/**
	 * Setter method of IPProxyArp property.This method is used to set IPProxyArp property value.
	 * @param ipProxyArp  holds the value of IPProxyArp property.
	 */
	public void setIpProxyArp(boolean ipProxyArp) {
		getHelper().setAttribute(ATTRIBUTE.IPPROXYARP.ordinal(), ipProxyArp);
		this.ipProxyArp = ipProxyArp;
	}


	/**
	 * This method is a Getter method of IPDirectedBCast property. This method is used to get IPDirectedBCast property value.
	 * @return Returns a boolean value which holds IPDirectedBCast property value
	 */
	public boolean isIpDirectedBCast() {
		return ipDirectedBCast;
	}


	/**
	 * This is a setter method of IPDirectedBCast property.This method is used to set IPDirectedBCast property value.
	 * @param ipDirectedBCast  holds the value of IPDirectedBCast property.
	 */
	public void setIpDirectedBCast(boolean ipDirectedBCast) {
		getHelper().setAttribute(ATTRIBUTE.IPDIRECTEDBCAST.ordinal(), ipDirectedBCast);
		this.ipDirectedBCast = ipDirectedBCast;
	}


	/**
	 * This is getter method of IPDirectedBCastAcl property.This method is used to get IPDirectedBCastAcl property value.
	 * @return Returns a String value which holds IPDirectedBCastAcl property value
	 */
	public String getIpDirectedBCastAcl() {
		return ipDirectedBCastAcl;
	}


	/**
	 * This is a setter method of IPDirectedBCastAcl property.This method is used to set IPDirectedBCastAcl property value.
	 * @param ipDirectedBCastAcl holds the value of IPDirectedBCastAcl property.
	 */
	public void setIpDirectedBCastAcl(String ipDirectedBCastAcl) {
		getHelper().setAttribute(ATTRIBUTE.IPDIRECTEDBCASTACL.ordinal(), ipDirectedBCastAcl);
		this.ipDirectedBCastAcl = ipDirectedBCastAcl;
	}


	/**
	 * This is a getter method of CDP property.It is used to get CDP property value.The default value of 
	 * CDP property is true.
	 * @return Returns a boolean value which holds CDP property value.
	 */
	public boolean isCdp() {
		return cdp;
	}


	/** 
	 * This is a setter method of CDP property.This method is used to set CDP property value.
	 * @param cdp holds the value of CDP property.
	 */
	public void setCdp(boolean cdp) {
		getHelper().setAttribute(ATTRIBUTE.CDP.ordinal(), cdp);
		this.cdp = cdp;
	}


	/**
	 * This is a getter method of IPAccessGroupIn property.It is used to get IPAccessGroupIn property value.
	 * @return Returns a String value corresponds to IPAccessGroupIn property value.
	 */
	public String getIpAccessGroupIn() {
		return ipAccessGroupIn;
	}


	/**
	 * This is a setter method of IPAccessGroupIn property.This method is used to set IPAccessGroupIn property value.
	 * @param ipAccessGroupIn holds the value of IPAccessGroupIn property.
	 */
	public void setIpAccessGroupIn(String ipAccessGroupIn) {
		getHelper().setAttribute(ATTRIBUTE.IPACCESSGROUPIN.ordinal(), ipAccessGroupIn);
		this.ipAccessGroupIn = ipAccessGroupIn;
	}


	/**
	 * This is a getter method of IPAccessGroupOut property.It is used to get IPAccessGroupOut property value.
	 * @return Returns a String value which holds IPAccessGroupOut property value.<br>
	 */
	public String getIpAccessGroupOut() {
		return ipAccessGroupOut;
	}


	/**
	 * This is a setter method of IPAccessGroupOut property.This method is used to set IPAccessGroupOut property value.
	 * @param ipAccessGroupOut holds the value of IPAccessGroupOut property.
	 */
	public void setIpAccessGroupOut(String ipAccessGroupOut) {
		getHelper().setAttribute(ATTRIBUTE.IPACCESSGROUPOUT.ordinal(), ipAccessGroupOut);
		this.ipAccessGroupOut = ipAccessGroupOut;
	}


	/**
	 * This is a getter method of DDNSMethod property.It is used to get DDNSMethod property value.
	 * @return Returns a String value which holds DDNSMethod property value
	 */
	public String getDdnsMethod() {
		return ddnsMethod;
	}


	/**
	 * This is a setter method of DDNSMethod property.This method is used to set DDNSMethod property value.
	 * @param ddnsMethod holds the value of  DDNSMethod property.
	 */
	public void setDdnsMethod(String ddnsMethod) {
		getHelper().setAttribute(ATTRIBUTE.DDNSMETHOD.ordinal(), ddnsMethod);
		this.ddnsMethod = ddnsMethod;
	}


	/**
	 * This is a getter method of DDNSHostName property.It is used to get DDNSHostName property value.
	 * @return Returns a String value which holds DDNSHostName property value.
	 */
	public String getDdnsHostName() {
		return ddnsHostName;
	}


	/**
	 * This is a setter method of DDNSHostName property.This method is used to set DDNSHostName property value.
	 * @param ddnsHostName holds the value of  DDNSHostName property.
	 */
	public void setDdnsHostName(String ddnsHostName) {
		getHelper().setAttribute(ATTRIBUTE.DDNSHOSTNAME.ordinal(), ddnsHostName);
		this.ddnsHostName = ddnsHostName;
	}


	/**
	 * This is a getter method of DDNSReadOnly property.It's default value is false.
	 * @return Returns a boolean value which holds value of DDNSReadOnly property.
	 */
	public boolean isDdnsReadOnly() {
		return ddnsReadOnly;
	}


	/**
	 * This is a setter method of DDNSReadOnly property.This method is used to set DDNSReadOnly property value.
	 * @param ddnsReadOnly holds the value attribute.
	 */
	public void setDdnsReadOnly(boolean ddnsReadOnly) {
		getHelper().setAttribute(ATTRIBUTE.DDNSREADONLY.ordinal(), ddnsReadOnly);
		this.ddnsReadOnly = ddnsReadOnly;
	}


	/**
	 * This is a getter method of DDNSDHCPCmdPresent property.It's default value is false.
	 * @return Returns a boolean value which holds value of ddnsDHCPCmdPresent property.
	 */
	public boolean isDdnsDHCPCmdPresent() {
		return ddnsDHCPCmdPresent;
	}


	/**
	 * This is a setter method of DDNSDHCPCmdPresent property.This method is used to set DDNSDHCPCmdPresent property value.
	 * @param ddnsDHCPCmdPresent holds the value attribute.
	 */
	public void setDdnsDHCPCmdPresent(boolean ddnsDHCPCmdPresent) {
		getHelper().setAttribute(ATTRIBUTE.DDNSDHCPCMDPRESENT.ordinal(), ddnsDHCPCmdPresent);
		this.ddnsDHCPCmdPresent = ddnsDHCPCmdPresent;
	}


	/**
	 * This is a getter method of DDNSDHCPCmdReqd property.It's default value is false.
	 * @return Returns a boolean value which holds value of ddnsDHCPCmdReqd property.
	 */
	public boolean isDdnsDHCPCmdReqd() {
		return ddnsDHCPCmdReqd;
	}


	/**
	 * This is a setter method of DDNSDHCPCmdReqd property.This method is used to set DDNSDHCPCmdReqd property value.
	 * @param ddnsDHCPCmdReqd holds the value attribute.
	 */
	public void setDdnsDHCPCmdReqd(boolean ddnsDHCPCmdReqd) {
		getHelper().setAttribute(ATTRIBUTE.DDNSDHCPCMDREQD.ordinal(), ddnsDHCPCmdReqd);
		this.ddnsDHCPCmdReqd = ddnsDHCPCmdReqd;
	}


	/**
	 * This is a getter method of WCCPRedirect61In property. It is used to get WCCPRedirect61In property value.
	 * @return Returns an integer value that holds WCCPRedirect61In property value.
	 */
	public int getWccpRedirect61In() {
		return wccpRedirect61In;
	}


	/**
	 * This is a setter method of WCCPRedirect61In property. This method is used to set WCCPRedirect61In property value.
	 * @param wccpRedirect61In holds the value of WCCPRedirect61In property. If wccpRedirect61In value 
	 * = WCCP_IN then version is 61 and wccp redirect is applied on inbound interface.
	 * If wccpRedirect61In value = WCCP_NONE then WCCP redirect is not applied to given interface.
	 */
	public void setWccpRedirect61In(int wccpRedirect61In) {
		// Any int is stored, not only the WCCP_ constants.
		getHelper().setAttribute(ATTRIBUTE.WCCPREDIRECT61IN.ordinal(), wccpRedirect61In);
		this.wccpRedirect61In = wccpRedirect61In;
	}


	/**
	 * This is a getter method of WCCPRedirect61Out property.It is used to get WCCPRedirect61Out property value.
	 * @return Returns an integer value that holds WCCPRedirect61Out property value.
	 */
	public int getWccpRedirect61Out() {
		return wccpRedirect61Out;
	}


	/**
	 * This is a setter method of WCCPRedirect61Out property.This method is used to set WCCPRedirect61Out property value.
	 * @param wccpRedirect61Out holds the value of WCCPRedirect61Out property. If wccpRedirect61Out value = 
	 * WCCP_OUT then version is 61 and wccp redirect is applied on outbound interface.
	 * If wccpRedirect61Out value = WCCP_NONE then WCCP redirect is not applied to given interface.
	 */
	public void setWccpRedirect61Out(int wccpRedirect61Out) {
		getHelper().setAttribute(ATTRIBUTE.WCCPREDIRECT61OUT.ordinal(), wccpRedirect61Out);
		this.wccpRedirect61Out = wccpRedirect61Out;
	}


	/** 
	 * This is a getter method of WCCPRedirect62In property.It is used to get WCCPRedirect62In property value.
	 * @return Returns an integer value that represents WCCPRedirect62In property value.
	 */
	public int getWccpRedirect62In() {
		return wccpRedirect62In;
	}


	/**
	 * This is a setter method of WCCPRedirect62In property.This method is used to set WCCPRedirect62In property value.
	 * @param wccpRedirect62In holds the value of WCCPRedirect62In property. If wccpRedirect62In value = 
	 * WCCP_IN then version is 62 and wccp redirect is applied on inbound interface.
	 * If wccpRedirect62In value = WCCP_NONE then WCCP redirect is not applied to given interface.
	 */
	public void setWccpRedirect62In(int wccpRedirect62In) {
		getHelper().setAttribute(ATTRIBUTE.WCCPREDIRECT62IN.ordinal(), wccpRedirect62In);
		this.wccpRedirect62In = wccpRedirect62In;
	}


	/**
	 * This is a getter method of WCCPRedirect62Out property.It is used to get WCCPRedirect62Out property value.
	 * @return Returns an integer value that holds WCCPRedirect62Out property value.
	 */
	public int getWccpRedirect62Out() {
		return wccpRedirect62Out;
	}


	/**
	 * This is a setter method of WCCPRedirect62Out property.This method is used to set WCCPRedirect62Out property value.
	 * @param wccpRedirect62Out holds the value of WCCPRedirect62Out property. If wccpRedirect62Out value 
	 * = WCCP_OUT then version is 62 and wccp redirect is applied on outbound interface.
	 * If wccpRedirect62Out value = WCCP_NONE then WCCP redirect is not applied to given interface.
	 */
	public void setWccpRedirect62Out(int wccpRedirect62Out) {
		getHelper().setAttribute(ATTRIBUTE.WCCPREDIRECT62OUT.ordinal(),wccpRedirect62Out);
		this.wccpRedirect62Out = wccpRedirect62Out;
	}

	/**
	 * This is a getter method of WCCPRedirectOn property.It is used to get WCCPRedirectOn property value.
	 * @return Returns an integer value that holds WCCPRedirectOn property value.
	 */
	public int getWccpRedirectOn() {
		return wccpRedirectOn;
	}

	/**
	 * This is a setter method of WCCPRedirectOn property.This method is used to set WCCPRedirectOn property value.
	 * @param wccpRedirectOn holds the value of WCCPRedirectOn property.
	 */
	public void setWccpRedirectOn(int wccpRedirectOn) {
		getHelper().setAttribute(ATTRIBUTE.WCCPREDIRECTON.ordinal(),wccpRedirectOn);
		this.wccpRedirectOn = wccpRedirectOn;
	}

	
	/**
	 * This is a getter method of NAT property.It is used to get NAT property value.
	 * @return Returns an integer value that represents NAT property value.
	 */
	public int getNat() {
		return nat;
	}


	/**
	 * This is a setter method of NAT property. This method is used to set NAT property value.
	 * @param nat holds the value of NAT property. If nat value = NAT_INSIDE then interface is internal 
	 * with respect to NAT and natValue = NAT_OUTSIDE then interface is external with respect to NAT.
	 */
	public void setNat(int nat) {
		// Any int is stored, not only NAT_NONE, NAT_INSIDE and NAT_OUTSIDE.
		getHelper().setAttribute(ATTRIBUTE.NAT.ordinal(), nat);
		this.nat = nat;
	}


	/**
	 * This is a getter method of IPEzVPNOut property.It is used to get IPEzVPNOut property value.
	 * @return Returns a String value corresponds to IPEzVPNOut property value.
	 */
	public String getIpEzVPNOut() {
		return ipEzVPNOut;
	}


	/**
	 * This is a setter method of IPEzVPNOut property.This method is used to set IPEzVPNOut property value.
	 * @param ipEzVPNOut holds the value of IPEzVPNOut property.
	 */
	public void setIpEzVPNOut(String ipEzVPNOut) {
		getHelper().setAttribute(ATTRIBUTE.IPEZVPNOUT.ordinal(), ipEzVPNOut);
		this.ipEzVPNOut = ipEzVPNOut;
	}


	/**
	 * This is a getter method of IPEzVpnIn property.It is used to get IPEzVPNIn property value.
	 * @return Returns a List value corresponds to IPEzVPNIn property value.
	 */
	public List getIpEzVPNIn() {
		// Returns the stored list itself, not a copy. Changes made through it alter this object
		// without passing through setIpEzVPNIn, so the helper is not called for them.
		return ipEzVPNIn;
	}


	/**
	 * This is a setter method of IPEzVPNIn property.This method is used to set IPEzVPNIn property value.
	 * @param ipEzVPNIn  holds the value of IPEzVPNIn property.
	 */
	public void setIpEzVPNIn(List ipEzVPNIn) {
		// Stores the caller's list reference, so later changes by the caller show up here. null is
		// accepted, and equals and hashCode handle it.
		getHelper().setAttribute(ATTRIBUTE.IPEZVPNIN.ordinal(),ipEzVPNIn);
		this.ipEzVPNIn = ipEzVPNIn;
	}


	/**
	 * This is a getter method of IPInspectIn property.It is used to get IPInspectIn property value.
	 * @return Returns a String value corresponds to IPInspectIn property value.
	 */
	public String getIpInspectIn() {
		return ipInspectIn;
	}


	/**
	 * This is a setter method of IPInspectIn property.This method is used to set IPInspectIn property value.
	 * @param ipInspectIn holds the value of  IPInspectIn property.
	 */
	public void setIpInspectIn(String ipInspectIn) {
		getHelper().setAttribute(ATTRIBUTE.IPINSPECTIN.ordinal(),ipInspectIn);
		this.ipInspectIn = ipInspectIn;
	}


	/** 
	 * This is a getter method of IPInspectOut property.It is used to get IPInspectOut property value.
	 * @return Returns a String value corresponds to IPInspectOut property value.
	 */
	public String getIpInspectOut() {
		return ipInspectOut;
	}


	/**
	 * This is a setter method of IPInspectOut property.This method is used to set IPInspectOut property value.
	 * @param ipInspectOut holds the value of IPInspectOut property.
	 */
	public void setIpInspectOut(String ipInspectOut) {
		getHelper().setAttribute(ATTRIBUTE.IPINSPECTOUT.ordinal(),ipInspectOut);
		this.ipInspectOut = ipInspectOut;
	}

	/**
	 * This is a getter method of IPInspectInModified property. It is used to get IPInspectInModified property value.
	 * @return Returns boolean value that represents IPInspectInModified property value.
	 */
	public boolean isIpInspectInModified() {
		return ipInspectInModified;
	}


	/**
	 * This is a setter method of IPInspectInModified property. This method is used to set IPInspectInModified property value.
	 * @param ipInspectInModified holds the value of ipInspectInModified property. 
	 */
	public void setIpInspectInModified(boolean ipInspectInModified) {
		getHelper().setAttribute(ATTRIBUTE.IPINSPECTINMODIFIED.ordinal(), ipInspectInModified);
		this.ipInspectInModified = ipInspectInModified;
	}

	/**
	 * This is a getter method of IPInspectOutModified property. It is used to get IPInspectOutModified property value.
	 * @return Returns boolean value that represents IPInspectOutModified property value.
	 */
	public boolean isIpInspectOutModified() {
		return ipInspectOutModified;
	}
	
	/**
	 * This is a setter method of IPInspectOutModified property. This method is used to set IPInspectOutModified property value.
	 * @param ipInspectOutModified holds the value of ipInspectOutModified property.
	 */
	public void setIpInspectOutModified(boolean ipInspectOutModified) {
		getHelper().setAttribute(ATTRIBUTE.IPINSPECTOUTMODIFIED.ordinal(), ipInspectOutModified);
		this.ipInspectOutModified = ipInspectOutModified;
	}

	/**
	 * This is a getter method of IPsIn property.It is used to get IPIPSIn property value.
	 * @return Returns a String value corresponds to IPIPSIn property value.
	 */
	public String getIpIpsIn() {
		return ipIpsIn;
	}


	/**
	 * This is a setter method of IPIpsIn property.This method is used to set IPIpsIn property value.
	 * @param ipIpsIn holds the value of  IPIpsIn property.
	 */
	public void setIpIpsIn(String ipIpsIn) 
	{
		getHelper().setAttribute(ATTRIBUTE.IPIPSIN.ordinal(),ipIpsIn);
		this.ipIpsIn = ipIpsIn;
	}

	/** 
	 * This is a getter method of IPIpsOut property.It is used to get IPIpsOut property value.
	 * @return Returns a String value corresponds to IPIpsOut property value.
	 */
	public String getIpIpsOut() {
		return ipIpsOut;
	}


	/**
	 * This is a setter method of IPIpsOut property.This method is used to set IPIpsOut property value.
	 * @param ipIpsOut holds the value of IPIpsOut property.
	 */
	public void setIpIpsOut(String ipIpsOut) 
	{
		getHelper().setAttribute(ATTRIBUTE.IPIPSOUT.ordinal(),ipIpsOut);
		this.ipIpsOut = ipIpsOut;
	}
	
	
	/**
	 * This is a getter method of VirtualReassembly property. It is used to get VirtualReassembly property value.
	 * @return Returns boolean value that represents VirtualReassembly property value.
	 */
	public boolean isVirtualReassembly() {
		return virtualReassembly;
	}


	/**
	 * This is a setter method of VirtualReassembly property. This method is used to set VirtualReassembly property value.
	 * @param virtualReassembly  holds the value of  virtualReassembly property. 
	 */
	public void setVirtualReassembly(boolean virtualReassembly) {
		getHelper().setAttribute(ATTRIBUTE.VIRTUALREASSEMBLY.ordinal(),virtualReassembly);
		this.virtualReassembly = virtualReassembly;
	}


	/**
	 * This is a getter method of DropFragments property. It is used to get DropFragments property value.
	 * @return Returns boolean value that represents DropFragments property value.
	 */
	public boolean isDropFragments() {
		return dropFragments;
	}


	/**
	 * This is a setter method of DropFragments property. This method is used to set DropFragments property value.
	 * @param dropFragments  holds the value of dropFragments property. 
	 */
	public void setDropFragments(boolean dropFragments) {
		getHelper().setAttribute(ATTRIBUTE.DROPFRAGMENTS.ordinal(),dropFragments);
		this.dropFragments = dropFragments;
	}


	/**
	 * This is a getter method of HelperAddress property. It is used to get HelperAddress property value.
	 * @return Returns a List corresponds to HelperAddress property value.
	 */
	public List getHelperAddress()
	{
		// Returns the stored list itself, not a copy. Changes made through it bypass
		// setHelperAddress and the helper call.
		return helperAddress;
	}


	/**
	 * This is a setter method of HelperAddress property. This method is used to set HelperAddress property value.
	 * @param helperAddress  holds the value of  HelperAddress property.
	 */
	public void setHelperAddress(List helperAddress)
	{
		// Stores the caller's list reference, and null is accepted.
		getHelper().setAttribute(ATTRIBUTE.HELPERADDRESS.ordinal(),helperAddress);
		this.helperAddress  = helperAddress;
	}


	/**
	 * This is a getter method of IPUnicastRPF property. It is used to get IPUnicastRPF property value.
	 * @return Returns a boolean value that represents IPUnicastRPF property value.
	 */
	public boolean isIpUnicastRPF() {
		return ipUnicastRPF;
	}


	/**
	 * This is a setter method of IPUnicastRPF property. This method is used to set IPUnicastRPF property value.
	 * @param ipUnicastRPF  holds the value of  ipUnicastRPF property. 
	 */
	public void setIpUnicastRPF(boolean ipUnicastRPF) {
		getHelper().setAttribute(ATTRIBUTE.IPUNICASTRPF.ordinal(),ipUnicastRPF);
		this.ipUnicastRPF = ipUnicastRPF;
	}


	/** 
	 * This is a getter method of IPUnicastRPFAcl property. It is used to get IPUnicastRPFAcl property value.
	 * @return Returns a String value corresponds to IPUnicastRPFAcl property value.
	 */
	public String getIpUnicastRPFAcl() {
		return ipUnicastRPFAcl;
	}


	/**
	 * This is a setter method of IPUnicastRPFAcl property. This method is used to set IPUnicastRPFAcl property value.
	 * @param ipUnicastRPFAcl  holds the value of  IPUnicastRPFAcl property. 
	 */
	public void setIpUnicastRPFAcl(String ipUnicastRPFAcl) {
		getHelper().setAttribute(ATTRIBUTE.IPUNICASTRPFACL.ordinal(),ipUnicastRPFAcl);
		this.ipUnicastRPFAcl = ipUnicastRPFAcl;
	}


	/**
	 * This is a getter method of IPDHCPTrackObjNo property. It is used to get IPDHCPTrackObjNo property value.
	 * @return Returns a integer value that represents IPDHCPTrackObjNo property value.
	 */
	public int getIpDHCPTrackObjNo() {
		return ipDHCPTrackObjNo;
	}


	/**
	 * This is a setter method of IPDHCPTrackObjNo property. This method is used to set IPDHCPTrackObjNo property value.
	 * @param ipDHCPTrackObjNo holds the value of  IPDHCPTrackObjNo property.
	 */
	public void setIpDHCPTrackObjNo(int ipDHCPTrackObjNo) {
		getHelper().setAttribute(ATTRIBUTE.IPDHCPTRACKOBJNO.ordinal(),ipDHCPTrackObjNo);
		this.ipDHCPTrackObjNo = ipDHCPTrackObjNo;
	}


	/**
	 * This is a getter method of DNVPNBandwidth property.It is used to get DNVPNBandwidth property value.
	 * @return Returns a int value corresponds to DNVPNBandwidth property value.
	 */
	public int getDnvpnBandwidth() {
		return dnvpnBandwidth;
	}


	/**
	 * This is a setter method of DNVPNBandwidth property.This method is used to set DNVPNBandwidth property value.
	 * @param dnvpnBandwidth holds the value of  DNVPNBandwidth property.
	 */
	public void setDnvpnBandwidth(int dnvpnBandwidth) {
		getHelper().setAttribute(ATTRIBUTE.DNVPNBANDWIDTH.ordinal(),dnvpnBandwidth);
		this.dnvpnBandwidth = dnvpnBandwidth;
	}


	/**
	 * This is a getter method of NHRPAuth property.It is used to get NHRPAuth property value.
	 * @return Returns a String value corresponds to NHRPAuth property value.
	 */
	public String getNhrpAuth() {
		return nhrpAuth;
	}


	/**
	 * This is a setter method of NHRPAuth property.This method is used to set NHRPAuth property value.
	 * @param nhrpAuth holds the value of  NHRPAuth property.
	 */
	public void setNhrpAuth(String nhrpAuth) {
		getHelper().setAttribute(ATTRIBUTE.NHRPAUTH.ordinal(),nhrpAuth);
		this.nhrpAuth = nhrpAuth;
	}


	/**
	 * This is a getter method of NHRPSvrOnly property. It is used to get NHRPSvrOnly property value.
	 * @return Returns a boolean value that represents NHRPSvrOnly property value.
	 */
	public boolean isNhrpSvrOnly() {
		return nhrpSvrOnly;
	}


	/**
	 * This is a setter method of NHRPSvrOnly property. This method is used to set NHRPSvrOnly property value.
	 * @param nhrpSvrOnly  holds the value of  nhrpSvrOnly property. 
	 */
	public void setNhrpSvrOnly(boolean nhrpSvrOnly) {
		getHelper().setAttribute(ATTRIBUTE.NHRPSVRONLY.ordinal(),nhrpSvrOnly);
		this.nhrpSvrOnly = nhrpSvrOnly;
	}


	/**
	 * This is a getter method of NHRPRegNoQ property. It is used to get NHRPRegNoQ property value.
	 * @return Returns a boolean value that represents NHRPRegNoQ property value.
	 */
	public boolean isNhrpRegNoQ() {
		return nhrpRegNoQ;
	}


	/**
	 * This is a setter method of NHRPRegNoQ property. This method is used to set NHRPRegNoQ property value.
	 * @param nhrpRegNoQ  holds the value of nhrpRegNoQ property. 
	 */
	public void setNhrpRegNoQ(boolean nhrpRegNoQ) {
		getHelper().setAttribute(ATTRIBUTE.NHRPREGNOQ.ordinal(),nhrpRegNoQ);
		this.nhrpRegNoQ = nhrpRegNoQ;
	}


	/**
	 * This is a getter method of RIPRcvVersion property. It is used to get RIPRcvVersion property value.
	 * @return Returns a integer value that represents RIPRcvVersion property value.
	 */
	public int getRipRcvVersion() {
		return ripRcvVersion;
	}


	/**
	 * This is a setter method of RIPRcvVersion property. This method is used to set RIPRcvVersion property value.
	 * @param ripRcvVersion holds the value of  RIPRcvVersion property.
	 */
	public void setRipRcvVersion(int ripRcvVersion) {
		getHelper().setAttribute(ATTRIBUTE.RIPRCVVERSION.ordinal(),ripRcvVersion);
		this.ripRcvVersion = ripRcvVersion;
	}


	/**
	 * This is a getter method of NHRPID property.It is used to get NHRPID property value.
	 * @return Returns a long value corresponds to NHRPID property value.
	 */
	public long getNhrpID() {
		return nhrpID;
	}


	/**
	 * This is a setter method of NHRPID property.This method is used to set NHRPID property value.
	 * @param nhrpID holds the value of  NHRPID property.
	 */
	public void setNhrpID(long nhrpID) {
		getHelper().setAttribute(ATTRIBUTE.NHRPID.ordinal(),nhrpID);
		this.nhrpID = nhrpID;
	}


	/**
	 * This is a getter method of NHRPHoldTime property.It is used to get NHRPHoldTime property value.
	 * @return Returns a integer value corresponds to NHRPHoldTime property value.
	 */
	public int getNhrpHoldTime() {
		return nhrpHoldTime;
	}


	/**
	 * This is a setter method of NHRPHoldTime property.This method is used to set NHRPHoldTime property value.
	 * @param nhrpHoldTime holds the value of  NHRPHoldTime property.
	 */
	public void setNhrpHoldTime(int nhrpHoldTime) {
		getHelper().setAttribute(ATTRIBUTE.NHRPHOLDTIME.ordinal(),nhrpHoldTime);
		this.nhrpHoldTime = nhrpHoldTime;
	}


	/**
	 * This is a getter method of NHRPNHS property.It is used to get NHRPNHS property value.
	 * @return Returns a List value corresponds to NHRPNHS property value.
	 */
	public List getNhrpNHS() {
		// Returns the stored list itself, not a copy. Changes made through it bypass setNhrpNHS
		// and the helper call.
		return nhrpNHS;
	}


	/**
	 * This is a setter method of NHRPNHS property.This method is used to set NHRPNHS property value.
	 * @param nhrpNHS holds the value of  NHRPNHS property.
	 */
	public void setNhrpNHS(List nhrpNHS) {
		// Stores the caller's list reference, and null is accepted.
		getHelper().setAttribute(ATTRIBUTE.NHRPNHS.ordinal(),nhrpNHS);
		this.nhrpNHS = nhrpNHS;
	}


	/**
	 * This is a getter method of RIPSplitHorizon property. It is used to get RIPSplitHorizon property value.
	 * @return Returns a boolean value that represents RIPSplitHorizon property value.
	 */
	public boolean isRipSplitHorizon() {
		return ripSplitHorizon;
	}


	/**
	 * This is a setter method of RIPSplitHorizon property. This method is used to set RIPSplitHorizon property value.
	 * @param ripSplitHorizon  holds the value of  RIPSplitHorizon property. 
	 */
	public void setRipSplitHorizon(boolean ripSplitHorizon) {
		getHelper().setAttribute(ATTRIBUTE.RIPSPLITHORIZON.ordinal(),ripSplitHorizon);
		this.ripSplitHorizon = ripSplitHorizon;
	}


	/**
	 * This is a getter method of EIGRPSplitHorizon property. It is used to get EIGRPSplitHorizon property value.
	 * @return Returns a List value corresponds to EIGRPSplitHorizon property value.
	 */
	public List getEigrpSplitHorizon() {
		// Returns the stored list itself, not a copy. Changes made through it bypass
		// setEigrpSplitHorizon and the helper call.
		return eigrpSplitHorizon;
	}


	/**
	 * This is a setter method of EIGRPSplitHorizon property.This method is used to set EIGRPSplitHorizon property value.
	 * @param eigrpSplitHorizon holds the value of  EIGRPSplitHorizon property.
	 */
	public void setEigrpSplitHorizon(List eigrpSplitHorizon) 
	{
		// Stores the caller's list reference, and null is accepted.
		getHelper().setAttribute(ATTRIBUTE.EIGRPSPLITHORIZON.ordinal(),eigrpSplitHorizon);
		this.eigrpSplitHorizon = eigrpSplitHorizon;
	}


	/**
	 * This is a getter method of EIGRPNHSelf property.It is used to get EIGRPNHSelf property value.
	 * @return Returns a List value corresponds to EIGRPNHSelf property value.
	 */
	public List getEigrpNHSelf() {
		// Returns the stored list itself, not a copy. Changes made through it bypass
		// setEigrpNHSelf and the helper call.
		return eigrpNHSelf;
	}


	/**
	 * This is a setter method of EIGRPNHSelf property.This method is used to set EIGRPNHSelf property value.
	 * @param eigrpNHSelf holds the value of  EIGRPNHSelf property.
	 */
	public void setEigrpNHSelf(List eigrpNHSelf) 
	{
		// Stores the caller's list reference, and null is accepted.
		getHelper().setAttribute(ATTRIBUTE.EIGRPNHSELF.ordinal(),eigrpNHSelf);
		this.eigrpNHSelf = eigrpNHSelf;
	}


	/**
	 * This is a getter method of OSPFNetworkType property.It is used to get OSPFNetworkType property value.
	 * @return Returns a String value corresponds to OSPFNetworkType property value.
	 */
	public String getOspfNetworkType() {
		return ospfNetworkType;
	}


	/**
	 * This is a  setter method of OSPFNetworkType property.This method is used to set OSPFNetworkType property value.
	 * @param ospfNetworkType holds the value of  OSPFNetworkType property.
	 */
	public void setOspfNetworkType(String ospfNetworkType) {
		getHelper().setAttribute(ATTRIBUTE.OSPFNETWORKTYPE.ordinal(),ospfNetworkType);
		this.ospfNetworkType = ospfNetworkType;
	}


	/**
	 * This is a getter method of OSPFPriority property.It is used to get OSPFPriority property value.
	 * @return Returns a int value corresponds to OSPFPriority property value.
	 */
	public int getOspfPriority() {
		return ospfPriority;
	}


	/**
	 * This is a setter method of OSPFPriority property.This method is used to set OSPFPriority property value.
	 * @param ospfPriority holds the value of  OSPFPriority property.
	 */
	public void setOspfPriority(int ospfPriority) {
		getHelper().setAttribute(ATTRIBUTE.OSPFPRIORITY.ordinal(),ospfPriority);
		this.ospfPriority = ospfPriority;
	}


	/**
	 * This is a getter method of Delay property.It is used to get Delay property value.
	 * @return Returns a int value corresponds to Delay property value.
	 */
	public int getDelay() {
		return delay;
	}


	/**
	 * This is a setter method of Delay property.This method is used to set Delay property value.
	 * @param delay holds the value of  Delay property.
	 */
	public void setDelay(int delay) {
		getHelper().setAttribute(ATTRIBUTE.DELAY.ordinal(),delay);
			this.delay = delay;
	}


	/**
	 * This is a getter method of OSPFHello Int property.It is used to get OSPFHelloInt property value.
	 * @return Returns a int value corresponds to OSPFHelloInt property value.
	 */
	public int getOspfHelloInt() {
		return ospfHelloInt;
	}


	/**
	 * This is a setter method of OSPFHelloInt property.This method is used to set OSPFHelloInt property value.
	 * @param ospfHelloInt holds the value of  OSPFHelloInt property.
	 */
	public void setOspfHelloInt(int ospfHelloInt) {
		getHelper().setAttribute(ATTRIBUTE.OSPFHELLOINT.ordinal(),ospfHelloInt);
		this.ospfHelloInt = ospfHelloInt;
	}


	/**
	 * This is a getter method of OSPFDeadInt property.It is used to get OSPFDeadInt property value.
	 * @return Returns a int value corresponds to OSPFDeadInt property value.
	 */
	public int getOspfDeadInt() {
		return ospfDeadInt;
	}


	/**
	 * This is a setter method of OSPFDeadInt property.This method is used to set OSPFDeadInt property value.
	 * @param ospfDeadInt holds the value of  OSPFDeadInt property.
	 */
	public void setOspfDeadInt(int ospfDeadInt) {
		getHelper().setAttribute(ATTRIBUTE.OSPFDEADINT.ordinal(),ospfDeadInt);
		this.ospfDeadInt = ospfDeadInt;
	}


	/**
	 * This is a getter method of OSPFDeadMux property.It is used to get OSPFDeadMux property value.
	 * @return Returns a int value corresponds to OSPFDeadMux property value.
	 */
	public int getOspfDeadMux() {
		return ospfDeadMux;
	}


	/**
	 * This is a setter method of OSPFDeadMux property.This method is used to set OSPFDeadMux property value.
	 * @param ospfDeadMux holds the value of  OSPFDeadMux property.
	 */
	public void setOspfDeadMux(int ospfDeadMux) {
		getHelper().setAttribute(ATTRIBUTE.OSPFDEADMUX.ordinal(),ospfDeadMux);
		this.ospfDeadMux = ospfDeadMux;
	}


	/**
	 * This is a getter method of isBackupNeedToDelete property. It is used to get isBackupNeedToDelete property value.
	 * @return Returns boolean value that represents isBackupNeedToDelete property value.
	 */
	public boolean isIsBackupNeedToDelete() {
		return isBackupNeedToDelete;
	}


	/**
	 * This is a setter method of isBackupNeedToDelete property. This method is used to set isBackupNeedToDelete property value.
	 * @param isBackupNeedToDelete boolean value to denote whether to delete the backup or not.
	 */
	public void setIsBackupNeedToDelete(boolean isBackupNeedToDelete) {
		getHelper().setAttribute(ATTRIBUTE.ISBACKUPNEEDTODELETE.ordinal(),isBackupNeedToDelete);
		this.isBackupNeedToDelete = isBackupNeedToDelete;
	}


	/**
	 * This is a getter method of MTU property.It is used to get MTU property value.
	 * @return Returns a int value corresponds to MTU property value.
	 */
	public int getMtu() {
		return mtu;
	}


	/**
	 * This is a setter method of MTU property.This method is used to set MTU property value.
	 * @param mtu holds the value of MTU property.
	 */
	public void setMtu(int mtu) {
		getHelper().setAttribute(ATTRIBUTE.MTU.ordinal(),mtu);
		this.mtu = mtu;
	}

	/**
	 * This is an getter  method of IPRedirects property. It is used to get IPRedirects property value.
	 * @return Returns a boolean value that represents IPRedirects property value.
	 * The default value of ipRedirects property is true.
	 */
	public boolean isIpRedirects() {
		return ipRedirects;
	}


	/**
	 * This is an setter method of IPRedirects property. This method is used to set IPRedirects property value.
	 * @param ipRedirects  holds the value of  ipRedirects property. 
	 */
	public void setIpRedirects(boolean ipRedirects) {
		getHelper().setAttribute(ATTRIBUTE.IPREDIRECTS.ordinal(), ipRedirects);
		this.ipRedirects = ipRedirects;
	}


	/**
	 * This is an getter  method of IPUnreachables property. It is used to get IPUnreachables property value.
	 * @return Returns a boolean value that represents IPUnreachables property value.
	 * The default value of ipUnreachables property is true.
	 */
	public boolean isIpUnreachables() {
		return ipUnreachables;
	}


	/**
	 * This is an setter method of IPUnreachables property. This method is used to set IPUnreachables property value.
	 * @param ipUnreachables  holds the value of  ipUnreachables property. 
	 */
	public void setIpUnreachables(boolean ipUnreachables) {
		getHelper().setAttribute(ATTRIBUTE.IPUNREACHABLES.ordinal(),ipUnreachables);
		this.ipUnreachables = ipUnreachables;
	}


	/** 
	 * This is an getter  method of IPMaskReply property. It is used to get IPMaskReply property value.
	 * @return Returns a boolean value that represents IPMaskReply property value.
	 * The default value of ipMaskReply property is false.
	 */
	public boolean isIpMaskReply() {
		return ipMaskReply;
	}


	/**
	 * This is an setter method of IPMaskReply property. This method is used to set IPMaskReply property value.
	 * @param ipMaskReply  holds the value of  ipMaskReply property. 
	 */
	public void setIpMaskReply(boolean ipMaskReply) {
		getHelper().setAttribute(ATTRIBUTE.IPMASKREPLY.ordinal(),ipMaskReply);
		this.ipMaskReply = ipMaskReply;
	}


	/** 
	 * This is an getter  method of IPRouteCacheFlow property. It is used to get IPRouteCacheFlow property value.
	 * @return Returns a boolean value that represents IPRouteCacheFlow property value.
	 */
	public boolean isIpRouteCacheFlow() {
		return ipRouteCacheFlow;
	}


	/**
	 * This is an setter method of IPRouteCacheFlow property. This method is used to set IPRouteCacheFlow property value.
	 * @param ipRouteCacheFlow  holds the value of  ipRouteCacheFlow property. 
	 */
	public void setIpRouteCacheFlow(boolean ipRouteCacheFlow) {
		getHelper().setAttribute(ATTRIBUTE.IPROUTECACHEFLOW.ordinal(),ipRouteCacheFlow);
		this.ipRouteCacheFlow = ipRouteCacheFlow;
	}


	/** 
	 * This is an getter  method of IPRouteCacheCef property. It is used to get IPRouteCacheCef property value.
	 * @return Returns a boolean value that represents IPRouteCacheCef property value.
	 * The default value of ipRouteCacheCef property is true.
	 */
	public boolean isIpRouteCacheCef() {
		return ipRouteCacheCef;
	}


	/**
	 * This is an setter method of IPRouteCacheCef property. This method is used to set IPRouteCacheCef property value.
	 * @param ipRouteCacheCef  holds the value of  ipRouteCacheCef property. 
	 */
	public void setIpRouteCacheCef(boolean ipRouteCacheCef) {
		getHelper().setAttribute(ATTRIBUTE.IPROUTECACHECEF.ordinal(),ipRouteCacheCef);
		this.ipRouteCacheCef = ipRouteCacheCef;
	}


	/**
	 * This is an getter  method of IPRouteCache property. It is used to get IPRouteCache property value.
	 * @return Returns a boolean value that represents IPRouteCache property value.
	 * The default value of ipRouteCache property is true.
	 */
	public boolean isIpRouteCache() {
		return ipRouteCache;
	}


	/** 
	 * This is an setter method of IPRouteCache property. This method is used to set IPRouteCache property value.
	 * @param ipRouteCache  holds the value of  ipRouteCache property. 
	 */
	public void setIpRouteCache(boolean ipRouteCache) {
		getHelper().setAttribute(ATTRIBUTE.IPROUTECACHE.ordinal(),ipRouteCache);
		this.ipRouteCache = ipRouteCache;
	}


	/**
	 * This is an getter  method of MOP property. It is used to get MOP property value.
	 * @return Returns a boolean value that represents MOP property value.
	 * The default value of Mop property is false.
	 */
	public boolean isMop() {
		return mop;
	}


	/** 
	* This is an setter method of MOP property. This method is used to set MOP property value.
	* @param mop  holds the value of  mop property. 
	*/
	public void setMop(boolean mop) {
		getHelper().setAttribute(ATTRIBUTE.MOP.ordinal(),mop);
		this.mop = mop;
	}

	
	
	/**
	  * This is a getter method of IDSMonitoring property. It is used to get IDSMonitoring property value.
	  * @return Returns a boolean value that represents IDSMonitoring property value.
	  * The default value of idsMonitoring property is false.
	  */
	 public boolean isIdsMonitoring() {
		return idsMonitoring;
	}


	/**
	 * This is a setter method of IDSMonitoring property. This method is used to set IDSMonitoring property value.
	 * @param idsMonitoring  holds the value of  idsMonitoring property. 
	 */
	public void setIdsMonitoring(boolean idsMonitoring) {
		getHelper().setAttribute(ATTRIBUTE.IDSMONITORING.ordinal(),idsMonitoring);
		this.idsMonitoring = idsMonitoring;
	}


	/**
	 * This is a getter method of MonitoringMode property.It is used to get MonitoringMode property value.
	 * @return Returns a String value corresponds to MonitoringMode property value.
	 */
	public String getMonitoringMode() {

		return monitoringMode;
	}


	/**
	* This is a setter method of MonitoringMode property.This method is used to set MonitoringMode property value.
	* @param monitoringMode holds the value of  MonitoringMode property.
	*/
	public void setMonitoringMode(String monitoringMode) {
		getHelper().setAttribute(ATTRIBUTE.MONITORINGMODE.ordinal(),monitoringMode);
		this.monitoringMode = monitoringMode;
	}

	
	/**
	 * This is an getter  method of ipsModuleAclNo property. It is used to get ipsModuleAclNo property value.
	 * @return Returns a int value that represents ipsModuleAclNo property value.
	 */
	public int getIpsModuleAclNo() {
		return ipsModuleAclNo;
	}


	/** 
	 * This is an setter method of ipsModuleAclNo property. This method is used to set ipsModuleAclNo property value.
	 * @param ipsModuleAclNo holds the value of ipsModuleAclNo property.
	 */
	public void setIpsModuleAclNo(int ipsModuleAclNo) {
		getHelper().setAttribute(ATTRIBUTE.IPSMODULEACLNO.ordinal(),ipsModuleAclNo);
		this.ipsModuleAclNo = ipsModuleAclNo;
	}


	
	/**
	 * This is a getter method of ServicePolicyIN property.It is used to get ServicePolicyIN property value.
	 * @return Returns a String value corresponds to ServicePolicyIN property value.
	 */
	public String getServicePolicyIN() {
		return servicePolicyIN;
	}


	/**
	  * This is a setter method of ServicePolicyIN property.This method is used to set ServicePolicyIN property value.
	  * @param servicePolicyIN holds the value of  ServicePolicyIN property.
	  */
	public void setServicePolicyIN(String servicePolicyIN) {
		getHelper().setAttribute(ATTRIBUTE.SERVICEPOLICYIN.ordinal(),servicePolicyIN);
			this.servicePolicyIN = servicePolicyIN;
	}


	/**
	 * This is a getter method of ServicePolicyOUT property.It is used to get ServicePolicyOUT property value.
	 * @return Returns a String value corresponds to ServicePolicyOUT property value.
	 */
	public String getServicePolicyOUT() {
		return servicePolicyOUT;
	}


	/** 
	 * This is a setter method of ServicePolicyOUT property.This method is used to set ServicePolicyOUT property value.
	 * @param servicePolicyOUT holds the value of ServicePolicyOUT property.
	 */
	public void setServicePolicyOUT(String servicePolicyOUT) {
		getHelper().setAttribute(ATTRIBUTE.SERVICEPOLICYOUT.ordinal(),servicePolicyOUT);
		this.servicePolicyOUT = servicePolicyOUT;
	}


	
	/**
	 * This method sets the nbar enabled Property.The default value is false. If the value is true
	 * then the nbar protocol-discovery cli is present for this particular interface.
 	 * @param nbarEnabled holds the value of NBARentabled property.
	 */
	 public void setNbarEnabled(boolean nbarEnabled) {
		getHelper().setAttribute(ATTRIBUTE.NBARENABLED.ordinal(),nbarEnabled);
		this.nbarEnabled = nbarEnabled;
	}


	/**
	  * This method gets the NBARentabled property value.
	  * @return Returns a boolean value which indicates whether the particular interface is nbarenabled or not.
	  */
	public boolean isNbarEnabled() {
		return nbarEnabled;
	}


	/**
	 * This is a setter method of FairQueue property.This method is used to set FAIRQUEUE property value.
	 * @param fairQueue holds the value of  FairQueue property.
	 */
	public void setFairQueue(boolean fairQueue) {
		getHelper().setAttribute(ATTRIBUTE.FAIRQUEUE.ordinal(),fairQueue);
		this.fairQueue = fairQueue;
	}


	
	/**
	 * This is a getter method of FairQueue property.It is used to get FairQueue property value.
	 * @return Returns a boolean value corresponds to FairQueue property value.
	 */
	 public boolean isFairQueue() {
		return fairQueue;
	}


	 /**
	  * This is a  setter method of FlowOut property.This method is used to set FlowOut property value.
	  * @param flowOut holds the value of  FlowOut property.
	  */
	public void setFlowOut(boolean flowOut) {
		getHelper().setAttribute(ATTRIBUTE.FLOWOUT.ordinal(),flowOut);
		this.flowOut = flowOut;
	}


	/**
	 * This is a getter method of FlowOut property.It is used to get FlowOut property value.
	 * @return Returns a boolean value corresponds to FlowOut property value.
	 */
	public boolean isFlowOut() {
		return flowOut;
	}


	/**
	 * This is a setter method of FlowIn property.This method is used to set FlowIn property value.
	 * @param flowIn holds the value of  FlowIn property.
	 */
	public void setFlowIn(boolean flowIn) {
			getHelper().setAttribute(ATTRIBUTE.FLOWIN.ordinal(),flowIn);
		this.flowIn = flowIn;
	}


	/**
	 * This is a getter method of FlowIn property.It is used to get FlowIn property value.
	 * @return Returns a boolean value corresponds to FlowIn property value.
	 */
	public boolean isFlowIn() {
		return flowIn;
	}

	/**
	 * This method sets the bridge group number configured on the bridge group virtual interface.
	 * @param bridgeGroup holds the value of bridge group number.
	 */
	public void setBridgeGroup(int bridgeGroup) {

		getHelper().setAttribute(ATTRIBUTE.BRIDGEGROUP.ordinal(),bridgeGroup);
		this.bridgeGroup = bridgeGroup;
	}

	/**
	 * This method gets the bridge group number configured on the bridge group virtual interface.
	 * @return int value of bridge group number.
	 */
	public int getBridgeGroup() {
		return bridgeGroup;
	}
	
	/**
	 * This is a  getter method of TCPSize property.It is used to get TCPSize property value.
	 * @return Returns a int value corresponds to Tcpsize property value.
	 */
	public int getTcpsize() {
		return tcpsize;
	}


	/**
	 * This is a setter method of TCPSize property.This method is used to set TCPsize property value.
	 * @param tcpsize holds the int value of  TCPSize property. 
	 */
	public void setTcpsize(int tcpsize) {
		getHelper().setAttribute(ATTRIBUTE.TCPSIZE.ordinal(),tcpsize);
		this.tcpsize = tcpsize;
	}


	/**
	 * This is a getter method of Admission property.It is used to get Admission property value.
	 * @return Returns a String value which holds Adminission property value.
	 */
	public String getAdmission() {
		return admission;
	}


	/**
	 * This is a setter method of Admission property.This method is used to set Admission property value.
	 * @param admission holds the value of  Admission property.
	 */
	public void setAdmission(String admission) {
		getHelper().setAttribute(ATTRIBUTE.ADMISSION.ordinal(),admission);
			this.admission = admission;
	}


	/**
	 * This is a setter of holdPeriod property.This method is used to set holdPeriod property value.
	 * @param nHoldPeriod holds the value of holdPeriod property.
	 */
	public void setM_nHoldPeriod(int nHoldPeriod) {
		getHelper().setAttribute(ATTRIBUTE.M_NHOLDPERIOD.ordinal(),nHoldPeriod);
			this.m_nHoldPeriod = nHoldPeriod;
	}	


	/**
	 * This is a getter method of holdPeriod property.It is used to get holdPeriod property value.
	 * @return Returns a integer value corresponds to holdPeriod property value.
	 */
	public int getM_nHoldPeriod() {
		return m_nHoldPeriod;
	}


	/**
	 * This is a setter method of retrasmit property.It is used to set nRetransmit property value.
	 * @param nRetransmit holds the value of retransmit  property.
	 */
	public void setM_nRetransmit(int nRetransmit) {
		getHelper().setAttribute(ATTRIBUTE.M_NRETRANSMIT.ordinal(),nRetransmit);
		this.m_nRetransmit = nRetransmit;
	}


	/** 
	 * This is a getter method of nRetrans property.It is used to get nRetrans property value.
	 * @return Returns a integer value corresponds to retrasns property value.
	 */
	public int getM_nRetransmit() {
		return m_nRetransmit;
	}


	/**
	 * This is a setter of nRevalidate property.This method is used to set nRevalidate property value.
	 * @param nRevalidate holds the value of nRevalidate property.
	 */
	public void setM_nRevalidate(int nRevalidate) {
		getHelper().setAttribute(ATTRIBUTE.M_NREVALIDATE.ordinal(),nRevalidate);
			this.m_nRevalidate = nRevalidate;
	}


	/**
	 * This is a getter method of Revalidate property.It is used to get nRevalidate property value.
	 * @return Returns a integer value corresponds to nRevalidate property value.
	 */
	public int getM_nRevalidate() {
		return m_nRevalidate;
	}


	/**
	 * This is a setter method of status query property.It is used to set nStatusQuery property value.
	 * @param nStatusQuery holds the value of nStatusQuery property.
	 */
	public void setM_nStatusQuery(int nStatusQuery) {
		getHelper().setAttribute(ATTRIBUTE.M_NSTATUSQUERY.ordinal(),nStatusQuery);
			this.m_nStatusQuery = nStatusQuery;
	}


	/**
	 * This is a getter method of statusQuery property.It is used to get nStatusQuery property value.
	 * @return Returns a integer value corresponds to nStatusQuery property value.
	 */
	public int getM_nStatusQuery() {
		return m_nStatusQuery;
	}

	
	/**
	 * This is a  setter method of MaxResBandwidth property.This method is used to set MaxResBandwidth property value.
	 * @param maxResBandwidth holds the value of   MaxResBandwidth property.
	 */
	public void setMaxResBandwidth(int maxResBandwidth) {
		// The value is stored as given, with no bound to 0 through 100.
		getHelper().setAttribute(ATTRIBUTE.MAXRESBANDWIDTH.ordinal(),maxResBandwidth);
		this.maxResBandwidth = maxResBandwidth;
	}


	/**
	 * This is a getter method of MaxResBandwidth property.It is used to get MaxResBandwidth property value.
	 * @return Returns a int value corresponds to MaxResBandwidth property value.
	 */
	public int getMaxResBandwidth() {
		return maxResBandwidth;
	}


	/**
	 * This method returns the IsSupported attribute value
	 * @return
	 */
	public int[] getIsSupported() {
		// Returns the stored array itself, which is null until setIsSupported is called. Writes
		// into its elements bypass the helper call.
		return isSupported;
	}


	/**
	 * This method sets the IsSupported attribute value
	 * @param isSupported
	 */
	public void setIsSupported(int[] isSupported) {
		// Stores the caller's array reference. Because equals compares this array by identity,
		// replacing it with an equal copy makes the object unequal to its former state.
		getHelper().setAttribute(ATTRIBUTE.ISSUPPORTED.ordinal(),isSupported);
		this.isSupported = isSupported;
	}
	


	/**
	 * This method returns the IntfName attribute value
	 * @return
	 */
	public String getIntfName() {
		return intfName;
	}


	/**
	 * This method sets the IntfName attribute value
	 * @param intfName
	 */
	public void setIntfName(String intfName) {
		// Unlike the name constructor, this setter also reports the name to the helper.
		getHelper().setAttribute(ATTRIBUTE.INTFNAME.ordinal(),intfName);
		this.intfName = intfName;
	}


	/**
	 * This method returns the CryptoMap attribute value
	 * @return String
	 */
	public String getCryptoMap() {
		return cryptoMap;
	}


	/**
	 * This method sets the CryptoMap attribute value for the interface
	 * @param cryptoMap
	 */
	public void setCryptoMap(String cryptoMap) {
		getHelper().setAttribute(ATTRIBUTE.CRYPTOMAP.ordinal(),cryptoMap);
		this.cryptoMap = cryptoMap;
	}


	/**
	 * This method returns the IfID resource resource attribute value
	 * @return
	 */
	public InterfaceID getIfID() {
		return ifID;
	}


	/**
	 * This method associates the given IfID resource to the calling 
	 * <code>Interface</code> object.
	 */
	public void associateIfID(InterfaceID ifID) {
		// A null argument is ignored and leaves the current association untouched. The helper's
		// collection is updated before the field.
		if(ifID != null)
		{
			getHelper().addToCollection(ATTRIBUTE.IFID.ordinal(), ifID);
			this.ifID = ifID;
		}
			
	}


	/**
	 * This method dissociates the given IfID resource
	 * from the calling <code>Interface</code> object.
	 */
	public void dissociateIfID() 
	{
		// Does nothing when no IfID is associated, so a second call is harmless. The object is
		// removed from the helper's collection before the field is cleared, because the removal
		// needs the reference.
		if(ifID != null) {
			getHelper().removeFromCollection(ATTRIBUTE.IFID.ordinal(), ifID);
			ifID = null;
		}
	}


	/**
	 * This method return the IfIPAddress resource attribute value
	 * @return
	 */
	public IfIPAddress getIpAddress() {
		return ipAddress;
	}


	/**
	 * This method associates the given IfIpAddress resource to the calling object.
	 * @param objIfIpAddress
	 * 			IfIPAddress resource to be associated to the interface
	 */
	public void associateIpAddress(IfIPAddress objIfIpAddress)
	{
		// A null argument is ignored and leaves the current address untouched. The helper's
		// collection is updated before the field.
		if(objIfIpAddress !=null)
		{
			getHelper().addToCollection(ATTRIBUTE.IPADDRESS.ordinal(), objIfIpAddress);
			this.ipAddress = objIfIpAddress;
		}
			
	}


	/**
	 * This method is used to dissociate the ifIPAddress object association
	 * with the calling object.
	 */
	public void dissociateIpAddress()
	{
		// Does nothing when no address is associated, so a second call is harmless. The removal
		// runs before the field is cleared, because it needs the reference.
		if(ipAddress!=null)
		{
			getHelper().removeFromCollection(ATTRIBUTE.IPADDRESS.ordinal(), ipAddress);
			ipAddress = null;
		}
			
	}




	/**
	 * This method checks two interface objects for equality.
	 * @param strObj1
	 *            object 1.
	 * @return boolean.
	 */
	public boolean equals(Object strObj1) {
		// Same reference, so no field comparison is needed.
		if (this == strObj1)
			return true;
    // Checked before getClass() is called on the argument, which would otherwise throw on null.
    if (strObj1 == null)
      return false;
    // Comparing getClass() means instances of two different subclasses are never equal, even with
    // identical fields. This keeps equals symmetric across the hierarchy.
    if (getClass() != strObj1.getClass())
      return false;
		// All fields below take part in the comparison. String and List fields are compared by
		// content and are null-safe on both sides.
		InterfaceBase rhs = (InterfaceBase) strObj1;
        
        if (isConfigurable != rhs.isConfigurable)
            return false;
        if (shutdown != rhs.shutdown)
            return false;
        if (description == null){
            // description starts as an empty string, but setDescription accepts null, so the null
            // case is still checked on both sides.
            if (rhs.description != null)
                return false;
        }
        else if (!description.equals(rhs.description))
            return false;
        if (zoneName == null){
            if (rhs.zoneName != null)
                return false;
        }
        else if (!zoneName.equals(rhs.zoneName))
            return false;
        
        if (ipProxyArp != rhs.ipProxyArp)
            return false;
        if (ipDirectedBCast != rhs.ipDirectedBCast)
            return false;
        if (ipDirectedBCastAcl == null){
            if (rhs.ipDirectedBCastAcl != null)
                return false;
        }
        else if (!ipDirectedBCastAcl.equals(rhs.ipDirectedBCastAcl))
            return false;
        if (cdp != rhs.cdp)
            return false;
        if (ipAccessGroupIn == null){
            if (rhs.ipAccessGroupIn != null)
                return false;
        }
        else if (!ipAccessGroupIn.equals(rhs.ipAccessGroupIn))
            return false;
        if (ipAccessGroupOut == null){
            if (rhs.ipAccessGroupOut != null)
                return false;
        }
        else if (!ipAccessGroupOut.equals(rhs.ipAccessGroupOut))
            return false;
        if (ddnsMethod == null){
            if (rhs.ddnsMethod != null)
                return false;
        }
        else if (!ddnsMethod.equals(rhs.ddnsMethod))
            return false;
        if (ddnsHostName == null){
            if (rhs.ddnsHostName != null)
                return false;
        }
        else if (!ddnsHostName.equals(rhs.ddnsHostName))
            return false;
        if (ddnsReadOnly != rhs.ddnsReadOnly)
            return false;
        if (ddnsDHCPCmdPresent != rhs.ddnsDHCPCmdPresent)
            return false;
        if (ddnsDHCPCmdReqd != rhs.ddnsDHCPCmdReqd)
            return false;
        if (wccpRedirect61In != rhs.wccpRedirect61In)
            return false;
        if (wccpRedirect61Out != rhs.wccpRedirect61Out)
            return false;
        if (wccpRedirect62In != rhs.wccpRedirect62In)
            return false;
        if (wccpRedirect62Out != rhs.wccpRedirect62Out)
            return false;
        if (wccpRedirectOn != rhs.wccpRedirectOn)
            return false;
        if (nat != rhs.nat)
            return false;
        if (ipEzVPNOut == null){
            if (rhs.ipEzVPNOut != null)
                return false;
        }
        else if (!ipEzVPNOut.equals(rhs.ipEzVPNOut))
            return false;
        // List.equals compares elements in order, so the same entries in a different order make
        // the objects unequal. The same holds for the other list fields below.
        if (ipEzVPNIn == null){
            if (rhs.ipEzVPNIn != null)
                return false;
        }
        else if (!ipEzVPNIn.equals(rhs.ipEzVPNIn))
            return false;
        if (ipInspectIn == null){
            if (rhs.ipInspectIn != null)
                return false;
        }
        else if (!ipInspectIn.equals(rhs.ipInspectIn))
            return false;
        if (ipInspectOut == null){
            if (rhs.ipInspectOut != null)
                return false;
        }
        else if (!ipInspectOut.equals(rhs.ipInspectOut))
            return false;
        if (ipInspectInModified != rhs.ipInspectInModified)
            return false;
        if (ipInspectOutModified != rhs.ipInspectOutModified)
            return false;
        if (ipIpsIn == null){
            if (rhs.ipIpsIn != null)
                return false;
        }
        else if (!ipIpsIn.equals(rhs.ipIpsIn))
            return false;
        if (ipIpsOut == null){
            if (rhs.ipIpsOut != null)
                return false;
        }
        else if (!ipIpsOut.equals(rhs.ipIpsOut))
            return false;
        if (virtualReassembly != rhs.virtualReassembly)
            return false;
        if (dropFragments != rhs.dropFragments)
            return false;
        if (helperAddress == null){
            if (rhs.helperAddress != null)
                return false;
        }
        else if (!helperAddress.equals(rhs.helperAddress))
            return false;
        if (ipUnicastRPF != rhs.ipUnicastRPF)
            return false;
        if (ipUnicastRPFAcl == null){
            if (rhs.ipUnicastRPFAcl != null)
                return false;
        }
        else if (!ipUnicastRPFAcl.equals(rhs.ipUnicastRPFAcl))
            return false;
        if (ipDHCPTrackObjNo != rhs.ipDHCPTrackObjNo)
            return false;
        if (dnvpnBandwidth != rhs.dnvpnBandwidth)
            return false;
        if (nhrpAuth == null){
            if (rhs.nhrpAuth != null)
                return false;
        }
        else if (!nhrpAuth.equals(rhs.nhrpAuth))
            return false;
        if (nhrpSvrOnly != rhs.nhrpSvrOnly)
            return false;
        if (nhrpRegNoQ != rhs.nhrpRegNoQ)
            return false;
        if (ripRcvVersion != rhs.ripRcvVersion)
            return false;
        if (nhrpID != rhs.nhrpID)
            return false;
        if (nhrpHoldTime != rhs.nhrpHoldTime)
            return false;
        if (nhrpNHS == null){
            if (rhs.nhrpNHS != null)
                return false;
        }
        else if (!nhrpNHS.equals(rhs.nhrpNHS))
            return false;
        if (ripSplitHorizon != rhs.ripSplitHorizon)
            return false;
        if (eigrpSplitHorizon == null){
            if (rhs.eigrpSplitHorizon != null)
                return false;
        }
        else if (!eigrpSplitHorizon.equals(rhs.eigrpSplitHorizon))
            return false;
        if (eigrpNHSelf == null){
            if (rhs.eigrpNHSelf != null)
                return false;
        }
        else if (!eigrpNHSelf.equals(rhs.eigrpNHSelf))
            return false;
        if (ospfNetworkType == null){
            if (rhs.ospfNetworkType != null)
                return false;
        }
        else if (!ospfNetworkType.equals(rhs.ospfNetworkType))
            return false;
        if (ospfPriority != rhs.ospfPriority)
            return false;
        if (delay != rhs.delay)
            return false;
        if (ospfHelloInt != rhs.ospfHelloInt)
            return false;
        if (ospfDeadInt != rhs.ospfDeadInt)
            return false;
        if (ospfDeadMux != rhs.ospfDeadMux)
            return false;
        if (isBackupNeedToDelete != rhs.isBackupNeedToDelete)
            return false;
        if (mtu != rhs.mtu)
            return false;
        if (ipRedirects != rhs.ipRedirects)
            return false;
        if (ipUnreachables != rhs.ipUnreachables)
            return false;
        if (ipMaskReply != rhs.ipMaskReply)
            return false;
        if (ipRouteCacheFlow != rhs.ipRouteCacheFlow)
            return false;
        if (ipRouteCacheCef != rhs.ipRouteCacheCef)
            return false;
        if (ipRouteCache != rhs.ipRouteCache)
            return false;
        if (mop != rhs.mop)
            return false;
        if (idsMonitoring != rhs.idsMonitoring)
            return false;
        if (monitoringMode == null){
            if (rhs.monitoringMode != null)
                return false;
        }
        else if (!monitoringMode.equals(rhs.monitoringMode))
            return false;
        if (ipsModuleAclNo != rhs.ipsModuleAclNo)
            return false;
        if (servicePolicyIN == null){
            if (rhs.servicePolicyIN != null)
                return false;
        }
        else if (!servicePolicyIN.equals(rhs.servicePolicyIN))
            return false;
        if (servicePolicyOUT == null){
            if (rhs.servicePolicyOUT != null)
                return false;
        }
        else if (!servicePolicyOUT.equals(rhs.servicePolicyOUT))
            return false;
        if (nbarEnabled != rhs.nbarEnabled)
            return false;
        if (fairQueue != rhs.fairQueue)
            return false;
        if (flowOut != rhs.flowOut)
            return false;
        if (flowIn != rhs.flowIn)
            return false;
        if (bridgeGroup != rhs.bridgeGroup)
            return false;
        if (tcpsize != rhs.tcpsize)
            return false;
        if (admission == null){
            if (rhs.admission != null)
                return false;
        }
        else if (!admission.equals(rhs.admission))
            return false;
        if (m_nHoldPeriod != rhs.m_nHoldPeriod)
            return false;
        if (m_nRetransmit != rhs.m_nRetransmit)
            return false;
        if (m_nRevalidate != rhs.m_nRevalidate)
            return false;
        if (m_nStatusQuery != rhs.m_nStatusQuery)
            return false;
        if (maxResBandwidth != rhs.maxResBandwidth)
            return false;
        // isSupported is an array, so equals here is Object.equals and compares identity. Two
        // objects holding distinct arrays with the same contents compare unequal. hashCode uses
        // the array's identity hash as well, so the two methods stay consistent.
        if (isSupported == null){
            if (rhs.isSupported != null)
                return false;
        }
        else if (!isSupported.equals(rhs.isSupported))
            return false;
        if (intfName == null){
            if (rhs.intfName != null)
                return false;
        }
        else if (!intfName.equals(rhs.intfName))
            return false;
        if (cryptoMap == null){
            if (rhs.cryptoMap != null)
                return false;
        }
        else if (!cryptoMap.equals(rhs.cryptoMap))
            return false;
        if (ifID == null){
            if (rhs.ifID != null)
                return false;
        }
        else if (!ifID.equals(rhs.ifID))
            return false;
        if (ipAddress == null){
            if (rhs.ipAddress != null)
                return  false;
        }
        else if (!ipAddress.equals(rhs.ipAddress))
            return false;
        // equals never calls super.equals, but hashCode starts from super.hashCode(). This check
        // makes whatever state the superclass hashes part of equality. It recomputes the full hash
        // of both objects on every call that gets this far.
        if(hashCode() != strObj1.hashCode())
            return false;

        return true;

	}
	
	/**
	 * This is a method which overrides the super class hashCode method. This method will return hashCode of the object.
	 */
	public int hashCode(){
		// Each step multiplies by 31 and adds the next field. int overflow wraps silently, which
		// is harmless for a hash value.
		final int PRIME = 31;
        // Seeding with super.hashCode() ties this hash to the superclass's; see the last check in
        // equals.
        int result = super.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = PRIME * result + (isConfigurable ? 1231 : 1237);
        result = PRIME * result + (shutdown ? 1231 : 1237);
        result = PRIME * result + ((description == null) ? 0 : description.hashCode());
        result = PRIME * result + ((zoneName == null) ? 0 : zoneName.hashCode());
        result = PRIME * result + (ipProxyArp ? 1231 : 1237);
        result = PRIME * result + (ipDirectedBCast ? 1231 : 1237);
        result = PRIME * result + ((ipDirectedBCastAcl == null) ? 0 : ipDirectedBCastAcl.hashCode());
        result = PRIME * result + (cdp ? 1231 : 1237);
        result = PRIME * result + ((ipAccessGroupIn == null) ? 0 : ipAccessGroupIn.hashCode());
        result = PRIME * result + ((ipAccessGroupOut == null) ? 0 : ipAccessGroupOut.hashCode());
        result = PRIME * result + ((ddnsMethod == null) ? 0 : ddnsMethod.hashCode());
        result = PRIME * result + ((ddnsHostName == null) ? 0 : ddnsHostName.hashCode());
        result = PRIME * result + (ddnsReadOnly ? 1231 : 1237);
        result = PRIME * result + (ddnsDHCPCmdPresent ? 1231 : 1237);
        result = PRIME * result + (ddnsDHCPCmdReqd ? 1231 : 1237);
        // int fields are added directly, so a field still at its -1 default contributes -1.
        result = PRIME * result + wccpRedirect61In;
        result = PRIME * result + wccpRedirect61Out;
        result = PRIME * result + wccpRedirect62In;
        result = PRIME * result + wccpRedirect62Out;
        result = PRIME * result + wccpRedirectOn;
        result = PRIME * result + nat;
        result = PRIME * result + ((ipEzVPNOut == null) ? 0 : ipEzVPNOut.hashCode());
        result = PRIME * result + ((ipEzVPNIn == null) ? 0 : ipEzVPNIn.hashCode());
        result = PRIME * result + ((ipInspectIn == null) ? 0 : ipInspectIn.hashCode());
        result = PRIME * result + ((ipInspectOut == null) ? 0 : ipInspectOut.hashCode());
        result = PRIME * result + (ipInspectInModified ? 1231 : 1237);
        result = PRIME * result + (ipInspectOutModified ? 1231 : 1237);
        result = PRIME * result + ((ipIpsIn == null) ? 0 : ipIpsIn.hashCode());
        result = PRIME * result + ((ipIpsOut == null) ? 0 : ipIpsOut.hashCode());
        result = PRIME * result + (virtualReassembly ? 1231 : 1237);
        result = PRIME * result + (dropFragments ? 1231 : 1237);
        result = PRIME * result + ((helperAddress == null) ? 0 : helperAddress.hashCode());
        result = PRIME * result + (ipUnicastRPF ? 1231 : 1237);
        result = PRIME * result + ((ipUnicastRPFAcl == null) ? 0 : ipUnicastRPFAcl.hashCode());
        result = PRIME * result + ipDHCPTrackObjNo;
        result = PRIME * result + dnvpnBandwidth;
        result = PRIME * result + ((nhrpAuth == null) ? 0 : nhrpAuth.hashCode());
        result = PRIME * result + (nhrpSvrOnly ? 1231 : 1237);
        result = PRIME * result + (nhrpRegNoQ ? 1231 : 1237);
        result = PRIME * result + ripRcvVersion;
        // Folds the long into an int the way Long.hashCode does, by XOR of its high and low 32
        // bits. For the default of -1, the result is 0xFFFFFFFF00000000, which casts to an int of
        // 0.
        result = PRIME * result + (int) (nhrpID ^ (nhrpID >>> 32));
        result = PRIME * result + nhrpHoldTime;
        result = PRIME * result + ((nhrpNHS == null) ? 0 : nhrpNHS.hashCode());
        result = PRIME * result + (ripSplitHorizon ? 1231 : 1237);
        result = PRIME * result + ((eigrpSplitHorizon == null) ? 0 : eigrpSplitHorizon.hashCode());
        result = PRIME * result + ((eigrpNHSelf == null) ? 0 : eigrpNHSelf.hashCode());
        result = PRIME * result + ((ospfNetworkType == null) ? 0 : ospfNetworkType.hashCode());
        result = PRIME * result + ospfPriority;
        result = PRIME * result + delay;
        result = PRIME * result + ospfHelloInt;
        result = PRIME * result + ospfDeadInt;
        result = PRIME * result + ospfDeadMux;
        result = PRIME * result + (isBackupNeedToDelete ? 1231 : 1237);
        result = PRIME * result + mtu;
        result = PRIME * result + (ipRedirects ? 1231 : 1237);
        result = PRIME * result + (ipUnreachables ? 1231 : 1237);
        result = PRIME * result + (ipMaskReply ? 1231 : 1237);
        result = PRIME * result + (ipRouteCacheFlow ? 1231 : 1237);
        result = PRIME * result + (ipRouteCacheCef ? 1231 : 1237);
        result = PRIME * result + (ipRouteCache ? 1231 : 1237);
        result = PRIME * result + (mop ? 1231 : 1237);
        result = PRIME * result + (idsMonitoring ? 1231 : 1237);
        result = PRIME * result + ((monitoringMode == null) ? 0 : monitoringMode.hashCode());
        result = PRIME * result + ipsModuleAclNo;
        result = PRIME * result + ((servicePolicyIN == null) ? 0 : servicePolicyIN.hashCode());
        result = PRIME * result + ((servicePolicyOUT == null) ? 0 : servicePolicyOUT.hashCode());
        result = PRIME * result + (nbarEnabled ? 1231 : 1237);
        result = PRIME * result + (fairQueue ? 1231 : 1237);
        result = PRIME * result + (flowOut ? 1231 : 1237);
        result = PRIME * result + (flowIn ? 1231 : 1237);
        result = PRIME * result + bridgeGroup;
        result = PRIME * result + tcpsize;
        result = PRIME * result + ((admission == null) ? 0 : admission.hashCode());
        result = PRIME * result + m_nHoldPeriod;
        result = PRIME * result + m_nRetransmit;
        result = PRIME * result + m_nRevalidate;
        result = PRIME * result + m_nStatusQuery;
        result = PRIME * result + maxResBandwidth;
        // Uses the array's identity hash, matching the identity comparison in equals.
        result = PRIME * result + ((isSupported == null) ? 0 : isSupported.hashCode());
        result = PRIME * result + ((intfName == null) ? 0 : intfName.hashCode());
        result = PRIME * result + ((cryptoMap == null) ? 0 : cryptoMap.hashCode());
        result = PRIME * result + ((ifID == null) ? 0 : ifID.hashCode());
        result = PRIME * result + ((ipAddress == null) ? 0 : ipAddress.hashCode());
		
		return result;
	}
	
	
	
	/**
	 * This is an overriden method of SuperClass. It clears the changeset of this object and of its
	 * associated resources.
	 */
	protected void clearAllChangeset() {

		// Clears this object's own change set first, then the change sets of the resources tied to
		// it through the associate methods.
		BridgeCounterPointObject bridge = null;
		
		// Clearing the change set of this object itself.
		super.clearAllChangeset();
		
		// Now, clearing the change set for the associated resources
				
		if(ifID != null){
			// The associated resource is cleared through a BridgeCounterPointObject wrapper rather
			// than by a direct call on the resource. A fresh wrapper is built for each resource.
			bridge = new BridgeCounterPointObject(ifID);
			bridge.clearAllChangeset();
		}
		if(ipAddress != null){
			bridge = new BridgeCounterPointObject(ipAddress);
			bridge.clearAllChangeset();
		}		
	}


	/**
	 * Creates the helper on first use, by reflection on a class named by a string and built
	 * through its constructor that takes an InterfaceBase. The field is transient, so after
	 * deserialization it is null and is rebuilt on the next setter call. Every failure leaves obj
	 * null, and the instanceof check below then throws a RuntimeException, so this never returns
	 * null.
	 */
	private CounterPointObjectHelper getHelper() {
		if (InterfaceBaseHelper == null) {
			Object obj = null;
			Exception cause = null;
			String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBaseHelper";
			try {
				// getConstructor finds only a public constructor whose single parameter type is
				// exactly InterfaceBase. A constructor declared with a subclass type does not
				// match and ends in the RuntimeException below.
				obj = Class.forName(helperName).getConstructor(InterfaceBase.class).newInstance(this);
			} catch (InstantiationException e) {
				cause = e;
				e.printStackTrace();
      } catch (IllegalAccessException e) {
				cause = e;
				e.printStackTrace();
      } catch (ClassNotFoundException e) {
				cause = e;
				e.printStackTrace();
      } catch (IllegalArgumentException e) {
				cause = e;
				e.printStackTrace();
			} catch (SecurityException e) {
				cause = e;
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				cause = e;
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				cause = e;
				e.printStackTrace();
			}
			// Also rejects an instance that was built but does not extend
			// CounterPointObjectHelper.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not create helper " + helperName, cause);
			}
			InterfaceBaseHelper = ((CounterPointObjectHelper) obj);
		}
		return InterfaceBaseHelper;
	}
	
	
	
}
