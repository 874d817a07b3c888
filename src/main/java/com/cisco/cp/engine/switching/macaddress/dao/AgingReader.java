package com.cisco.cp.engine.switching.macaddress.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.macaddress.datamodel.Aging;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides business logic to read the MAC address aging config from the router
 * The MAC Address config details are parsed and avaialble in ConfigValues object.
 * this is used to fetch required field from ConfigValues and set it onto the Aging 
 * domain object
 *
 */
public class AgingReader implements DeviceReader {

	private static final CPLogger CP_LOGGER = new CPLogger(DynamicReader.class.getName());
	/**
	 * This is instance state, overwritten on every call with the device being read.
	 */
	CPNetworkEntity device=null;
	/**
	 * This method reads the  mac address aging config from 
	 * device and returns an array of commands.
	 * 
	 * @param deviceConfig contains device and its configuration.
	 * @return Command[] an array of commands
	 * @throws DataAccessException
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		CP_LOGGER.debug("AgingReader.getManagedResources:->");
		Command[] cmd = null;
		try {
			// A null input is raised as a plain Exception. The catch below turns it into a
			// DataAccessException carrying the parsing-failed message.
			if(deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null){
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception("Device config or device or config values is null");
			}
			
			device = deviceConfig.getDevice();
			
			List<Aging>  agingList = getAgingInfo(deviceConfig.getConfigValues());
			// A null list gives zero commands, so an empty array is returned, never null.
			int numOfAging = agingList == null ? 0 : agingList.size();
			cmd = new Command[numOfAging];
			for(int i = 0; i < numOfAging; i++){
				Aging agingDetail = agingList.get(i);
				// A null entry would leave its slot in cmd null; the array length always equals
				// the list size.
				if(agingDetail != null) {
					agingDetail.setDevice(device);
					cmd[i] = new Command();
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(agingDetail);
				}
			
			}
			CP_LOGGER.debug("AgingReader.getManagedResources:<-");
		}catch(DataAccessException dae){
			CP_LOGGER.error(dae.getMessage(),dae);
			throw dae;
		}catch (Exception e) {
			CP_LOGGER.error(e.getMessage(),e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
												"DataAccess_ErrorMessages",
												"cliparsingfailed",
												new Object[]{
														"Aging"
												});
			throw new DataAccessException(errorMessage,e);		
		}
		return cmd;
	}
	
	
	private List<Aging>  getAgingInfo(ConfigValues configValues) throws Exception,CPException  {
		
		List<Aging> agings = new ArrayList<Aging>();
		// All mac commands are fetched. Only those whose addressTable is "address-table" are kept
		// below.
		ConfigValues agingCmdValues = configValues.getCmds("mac", ".*", ".*",false);
		
		int numCmds = agingCmdValues == null ? 0 : agingCmdValues.numCmds();
		
		CmdValues cmdValues = null;
		Aging agingDetail = null;
		for(int i = 0;i < numCmds;i++){	
			cmdValues = agingCmdValues.getCmdValues(i);
			if(cmdValues != null) {
				 // An Aging is created for each command, but it is added only when both checks
				 // below pass.
				 agingDetail= new Aging();
				String addressTable = cmdValues.getValue("addressTable");
				if(addressTable!=null && addressTable.equals("address-table"))
				{
				 String agingTime = cmdValues.getValue("agingTime");
				 // fractional aging times are skipped
				 if(agingTime != null && !agingTime.contains("."))
				 {
					processSubCommands(agingDetail,cmdValues);
					agings.add(agingDetail);
				 }
				}
			}
		}
		return agings;
	}
	
	
	private void processSubCommands(Aging agingDetail , CmdValues cmdValues) {

		String agingTime = cmdValues.getValue("agingTime");
		String vlanId=cmdValues.getValue("vlanId");
		// The aging time must be a whole number, for example "300" becomes 300. Anything else
		// throws NumberFormatException, which getManagedResources wraps.
		agingDetail.setAgingTime(Integer.parseInt(agingTime));
	
		// A vlan id of "10" gives 10. A missing or empty vlan id is stored as -1. Aging is enabled
		// in both cases.
		if(vlanId != null && !vlanId.isEmpty()){
			agingDetail.setVlanId(Integer.parseInt(vlanId));
			agingDetail.setEnableaging(true);
		}else
		{ 
			// no vlan given
			agingDetail.setVlanId(-1);
			agingDetail.setEnableaging(true);
		}
		
	}
	
}
