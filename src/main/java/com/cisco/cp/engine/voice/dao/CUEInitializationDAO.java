/*
 * Works out the state of a CUE service-engine module on a device and turns it into database
 * commands. getManagedResources checks the router mode, the device type, whether the module is
 * present and how its service-engine interface is set up. It then branches on the module's status
 * code and returns an UPDATE of the CUEModule, a CREATE of a CUEPostInstall model, both, or
 * nothing. Warnings and info messages are added to the device only when the router is in CME mode.
 * For newer module versions stuck at a prompt, completePostinstallForChristi2Version pushes an
 * interactive session that answers the prompts. refreshModuleDataModel deletes the device's stored
 * post-install record in one transaction, then runs getManagedResources and saves its commands in
 * a second transaction.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPExecutionInfo;
import com.cisco.cp.common.execution.CPFeatureDiscoveryError;
import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.util.ApplicationModuleInstanceFactory;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.ModuleRefreshReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.license.dao.LicenseUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.engine.voice.datamodel.CUEPostInstall;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the CUE module state of a device:
 * 1. Whether CUE is initialized
 * 2. Whether CUE is on the post install prompt
 * 3. Whether CUE is in offline state
 */
public class CUEInitializationDAO implements DeviceReader, ModuleRefreshReader, CUEInitializationKey 
{

    /**
     * Feature name looked up from this class's own name; it is attached to every discovery error
     * and warning this class raises.
     */
    private static final String FEATURE_NAME                  = OrderingInfoUtil.getFeatureName(CUEInitializationDAO.class.getName());
    public static final CPLogger logger                       = new CPLogger(CUEInitializationDAO.class.getName());
    public static final String NEW_LINE_CHAR                  = "\n";
	/**
	 * Shared zero-length array returned whenever there is nothing to save, and passed to toArray
	 * so each list comes back as a correctly typed Command[].
	 */
	private static final Command[] EMPTY_CMD = new Command[0];


    /**
     * Checks CUE initialization status; if CUE is initialized then it reads the clock timezone and runs the CUE static commands.
     * Warnings are only raised when the router is in CME mode.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws CPTransportException 
    {
    	// The cast assumes every device handed to this reader is a CPCommonDevice; any other type
    	// would fail here with ClassCastException.
    	CPNetworkEntity device = deviceConfig.getDevice();
    	CPCommonDevice cpDevice = (CPCommonDevice)device;
    	String deviceType = cpDevice.getDeviceType();
    	logger.debug("The device type = "+deviceType);
        // Decides whether any warning or info message after this point is recorded on the device;
        // when it is false the method still returns the same commands but stays silent.
        boolean raiseWarning = false;
    	try{
    		raiseWarning = CUEInitializationUtil.isDeviceInCMEMode(deviceConfig.getConfigValues());
        }catch(DataAccessException e){
        	// If the router mode cannot be read, an error is recorded whatever the mode, and
        	// discovery stops with no commands.
        	logger.fatal("Exception occured while retriving the Router mode data model from database", e);
        	String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "routermodemodelretrivefailed",
                    null);
        	CPFeatureDiscoveryError cpError = new CPFeatureDiscoveryError(FEATURE_NAME,
                    message,
                    null);
        	CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpError);
        	return EMPTY_CMD;
    	}
    	
    	
        /*CUE module is not supported on these device types.*/
    	if(deviceType.equals(CPModuleHelperUtil.UN_SUPPORTED_FERDDO[0]) || deviceType.equals(CPModuleHelperUtil.UN_SUPPORTED_FERDDO[1])
    			|| deviceType.equals(CPModuleHelperUtil.UN_SUPPORTED_FERDDO[2]) || deviceType.equals(CPModuleHelperUtil.UN_SUPPORTED_FERDDO[3])
    			|| deviceType.equals(CPModuleHelperUtil.UN_SUPPORTED_FERDDO[4]) || deviceType.equals(CPModuleHelperUtil.UN_SUPPORTED_FERDDO[5])){
    		// Reached when the device type equals one of the first six entries of
    		// UN_SUPPORTED_FERDDO; the message is recorded as info with code 0, in CME mode only,
    		// and no module state is read.
    		logger.debug("CUE module on the device type "+deviceType+" is not supported");
    		String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                    "unsupportedfreddodevice",
                    new Object[] {deviceType});
    		if(raiseWarning){
    			CPExecutionInfo cpWarning = new CPExecutionInfo(0,
                        message,
                        null);
    			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
            }
    		return EMPTY_CMD;
    	}
    	
    	
    	boolean isSREModule = false; 
        // A missing current module or a module with no display name ends discovery silently, with
        // no commands and no message.
        CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(device);
        if(cueModule == null){
        	return EMPTY_CMD;
        }
        if(cueModule.getDisplayName()== null){
            return EMPTY_CMD;
        }
        if(CPModuleHelperUtil.isSMModule(cueModule) || CPModuleHelperUtil.isISMModule(cueModule)){
        	isSREModule = true;
		}

        // Get the service Interface Name
	    String serviceEngineInterfaceName = (String)cueModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
        // The service-engine model is looked up by this cached interface name, so without it
        // nothing further can be read.
        if(serviceEngineInterfaceName == null)
        {
            logger.error("Could not find the interface name from the module cache object.");
            return EMPTY_CMD;
        }
        
        CUEModule cueModel = new CUEModule();
        try{
        	// The CUEModule is loaded by device and interface name; a DatabaseException is
        	// rethrown as a CPTransportException carrying only its message, so the stack trace
        	// survives only in the fatal log.
        	cueModel = (CUEModule)ApplicationModuleInstanceFactory.getServiceEngineModuleInstance(device, serviceEngineInterfaceName);
        }catch(DatabaseException e){
        	logger.fatal("Exception occured while retriving SEM module", e);
        	throw new CPTransportException(e.getMessage());
        }
        ServiceEngine seEngine = cueModel.getServiceEngine();

        // A service engine with no interface name also returns no commands and records no message.
        if(seEngine.getInterfaceName() == null){
        	return EMPTY_CMD;
        }

        // A module that is not in a steady state gets at most a warning with the model's own error
        // message; no commands are returned, so the stored model is left as it was.
        if(!cueModel.isSteadyState()){
        	if(raiseWarning){
           	 	CPFeatureDiscoveryWarning cpError = new CPFeatureDiscoveryWarning(FEATURE_NAME,
                        cueModel.getErrorMessage(),
                        null);
        	 CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpError);
        	}
        	return EMPTY_CMD;
        }
        /*The module needs a VTY line number.*/
        if(seEngine.getVtyLineNumber() == null || seEngine.getVtyLineNumber().trim().equals("")){
            if(raiseWarning){
           	 	CPFeatureDiscoveryWarning cpError = new CPFeatureDiscoveryWarning(FEATURE_NAME,
                        cueModel.getErrorMessage(),
                        null);
        	 CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpError);
        	}
        	return EMPTY_CMD;
        }

        // Only when all three of unnumbered interface, private IP and private mask are null does
        // the engine count as unconfigured; it then gets one CREATE of a post-install model marked
        // not configured, and no update of the CUEModule.
        if(seEngine.getUnnumberedInterfaceName() == null && seEngine.getPrivateIPAddress() == null && seEngine.getPrivateIPSubnetMask() == null)
        {
            if(raiseWarning){
           	 	CPExecutionInfo cpinfo = new CPExecutionInfo(0, cueModel.getErrorMessage(), null);
           	 CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpinfo);
            }

            CUEPostInstall piModel = new CUEPostInstall();
            piModel.setDevice(device);
            piModel.setServiceEngineConfigured(false);
            List<Command> list = new ArrayList<Command>();
            list.add(getMRCommand(piModel, true));
            return list.toArray(EMPTY_CMD);
        }

        /*Module ip address, subnet mask and default gateway must all be populated, else create the post install model.*/
        if(seEngine.getModuleIPAddress() == null || seEngine.getModuleSubnetMask() == null || seEngine.getModuleDefaultGateway() == null){
            logger.info("Either CUE IP Address, Subnet mask ip address or Serve-Engine value is null. Creating CUE Post install Model");
            if(raiseWarning){
           	 	CPExecutionInfo cpinfo = new CPExecutionInfo(0, cueModel.getErrorMessage(), null);
           	 	CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpinfo);
            }

            // Same single CREATE of an unconfigured post-install model, chosen here when any one
            // of module IP, subnet mask or default gateway is null.
            CUEPostInstall piModel = new CUEPostInstall();
            piModel.setDevice(device);
            piModel.setServiceEngineConfigured(false);
            List<Command> list = new ArrayList<Command>();
            list.add(getMRCommand(piModel, true));
            return list.toArray(EMPTY_CMD);
        }

        /*If the service engine interface is shutdown, return from here.*/
        if(seEngine.isInterfaceShutdown()){
            // A shut-down service-engine interface stops discovery after the optional warning,
            // returning no commands.
            if(raiseWarning){
               	CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME, cueModel.getErrorMessage(), null);
               	 CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
            }
            return EMPTY_CMD;
        }

        /*If unnumbered interface is shutdown, return from here without any command.*/
        if(seEngine.isUnnumberedInterfaceShutdown()){
            // A shut-down unnumbered interface likewise ends with the optional warning and an
            // empty command array.
            if(raiseWarning){
               	CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME,
                       cueModel.getErrorMessage(),
                       null);
               	 CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
            }
            CUEPostInstall piModel = new CUEPostInstall();
            piModel.setDevice(device);
            piModel.setIpUnnumberedInterfaceShutdown(true);
            piModel.setIpAddress(seEngine.getModuleIPAddress());
            piModel.setIpUnnumberedInterface(seEngine.getUnnumberedInterfaceName());
            List<Command> list = new ArrayList<Command>();
            return list.toArray(EMPTY_CMD);
        }

        /*Get the CUE module status from the CUE.*/
        if(cueModel.getCurrentStatusCode() == 2)
        {
        	// Use the cached show run output, or fetch it from the CUE.
        	String resultDescription = CPModuleHelper.getInstance(cueModule).getCachedCLICommandOutput(cueModule, "show run");
        	// The cached "show run" output is used first; only when it is null or blank is the
        	// command sent over an interactive CLI session, and a result with code 0 is written
        	// back to the module's cache so later readers reuse it.
        	if(resultDescription == null || resultDescription.trim().equals("")){
	        	InteractiveCommandValues[] shRunCommand = new InteractiveCommandValues[1];
	        	shRunCommand[0] = CUEUtil.generateCUEExecCommands("show run");
	            TransportResult shRunResult = CPModuleHelper.getInstance(cueModule).sendCLIInteractiveCommands(cueModule, shRunCommand);
	            if(shRunResult != null)
	            {
	                if(shRunResult.getResultCode()==0)
	                {
	                    InteractiveCommandResults[] invResult = shRunResult.getInteractiveCommandResult();
	                    resultDescription = invResult[0].getCommandOutput("show run");
	                    CPModuleHelper.getInstance(cueModule).setCachedCLICommandOutput(cueModule, "show run", invResult[0].getCommandOutput("show run"));
	                }
	                else
	                {
	                	// On a non-zero result code the transport's description text is searched
	                	// instead, so a timezone is set only if that text holds the marker; a null
	                	// transport result leaves the empty or null output in place.
	                	resultDescription = shRunResult.getResultDescription();
	                }
	            }
	            
        	}
        	logger.info("CUE is initialized.");
        	   
        	/// Getting the time zone information from the CUE
            int beginIndex = -1;
            // Example: output containing "clock timezone  UTC \nhostname x" yields the text after
            // the marker, " UTC " up to the first newline, and after trimming the model's timezone
            // becomes "UTC".
            if(resultDescription != null && (beginIndex = resultDescription.indexOf("clock timezone ")) != -1)
            {
                String rslt = resultDescription.substring(beginIndex + "clock timezone ".length());
                int endIndex = rslt.indexOf(NEW_LINE_CHAR);
                String timezoneStr = rslt.substring(0, endIndex);
                timezoneStr = timezoneStr.trim();
                cueModel.setTimeZone(timezoneStr);
            }
            // Possible CUE commands failure ignored at this point. 
            cueModel.setCurrentStatusCode(2);
            cueModel.setOnline(true);
            // Static commands run with the final flag false; this branch then drops through to the
            // shared tail, which returns a single UPDATE of the model.
            CUEInitializationUtil.executeAllCUEStaticCommands(cueModel.getApplicationVersion(),
                										      device, 
                										      cueModule,
                                                              false);  
        	
        }else if(cueModel.getCurrentStatusCode() == 3)
        {
        	// For versions the util reports as Christi2 or above, static commands run first and
        	// their output is scanned for the admin prompt or any of the password prompts.
        	if(CUEInitializationUtil.isChristi2OrAboveVersion(cueModel.getApplicationVersion())){ 
        		String result = CUEInitializationUtil.executeAllCUEStaticCommands(cueModel.getApplicationVersion(), device, cueModule, false);
        		// If the CUE is still on a post install prompt, try to complete the post install.
        		if((result.indexOf(ADMIN_PROMPT_PATTERN) > -1) || (result.indexOf("Enter password for :") > -1) || 
        				(result.indexOf("Enter password for ") > -1) || result.indexOf("Confirm password") > -1 || result.indexOf("Confirm password for exit by reentering it:") > -1 || 
        				result.indexOf("(password)") > -1){
        			// Only when the push succeeds are the static commands rerun with the flag
        			// true, the model set to status 2 and online, and the module license parsed,
        			// before a single UPDATE is returned.
        			if(completePostinstallForChristi2Version(result, cueModel, cueModule)){
        		    	CUEInitializationUtil.executeAllCUEStaticCommands(cueModel.getApplicationVersion(), device, cueModule, true);
        		    	
        	            cueModel.setCurrentStatusCode(2);
        	            cueModel.setOnline(true);
        	            List<Command> list = new ArrayList<Command>();
        	            list.add(getUpdateCommand(cueModel));
        	            ServiceEngineUtil.logServiceEngineModuleDataModel(cueModel, "Logging Datamodel after completing RFR");
        	            LicenseUtil.parseModuleLicense(cueModel, device);
        	            return list.toArray(EMPTY_CMD);
        			}
        		}
	            // Reached when no prompt text was found or the post-install push failed; the model
	            // is set to status 3, offline and given the version 8 message, in a single UPDATE,
	            // and no message is recorded on the device even in CME mode.
	            logger.debug("Cisco Unity Express software version is 8 or above. Hence will not support post install.");
	            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
						                    					 	 "cuemoduleonpostinstallprompt_8",
						                    					 	 null);
	            cueModel.setCurrentStatusCode(3);
	            cueModel.setOnline(false);
	            cueModel.setErrorMessage(message);
	            List<Command> list = new ArrayList<Command>();
	            list.add(getUpdateCommand(cueModel));
	            ServiceEngineUtil.logServiceEngineModuleDataModel(cueModel, "Module is not supported.");
	            return list.toArray(EMPTY_CMD);
	        }
        	// Older versions at the post-install prompt: the message is recorded as info in CME
        	// mode, and the model is marked status 3 and offline before the post-install model is
        	// built.
        	String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
					                    					 	 "cuemoduleonpostinstallprompt",
					                    					 	 null);
	        if(raiseWarning){
	        	CPExecutionInfo cpinfo = new CPExecutionInfo(0, message, null);
	        	CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpinfo);
	        }
            cueModel.setCurrentStatusCode(3);
            cueModel.setOnline(false);
            cueModel.setErrorMessage(message);

            CUEPostInstall piModel = new CUEPostInstall();
            piModel.setDevice(device);
            piModel.setServiceEngineConfigured(true);
            piModel.setCueOnPostInstallPrompt(true);
            boolean ntpStatus = false;
            try {
            	// If the NTP check fails, the error is recorded in CME mode, the model gets the
            	// NTP failure message and goes offline, and only the UPDATE is returned; the
            	// post-install model is dropped.
            	ntpStatus = CUEInitializationUtil.checkNTPConfiguration((CPCommonDevice)device);
            }catch(CPTransportException e){
            	String ntpCmdFailed = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
									                    					 	 "ntpstatuscommandfailed",
									                    					 	 null);
            	if(raiseWarning){
            		CPFeatureDiscoveryError cpError = new CPFeatureDiscoveryError(FEATURE_NAME,
                                                                                                 ntpCmdFailed, 
                    																	null);
            		CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpError);
            	}
            	cueModel.setErrorMessage(ntpCmdFailed);
            	cueModel.setOnline(false);
            	ServiceEngineUtil.logServiceEngineModuleDataModel(cueModel, ntpCmdFailed);
            	List<Command> list = new ArrayList<Command>();
                list.add(getUpdateCommand(cueModel));
                return list.toArray(EMPTY_CMD);
            }
            // The post-install model carries the NTP sync state and the module version; the
            // commands come back as UPDATE then CREATE, which is the order refreshModuleDataModel
            // saves them in.
            piModel.setNtpOnSync(ntpStatus);
            piModel.setCueVersion(cueModel.getApplicationVersion());
            List<Command> list = new ArrayList<Command>();
            list.add(getUpdateCommand(cueModel));
            list.add(getMRCommand(piModel, true));
            ServiceEngineUtil.logServiceEngineModuleDataModel(cueModel, "Module is in post install prompt.");
            return list.toArray(EMPTY_CMD);
        }else if(cueModel.getCurrentStatusCode() == 5){
            // Offline status: the message names the service engine, the status stays 5, the online
            // flag is not touched here, and the shared tail returns the UPDATE.
            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
											                    	"cueisinofflineprompt",
											                    	 new Object[]{seEngine.getServiceEngineName()});
        	if(raiseWarning){
               	 CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME,
                                                                                     message,
                                                                                     null);
               	 CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
            }
            cueModel.setCurrentStatusCode(5);
            cueModel.setErrorMessage(message);
        }else{	
        	// Any other status code is set to 4 with the reload message naming the service engine,
        	// then goes on to the shared UPDATE.
        	String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
			                    	"modulereloadmessage",
			                    	 new Object[]{seEngine.getServiceEngineName()});
        	if(raiseWarning){
        		CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(FEATURE_NAME, message, null);
        		CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
        	}
            cueModel.setCurrentStatusCode(4);
        	cueModel.setErrorMessage(message);
        }

        // Shared tail for status 2, status 5 and every other code not returned earlier: one UPDATE
        // of the CUEModule.
        ServiceEngineUtil.logServiceEngineModuleDataModel(cueModel, "Logging Datamodel after completing RFR");
        List<Command> list = new ArrayList<Command>();
        list.add(getUpdateCommand(cueModel));
        return list.toArray(EMPTY_CMD);
    }

    /**
     * Used for CUEModule related operations 
     *  - create, delete
     *  
     * @param isCreate true for create, false for delete
     * @return command instance
     */
    private Command getMRCommand(ManagedResource mr, boolean isCreate) {
        // Every call in this class passes true, so this always yields a CREATE for the given
        // resource.
        Command cmd = new Command();
        cmd.setManagedResource(mr);
        if (isCreate) {
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        } else {
            cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
        }
        return cmd;
    }

    /**
     * Used for CUEModule related operations  
     * 
     * @return update command instance
     */
    private Command getUpdateCommand(ManagedResource mr) {
        // Wraps the resource in an UPDATE; refreshModuleDataModel saves it with
        // updateWithoutObjectTracking.
        Command cmd = new Command();
        cmd.setManagedResource(mr);
        cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        return cmd;
    }

    private boolean completePostinstallForChristi2Version(String shRunOutput, CUEModule cueModule, CPCommonModule module) throws CPTransportException{
    	// Takes the static-command output in shRunOutput and returns true only when the pushed
    	// session reports result code 0.
    	logger.error("Cisco Unity Express module is in post install username and password prompt. Trying to complete the post install.");
    	InteractiveCommandValues command;
    	InteractiveDeviceConfiglet deviceConfiglet;

        // The replies use the username and password from the first transport config of the device
        // that holds the module.
        TransportConfigs config = CPDeviceHelper.getFirstTransportConfigs((CPCommonDevice) cueModule.getDevice());
        
    	 command = ServiceEngineUtil.getModuleSessionCommands(cueModule.getServiceEngine(), true);
    	 // Replies are queued by which prompt the output showed: the admin prompt gets the
    	 // username and then the password twice, and a bare password prompt gets the password
    	 // twice; output matching only "Confirm password" or "(password)" queues no credentials,
    	 // just the exit sequence.
    	 if(shRunOutput.indexOf(ADMIN_PROMPT_PATTERN) > -1){
        command.setReplyPair(new String[]{ADMIN_PROMPT_PATTERN}, config.getUsername(), 1);
        command.setReplyPair(new String[]{"(password)"}, config.getPassword(), 1);
        command.setReplyPair(new String[]{"(password)"}, config.getPassword(), 1);
    	 }else if((shRunOutput.indexOf("Enter password for :") > -1) || (shRunOutput.indexOf("Enter password for ") > -1)){
    		 command.setReplyPair(new String[]{"(password)"}, config.getPassword(), 1);
             command.setReplyPair(new String[]{"(password)"}, config.getPassword(), 1);
    	 }
        // Escape sequence to leave the module session
        command.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS, "\u001ex\n", 1);
        
        // One configlet runs the module clear command first and then the session command, so both
        // are pushed together in that order.
        deviceConfiglet = new InteractiveDeviceConfiglet(cueModule.getDevice());
        deviceConfiglet.setInteractiveCommand(ServiceEngineUtil.getModuleClearCommand(cueModule.getServiceEngine()));
        deviceConfiglet.setInteractiveCommand(command);
            TransportResult[] results = CPTransportUtil.pushConfigToDevice((CPCommonDevice) cueModule.getDevice(),
                                                                            new DeviceConfiglet[]{deviceConfiglet},
                                                                            true,
                                                                            false);
                        
			// Success needs a non-null first result with code 0; anything else logs and returns
			// false, so the caller marks the module as stuck at the post-install prompt.
			if(results != null && results.length > 0 && results[0] != null){
                TransportResult result = results[0];
                if(result.getResultCode() == 0){
                   logger.debug("Christi 2 version post install completion successfully.");
                   return true;
                }
                logger.error("Christi 2 version post install completion result = "+result.getResultDescription());
            }else{
                logger.error("Christi 2 version post install completion failed.");
            }
    	return false;
    }

    /**
     * Rebuilds the device's CUE records: it removes any stored post-install model, then saves
     * whatever getManagedResources returns.
     */
    @Override
    public void refreshModuleDataModel(DeviceConfig deviceConfig, String serviceEngineInterfaceName) {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

        // Delete existing CUE post install model.
        sal.startTransaction();

        CPNetworkEntity device = deviceConfig.getDevice();
        // The query string selects post-install records for this device's OID that are not flagged
        // deleted.
        String query = "from " + CUEPostInstall.class.getName() + " where device = " + device.getOID() + " and isDeleted = false";
        CUEPostInstall piModel = null;
        try{
            List<CUEPostInstall> panoList = sal.Query(query);
            if(panoList != null && panoList.size() > 0){
                // Only the first matching record is deleted; if more than one exists, the rest are
                // left in place.
                piModel = panoList.get(0);
            }
            if(piModel != null){
                CounterPointDBDAO.deleteWithoutObjectTracking(piModel);
            }
            // The delete is closed in its own transaction before discovery starts; on a database
            // error the transaction is stopped and no discovery runs.
            sal.stopTransaction();
        }catch(DatabaseException e){
            logger.error("Exception, could not refresh"+e.getMessage());
            sal.stopTransaction();
            return;
        }
        sal.startTransaction();

        try {
            // Each returned command is saved according to its type, with CREATE inserting and
            // UPDATE updating; any other type is not saved, but its change set is still cleared.
            Command[] newCmds = getManagedResources(deviceConfig);
            for (Command absCmd : newCmds) {
                if (absCmd.getOperationType() == Command.OPERATION_TYPE.CREATE) {
                    CounterPointDBDAO.createWithoutObjectTracking(absCmd.getManagedResource());
                } else if (absCmd.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
                    CounterPointDBDAO.updateWithoutObjectTracking(absCmd.getManagedResource());
                }
                // Clear the change set
                BridgeCounterPointObject bridge = new BridgeCounterPointObject(absCmd.getManagedResource());
                // Clears the change set of each saved resource after it is written.
                bridge.clearAllChangeset();
            }
            sal.stopTransaction();
        }catch (Exception e){
            // Any exception, including a transport failure during discovery, is only logged, and
            // the second transaction is stopped so the session is not left open.
            logger.error("Exception while refresh cue model"+e.getMessage());
            sal.stopTransaction();
        }
    }
}
