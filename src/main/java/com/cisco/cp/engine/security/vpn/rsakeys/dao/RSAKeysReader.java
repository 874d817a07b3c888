/*
 * Turns the RSA key pairs on a device into configuration commands for the framework.
 * getManagedResources reads the keys straight from the device and emits one CREATE command per
 * key. getManagedResourcesFromStream scans the CLI lines built from the pending configuration and
 * rereads the device keys when an RSA key generation line appears. It then returns DELETE commands
 * for every stored key, followed by CREATE commands for the keys read. isRSAKeyExists and
 * getAllRSA query the stored RSAKeyConfig objects for a device and treat a failed query as no
 * data.
 */
package com.cisco.cp.engine.security.vpn.rsakeys.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.rsakeys.datamodel.RSAKeyConfig;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RSAKeysReader implements ConfigStreamReader {

   private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.security.vpn");
    
   public RSAKeysReader() {
      super();
   }
   
   public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException{
		Hashtable<String, RSAKeyConfig> rsakeyConfig = new Hashtable<String, RSAKeyConfig>();
		
		cpLogger.debug("com.cisco.cp.engine.security.vpn.ipsec.dao.RSAKeys");
		
		try{
			// Any failure here, including a transport error from the device query, becomes a
			// DataAccessException in the catch below.
			rsakeyConfig = RSAKeysReaderUtil.getRSAKeysCollection(deviceConfig);
			cpLogger.debug("rsakeyConfig.size"+rsakeyConfig.size());
			// A device with no keys yields an empty command array, not an error.
			if(rsakeyConfig.size() == 0)
				return new Command[0];
			
		}catch(Exception e){
			if (cpLogger.isDebugEnabled())
				cpLogger.error("Error in populate RSAKeys");
			throw new DataAccessException("Error in populate RSAKeys");
		}
		return setCommandArray(deviceConfig,rsakeyConfig);
   }
   
	public Command[] getManagedResourcesFromStream(DeviceConfig deviceConfig)
			throws DataAccessException {
		Hashtable<String, RSAKeyConfig> rsakeyConfig = new Hashtable<String, RSAKeyConfig>();

		try {
			CliBuilder _cliBuilder = CLIGenerationUtil.getCliBuilder(deviceConfig
					.getDevice());
			Vector cli = _cliBuilder.getClis(deviceConfig.getConfigValues());
			Enumeration en = cli.elements();
			String RSACLI = null;

			while (en.hasMoreElements()) {
				RSACLI = (String) en.nextElement();

				// Both substrings must appear in the same line. Each matching line rereads the
				// device keys, so when several lines match, the last read is the one used.
				if (RSACLI.contains("crypto key generate")
						&& RSACLI.contains("rsa")) {
					rsakeyConfig = RSAKeysReaderUtil.getRSAKeysCollection(deviceConfig);
					cpLogger.debug("Inside getManagedResourcesFromStream");
					cpLogger.debug("rsakeyConfig " + ".size()1: " + rsakeyConfig.size());

					// Returning here skips the DELETE commands below, so an empty key list on the
					// device produces no commands at all.
					if (rsakeyConfig.size() == 0) {
						return new Command[0];
					}
				}
				cpLogger.debug("RSACLI :" + RSACLI);
			}
		} catch (Exception e) {
			if (cpLogger.isDebugEnabled())
				cpLogger.error("Error in populate RSAKeys");
			throw new DataAccessException("Error in populate RSAKeys");
		}

		// A failed lookup of stored keys is rethrown as DataAccessException.
		List rsaList = null;
		try {
			RSAKeyConfig queryRSA = new RSAKeyConfig();
			queryRSA.setDevice(deviceConfig.getDevice());
			rsaList = ServiceAccessInterface.getInstance().getAllObjects(queryRSA);
		} catch (Exception e) {
			cpLogger.error("Error in populate RSAKeys");
			throw new DataAccessException("Error in populate RSAKeys");
		}
		ArrayList delCmds = new ArrayList();
		// A null list from the query gives no DELETE commands; each stored key gets the device set
		// on it before being wrapped.
		for (int i = 0; rsaList != null && i < rsaList.size(); i++) {
			RSAKeyConfig rsaConf = (RSAKeyConfig) rsaList.get(i);
			Command cmd = new Command();
			rsaConf.setDevice(deviceConfig.getDevice());
			cmd.setManagedResource(rsaConf);
			cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
			delCmds.add(cmd);
		}

		// When no CLI line matched, rsakeyConfig is still the empty table, so the result holds
		// only DELETE commands.
		Command rsaCmdsAdd[] = setCommandArray(deviceConfig, rsakeyConfig);
		// DELETE commands come first and CREATE commands after them: with 2 stored keys and 3
		// device keys the array has 5 entries, indexes 0-1 deleting and 2-4 creating.
		Command rsaCmds[] = new Command[rsaCmdsAdd.length
				+ delCmds.size()];
		for (int i = 0; i < delCmds.size(); i++) {
			rsaCmds[i] = (Command) delCmds.get(i);
		}
		int j = delCmds.size();
		for (int i = 0; i < rsaCmdsAdd.length; i++) {
			rsaCmds[j] = rsaCmdsAdd[i];
			j++;
		}

		return rsaCmds;
	}
   
   /**
    * Builds one CREATE command per table value, in the Hashtable's iteration order. It sets the
    * device on each RSAKeyConfig it wraps, so the passed objects are changed. An empty table gives
    * an empty array.
    */
   public Command[] setCommandArray(DeviceConfig deviceConfig, Hashtable<String, RSAKeyConfig>
   				rsakeyConfig ){
   	
   	Command cmdArray[] = new Command[rsakeyConfig.size()];
		int i = 0;
		for(RSAKeyConfig rsakeyConfigs : rsakeyConfig.values()){
			cpLogger.debug("on commandArray FromStream"+ rsakeyConfigs.getName());
			cmdArray[i] = new Command();
			rsakeyConfigs.setDevice(deviceConfig.getDevice());
			cmdArray[i].setManagedResource(rsakeyConfigs);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
			i++;
		}
   	return cmdArray;
   }

	/**
	 * Returns true only for a non-null name equal to the name of a stored key for the device; a
	 * failed query, an empty list or a null name gives false.
	 */
	public boolean isRSAKeyExists(String name, CPNetworkEntity device) {
		RSAKeyConfig rsaKeyConfig = null;
		List rsaList = null;

		RSAKeyConfig queryRSA = new RSAKeyConfig();
		queryRSA.setDevice(device);
		ServiceAccessInterface serviceInterface = ServiceAccessInterface
				.getInstance();
		try {
			rsaList = serviceInterface.getAllObjects(queryRSA);
		} catch (Exception e) {
			rsaList = null;
		}
		if (name != null && rsaList != null && rsaList.size() > 0) {

			Iterator itr = rsaList.iterator();
			while (itr.hasNext()) {
				RSAKeyConfig rsaLocConf = (RSAKeyConfig) itr.next();
				if (rsaLocConf.getName() != null
						&& rsaLocConf.getName().length() > 0
						&& rsaLocConf.getName().equals(name)) {
					return true;
				}
			}
		}
		return false;
	}
   
	/**
	 * Returns the stored keys for the device, or null when the query throws.
	 */
	public List getAllRSA(CPNetworkEntity device) {
		RSAKeyConfig rsaKeyConfig = null;
		List rsaList = null;

		RSAKeyConfig queryRSA = new RSAKeyConfig();
		queryRSA.setDevice(device);
		ServiceAccessInterface serviceInterface = ServiceAccessInterface
				.getInstance();
		try {
			rsaList = serviceInterface.getAllObjects(queryRSA);
		} catch (Exception e) {
			rsaList = null;
		}
		return rsaList;
	}
}
