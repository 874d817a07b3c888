package com.cisco.cp.engine.common.dao;

import com.cisco.cp.engine.common.datamodel.MGF;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***
 * 
 * All writer related operations for the Service Engine object are defined here.
 * 
 * The following is a list of calls in start/allow  writeback flows:
 *  <ul>
 *  <li><b>UPDATE</b> (or CREATE) </li><br> 
 *		Expected behavior: Analyse each changeset object and create appropriate CLIs with right ordering for it<br>(Writer code))
 *  <li><b>DELETE</b> </li><br> 
 *		Expected behavior: No CLI is generated<br>
 *  
 *
 */
public class ServiceEngineWriter implements DeviceWriter, ServiceEngineIF{
	
	//Logger for trace information
	public static final CPLogger logger = new CPLogger(ServiceEngineWriter.class.getName());

	//Used in exception handling to get the present feature name
	private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(ServiceEngineWriter.class.getName());
	
	/**
	 * Shared zero-length result for DELETE and for updates that need no CLI.
	 */
	private static final DeviceConfiglet[] EMPTY_CONF = new DeviceConfiglet[0];
	
	/***
	 * 
	 * Cli generation for the Service Engine module config
	 * 
	 */
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		
		if(command.getOperationType() == Command.OPERATION_TYPE.DELETE) {
			return EMPTY_CONF;
		}

		ServiceEngine seEngine = (ServiceEngine)command.getManagedResource();
		boolean isConstructMGF = false; 
		boolean isConstructSwitchPort = false;
		boolean isConfigModuleCLI = false;
		ConfigValues subConf = new ConfigValues();
		DeviceConfiglet devConfiglet = null;

		//Turn off batching config mode for the device
		CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)seEngine.getDevice(), false);

		Changeset[] changes = null;

		try {
			//Getting the list of changeset object for the Service Engine object
			changes = ChangesetUtil.getChangeset(seEngine);
		} catch (ChangesetProcessException ex) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",
			        new Object[] { FEATURE_NAME, "updation", ex.getMessage() });
			throw new CommandGenerationException (errorMessage, ex);
		}
		
		// VLAN ids of MGFs applied through the MGFINFO changeset; the later per-MGF pass skips
		// these so their CLI is not built twice.
		List<String> newMgfs = new ArrayList<String>();
		
		//Loop through all the changesets
		for (Changeset change : changes) {
						
			//Detects the change in MODULEIPADDRESS, MODULEDEFAULTGATEWAY, MODULESUBNETMASK, MODULEEXTERNALIPADDRESS, 
			//MODULEEXTERNALSUBNETMASK, UNNUMBEREDINTERFACENAME, UNNUMBEREDIPADDRESS, UNNUMBEREDIPSUBNETMASK, 
			//PRIVATEIPADDRESS, PRIVATEIPSUBNETMASK; the module config CLIs are generated only once
			if(((ServiceEngine.ATTRIBUTE.MODULEIPADDRESS.ordinal() == change.getAttrId())
			|| (ServiceEngine.ATTRIBUTE.MODULEDEFAULTGATEWAY.ordinal() == change.getAttrId())
			|| (ServiceEngine.ATTRIBUTE.MODULESUBNETMASK.ordinal() == change.getAttrId())
			|| (ServiceEngine.ATTRIBUTE.MODULEEXTERNALIPADDRESS.ordinal() == change.getAttrId())
			|| (ServiceEngine.ATTRIBUTE.MODULEEXTERNALSUBNETMASK.ordinal() == change.getAttrId())
			|| (ServiceEngine.ATTRIBUTE.UNNUMBEREDINTERFACENAME.ordinal() == change.getAttrId())
			|| (ServiceEngine.ATTRIBUTE.UNNUMBEREDIPADDRESS.ordinal() == change.getAttrId())
			|| (ServiceEngine.ATTRIBUTE.UNNUMBEREDIPSUBNETMASK.ordinal() == change.getAttrId())
			|| (ServiceEngine.ATTRIBUTE.PRIVATEIPADDRESS.ordinal() == change.getAttrId())
			|| (ServiceEngine.ATTRIBUTE.PRIVATEIPSUBNETMASK.ordinal() == change.getAttrId())) && !isConfigModuleCLI) {
				
				/*
				 * Without a private IP, fail when the unnumbered interface check reports a problem.
				 */
				if((seEngine.getPrivateIPAddress() == null) && (seEngine.getPrivateIPSubnetMask() == null) && (new ApplicationModuleDiscoveryUtil().checkInterfaceStatus(seEngine.getDevice(), seEngine.getUnnumberedInterfaceName()))) {
					String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "cueinterfaceuierrormessage",
							new Object[] { seEngine.getUnnumberedInterfaceName(),seEngine.getServiceEngineName() });
					
					throw new CommandGenerationException(message);
				}
				
				//Construct service module config commands
				subConf = ServiceEngineUtil.constructSubConfig(seEngine, subConf);
				
				// CME prerequisite CLIs are appended after the module sub config. Setting
				// isConfigModuleCLI below ensures this block runs once, however many of the listed
				// attributes changed.
				subConf = ServiceEngineUtil.constructCMEPreRequisiteCLIs(seEngine, subConf);
				
				isConfigModuleCLI = true;
			}
			
			//Detects the change in ALLOWEDVLANS
			if(ServiceEngine.ATTRIBUTE.ALLOWEDVLANS.ordinal() == change.getAttrId()){
				
				//Getting the old/new allowedVLAN list
				List oldList = (List)change.getOldValue();
				List newList = (List)change.getNewValue();
				
				// A null list is treated as empty, so setting or clearing the whole list still
				// counts as a change by size.
				if(oldList == null) {
					oldList = new ArrayList();
				}
				
				if(newList == null) {
					newList = new ArrayList();
				}
				
				boolean changed = false;
				
				// Order is ignored: old [10, 20] and new [20, 10] count as unchanged, so no VLAN
				// CLI is built.
				if(oldList.size() == newList.size()) {
					for(Object obj : newList) {
						if(!oldList.contains(obj)) {
							changed = true;
							break;
						}
					}
				} else {
					changed = true;
				}
				
				if(changed) {
					boolean generateTrunkModeCli = false;

					/*
					 * The switchport mode changeset decides whether the switchport mode trunk CLI is generated:
					 * it is generated when the old mode was unset or "access".
					 */
					for (Changeset changeMode : changes) {

						// Only the first SWITCHPORTMODE changeset is consulted; with none, the
						// trunk mode CLI is not generated.
						if(ServiceEngine.ATTRIBUTE.SWITCHPORTMODE.ordinal() == changeMode.getAttrId()){
							String oldMode = (String)changeMode.getOldValue();

							if(oldMode == null || oldMode.equals("access")) {
								generateTrunkModeCli = true;
							}

							break;
						}
					}

					//Generate the CLI for the change in allowedvlan list
					devConfiglet = ServiceEngineUtil.constructAllowedVlanCLIs(seEngine, oldList, newList, generateTrunkModeCli);
					// devConfiglet keeps only the configlet from the last ALLOWEDVLANS change
					// seen.
					isConstructSwitchPort = true;
				}
			}

			//Check whether MGF details changed 
			if(ServiceEngine.ATTRIBUTE.MGFINFO.ordinal() == change.getAttrId() &&  seEngine.isIsSupportMgf()){
				CollectionChangeset collChange = (CollectionChangeset) change;

				//Construct service module config commands
				if(subConf.isEmpty()) {
					// The sub config is built only if the module block above has not built it, so
					// MGF CLIs share one sub config with the module CLIs.
					subConf = ServiceEngineUtil.constructSubConfig(seEngine, subConf);
				}

				// Check the operation and generate CLI
				if(collChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					// A deleted MGF is removed using its old value. Any other operation applies
					// the new value and records its VLAN id.
					ServiceEngineUtil.constructMGFReqCLIs((MGF)collChange.getOldValue(), subConf, true);
				}
				else {
					ServiceEngineUtil.constructMGFReqCLIs((MGF)collChange.getNewValue(), subConf, false);
					newMgfs.add(((MGF)collChange.getNewValue()).getAssociatedVlanId());
				}

				isConstructMGF = true;
			}
		}

		/*
		 * Existing MGFs may have changed attributes (for example the associated VLAN). For those not already handled above,
		 * remove the config built from the old values and apply the config for the new values.
		 */
		if(seEngine.isIsSupportMgf() && seEngine.getMgfInfo() != null && seEngine.getMgfInfo().size() > 0) { 

			Changeset[] mgfChanges = null;

			for (Iterator it = seEngine.getMgfInfo().iterator(); it.hasNext();) {
				try {
					MGF tempMgf = (MGF)it.next();
					mgfChanges = ChangesetUtil.getChangeset(tempMgf);

					//Check for the changesets. No need to generate any CLI if changeset is zero length
					if(mgfChanges.length > 0) { 

						// Skip MGFs already added through the MGFINFO changeset
						if(!newMgfs.contains(tempMgf.getAssociatedVlanId())) {

							//Construct service module config commands
							if(subConf.isEmpty()) {
								subConf = ServiceEngineUtil.constructSubConfig(seEngine, subConf);
							}

							// Start from the current values and replace each changed attribute
							// with its old value. If only the IP changed, oldMgf holds the old IP
							// with the current mask, gateway and VLAN.
							String oldIp = tempMgf.getIPAddress();
							String oldMask = tempMgf.getSubnetMask();
							String oldGw = tempMgf.getDefaultGatewayIP();
							String oldVlan = tempMgf.getAssociatedVlanId();

							for (Changeset mgfChange : mgfChanges) {

								if(mgfChange.getAttrId() == MGF.ATTRIBUTE.IPADDRESS.ordinal()) {
									oldIp = (String)mgfChange.getOldValue();
								} else if(mgfChange.getAttrId() == MGF.ATTRIBUTE.SUBNETMASK.ordinal()) {
									oldMask = (String)mgfChange.getOldValue();
								} else if(mgfChange.getAttrId() == MGF.ATTRIBUTE.DEFAULTGATEWAYIP.ordinal()) {
									oldGw = (String)mgfChange.getOldValue();
								} else if(mgfChange.getAttrId() == MGF.ATTRIBUTE.ASSOCIATEDVLANID.ordinal()) {
									oldVlan = (String)mgfChange.getOldValue();
								}
							}

							MGF oldMgf = new MGF();
							oldMgf.setIPAddress(oldIp);
							oldMgf.setSubnetMask(oldMask);
							oldMgf.setAssociatedVlanId(oldVlan);
							oldMgf.setDefaultGatewayIP(oldGw);

							// Removal CLIs for the old values are appended before the CLIs for the
							// new values.
							ServiceEngineUtil.constructMGFReqCLIs(oldMgf, subConf, true);
							ServiceEngineUtil.constructMGFReqCLIs(tempMgf, subConf, false);

							isConstructMGF = true;
						}
					}
				} catch (ChangesetProcessException ex) {
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",
					        new Object[] { FEATURE_NAME, "updation", ex.getMessage() });
					throw new CommandGenerationException (errorMessage, ex);
				}
			}
		}
		
		// No module, MGF or switchport change was found, so nothing is sent.
		if(!isConfigModuleCLI && !isConstructMGF && !isConstructSwitchPort) {
			return EMPTY_CONF;
		}
		
		//Construct device config
		CLIDeviceConfiglet tempDevConfig = null;
		
		// A sub config holding one command or fewer produces no module configlet.
		if(subConf.numCmds() > 1) {
			tempDevConfig = ServiceEngineUtil.constructDeviceConfiglet(seEngine, subConf);
		}

		// When both exist, the module configlet comes before the switchport configlet.
		if(isConstructSwitchPort && tempDevConfig != null) {
			return new DeviceConfiglet[]{tempDevConfig, devConfiglet};
		} else if(tempDevConfig == null && isConstructSwitchPort) {
			return new DeviceConfiglet[]{devConfiglet};
		}
		
		if(tempDevConfig == null) {
			return EMPTY_CONF;
		}
		
		return new DeviceConfiglet[]{tempDevConfig};
	}
}
