/*
 * Turns an UPDATE command on a LicenseHost into device configuration, installing the evaluation
 * license along the way. generateConfiguration takes the host from the command, gets a CLI builder
 * for its device and, for UPDATE only, calls update. update runs the evaluation install when the
 * host enables it and returns null, so the returned array always holds one null slot.
 */
package com.cisco.cp.engine.license.dao;

import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.license.datamodel.LicenseHost;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;

public class LicenseWriter  implements DeviceWriter  { 
	/**
	 * Replaced on every generateConfiguration call, so the writer keeps per-call state in its
	 * fields.
	 */
	private LicenseHost licensehost;
	
	private CliBuilder _cliBuilder = null;
	
	private final CPLogger logger =	new CPLogger("com.cisco.cp.engine.license.dao.LicenseWriter");

	
	/**
	 * 
	 * @param command
	 * 
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

		CPNetworkEntity device = command.getManagedResource().getDevice();
		licensehost=(LicenseHost)command.getManagedResource();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		
		DeviceConfiglet[] config = new DeviceConfiglet[1] ; 
		
		// Only UPDATE does any work; other operation types leave the single slot null.
		switch (command.getOperationType()) {
		case UPDATE:
			config[0] = update(licensehost,device);
			break;
		default: 
			break;
		}
		
		return config;
	}
	
	/**
	 * Installation of the evaluation license
	 * @param lichost
	 * @param device
	 * @return
	 * @throws DataAccessException
	 */
	private DeviceConfiglet update(LicenseHost lichost, CPNetworkEntity device) throws DataAccessException {
				
		Changeset[] changes=null;

		try {
			changes=ChangesetUtil.getChangeset(lichost);
		}catch(ChangesetProcessException e){

		}

		// update basic license
		if(lichost.isEnableEvallicense()){
			String cmdResult="";
			cmdResult = LicenseInstallUtil.installEvaluationLicense(lichost,false);
			if(cmdResult!=null && cmdResult.length()>0 && !cmdResult.contains("use 'write' command")){
				throw new DataAccessException(cmdResult);
			}
		}


		
		return null;
	}
	
}
