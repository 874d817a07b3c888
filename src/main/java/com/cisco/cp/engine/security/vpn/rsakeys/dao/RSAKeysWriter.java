/*
 * Generates device configuration for RSA key commands. CREATE and UPDATE both go through
 * RSAKeysWriterUtil.generateModifyRSAKey, which builds the crypto key generate command and sends
 * it to the device at once; any other operation type fails. Every failure, including the device
 * reporting that key generation failed, is rethrown as CommandGenerationException with a localized
 * message.
 */
package com.cisco.cp.engine.security.vpn.rsakeys.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.rsakeys.datamodel.RSAKeyConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;

public class RSAKeysWriter implements DeviceWriter{
	
	public RSAKeysWriter() {
		super();
	}

	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException{

		CPCommonDevice device = (CPCommonDevice)command.getManagedResource().getDevice();
		RSAKeyConfig rsakeyConf = (RSAKeyConfig)command.getManagedResource();
		String genComd = null;
		try{
			switch(command.getOperationType()){
			case CREATE:
				genComd = RSAKeysWriterUtil.generateModifyRSAKey(command, rsakeyConf);
				break;
			case UPDATE:
				genComd = RSAKeysWriterUtil.generateModifyRSAKey(command, rsakeyConf);
				break;
			/*delete is not handled*/
			default:
				// The catch just below wraps this exception the same way as any other failure.
				throw new RuntimeException("DeviceDAO - unhandled operation type");    
			}
		}catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil
				.getLocalizedErrorMessage("DataAccess_ErrorMessages",
											"clicomgenfailed",
											new Object[] {"RSAKeys"});
			throw new CommandGenerationException(errorMessage, e);
		}
		// the command has already been sent to the device, so no CLI is left to deliver
		return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, new String[0]) };
	}
}
