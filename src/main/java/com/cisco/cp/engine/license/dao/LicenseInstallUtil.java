/*
 * Installs license files on a router or on one of its service modules, and boots evaluation
 * licenses, by driving interactive CLI sessions. The two install methods build an FTP install URL
 * from the transfer settings and each local address returned by
 * ModuleApplicationUtil.getAllIPAddress. They try the addresses in order until
 * hasInstallLicenseSuccess accepts the raw output, and collect per-command output and any error
 * text in a HashMap keyed by the public string constants. processCmds is the shared push-and-read
 * helper used by the evaluation-license and write methods, and each of those returns or logs the
 * output of one keyed command.
 */
package com.cisco.cp.engine.license.dao;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ModuleApplicationUtil;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.license.datamodel.LicenseHost;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.logger.CPLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LicenseInstallUtil
{

	  public static final CPLogger cpLogger = new CPLogger(
	    "com.cisco.cp.engine.license.dao.LicenseInstallUtil");

	  /**
	   * Map key for the output of the license install command itself, not a command sent to the
	   * device.
	   */
	  public static String LICENSE_BOOT_CMD = "LICENSE BOOT COMMAND";

	  /**
	   * Map key for the output that follows the EULA reply, whichever of yes or no was sent.
	   */
	  public static String LICENSE_EULA_ACTION_YES = "EULA INPUT";

	  /**
	   * Map key under which each failure message is stored; a later check overwrites an earlier
	   * value under the same key.
	   */
	  public static String LICENSE_INSTALL_ERROR = "license install error";
	  /**
	   * Used both as the command sent after the install and as the map key for its output.
	   */
	  public static String SH_LIC_FEATURE = "show license feature";
	  public static String TERM_LENGTH = "term length 0";

	  private static String TRANSPORT_ERROR_MSG = "Communication to the device could not be established. Check if the device is reachable and HTTP/HTTPS is enabled";
	  private static String TRANSPORT_ERROR_MSG_MODULE = "Connectivity to module is lost. Check whether module is reachable";
	  private static String TRANSPORT_ERROR_TELNET = "Telnet/SSH is not configured on the device. Check VTY lines configuration";
	  
	/**
	 * Returns a map holding the install, EULA and feature output, or a message under
	 * LICENSE_INSTALL_ERROR. Each early return leaves exactly one error entry, and the check at
	 * the end ensures the returned map is never empty. When iseulaneeded is true the method sends
	 * no at the yes/no prompt, and when it is false it sends yes.
	 */
	public static HashMap installLicenseinRouter(String filePath, String fileName, CPNetworkEntity device, boolean iseulaneeded)
	{
		
		//Used to retrieve license install output
		  String rawOutputResult = null;
		  
		  //HashMap to store all the interactive command output
		  HashMap licOutputMap = new HashMap();
		  
		  try
		  {	  
			String eulaCmdInput = null;
		    String CmdOutput = null;
			
			//License File
			FileTransferCommand ftpCmd = new FileTransferCommand();
			// These transfer settings are shared by every attempt; only the host address in the
			// URL changes from one IP to the next.
			ftpCmd.setDeviceType(1);
			ftpCmd.setUpload(true);
			ftpCmd.setArchive(true);
			ftpCmd.setParentDirectory(filePath);
			ftpCmd.setFileName(fileName);

			//IP Address List
			List <String> ipAddressList = null;
			try
			{
			 // Candidate local addresses. An empty list skips the loop and leads to the generic
			 // error added at the end.
			 ipAddressList = ModuleApplicationUtil.getAllIPAddress();
			}catch(DataAccessException e) {
				licOutputMap.put(LICENSE_INSTALL_ERROR,"Error in retrieving PC IP Address");
				return licOutputMap;              	 
			}
			       
			//Loop through IP Address to connect and copy license file to device
			for (Iterator <String> ipAddressItr=ipAddressList.iterator(); ipAddressItr.hasNext();)
			{   		    	
			    try {
			    	// The FTP server is started at the top of each attempt and stopped in the
			    	// finally block below, so every address gets its own server run.
			    	CPProtocolHelper.startFTPServer(ftpCmd);
			    }catch (TransportException e) {
			    	String message = e.getCause().getMessage();
			    	// A bind failure is reported with the localized port-in-use message, and any
			    	// other start failure uses a fixed text; both end the whole method without
			    	// trying further addresses.
			    	if (message.contains("java.net.BindException")) {
			    		String errorMessage = ExceptionHandlerUtil.getL10NMessage(
			    			      "CP_GUI_ErrorMessages", "ftpportinuse", null);
			    		licOutputMap.put(LICENSE_INSTALL_ERROR, errorMessage);
			    		return licOutputMap;
			    	}
			    	licOutputMap.put(LICENSE_INSTALL_ERROR, "FTP Start Error");
			    	return licOutputMap;
			    }
			    
			    //Get One of the IP address from List
			    String ipAddress=ipAddressItr.next();
			    	
			    //Install License on the device
			    InteractiveCommandValues invCommand=new InteractiveCommandValues();

			    String commandStart = "license install ftp://" +
				ftpCmd.getUserName() + ":" +
				ftpCmd.getPassword() + "@";
			    	
			    String commandEnd = "/" +
				ftpCmd.getFileName();
			    	
			    String copyCommand = commandStart + ipAddress + commandEnd;
			    	
			    // The install is the first command. The reply pairs then answer the EULA prompt,
			    // turn off paging with term length 0 and run show license feature, each waiting
			    // for one of its listed prompts.
			    invCommand.setMaxWaitingTime(300);
			    invCommand.setCommand(copyCommand);
			    if (iseulaneeded){
			    	// The reply text is kept in eulaCmdInput because the same string is later used
			    	// to look up the output that followed it.
			    	eulaCmdInput = "no";
			    	invCommand.setReplyPair(new String[]{"yes/no","#"}, eulaCmdInput, 1);
			    }else { 
			    	eulaCmdInput = "yes";
			    	invCommand.setReplyPair(new String[]{"yes/no","#"}, eulaCmdInput, 1);
			    }
			    invCommand.setReplyPair(new String[]{"#"}, TERM_LENGTH, 1);
			    invCommand.setReplyPair(new String[]{"#"}, SH_LIC_FEATURE, 1);

			    InteractiveDeviceConfiglet devConf =
				new InteractiveDeviceConfiglet(device);
			    devConf.setInteractiveCommand(invCommand);
			    TransportResult[] result = null;
				    
			    try
			    {

				result=CPTransportUtil.pushConfigToDevice(device, new DeviceConfiglet[]{ devConf });	
				}
				    
			    catch (CPTransportException ex)
				{
				   // A transport failure defaults to the HTTP/HTTPS reachability message, which is
				   // replaced by the Telnet/SSH message when the cause mentions Telnet or VTY; the
				   // loop then goes on to the next address.
				   cpLogger.error(ex.getCause().getMessage());
				   licOutputMap.put(LICENSE_INSTALL_ERROR, TRANSPORT_ERROR_MSG);
				   String message = ex.getCause().getMessage();
				   if(message != null && (message.contains("Telnet") || message.contains("VTY")))
				      licOutputMap.put(LICENSE_INSTALL_ERROR, TRANSPORT_ERROR_TELNET);
				}
			    catch (Exception e)
				{
				   // Any other failure stores its own message, which may be null.
				   cpLogger.error(e.getMessage());
				   licOutputMap.put(LICENSE_INSTALL_ERROR, e.getMessage());
				}
			    finally {
					CPProtocolHelper.stopFTPServer();
				}
			    
			    // Output is read only for a zero result code. The three lookups use the exact
			    // strings that were sent, so a change to a command or reply above needs the same
			    // change here.
			    if(result != null){
				TransportResult trpResult = result[0];
				if (trpResult.getResultCode() == 0){
				    InteractiveCommandResults[] invResult=trpResult.getInteractiveCommandResult();
				    if (invResult != null && invResult.length > 0 && invResult[0] != null)
				    {
					rawOutputResult = invResult[0].getRawCommandOutput();
					CmdOutput = invResult[0].getCommandOutput(copyCommand);
						
					licOutputMap.put(LICENSE_BOOT_CMD,CmdOutput);
					cpLogger.debug(LICENSE_BOOT_CMD + CmdOutput);
						
					CmdOutput = invResult[0].getCommandOutput(eulaCmdInput);
					licOutputMap.put(LICENSE_EULA_ACTION_YES,CmdOutput);
					cpLogger.debug(LICENSE_EULA_ACTION_YES + CmdOutput);
						
					//Get Show License Feature output
					CmdOutput = invResult[0].getCommandOutput(SH_LIC_FEATURE);
					licOutputMap.put(SH_LIC_FEATURE,CmdOutput);		
				    }
				}					
			    }
				
			    // Runs on every attempt, including ones without output, and can replace a
			    // transport message with a more specific one drawn from the raw text.
			    checkLicenseInstallErrors(licOutputMap, rawOutputResult);
			    // Check if Install license does not detect failure
			    boolean installLicense = hasInstallLicenseSuccess(rawOutputResult);
				if (installLicense)
					break;			    
				}
   		  }
		  catch (Exception e)
	    	  {
		    	// Unexpected failures are only logged. The empty-map check below then supplies a
		    	// generic message if nothing was recorded.
		    	cpLogger.error(ExceptionUtil.exGetStackTrace(e));
	    	  }
		 
		 	 if(licOutputMap.isEmpty())
		 	 {
		 		licOutputMap.put(LICENSE_INSTALL_ERROR, "License install error");
			 }
		       
		  return licOutputMap;   	 
	}
	
	/**
	 * Inspects raw install output in a fixed order and records at most one message. Success text
	 * means no change; otherwise it checks for download failures, then a closed session, then the
	 * first line containing ERROR in any case. For example, output with the lines Installing and %
	 * Error: bad signature stores % Error: bad signature. Null or blank output leaves the map
	 * unchanged.
	 */
	private static void checkLicenseInstallErrors(HashMap licOutputMap,
			String rawOutputResult) {
		
		if(rawOutputResult != null && rawOutputResult.trim().length() > 0)
		 {
			 // This match ignores case, while hasInstallLicenseSuccess matches only the lowercase
			 // phrase.
			 if(rawOutputResult.toUpperCase().contains("LICENSES WERE SUCCESSFULLY INSTALLED"))
			 {
				 //Successful install, no error to record
			 }
			 else if (rawOutputResult.contains("ftp download failed") || rawOutputResult.contains("Couldn't connect to server"))
			 {
				 licOutputMap.put(LICENSE_INSTALL_ERROR,"License download failed. Check whether device is reachable");
			 }
			 else if (rawOutputResult.contains("closed by foreign host"))
			 {
				 licOutputMap.put(LICENSE_INSTALL_ERROR,"Session is closed by foreign host");
			 }
			 else if (rawOutputResult.toUpperCase().contains("ERROR"))
			 {					
				 //For All other errors, get that line and store it
				 //We may see multiple error lines. First error line is added at this time.
				 String [] tokens = rawOutputResult.split("\n");
				 for(String token1: tokens)
				 {
					 if (token1.toUpperCase().contains("ERROR"))
					 {
						 licOutputMap.put(LICENSE_INSTALL_ERROR,token1);
						 return;
					 }
				 }
			 }
		 }	
	}

	/**
	 * Returns true when non-blank output contains Loading, bytes, closed by foreign host or the
	 * lowercase success phrase, matched case-sensitively. For text containing closed by foreign
	 * host, this method returns true and stops the retry loop, while checkLicenseInstallErrors
	 * stores the session-closed message for the same text.
	 */
	public static boolean hasInstallLicenseSuccess(String cmdOutput)
	  {
	    boolean result = false;
	    if ((cmdOutput != null) && (cmdOutput.trim().length() > 0)) {
	      if ((cmdOutput.contains("Loading")) || (cmdOutput.contains("bytes")) || (cmdOutput
	        .contains("closed by foreign host")) || (cmdOutput
	        .contains("licenses were successfully installed")))
	      {
	        return true;
	      }
	    }
	    return result;
	  }
	
	/**
	 * Module variant of the install: the module is looked up by interface name, and the command
	 * sequence is carried by the FTP transfer command itself. Unlike the router path, a transport
	 * or data access failure returns at once instead of trying the next address, and an empty
	 * result falls back to the module connectivity message.
	 */
	public static HashMap installLicenseinModule(String moduleIntfName, String licfilepath, String license_file_name, CPCommonDevice device, boolean iseulaneeded)
	{
		
		//Used to retrieve license install output
		  String rawOutputResult = null;
		  boolean isSessionClosed = false;
		  
		  String eulaCmdInput = null;
		  String CmdOutput = null;		  	 
		  
		//HashMap to store all the interactive command output
		  HashMap licOutputMap = new HashMap();
		  CPCommonModule module;		
		  
		  try {
			  
			  //Get the module based on the interface Name
			  try
			  {
				 module = LicenseUtil.getModuleusingIntfname(device, moduleIntfName);
			  }catch(DataAccessException e) {
					licOutputMap.put(LICENSE_INSTALL_ERROR,"Error in retrieving module");
					return licOutputMap;
			  }
			  
				//License File
				FileTransferCommand ftpCmd = new FileTransferCommand();
				// Device type 2 with no upload and no archive. The user name and password set here
				// are embedded in the install URL below.
				ftpCmd.setDeviceType(2);
				ftpCmd.setUpload(false);
				ftpCmd.setUserName("cpuser");
				ftpCmd.setPassword("FTP_PASSWORD_PLACEHOLDER");
				ftpCmd.setArchive(false);
				ftpCmd.setParentDirectory(licfilepath);
				ftpCmd.setFileName(license_file_name);
				
				//IP Address List
				List <String> ipAddressList = null;
				try
				{
				 ipAddressList = ModuleApplicationUtil.getAllIPAddress();
				}catch(DataAccessException e) {
					licOutputMap.put(LICENSE_INSTALL_ERROR,"Error in retrieving PC IPAddress");
					return licOutputMap;              	 
				}
				       
				//Loop through IP Address to connect and copy license file to device
				for (Iterator <String> ipAddressItr=ipAddressList.iterator(); ipAddressItr.hasNext();)
				{   		    	
				    	
				    	//Get One of the IP address from List
				    	String ipAddress=ipAddressItr.next();
				    	
				    	//Install License on the device
				    	InteractiveCommandValues invCommand=new InteractiveCommandValues();

				    	String commandStart = "license install ftp://" +
					ftpCmd.getUserName() + ":" +
					ftpCmd.getPassword() + "@";
				    	
				    	String commandEnd = "/" +
					ftpCmd.getFileName();
				    	
				    	String copyCommand = commandStart + ipAddress + commandEnd;
				    	
				    	invCommand.setMaxWaitingTime(300);
				    	String [] MODULE_PROMPT = new String [] {">","#"};
				    	// No initial command is set here. The install URL is sent as a reply to
				    	// the module's > or # prompt, followed by the EULA answer and show license
				    	// feature, and no term length command is sent.
				    	invCommand.setReplyPair(MODULE_PROMPT, copyCommand, 1);
				    	if (iseulaneeded)
				    	{
				    		eulaCmdInput = "no";
				    		invCommand.setReplyPair(new String[]{"yes/no","#"}, eulaCmdInput, 1);
				    	}
				    	else
				    	{
				    		eulaCmdInput = "yes";
				    		invCommand.setReplyPair(new String[]{"yes/no","#"}, eulaCmdInput, 1);
				    	}
				    	invCommand.setReplyPair(new String[]{"#"}, SH_LIC_FEATURE, 1);
				    	// The interactive sequence is attached to the transfer command, so the
				    	// single executeFTPCommand call runs the CLI sequence whose output comes
				    	// back in its result.
				    	ftpCmd.setInteractiveCommand(invCommand);
					    TransportResult result = null;
					    
					    try
					    {
					    		result=ModuleApplicationUtil.executeFTPCommand(module,ftpCmd);
						}
						catch (CPTransportException e)
						{
							cpLogger.error("License Module Transport exception",e);
							// The message is recorded and the method returns immediately, so the
							// remaining addresses are not tried.
							licOutputMap.put(LICENSE_INSTALL_ERROR, TRANSPORT_ERROR_MSG_MODULE);
							String message = e.getCause().getMessage();
							if(message != null && (message.contains("Telnet") || message.contains("VTY")))
						    	licOutputMap.put(LICENSE_INSTALL_ERROR, TRANSPORT_ERROR_TELNET);
							return licOutputMap;
						}
						catch(DataAccessException ex)
						{
							cpLogger.error("License module Dataaccess exception",ex);
							licOutputMap.put(LICENSE_INSTALL_ERROR, ex.getMessage());
							return licOutputMap;
						}
					    
					   // A single result comes back rather than an array, and the output lookups
					   // mirror the router method.
					   if(result != null){
					      TransportResult trpResult = result;
					      if (trpResult.getResultCode() == 0){
						InteractiveCommandResults[] invResult=trpResult.getInteractiveCommandResult();
						if (invResult != null && invResult.length > 0 && invResult[0] != null)
						{
						    rawOutputResult = invResult[0].getRawCommandOutput();
							
						    CmdOutput = invResult[0].getCommandOutput(copyCommand);
							    	
						    licOutputMap.put(LICENSE_BOOT_CMD,CmdOutput);
						    cpLogger.debug(LICENSE_BOOT_CMD + CmdOutput);
							    	
						    CmdOutput = invResult[0].getCommandOutput(eulaCmdInput);
						    licOutputMap.put(LICENSE_EULA_ACTION_YES,CmdOutput);
						    cpLogger.debug(LICENSE_EULA_ACTION_YES + CmdOutput);
							    	
						    //Get Show License Feature output
						    CmdOutput = invResult[0].getCommandOutput(SH_LIC_FEATURE);
						    licOutputMap.put(SH_LIC_FEATURE,CmdOutput);		
						}
					      }					
					    }					    	

					    checkLicenseInstallErrors(licOutputMap, rawOutputResult);
					    //Check if Install license does not detect failure
					    boolean installLicense = hasInstallLicenseSuccess(rawOutputResult);
					    if(installLicense){
					    	break;
					    }
					}
		  }  
			catch (Exception e)
		    	  {
			    	cpLogger.error(ExceptionUtil.exGetStackTrace(e));
		    	  }
			 
			 	 if(licOutputMap.isEmpty())
			 	 {
			 		// The module connectivity message is the fallback, for example when the
			 		// address list is empty.
			 		licOutputMap.put(LICENSE_INSTALL_ERROR,TRANSPORT_ERROR_MSG_MODULE);
				 }
			       
			  return licOutputMap;   	 
		}
	
	//For Evaluation License Install 
	/**
	   * Method installEvaluationLicense
	   *
	   * @param        lichost LicenseHost
	   * @return       String
	   *
	   */
	public static String installEvaluationLicense(LicenseHost lichost, boolean isEulaNeeded)
	{
		//Configure license boot module
		 InteractiveCommandValues commands = new InteractiveCommandValues();
		    // Enters config mode, sends the license boot command at the (config) prompt, answers
		    // the EULA prompt, then exits at the next (config) prompt.
		    commands.setCommand("config t");
		    String cmd;
		    // Advanced images take level <name> and others take technology-package <name>, for
		    // example license boot module <host> technology-package <pkg>.
		    if(lichost.isIosimageAdvanced())
			{
				cmd = "license boot module "+lichost.getHostName()+" level "+lichost.getEvalLicname();
			}
		    else
			{
				cmd = "license boot module "+lichost.getHostName()+" technology-package "+lichost.getEvalLicname();
			}
		    
		    String licEula = null;
		    String cmdResult = null;
		    commands.setReplyPair(new String[]{"(config)"}, cmd, 1);
			// cmdResult selects which output is returned. When isEulaNeeded is true, the reply is
			// no and the boot command's own output is returned; otherwise the output after the yes
			// reply is returned.
			if(isEulaNeeded){
				cmdResult = cmd;
				commands.setReplyPair(new String[]{"yes/no","#"}, "no", 1);
			}
			else{
				cmdResult = "yes";
				commands.setReplyPair(new String[]{"yes/no","#"}, "yes", 1);
			}

			commands.setReplyPair(new String[]{"(config)"}, "exit", 1);
		    commands.setMaxWaitingTime(5);

		    try {
		    	// Returns null when processCmds finds no usable output, and a CPTransportException
		    	// is printed rather than passed on.
		    	licEula = processCmds(commands, lichost.getDevice(),cmdResult);
			} catch (CPTransportException e) {
				e.printStackTrace();
			}
		return licEula;
	}
	
	
	
	/* Method processCmds
	   * @param InteractiveCommandValues cmd
	   * @return String
	   */
	  public static String processCmds(InteractiveCommandValues cmd,
	    CPNetworkEntity device,String bootcmd)
	    throws CPTransportException
	  {
	    // Pushes one interactive configlet and returns the output recorded for bootcmd, which must
	    // match a command or reply string in cmd exactly. Null is returned for a missing result, a
	    // nonzero result code, no interactive results or no output for that key. A push failure is
	    // logged and also yields null rather than an exception.
	    TransportResult[] result = null;
	    InteractiveDeviceConfiglet devConf =
	      new InteractiveDeviceConfiglet(device);
	    devConf.setInteractiveCommand(cmd);
	    try
	    {
	      result = CPTransportUtil.pushConfigToDevice(device, new DeviceConfiglet[] { devConf});
	      if ((result == null) || (result.length <= 0)) {
	        return null;
	      }
	      TransportResult res = result[0];
	      if ((res == null) || (res.getResultCode() != 0)) {
	        return null;
	      }
	      String output = null;
	      InteractiveCommandResults[] invResults =
	        res.getInteractiveCommandResult();
	      if (invResults.length <= 0) {
	        return null;
	      }
	      	      
	      output = invResults[0].getCommandOutput(bootcmd);
	      
	      if(output == null){
		cpLogger.error("licensing config not written properly, output:" + output);
		return null;	      
	      }
	      return output;
	    }
	    catch (CPTransportException e)
	    {
	      cpLogger.error("Error occurred while pushing licensing command:" + e
	        .getMessage());
	    }
	    return null;
	  }

	  /**
	   * Method configureWriteCmd
	   * @param  lichost LicenseHost
	   */
	  public static void configureWriteCmd(LicenseHost lichost)
	  {
		  // Saves the configuration with write, sending a newline at the next > or # prompt. The
		  // output keyed by write is expected to contain OK; other, empty or null output is only
		  // logged.
		  String writeCmd = "write";
		  InteractiveCommandValues invCommand=new InteractiveCommandValues();
		  invCommand.setCommand(writeCmd);
		  invCommand.setMaxWaitingTime(60);
		  String [] MODULE_PROMPT = new String [] {">","#"};
		  invCommand.setReplyPair(MODULE_PROMPT, "\n", 1);
		  try {
			  String writeCmdOutput = processCmds(invCommand, lichost.getDevice(),writeCmd);
			  if(writeCmdOutput != null && writeCmdOutput.trim().length() > 0)
			  {
				  if(!writeCmdOutput.contains("OK"))
					  cpLogger.error("Licensing - Error in Write Cmd" + writeCmdOutput);
			  }
			  else
				  cpLogger.error("Licensing - Write Cmd Output is NULL");
		} catch (CPTransportException e) {
			// Failures are only logged, and the method returns normally in every case.
			cpLogger.error("Licensing-Error in Write Cmd" + e.getMessage());
		}
	  }
}
