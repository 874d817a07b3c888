/*
 * Turns an update to the AXP data-model object into commands for the module, and runs application
 * installs, upgrades and uninstalls on it. generateConfiguration handles only UPDATE and calls
 * updateAXP, which walks the object's changesets and maps each changed attribute to config lines,
 * exec lines or, for the evaluation licence, a direct interactive send. The collected lines end up
 * in one interactive configlet. Application list changes go to a background thread that installs
 * over FTP, checks the output for package and reachability errors, rediscovers the module and
 * records the outcome in the module's temporary cache. The writer keeps the device and module of
 * the latest call in fields that these helpers and threads read later.
 */
package com.cisco.cp.engine.axp.dao;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.axp.datamodel.AXP;
import com.cisco.cp.engine.axp.datamodel.AXPApplication;
import com.cisco.cp.engine.axp.datamodel.AXPSubInterface;
import com.cisco.cp.engine.common.dao.ModuleApplicationUtil;
import com.cisco.cp.engine.common.dao.ServiceEngineIF;
import com.cisco.cp.engine.common.datamodel.AXPModule;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**Config Writer class for AXP modules
 */ 

public class AXPWriter implements DeviceWriter, ServiceEngineIF {

    private final CPLogger logger = new CPLogger("com.cisco.cp.engine.axp.dao.AXPWriter");

    /**
     * Set in updateAXP and read afterwards by getAXPSoftwareInstallCMD and the licence branch; it
     * holds whatever module the most recent update resolved.
     */
    AXPModule axpModule = null;
    /**
     * Device of the most recent command, set in generateConfiguration; the background thread reads
     * this field itself, not a copy, when it triggers rediscovery after an operation.
     */
    CPNetworkEntity device = null;



    /**
     * Operation codes handed to BackgroundOperationThread. They choose the module mode and which
     * path run() takes; any code other than install or uninstall is treated as an upgrade.
     */
    private static             int OP_INSTALL = 0;
    private static             int OP_UPGRADE = 1;
    private static             int OP_UNINSTALL = 2;



	/**
	 * Only UPDATE yields a configlet, built by updateAXP from the managed resource cast to AXP;
	 * CREATE, DELETE and other types are logged and leave the slot null. The one-element array is
	 * returned only when the configlet has a non-null CLI command array; otherwise an empty array
	 * is returned, so a null configlet from updateAXP also ends as empty.
	 */
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		ManagedResource mResource = command.getManagedResource();
         // Stored in the field as well, so later background work uses this device.
         device = mResource.getDevice();
         DeviceConfiglet[] config = new DeviceConfiglet[1];
         switch (command.getOperationType())
            {
              case UPDATE:    
                   // The cast assumes the managed resource of an update command is an AXP
                   // instance.
                   config[0]=updateAXP((AXP)mResource,device);
                  break;
              case CREATE:
                    logger.debug("Unexpected CREATE operation is called.");
                    break;
              case DELETE:
                    logger.debug("Unexpected DELETE operation is called.");
                    break;
              default:
                    logger.error("Invalid writer operation.");
            }

         // Command lines are joined with newlines only for the debug log; the returned array holds
         // the configlet itself.
         if (config[0] != null) 
         {
            StringBuffer clis = new StringBuffer();
            String cliCommand[] = config[0].getCLICommands();
            if (null != cliCommand)
            {
                for(int i=0;i<cliCommand.length;i++)
                {
                    clis.append(cliCommand[i]);
                    logger.debug("command1 ----->"+cliCommand[i]);
                    clis.append("\n");
                }
                logger.debug("commands ----->"+clis.toString());
                return config;
            }
            logger.debug("Empty device configlet returned."); 
        }

        return new DeviceConfiglet[0];
	}


    /**
     * Reads the object's changesets and dispatches on each attribute id, compared with the ordinal
     * of the matching AXP.ATTRIBUTE constant. Most attributes add config lines, binding changes
     * may also add exec lines, application installs run in background threads and the evaluation
     * licence is sent straight to the module. The collected lines are wrapped in one interactive
     * configlet, or null is returned when both lists stay empty.
     */
    private InteractiveDeviceConfiglet updateAXP(AXP axp,CPNetworkEntity device) throws DataAccessException
        {
            // Resolves the module in the device slot and keeps it in the field, which later
            // builders and threads read.
            axpModule = AXPModuleUtil.getAXPModule(axp.getSlotNumber(),device);

            Changeset[] changes = null;
            //Changeset for the AXP setup.
            try
            {
                changes = ChangesetUtil.getChangeset(axp);
            }
            catch (ChangesetProcessException e)
            {
                logger.error("Error getting AXP setup changeset.",e);
                // The localized message takes the operation, this writer and the exception type as
                // its three arguments.
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"Update","AXP  Writer","ChangesetProcessException"});
                throw new CommandGenerationException(errorMessage, e);
            }
            List<String> configCommands = new ArrayList<String>();
            List<String> execCommands = new ArrayList<String>();
            for (Changeset change : changes)
            {
                // Syslog and SSH toggles emit the plain form when enabled and the no-form
                // otherwise, whatever the old value was.
                if (change.getAttrId() == AXP.ATTRIBUTE.SYSLOGENABLED.ordinal())
                {
                    if (axp.isSyslogEnabled())
                        configCommands.add("syslog-server");
                    else
                        configCommands.add("no syslog-server");
                }               
    
                else if (change.getAttrId() == AXP.ATTRIBUTE.ENABLESSH.ordinal())
                {
    
                    if (axp.isEnableSSH())
                        configCommands.add("ip ssh server");
                    else
                        configCommands.add("no ip ssh server");
                }

                else if (change.getAttrId() == AXP.ATTRIBUTE.PASSWORD.ordinal())
                {
                    // A non-blank new password sets the user password with type 0. Only when the
                    // new value is blank and the old one was not is the old password removed;
                    // blank old and new values emit nothing.
                    String oldPwd = (String) change.getOldValue();
                    if (axp.getPassword()  != null && axp.getPassword().trim().length() > 0)
                    {
                        StringBuffer passwordCli = new StringBuffer("username sysadmin password 0 ");
                        passwordCli.append(cliValue(axp.getPassword()));
                        configCommands.add(passwordCli.toString());
                    }
                    else if (oldPwd != null && oldPwd.trim().length() > 0)
                        configCommands.add("no username sysadmin password " + cliValue((String) change.getOldValue()));                    
                }

                else if (change.getAttrId() == AXP.ATTRIBUTE.NTPSERVERIPADDRESS.ordinal()){
                    // Both values pass through cliValue first, which rejects line breaks and
                    // passes null through.
                    String old = cliValue((String)change.getOldValue());
                    String newValue = cliValue(axp.getNtpServerIPAddress());
                    //first remove the old ntp servers, then add the new ones
                    if(old != null && old.length() > 0){
                        // Every old server is removed, even one kept in the new list, before the
                        // new ones are added. For old 'A,B' and new 'B,C' the lines are: no ntp
                        // server A, no ntp server B, ntp server B, ntp server C.
                        String[] oldTokens = old.trim().split(",");
                        for(String token : oldTokens){
                            configCommands.add("no ntp server " + token.trim());
                        }
                    }
                    if(newValue != null && newValue.length() > 0){
                        String[] newTokens = newValue.trim().split(",");
                        for(String token : newTokens){
                            configCommands.add("ntp server " + token.trim());
                        }
                    }
                }

                else if(change.getAttrId() == AXP.ATTRIBUTE.DOMAINNAME.ordinal()){
                    // The domain name is trimmed before use; removal is sent when the new value is
                    // blank and the old value is non-null, even if that old value was empty.
                    String oldValue = (String)change.getOldValue();
                    if(axp.getDomainName() != null && axp.getDomainName().trim().length() > 0){
                        configCommands.add("ip domain-name " + cliValue(axp.getDomainName().trim()));
                    }
                    else if(oldValue != null)
                        configCommands.add("no ip domain-name");
                }

                else if(change.getAttrId() == AXP.ATTRIBUTE.TIMEZONE.ordinal()){
                    // Unlike the domain name, the timezone is not trimmed, so a value of only
                    // spaces still counts as set.
                    String oldValue = (String)change.getOldValue();
                    if(axp.getTimezone() != null && axp.getTimezone().length() > 0)
                        configCommands.add("clock timezone " + cliValue(axp.getTimezone()));
                    else if(oldValue != null)
                        configCommands.add("no clock timezone");
                }

                else if(change.getAttrId() == AXP.ATTRIBUTE.DNSSERVERIPADDRESS.ordinal()){
                    String old = cliValue((String)change.getOldValue());
                    String newValue = cliValue(axp.getDnsServerIPAddress());

                    // When both old and new lists are present, only the difference is sent. Spaces
                    // are stripped before splitting, so old 'A, B' and new 'B,C' yields 'no ip
                    // name-server A' and 'ip name-server C', and B is left untouched.
                    if(newValue != null && newValue.length() > 0 && 
                                old != null && old.length() > 0){
                       
                        String[] oldTokens = old.replaceAll(" ","").trim().split(",");
                        String[] newTokens = newValue.replaceAll(" ","").trim().split(",");

                        // Raw list views over the token arrays, used only for the contains lookups
                        // below.
                        List oldTokenList = Arrays.asList(oldTokens);
                        List newTokenList = Arrays.asList(newTokens);

                        for(String token : oldTokens){
                            if(! newTokenList.contains(token.trim())){
                                configCommands.add("no ip name-server " + token.trim());
                                System.out.println("Deleted " + token);
                            }
                        }

                        for(String token : newTokens){
                            if(! oldTokenList.contains(token.trim())){
                                configCommands.add("ip name-server " + token.trim());
                                System.out.println("Added " + token);
                            }
                        }
                    }
                    else if(newValue != null && newValue.length() > 0 && 
                        (old == null || old.length() == 0)){
             
                        String[] newTokens = newValue.trim().split(",");
                        for(String token : newTokens){
                            configCommands.add("ip name-server " + token.trim());
                        }
                    }
                    else if(old != null && old.length() > 0 && 
                        (newValue == null || newValue.length() == 0) ){
                        String[] oldTokens = old.trim().split(",");
                        for(String token : oldTokens){
                            configCommands.add("no ip name-server " + token.trim());
                        }
                    }

                }

                else if (change.getAttrId() == AXP.ATTRIBUTE.FILEROTATIONLIMIT.ordinal()){
                        // Rotation limit and file size are set when the trimmed new value is
                        // non-blank, and removed when it is blank and the old value is non-null.
                        String oldValue = (String)change.getOldValue();
                        if(axp.getFileRotationLimit() != null && axp.getFileRotationLimit().trim().length() > 0)
                                configCommands.add("syslog-server limit file-rotation " + cliValue(axp.getFileRotationLimit()));
                        else if(oldValue != null)
                                configCommands.add("no syslog-server limit file-rotation");
                }

                else if (change.getAttrId() == AXP.ATTRIBUTE.LOGFILESIZE.ordinal()){
                        String oldValue = (String)change.getOldValue();
                        if(axp.getLogfileSize() != null && axp.getLogfileSize().trim().length() > 0)
                                configCommands.add("syslog-server limit file-size " + cliValue(axp.getLogfileSize()));
                        else if(oldValue != null)
                                configCommands.add("no syslog-server limit file-size");
                }
    
                else if (change.getAttrId() == AXP.ATTRIBUTE.APPLICATIONLIST.ordinal()){
                   // An application change may start a background install, upgrade or uninstall
                   // and return at once, or it may add binding lines to both lists.
                   generateCmdsApplication(change,axp,configCommands,device,execCommands);
               }
                else if(change.getAttrId() == AXP.ATTRIBUTE.SUBINTERFACELIST.ordinal()){
                   // Each subinterface's name, address and mask is checked for line breaks before
                   // any interface lines are built; the returned values are not used, as cliValue
                   // serves only as a check here.
                   ArrayList<AXPSubInterface> subinterfaces = axp.getSubinterfaceList();
                   if (subinterfaces != null) {
                       for (AXPSubInterface subinterface : subinterfaces) {
                           cliValue(subinterface.getInterfaceName());
                           cliValue(subinterface.getIpaddress());
                           cliValue(subinterface.getSubnetmask());
                       }
                   }
                   generateCmdsSubinterface(change, axp, configCommands);

               } else if(change.getAttrId() == AXP.ATTRIBUTE.ENABLEEVALUATIONLIC.ordinal()) {
        		// The licence change is handled directly instead of through the configlet: it
        		// enters the first application with a non-empty name, enables the evaluation
        		// licence, answers the confirmation and exits.
        		String output = null;
            	      String appName = null;
            	      ArrayList<AXPApplication> appList = axp.getApplicationList();
            	      // The loop stops at the first non-empty name; if none qualifies, appName
            	      // keeps the last value seen, or stays null on an empty list.
            	      for (AXPApplication axpapp: appList) {
            	    	  appName = axpapp.getApplicationName();
            	    	  if(appName != null && appName.length() > 0)
            	    	  	break;
            	      }
            	      // Reply pairs are answered in order: the module prompt gets the app-service
            	      // line, the application prompt gets the licence line, the '[y/n]' question
            	      // gets 'y', and the application prompt then gets 'exit'.
            	      InteractiveCommandValues command = new InteractiveCommandValues();
            	      command.setMaxWaitingTime(180);
            	      command.setReplyPair(AXPModuleUtil.WAAS_PROMPT, "app-service " + cliValue(appName), 1);
            	      command.setReplyPair(new String[] {appName}, "license evaluation enable " +  cliValue(axp.getAxpFeatureLicName()), 1);
            	      command.setReplyPair(new String[] {"[y/n]"}, "y", 1);
            	      command.setReplyPair(new String[] {appName}, "exit", 1);
            	      
            	      InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
            		  invCommands[0] = command;
            		  TransportResult trpResult = null;

            		  trpResult = CPModuleHelper.getInstance(ApplicationModuleHelperUtil
            		            .getCPCommonModule(axpModule))
            		            .sendCLIInteractiveCommands(ApplicationModuleHelperUtil.getCPCommonModule(axpModule), invCommands); 
            		  // A null result is ignored; a non-zero result code raises a transport
            		  // exception that carries the result description.
            		  if(trpResult != null) 
            		  {
                  		if (trpResult.getResultCode() != 0) 
                  		{
                  			output = trpResult.getResultDescription();
                  			throw new CPTransportException(output);
                  		}
                  	 }
            		  // Returning null here ends updateAXP: changesets after this one are not
            		  // processed and lines already collected are not returned, so
            		  // generateConfiguration yields an empty array.
            		  return null;
               }
            }  //end of for loop for the changest
      

            InteractiveDeviceConfiglet deviceConfiglet = null;
            InteractiveCommandValues iCommand = null;
            
            // Exec lines are turned into the interactive command first. The config step then
            // receives that command, and whatever it returns becomes the configlet's single
            // interactive command.
            if (!execCommands.isEmpty()) {
              	// The configlet is fetched once, by whichever list is found non-empty first.
              	deviceConfiglet = ApplicationModuleHelperUtil.getDeviceConfiglet(device, axpModule);
                iCommand = AXPModuleUtil.generateExecCommands(execCommands);
              }
              if (!configCommands.isEmpty()) {
            	if (deviceConfiglet == null)
            		deviceConfiglet = ApplicationModuleHelperUtil.getDeviceConfiglet(device, axpModule);
                iCommand = AXPModuleUtil.generateConfigCommands(configCommands, iCommand);
              }
              
              // With both lists empty no configlet exists and null is returned.
              if (deviceConfiglet != null)
                  deviceConfiglet.setInteractiveCommand(iCommand);
              
              return deviceConfiglet;
         }
    


    // manage AXP Third Party Applications.  
    private void manageAXPThirdPartyApps(final CPCommonModule module, final AXPModule axpModule, 
        final AXPApplication axpapp,final AXP axp, int operation) {

        // One thread is started per call and the method returns without waiting, so callers see no
        // result or exception from the operation; the outcome appears only in the module's
        // temporary cache at the end of the thread's run.
        BackgroundOperationThread thread = new BackgroundOperationThread(module,axpModule,
                    axpapp,axp,operation);
        thread.start();
    }


    
    /**
     * Generates commands for an application add/modify/delete.
     * Install, upgrade and uninstall run in the background; interface binding
     * changes are added to the given command lists.
     * @param change
     * @throws DataAccessException
     */
    private void generateCmdsApplication(Changeset change, AXP axp, List<String> configCommands, CPNetworkEntity device, 
                                                                                    List<String> execCommands)
		throws DataAccessException {

	    // The kind of change is read from list sizes alone: a smaller new list means delete, a
	    // larger one means add, and an equal one means modify. Each call acts on one application.
	    boolean addFlag, modifyFlag, delFlag;
	    ArrayList<AXPApplication> oldList = (ArrayList<AXPApplication>)change.getOldValue();
	    ArrayList<AXPApplication> newList = axp.getApplicationList();
	    int oldAppsize = 0;
	    int newAppsize = 0;

	    addFlag = false;
	    modifyFlag = false;
	    delFlag = false;
        boolean flag = false;
	    AXPApplication axpapp = null;
	
	    // A null or empty list counts as size zero.
	    if(oldList != null && oldList.size() > 0)
		oldAppsize = oldList.size();

	    if(newList != null && newList.size() > 0)
		newAppsize = newList.size();

	    if(oldAppsize == newAppsize)
		    	modifyFlag = true;

	    if(oldAppsize > newAppsize)
		    	delFlag = true;

	    if (oldAppsize < newAppsize)
		    	addFlag = true;


        CPCommonModule module = ApplicationModuleHelperUtil.getCPCommonModule(axpModule);

	    // Picks the first old application that equals no entry of the new list and uninstalls it
	    // in the background; the method returns before any binding lines are considered.
	    if (delFlag) {
            for (AXPApplication oldAxpapp : oldList) {
                if(!newList.contains(oldAxpapp)) {
                    axpapp = oldAxpapp;
                    break;
                }
            }
            manageAXPThirdPartyApps(module,axpModule,axpapp,axp,OP_UNINSTALL);
            return; 
       } 

        // Same for an addition: the first new application absent from the old list is installed in
        // the background.
        if (addFlag) {
            for (AXPApplication newaxpApp : newList) {
                if(!oldList.contains(newaxpApp)) {
                    axpapp = newaxpApp;
                    break;
                }
            }
            manageAXPThirdPartyApps(module,axpModule,axpapp,axp,OP_INSTALL);
            return; 
        } 

        flag = false;
        boolean upgradeFlag = false;
        // With equal-sized lists, any application carrying a package directory or FTP address
        // marks an upgrade; the first such one is upgraded in the background and binding changes
        // are skipped.
        if (modifyFlag) { 
            for (AXPApplication newaxpApp : newList) {
                if( (newaxpApp.getPkgDir() != null && newaxpApp.getPkgDir().trim().length() > 0) ||
                     (newaxpApp.getFtpIPAddress() != null && newaxpApp.getFtpIPAddress().length() > 0)   ){
                        upgradeFlag = true;
                        axpapp = newaxpApp;
                        break;
                }
            }
            if(upgradeFlag) {
                manageAXPThirdPartyApps(module,axpModule,axpapp,axp,OP_UPGRADE);
                return;
            }
        }


	    if (modifyFlag && ! upgradeFlag) {
	    	      AXPApplication axpapp_old = null;

            // Pairs applications by name and keeps a pair whose binding lists differ; the loops do
            // not stop at a match, so with several differing pairs the last one found wins.
            for (AXPApplication newaxpApp : newList) {
                for (AXPApplication oldAxpapp : oldList) {
                    if(oldAxpapp.getApplicationName().equals(newaxpApp.getApplicationName()) && 
                       ! (oldAxpapp.getBindingInterfacelist().equals(newaxpApp.getBindingInterfacelist())))  {
                            flag = true;
                            axpapp = newaxpApp;
                            axpapp_old = oldAxpapp;
                    } 
                }
		    }

            if (flag) {
                ArrayList bindListold = axpapp_old.getBindingInterfacelist();
                ArrayList bindListnew = axpapp.getBindingInterfacelist();
                String interfaceName = null;
                // The app-service line enters the application's sub-mode so the bind lines that
                // follow apply to it. Every old and new binding name is checked for line breaks
                // before use.
                configCommands.add("app-service " + cliValue(axpapp.getApplicationName()));
                if (bindListold != null) {
                    for (Object bindingInterface : bindListold)
                        cliValue((String) bindingInterface);
                }
                if (bindListnew != null) {
                    for (Object bindingInterface : bindListnew)
                        cliValue((String) bindingInterface);
                }

                   String intName = null;
                    boolean isUnbinding = false;
                    // Old bindings missing from the new list are unbound, and all of them are when
                    // the new list is null or empty. Example: old [Ethernet 0, Ethernet 1] and new
                    // [Ethernet 1, Ethernet 2] give 'no bind interface eth0'.
                    if (bindListold != null && bindListold.size() > 0) {
                        for (Object bindingInterface : bindListold) {
                        	intName = (String) bindingInterface;
                        	interfaceName = getInterfaceNameForCmd(intName);

                            if (bindListnew == null || bindListnew.size() == 0) {
                                configCommands.add("no bind interface " + interfaceName);
                                isUnbinding = true;              
                                continue;
                            }

                            if( ! (bindListnew.contains(bindingInterface))) {
                                configCommands.add("no bind interface " + interfaceName);
                                isUnbinding = true;
                            }
                        }
                        
                        // Any unbinding also queues exec lines that enter the application, reset
                        // it and exit.
                        if (isUnbinding) {
                      	  execCommands.add("app-service " + axpapp.getApplicationName());
                      	  execCommands.add("reset");
                      	  execCommands.add("exit");
                        }
                     }  
                     
                    // New bindings missing from the old list are bound; the same example adds
                    // 'bind interface eth2'. With an empty old list every new binding is added.
                    if (bindListnew != null && bindListnew.size() > 0) {
                       for (Object bindingInterface : bindListnew) {
                       	intName = (String) bindingInterface;
                       	interfaceName = getInterfaceNameForCmd(intName);

                            if (bindListold == null || bindListold.size() == 0) {
                                configCommands.add("bind interface " + interfaceName);
                                continue;
                            }
                                
                            if( ! (bindListold.contains(bindingInterface))) {
                                configCommands.add("bind interface " + interfaceName);
                            }
                        }
                    }

                       
                 
            }
                      
	    }// modifyFlag check end
	
    }

    /**
     * Turns a name containing 'Ethernet' into the 'eth' form by taking the text after the word and
     * one more character, then trimming. For 'Ethernet 1' the start index is 0 + 8 + 1 = 9, giving
     * 'eth1'. Names without the word are returned unchanged.
     */
    private String getInterfaceNameForCmd(String intName) {
      	String interfaceName = null;
      	if (intName.indexOf("Ethernet") > -1) {
          interfaceName = "eth" + intName.substring(intName.indexOf("Ethernet") + "Ethernet".length() + 1, intName.length()).trim();
       } else {
          interfaceName = intName;
       }
      	
      	return interfaceName;
    }

    /**
     * Rejects any value that contains a newline or carriage return, since each value is placed
     * inside one device command line; null and all other values come back unchanged.
     */
    private static String cliValue(String value) throws DataAccessException {
        if (value != null && (value.indexOf('\n') > -1 || value.indexOf('\r') > -1)) {
            throw new DataAccessException("Line breaks are not allowed in device command values.");
        }
        return value;
    }

    /**
     * Checks every application field that goes into install URLs or credentials; the returned
     * values are not used.
     */
    private static void checkInstallValues(AXPApplication app) throws DataAccessException {
        cliValue(app.getFtpIPAddress());
        cliValue(app.getPkgDir());
        cliValue(app.getApplicationName());
        cliValue(app.getFtpUserName());
        cliValue(app.getFtpPassword());
    }
      
    
    /**
     * Installs from this host: tries each local address in turn, pointing the module at it for the
     * download. A package error stops the loop at once through an exception; an FTP reachability
     * error moves on to the next address, and on the last address it becomes the
     * host-not-reachable error. Any other result ends the loop and is judged by
     * isInstallationSuccess.
     */
    private void performAXPModuleCleanInstall(CPCommonModule module,AXPModule axpModule,AXPApplication axpApp, AXP axp,boolean install) 
			throws DataAccessException {

		checkInstallValues(axpApp);
		List<String> ipAddressList = ModuleApplicationUtil.getAllIPAddress();
		TransportResult trpResult = null;
		String message = null;

		// Try each local address until the module can reach one of them
		for (Iterator<String> ipAddressItr = ipAddressList.iterator(); ipAddressItr.hasNext();) {
			String ipAddress = ipAddressItr.next();

			logger.debug("Trying to install the " + axpModule.getApplicationName() + " application using address = " + ipAddress);
			// The command builder reads the writer's axpModule field for the version, not the
			// axpModule parameter of this method.
			InteractiveCommandValues invCommand = getAXPSoftwareInstallCMD(axpApp, module, ipAddress,install);
			
			logger.debug("AXP module install interactive command timeout set to 1200");
			// Overrides the wait of 30 set by the exec command builder.
			invCommand.setMaxWaitingTime(1200);
			
			// The interactive install command is attached to a download transfer command; the
			// value 2 is passed through as the device type.
			FileTransferCommand ftpCommand = getFileTransferCommand(axpApp,2);
			ftpCommand.setInteractiveCommand(invCommand);

			trpResult = ModuleApplicationUtil.executeFTPCommand(module, ftpCommand);
			
			// Package errors are checked before reachability, so a result matching both is
			// reported as an invalid package.
			checkForPackageErrors(trpResult);

			boolean hasAnyFTPFailure = isFailureDueToFTPReachability(trpResult);
			if (hasAnyFTPFailure) {
				if (ipAddressItr.hasNext()) {
					logger.error("Previous installation using the ip address " + ipAddress + " failed.");
					continue;
				}
				else {
					message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","hostnotreachablefrommodule", new Object[] {axpApp.getApplicationName(),module.getDisplayName()});
					throw new DataAccessException(message);
				}
			}
			else
				break;
		}

    isInstallationSuccess(trpResult,axpApp.getApplicationName(),"");
}

    /**
     * Scans the result description, not the command output, for known package failure texts and
     * throws 'Invalid Package File.' on the first match. A null result or a blank description
     * passes without error. This list includes 'Nothing to do!', which the output check in
     * isInstallationSuccess reports with its own message.
     */
    private void checkForPackageErrors(TransportResult trResult) throws DataAccessException {

    	if (trResult != null) {
            String result = trResult.getResultDescription();
        	
            final String APP_PACKAGE_ERROS[] = { "Package signature validation failed",
                    		"ERROR get_pkg_list",
                    		"The version of the base image installed on this system is not compatible with the package that is being installed",
            	            "Please update the base image installed before continuing.",
                    		"Nothing to do!"
    						};

            if(result == null || result.trim().equals(""))
                return;

            for (String pkgErrorPattern : APP_PACKAGE_ERROS) {
				if (result.indexOf(pkgErrorPattern) > -1) {
					logger.error("Module application installation failed due to Invalid Package. Result description = " + result);
					throw new DataAccessException("Invalid Package File.");
				}
			}
    	}
    }



/**
 * Judges a finished install, upgrade or uninstall. A non-zero result code is reported as module
 * communication failure. With code zero, the first interactive result and its raw output must
 * exist; then specific failure texts are checked, each with its own message, before the generic
 * package list; last, the lowercased output must contain the lowercased expected prompt, otherwise
 * a timed-out install is reported.
 */
private void isInstallationSuccess(TransportResult trpResult,String applicationName,String modulePostInstallPrompt) throws DataAccessException {

	// Both this prompt and the output are lowercased so the final match ignores case.
	modulePostInstallPrompt = modulePostInstallPrompt.toLowerCase();


	if (trpResult.getResultCode() == 0) {
        // Get the CLI results
		InteractiveCommandResults invResults[] = trpResult
				.getInteractiveCommandResult();
		// A missing or empty result array, or a null first entry, is treated as lost communication
		// with the module.
		if (invResults == null || invResults.length == 0
				|| invResults[0] == null) {
			logger.error("Either interactive command result object is null || empty || 0th element is null");
			ModuleApplicationUtil
					.constructAndThrowException(applicationName,"modulecommunicationfailed");
		}
		String result = invResults[0].getRawCommandOutput();
		if (result == null) {
                  logger.error("Module application installation failed. Result description = "
                          + result);
                  ModuleApplicationUtil
                          .constructAndThrowException(applicationName,
                                  "modulecommunicationfailed");
              }

        final String APP_PACKAGE_ERROS[] = {
			"Package signature validation failed",
			"ERROR get_pkg_list",
			"The version of the base image installed on this system is not compatible with the package that is being installed",
			"Please update the base image installed before continuing." };

                   
                   // These specific checks run before the generic list, so a signature failure
                   // gets its own message instead of 'Invalid Package File.'
                   if (result.indexOf("Package signature validation failed") > -1) {
				logger.error("Module application installation failed due to Invalid Package. Result description = " + result);
				throw new DataAccessException("Package signature validation failed for the given package.");
			}

                if (result.indexOf("new installation wants swap") > -1) {
				logger.error("Module application installation failed due to Invalid Package. Result description = " + result);
				throw new DataAccessException("ERROR:Current system has swap OF, new installation wants swap ON");
			}

                 if (result.indexOf("Nothing to do") > -1) {
				logger.error("Module application installation failed due to Invalid Package. Result description = " + result);
				throw new DataAccessException("This package is already present in the module");
			}

                   if (result.indexOf("Required Subsystem ID") > -1) {
				logger.error("Module application installation failed due to Invalid Package. Result description = " + result);
				throw new DataAccessException("Required Subsystem ID not found either on Installed or Candidate list");
			}


        for (String pkgErrorPattern : APP_PACKAGE_ERROS) {
			if (result.indexOf(pkgErrorPattern) > -1) {
				logger.error("Module application installation failed due to Invalid Package. Result description = " + result);
				throw new DataAccessException("Invalid Package File.");
			}
		}


          result = result.toLowerCase();
		if (result.indexOf(modulePostInstallPrompt) == -1) {
			logger.error("Module application installation failed. Result description = " + result);
			ModuleApplicationUtil.constructAndThrowException(applicationName, "moduleappinstallationtimedout");
		}

	    logger.debug("Module application installation successful. Result description = " + result);
	} else {
		String result = trpResult.getResultDescription();
		logger.error("Module application installation failed. Result description = "	+ result);
		ModuleApplicationUtil.constructAndThrowException(applicationName, "modulecommunicationfailed");
	}

}

/**
 * Builds the two-line exec sequence 'Write Memory' then the install line. A version string
 * containing '1.5' selects the package form whatever the install flag; otherwise install chooses
 * add and its opposite chooses upgrade. With an FTP address the URL names that server plus the
 * application's own credentials when a user name is set; without one it names the given local
 * address with fixed credentials from FileTransferCommand.
 */
public InteractiveCommandValues getAXPSoftwareInstallCMD(AXPApplication mApplication,
		CPCommonModule module, String ipaddress,boolean install) {

	StringBuffer installCli = null;
	boolean isVerAbove1_5 = false;
	String version = this.axpModule.getApplicationVersion();
	if(version.indexOf("1.5") > -1)
		isVerAbove1_5 = true;
	else
		isVerAbove1_5 = false;

	if(isVerAbove1_5)
		installCli = new StringBuffer("software install package url ");
	else if(install)
		installCli = new StringBuffer("software install add url ");
	else if(! install)
		installCli = new StringBuffer("software install upgrade url ");

	String ftpurl = null;
	String credCli = null;

        String pkgDir = "";

            if(mApplication.getPkgDir() != null && mApplication.getPkgDir().length() > 0)
                pkgDir = mApplication.getPkgDir();
		
            if(mApplication.getFtpIPAddress() != null && mApplication.getFtpIPAddress().length() > 0){

                ftpurl = "ftp://" + mApplication.getFtpIPAddress() + "/";

                if(pkgDir != null && pkgDir.length() > 0) 
                    ftpurl += pkgDir + "/" + mApplication.getApplicationName();
                else
                    ftpurl += mApplication.getApplicationName();
                if(mApplication.getFtpUserName() != null && mApplication.getFtpUserName().length() > 0)
                    credCli = " username " + mApplication.getFtpUserName() + " password " + mApplication.getFtpPassword();
            }  else {
                    ftpurl = "ftp://" + ipaddress + "/" + mApplication.getApplicationName();
                    credCli = " username ciscocp password " + FileTransferCommand.DEFAULT_PASSWORD;
            }

	installCli = installCli.append(ftpurl).append(credCli);

        // The credential text is always the tail of the line, so cutting its length off the end
        // leaves the command without user and password for logging; the full line is still the one
        // sent.
        String swInstallCli = installCli.toString();
        // The credentials are left out of the log output
        String maskedCli = (credCli != null)
                ? swInstallCli.substring(0, swInstallCli.length() - credCli.length()) + " <credentials hidden>"
                : swInstallCli;
        logger.debug("AXP  module installer cli: " + maskedCli);
	

        // 'Write Memory' is sent before the install line, each as the reply to the module prompt.
        String[] CMD_LIST = { "Write Memory", swInstallCli };

        List<String> execCommand = Arrays.asList(CMD_LIST);         
        logger.debug("Executing following module exec commands " + Arrays.asList(CMD_LIST[0], maskedCli));
        InteractiveCommandValues invCommand = generateModuleExecCommandsForInstallUnistall(module,execCommand);

        return invCommand;
}

/**
 * Describes a download, not an upload, into a directory named after the application under its
 * package directory, using the fixed user name and the default password.
 */
private FileTransferCommand getFileTransferCommand(AXPApplication mApplication,int type) {
		FileTransferCommand ftpCommand = new FileTransferCommand();
		ftpCommand.setArchive(false);
		ftpCommand.setDeviceType(type);
		ftpCommand.setDeviceDirectory(mApplication.getApplicationName());
		ftpCommand.setParentDirectory(mApplication.getPkgDir());
		ftpCommand.setUpload(false);
		ftpCommand.setUserName("ciscocp");
		ftpCommand.setPassword(FileTransferCommand.DEFAULT_PASSWORD);
		return ftpCommand;
}

    /**
     * Returns true only for a non-zero result code whose description contains one of the known
     * connection or download failure texts; a null result, code zero or a blank description gives
     * false. performAXPModuleCleanInstall uses true to try the next local address.
     */
    private boolean isFailureDueToFTPReachability(TransportResult trResult) {

    	if (trResult != null) {
            
            if (trResult.getResultCode() == 0)
        		return false;
    
        	String result = trResult.getResultDescription();
        	String FTP_CONNECTIVITY_PATTERN[] = {"couldn't connect to host",
				"FTP access denied",
				"File transfer timed out. Please verify connection to the server.",
				"Can not connect to the server. please verify network connectivity.",
				"Error encountered while downloading payload(s)",
				"%Error: Couldn't open",
				"Error: Download error",
				"Can not download",
				"error code 0 : error type 'Connect failed'"};

				
        	if(result == null || result.trim().equals(""))
			return false;
                    
            for (String ftpErrorPattern : FTP_CONNECTIVITY_PATTERN) {
				if (result.indexOf(ftpErrorPattern) > -1) {
					return true;
				}
			}
    	}

    	return false;
    }


    /**
     * Installs or upgrades from the application's own FTP server. run() calls it only when an FTP
     * address is set, so the URL always names that server; unlike the clean install there is no
     * second address to try. Credentials are appended only when a user name is set.
     */
    public String executeModuleAppInstallCmds(CPCommonModule module,AXPModule axpModule,AXPApplication mApplication,AXP axp,boolean install) 
			throws CPTransportException, DataAccessException {

	StringBuffer installCli = null;
	boolean isVerAbove1_5 = false;
	checkInstallValues(mApplication);
	String version = axpModule.getApplicationVersion();
	if(version.indexOf("1.5") > -1)
		isVerAbove1_5 = true;
	else
		isVerAbove1_5 = false;

	if(isVerAbove1_5)
		installCli = new StringBuffer("software install package url ");
	else if(install)
		installCli = new StringBuffer("software install add url ");
	else if(! install)
		installCli = new StringBuffer("software install upgrade url ");

	String ftpurl = null;
	String credCli = null;

        String pkgDir = "";

            if(mApplication.getPkgDir() != null && mApplication.getPkgDir().length() > 0)
                pkgDir = mApplication.getPkgDir();
		
            if(mApplication.getFtpIPAddress() != null && mApplication.getFtpIPAddress().length() > 0){

                ftpurl = "ftp://" + mApplication.getFtpIPAddress() + "/";

                if(pkgDir != null && pkgDir.length() > 0) 
                    ftpurl += pkgDir + "/" + mApplication.getApplicationName();
                else
                    ftpurl += mApplication.getApplicationName();
                if(mApplication.getFtpUserName() != null && mApplication.getFtpUserName().length() > 0)
                    credCli = " username " + mApplication.getFtpUserName() + " password " + mApplication.getFtpPassword();
            } 
		
	installCli = installCli.append(ftpurl);
        if(credCli != null && credCli.length() > 0)
	     installCli = installCli.append(credCli);

        final String APP_INSTALL_CLI = installCli.toString();
        // The credentials are left out of the log output
        String maskedCli = (credCli != null && credCli.length() > 0)
                ? APP_INSTALL_CLI.substring(0, APP_INSTALL_CLI.length() - credCli.length()) + " <credentials hidden>"
                : APP_INSTALL_CLI;

        final String CMD_LIST[] = { "Write Memory", APP_INSTALL_CLI };
        String output = null;

        List<String> execCommand = Arrays.asList(CMD_LIST);         
        logger.debug("Executing following module exec commands " + Arrays.asList(CMD_LIST[0], maskedCli));
        InteractiveCommandValues staticCommands = generateModuleExecCommandsForInstallUnistall(module,execCommand);
        // Raises the wait to 1800 for the download and install.
        staticCommands.setMaxWaitingTime(1800);
        
        InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
        invCommands[0] = staticCommands;
        
        TransportResult trpResult = null;
    
        // Sent directly to the module as an interactive command, with no file transfer command
        // around it.
        trpResult = CPModuleHelper.getInstance(module).sendCLIInteractiveCommands(module, invCommands);
        if(trpResult != null) 
        {
            // Only a zero result code is checked for package errors and yields output; the
            // returned text is the output recorded for the first command, 'Write Memory', not for
            // the install line.
            if (trpResult.getResultCode() == 0) 
            {
            checkForPackageErrors(trpResult);
            logger.debug("Transport result is ok");
            InteractiveCommandResults invResult[] = trpResult.getInteractiveCommandResult();
            if(invResult != null && invResult.length >0 && invResult[0] != null)
            {
                output = invResult[0].getCommandOutput(CMD_LIST[0]);
            }
        }
    }
    // Runs whatever the send returned; a reachability failure becomes the host-not-reachable error
    // naming the application and module, before the general success check.
    boolean hasAnyFTPFailure = isFailureDueToFTPReachability(trpResult);
	if (hasAnyFTPFailure) {
			logger.error("Previous installation using the ip address " + mApplication.getFtpIPAddress() + " failed.");
                    Object args[] = new Object[] {mApplication.getApplicationName(), module.getDisplayName()};
			String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","hostnotreachablefrommodule", args);
			throw new DataAccessException(message);
	}
	isInstallationSuccess(trpResult,mApplication.getApplicationName(),"");
	return output;
    }

/**
 * Removes an application by its uid, sending 'write Memory' and then the uninstall line. A null or
 * empty uid leaves uidList null, which cliValue lets through. The result goes through the same
 * check as an install, so package and prompt rules apply here as well.
 */
public String executeModuleAppUnInstallCmds(CPCommonModule module,AXPModule axpModule,AXPApplication mApplication,AXP axp) 
			throws CPTransportException, DataAccessException {

	StringBuffer unInstallCli = new StringBuffer("software uninstall uid-list ");
	
	String uidList = null;
		
           if(mApplication.getUid() != null && mApplication.getUid().length() > 0)
                 uidList = mApplication.getUid();
		
	unInstallCli = unInstallCli.append(cliValue(uidList));

        final String APP_UNINSTALL_CLI = unInstallCli.toString();

        final String CMD_LIST[] = { "write Memory", APP_UNINSTALL_CLI };
        String output = null;

        List<String> execCommand = Arrays.asList(CMD_LIST);         
        logger.debug("Executing following module exec commands " + execCommand);
	  
        InteractiveCommandValues staticCommands = generateModuleExecCommandsForInstallUnistall(module,execCommand);
        staticCommands.setMaxWaitingTime(600000);
        
        InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
        invCommands[0] = staticCommands;
        
        TransportResult trpResult = null;
    
        trpResult = CPModuleHelper.getInstance(module).sendCLIInteractiveCommands(module, invCommands);
        if(trpResult != null) 
        {
            if (trpResult.getResultCode() == 0) 
            {
            logger.debug("Transport result is ok");
            InteractiveCommandResults invResult[] = trpResult.getInteractiveCommandResult();
            if(invResult != null && invResult.length >0 && invResult[0] != null)
            {
                output = invResult[0].getCommandOutput(CMD_LIST[0]);
            }
        }
    }
    logger.error("Previous uninstallation using the ip address " + mApplication.getFtpIPAddress() + " failed.");
          isInstallationSuccess(trpResult,mApplication.getApplicationName(),"");
	return output;
}

/**
 * Generate commands for Subinterface.
 * @param change
 * @param axp
 * @param configCommands
 * @return
 */
	private List generateCmdsSubinterface(Changeset change, AXP axp, List<String> configCommands) {

		// Builds interface lines for one subinterface change, choosing the case from list sizes as
		// generateCmdsApplication does. Deletion removes every old entry absent from the new list;
		// addition configures only the first new entry absent from the old list; modification
		// rewrites the address of an entry whose name matches but whose value differs. Lines go
		// into the given list, which is also returned; updateAXP does not use the return value.
		boolean addFlag, modifyFlag, delFlag;
		ArrayList<AXPSubInterface> oldList = (ArrayList<AXPSubInterface>) change.getOldValue();
		ArrayList<AXPSubInterface> newList = axp.getSubinterfaceList();
		int oldAppsize = 0;
		int newAppsize = 0;

		addFlag = false;
		modifyFlag = false;
		delFlag = false;
		AXPSubInterface axpsubint = null;
		if (oldList != null && oldList.size() > 0)
			oldAppsize = oldList.size();

		if (newList != null && newList.size() > 0)
			newAppsize = newList.size();

		if (oldAppsize == newAppsize)
			modifyFlag = true;

		if (oldAppsize > newAppsize)
			delFlag = true;

		if (oldAppsize < newAppsize)
			addFlag = true;

		if (delFlag) {
			String interfaceName = null;
			for (AXPSubInterface oldAxpint : oldList) {
				if (!newList.contains(oldAxpint)) {
					axpsubint = oldAxpint;
					String intName = axpsubint.getInterfaceName();
					// Same 'Ethernet' to 'eth' conversion as getInterfaceNameForCmd.
					if (intName.indexOf("Ethernet") > -1) {
						interfaceName = "eth" + intName.substring(intName.indexOf("Ethernet") + "Ethernet".length() + 1, intName.length()).trim();
					} else {
						interfaceName = intName;
					}
					configCommands.add("no interface " + interfaceName);
				}
			}
		}

		if (addFlag) {
			for (AXPSubInterface newaxpInt : newList) {
				if (!oldList.contains(newaxpInt)) {
					axpsubint = newaxpInt;
					break;
				}
			}

			// The added interface uses its name as stored, without the 'eth' conversion used for
			// deletion and modification.
			configCommands.add("interface " + axpsubint.getInterfaceName());
			configCommands.add("ip address " + axpsubint.getIpaddress() + " " + axpsubint.getSubnetmask());
			configCommands.add("exit");
		}

		if (modifyFlag) {
			String interfaceName = null;
			for (AXPSubInterface newaxpInt : newList) {
				for (AXPSubInterface oldaxpInt : oldList) {
					// The break leaves only the inner loop, so the outer loop continues and the
					// last changed entry wins.
					if ((newaxpInt.getInterfaceName()).equals(oldaxpInt.getInterfaceName()) && (!newaxpInt.equals(oldaxpInt))) {
						axpsubint = newaxpInt;
						break;
					}
				}
			}

			String intName = axpsubint.getInterfaceName();
			if (intName.indexOf("Ethernet") > -1) {
				interfaceName = "eth" + intName.substring(intName.indexOf("Ethernet") + "Ethernet".length() + 1, intName.length()).trim();
			} else {
				interfaceName = intName;
			}
			configCommands.add("interface " + interfaceName);
			// The old address is cleared first; a new address and mask are set only when the
			// address is non-blank, so clearing the address in the model leaves the interface
			// without one.
			configCommands.add("no ip address ");

			if (axpsubint.getIpaddress() != null
					&& (axpsubint.getIpaddress()).trim().length() > 0) {
				configCommands.add("ip address " + axpsubint.getIpaddress()
						+ " " + axpsubint.getSubnetmask());
			}

			configCommands.add("exit");

		} // modifyFlag check end

		return configCommands;
	}
		
	// Runs the install, upgrade or uninstall of a third party application in the background
	// and records the outcome in the module's temporary cache.

	class BackgroundOperationThread extends Thread {


        /**
         * References passed from the writer when the operation was queued.
         */
        private  CPCommonModule module;
        private  AXPModule axpModule;
        private  AXPApplication axpapp;
        private  AXP axp;
        private  int operation;

        public BackgroundOperationThread(final CPCommonModule module, final AXPModule axpModule,
                        final AXPApplication axpApp, final AXP axp, int operation) {

        this.module = module;
        this.axpModule = axpModule;
        this.axpapp = axpApp;
        this.axp = axp;
        this.operation = operation;
    }


    /**
     * Marks the module busy with the mode for the operation, runs the operation, triggers
     * rediscovery, sets the mode back to READY and then stores the outcome. Each step's failure is
     * caught and logged so the later steps still run, and the mode is reset even after a failed
     * operation.
     */
    public void run() {

       CPSettings.CPMODULEMODE mode = null;

        if(operation == OP_INSTALL) 
            mode = CPSettings.CPMODULEMODE.INSTALLING;
        else if(operation == OP_UNINSTALL)
            mode = CPSettings.CPMODULEMODE.UNINSTALLING;
        else
            mode = CPSettings.CPMODULEMODE.UPGRADING;


        try
        {
            // A failure to set the mode is only logged; the operation runs anyway.
            CPSettings.getInstance().setCPModuleMode(module, mode);
        }
        catch(Exception e)
        {
                logger.debug("exception setting module mode:" + e);
        }

        logger.debug("Started connecting to module to get the console dumps");
        boolean success = true;
        String opStatusMsg = "";
        try{
            if(operation == OP_UNINSTALL){
                opStatusMsg = "AXP third party application uninstalled successfully.";
		executeModuleAppUnInstallCmds(module,axpModule,axpapp,axp);
            }
        	else if(operation == OP_INSTALL){
                    opStatusMsg = "AXP third party application installed successfully.";
			// An application with an FTP address installs from that server; otherwise the clean
			// install points the module at this host's own addresses.
			if(axpapp.getFtpIPAddress() != null && axpapp.getFtpIPAddress().length() > 0)
				executeModuleAppInstallCmds(module,axpModule,axpapp,axp,true);
			else
				performAXPModuleCleanInstall(module,axpModule,axpapp,axp,true);

		} else {
                    opStatusMsg = "AXP third party application upgraded successfully.";

               if(axpapp.getFtpIPAddress() != null && axpapp.getFtpIPAddress().length() > 0)
	          executeModuleAppInstallCmds(module,axpModule,axpapp,axp,false);
                else
                   performAXPModuleCleanInstall(module,axpModule,axpapp,axp,false);
            }
        } catch(Exception e){
            // Any exception turns into a failed status whose message ends with the exception's
            // message.
            logger.debug("exception in axp third party:" + e);
            success = false;
            if(operation == OP_UNINSTALL)
                 opStatusMsg = "AXP third party application uninstall failed. Failure Reason: ";
            else if(operation == OP_INSTALL)
                opStatusMsg = "AXP third party application install failed. Failure Reason: ";
            else
                opStatusMsg = "AXP third party application upgrade failed. Failure Reason: ";
            opStatusMsg = opStatusMsg + e.getMessage();
        }


        try {
            // Uses the enclosing writer's device field as it is when this line runs.
            ApplicationModuleHelperUtil.performModuleRediscovery(device, axpModule.getServiceEngine().getInterfaceName());
        }catch(Exception e) {
           	logger.debug("exception while axp refresh" + e);
        }

        logger.debug("3rd party app update finished, reset mode");
        try{
            CPSettings.getInstance().setCPModuleMode(module, CPSettings.CPMODULEMODE.READY);
            logger.debug("mode:" + CPSettings.getInstance().getCPModuleMode(module));
        }catch(Exception e){
            logger.debug(e.getMessage());
        }
        // The status and message are written after the mode returns to READY; these two cache keys
        // hold the outcome of the last operation.
        module.addTempCache("_cpcm._CACHE_LAST_OP_STATUS", new Boolean(success));
        module.addTempCache("_cpcm._CACHE_LAST_MODULE_OP_MESSAGE", opStatusMsg);

    }
}

    /**
      * Pass the Exec commands for the AXP to generate the interactive command for module.
      * The AXP host names of the module are added to the expected prompts.
      * @param module
      * @param commands
      * @return
      */
    public InteractiveCommandValues generateModuleExecCommandsForInstallUnistall (CPCommonModule module, List<String> commands)
    {
      // Builds one interactive command: each given line answers the module prompt in order, then a
      // final control sequence is sent when any AXP host name or standard module prompt appears.
      // Callers that install or uninstall raise the wait of 30.
      InteractiveCommandValues command = new InteractiveCommandValues();

      command.setMaxWaitingTime(30);
      for (int iCount = 0; iCount < commands.size(); iCount++)
      {
          command.setReplyPair(MODULE_PROMPT, commands.get(iCount), 1);
      }

      List<String> hostNameList = null;
      try {
            // A failure to look up host names is logged, and the standard module prompts are then
            // used alone.
            hostNameList = ModuleApplicationUtil.getModulesHostName(module, "AXP");
      } catch(Exception e) {
          logger.debug("exception getting host",e);
          hostNameList = null;
      }

      if (hostNameList == null)
          hostNameList = new ArrayList<String>();

      for (int i = 0; i< InteractiveCommandValues.MODULE_PROMPTS.length; i++) {
          hostNameList.add(InteractiveCommandValues.MODULE_PROMPTS[i]);
  }


      String[] resultPrompt = hostNameList.toArray(new String[0]);

      command.setReplyPair(resultPrompt, "\u001ex\n", 1);
      return command;
    }


}
