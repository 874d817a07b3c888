/*
 * Collects a device's license state into one LicenseHost and returns it as a single CREATE
 * command. It runs three license show commands, then starts one LicenseModuleDiscoveryThread per
 * online service-engine module that has an application. Every thread fills the same LicenseHost,
 * and all of them are joined before the "license boot" settings from the running config are added.
 * updateManagedResource installs an evaluation license when the host asks for one, then clears the
 * changeset. refreshModuleDataModel rebuilds the stored license data of one module, found by its
 * interface name, and runs discovery on the caller's thread.
 */
package com.cisco.cp.engine.license.dao;

import com.cisco.cp.engine.common.dao.ModuleApplicationUtil;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.util.ApplicationModuleInstanceFactory;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.ModuleRefreshReader;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.license.datamodel.LicenseHost;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LicenseReader  implements DeviceReader, UpdateReader,ModuleRefreshReader{
	
	/**
	 * Set on each getManagedResources call; refreshModuleDataModel uses its own local device
	 * instead.
	 */
	private CPNetworkEntity device = null;
	public  final static CPLogger logger = new CPLogger("com.cisco.cp.engine.license.dao.LicenseReader");
	public static final String SH_LIC_FEATR_CMD="show license feature";
	public static final String SH_LIC_DETAIL_CMD="show license detail";
	public static final String SH_LIC_UDI_CMD="show license udi";

	public Command[] getManagedResources(DeviceConfig deviceConfig)throws DataAccessException {
		
		String cmdOutput = null;
		device =deviceConfig.getDevice();
		LicenseHost licHost = new LicenseHost();
		licHost.setDevice(deviceConfig.getDevice());
		cmdOutput = LicenseUtil.readShowCommandOutput(device,SH_LIC_FEATR_CMD); // show license feature
		// The comparisons use upper-cased output. For example, "% Invalid input detected" contains
		// "INVALID INPUT", so the feature output is rejected. The detail and UDI commands then
		// never run, and licHost carries only the device, the module data and the boot map.
		if( cmdOutput != null && cmdOutput.trim().length() > 0 && (cmdOutput.toUpperCase().indexOf("NO FEATURES") < 0) &&
		      !cmdOutput.toUpperCase().contains("INVALID INPUT") && !cmdOutput.toUpperCase().contains("ERROR") ){
			 // The feature map is passed to populateRouterLicHost so that the detail output can be
			 // combined with the features already parsed.
			 HashMap licfeatureMap = LicenseUtil.parseshLicFeatureOutput(cmdOutput,licHost);		
			 cmdOutput = LicenseUtil.readShowCommandOutput(device,SH_LIC_DETAIL_CMD); // show license detail
			 if( cmdOutput != null && cmdOutput.trim().length() > 0 ) {
				 LicenseUtil.populateRouterLicHost(cmdOutput,licHost,licfeatureMap );
			 }	 
		     cmdOutput = LicenseUtil.readShowCommandOutput(device,SH_LIC_UDI_CMD); //  show license udi
			 if( cmdOutput != null && cmdOutput.trim().length() > 0 ) {
			 	LicenseUtil.parseShLicUDI(cmdOutput,licHost );
			 }
			
		} 
//update module collection.
		List <ServiceEngineModule> allAppModules = ServiceAccessInterface.getInstance().Query("from "+ ServiceEngineModule.class.getName() +" where device ="+device.getOID()+" and isDeleted=false");

		
		int j, totalAppModules = allAppModules.size();
		ArrayList<LicenseModuleDiscoveryThread> threadlist = new ArrayList<LicenseModuleDiscoveryThread>();
		
		LicenseModuleDiscoveryThread[] mDiscoverThread = null;		
		// The array has a slot for every module, but slots of skipped modules stay null;
		// threadlist holds only the threads that were started.
		mDiscoverThread = new LicenseModuleDiscoveryThread[totalAppModules];	
		
		if (allAppModules != null && !allAppModules.isEmpty()) {
			for (j = 0; j < totalAppModules; j++) {
				ServiceEngineModule seModule = (ServiceEngineModule) allAppModules.get(j);				
				
				// Only modules that are online and have a non-empty application name are
				// discovered, and every thread writes into the same licHost.
				if (seModule.isOnline() && seModule.getApplicationName() != null &&
					!seModule.getApplicationName().isEmpty()) {
					CPCommonModule module = ModuleApplicationUtil
					.getCPCommonModuleObject(seModule.getServiceEngine());
					
					mDiscoverThread[j] = new LicenseModuleDiscoveryThread(module,licHost, device,seModule.getServiceEngine().getInterfaceName());
					mDiscoverThread[j].start();
					threadlist.add(mDiscoverThread[j]);	
				}
			}
		}		 
			// Every started thread is joined so the returned command carries finished module data.
			// An interrupted join is only logged, and the loop moves on to the next thread without
			// waiting further for that one.
			for (LicenseModuleDiscoveryThread thread : threadlist) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					logger.debug("Could not perform join operation for the thread "+thread.getName(),e);

				}
			}
			
			licHost.setBootcmdlicensesmap(parselicenseinrunningconfig(deviceConfig.getConfigValues()));
				
				
		Command[] commands = new Command[1];
		commands[0] = new Command();
		commands[0].setManagedResource(licHost);
		commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);

		return commands;

	}
	/**
	 * This method parses the "license boot" commands from the running configuration.
	 * @return HashMap with license name as key and boolean value whether the license boot command is disabled.
	 */
	private HashMap parselicenseinrunningconfig(ConfigValues configValues){
		
		HashMap licensemap =  new HashMap();
		try{
			ConfigValues licenseVal = configValues.getCmds("license","boot",".*",false);
			if(licenseVal != null && licenseVal.numCmds() > 0){
				
				for(int i=0; i < licenseVal.numCmds() ; i++){
					CmdValues licenseCmd = licenseVal.getCmdValues(i);
					if(licenseCmd != null){
						String licensename = licenseCmd.getValue("licensename");
						if(licenseCmd.containsKey("disable")){
							licensemap.put(licensename, true);
						} else {
							licensemap.put(licensename, false);
						}
					}

				}
			}

		} catch(CliGPBException e){
			e.printStackTrace();
		}
		return licensemap;
	}

	/**
	 * Only a LicenseHost with the evaluation flag triggers an install, but every resource has its
	 * changeset cleared afterwards. A failure to clear is logged and rethrown as
	 * DataAccessException.
	 */
	public void updateManagedResource(
			ManagedResource managedResource) throws DataAccessException {

		if( managedResource instanceof LicenseHost ){
			LicenseHost lichost =  (LicenseHost)managedResource;

			if(lichost.isEnableEvallicense()){
				String licEulatxt = LicenseInstallUtil.installEvaluationLicense(lichost,true);
				// The install reply decides the outcome. Null means failure and "Invalid input"
				// means an invalid license. "use 'write' command" records the trimmed evaluation
				// name in the boot map as not disabled. Any other text is stored as the EULA under
				// the name plus "-EVAL", so "X" becomes "X-EVAL".
				if( licEulatxt == null || licEulatxt.trim().length() < 0)
					throw new DataAccessException("License Install Failed");
				else if (licEulatxt.contains("Invalid input"))
					throw new DataAccessException("Invalid License");
				else if(licEulatxt.contains("use 'write' command")){
					HashMap bootmap = lichost.getBootcmdlicensesmap();
					bootmap.put(lichost.getEvalLicname().trim(),false);
				
				}
				else{
					HashMap<String,String> liceulamap = lichost.getLicenseEulaColl();
					liceulamap.put(lichost.getEvalLicname()+"-EVAL",licEulatxt );
				}
				// Reached only when no exception was thrown above, so a failed install leaves the
				// flag set.
				lichost.setEnableEvallicense(false);
			}

		}
		try{
			ChangesetUtil.clearChangeset(managedResource);
		} catch(ChangesetProcessException cpe){
			logger.error("Error while clearing Waas Express Changeset ", cpe);
			throw new DataAccessException(cpe.getMessage(),cpe);
		}
	}	
	
	/**
	 * Returns at once on a null config. A failed LicenseHost query is logged and ends the method
	 * without changes. Only the first LicenseHost found is used, and processing stops after the
	 * first module whose cached interface name matches.
	 */
	public void refreshModuleDataModel(DeviceConfig deviceConfig,String serviceEngineInterfaceName) {
		if (deviceConfig == null)
			return;	
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		
		CPNetworkEntity device = deviceConfig.getDevice();
		String query = "from "+LicenseHost.class.getName() +" where device ="+device.getOID()+" and isDeleted=false";
		List<LicenseHost> licensehostlist = null;
		try{
			 licensehostlist = sal.Query(query);
		} catch (Exception e ){
			logger.debug("exception refreshing licensehost"+ e);
		}

		if(licensehostlist != null && !licensehostlist.isEmpty()){
		
			LicenseHost lichost = licensehostlist.get(0);
			List<CPCommonModule> commonModuleList = CPModuleHelper.getAllModules((CPCommonDevice) device);
			if(commonModuleList != null && !commonModuleList.isEmpty()){
				
				for(CPCommonModule commonModule : commonModuleList){							
					String moduleIntf = (String)commonModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
					
					// A module with no cached interface name gives null here, which never equals
					// the requested name.
					if(serviceEngineInterfaceName.equals(moduleIntf)){
						try{
							sal.startTransaction();
							Map licmodulecoll = lichost.getModulelicensecollection();
							// The old entry, keyed by interface name, is removed so that
							// rediscovery replaces it rather than merging into it.
							if(licmodulecoll != null && !licmodulecoll.isEmpty() && licmodulecoll.containsKey(moduleIntf) ){
								licmodulecoll.remove(moduleIntf);
							}
							
							addModuleinLicensehost(device, commonModule,lichost);
							
							CounterPointDBDAO.updateWithoutObjectTracking(lichost);						
							sal.stopTransaction();
							
						}catch (Exception e) {
							logger.error(e.getMessage());
							sal.stopTransaction();
						}						
							return ;	
						}	
				}
			}
		}
	}
/**
 * Resolves the ServiceEngineModule by its interface name and wraps a DatabaseException in
 * DataAccessException. Calling run() instead of start() does discovery on the caller's thread, so
 * lichost is filled before the caller writes it back.
 */
private void addModuleinLicensehost(CPNetworkEntity device,CPCommonModule cpCommonModule,LicenseHost lichost) throws DataAccessException{
	ServiceEngineModule seModule = null;
	String serviceEngineInterfaceName = null;
	
	serviceEngineInterfaceName = (String)cpCommonModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
	if(serviceEngineInterfaceName!= null){
			try {
			seModule = ApplicationModuleInstanceFactory
					.getServiceEngineModuleInstance(device,
							serviceEngineInterfaceName);
		} catch (DatabaseException e) {
			String errorMessage = "Licensing - Error in getting sericeEngineModule";
			throw new DataAccessException(errorMessage, e);
		}
	 }
	
	if(seModule.isOnline() && seModule.getApplicationName() != null &&
			!seModule.getApplicationName().isEmpty()){
			LicenseModuleDiscoveryThread licthread = new LicenseModuleDiscoveryThread(cpCommonModule,lichost, device,seModule.getServiceEngine().getInterfaceName());	
			licthread.run();
		}	
}
}
