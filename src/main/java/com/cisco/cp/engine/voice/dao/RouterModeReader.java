/*
 * Reads a device's parsed configuration and returns CREATE commands for managed resources. A
 * RouterMode is always returned, plus an SRST and a single gateway resource when found.
 * getRouterMode fills the mgcpGw, voipGw and srst fields and isCME sets isCMESRST;
 * getManagedResources reads these fields afterwards, so the calls depend on that order within one
 * instance. The mode number depends on whether CME is present, on hardware support, and on what
 * the SRST and gateway readers find. Feature-discovery warnings are attached to the device when
 * telephony-service exists without CME support, and when both MGCP and VoIP gateways are found.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.util.RouterModeUtil;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.SRST;
import com.cisco.cp.engine.voice.datamodel.VoIPGateway;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class RouterModeReader implements DeviceReader {

	public static final CPLogger cpLogger = new CPLogger(RouterModeReader.class.getName());
	
	private static final String DESCR_FOR_PRIMARY_CUCM = "dummy_DialPeer_For_Primary_CUCM";
    /**
     * Shared empty result, returned when there is no configuration to read.
     */
    private static final Command[] dummyCommand = new Command[0];
    private CPNetworkEntity device = null;
    MGCPGateway mgcpGw = null;
    VoIPGateway voipGw = null;
    SRST srst = null;
    /**
     * Set by isCME when telephony-service holds an autoprovision sub-command; it steers
     * getRouterMode toward modes 6 and 8.
     */
    boolean isCMESRST = false;

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		
	
		// A null deviceConfig or empty config values yields no commands at all, not even a
		// RouterMode.
		if(deviceConfig == null || deviceConfig.getConfigValues().isEmpty()) return dummyCommand;
		
        device = deviceConfig.getDevice();
        ConfigValues configValues = deviceConfig.getConfigValues();        
        List<Command> cmdArrayList = new ArrayList<Command>();
                
        // Must run before the checks below, because it fills srst, mgcpGw and voipGw.
        RouterMode routerMode = getRouterMode(configValues);
        Command cmd = new Command();
        cmd.setManagedResource(routerMode);
        cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        cmdArrayList.add(cmd);
        
        // Each discovered resource gets the device and is associated with the RouterMode before
        // being wrapped in its CREATE command.
        if (srst != null){
        	cmd = new Command();
        	srst.setDevice(device);
        	srst.associateRouterMode(routerMode);
            cmd.setManagedResource(srst);
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            cmdArrayList.add(cmd);
        }
        
        // MGCP takes precedence over a VoIP gateway, so the result holds at most three commands.
        if (mgcpGw != null) {
        	cmd = new Command();
        	mgcpGw.setDevice(device);
        	mgcpGw.associateRouterMode(routerMode);
            cmd.setManagedResource(mgcpGw);
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            cmdArrayList.add(cmd);
        } else if (voipGw != null) {
        	cmd = new Command();
        	voipGw.setDevice(device);
        	voipGw.associateRouterMode(routerMode);
            cmd.setManagedResource(voipGw);
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            cmdArrayList.add(cmd);
        } 	
               
        
        return cmdArrayList.toArray(new Command[cmdArrayList.size()]);
    }
	
	
	private RouterMode getRouterMode(ConfigValues configValues) throws DataAccessException {
		
		boolean isGatewayMode = false;
		RouterMode routerMode = new RouterMode();

		routerMode.setDevice(device);
		// Called before the isCmeSupported and isMgcpSupported checks below.
		RouterModeUtil.updateHwSupport(routerMode);
		
		// In the CME branch the SRST and gateway readers are not called at all.
		if (isCME(configValues)) {
			if (routerMode.isCmeSupported()) {
            routerMode.setRouterMode(1);
			} else {
                // Telephony-service on a device without CME support yields mode 3 plus a warning
                // that names the device type.
                routerMode.setRouterMode(3);
                CPFeatureDiscoveryWarning cpWarning = null;
                String featureName = OrderingInfoUtil.getFeatureName(RouterModeReader.class.getName());
                String[] keyString = new String[] {(String)
                            device.getAttribute("_cpcd._ATTR_DEVICE_TYPE")};
                String message =
                        ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                                "telephonyserviceshouldnotbethereonthisdevicemodel", keyString);
                cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
                CPDeviceHelper.getInstance().addExecutionResult(
                        (CPCommonDevice)device, cpWarning);
            }

		} else {
			isGatewayMode = VoIPGatewayReaderUtil.isGateway(device);

			// The MGCP reader runs only on MGCP-capable devices, and the SRST reader is given its
			// result, which may be null.
			if (routerMode.isMgcpSupported()) {
				mgcpGw = MGCPReaderUtil.getMGCP(configValues, device);
			}			
			srst = SRSTReaderUtil.getSRST(configValues, device, mgcpGw);

			voipGw = VoIPGatewayReaderUtil.getVoIPGateway(configValues,
					device);
			// Found SRST gives 4. Otherwise a gateway or MGCP gives 8 when isCMESRST is set and
			// CME is supported, else 2. Without a gateway, isCMESRST with CME support gives 6, and
			// everything else gives 3. Example: no SRST, a gateway, autoprovision present and CME
			// supported gives 8.
			if (null != srst){
				routerMode.setRouterMode(4);
			}else{
				if(((isGatewayMode)||(null != mgcpGw))){
				if (isCMESRST&&routerMode.isCmeSupported()){
					routerMode.setRouterMode(8);
				} else {
					routerMode.setRouterMode(2);
				}
				}else if(isCMESRST &&(!isGatewayMode)&&routerMode.isCmeSupported()){
					routerMode.setRouterMode(6);
				}else{
					routerMode.setRouterMode(3);
				}					
			}				

			 // Both an MGCP and a VoIP gateway found only raises a warning; getManagedResources
			 // still emits just the MGCP one.
			 if (mgcpGw != null && voipGw != null) {

                CPFeatureDiscoveryWarning cpWarning = null;
                String featureName = OrderingInfoUtil.getFeatureName(RouterModeReader.class.getName());
                String message =
                        ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                                "gatewayhasbothmgcpandh323orsipconfigured", null);
                cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
                CPDeviceHelper.getInstance().addExecutionResult(
                        (CPCommonDevice)device, cpWarning);
			}		
		}
		return routerMode;

	}

	/**
	 * Returns true when telephony-service exists without an autoprovision sub-command, or when it
	 * is absent but voice register global has mode cme. Autoprovision returns false and sets
	 * isCMESRST. No matching configuration at all also returns false.
	 */
	private boolean isCME(ConfigValues configValues) throws DataAccessException {
		ConfigValues telephonyConfig = null;
		ConfigValues cmesrst_configValues=null;
		ConfigValues voiceRegisterGlobalConfig =null;
		boolean cmeMode =false;
        try{
            // A null result means no telephony-service block was found, which the check further
            // below relies on.
            telephonyConfig = configValues.getCmds
                (RouterModeKeys.TELEPHONY_SERVICE, ".*" , false);
        }catch (CliGPBException exception){
        	if (cpLogger.isDebugEnabled()) {
        		cpLogger.debug("Error in reading Telephony Service configuration from device.");
        	}
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
                    new Object[]{"Error in reading Telephony Service configuration from device"});
            throw new DataAccessException(errorMessage,exception);
        }
        
        /**********************************************************************
         * ROUTERMODE_CME will be enabled under following conditions
         * 
         *  1. if "Telephony service configuration" exist.
         *  or
         *  2. if "voice register global" configuration exist and "mode" value is "CME"
         */
        
        try{
        	voiceRegisterGlobalConfig = configValues.getCmds
                ("voice", "global" , ".*" , false);
        	if (null != voiceRegisterGlobalConfig) {
        		ConfigValues modeConfigValues;
        		// Only the first matching voice register global entry has its sub-commands
        		// scanned.
        		modeConfigValues = voiceRegisterGlobalConfig.getCmdValues(0).getModeCmdsValues();
        		for (int i = 0; i < ( modeConfigValues).numCmds(); i++) {
        			CmdValues subCmdValues = ( modeConfigValues).getCmdValues(i);
                    if (subCmdValues != null && subCmdValues.getCmdName() != null){
                    	if(subCmdValues.getCmdName().equals("mode")){
                            // The mode counts as CME only when the value stored under key "cme"
                            // equals the text "cme".
                            String cmeStr = subCmdValues.getValue("cme");
                            if ("cme".equals(cmeStr)) {
								cmeMode = true;
                            	break;
                            }
                    	}
                    }
        		}
        		// Clearing the config when mode is not cme makes it count as absent in the null
        		// check below.
        		if (!cmeMode) {
					voiceRegisterGlobalConfig = null;
        		}
            }
        }catch (CliGPBException exception){
        	if (cpLogger.isDebugEnabled()) {
        		cpLogger.debug("Error in reading voice register global configuration from device.");
        	}
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
                    new Object[]{"Error in reading voice register global configuration from device"});
            throw new DataAccessException(errorMessage,exception);
        }        
       
        if ((telephonyConfig == null)&&(null == voiceRegisterGlobalConfig)){
            if (cpLogger.isDebugEnabled()) {
            	cpLogger.debug("CME configValues are null.");
            }
            return false;
        }
       
        if( null != telephonyConfig){
        	// Only the first telephony-service entry is inspected for autoprovision.
        	cmesrst_configValues =telephonyConfig.getCmdValues(0).getModeCmdsValues();
        	for (int i = 0; i < ( cmesrst_configValues).numCmds(); i++) {
        		CmdValues subCmdValues = ( cmesrst_configValues).getCmdValues(i);
        		if (subCmdValues != null && subCmdValues.getCmdName() != null){
        			// Autoprovision returns false even when voice register global says cme, so
        			// getRouterMode takes the non-CME branch and can pick mode 6 or 8.
        			if (subCmdValues.containsKey("autoprovision")){
        				isCMESRST = true;
        				return false;
        			}
        		}
        	}    	
        }       
        return true;
    }
}
