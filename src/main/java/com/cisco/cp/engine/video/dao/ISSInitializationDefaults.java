/*
 * Supplies the device configlets pushed after a device's managed resources have been read, driven
 * by the ISS modules stored for that device. The before-reading hook contributes nothing. After
 * reading, each stored module that is online, has a service engine, runs a supported (or unknown)
 * version, has an ISSPostInstall record at its slot, and is steady can add at most one CLI
 * configlet of ip route commands. On the way, updateISSWithPostCommands may send DNS, NTP and exec
 * commands straight to the module over an interactive session, using the module's cached show run
 * output. getPostInstallModel is the shared lookup of a post-install record by device and slot.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.ISSModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceDefaults;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.engine.video.datamodel.ISSPostInstall;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class provides methods for downloading defaults configlet to the device
 */

public class ISSInitializationDefaults implements DeviceDefaults,ISSInitializationKey
{

    /**
     * Passed to the ISS version-support check so that support is judged for this feature.
     */
    private static final String FEATURE_NAME   = OrderingInfoUtil.getFeatureName(ISSInitializationDefaults.class.getName());
    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.ISSInitializationDefaults");
    
    /**
     * downloadBeforeReadingManagedResource(CPNetworkEntity, DeviceConfig)
     *
     * @param device
     *            CPNetworkEntity
     * @param deviceConfig
     *            DeviceConfig
     * @return DeviceConfiglet[]
     * @throws DataAccessException
     * @see DeviceDefaults#downloadBeforeReadingManagedResource(CPNetworkEntity,DeviceConfig)
     */
    @Override
    public DeviceConfiglet[] downloadBeforeReadingManagedResource(CPNetworkEntity device, DeviceConfig deviceConfig) throws DataAccessException
    {

        // No configuration is needed before the managed resources are read.
        DeviceConfiglet[] conf = new DeviceConfiglet[0];
        return conf;
    }

    /**
     * downloadAfterReadingManagedResource(CPNetworkEntity, DeviceConfig)
     *
     * @param device
     *            CPNetworkEntity
     * @param deviceConfig
     *            DeviceConfig
     * @return DeviceConfiglet[]
     * @throws DataAccessException
     * @see DeviceDefaults#downloadAfterReadingManagedResource(CPNetworkEntity,DeviceConfig)
     */

    @Override
    public DeviceConfiglet[] downloadAfterReadingManagedResource(CPNetworkEntity device, DeviceConfig deviceConfig) throws DataAccessException
    {

        List issList = null;
        try {
        	List pList;
            ISSModule issModel = new ISSModule();
            issModel.setDevice(device);
            // Stored ISS modules for this device are fetched using a model whose only field set is
            // the device.
            pList = ServiceAccessInterface.getInstance().getAllObjects(issModel);
            logger.info("# of ISS Model object retrived from Database = "+(pList == null ? 0 : pList.size()));
            if (pList == null || pList.size() == 0) {
                return new DeviceConfiglet[0];
            }
            issList = pList;
        } catch (CPException e) {
	        // A CPException from the lookup becomes a localised DataAccessException that keeps the
	        // original as its cause.
	        String errorMessage = ExceptionHandlerUtil
	                .getL10NMessage("DataAccess_ErrorMessages", "issmodelmodelretrivefailed",null);
	        throw new DataAccessException(errorMessage, e);
        }

        DeviceConfiglet[] config = null;
        // Sized to the module count because each module adds at most one entry; the unused tail is
        // trimmed before returning.
        config =  new DeviceConfiglet[issList.size()];
        
        logger.debug("Debug 1: ISS List Size = " + issList.size());

        ISSModule issModel = new ISSModule();
        int numISS    = 0;
        int numConfig = 0;
        while (numISS < issList.size()) {
 
            
            issModel = (ISSModule)issList.get(numISS++);
            ServiceEngine seEngine = issModel.getServiceEngine();
            
            // Modules not yet online are skipped
            if( issModel.isOnline()) {

                if (seEngine == null) {
                    logger.info("No valid service engine found. Not proceeding to initialize the ISS.");
                    continue;
                }
                String location = seEngine.getSlotNumber();

                // Check whether ISS Version Supported or not
                String version = issModel.getApplicationVersion();
                logger.info("ISS Version Retrived from device object = "+ version);
                // A null version skips the support check, so the module proceeds as if supported.
                if(version != null && !ApplicationModuleHelperUtil.isISSVersionSupported(device, version, false,FEATURE_NAME) ) {
                    logger.debug("ISS Software version "+version+" for module in location "+location+"is not supported." );
                    continue;
                }
                
                
                // There must exist a ISS Post Install Model
                
               ISSPostInstall piModel = null;
                try {
                    ISSPostInstall postInstall = getPostInstallModel(device, location);
                    if (postInstall == null) {
                        logger.debug("Instance of ISS Post install model for location "+location+" not found in database");                    
                        continue;
                    }
                    logger.debug("Instance of ISS Post install model for location "+location+" found in database");
                    piModel = postInstall;
                } catch (DataAccessException e) {    
                    throw e;
                }

                if (issModel.getServiceEngine() == null) {
                    logger.info("No valid service engine found for location"+location+" Not proceeding to initialize the ISS.");
                    continue;
                }
                // Check whether ISS is in steady state or not
                if( ! issModel.isSteadyState()) {
                    logger.info(" ISS in location "+location+"is not on Stady state. No proceeding any further POST RFR Operation");
                    ISSInitializationUtil.logISSModel(issModel, issModel.getErrorMessage());
                    continue;
                }
                if( issModel.isOnline() ) {
                    ISSInitializationUtil.logISSModel(issModel, " is already initialized");
                    try
                    {
                        // Finds the framework module at this slot, whose cached show run output
                        // and CLI session are used by updateISSWithPostCommands.
                        List<CPCommonModule> moduleList = CPModuleHelperUtil.getAllISSModules((CPCommonDevice)device);
                        CPCommonModule cpCommonModule = ISSInitializationUtil.getCPCommonModuleObject(moduleList, location);
                        // Pulls the ip route commands from the configuration already read from the
                        // device, to compare against the module's route.
                        ConfigValues ipRouteConfig = deviceConfig.getConfigValues().getCmds("ip", "route", ".*", false);
                        CLIDeviceConfiglet ipRouteConfig1 = null;
                        ipRouteConfig1 = updateISSWithPostCommands(ipRouteConfig, issModel,cpCommonModule );
                        if(ipRouteConfig1 != null) {
                            logger.debug("Debug 2: config["+numConfig+"] = ipRouteConfig1");
                            config[numConfig++] = ipRouteConfig1; 
                        }
                        // After this branch the module is finished; the fallback below runs only
                        // if parsing the route lines threw before any configlet was added.
                        continue;
                    }
                    catch (CliGPBException e)
                    {
                        logger.debug("Exception occured while parsing Config Value object "+e.toString());
                    }
                }

           
                if (issModel.isOnline()) {   
                    ConfigValues configValues =  new ConfigValues(); 
               
                    try {
                        // In the fallback, only unwanted routes are removed and no missing route
                        // is added. A command is pushed only when removeUnwantedIPRoute reports
                        // something to remove.
                        boolean pushConfig = ISSInitializationUtil.removeUnwantedIPRoute(configValues, 
                           deviceConfig.getConfigValues().getCmds("ip", "route", ".*", false), issModel);
                        if(pushConfig) {
                            CliBuilder cliBuilder = CLIGenerationUtil.getCliBuilder(issModel.getDevice());
                            Vector cliVector = cliBuilder.getClis(configValues);
                            CLIDeviceConfiglet ipRouteConfig = new CLIDeviceConfiglet(issModel.getDevice(), (String[])cliVector.toArray(new String[0]));
                            logger.debug("Debug 3: config["+numConfig+"] = ipRouteConfig");
                            config[numConfig++] = ipRouteConfig;
                        }
                    
                    } catch(CliGPBException e)  {
                        String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                            "clicomgenfailed", new Object[] {"ISS initialization","Creation"});
                        throw new CommandGenerationException(errorMessage, e);                    
                    }
                }
            }
        }
    
        // An empty array rather than null is returned when no module produced a configlet.
        if ( numConfig == 0 ) {
            DeviceConfiglet[] tempConfig = new DeviceConfiglet[0];
            logger.debug("Debug 4: Returning empty tempConfig");
            return tempConfig;        
        }

        // Copies only the filled slots; for example, 3 stored modules of which 2 produce
        // configlets give an array of length 2.
        DeviceConfiglet[] tempConfig = new DeviceConfiglet[numConfig];
    
        for(int i=0;i<numConfig;i++) {
            tempConfig[i] = config[i];
        }
        logger.debug("Debug 5: tempConfig with size " + numConfig );
        return tempConfig;
   }

    /**
     * Uses plain substring checks on the module's show run text. A timezone line is only logged.
     * The DNS and NTP commands are added only when their lines are absent. The commands go to the
     * module as one interactive session: the exec commands first, then a configure terminal block
     * with the config commands, then exit, each paired with the module prompt. A result code of 0
     * is logged as success, and a failure is only logged.
     */
    private void updateISSPostRequestCMD(String shRunOutput, ISSModule model,CPCommonModule issModule) throws CPTransportException, DataAccessException
    {
      ArrayList<String> configCommands = new ArrayList<String>();
      ArrayList<String> execCommands = new ArrayList<String>();     

      if(shRunOutput.indexOf("clock timezone ") > -1)  {
          logger.debug("Time zone already configured on Module.");
      }
      if(shRunOutput.indexOf("ip name-server ") > -1)  {
          logger.debug("ip name server already configured on Module.");
      } else {
          // Add the first configured DNS IP Address as "ip name-server"
          
          String[] dnsIPs = model.getDnsIPAddress();
          if (dnsIPs != null && dnsIPs.length > 0) {
              for (int dnsCount = 0; dnsCount < dnsIPs.length; dnsCount++) {
                  if (dnsIPs[dnsCount] != null) {
                      configCommands.add("ip name-server " + dnsIPs[dnsCount]);
                      break; 
                  }
              }
          }
          

      }
  
      
      if(shRunOutput.indexOf("ntp server ") > -1)   {
          logger.debug("NTP server already configured on Module.");
      } else {
          
          // Add NTP Server configuration
          configCommands.add("ntp server "+((CPCommonDevice)model.getDevice()).getHostIPAddress());
      }
      
      CPNEHelper.getFirstTransportConfigs( model.getDevice());
      
      // ISS_EXEC_COMMANDS and ISS_PROMPT are constants inherited through the implemented
      // interfaces. If ISS_EXEC_COMMANDS is non-empty, the session is sent even when no config
      // commands were added.
      for( int iCount = 0; iCount < ISS_EXEC_COMMANDS.length; iCount++ ) {
          execCommands.add(ISS_EXEC_COMMANDS[iCount]);
      }
      
      InteractiveCommandValues issCommands = new InteractiveCommandValues();
      // Each prompt gets up to 30 as its wait value in the interactive exchange.
      issCommands.setMaxWaitingTime(30);

      boolean isNeedToSent = false;
      logger.debug("Exec Command list "+execCommands);
      if (!execCommands.isEmpty()) {

          for( int iCount = 0; iCount < execCommands.size(); iCount++ )  {
              issCommands.setReplyPair(ISS_PROMPT, execCommands.get(iCount), 1);
          }              
          isNeedToSent = true;          
      }

      logger.debug("Config Command list "+configCommands);
      
      if( configCommands.size() > 0 ) {

          // Config commands need config mode, so they are wrapped between configure terminal and
          // exit.
          issCommands.setReplyPair(ISS_PROMPT, "configure terminal", 1); 
          for( int iCount = 0; iCount < configCommands.size(); iCount++ )  {
              issCommands.setReplyPair(ISS_PROMPT, configCommands.get(iCount), 1);
          }   
          issCommands.setReplyPair(ISS_PROMPT, "exit", 1);
          isNeedToSent = true;
      }              

      if(isNeedToSent) {
          InteractiveCommandValues[] cmdArray = {issCommands};
          CPModuleHelperUtil.getAllISSModules((CPCommonDevice)model.getDevice());    

          // A missing module is an error only when there is something to send. It is reported with
          // the same localised message used for a failed ISS model lookup.
          if(issModule == null) {
              String errorMessage = ExceptionHandlerUtil
                      .getL10NMessage("DataAccess_ErrorMessages", "issmodelmodelretrivefailed",null);
              throw new DataAccessException(errorMessage);
          }

          TransportResult result = CPModuleHelper.getInstance(issModule).sendCLIConfigCommands(issModule, cmdArray, false,true);
          
          if(result != null && result.getResultCode() == 0){
              logger.debug(" Post init Commands updated successfully "+result.getResultDescription());
          } else {
              logger.debug(" Post init Commands update failed");
          }
      
      }
    }
    
    /**
     * Returns a configlet of ip route commands when the module has no route address or has unwanted
     * routes to remove, and null otherwise.
     */
    private CLIDeviceConfiglet updateISSWithPostCommands(ConfigValues ipRouteCon, ISSModule issModel,CPCommonModule issModule) throws DataAccessException {

        // Returns null unless the route needs adding or unwanted routes need removing.
        CLIDeviceConfiglet ipRouteConfig = null;
        boolean pushCommand     = false;
        ServiceEngine  seEngine = issModel.getServiceEngine();
        
        CliBuilder cliBuilder = CLIGenerationUtil.getCliBuilder(issModel.getDevice());   
        ConfigValues configValues = new ConfigValues();        

        // The DNS/NTP step runs only when the cached show run output is present and non-empty.
        String issSHRunCache =  CPModuleHelper.getInstance(issModule).getCachedCLICommandOutput(issModule,"show run");

        if( issSHRunCache !=null && !issSHRunCache.equals("")) {
            updateISSPostRequestCMD(issSHRunCache,issModel,issModule);
        }
                 

        // Check for router address
 
        if (issModel.getRouteAddress() == null) {
            
            logger.info("IP Router address of Service-Engine is not" +
            		"configured. Pushing Conf CLI to update the Service-Engine route address");
            
            ISSInitializationUtil.constructIPRouteCommand(
                    configValues, 
                    seEngine.getModuleIPAddress(), 
                    seEngine.getServiceEngineName(), 
                    false );
            pushCommand = true;

        } 
         
        // Uses |= so that either a missing route or an unwanted route causes a push. Removal
        // commands are added to the same ConfigValues as any route addition.
        pushCommand |= ISSInitializationUtil.removeUnwantedIPRoute(
                configValues, 
                ipRouteCon, 
                issModel);
        
        if( pushCommand ) {
            try {
                Vector cliVector = cliBuilder.getClis(configValues);
                // The CLI builder for the module's device renders the collected values into
                // command strings for a single configlet.
                ipRouteConfig = new CLIDeviceConfiglet(issModel.getDevice(), (String[])cliVector.toArray(new String[0]));
            }  catch (CliGPBException e) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                        "clicomgenfailed", new Object[] {"ISS initialization","Creation"});
                throw new CommandGenerationException(errorMessage, e);
                
            }
        }
        return ipRouteConfig;
    }
    
    /**
     * Loads every post-install record for the device and returns the first whose location equals
     * the given slot, or null if none matches. An input error from the lookup becomes a localised
     * DataAccessException.
     */
    public static ISSPostInstall getPostInstallModel(CPNetworkEntity device, String location) throws DataAccessException
    {
        
        ISSPostInstall piModel = new ISSPostInstall();
        piModel.setDevice(device);
        ServiceAccessInterface saIntf = ServiceAccessInterface.getInstance();
        List piModelList = null;
        try {
            piModelList = saIntf.getAllObjects(piModel);
        }
        catch (ImproperInputException e) {
            String errorMessage = ExceptionHandlerUtil
                    .getL10NMessage("DataAccess_ErrorMessages", "isspostinstallmodelretrivefailed",null);
            throw new DataAccessException(errorMessage);
        }

        // An empty or null result returns null, and so does a list whose first element is null,
        // even if later elements exist.
        if(piModelList == null || piModelList.isEmpty() || piModelList.get(0) == null)  return null;

        for(int i=0; i < piModelList.size(); i++){
            piModel = (ISSPostInstall)piModelList.get(i);
            if(piModel != null && piModel.getLocation().equals(location))
                return piModel;
        } 

        return null;
    }    
}
