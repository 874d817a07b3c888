/*
 * Reads a device's running configuration and builds one MWIServer model that records whether MWI
 * can be set up on CME and CUE, returned wrapped in a single CREATE command. getManagedResources
 * checks, in order, the sip-ua mwi-server entry, the ephone-dn mwi options (via
 * checkEphoneConfiguration), whether the CUE module is present and online, whether its IP address
 * matches, and the cached 'sh ccn subsystem sip' output. A check that blocks MWI clears the allow
 * and ephone-dn flags, may record a feature-discovery warning, logs the model and returns at once.
 * If no check blocks, the last step derives configureMWI from the CME and CUE flags.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.MWIServer;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Module DAO class for MWI configuration
 */
public class MWIConfigurationDAO implements DeviceReader, MWIConfigurationKey {
	
	/**
	 * Delimiter for splitting the CCN subsystem output into lines; StringTokenizer treats each
	 * character of this string as a delimiter and skips empty tokens.
	 */
	private static final String NEW_LINE_PATTERN = "\n";
	public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.MWIConfigurationDAO");
	private static final int DB_THREAD_SLEEP = 1000;
	
	/**
	 * The checks run in a fixed order and the first one that blocks returns, so later checks see
	 * the flags left by earlier ones; every return goes through getMWICommandArray.
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		
		MWIServer mwiServer = new MWIServer();
		mwiServer.setDevice(deviceConfig.getDevice());
		// Warnings are added to the device's execution results only when this is true; the flags
		// and log messages are set either way.
		boolean raiseWarning = CUEInitializationUtil.isDeviceInCMEMode(deviceConfig.getConfigValues());
		
		try {
			// Only the first sip-ua block is examined; its mode sub-commands hold the mwi-server
			// line.
			ConfigValues sipUAConfig = deviceConfig.getConfigValues().getCmds(SIP_UA_CMD, ".*", false);

			if (sipUAConfig != null && sipUAConfig.numCmds() > 0) {

				CmdValues cmdValue = sipUAConfig.getCmdValues(0);
				ConfigValues mwiConfig = cmdValue.getModeCmdsValues();

				if (mwiConfig != null && mwiConfig.numCmds() > 0) {

					String serverAddress = null;
					// Walks the sip-ua sub-commands in order; any command that is not mwi-server
					// resets cmeConfigured to false and allow to true, so cmeConfigured stays true
					// only if a matching entry breaks out of the loop.
					for (int iCount = 0; iCount < mwiConfig.numCmds(); iCount++) {
						CmdValues mwiCommand = mwiConfig.getCmdValues(iCount);

						if (mwiCommand != null && mwiCommand.getCmdName().equals(MWI_SERVER_CMD)) {
							serverAddress = mwiCommand.getValue(IP_ADDRESS_KEY);
							
							if (serverAddress != null){
								
								//verify WHETHER it has been configured with dns-srv or ipv4
								if(serverAddress.indexOf("ipv4") > -1){
									//configured on ipv4
									mwiServer.setServerIPAddress(serverAddress.substring(5));
									mwiServer.setTransport(mwiCommand.getValue(MWI_TRANSPORT_KEY));
									// parseInt throws if the port or expires value is absent or
									// not numeric, which ends the sip-ua parsing with the flags
									// set so far.
									mwiServer.setPort(Integer.parseInt(mwiCommand.getValue(MWI_PORT_KEY)));
									mwiServer.setExpiresTimer(Integer.parseInt(mwiCommand.getValue(MWI_EXPIRES_KEY)));

									// TCP transport blocks MWI; the model is returned with allow
									// and ephone-dn configuration turned off.
									if(mwiServer.getTransport().equals("tcp")){
										//transport is TCP. Do not configure MWI
										mwiServer.setAllowMWIConfiguration(false);
										mwiServer.setConfigureEphoneDN(false);
										String message = ExceptionHandlerUtil.getL10NMessage(
												"OOB_ErrorMessages", "mwicmeconfiguredwithtcp", null);
										
										if (raiseWarning) {
											CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME,
											        message, null);
											
											CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) mwiServer
											        .getDevice(), cpWarning);
										}
										MWIUtil.logDataModel(mwiServer, message);
										return getMWICommandArray(mwiServer);
									} else {
										// The unsolicited option on mwi-server also blocks MWI,
										// and cmeUnsolicited is set to true on the model.
										if (mwiCommand.getValue(UNSOLICITED_OPTION_KEY) != null
										        && mwiCommand.getValue(UNSOLICITED_OPTION_KEY).equals(MWI_SERVER_UNSOLICITED_ATTR)) {
											//unsolicited option is configured on CME. Do not configure MWI
											mwiServer.setCmeUnsolicited(true);
											mwiServer.setAllowMWIConfiguration(false);
											mwiServer.setConfigureEphoneDN(false);
											String message = ExceptionHandlerUtil.getL10NMessage(
													"OOB_ErrorMessages", "mwicmeunsolicitedoption", null);
											if (raiseWarning) {
												CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME,
												        message, null);
												
												CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) mwiServer
												        .getDevice(), cpWarning);
											}
											MWIUtil.logDataModel(mwiServer, message);
											return getMWICommandArray(mwiServer);
										} else {
										//transport is not TCP, so you can configure MWI
											mwiServer.setCmeConfigured(true);
											mwiServer.setAllowMWIConfiguration(true);
											
											//now check ephone-dn configuration
											//if MWI on ephone-dn is configured with non-sip
											//than we cant configure MWI
											boolean regStatus = checkEphoneConfiguration(deviceConfig);
											
											if(!regStatus){
												//found a config on ephone with non-sip MWI
												//from now on do not configure MWI
												mwiServer.setCmeUnsolicited(false);
												mwiServer.setAllowMWIConfiguration(false);
												mwiServer.setConfigureEphoneDN(false);
												
												String message = ExceptionHandlerUtil.getL10NMessage(
														"OOB_ErrorMessages", "mwionephoneconfiguredwithnonsip", null);
												
												if (raiseWarning) {
													CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME,
													        message, null);
													
													CPDeviceHelper.getInstance().addExecutionResult(
													        (CPCommonDevice) mwiServer.getDevice(), cpWarning);
												}
												
												MWIUtil.logDataModel(mwiServer, message);
												return getMWICommandArray(mwiServer);
											}
											// Leaves the loop after a usable mwi-server so that
											// later sub-commands cannot reset cmeConfigured to
											// false.
											break;
										}
									}

								} else{
									//configured on dns-srv. MWI not supported
									//so command has to be sent right away
									mwiServer.setAllowMWIConfiguration(false);
									mwiServer.setConfigureEphoneDN(false);
									String message = ExceptionHandlerUtil.getL10NMessage(
											"OOB_ErrorMessages", "mwicmeconfiguredwithdns", null);
									
									if (raiseWarning) {
										CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME,
										        message, null);
										
										CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) mwiServer
										        .getDevice(), cpWarning);
									}
									
									MWIUtil.logDataModel(mwiServer, message);
									return getMWICommandArray(mwiServer);
								}
							}
						} else {
							// MWI Server configuration does not exists.
							// Hence enabiling mwi configure flag.
							logger.debug("MWI Server configuration does not exists. Hence enabiling mwi configure flag");
							mwiServer.setCmeConfigured(false);
							mwiServer.setAllowMWIConfiguration(true);
						}
					}
				} else {
					// An empty sip-ua mode, or no sip-ua block at all, leaves MWI allowed but not
					// CME-configured, so the last step sets configureMWI to false unless a CUE
					// check returns first.
					logger.debug("SIP-UA not enabled on CME. Hence enabiling mwi configure flag");
					
					mwiServer.setCmeConfigured(false);
					mwiServer.setAllowMWIConfiguration(true);
				}
			} else {
				logger.debug("SIP-UA not enabled on CME. Hence enabiling mwi configure flag");
				
				mwiServer.setCmeConfigured(false);
				mwiServer.setAllowMWIConfiguration(true);
			}
			
		} catch (Exception e) {
			// Also catches the CliGPBException from checkEphoneConfiguration; execution then
			// continues to the CUE checks instead of leaving the method.
			logger.error("Exception occured while parsing Config Value object ", e);
		}

		/** Check CCN subsystem configuration */
		CUEModule init = new CUEModule();
		init.setDevice(mwiServer.getDevice());
		// A missing or null first CUE entry blocks MWI, and no warning is raised for it.
		List cueList = MWIUtil.getDataModel(init);
		
		if (cueList == null || cueList.size() == 0 || cueList.get(0) == null) {
			mwiServer.setAllowMWIConfiguration(false);
			mwiServer.setConfigureEphoneDN(false);
			MWIUtil.logDataModel(mwiServer, "CUE module is not available.");
			return getMWICommandArray(mwiServer);
		}
		
		CUEModule cueModel = (CUEModule) cueList.get(0);
		
		// An offline CUE blocks MWI in the same way, also without a warning.
		if (!cueModel.isOnline()) {
			mwiServer.setAllowMWIConfiguration(false);
			mwiServer.setConfigureEphoneDN(false);
			MWIUtil.logDataModel(mwiServer, "CUE module is not available.");
			return getMWICommandArray(mwiServer);
		}
		
			// Runs only when an ipv4 mwi-server address was read above; the address must equal the
			// CUE service engine's module IP address.
			if (mwiServer.getServerIPAddress() != null
			        && !mwiServer.getServerIPAddress().equals(cueModel.getServiceEngine().getModuleIPAddress())) {
				/* MWI server and CUE IP addresses are different. Do not configure MWI. */
				mwiServer.setAllowMWIConfiguration(false);
				mwiServer.setConfigureEphoneDN(false);
				String message = ExceptionHandlerUtil.getL10NMessage(
						"OOB_ErrorMessages", "mwiipaddressdifferentfromcueip", null);
				
				if (raiseWarning) {
					CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME,
					        message, null);
					
					CPDeviceHelper.getInstance().addExecutionResult(
					        (CPCommonDevice) mwiServer.getDevice(), cpWarning);
				}
				
				MWIUtil.logDataModel(mwiServer, message);
				return getMWICommandArray(mwiServer);
			}

		CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(cueModel.getDevice());
		// Reads cached CLI output for the CUE module; a null result or one without the
		// notification marker skips the parsing and leaves cueConfigured unchanged.
		String resultDescription = CPModuleHelper.getInstance(cueModule).getCachedCLICommandOutput(cueModule,
				SH_CCN_SUBSYSTEM_SIP);
		logger.debug(SH_CCN_SUBSYSTEM_SIP + " command output = " + resultDescription);
		if (resultDescription != null && resultDescription.indexOf(CUE_RESULT_PATTEREN) > -1) {
			StringTokenizer tocken = new StringTokenizer(resultDescription, NEW_LINE_PATTERN);
			String notType = null;
			while (tocken.hasMoreElements()) {
				String line = tocken.nextToken();
				if (line != null && !line.trim().equals("")) {
					if (line.indexOf(CUE_RESULT_PATTEREN) > -1) {
						notType = line.replaceAll(CUE_RESULT_PATTEREN, "").trim();
					}
					if (line.indexOf(SIP_GATEWAY_PATTERN) > -1) {
						mwiServer.setDefaultGateway(line.replaceAll(SIP_GATEWAY_PATTERN, "").trim());
					}
				}
			}
			if (notType != null) {
				mwiServer.setCueNotificationType(notType);
				// An unsolicited notification type on CUE blocks MWI and raises a warning.
				if (notType.equalsIgnoreCase("unsolicited")) {
					mwiServer.setAllowMWIConfiguration(false);
					mwiServer.setConfigureEphoneDN(false);
					String message = ExceptionHandlerUtil.getL10NMessage(
							"OOB_ErrorMessages", "mwioncueconfiguredwithunsolicited", null);
					
					if (raiseWarning) {
						CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME,
						        message, null);
						
						CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) mwiServer
						        .getDevice(), cpWarning);
					}
					MWIUtil.logDataModel(mwiServer, message);
					return getMWICommandArray(mwiServer);
				} else if (notType.equalsIgnoreCase("outcall") && !mwiServer.isAllowMWIConfiguration()) {
					mwiServer.setCueNotificationType("outcall");
					logger.debug("CUE Configured with out-call");
					mwiServer.setCueConfigured(false);
					mwiServer.setAllowMWIConfiguration(false);
					MWIUtil.logDataModel(mwiServer, "CUE is configured with outcall option");
					return getMWICommandArray(mwiServer);
				} else {
					mwiServer.setCueNotificationType(notType);
					logger.debug("CUE Configured with " + notType);
					mwiServer.setCueConfigured(true);
				}
			}
		}

		/* check for case where mwiAllowConfiguration is true but CUE Configured is false */
		if (mwiServer.isAllowMWIConfiguration()) {
			if (mwiServer.isCmeConfigured() && mwiServer.isCueConfigured()) {
				mwiServer.setConfigureMWI(true);
				mwiServer.setConfigureEphoneDN(true);
			} else {
				mwiServer.setConfigureMWI(false);
				mwiServer.setConfigureEphoneDN(false);
			}
		}
		
		MWIUtil.logDataModel(mwiServer, "Logging MWI data model after RFR Process");
		return getMWICommandArray(mwiServer);
	}

    /**
     * Returns false as soon as any ephone-dn mode holds an mwi sub-command whose mwiOption is
     * present and not 'sip'; a missing config, no ephone-dn blocks, blocks without a tag or mode
     * commands, and mwi lines without an option all give true.
     */
    private boolean checkEphoneConfiguration(DeviceConfig deviceConfig) throws CliGPBException {
	    ConfigValues config = deviceConfig.getConfigValues();
	    if(config == null)
	    	return true;
	    
	    ConfigValues ephoneDNConfigs = config.getCmds("ephone-dn", ".*", false);
	    if(ephoneDNConfigs == null || ephoneDNConfigs.numCmds() == 0)
	    	return true;
	    
	    for(int cmdCount = 0; cmdCount < ephoneDNConfigs.numCmds();++cmdCount){
	    	CmdValues cmdValues = ephoneDNConfigs.getCmdValues(cmdCount);
	    	if(cmdValues == null || !cmdValues.containsKey("ephoneDNTag"))
	    		continue;
	    	
	    	String ephoneDNTagStr = cmdValues.getValue("ephoneDNTag");
	    	if(ephoneDNTagStr == null)
	    		continue;
	    	
	    	ConfigValues configValues = cmdValues.getModeCmdsValues();
	    	
	    	if(configValues == null || configValues.numCmds() == 0)
	    		continue;
	    	
	    	for(int eCount = 0;eCount < configValues.numCmds();++eCount){
	    		CmdValues subCmdValues = configValues.getCmdValues(eCount);
	    		// Only sub-commands named exactly 'mwi' are inspected.
	    		if(!subCmdValues.getCmdName().equals("mwi"))
	    			continue;
	    		
	    		String mwiType = subCmdValues.getValue(EPHONE_DN_KEY);
	    		logger.debug("MWI Type on ephone = "+mwiType);
	    		if(mwiType != null && !mwiType.equals("sip"))
	    				return false;
	    	}
	    }
	    
	    return true;
    }

	/**
	 * Method used to return command with MWIServer object as managed resource.
	 *
	 * @param mwiServer MWIServer managed resource
	 * @return the command array with MWIServer object as managed resource
	 */
	private Command[] getMWICommandArray(MWIServer mwiServer) {
		// Every result of getManagedResources passes through here, so the model always travels as
		// the only managed resource of one CREATE command.
		Command[] cmd = new Command[1];
		cmd[0] = new Command();
		cmd[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		cmd[0].setManagedResource(mwiServer);
		return cmd;
	}
}
