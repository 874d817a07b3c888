/*
 * Holds the configuration key constants for interfaces and static helpers that load a device's
 * interfaces through ServiceAccessInterface and then filter, name or match them.
 * getInterfaceNameForCmd builds a command name from an InterfaceID: a type phrase (from
 * HWDictionary, or the unsupported text), then slot/module/port, then an optional ":channel" and
 * ".subif". getIfsByFeature runs isUsing on each main interface and then on each of its
 * subinterfaces. getTunVirFilteredInterfaces and getInterfaceFromName both use the name builder,
 * one to list names and one to match a name. Apart from constants the class keeps no state, so
 * each call queries the interface list again.
 */
package com.cisco.cp.engine.routing.interfaces.util;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.router.dictionary.ControllerType;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.IfType;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Only constants and static helpers; each lookup helper takes the device explicitly and builds its
 * own query object.
 */
public class InterfaceCommonUtils {

	// Interface config keys starts here
	public static final String KEY_DESCRIPTION = "description";
	
	//Description key for BRI interface
	public static final String KEY_DESC = "briLabel";
	
	public static final String KEY_ZONE_MEMBER = "zone-member";
	//Description key for ports/interface under Zone
	public static final String KEY_ZONE = "zonename";

	public static final String KEY_SHUTDOWN = "shutdown";
	public static final String KEY_CDP = "cdp";
	public static final String KEY_ENABLE = "enable";
	public static final String KEY_IP = "ip";
	public static final String KEY_PROXY_ARP = "proxy-arp";
	public static final String KEY_DIRECTEDBCAST = "directed-broadcast";
	public static final String KEY_ACL = "acl";
	public static final String KEY_CRYPTO = "crypto";
	public static final String KEY_NAME = "name";
	public static final String KEY_MAP = "map";
	
	public static final String KEY_REDUNDANCY ="redundancy";
	public static final String KEY_IPSEC ="ipsec";
	public static final String KEY_CLIENT ="client";
	public static final String KEY_EZVPN = "ezvpn";
	
	
	public static final String KEY_DIR = "dir";
	public static final String KEY_AG = "access-group";
	public static final String KEY_NAT = "nat";
	public static final String KEY_INSPECT = "inspect";
	public static final String KEY_IPS = "ips";
	
	public static final String KEY_VFR = "virtual-reassembly";
	public static final String KEY_DROP_FRAG = "drop-fragments";
	
	public static final String KEY_IN = "in";
	public static final String KEY_OUT = "out";
	
	public static final String KEY_INSIDE = "inside";
	public static final String KEY_OUTSIDE = "outside";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_UNNUMBERED = "unnumbered";
	public static final String KEY_HELPER_ADDR = "helper-address";
	public static final String KEY_HELPERADDR = "helperAddress";
	
	public static final String KEY_VERIFY = "verify";
	public static final String KEY_UNICAST = "unicast";
	public static final String KEY_REVERSE_PATH = "reverse-path";
	
	public static final String KEY_DHCP = "dhcp"; // provision dhcp on interface
	public static final String KEY_ROUTE = "route";
	
	// track object key
	public static final String KEY_TRACK  =  "track";
	
	public static final String KEY_DHCP_TRACKOBJ_NO = "dhcpTrackObjectNo";

	public static final String KEY_IDS_MODULE = "ids-service-module";
	public static final String KEY_MONITORING = "monitoring";
	
	public static final String KEY_MTU = "mtu";
	
	public static final String KEY_REDIRECTS = "redirects";
	public static final String KEY_UNREACHABLES = "unreachables";
	public static final String KEY_MASK_REPLY = "mask-reply";
	
	public static final String KEY_ROUTE_CACHE = "route-cache";
	public static final String KEY_FLOW = "flow";
	
	public static final String KEY_CEF = "cef";
	public static final String KEY_MOP = "mop";
	public static final String KEY_ENABLED = "enabled";
	public static final String KEY_SERVICE_POLICY = "service-policy";
	public static final String KEY_OUTPUT = "output";
	public static final String KEY_INPUT = "input";
	
	public static final String KEY_FAIR_QUEUE = "fair-queue";
	public static final String KEY_BRIDGE_GROUP = "bridge-group";
	public static final String KEY_NUMBER = "NUMBER";
	
	public static final String KEY_ADJ_MSS = "adjust-mss";
	public static final String KEY_TCPSIZE = "TCPSIZE";
	public static final String KEY_TCP = "tcp";
	
	public static final String KEY_ADMISSION = "admission";
	public static final String KEY_EOU = "eou";
	public static final String KEY_TIMEOUT = "timeout";
	
	public static final String KEY_HOLD_PERIOD = "hold-period";
	public static final String VAL_HOLD_PERIOD = "HoldPeriod";
	
	public static final String KEY_RETRANSMIT = "retransmit";
	public static final String VAL_RETRANSMIT = "Retransmit";
	
	public static final String KEY_REVALIDATION = "revalidation";
	public static final String VAL_REVALIDATION = "Revalidation";
	
	public static final String KEY_STATUS_QUERY = "status-query";
	public static final String VAL_STATUS_QUERY = "StatusQuery";
	
	public static final String KEY_MAX_RES_BW = "max-reserved-bandwidth";
	public static final String VAL_MAX_RES_BW = "percent";
	
	public static final String KEY_MONITORING_MODE = "mode";
	
	public static final String KEY_ACCESS_LIST = "ACLNumber";
	
	public static final String KEY_NTP = "ntp";
	public static final String KEY_BROADCAST = "broadcast";
	public static final String KEY_BROADCAST_KEY = "peerBroadCastnumber";
	public static final String KEY_BROADCAST_DESTINATION = "ipBroadCastdestination";
	
	public static final String KEY_MULTICAST = "multicast";
	public static final String KEY_MULTICAST_KEY = "peerMultiCastnumber";
	public static final String KEY_MULTICAST_DESTINATION = "ipMultiCastdestination";
		
	
	//Interface constants begin here
	private static final int IFID_INVALID_CHANNEL = -1;
	/**
	 * A subinterface id of 0 means the ID is a main interface, so no ".n" suffix is appended for
	 * it.
	 */
	private static final int IFID_INVALID_SUBIF = 0;
	/**
	 * -1 in slot, module slot or port means that level is absent, and it is left out of the
	 * generated name.
	 */
	private static final int IFID_INVALID_LOCATION = -1;
	
	/**
	 * device attribute holding the dialer interface tag limit
	 */
	public static final String _ATTR_DIALER_INTF_TAG_LIMIT = "_ATTR_DIALER_INTF_TAG_LIMIT";	
	
	/**
	 * check if an interface uses a certain value for a feature
	 * @param intf Interface
	 * @param attr feature attribute code
	 * @param value value to look for (for ezvpn, it is like format: "name dir")
	 * @return boolean true if uses the value otherwise false
	 */
	public	static boolean isUsing(InterfaceBase intf, int attr, String value){
		// A null value returns false before any case can call value.equals or tokenize it, so a
		// null search value never matches.
		if(null == value)
			return false;
		
		boolean result = false;
		// Any attribute code that no case handles, for example 5, leaves result false.
		switch(attr){
			case 0: // access group
				result =  intf.getIpAccessGroupIn().equals(value)||intf.getIpAccessGroupOut().equals(value);
				break;

			case 1: // nat
				// The stored NAT code 1 means inside and 2 means outside; value must be exactly
				// "inside" or "outside". For example, "inside" with getNat() == 2 gives false.
				result = (value.equals(KEY_INSIDE) && intf.getNat() == 1) ||
					     (value.equals(KEY_OUTSIDE) && intf.getNat() == 2);
				break;
			case 2: // crypto map
				result = intf.getCryptoMap().equals(value);

				break;
				
			case 3: // ezvpn, direction 1 is in and 2 is out
				// The value is split on whitespace: "vpn1 2" gives the name "vpn1" and direction
				// 2. A missing second token throws NoSuchElementException, and a non-numeric one
				// throws NumberFormatException.
				StringTokenizer st = new StringTokenizer(value);
				String ezvpnName = st.nextToken();
				int dir = Integer.parseInt(st.nextToken());
				
				// The inbound side is tested with contains, while the outbound side needs an exact
				// equals.
				result = ( dir == 1 && intf.getIpEzVPNIn().contains(ezvpnName) ) ||
						 ( dir == 2 && intf.getIpEzVPNOut().equals(ezvpnName) );
				
				break;
				
			case 18: // ips
				result = intf.getIpIpsIn().equals(value) || intf.getIpIpsOut().equals(value);
				break;

			case 4: // inspect
				result = intf.getIpInspectIn().equals(value) || intf.getIpInspectOut().equals(value);
				break;
				
			case 21: // admission
				result = intf.getAdmission().equals(value);
				break;
				
			case 19: // service policy
				result = intf.getServicePolicyOUT().equals(value) || intf.getServicePolicyIN().equals(value);
				break;
				
		}
		
		return result;
	}
	
	/**
	 * Returns every interface, main or sub, on which isUsing reports the given value for the
	 * attribute code. A main interface and its subinterfaces are judged independently.
	 */
	public static Vector getIfsByFeature(CPNetworkEntity device, int attr, String value)throws DatabaseException, ImproperInputException
	{

		InterfaceBase intf = new MainInterface();

		intf.setDevice(device);
		List ifList = ServiceAccessInterface.getInstance().getAllObjects(intf);
		Vector result = new Vector();
		
		// A null query result yields an empty Vector, never null.
		if(ifList == null)
			return result;
		
		for (Object obj : ifList){
			// Only MainInterface results are examined; any other object in the list is skipped,
			// along with anything it holds.
			if(!(obj instanceof MainInterface))
				continue;
			
			MainInterface mainIf = (MainInterface)obj;

			if(isUsing(mainIf, attr, value)){
				result.add(mainIf);
			}

			// Subinterfaces are checked even when their main interface did not match.
			Set subIfs = mainIf.getSubInterfaces();
			if(subIfs == null)
				continue;
			
			for (Object subIf : subIfs){
				if(isUsing((InterfaceBase)subIf, attr, value))
					result.add(subIf);
			}
		}

		return result;
	}

	
	/**
	 * get the nicename for Cmd generation of an interface
	 * @param ifID The Interface ID
	 * @return String The nice name of the interface
	 *
	 */
	public static String getInterfaceNameForCmd(InterfaceID ifID){

	    // Example: slot 0, module slot -1, port 1, channel 5, subif 0 gives the type phrase
	    // followed by "0/1:5". With subif 100 and channel -1 instead, it gives the phrase followed
	    // by "0/1.100".
	    StringBuffer sb = new StringBuffer();
	

		int _type = ifID.getType();
		// controller types are looked up separately from interface types
		if (_type == 2006 ||
			_type == 2004 ||
			_type == 2005 ||
			_type == 2001 ||
			_type == 2002 ||
			_type == 2003) {
			
			HWDictionary dict = HWDictionary.GetInstance();
			ControllerType ifType = dict.getController(_type);
			sb.append(ifType.getPhrase());
		} else if(ifID.getUnsupported() == null){
			HWDictionary dict = HWDictionary.GetInstance();
			IfType ifType = dict.getif(_type);
			sb.append(ifType.getPhrase());	
		}else{
			sb.append(ifID.getUnsupported());
				
		}
		
		// Slot and module slot each end with "/", and the port is written last with no separator.
		// This yields the slot/module/port order even when some levels are absent.
		if(IFID_INVALID_LOCATION != ifID.getSlot())
			sb.append(String.valueOf(ifID.getSlot())+"/");
		if(IFID_INVALID_LOCATION != ifID.getModuleSlot())
			sb.append(String.valueOf(ifID.getModuleSlot())+"/");
		if(IFID_INVALID_LOCATION != ifID.getPort())
					sb.append(String.valueOf(ifID.getPort()));
		
		if(IFID_INVALID_CHANNEL != ifID.getChannel()){
			sb.append(":");
			sb.append(String.valueOf(ifID.getChannel()));
		}
		
		if(IFID_INVALID_SUBIF != ifID.getSubIfID()){
			sb.append(".");
			sb.append(String.valueOf(ifID.getSubIfID()));
		}
		
		return sb.toString();
	}
	
	/**
	 * Builds the same location suffix as getInterfaceNameForCmd, without the type phrase. For
	 * example, slot 2, module -1, port 3, subif 7 gives "2/3.7".
	 */
	public static String getIntfLocation(InterfaceID ifID){

	    StringBuffer sb = new StringBuffer();
	

		
		
		if(IFID_INVALID_LOCATION != ifID.getSlot())
			sb.append(String.valueOf(ifID.getSlot())+"/");
		if(IFID_INVALID_LOCATION != ifID.getModuleSlot())
			sb.append(String.valueOf(ifID.getModuleSlot())+"/");
		if(IFID_INVALID_LOCATION != ifID.getPort())
					sb.append(String.valueOf(ifID.getPort()));
		
		if(IFID_INVALID_CHANNEL != ifID.getChannel()){
			sb.append(":");
			sb.append(String.valueOf(ifID.getChannel()));
		}
		
		if(IFID_INVALID_SUBIF != ifID.getSubIfID()){
			sb.append(".");
			sb.append(String.valueOf(ifID.getSubIfID()));
		}
		
		return sb.toString();
	}

	/**
	 * Lists the command names of all main interfaces and their subinterfaces except types 1002 and
	 * 1005. A DatabaseException or ImproperInputException prints a stack trace and returns null
	 * rather than an empty list, so callers must handle null.
	 */
	public static List<String> getTunVirFilteredInterfaces(CPNetworkEntity device) {
		try{
			InterfaceBase intf = new MainInterface();
			intf.setDevice(device);
			List ifList = ServiceAccessInterface.getInstance().getAllObjects(intf);
			List<String> result = new ArrayList<String>();
			for (Object obj : ifList){
				if(!(obj instanceof MainInterface))
					continue;
				MainInterface mainIf = (MainInterface)obj;
				// skip tunnel (1002) and virtual template (1005) interfaces
				if((mainIf.getIfID().getType() != 1002 ) && (mainIf.getIfID().getType() != 1005)){
					result.add(getInterfaceNameForCmd(mainIf.getIfID()));
				}
				// Subinterfaces are scanned even when their main interface was excluded by type,
				// and each one is filtered by its own type.
				Set subIfs = mainIf.getSubInterfaces();
				if(subIfs == null)
					continue;
				for (Object subIf : subIfs){
				InterfaceBase tempIntBase =(InterfaceBase)subIf;
				if((tempIntBase.getIfID().getType() != 1002) && (tempIntBase.getIfID().getType() != 1005)){
					result.add(InterfaceCommonUtils.getInterfaceNameForCmd(tempIntBase.getIfID()));
				}
				
			}
			}
			return result;
		}catch (DatabaseException de){
			de.printStackTrace();
		} catch (ImproperInputException ie) {
			ie.printStackTrace();
		}
		return null;
	}
	
	public Vector getNonCryptoInterfaces(){
		return null;
	}
	
	/**
	 * get InterfaceBase for the given interface name
	 * @param device device the interfaces belong to
	 * @param interfaceName command name of the interface
	 * @return the matching main interface, or null if none matches
	 */
	public static InterfaceBase getInterfaceFromName(CPNetworkEntity device,String interfaceName){
		// Only top-level entries of the query result are compared, so a subinterface name is never
		// matched. The first entry whose generated name equals interfaceName is returned.
		InterfaceBase intf = new MainInterface();
		intf.setDevice(device);
		List ifList;
		try {
			ifList = ServiceAccessInterface.getInstance().getAllObjects(intf);
			String intName = null;
	 		for (int i=0 ; i < ifList.size(); i++){
	 			// Names are compared exactly as getInterfaceNameForCmd builds them, so
	 			// interfaceName must use the same phrase and separators.
	 			intName = getInterfaceNameForCmd(( (InterfaceBase)ifList.get(i)).getIfID());
	 			if(interfaceName.equals(intName)) {
	 				return (InterfaceBase)ifList.get(i);
	 			}	 			
	 		}
	 		return null;
		} catch (DatabaseException e) {
			// A lookup failure is reported only as a stack trace, and the method returns null, the
			// same result as no match.
			e.printStackTrace();
		} catch (ImproperInputException e) {
			e.printStackTrace();
		}
		return null;

	}

}
