/*
 * Turns the parsed device configuration into one CREATE command for each network object group.
 * getManagedResources checks its input. getAllNetworkObjectGroups then finds each "object-group
 * network" block, sets the group name and passes the block's sub-commands to
 * setNetworkObjectGroupAttribs, which sends each line to a handler chosen by its command name.
 * Each handler reads values by key from NetworkObjectGroupCLIKeys and adds an entry to the group
 * only when those values are non-empty. The hostList field holds host names across handler calls
 * for the group being read, so groups are read one after another.
 */
package com.cisco.cp.engine.security.acl.dao;

import static com.cisco.cp.engine.security.acl.dao.NetworkObjectGroupCLIKeys.*;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.acl.datamodel.HostIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.IPAddressRange;
import com.cisco.cp.engine.security.acl.datamodel.NetworkAddress;
import com.cisco.cp.engine.security.acl.datamodel.NetworkGroups;
import com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * Devcie Reader class for Network Object group configuration elements
 *
 * Provides access to the network Object group config elements available 
 * in CPNetworkEntity
 * 
 *
 */
public class NetworkObjectGroupReader implements DeviceReader {
	
	/**
	 * This list lives on the reader, not on one group. It is replaced with a new list before each
	 * group is read, so each group is given its own list object.
	 */
	private ArrayList hostList = new ArrayList();
	/** Class defining the Logger */
	protected static final CPPLogger CP_LOGGER = new CPPLogger(NetworkObjectGroupReader.class.getName());

	/**
	   * Gets the Network Object groups configured on the device
	   * and returns a CREATE command for each of them.
	   * 
	   * @param deviceConfig	device and its parsed configuration
	   *
	   * @throws DataAccessException 
	   */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		
		Command[] cmd = null;
		try {
			// Missing input is raised as a plain Exception here, so the second catch below reports
			// it as a DataAccessException.
			if(deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception("Device config or device or config values is null");
			}
			
			CPNetworkEntity device = deviceConfig.getDevice();
			
			// The list comes back in config order, so command i in the result describes the i-th
			// group found.
			List nwGroups = getAllNetworkObjectGroups(deviceConfig.getConfigValues(), device);
			if(nwGroups != null){
				// With no groups the result is an array of length zero. For example, three groups
				// give three commands.
				int noOfNWGroups = nwGroups.size();
				cmd= new Command[noOfNWGroups];
				for(int i=0; i<noOfNWGroups; i++){
					NetworkObjectGroup nwObectGroup = (NetworkObjectGroup)(nwGroups.get(i));
					// The device is set here rather than while parsing, so each group returned
					// carries the device it was read from.
					nwObectGroup.setDevice(device);
					cmd[i] = new Command();
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(nwObectGroup);
				}
			}
		
			CP_LOGGER.debug("<-:NetworkObjectGroupReader.getManagedResources:"+cmd);
			return cmd;
			
		}catch(DataAccessException e) {
			CP_LOGGER.error(e.getMessage(),e);
			CP_LOGGER.abort("NetworkObjectGroupReader.getManagedResources");
			throw e;
		}catch(Exception e) {
			throw new DataAccessException("error", e);
		}

		
	}
	
	private List getAllNetworkObjectGroups(ConfigValues configValues, CPNetworkEntity device) throws Exception{
		List networkGroups = new ArrayList();
		
		// Picks out the top-level commands that start with "object-group network". Each match
		// holds the group name and the sub-commands of its block.
		ConfigValues objectGroupConfigValues = configValues.getCmds(NETWORK_OBJECTGROUP_MODECOMMAND, 
									NETWORK_OBJECTGROUP_NETWORK_KEYWORD, ".*", false);
		
		if(objectGroupConfigValues != null) {
			int numCmds = (objectGroupConfigValues == null ? 0 : objectGroupConfigValues.numCmds());
			CmdValues cmdValues = null;
			
			for (int i = 0; i < numCmds; i++) {
				cmdValues = objectGroupConfigValues.getCmdValues(i);
				if(cmdValues != null) {
					// A fresh group is built for each matched command and added even if it has no
					// name or no sub-commands.
					NetworkObjectGroup nwGroup = new NetworkObjectGroup();
					
					setNetworkObjectGroupName(nwGroup, cmdValues);
					
					ConfigValues modeConfigValues = cmdValues.getModeCmdsValues(); 
					
					setNetworkObjectGroupAttribs(nwGroup, modeConfigValues, device);
					networkGroups.add(nwGroup);
				}
			}
		}
		
		return networkGroups;
	}

	private void setNetworkObjectGroupName(NetworkObjectGroup nwGroup, CmdValues cmdValues){
		CP_LOGGER.debug("->NetworkObjectGroupReader.setNetworkObjectGroupName:");
		
		// A missing name is only logged, and the group stays in the result without a name.
		String tagStr = cmdValues.getValue(NETWORK_OBJECTGROUP_GROUP_NAME_KEY);
		
		if (tagStr != null){
			nwGroup.setGroupName(tagStr);
		} else {
			CP_LOGGER.error("Value for group name key is null.");
		}
		
		CP_LOGGER.debug("<-NetworkObjectGroupReader.setNetworkObjectGroupName:");
	}
	
	private void setNetworkObjectGroupAttribs(NetworkObjectGroup nwGroup, ConfigValues modeConfigValues, CPNetworkEntity device) throws Exception{
		CP_LOGGER.debug("->NetworkObjectGroupReader.setNetworkObjectGroupAttribs:");
		ArrayList groupObjectList = new ArrayList();
		// This has to happen before the sub-command loop. The host name handler stores this same
		// list object on the group, so reusing the old list would add this group's names to the
		// previous group's list.
		hostList = new ArrayList();
		
		// A block with no sub-commands leaves the group holding only its name.
		if(modeConfigValues == null || modeConfigValues.numCmds() == 0) {
			CP_LOGGER.info("Mode config values for object group is null.");
		} else {
			CmdValues subCmdValues = null;
			
			int numCmds = modeConfigValues.numCmds();
			
			// Each sub-command is tested against every name with separate ifs, not else-if, so one
			// line can reach more than one handler. A "host" line goes to both the IP address and
			// the host name handlers.
			for(int i=0; i<numCmds; i++){
				subCmdValues = modeConfigValues.getCmdValues(i);
				if (subCmdValues != null) {
					
					if (subCmdValues.getCmdName().equals(NETWORK_OBJECTGROUP_DESCRIPTION_SUBCOMMAND)) {
						setNetworkObjectGroupDescription(nwGroup, subCmdValues);
					}
					if (subCmdValues.getCmdName().equals(NETWORK_OBJECTGROUP_HOST_IPADDRESS_SUBCOMMAND)) {
						setNetworkObjectGroupIPAddress(nwGroup, subCmdValues);
					}
					if (subCmdValues.getCmdName().equals(NETWORK_OBJECTGROUP_HOST_NAME_SUBCOMMAND)) {
						setNetworkObjectGroupHostName(nwGroup, subCmdValues);
					}
					
					if (subCmdValues.getCmdName().equals(NETWORK_OBJECTGROUP_NW_ADDRESS_SUBCOMMAND)) {
						setNetworkObjectGroupNetwork(nwGroup, subCmdValues);
					}
					
					if (subCmdValues.getCmdName().equals(NETWORK_OBJECTGROUP_IP_RANGE_SUBCOMMAND)) {
						setNetworkObjectGroupRange(nwGroup, subCmdValues);
					}
					
					if (subCmdValues.getCmdName().equals(NETWORK_OBJECTGROUP_NW_GROUP_OBJECT_SUBCOMMAND)) {
						setNetworkObjectGroupNestedGroupObject(nwGroup, groupObjectList, subCmdValues);
					}
				} else {
					CP_LOGGER.error(" subCmdValues for object group is null.");
				}
			}
			
		}
	}

	private void setNetworkObjectGroupDescription(NetworkObjectGroup nwGroup, CmdValues subCmdValues ){
		CP_LOGGER.debug("->NetworkObjectGroupReader.setNetworkObjectGroupDescription:");
		String description = subCmdValues.getValue(NETWORK_OBJECTGROUP_DESCRIPTION_KEY);

		if (description != null && !description.equals("")){
			// Every '?' becomes a space, so "web?servers" is stored as "web servers".
			description = description.replace('?', ' ');
			nwGroup.setDescription(description);
		}else {
			CP_LOGGER.info("Value for NetworkObjectGroup description key is empty");
			return;
		}
		
		CP_LOGGER.debug("<-NetworkObjectGroupReader.setNetworkObjectGroupDescription:");
	}


	private void setNetworkObjectGroupIPAddress(NetworkObjectGroup nwGroup, CmdValues subCmdValues ){
		CP_LOGGER.debug("->NetworkObjectGroupReader.setNetworkObjectGroupIPAddress:");
		String strIPAddress = subCmdValues.getValue(NETWORK_OBJECTGROUP_HOST_IPADDRESS_KEY);

		// A "host" line given as a name has no value under the IP key and ends up here, adding
		// nothing.
		if (strIPAddress != null && !strIPAddress.equals("")){
			HostIPAddress hostIPAddress = new HostIPAddress();
			hostIPAddress.setStrIPAddress(strIPAddress);
			nwGroup.associateHostIPAddress(hostIPAddress);
		}else {
			CP_LOGGER.info("Value for NetworkObjectGroup host IP Address key is empty");
			return;
		}
		
		CP_LOGGER.debug("<-NetworkObjectGroupReader.setNetworkObjectGroupIPAddress: ");
	}
	
	private void setNetworkObjectGroupHostName(NetworkObjectGroup nwGroup, CmdValues subCmdValues){
		CP_LOGGER.debug("->NetworkObjectGroupReader.setNetworkObjectGroupHostName:");
		String hostName = subCmdValues.getValue(NETWORK_OBJECTGROUP_HOST_NAME_KEY);

		if (hostName != null && !hostName.equals("")){
			// This adds to hostList, which holds only the names of the group being read.
			hostList.add(hostName);
			// The whole list is passed again after each add. After host names a and b, the group
			// holds one list with both names.
			nwGroup.setHostName(hostList);
		}else {
			CP_LOGGER.info("Value for NetworkObjectGroup host IP Address key is empty");
			return;
		}
		
		CP_LOGGER.debug("<-NetworkObjectGroupReader.setNetworkObjectGroupDescription:");
	}
	
	private void setNetworkObjectGroupNetwork(NetworkObjectGroup nwGroup, CmdValues subCmdValues){
		CP_LOGGER.debug("->NetworkObjectGroupReader.setNetworkObjectGroupNetwork:");
		String nwAddress = subCmdValues.getValue(NETWORK_OBJECTGROUP_NETWORK_ADDRESS_KEY);

		if (nwAddress != null && !nwAddress.equals("")){
			String nwMask = subCmdValues.getValue(NETWORK_OBJECTGROUP_NETWORK_MASK_KEY);
			
			if(nwMask != null && !nwMask.equals("")) {
				NetworkAddress nwAddr = new NetworkAddress();
				nwAddr.setStrIPAddress(nwAddress);
				nwAddr.setStrNetMask(nwMask);
				nwGroup.associateNwAddress(nwAddr);
			}else {
				CP_LOGGER.info("Value for NetworkObjectGroup network Mask key is empty");
				return;
			}
		}else {
			CP_LOGGER.info("Value for NetworkObjectGroup network Address key is empty");
			return;
		}
		
		CP_LOGGER.debug("<-NetworkObjectGroupReader.setNetworkObjectGroupNetwork:");
	}


	private void setNetworkObjectGroupRange(NetworkObjectGroup nwGroup, CmdValues subCmdValues ){
		CP_LOGGER.debug("->NetworkObjectGroupReader.setNetworkObjectGroupRange:");
		String hostAddressLow = subCmdValues.getValue(NETWORK_OBJECTGROUP_IP1_RANGE_KEY);

		
		if (hostAddressLow != null && !hostAddressLow.equals("")){
			String hostAddressHigh = subCmdValues.getValue(NETWORK_OBJECTGROUP_IP2_RANGE_KEY);
			if(hostAddressHigh!= null && !hostAddressHigh.equals("")) {
				IPAddressRange iprange = new IPAddressRange();
				iprange.setHostAddressLow(hostAddressLow);
				iprange.setHostAddressHigh(hostAddressHigh);
				nwGroup.associateIpRange(iprange);
			} else {
				CP_LOGGER.info("Value for NetworkObjectGroup IP Address high key is empty");
				return;
			}
		}else {
			CP_LOGGER.info("Value for NetworkObjectGroup IP Address low key is empty");
			return;
		}

		CP_LOGGER.debug("<-NetworkObjectGroupReader.setNetworkObjectGroupRange Low:");
	}
	
	private void setNetworkObjectGroupNestedGroupObject(NetworkObjectGroup nwGroup, ArrayList groupObjectList, CmdValues subCmdValues ){
		CP_LOGGER.debug("->NetworkObjectGroupReader.setNetworkObjectGroupNestedGroupObject:");
		NetworkGroups networkGroups = new NetworkGroups();
		String nwGroupObject = subCmdValues.getValue(NETWORK_OBJECTGROUP_NW_GROUP_OBJECT_KEY);
		
		if (nwGroupObject != null && !nwGroupObject.equals("")){
			// Only the name of the nested group is recorded. This reader does not look up or check
			// the group it names.
			networkGroups.setNestedNetGroup(nwGroupObject);
			nwGroup.associateNetworkGroupObject(networkGroups);
			Iterator it = groupObjectList.iterator();
			while(it.hasNext()) {
				CP_LOGGER.debug("List of nested object groups"+it.next());
			}
		}else {
			CP_LOGGER.info("Value for NetworkObjectGroup group object key is empty");
			return;
		}
		
		CP_LOGGER.debug("<-NetworkObjectGroupReader.setNetworkObjectGroupNestedGroupObject:");
	}
	

}
