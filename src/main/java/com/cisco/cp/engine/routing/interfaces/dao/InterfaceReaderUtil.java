/*
 * Turns a router's parsed interface configuration into a Vector of typed interface objects. Each
 * "interface" command becomes a main, cellular, dialer, sub or unsupported interface object,
 * chosen by the type code that IfID parses from the name. Each object starts with per-feature
 * flags from the hardware dictionary, and its mode sub-commands are then parsed into fields and
 * flags. Sub-interfaces are not put in the Vector; each is linked to the main or dialer interface
 * read most recently before it. A repeated interface name reuses and re-populates the object
 * already built.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.router.base.HWConfig;
import com.cisco.cp.engine.router.base.IfID;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.IfType;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.SubInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.UnsupportedIf;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Stateless static helpers; all working state lives in the Vector and interface objects passed
 * between the methods.
 */
public class InterfaceReaderUtil {


	
	/**
	 * Obtains the running-config for interfaces from the <code>DeviceConfig</code> object and parses into an <code>Vector</code> of <code>InterfaceBase</code> objects that provide access to the interface configuration.
	 * @param deviceConfig The <code>DeviceConfig</code> object that encapsulates the running-config of the device.
	 * @return The <code>Vector</code> of <code>InterfaceBase</code> objects representing the interfaces on the device.
	 * @throws DataAccessException Thrown if there is an error while obtaining and parsing interface configuration from the device.
	 */
	public static Vector<InterfaceBase> getInterfaceCollection( 
							DeviceConfig deviceConfig  )
						throws DataAccessException{
		// Uses the device entity and the parsed command tree held by the DeviceConfig, so the
		// result matches the two-argument overload exactly.
		return getInterfaceCollection(deviceConfig.getDevice() , deviceConfig.getConfigValues());
	}
	
	
	/**
	 * Parses the interface configuration of the router into a Vector of InterfaceBase objects.
	 * @param device CPNetworkEntity of the router.
	 * @param configValues The configuration commands of the router.
	 * @return Vector of InterfaceBase objects.
	 * @throws DataAccessException
	 */
	public static Vector<InterfaceBase> getInterfaceCollection( CPNetworkEntity device , ConfigValues configValues )
						throws DataAccessException{
		// Holds main, cellular, dialer and unsupported interfaces in the order each name was last
		// seen; sub-interfaces are reachable only through their main interface.
		Vector<InterfaceBase> ifColl = new Vector<InterfaceBase>();
		// Tracks the most recent main or dialer interface so that a following sub-interface can
		// attach to it; cellular interfaces do not update it.
		MainInterface mainIf=null;
		try{
			// Selects every "interface" command whose interfacename matches ".*", in configuration
			// order; a null result leaves the Vector empty.
			ConfigValues ifCVs = configValues.getCmds("interface", "interfacename", ".*",false);
			if(null != ifCVs){
				for(int i=0; i < ifCVs.numCmds(); i++){
					CmdValues cmd= ifCVs.getCmdValues(i);
					String intfName = cmd.getValue("interfacename");
					// A name already in the Vector is removed and processed again with the new
					// command. Its fields are merged rather than reset, and it is re-added at the
					// end; sub-interfaces are never found here because they are never stored.
					InterfaceBase newIf = getInterfaceFromVector(ifColl,intfName);
					if(newIf == null){
						newIf = createIfFromCmd(device,cmd);
					}else{
						ifColl.remove(newIf);
					}
						
					if(null != newIf){
						// A non-zero sub-interface id sends the object down the sub-interface
						// path; createIfFromCmd builds a SubInterface whenever IfID reports a
						// sub-interface, which this cast relies on.
						if(newIf.getIfID().getSubIfID()!=0){
							SubInterface subIf = (SubInterface)newIf;
							// A sub-interface seen before any main or dialer interface is skipped
							// completely: it is neither populated nor stored.
							if(null != mainIf){
								subIf.associateMainInterface(mainIf);
								subIf.setDevice(device);
								
								/**Add this information to main interface*/
								mainIf.associateSubInterfaces(subIf);
								
								/**
								 * Populate rest of the details for the subinterface
								 */
								populateInterfaceDetails(subIf , device , cmd);
							}
						}else if(newIf instanceof CellularInterface){
							// Common details are parsed first, then the cellular-specific reader
							// reads the same command.
							populateInterfaceDetails(newIf , device, cmd );//populate common interface details
							CellularInterfaceReaderUtil.readCellularInfo(newIf,cmd);
							// Cellular interfaces are stored but do not become mainIf, so
							// sub-interfaces after one attach to the earlier main interface.
							ifColl.add(newIf);
						}else if(newIf instanceof DialerInterface){
							populateInterfaceDetails(newIf , device, cmd );//populate common interface details
							DialerInterfaceReaderUtil.readDialerIntfInfo( (DialerInterface)newIf ,cmd);
							ifColl.add(newIf);
							// A dialer interface can own sub-interfaces, so it replaces mainIf
							// just as a main interface does.
							mainIf = (MainInterface)newIf;
						}else{
						    // Unsupported interfaces also reach this branch and become mainIf.
						    mainIf = (MainInterface)newIf;
						    // Adding before populating is harmless because the Vector holds the
						    // same reference that populateInterfaceDetails fills.
						    ifColl.add(mainIf);
							populateInterfaceDetails(mainIf , device, cmd );
						}
							
					}
				}
			}
			// Returns the Vector, which is empty rather than null when the configuration has no
			// interface commands.
			return ifColl;
		}catch(Exception e){
			// Any failure, including a NumberFormatException from a numeric sub-command or a
			// ClassCastException from the casts above, becomes this one DataAccessException.
			throw new DataAccessException("Error in reading the interface configuration from router");
		}
		
	}
	
	/**
	 * Converts interface name to appropriate <code>InterfaceBase</code> object.
	 * @param device <code>CPNetworkEntity</code> of the router.
	 * @param cmd The interface configuration presented as <code>CmdValues</code> object of CLIParser.
	 * @return The <code>InterfaceBase</code> object for the given interface.
	 */
	public static InterfaceBase createIfFromCmd(CPNetworkEntity device , CmdValues cmd){
		// A null command or an empty or missing interfacename yields null, which
		// getInterfaceCollection skips.
		if (null == cmd)
			return null;

		String str = cmd.getValue("interfacename");
		if (null == str || str.length()==0)
			return null;
		

		// Parsing depends on the hardware configuration stored on the device under the literal key
		// "DiscoveryUtil._ATTR_HW_CONFIG".
		IfID ifID = IfID.fromString(str,(HWConfig)device.getAttribute("DiscoveryUtil._ATTR_HW_CONFIG"));
		// Copies every id component, including the sub-interface id, into the datamodel
		// InterfaceID so the rest of the code never needs IfID.
		InterfaceID intfId = new InterfaceID(ifID.getType(),ifID.getSlot(),ifID.getModuleSlot(),ifID.getPort(), ifID.getChannel(),ifID.getSubIfID());
		intfId.setUnsupported(ifID.getUnsupportIfStr());
		InterfaceBase newIf = null;
		if (ifID.isSubInterface()){
			switch(ifID.getType()){
	       	// The switch has only a default case, so every sub-interface, whatever its type code,
	       	// becomes a SubInterface.
	       	default:
	       		newIf = new SubInterface();
	       		newIf.associateIfID(intfId);
			}
		}else{
			// interface type codes of IfID
			switch(ifID.getType()){
	       	// These type codes are all treated as plain main interfaces; adding a code here
	       	// changes which class getInterfaceCollection casts to MainInterface.
	       	case 1:
	       	case 2:
	       	case 3:
	       	case 4:
	       	case 5:
	       	case 6:
	       	case 7:
	       	case 8:
	       	case 501:
	       	case 502:
	       	case 503:
	       	case 504:
	       	case 505:
	       	case 506:
	       	case 507:
	       	case 508:
	       	case 532:
	       	case 533:
	       	case 536:
	       	case 537:
	       	case 538:
	       	case 539:
	       	case 541:
	       	case 1002:
	       	case 1003:
	       	case 1005:
	       	case 1006:
	       	case 1007:
	       	case 1008:
	       	case 1009:
	       	case 1010:
		        newIf = new  MainInterface();
	       		newIf.associateIfID(intfId);
	       		break;
	       	// Type 540 alone builds a CellularInterface, which getInterfaceCollection passes to
	       	// the cellular reader.
	       	case 540:
		        newIf = new  CellularInterface();
	       		newIf.associateIfID(intfId);
	       		break;
	       	// Type 1001 alone builds a DialerInterface, which gets dialer-specific parsing.
	       	case 1001:
		        newIf = new DialerInterface();
	       		newIf.associateIfID(intfId);
	       		break;
	       	// Any code not listed becomes an UnsupportedIf, so newIf is never null past this
	       	// switch.
	       	default:
		        newIf = new UnsupportedIf();
	       		newIf.associateIfID(intfId);
	       		break;
			}
		}
		// Dictionary flags are set before the command's sub-commands are parsed, because
		// populateInterfaceDetails only raises slots that the dictionary left at -1 for some
		// features.
		newIf.setIsSupported(getFeatureSupportedFlagsFromDict(newIf));
		newIf.setIntfName(str);
		return newIf;
	}
	/**
	 * Builds the 27-slot feature array from the dictionary entry for the interface type. Only
	 * slots 0 to 6, 18 and 19 are filled, each as 1 for "yes", 0 for "no" or -1 when unknown.
	 * Every other slot, and every slot when the type or its attribute table is missing, stays 0.
	 */
	private static int [] getFeatureSupportedFlagsFromDict(InterfaceBase newIf){
		HWDictionary dict = HWDictionary.GetInstance();
		IfType iftype  = dict.getif(newIf.getIfID().getType());
		int [] featureSupport = new int[27];
		if(null != iftype){
			Hashtable tbl = iftype.getAttrs();
			if(null != tbl){
				featureSupport[0] = getAttrFlagFromDict(tbl, "acl");
				featureSupport[1] = getAttrFlagFromDict(tbl, "nat");
				featureSupport[4] = getAttrFlagFromDict(tbl, "cbac");
				featureSupport[2] = getAttrFlagFromDict(tbl, "crypto");
				featureSupport[3] = getAttrFlagFromDict(tbl, "ezvpn");
				featureSupport[5] = getAttrFlagFromDict(tbl, "cdp");
				featureSupport[6] = getAttrFlagFromDict(tbl, "mop");
				
				featureSupport[18] = getAttrFlagFromDict(tbl, "ips");
				featureSupport[19] = getAttrFlagFromDict(tbl, "qos");
			}
		}
		return featureSupport;
	}
	
	/**
	 * Maps one attribute to a tri-state flag: for example "yes" gives 1, "no" gives 0, and an
	 * absent key or any other text such as "YES" gives -1.
	 */
	private static int getAttrFlagFromDict(Hashtable attrs,String key ){
		String value = (String)attrs.get(key); 
		if(null != value){
			if(value.equals("yes"))
				return 1;
			else if(value.equals("no"))
				return 0;
		}
		return -1;
	}
	
	
	/**
	 * Populates all the interface details into the InterfaceBase object. It also associates the IP address.It does not handle dialer related commands.
	 * @param intf The InterfaceBase object into which the interface details are parsed into.
	 * @param device The CPNetworkEntity of device.
	 * @param cmdVal The CmdValues representing the interface configuration.
	 * @throws DataAccessException
	 * @throws ImproperInputException
	 */
	public static void populateInterfaceDetails(InterfaceBase intf , CPNetworkEntity device , CmdValues cmdVal )
			throws DataAccessException,
				   ImproperInputException{
		
		CmdValues cmd;
		// Only the mode sub-commands under the interface command are read; a null list leaves the
		// interface untouched apart from the flag write-back.
		ConfigValues subCmds = cmdVal.getModeCmdsValues();
		String cmdName;
		// The flag array is modified in place. When none was set, a fresh all-zero array is used,
		// and in that case the "only if -1" upgrades below never happen.
		int [] _isSupported = intf.getIsSupported();
		if(_isSupported == null)
			_isSupported = new int[27];
		if(null != subCmds){
			for(int i=0; i < subCmds.numCmds() ; i++){
				cmd  = subCmds.getCmdValues(i);
	
				cmdName = cmd.getCmdName();
				// Commands are matched top to bottom and only the first matching branch applies.
				// The no-form clears string fields to "", numeric fields to -1 and booleans to
				// false.
				if( 0 ==  cmdName.compareTo("description")){
					if(cmd.isNoCmd()){
						intf.setDescription("");
					}else{
						intf.setDescription(cmd.getValue("briLabel"));
					}
				} else if(0 == cmdName.compareTo("zone-member")){
					// "no zone-member" clears the zone name to the empty string rather than null.
					if(cmd.isNoCmd()){
						intf.setZoneName("");
					}else{
						intf.setZoneName(cmd.getValue("zonename"));
					}
				} else if( 0 == cmdName.compareTo("shutdown")){
					intf.setShutdown( !cmd.isNoCmd() );
				} else if(0 == cmdName.compareTo("cdp")){
					intf.setCdp(!cmd.isNoCmd());
					// The CDP slot is forced to 1 whenever a cdp command appears, even if the
					// dictionary said 0.
					_isSupported[5] = 1;
				} else if( cmd.containsKey("bandwidth") ){
					// This key test runs before the delay, crypto and ip branches, so any command
					// carrying a "bandwidth" value lands here whatever its name.
					if(cmd.isNoCmd()){
						intf.setDnvpnBandwidth(-1);
					}else{
						intf.setDnvpnBandwidth ( Integer.parseInt(cmd.getValue("bandwidth")));
					}
				} else if( 0 == cmdName.compareTo("delay") ){
					if(cmd.isNoCmd()){
						intf.setDelay(-1);
					}else{
						intf.setDelay ( Integer.parseInt(cmd.getValue("iDelay")) );
					}
				} else if( 0 == cmdName.compareTo("crypto") ){
					// Crypto flags rise from -1 to 1 only when the dictionary was silent. If it
					// said "no" (0), the map name is still stored but the slot stays 0.
					if(cmd.containsKey("map")){
						if(cmd.isNoCmd()){
							intf.setCryptoMap("");
						}else{
							intf.setCryptoMap(cmd.getValue("name"));
						}
						if (-1 == _isSupported[2])
							_isSupported[2] = 1;
					}else if(cmd.containsKey("ezvpn")){
						// A non-null direction other than "outside" adds the name to the inside
						// list, and the no-form removes it by value. A null direction or "outside"
						// sets the single outside name instead.
						String dir = cmd.getValue("dir");
						if(null != dir && 0 != dir.compareTo("outside")){
							List _ipEzVPNIn = intf.getIpEzVPNIn();
							if (_ipEzVPNIn == null) {
								_ipEzVPNIn =  new ArrayList();
							}
							if (cmd.isNoCmd()) {
								_ipEzVPNIn.remove(cmd.getValue("name"));
							} else {
								_ipEzVPNIn.add(cmd.getValue("name"));
							}
							intf.setIpEzVPNIn(_ipEzVPNIn);
						}else{
							if(cmd.isNoCmd()){
								intf.setIpEzVPNOut("");
							}else{
								intf.setIpEzVPNOut(cmd.getValue("name"));
							}
						}
						if (-1 == _isSupported[3])
							_isSupported[3] = 1;
					}
				} else if(0==cmdName.compareTo("ip")){
					/**ip address / ip unnumbered*/
					if(cmd.containsKey("address") || cmd.containsKey("unnumbered")){
						// Inside "ip", the branch is chosen by which keyword key is present,
						// tested in this order. A plain address or unnumbered command creates the
						// address object or reuses the existing one, and IfIPAddressUtil fills it.
						IfIPAddress _ipAddr = intf.getIpAddress();
						if (!cmd.isNoCmd()) {
							if (_ipAddr == null)
								_ipAddr = new IfIPAddress();
							IfIPAddressUtil.populateIPAddress(device, _ipAddr, cmd);
							intf.associateIpAddress(_ipAddr);
						} else {
							if (cmd.containsKey("secondary") && _ipAddr != null) {
								String tmp = cmd.getValue("interfaceIP");
								String tmpMask = cmd
										.getValue("interfaceSubnet");
								_ipAddr.getSecondaryIpAddr().remove(
										tmp + " " + tmpMask);
								intf.associateIpAddress(_ipAddr);
							} else {
								_ipAddr = null;
								intf.dissociateIpAddress();
							}
						}
					} else if(cmd.containsKey("proxy-arp") ){
						intf.setIpProxyArp(!cmd.isNoCmd());
						_isSupported[8] = 1;
					} else if( cmd.containsKey("directed-broadcast")){
						intf.setIpDirectedBCast(!cmd.isNoCmd());
						if(cmd.isNoCmd()){
							intf.setIpDirectedBCastAcl("");
						}else{
							intf.setIpDirectedBCastAcl(cmd.getValue("acl"));
						}
						_isSupported[9] = 1;
					} else if( cmd.containsKey("nat") ){
						// NAT is stored as 0 when removed, 1 for an inside direction, and 2 for
						// any other direction; a positive command with no direction changes
						// nothing except the flag.
						String dir = cmd.getValue("dir");
						if(cmd.isNoCmd()){
							intf.setNat(0);
						}else {
							if (dir != null) {
								if (dir.equalsIgnoreCase("inside")) {
									intf.setNat(1);
								} else {
									intf.setNat(2);
								}
							}
						}
						_isSupported[1] = 1;
					} else if( cmd.containsKey("access-group")){
						// Direction "in" sets the inbound group, and any other non-null direction
						// sets the outbound one. With a null direction nothing changes, not even
						// the flag.
						String dir = cmd.getValue("dir");
						if (dir != null) {
							if(0 == dir.compareTo("in")){
								if(cmd.isNoCmd()){
									intf.setIpAccessGroupIn("");
								}else {
									intf.setIpAccessGroupIn(cmd.getValue("name"));
								}
							}else{
								if(cmd.isNoCmd()){
									intf.setIpAccessGroupOut("");
								}else{
								intf.setIpAccessGroupOut(cmd.getValue("name"));
								}
							}
							if (-1 == _isSupported[0])
								_isSupported[0] = 1;
						}
					} else if(cmd.containsKey("inspect")){
						// Inspection follows the same in/other-direction split as access-group and
						// raises slot 4 only from -1.
						String dir = cmd.getValue("dir");
						if (dir != null) {
							if(0 == dir.compareTo("in")){
								if(cmd.isNoCmd()){
									intf.setIpInspectIn("");
								}else {
							 	    intf.setIpInspectIn(cmd.getValue("name"));
							 	}
							}else{
								if(cmd.isNoCmd()){
									intf.setIpInspectOut("");
								}else {
							 	   intf.setIpInspectOut(cmd.getValue("name"));
								}
							}
							if (-1 == _isSupported[4])
								_isSupported[4] = 1;
						}
					} else if(cmd.containsKey("ips")){
						// IPS rules follow the same split and raise slot 18 only from -1.
						String dir = cmd.getValue("dir");
						if (dir != null) {
							if(0 == dir.compareTo("in")){
								if(cmd.isNoCmd()){
									intf.setIpIpsIn("");
								}else {
									intf.setIpIpsIn(cmd.getValue("name"));
								}
							}else{
								if(cmd.isNoCmd()){
									intf.setIpIpsOut("");
								}else {
									intf.setIpIpsOut(cmd.getValue("name"));
								}
							}
							if (-1 == _isSupported[18])
								_isSupported[18] = 1;
						}
					} else if(cmd.containsKey("virtual-reassembly")){
							// A drop-fragments keyword on the same command also sets the drop flag
							// to the same on/off value.
							intf.setVirtualReassembly(!cmd.isNoCmd());
							if(cmd.containsKey("drop-fragments"))
							intf.setDropFragments(!cmd.isNoCmd());
					} else if(cmd.containsKey("helper-address")){
						// Helper addresses accumulate across commands, and a no-form removes a
						// matching address by string equality.
						if(cmd.containsKey("helperAddress")){
							String relayIp = cmd.getValue("helperAddress");
							List _helperAddress = intf.getHelperAddress();
							if (_helperAddress == null)
								_helperAddress = new Vector();
							if (cmd.isNoCmd())
								_helperAddress.remove(relayIp);
							else
								_helperAddress.add(relayIp);
							intf.setHelperAddress(_helperAddress);
						}
					} else if(cmd.containsKey("verify") && cmd.containsKey("unicast")){
						// The ACL name is copied whenever present, so a no-form carrying an ACL
						// still stores it.
						if(cmd.containsKey("reverse-path")){
						    intf.setIpUnicastRPF(!cmd.isNoCmd());
						    if(cmd.containsKey("acl"))
						        intf.setIpUnicastRPFAcl(cmd.getValue("acl"));
						}
					} else if(cmd.containsKey("dhcp") && cmd.containsKey("client") && cmd.containsKey("route") && cmd.containsKey("track")){
							// A no-form resets the track object to -1; Integer.parseInt failures
							// end the whole read via getInterfaceCollection.
							if(cmd.containsKey("dhcpTrackObjectNo")){
								if(cmd.isNoCmd()){
									intf.setIpDHCPTrackObjNo(-1);
								} else{
									intf.setIpDHCPTrackObjNo(Integer.parseInt(cmd.getValue("dhcpTrackObjectNo")));
								}
							}
					} else if(cmd.containsKey("dhcp") && cmd.containsKey("client") && cmd.containsKey("update") && cmd.containsKey("dns")){
							// With a server keyword, mode "none" changes nothing while any other
							// mode, or no mode, sets the read-only flag. Without a server keyword,
							// both the DHCP-present and read-only flags follow the no-form.
							if(cmd.containsKey("server")){
								if(cmd.containsKey("mode")){
									if(!cmd.getValue("mode").equalsIgnoreCase("none")){
										intf.setDdnsReadOnly(!cmd.isNoCmd());
									}
								} else{
									intf.setDdnsReadOnly(!cmd.isNoCmd());
								}
							} else{
								intf.setDdnsDHCPCmdPresent(!cmd.isNoCmd());
								intf.setDdnsReadOnly(!cmd.isNoCmd());
							}
					} else if(cmd.containsKey("ddns") && cmd.containsKey("update") && cmd.containsKey("hostname")){
							if(cmd.isNoCmd()){
								intf.setDdnsHostName("");
							} else{
								intf.setDdnsHostName(cmd.getValue("hostnm"));
							}
					} else if(cmd.containsKey("ddns") && cmd.containsKey("update") && cmd.containsKey("methodName")){
							// A host or host-group target only marks the DDNS settings read-only;
							// otherwise the method name is stored.
							if(cmd.containsKey("host") || cmd.containsKey("host-group")){
								intf.setDdnsReadOnly(!cmd.isNoCmd());
							} else{
								if(cmd.isNoCmd()){
									intf.setDdnsMethod("");
								} else{
									intf.setDdnsMethod(cmd.getValue("methodName"));
								}
							}
					}
					else if( cmd.containsKey("mtu") ){
						if(cmd.isNoCmd()){
							intf.setMtu(-1);
						}else{
							// MTU is read from the "SIZE" value of the parsed command.
							intf.setMtu ( Integer.parseInt(cmd.getValue("SIZE")) );
						}
					} else if(cmd.containsKey("rip") && cmd.containsKey("receive") && cmd.containsKey("version")){
						if(cmd.isNoCmd()){
							intf.setRipRcvVersion(-1);
						}else{
							intf.setRipRcvVersion(Integer.parseInt(cmd.getValue("ripVer")));
						}
					}else if( cmd.containsKey("nhrp")){
							// Only the first matching NHRP keyword is handled per command, in the
							// order tested here.
							if(cmd.containsKey("authentication")){
								if(cmd.isNoCmd()){
									intf.setNhrpAuth("");
								}else{
									intf.setNhrpAuth(cmd.getValue("NHRPAuth"));
								}
							} else if(cmd.containsKey("network-id")){
								if(cmd.isNoCmd()){
									intf.setNhrpID(-1L);
								}else{
									intf.setNhrpID(Long.parseLong(cmd.getValue("networkID")));
								}
							} else if(cmd.containsKey("holdtime")){
								if(cmd.isNoCmd()){
									intf.setNhrpHoldTime(-1);
								}else{
									intf.setNhrpHoldTime(Integer.parseInt(cmd.getValue("holdTime")));
								}
							} else if(cmd.containsKey("nhs")){
								// Next-hop servers accumulate in a list; the no-form removes a
								// matching address string.
								String ip = cmd.getValue("NHS");
								List nhrpNHS = intf.getNhrpNHS();
								if (nhrpNHS == null)
									nhrpNHS = new ArrayList();
								
								if (cmd.isNoCmd()) {
									nhrpNHS.remove(ip);
								} else {
									nhrpNHS.add(ip);
								}
								intf.setNhrpNHS(nhrpNHS);
							} else if(cmd.containsKey("server-only")){
								intf.setNhrpSvrOnly(!cmd.isNoCmd());
							} else if(cmd.containsKey("no-unique")){
								intf.setNhrpRegNoQ(!cmd.isNoCmd());
							}
					} else if(cmd.containsKey("ospf")){
						// These OSPF tests are independent ifs, so one command can update several
						// fields.
						if(cmd.containsKey("networkType")){
								if(cmd.isNoCmd()){
									intf.setOspfNetworkType("");
								}else{
									intf.setOspfNetworkType(cmd.getValue("networkType"));
								}
						}
							
						if(cmd.containsKey("priority")){
							if(cmd.isNoCmd()){
								intf.setOspfPriority(-1);
							}else{
								intf.setOspfPriority(Integer.parseInt(cmd.getValue("TunnelKey")));
							}
						}
						
						if(cmd.containsKey("hello-interval")){
							if(cmd.isNoCmd()){
								intf.setOspfHelloInt(-1);
							}else{
								intf.setOspfHelloInt(Integer.parseInt(cmd.getValue("helloInt")));
							}
						}
						
						if(cmd.containsKey("dead-interval")){
							// A dead-interval with hello-multiplier fills the multiplier; without
							// it, the plain dead interval.
							if(cmd.containsKey("hello-multiplier")){
								if(cmd.isNoCmd()){
									intf.setOspfDeadMux(-1);
								}else{
									intf.setOspfDeadMux(Integer.parseInt(cmd.getValue("helloMux")));
								}
							} else{
								if(cmd.isNoCmd()){
									intf.setOspfDeadInt(-1);
								}else{
									intf.setOspfDeadInt(Integer.parseInt(cmd.getValue("deadInt")));
								}
							}
						}
                       } else if(cmd.containsKey("split-horizon") && cmd.isNoCmd()){
   							// Only the no-form is handled; a positive split-horizon command falls
   							// through to the later tests. An EIGRP no-form appends its AS number,
   							// for example 100, to the list of AS numbers where split horizon is
   							// off.
   							if(cmd.containsKey("eigrp")){
								List eigrpSH = intf.getEigrpSplitHorizon();
								if(eigrpSH == null)
									eigrpSH = new ArrayList();
								eigrpSH.add(Integer.valueOf(cmd.getValue("ASNumber")));
								intf.setEigrpSplitHorizon(eigrpSH);
   							} else{
   							    intf.setRipSplitHorizon(false);
   							}
   						} else if(cmd.containsKey("next-hop-self") && cmd.isNoCmd()){
   							// Only the EIGRP no-form is recorded, again as a list of AS numbers;
   							// the non-EIGRP no-form changes nothing.
   							if(cmd.containsKey("eigrp")){
								List eigrpSelf = intf.getEigrpNHSelf();
								if(eigrpSelf == null)
									eigrpSelf = new ArrayList();
								eigrpSelf.add(Integer.valueOf(cmd.getValue("ASNumber")));
								intf.setEigrpNHSelf(eigrpSelf);
   							}
   						} else if( cmd.containsKey("redirects")){
						intf.setIpRedirects(!cmd.isNoCmd());
						// This ICMP-related slot and those for unreachables and mask-reply are set
						// to 1 unconditionally when the command appears.
						_isSupported[7] = 1;
					} else if( cmd.containsKey("unreachables")){
						intf.setIpUnreachables(!cmd.isNoCmd());
						_isSupported[10] = 1;
					} else if( cmd.containsKey("mask-reply")){
						intf.setIpMaskReply(!cmd.isNoCmd());
						_isSupported[11] = 1;
					} else if( cmd.containsKey("route-cache") && cmd.containsKey("flow")){
						intf.setIpRouteCacheFlow(!cmd.isNoCmd());
						// All three route-cache variants share slot 12; flow and cef are tested
						// before the plain form, so the plain branch only sees commands with
						// neither keyword.
						_isSupported[12] = 1;
					} else if( cmd.containsKey("route-cache") && cmd.containsKey("cef")){
						intf.setIpRouteCacheCef(!cmd.isNoCmd());
						_isSupported[12] = 1;
					} else if( cmd.containsKey("route-cache") && !cmd.containsKey("cef") && !cmd.containsKey("flow")){
						intf.setIpRouteCache(!cmd.isNoCmd());
						_isSupported[12] = 1;
					} else if( cmd.containsKey("nbar") && cmd.containsKey("protocol-discovery")){
						intf.setNbarEnabled(!cmd.isNoCmd());
					} else if( cmd.containsKey("adjust-mss") && cmd.containsKey("TCPSIZE")){
						if(cmd.isNoCmd()){
							intf.setTcpsize(-1);
						}else{
							intf.setTcpsize(Integer.parseInt(cmd.getValue("TCPSIZE")));
						}
					} else if( cmd.containsKey("admission")){
						if(cmd.isNoCmd()){
							intf.setAdmission("");
						}else{
							intf.setAdmission(cmd.getValue("AdName"));
						}
						// Slot 21 is outside the dictionary-filled slots, so it is 1 only if an
						// admission command was seen.
						_isSupported[21] = 1;
					} else if( cmd.containsKey("flow") && cmd.containsKey("ingress")){
						intf.setFlowIn(!cmd.isNoCmd());
					} else if( cmd.containsKey("flow") && cmd.containsKey("egress")){
						intf.setFlowOut(!cmd.isNoCmd());
					}	else if( cmd.containsKey("wccp")){
						// For modes "61" and "62", direction "in" stores 1 in the inbound field;
						// any other or missing direction stores 2 in the outbound field.
						if(cmd.containsKey("mode")){
							String mode = cmd.getValue("mode");
							if(mode != null && mode.trim().length() > 0){
								String dir = cmd.getValue("direction");
								if(mode.equalsIgnoreCase("61")){
									if(dir != null && dir.equalsIgnoreCase("in"))
										intf.setWccpRedirect61In(1);
									else
										intf.setWccpRedirect61Out(2);
								}else if(mode.equalsIgnoreCase("62")){
									if(dir != null && dir.equalsIgnoreCase("in"))
										intf.setWccpRedirect62In(1);
									else
										intf.setWccpRedirect62Out(2);
								}
							}
						}else if(cmd.containsKey("redirect") && cmd.containsKey("exclude")){
							// Redirect-exclude stores 1 for direction "in" and 2 for any other or
							// missing direction.
							String dir = cmd.getValue("direction");
								if(dir != null && dir.equalsIgnoreCase("in"))
									intf.setWccpRedirectOn(1);
								else
									intf.setWccpRedirectOn(2);
						}
					}
				} else if(0 == cmdName.compareTo("mop")){
					// MOP forces slot 6 to 1 regardless of the dictionary value.
					_isSupported[6] = 1;
					intf.setMop(!cmd.isNoCmd());
				} else if(0 == cmdName.compareTo("ids-service-module")){
					intf.setIdsMonitoring(!cmd.isNoCmd()) ;
					if(cmd.containsKey("mode")) intf.setMonitoringMode(cmd.getValue("mode"));
					// The ACL number must be numeric, or the NumberFormatException ends the whole
					// read.
					if(cmd.containsKey("ACLNumber")) intf.setIpsModuleAclNo(new Integer(cmd.getValue("ACLNumber")));
				}else if( cmdName.compareTo("service-policy")==0 && cmd.containsKey("output")){
					// Output and input service policies both raise slot 19 from -1 only, so a
					// dictionary "no" keeps it at 0.
					if(cmd.isNoCmd()){
						intf.setServicePolicyOUT("");
					}else{
						intf.setServicePolicyOUT(cmd.getValue("policyName"));
					}
					if (-1 == _isSupported[19])
						_isSupported[19] = 1;
				} else if( cmdName.compareTo("service-policy")==0 && cmd.containsKey("input")){
					if(cmd.isNoCmd()){
						intf.setServicePolicyIN("");
					}else{
						intf.setServicePolicyIN(cmd.getValue("policyName"));
					}
					if (-1 == _isSupported[19])
						_isSupported[19] = 1;
				} else if( cmdName.compareTo("fair-queue")==0 ){
					intf.setFairQueue(!cmd.isNoCmd());
				} else if( cmdName.compareTo("bridge-group")==0 ){
					if(cmd.isNoCmd()){
						intf.setBridgeGroup(-1);
					}else{
						// A non-numeric bridge group fails through Integer.valueOf just as
						// parseInt does elsewhere.
						intf.setBridgeGroup(Integer.valueOf(cmd.getValue("NUMBER")));
					}
				} else if( cmdName.compareTo("eou")==0 ){
					// Only the first matching EOU keyword in this order is read from a command.
					if(cmd.containsKey("hold-period")){
						if(cmd.isNoCmd()){
							intf.setM_nHoldPeriod(-1);
						}else{
							intf.setM_nHoldPeriod(Integer.parseInt(cmd.getValue("HoldPeriod")));
						}
					}else if(cmd.containsKey("retransmit")){
						if(cmd.isNoCmd()){
							intf.setM_nRetransmit(-1);
						}else{
							intf.setM_nRetransmit(Integer.parseInt(cmd.getValue("Retransmit")));
						}
					}else if(cmd.containsKey("revalidation")){
						if(cmd.isNoCmd()){
							intf.setM_nRevalidate(-1);
						}else{
							intf.setM_nRevalidate(Integer.parseInt(cmd.getValue("Revalidation")));
						}
					}else if(cmd.containsKey("status-query")){
						if(cmd.isNoCmd()){
							intf.setM_nStatusQuery(-1);
						}else{
							intf.setM_nStatusQuery(Integer.parseInt(cmd.getValue("StatusQuery")));
						}
					}
				} else if( cmdName.compareTo("max-reserved-bandwidth")==0 && cmd.containsKey("percent") ){
					// Only the percent form is handled; a removed value is stored as -1.
					if(cmd.isNoCmd()){
						intf.setMaxResBandwidth(-1);
					}else{
						intf.setMaxResBandwidth(Integer.parseInt(cmd.getValue("percent")));
					}
				}
			}
		}
		// Written back so that a freshly created array, or a shared one after changes, is what the
		// interface keeps.
		intf.setIsSupported(_isSupported);
	}
	
	/**
	 * Linear search by exact, case-sensitive name; returns null for a null Vector, a null name or
	 * no match.
	 */
	private static InterfaceBase getInterfaceFromVector(Vector<InterfaceBase> vector , String intfName){
		if(vector == null || intfName==null)
			return null;
		for(InterfaceBase intf : vector){
			if(intf.getIntfName().equals(intfName))
				return intf;
		}
		return null;
	}
	
	
}
