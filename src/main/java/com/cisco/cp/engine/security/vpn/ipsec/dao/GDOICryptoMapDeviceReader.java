/*
 * Reads GDOI crypto maps from a device's running configuration and returns a CREATE command per
 * map name. getManagedResources stores the device in a field, then populateGDOICrytoMap filters
 * crypto commands by the GDOI keyword. It loads the device's group members once through
 * ServiceAccessInterface and keeps only entries whose "set" subcommand names a known member. Each
 * kept set is also checked against fail-close crypto commands for its fail-close state and ACL.
 * Per-call state lives in instance fields, so concurrent calls on one instance would share it.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMember;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapSet;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Hibernate;

public class GDOICryptoMapDeviceReader implements DeviceReader {
	/**
	 * Assigned at the start of each getManagedResources call; populateGrpMem reads it, so it must
	 * be set before that method runs.
	 */
	private CPNetworkEntity device = null;
	private CliBuilder _cliBuilder = null;
	private List<String> serverAddList = new ArrayList<String>(8);
	private static final Command[] EMPTY_CMD = new Command[0];
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.engine.security.vpn.getvpn.dao.GroupMemberDeviceReader");
	/**
	 * Holds the map sets found by the most recent getManagedResources call.
	 */
	Hashtable<String,GDOICryptoMapSet> gDOICryptoColl = null;
	ServiceAccessInterface serviceInterface = ServiceAccessInterface
			.getInstance();
	@SuppressWarnings("rawtypes")
	private List grpMemList = null;
	@SuppressWarnings("rawtypes")
	private void populateGrpMem() {
		// Query by example: a GroupMember carrying only the device is passed to getAllObjects to
		// fetch that device's group members.
		GroupMember queryGrpMem = new GroupMember();
		queryGrpMem.setDevice(device);
		try {
			grpMemList = serviceInterface.getAllObjects(queryGrpMem);
		} catch (Exception e) {
			grpMemList = null;
			// The IllegalStateException is caught in populateGDOICrytoMap and rethrown as a
			// DataAccessException.
			throw new IllegalStateException("Error loading group members", e);
		}
	}

	@SuppressWarnings("rawtypes")
	private GroupMember getGrpMem(String grpMemName) {
		GroupMember grpMem = null;
		if (grpMemList != null && grpMemList.size() > 0) {
			Iterator itr = grpMemList.iterator();
			while (itr.hasNext() == true) {
				grpMem = (GroupMember) itr.next();
				if (grpMem.getGroupName().equals(grpMemName)) {
					_cpLogger.debug( "acl     "+ grpMem.getGroupName());
					break;
				}
				// Reset so that a loop ending without a match returns null rather than the last
				// member examined.
				grpMem = null;
			}
		}
		return grpMem;
	}
public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		
		if (deviceConfig == null) {
			 //return empty command[]
			return EMPTY_CMD;
		}
		device = deviceConfig.getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		gDOICryptoColl = populateGDOICrytoMap(deviceConfig);
		if(gDOICryptoColl==null) return EMPTY_CMD;
		
        // One command per map name that had at least one entry naming a known group member; other
        // maps are absent.
        Command[] cmdArray = new Command[gDOICryptoColl.size()];
		
        int i = 0;
        for(GDOICryptoMapSet dSet:gDOICryptoColl.values()) {
            cmdArray[i] = new Command();
            dSet.setDevice(deviceConfig.getDevice());
            cmdArray[i].setManagedResource(dSet);
            cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            i++;
        }
        return cmdArray;
    }

	private Hashtable populateGDOICrytoMap(DeviceConfig deviceConfig)
	throws DataAccessException {
		Hashtable<String,GDOICryptoMapSet> gdoiCryptoMaps = new Hashtable<String,GDOICryptoMapSet>();
		boolean isGrpMemPre = false;
		
		try {
			String[] keywords = {"gdoiCryptoName"};
			FilterIf dynamicMapFilter = FilterFactory.getKeywordFilter("crypto", keywords);
			ConfigValues cfgGdoiCryptoSets = deviceConfig.getConfigValues().getCmds(dynamicMapFilter);
			if(cfgGdoiCryptoSets == null) { // No GDOI crypto maps
				return gdoiCryptoMaps;
			}
			CmdValues cmdValgdoiCryptoSet = null;
			// Called only when GDOI crypto commands exist, so configurations without them skip the
			// service lookup.
			populateGrpMem();
			for(int count = 0; count < cfgGdoiCryptoSets.numCmds(); count++) {
				cmdValgdoiCryptoSet = cfgGdoiCryptoSets.getCmdValues(count);
				String mapName = cmdValgdoiCryptoSet.getValue("gdoiCryptoName");
				GDOICryptoMapSet gdoiCryptoMapSet = null;
				// A new set is not stored yet; it enters the table only once an entry names a
				// known member. For map G with seq 10 naming an unknown group and seq 20 naming a
				// known one, the set built at 10 is dropped and a fresh one built at 20 is kept
				// with entry 20 only.
				if(!gdoiCryptoMaps.containsKey(mapName)) {
					gdoiCryptoMapSet = new GDOICryptoMapSet(mapName);					
				}
				else{
					gdoiCryptoMapSet = gdoiCryptoMaps.get(mapName);	
				}
				// seq_number must parse as an int; a failure becomes a DataAccessException.
				GDOICryptoMapEntry dynEntry = new GDOICryptoMapEntry(gdoiCryptoMapSet.getName(),Integer.parseInt(cmdValgdoiCryptoSet.getValue("seq_number")));
				isGrpMemPre = populateGDOICryptoMapEntry(gdoiCryptoMapSet,dynEntry, cmdValgdoiCryptoSet);
				_cpLogger.debug("*******    group member present for the crypto map  *******   "+mapName);
				// only maps referring to a known group member are kept
				if (isGrpMemPre) {
					if (!gdoiCryptoMaps.containsKey(mapName)) {
									gdoiCryptoMaps.put(mapName, gdoiCryptoMapSet);
								}
					// Runs again for every kept entry of the same map, rescanning all fail-close
					// commands and setting the same values each time.
					populateFailClose(gdoiCryptoMapSet, deviceConfig);
					dynEntry.associateParent(gdoiCryptoMapSet);
					gdoiCryptoMapSet.associateCryptoMapEntries(dynEntry);
				}
				
			}
			
			return gdoiCryptoMaps;
		} catch(Exception e) {
        	throw new DataAccessException("Error in populate gdoi crypto maps");
		}

	}
	/**
	 * Scans the crypto map's mode subcommands. A "set" whose group_name matches a loaded member
	 * records that name on the entry and adds the member to the set. A "match" records the crypto
	 * ACL, the last one winning. Returns true when any set line matched a member.
	 */
	private  boolean populateGDOICryptoMapEntry(GDOICryptoMapSet gdoiCrypotoSet, GDOICryptoMapEntry cmapEntry, CmdValues cmdVal) {

		boolean isGroupMemPresent = false;
		String groupMemName = null;
		String cryptoACL = null;
		ConfigValues cryptoSubCmds = cmdVal.getModeCmdsValues();
		for (int  j = 0; j < cryptoSubCmds.numCmds();  j++) {
			CmdValues cryptoSubCmd = cryptoSubCmds.getCmdValues( j);
			_cpLogger.debug("cryptoSubCmd "+cryptoSubCmd.toString());
			String cmdName = cryptoSubCmd.getCmdName();
			_cpLogger.debug("cmdName  "+cmdName);

			if (cmdName.equals("set")) {
				groupMemName = cryptoSubCmd.getValue("group_name");
				_cpLogger.debug("groupMemName  "+groupMemName);
				GroupMember grpMem = getGrpMem(groupMemName);
				if (grpMem != null) {
					// Makes Hibernate load the member if it is still a lazy proxy before it is
					// attached to the set.
					Hibernate.initialize(grpMem);
					cmapEntry.setGroupMemberName(groupMemName);
					gdoiCrypotoSet.associateGroupMemberList(grpMem);
					isGroupMemPresent = true;
				}
			}
			if (cmdName.equals("match")) {
				cryptoACL = cryptoSubCmd.getValue( "cryptoACL");			
				_cpLogger.debug("Crypto " + gdoiCrypotoSet.getName() + "  is having acl  " + cryptoACL);
				
			}
		}
		// set the ACL only when a group member and a match ACL were found
		if( isGroupMemPresent &&  cryptoACL!=null){
			cmapEntry.setCryptoACL(cryptoACL);
		}
		
		return isGroupMemPresent;
	}
	/**
	 * Looks for fail-close crypto commands that carry the "fail-close" keyword and name this set.
	 * Each one found marks the set fail-close and takes its ACL from the first "match" subcommand.
	 * The set is left unchanged when none match.
	 */
	private void populateFailClose(GDOICryptoMapSet gdoiCryptoMapSet, DeviceConfig deviceConfig){
		String[] cryptoFailCloseKeywords = {"gdoiFailCloseCryptoName"};

		FilterIf dynamicMapFilterFailClose = FilterFactory.getKeywordFilter("crypto", cryptoFailCloseKeywords);
		
		ConfigValues cryptoFailCloseConfig = deviceConfig.getConfigValues().getCmds(dynamicMapFilterFailClose);
		String failCloseACL = null;
		if (cryptoFailCloseConfig != null && cryptoFailCloseConfig.numCmds() > 0) {	
			CmdValues cmdValFailClose = null;
			String failCloseCryptoMapName = null;			
			for(int failCloseCount = 0; failCloseCount < cryptoFailCloseConfig.numCmds(); failCloseCount++) {
				cmdValFailClose = cryptoFailCloseConfig.getCmdValues(failCloseCount);
				failCloseCryptoMapName = cmdValFailClose.getValue("gdoiFailCloseCryptoName");
				// The comparison starts from the set's name, so a missing fail-close map name is
				// simply a mismatch.
				if(cmdValFailClose.containsKey("fail-close") && gdoiCryptoMapSet.getName().equals(failCloseCryptoMapName)) {
					gdoiCryptoMapSet.setFailCloseState(true);
					ConfigValues failCloseSubCmds = cmdValFailClose.getModeCmdsValues();
					for (int  j = 0; j < failCloseSubCmds.numCmds();  j++) {
						CmdValues cryptoSubCmd = failCloseSubCmds.getCmdValues( j);
						_cpLogger.debug("cryptoSubCmd "+cryptoSubCmd.toString());
						String cmdName = cryptoSubCmd.getCmdName();
						_cpLogger.debug("cmdName  "+cmdName);
						if(cmdName.equals("match")){
							failCloseACL = cryptoSubCmd.getValue( "failCloseACL");
							gdoiCryptoMapSet.setFailCloseACL(failCloseACL);
							_cpLogger.debug("failCloseACL "+failCloseACL);
							// Only the first "match" subcommand of each fail-close command is
							// used.
							break;
						}
					}
					
				}
				
			}
		}
		
	}
}
