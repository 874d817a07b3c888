/*
 * Turns the parsed "interface" configuration of a device into InterfaceAddress resources wrapped
 * in Commands. The bulk path, getManagedResources, sends every interface found by getInterfaces as
 * a CREATE. getInterfaces parses the commands with InterfaceAddressUtil and fills each address's
 * MAC from a table read from the device. The stream path, getManagedResourcesFromStream, compares
 * each changed interface with the stored, non-deleted interfaces of the same name and yields
 * DELETE or UPDATE. Interfaces with no stored match are gathered and passed through getInterfaces,
 * so they get the same MAC lookup and become CREATE commands.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class InterfaceAddressReader implements ConfigStreamReader  {
	
	public static final CPLogger cpLogger=new CPLogger(InterfaceAddressReader.class.getName());

	/*
	 * This method retrieves the operation details for bulk sync
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		
		
		InterfaceAddress[] interfaces = getInterfaces(deviceConfig.getConfigValues(),deviceConfig.getDevice());			
		// The array holds exactly one command per interface, in the order getInterfaces returned
		// them.
		Command[] cmdArray = new Command[interfaces.length];
		for(int i=0;i<interfaces.length;i++){
			cmdArray[i] = new Command();
			interfaces[i].setDevice(deviceConfig.getDevice());
			cmdArray[i].setManagedResource(interfaces[i]);
		
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		}
		return cmdArray;
		
		
	}
		/*
		 * This method extracts the interface data and creates interfaceAddress objects 
		 */
		private InterfaceAddress[] getInterfaces(ConfigValues configValues, CPNetworkEntity cpne)
		throws DataAccessException {
			  
			ConfigValues interfaceConfigs=null;
			try {
				// A parser failure becomes a DataAccessException carrying a localized
				// "cliparsingfailed" message that names "interface".
				interfaceConfigs = configValues.getCmds("interface", ".*", false);
			} catch (CliGPBException exception) {
				if (cpLogger.isDebugEnabled())
					cpLogger.debug("Error in reading interfaces from device.");
				String errorMessage =ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"interface"});
				throw new DataAccessException(errorMessage, exception);
			}
			
			InterfaceAddress[] interfaceArray = new InterfaceAddress[0];
			InterfaceAddressUtil interfaceUtil = new InterfaceAddressUtil(); 
			List interfaces = interfaceUtil.processAllInterfaces(interfaceConfigs);
			
			// A null or empty parse result gives an empty array, so callers build zero commands
			// and the MAC lookup is never made.
			if(interfaces==null || interfaces.size()==0){
				return interfaceArray;
			}
			
			Hashtable<String, String> intMacAddr = interfaceUtil.getInterfaceMacAddress(cpne);
			Iterator it = interfaces.iterator();
			InterfaceAddress intAdd = null;
			String macAddr = null;
			while(it.hasNext()){
				intAdd = (InterfaceAddress)it.next();
				if(null != intAdd){
					// The MAC table is keyed by interface name, so an interface whose name is
					// absent gets a null MAC, since Hashtable.get returns null for a missing key.
					macAddr = intMacAddr.get(intAdd.getInterfaceType()); 
					intAdd.setMacAddress(macAddr);
				}
					
			}
			InterfaceAddress[] interfaceList =(InterfaceAddress[]) interfaces.toArray(new InterfaceAddress[interfaces.size()]);
			return interfaceList;
		}

		/*
		 * This method retrieves the operation details for dynamic sync-up
		 */
		public Command[] getManagedResourcesFromStream(DeviceConfig config) throws DataAccessException {
			
			Vector<Command> cmdList = new Vector<Command>();
			
			try {
				
				ConfigValues ifCVs = config.getConfigValues().getCmds("interface", "interfacename",".*", false);
				ConfigValues newConfigValues= new ConfigValues();
				if(null != ifCVs) { 
					for(int i=0;i<ifCVs.numCmds();i++) {
						// check for each configuration item
						CmdValues cmd = ifCVs.getCmdValues(i);
						String intfName = cmd.getValue("interfacename");
						
				
						// Each interface command runs in its own transaction, and the finally
						// block stops it even when the query or parsing throws.
						ServiceAccessInterface.getInstance().startTransaction();
						try {
	
						// Get the stored interface with this name
						List<InterfaceAddress> storedIntfList = ServiceAccessInterface.getInstance().Query("from " +
						        InterfaceAddress.class.getName() +
					    " where isDeleted = false and device=" + config.getDevice().getOID());
						// Stored interfaces are matched by name, and only the first match is used
						// below; a null interface name leaves this list empty.
						List<InterfaceAddress> intfList = new ArrayList<InterfaceAddress>();
						if(storedIntfList != null && intfName != null) {
							for(InterfaceAddress storedIntf : storedIntfList) {
								if(storedIntf != null && intfName.equals(storedIntf.getInterfaceType())) {
									intfList.add(storedIntf);
								}
							}
						}
	
						if(intfList != null && intfList.size() > 0) {
							// A "no interface" command for a stored interface becomes a DELETE of
							// that stored resource.
							if(cmd.isNoCmd()){
								cmdList.add(getCommand(intfList.get(0), Command.OPERATION_TYPE.DELETE, config.getDevice()));
							}else{
								if(!cmd.isDefaultCmd()){
									InterfaceAddress intf =intfList.get(0);
									ConfigValues subCV = cmd.getModeCmdsValues();
									 
									new InterfaceAddressUtil().processInterfaceValuesForSync(subCV, intf);
									// The stored object is re-parsed in place; if the new
									// configuration leaves it with no IP address, it is deleted
									// rather than updated.
									if(intf.getIPAddress() == null) {
										cmdList.add(getCommand(intf, Command.OPERATION_TYPE.DELETE, config.getDevice()));
		
									} else {										
										cmdList.add(getCommand(intf, Command.OPERATION_TYPE.UPDATE, config.getDevice()));
									}
								}
							}
						} else {
							// Default-form commands are skipped for unknown interfaces; all others
							// are parsed together after the loop.
							if(!cmd.isDefaultCmd()){
								//Add this command to the list of interface objects to be created
								newConfigValues.addCmdValues(cmd);
							}
						}
					
						
						} finally {
						ServiceAccessInterface.getInstance().stopTransaction();
						}
					}
												
					
				}
				
				
				InterfaceAddress[] intfColl = getInterfaces(newConfigValues, config.getDevice());
				if(intfColl!=null && intfColl.length>0) {
					for(InterfaceAddress intf:intfColl) {
						cmdList.add(getCommand(intf, Command.OPERATION_TYPE.CREATE, config.getDevice()));
					}
				}
				
			} catch (Exception e) {
				// Any failure, including a DataAccessException from getInterfaces, is logged and
				// replaced by one generic DataAccessException.
				cpLogger.error("Error in syncing up interface configuration from SDM" + e.getMessage());
				
				throw new DataAccessException("Error in syncing up interface configuration from SDM");
			}
			
			// The result keeps insertion order: the DELETE and UPDATE commands appear in input
			// order, followed by all CREATE commands.
			Command[] result = new Command[cmdList.size()];
			cmdList.copyInto(result);

			return result;
		}

		private Command getCommand(ManagedResource mr, Command.OPERATION_TYPE opType, CPNetworkEntity device) {
			Command cmd = new Command();
			cmd.setManagedResource(mr);
			// The device is attached to the resource itself as well as wrapped in the command, as
			// the bulk path also does.
			mr.setDevice(device);
			cmd.setOperationType(opType);
			return cmd;
		}

		

}
