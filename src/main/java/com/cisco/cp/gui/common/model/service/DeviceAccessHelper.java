/*
 * Fetches device CLI output, saves the running configuration to disk, writes the running
 * configuration to startup memory and opens an external telnet window for a device. Device lookups
 * go through UIUtils, either by a given IP or by the device currently selected in the GUI, and
 * commands run through CPDeviceHelper. Transport failures are rewrapped as CPTransportException,
 * and a write that fails becomes a CPException carrying the underlying cause message. File paths
 * come from walking parent directories above the engine resource root. Telnet launches pick a
 * client by operating system and fall back to a plain telnet command.
 */
package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPPLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceAccessHelper {

	private static final CPPLogger cpLogger =
		new CPPLogger("com.cisco.cp.gui.common.model.service.DeviceAccessHelper");
    
    /** The prompt that is answered with an empty reply. */
    private static final String QUESTION_PROMPT = "?";
    /**
     * Not sent by writeToStartup, which uses WRITE_MEMORY_COMMAND; it is only set on the
     * interactive command built by constructWriteToStartupClis.
     */
    private static final String WRITE_STARTUP_COMMAND = "copy system:running-config nvram:startup-config";
    private static final String WRITE_MEMORY_COMMAND = "write memory";

    /** The maximum amount of time to wait for a command to execute. */
    private static final int COMMAND_TIMER = 100;

    private TelnetClientApplication telnetClientApp = null; 

    /**
     * Always asks for fresh output rather than any cached copy, so each call runs "show run" on
     * the device.
     */
    public String getDeviceAccess(String cpDeviceIP) throws CPTransportException {
        
        try {
            CPCommonDevice device = UIUtils.getDeviceByIP(cpDeviceIP);
            String commandOutput = CPDeviceHelper.getInstance().getCLICommandFreshOutput(device,
            "show run", false);
            // Normalising CRLF to LF first matters because unixToDOS turns every "\n" into "\r\n";
            // without it, "a\r\nb" would be written to the file as "a\r\r\nb". The caller gets the
            // LF form, while the file gets CRLF.
            commandOutput = commandOutput.replace("\r\n", "\n");
            // A file write failure is only logged inside printOutputToFile, so the output is still
            // returned.
            printOutputToFile(commandOutput, cpDeviceIP);
            return commandOutput;
        } catch (TransportException te) {
            throw new CPTransportException(te.getMessage(), te);  
        }
    }
    
       
    /**
     * Three outcomes: a CPException when no device is selected, null when the selected IP maps to
     * no device, otherwise the fresh command output.
     */
    public String getShowResults(String command) throws CPException {
        String commandOutput = null;
        String cpDeviceIP = UIUtils.getSelectedDevice();
        if (null != cpDeviceIP) {
            CPCommonDevice device = UIUtils.getDeviceByIP(cpDeviceIP);
            if (null != device) {
                try {
                    commandOutput = CPDeviceHelper.getInstance().getCLICommandFreshOutput(
                    device, command, false);
                } catch (TransportException te) {
                    throw new CPTransportException(te.getMessage(), te);  
                }
            }
            return commandOutput;
        }
        else {
            throw new CPException("No device selected, please select a device to send commands to.");    
        }        
    }
   
    /**
     * Either returns true or throws; a false result never reaches the caller.
     */
    public boolean writeToStartup() throws CPException {
        boolean result = false;
        String cpDeviceIP = UIUtils.getSelectedDevice();
        String execCommandOutput = null;
        
        
        if (null != cpDeviceIP) {
            CPCommonDevice device = UIUtils.getDeviceByIP(cpDeviceIP);
            TransportResult transportResult;
            transportResult = CPDeviceHelper.getInstance().getCLICommandFreshResult(
                device,
                WRITE_MEMORY_COMMAND
            );
            // A result code of 0 is the only success; a null result counts as failure.
            if (transportResult != null
                && transportResult.getResultCode() == 0) {
                result = true;
            } else {
                cpLogger.debug("DeviceAccessHelper.writeToStartup(): "
                    + "Error while executing write memory for device: "
                    + cpDeviceIP
                    + "\nTransportresult:" + transportResult);
                 result = false;
                 //extract the "cause" message..if it is available..
                 //"write mem CLI execution failed" : <cause message>
                 StringBuffer resp = new StringBuffer("write mem CLI exeuction failed");
                 if(transportResult != null) {
                     Throwable th = transportResult.getThrowable();
                     if(th != null) {
                         Throwable ca = th.getCause(); //get the cause of the exception and its msg..
                         if(ca != null) {
                             String msg = ca.getMessage();
                             if(msg != null) {
                                 resp = resp.append(" : ").append(msg);
                             }
                         }
                         
                     }
                 }
                 throw new CPException(resp.toString());
             }
         }
         else {
             // The text is looked up in the CP_GUI_ErrorMessages bundle under the key
             // "devicenotselected".
             String errMsg = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", 
             "devicenotselected", null);
             throw new CPException(errMsg);    
         } 
         return result;       
        }
    
    public void printOutputToFile(String cmdOutput, String deviceIP) {
        String runConf = unixToDOS(cmdOutput);
        
        // If this is null the path starts with the text "null/", the open fails and the
        // FileNotFoundException is only logged.
        String outputFilePath = getResourcePath();
        
        String TextFile = "RunningConfig" + "_" + deviceIP ;
    	TextFile +=  ".txt";
        
        File outputFile  = new File(outputFilePath + "/" + TextFile);
        if (outputFile != null) {
            try {

                // Opening the stream already creates or truncates the file, so the exists check
                // below normally passes.
                FileOutputStream fileOutStream = new FileOutputStream(outputFile);
                try {
            	
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                 if( outputFile.exists() ) {
                     // getBytes uses the platform default charset, so non-ASCII characters in the
                     // configuration are encoded per machine.
                     fileOutStream.write(runConf.getBytes());
                     fileOutStream.flush();
                     fileOutStream.close();
                } else {
                    cpLogger.debug("DeviceAccessHelper.printOutputToFile: " + outputFile +
                    "Does not Exist");
                }
                } finally {
                    fileOutStream.close();
                }
            } catch (FileNotFoundException fnfe) {
                cpLogger.debug("DeviceAccessHelper.printOutputToFile: " + 
                "FileNotFoundException caught, msg =" + fnfe.getMessage());
            } catch (IOException ioe) {
                cpLogger.debug("DeviceAccessHelper.printOutputToFile: " +
                "IOException caught, msg = " + ioe.getMessage());
            } catch (Exception exp) {
                cpLogger.debug("DeviceAccessHelper.printOutputToFile: " + 
                "Exception caught, msg = " + exp.getMessage());
            }
        }        
    }
    
    /**
     * Null passes through unchanged. "a\nb" becomes "a\r\nb"; input that already holds "\r\n"
     * gains an extra "\r" per line break.
     */
    public String unixToDOS(String unixLine) {
        if(unixLine != null) {
            return unixLine.replaceAll("\n", "\r\n"); 
        }
        return unixLine; //null string
    }
    
    /**
     * To get the resource path
     */
    public static String getResourcePath() {
        String filePath = null;
        try {
            String engrespath = CPResourceManager
                            .getInstance()
                            .getCPEngineResourceRootDir();
            if (engrespath == null) {
                return filePath;
            }
            File resFile = new File(engrespath);
            if (resFile != null) {
                String newResFile = resFile.getParent();
                File outFileParent = new File(newResFile);
                if (outFileParent != null) {
                     filePath = outFileParent.getParent();
                }
            }
        } catch (Exception ex) {
            cpLogger.debug("DeviceAccessHelper.getResourcePath: " +
            "Exception caught, msg =  " + ex.getMessage());
            
        }
        return filePath;
    }    
    
    /**
     * Returns the port of the first transport config whose protocol is "telnet", and 23 when none
     * matches. A null protocol throws inside the loop; the error is logged and the value found so
     * far, normally 23, is returned.
     */
    private int getTelnetPort(CPCommunityMember member) {
        int returnval = 23;
    	try {
             List transports = CPNEHelper.getTransportConfList(member);
             if (null != transports){
             	for (int i = 0; i < transports.size(); i++){
	                  TransportConfigs tmp = (TransportConfigs) transports.get(i);
	                  if (tmp != null) {
	                     String protocol = tmp.getProtocol();
	                     if (protocol.equals("telnet")) {
	                     	returnval = tmp.getPort();
	                     	break;
	                     }
                  	}
             	}
         	}	
        } catch (Exception e) {
            cpLogger.error(e.getMessage(),e);
        }	
    	
    	return returnval;
    }
    
    /**
     * Falls back to "23" when there is no active community or no member with that IP. Only a
     * non-default port goes through the integer conversion; 2323 yields "2323".
     */
    private String getTelnetPort(String ipAddress) {
    	String telnetPort = "23";
        CPCommunityManager cman = CPCommunityDirector.getInstance().getActiveCommunity();
        if (null != cman) {
           CPCommunityMember member = cman.getMemberByIPAddress(ipAddress);
           if (null != member){
           	  int port = getTelnetPort(member);
           	  if (23 != port) {
	           	  try {
	           	  	telnetPort = Integer.toString(port);
	           	  } catch (Exception e) {
	           	  	cpLogger.error(e.getMessage(),e);
           	     }

           	  }
			}  
        }
        return telnetPort;
    }
    
    /**
     * To get the installation path holding the telnet clients
     */
    public static String getCCPTelnetPath() {
        String filePath = null;
        try {
            String engrespath = CPResourceManager
                            .getInstance()
                            .getCPEngineResourceRootDir();
            if (engrespath == null) {
                return filePath;
            }
            File resFile = new File(engrespath);
            if (resFile != null) {
                String newResFile = resFile.getParent();
                File outFileParent = new File(newResFile);
                if (outFileParent != null) {
                     filePath = outFileParent.getParent();
                     File outFile = new File(filePath);
                     if(outFile != null) {
                         String filePath1 = outFile.getParent();
                         File newOutFile = new File(filePath1);
                         if(newOutFile != null) {
                            filePath = newOutFile.getParent();
                          }
                     }
                }
            }
        } catch (Exception ex) {
            cpLogger.debug("DeviceAccessHelper.getResourcePath: " +
            "Exception caught, msg =  " + ex.getMessage());
            
        }
        return filePath;
    }    
    
    /**
     * Launches a Windows telnet client for the given device, using the
     * telnet port configured for the device (23 by default).
     */
    public void getTelnetClient(String cpDeviceIP) throws Exception {
       
         //This code to launch a windows telnet client will work only in Windows
         String _path = getCCPTelnetPath();
         // Windows separators are hard-coded, so these paths only resolve on Windows.
         String fileName = _path + "\\bin" + "\\ccptelnet";
         String fileName_Win7_64_Bit = _path + "\\bin" + "\\puttytel" ;
         // With "cmd /c start", the first quoted argument becomes the window title, so
         // "\"Telnet\"" keeps the client path from being taken as the title. The final element is
         // the port text from getTelnetPort.
         String[] cmd = new String[]{ "cmd", "/c", "start", "\"Telnet\"", fileName, cpDeviceIP, getTelnetPort(cpDeviceIP)};  
         String[] cmd64Bit = new String[]{ "cmd", "/c", "start", "\"Telnet\"", fileName_Win7_64_Bit, cpDeviceIP, getTelnetPort(cpDeviceIP)};  
          
         String nameOS = "os.name";
         String versionOS = "os.version";
         String architectureOS = "os.arch";
         
         String osName = System.getProperty(nameOS);
         String osVersion = System.getProperty(versionOS);
         String osArchitecture = System.getProperty(architectureOS);
         
         cpLogger.debug("OS Name  =  " +  osName + " osVersion  =  " + osVersion+ 
                " OS Architecture  =  " + osArchitecture);

         try {
             cpLogger.debug("OS Name  =  " +  osName + " osVersion  =  " + osVersion+ 
                " OS Architecture  =  " + osArchitecture);
            //Telnet client for Windows 7, 64 Bit PC's
            if(osName.contains("Windows 7") && osArchitecture.equals("amd64"))
            {
                cpLogger.debug("Launching PuttyTel for Windows 7 64 bit PC");
                exec(cmd64Bit, null);
            }
            else
            {
                cpLogger.debug("Launching Microsoft Telnet");
                exec(cmd, null);
            }
         } catch( Exception exp ) {
            cpLogger.debug("### Replace cmd.exe with command.exe and try again " + exp.getMessage());
            try {
                cmd[0] = "command.exe";
                String[] cmd1 = new String[] {"telnet", cpDeviceIP, getTelnetPort(cpDeviceIP)};
                exec(cmd1, null);
            } catch(Exception expAgain) {
                cpLogger.debug("### Exception Again throw up a error message" + expAgain.getMessage());
            }
          }
      }
     
    /**
     * Starts the process and returns at once without waiting, so failures inside the launched
     * client are not seen here; a null envp makes the child inherit this process's environment.
     */
    public static Process exec(String[] cmdarray, String[] envp) throws IOException {
     return Runtime.getRuntime().exec(cmdarray, envp);
    }
  
   /**
    * Builds an interactive command that answers a prompt of "?" with an empty reply, bounded by
    * COMMAND_TIMER.
    */
   private InteractiveCommandValues constructWriteToStartupClis() {
       InteractiveCommandValues command = new InteractiveCommandValues();
       
       command.setMaxWaitingTime(COMMAND_TIMER);
       cpLogger.debug("Constructing Write To Startup Config command");
       command.setCommand(WRITE_STARTUP_COMMAND);
       cpLogger.debug("Constructed Command = " + command.getCommand());
       command.setReplyPair(new String[] { QUESTION_PROMPT }, "",
       1);
       cpLogger.debug("Reply pair = " + command.getCommand());
       cpLogger.debug("Command = " + command);
       return command;
   }
   
   /**
    * Returns true only when the output contains the literal "[OK]"; the brackets are escaped so
    * they match as text, not as a character class. In every other case it returns false, and the
    * "startup-config file open failed" match changes only what is logged. A null output throws
    * from matcher.
    */
   private boolean parseResult(String execCommandOutput){
       boolean result = false;
       String SUCCESS_REGEX = "\\[OK\\]";
       Pattern pattern = Pattern.compile(SUCCESS_REGEX);
       cpLogger.debug("SUCCESS_REGEX ==" + pattern);
       Matcher matcher = pattern.matcher(execCommandOutput);
       cpLogger.debug("matcher == " + matcher);
       if(matcher.find()){
           result = true;
       cpLogger.debug("Write to startup config is successful");
       }
       else{
           String FAILED_REGEX = "startup-config file open failed";
           Pattern ptr = Pattern.compile(FAILED_REGEX);
           cpLogger.debug("SUCCESS_REGEX ==" + pattern);
       Matcher match = ptr.matcher(execCommandOutput);
       cpLogger.debug("matcher == " + match);
       if(match.find()){
           result = false;
               cpLogger.debug("Write to startup config failed as the Device or resource is busy");
       }
       }
       return result;
   }
}
