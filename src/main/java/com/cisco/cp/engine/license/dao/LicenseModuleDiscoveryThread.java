/*
 * Runs license discovery for one service module on its own thread. run sends show license detail
 * and then show license udi, collects each output under its command string, and passes them with
 * the module and interface name to LicenseUtil.populateModuleLicHost to fill the given
 * LicenseHost. Each command is preceded by term len 0 and sent through CPModuleHelper, whose
 * per-module output cache is written after a live run and read back as the returned text. In demo
 * mode for the device's IP, the cache is read without contacting the module.
 */
package com.cisco.cp.engine.license.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ServiceEngineIF;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.license.datamodel.LicenseHost;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Class for License Discovery for modules
 */
public class LicenseModuleDiscoveryThread extends Thread implements
		ServiceEngineIF {

	private CPCommonModule _module;
	private String _moduleIntf;
	private LicenseHost _licHost;
	/**
	 * Used only to read the host IP attribute that decides demo mode.
	 */
	private CPNetworkEntity _device;
	public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.license.dao.LicenseModuleDiscoveryThread");
	
	private static final int STATIC_CMD_EXECUTION_TIMEOUT = 30;	
	/**
	 * Holds the most recent command output, and run checks only this last value before populating
	 * the host.
	 */
	private String cmdOutput = null; 
	
	public LicenseModuleDiscoveryThread(CPCommonModule module, LicenseHost licHost, 
							CPNetworkEntity device, String moduleIntf){
		_module = module;
		_licHost = licHost;
		_device = device;
		_moduleIntf = moduleIntf;
	}
	
	@Override
	public void run() {
		HashMap licCmdOutput = new HashMap();
		// The outputs are stored in licCmdOutput under these command strings as keys, in this
		// order.
		String CMD_LIST[] = { "show license detail", "show license udi" };
		try{
			for(int iCount=0; iCount<CMD_LIST.length;iCount++){
				cmdOutput = executeModuleCommands(CMD_LIST[iCount]);	
				licCmdOutput.put(CMD_LIST[iCount], cmdOutput);
			}
		}catch(CPTransportException e){
			// A failure in either command clears cmdOutput, so nothing is populated even if the
			// first command succeeded.
			cmdOutput = null;
			logger.debug("exception in license discovery for module", e);
		}

		//if cmdOutput is not null, then call populateModuleLicHost()
		if(cmdOutput != null){
			// Runs only when the last command, show license udi, returned non-null text; a null
			// result for it skips population even if show license detail produced output.
			LicenseUtil.populateModuleLicHost(_module,_licHost,licCmdOutput,_moduleIntf);
		}							
	}
	

	private String executeModuleCommands(String cmd) throws CPTransportException {

		final String SHOW_RUN = cmd;
		// term len 0 runs first in the same session so that the requested command's output is not
		// paged.
		final String CMD_LIST[] = { "term len 0", SHOW_RUN };
		List<String> execCommand = Arrays.asList(CMD_LIST);
		logger.debug("Executing following module exec commands " + execCommand);
		
		InteractiveCommandValues staticCommands = ApplicationModuleDiscoveryUtil
				.generateModuleExecCommands(execCommand);
		staticCommands.setMaxWaitingTime(STATIC_CMD_EXECUTION_TIMEOUT);

		InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];      
		invCommands[0] = staticCommands;
		String shRunCmdOp = null;
		TransportResult result = null;
		
		// Get IP address.
		String ip = (String) _device
				.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");

		// In demo mode no CLI is executed; the cached output is used instead.
		if (!CPDeviceHelper.getInstance().getDemoModeFlag(ip)) 
		{

			// Live path: a nonzero result code throws, while a null result returns null without
			// touching the cache.
			result = CPModuleHelper.getInstance(_module)
					.sendCLIInteractiveCommands(_module, invCommands);

			if (result != null) {
				if (result.getResultCode() != 0) {
					throw new CPTransportException("cli failed");
				}
				logger.debug("Transport result is ok");
				InteractiveCommandResults[] invResult = result
				.getInteractiveCommandResult();

				if (invResult != null && invResult.length > 0
						&& invResult[0] != null) {

					//Cache the output of each executed command
					for (int iCount=0; iCount<CMD_LIST.length;iCount++)
					{			
						// Every command's output, including term len 0, is written to the module
						// cache, and the return value is read back from that cache rather than
						// taken from the result directly.
						if (CMD_LIST[iCount] != null && !CMD_LIST[iCount].equals("")){		    		
							CPModuleHelper.getInstance(_module).setCachedCLICommandOutput
							(_module, CMD_LIST[iCount], invResult[0].getCommandOutput(CMD_LIST[iCount]));
							logger.debug("Command Output "+" "+invResult[0].getCommandOutput(CMD_LIST[iCount]));
						}
					}

					shRunCmdOp = CPModuleHelper.getInstance(_module)
							.getCachedCLICommandOutput(_module, SHOW_RUN);
				}
			}
		}
		else {
			// Demo path: returns whatever was cached earlier for this command, without sending
			// anything to the module.
			shRunCmdOp = CPModuleHelper.getInstance(_module)
						.getCachedCLICommandOutput(_module, SHOW_RUN);
		}
		return shRunCmdOp;
	}
}
