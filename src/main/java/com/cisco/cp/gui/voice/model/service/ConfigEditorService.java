/*
 * Reads a device's running configuration into an XML file of named module elements for editing,
 * and pushes the edited file back to the device. getDeviceConfig runs ReadDeviceRunningConfig on a
 * worker thread that fills the shared deviceConfig map and waits for it. saveAsXML then builds a
 * device root with one module per entry, writes it to the temp file and strips carriage-return
 * references, and cleanUp drops the map. saveConfig overwrites that same file with the editor's
 * text, and pushConfigToDevice parses it back and uploads only the module named Device: it starts
 * a local FTP server, the device copies the file from each host address in turn, and the device
 * can then be saved with write memory and reloaded. Push failures become localized text that is
 * returned, while getDeviceConfig and the reload methods throw CPException or
 * CPTransportException.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ModuleApplicationUtil;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.gui.common.util.CPUIDeviceUtils;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPPLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ConfigEditorService {

	private final CPPLogger cpLogger = new CPPLogger(ConfigEditorService.class.getName());

	// ***** IOS CLI
	private final static String SHOW_RUN_COMMAND = "show run"; 
	/**
	 * Key of the main configuration in deviceConfig and the name attribute of its module element
	 * in the XML file; pushConfigToDevice uploads only the module with this name.
	 */
	private static final String IOS_CONFIG_NAME = "Device";
	private static final String WRITE_MEMORY_COMMAND = "write memory";

	/**
	 * Name of the XML file that getDeviceConfig writes, saveConfig overwrites and
	 * pushConfigToDevice reads; all three resolve it through getFilePath, so they share one path.
	 */
	private static final String TEMP_CONFIG_FILE_NAME = "ccp_config.tmp";
	/**
	 * Holds only the Device module's text; it is served over FTP to the device and deleted once
	 * the copy loop in applyIOSConfig finishes.
	 */
	private static final String TEMP_IOS_CONFIG_FILE_NAME = "IOSConfig.cfg";
	/**
	 * Substring searched for in the FTP start failure message to tell a port-already-bound failure
	 * apart from other start errors.
	 */
	private static final String FTP_JVM_BIND_EXCEPTION = "java.net.BindException: Address already in use: JVM_Bind" ; 
	/**
	 * State shared with the worker thread: filled only through addConfigToMap, read by
	 * generateDOMFromConfig after the join, and reset to null by cleanUp. Null here means the
	 * reader stored nothing, which generateDOMFromConfig reports as a connect error.
	 */
	private HashMap<String, String> deviceConfig = null;

	/* RELOAD DEVICE */
	// Reload exceptions and  special characters section
	public static String[] REPLY_PAIR = new String[]{"#"};


	// Reload command constants
	private static final String ANS_NO = "no";
	public static final String RELOAD_CMD = "reload";
	public static final String RELOAD_QUESTION = "?";
	public static final String SERVICE_MODULE = "service-module";
	public static final String RELOAD_CONFIG_SAVE_PATTERN = "[yes/no]"; // Save changes prompt
	public static final String RELOAD_CONFIG_SAVE_ANS = "yes";  // Save changes prompt
	public static final String RELOAD_CONFIG_SAVE_ANS_NO = "no";  
	public static final String RELOAD_CONFIRM_PATTERN = "confirm";  // Reload Confirm prompt
	public static final String RELOAD_CONFIRM_ANS = "\n";  // send just enter to confirm reload
	/**
	 * Used as a reply-pair prompt pattern, answered with "no", only for devices that
	 * isSteelerDevice accepts.
	 */
	public static final String STEELERS_PATTERN = "AP";

	/**
	 * Looks up the localized user-facing texts under the "Utilities" module; the keys are passed
	 * as they stand.
	 */
	private static CPNELocaleModule featureLocale = new CPNELocaleModule("Utilities");

	/**
	 * Flags: m lets ^ match at each line start, i ignores case, d makes only \n end a line.
	 * [\p{Print}]+ cannot cross a line break, because \r and \n are not printable. Example: the
	 * line " ! hostname R1" matches as a whole and replaceAll turns it into "!".
	 */
	private static final String regex = "(?mid)^( *!* *)hostname [\\p{Print}]+"; //parenthesis is grouping, so match whitespaces in beginning
	/**
	 * Compiled once and shared, because pushConfigToDevice both tests and replaces with it on each
	 * push.
	 */
	private static final Pattern hostnamePattern = Pattern.compile(regex);
	
	

	/**
	 * Overwrites the temp XML file with the editor's text as is; it is not checked as XML here,
	 * and pushConfigToDevice parses it later. Only null returns false. Blank text passes this
	 * check, but saveConfigToFile then skips the write, so the previous file stays and true is
	 * still returned. Open and write failures come back as CPException from saveConfigToFile; only
	 * an IOException from close is caught here and rethrown with the parse-error text.
	 */
	public boolean saveConfig(String config) throws CPException {

		if (config == null) {
			cpLogger.debug("Config is empty");
			return false;
		}
		String filePath = getFilePath(TEMP_CONFIG_FILE_NAME);
		try {
			saveConfigToFile(config, filePath);
		} catch (IOException e) {
			cpLogger.error("Error in parsing configuration:: ", e);

			String message = featureLocale.getI18NString("UTIL_10_ERROR_IN_PARSING");

			throw new CPException(message);
		}
		return true;
	}


	/**
	 * Loads the running configuration on a worker thread and blocks on join, then writes the
	 * result as XML to the temp file and drops the map. loadFreshConfig chooses between a new show
	 * run over the transport and the cached output. A null ip returns with nothing written; a
	 * failure during join becomes a CPTransportException with the loading-error text.
	 */
	public void getDeviceConfig(final String ip, boolean loadFreshConfig) throws CPException {
		
		if(ip==null)
		{
			cpLogger.debug("Device ip should not be null.");
			return;
		}
		
		CPCommonDevice device = UIUtils
				.getDeviceByIP(ip);
		
		// Read device config in a separate thread and wait for it to finish.
		Thread deviceConfigThread = new Thread(new ReadDeviceRunningConfig(device, loadFreshConfig));
		
		deviceConfigThread.start();
		
		try
		{
			// join makes the worker's writes to deviceConfig visible to this thread, so saveAsXML
			// must not run before it returns.
			deviceConfigThread.join();
		}
		catch(Exception ex)
		{
			cpLogger.fatal("Error in thread join: ", ex);
			
			String message = featureLocale.getI18NString("UTIL_11_ERROR_IN_LOADING");

			throw  new CPTransportException(message);
		}
		
		// cleanUp runs only if saveAsXML returns normally; when that throws because nothing was
		// read, the map is already null.
		String filePath = getFilePath(TEMP_CONFIG_FILE_NAME);
		saveAsXML(filePath);
		cleanUp();
		
	}

	/**
	 * Applies the edited temp file to the device and returns the text to show the user.
	 * overrideStartupConfig copies to startup-config instead of running-config and skips hostname
	 * stripping and write memory. reloadDevice reloads afterwards. consoleOutput asks for device
	 * output that mentions invalid or error to be included. Validation, parse and transport
	 * failures are returned as text, not thrown.
	 */
	public String pushConfigToDevice(String ip, boolean overrideStartupConfig, boolean reloadDevice, boolean consoleOutput) throws CPException {

		StringBuilder message = new StringBuilder();
		String msg = null;
		
		if (ip == null) {
			cpLogger.error("Device IP should never be null.");
			
			msg = featureLocale.getI18NString("UTIL_12_CONFIGURATION_CANNOT_BE");
			return msg;
			
		}

		CPCommonDevice device = UIUtils
				.getDeviceByIP(ip);
		try 
		{
			// Runs before the file is read, so an unsupported config register stops a reload
			// request before anything is sent to the device.
			validate(device, reloadDevice);
		} 
		catch (Exception ex) 
		{
			cpLogger.fatal("Error in pushing config to router due to validation failure: ", ex);
			
			msg = ex.getMessage();
			return msg;
		}

		boolean isIOSConfigAvailable = false;
		boolean isIOSConfigApplied = false;
		boolean isModuleConfigApplied = false;

		String filePath = getFilePath(TEMP_CONFIG_FILE_NAME);

		// Null comes back for a missing or malformed file and an empty map for a file without
		// module elements; both give the same empty-configuration text.
		HashMap<String, String> nameAndConfigMap = parseConfigFile(filePath);

		if (nameAndConfigMap == null || nameAndConfigMap.isEmpty()) {

			cpLogger.debug("Invalid format or empty configuration.");
			
			msg = featureLocale.getI18NString("UTIL_13_CANNOT_APPLY_EMPTY");
			return msg;
			
		}

		String hostnameInfoMsg = null; //Set when hostname commands are removed from the config

		//Upload IOS configuration first
		//This requires the device to be connected and share the IP address to 
		//CPP internal host.
		try {
			if (nameAndConfigMap
					.containsKey(IOS_CONFIG_NAME)) {

				cpLogger.debug("Configuration contains CME configuration");
				String iosConfig = nameAndConfigMap
						.get(IOS_CONFIG_NAME);
				isIOSConfigAvailable = true;
				
				// Only when copying into running-config: matching hostname lines are replaced by a
				// bare "!" so the running hostname is kept, and a note is saved for the result
				// text. Example: "hostname R1\ninterface X" becomes "!\ninterface X".
				if (!overrideStartupConfig && hostnamePattern.matcher(iosConfig).find()){
					hostnameInfoMsg = featureLocale.getI18NString("UTIL_14_UNABLE_TO_APPLY");
					//Replace all 'hostname' with "!" 
					iosConfig = hostnamePattern.matcher(iosConfig).replaceAll("!");
					 
				}	
				
				// Throws CPTransportException with a localized reason if the upload fails.
				// isIOSConfigApplied is set only after the call returns, which lets the catch tell
				// a failed upload from a later failure.
				String consoleOutputStr = pushIOSConfig(device, iosConfig, overrideStartupConfig, consoleOutput);
				isIOSConfigApplied = true;
				
				// A non-empty string comes back only when consoleOutput was set and the copy
				// output mentioned invalid or error.
				if(consoleOutputStr !=null && !(consoleOutputStr.isEmpty())){
					
					String returnStr = featureLocale.getI18NString("UTIL_15_THE_CISCO_IOS");
					
					message.append(returnStr);
					message.append(consoleOutputStr + "\n\n");
				}
				else if(!overrideStartupConfig)
				{
					msg = featureLocale.getI18NString("UTIL_17_YOUR_CONFIGURATION_HAS");
					message.append(msg);
					
					if(hostnameInfoMsg != null)
					{
						msg = featureLocale.getI18NString("UTIL_18_NOTE");
						message.append("\n" + msg + " " + hostnameInfoMsg + "\n");
					}
					else
						message.append("\n"); 
				}
			}

			// Runs even when the map had no Device module, so the current running configuration is
			// still saved.
			if (!overrideStartupConfig) {
				writeMemory (device);
			}

			if (reloadDevice) {
				// The write flag is !overrideStartupConfig, so with running-config reloadDevice
				// issues write memory again before sending reload.
				reloadDevice(device, !overrideStartupConfig);
				msg = featureLocale.getI18NString("UTIL_19_RELOADING_THE_ROUTER");
				message.append(msg);
			} else if( isModuleConfigApplied) {
				if (!overrideStartupConfig || !isIOSConfigApplied) {
					msg = featureLocale.getI18NString("UTIL_21_PLEASE_REDISCOVER_THE");
					message.append(msg);
				}
			}
		} 
		catch (CPTransportException ex) 
		{
			cpLogger.fatal("Error in pushing config to router: ", ex);

			// Walks the cause chain. A ConnectException or SocketException anywhere, or a cause
			// message with "java.net.SocketException:" or "Missing TransportResult", returns the
			// not-reachable text at once. Otherwise routerErrorMessage ends as the deepest
			// non-null cause message, or the top message if no cause has one.
			Throwable th = ex;
			String routerErrorMessage =  ex.getMessage();
			Boolean knownError =false;
			
			// Added only when the Device module existed and its upload did not complete.
			if (isIOSConfigAvailable && !isIOSConfigApplied) {
				
				msg = featureLocale.getI18NString("UTIL_22_FAILED_TO_APPLY");
				message.append(msg + "\n");
			}
			
			while (th.getCause() != null)
			{
				th = th.getCause();
				if(th==null)
					break;

				if (th instanceof ConnectException || th instanceof SocketException) {
					
					msg = featureLocale.getI18NString("UTIL_23_ROUTER_IS_NOT");
					message.append(msg);
					return message.toString();
				}
				
				if (th.getMessage() != null )
				{
					routerErrorMessage = th.getMessage();
				
					if((routerErrorMessage.contains("java.net.SocketException:")) ||
							routerErrorMessage.contains("Missing TransportResult"))
					{
						msg = featureLocale.getI18NString("UTIL_23_ROUTER_IS_NOT");
						message.append(msg);
						
						return message.toString();
					}
				}
			}
			
			// Null only when the top exception and each cause carried no message.
			if(routerErrorMessage == null)
			{
				msg = featureLocale.getI18NString("UTIL_24_UNKNOWN_ERROR_IN");
				message.append(msg);
				return message.toString();
			}

			cpLogger.error(routerErrorMessage);
			// May return an empty string when the message was only copy progress.
			routerErrorMessage = processErrorMessage(routerErrorMessage);
			
			// Messages that are already one of the localized texts thrown by applyIOSConfig
			// (unable to apply, upload failed, timeout) replace everything gathered so far,
			// including the failed-upload prefix; any other message is appended after it.
			if(routerErrorMessage.indexOf(featureLocale.getI18NString("UTIL_4_UNABLE_TO_APPLY"))  != -1 ||
					routerErrorMessage.indexOf(featureLocale.getI18NString("UTIL_28_UPLOAD_FAILED_AS"))   != -1 ||
					routerErrorMessage.indexOf(featureLocale.getI18NString("UTIL_39_TIMEOUT")) != -1){
				
				knownError = true;
				
			}
			if(!knownError)
					message.append(routerErrorMessage.trim());
			else
			{
				// clear the message as it may have wrong info.
				message = new StringBuilder();
				message.append(routerErrorMessage);
				
			}
			return message.toString();
			

		} 
		catch (Exception ex) 
		{
			cpLogger.fatal("Error in pushing config to router: ", ex);

			msg = featureLocale.getI18NString("UTIL_25_UNKOWN_ERROR_IN");
				
			message.append(msg);
			return message.toString();
		}

		return message.toString();

	}

	//Strips transfer progress and transport details from a router error message.
	private String processErrorMessage(String errorMsg) {
		String text = errorMsg;
		//Ugly way to check 'ftp', 'transfer'
		//Since copy can take quite some time to finish
		if(text.indexOf("ccessing") != -1 && text.indexOf("oading") != -1)
			return "";
		
		// Text from "readTillMatch:" onward is transport detail and is cut; a leading "OK" line is
		// cut as well. Example: "OK\n%Error x readTillMatch: ..." gives "%Error x ".
		int index = text.indexOf("readTillMatch:");
		
		if(index != -1)
		{
			text = text.substring(0, index);
			if(text.startsWith("OK"))
			{
				index = text.indexOf("\n");
				if(index != -1)
					text = text.substring(index +1);
			}
			
			return text;
		
		}
		else 
			return text;
		
	}
	
	/**
	 * Resets the discovery state of each listed address; a null or empty list does nothing.
	 */
	public void setDeviceToNotDiscovered(List<String> ipList )
	{
		if(ipList == null || ipList.isEmpty())
			return;
		
		for(String ip : ipList)
		{
			CPDiscoveryUtil.resetMemberToNotDiscovered(ip);
		}
	}
	
	/**
	 * Checks only when a reload is requested and the device has a config register attribute. A
	 * value whose final character is '0' is rejected. For a value containing '(', the part from
	 * the last "0x" up to " at" is checked the same way.
	 */
	private void validate(CPCommonDevice device, boolean reloadDevice) throws CPException {

		if (reloadDevice) {

			String configRegister = (String) device.getAttribute("_cpcid._ATTR_CONFIG_REGISTER");

			if (configRegister != null) {

				/*
				 * If the last character in the boot value is zero then it means
				 * that the value is incomplete Example: 0x124...0 Example:
				 * 0x124...0 (will be boot next) Example: 0x124...0 (will be boot
				 * next) at 0x2102
				 */

				boolean throwError = false;
				// Equality means the last '0' is the final character. Example: "0x2100" (length 6,
				// last '0' at index 5) is rejected, while "0x2102" (last '0' at index 4) passes.
				if (configRegister.length() == configRegister.lastIndexOf("0") + 1)
					throwError = true;
				else if (configRegister.indexOf("(") != -1) {

					// Example: "0x2102 (will be 0x0 at next reload)" is cut to "0x0"; its length
					// is 3 and its last '0' is at index 2, so it is rejected.
					configRegister = configRegister.substring(configRegister.lastIndexOf("0x"), configRegister.indexOf(" at"));

					if (configRegister.length() == configRegister.lastIndexOf("0") + 1)
						throwError = true;
				}

				if (throwError) {

					cpLogger.debug("Unsupported Config resgister value.");

					String message = featureLocale.getI18NString("UTIL_26_CONFIGURATION_IS_NOT");

					throw new CPException(message);
				}
			}

		}
	}

	/**
	 * Writes data to filePath in the platform default charset, replacing any existing content.
	 * Null or blank data, or a null path, is logged and nothing is written, so the old file stays.
	 * Open and write failures become a CPException with the save-error text, while a failure in
	 * close escapes as IOException.
	 */
	private void saveConfigToFile(String data, String filePath) throws CPException, IOException {

		if (data == null || data.trim().length() == 0) {
			cpLogger.error("data should not be null or empty");
			return;
		}

		if (filePath == null) {
			cpLogger.error("Filepath should not be null");
			return;
		}

		File outputFile = new File(filePath);

		if (outputFile != null) {

			FileOutputStream fileOutStream = null;
			try {

				fileOutStream = new FileOutputStream(outputFile);
				fileOutStream.write(data.getBytes());

			} catch (FileNotFoundException e) {

				cpLogger.error("File error: ", e);

				String message = featureLocale.getI18NString("UTIL_27_ERROR_IN_SAVING");

				throw new CPException(message);

			} catch (IOException e) {
				cpLogger.error("File error: ", e);

				String message = featureLocale.getI18NString("UTIL_27_ERROR_IN_SAVING");

				throw new CPException(message);
			}

			finally {

				if (fileOutStream != null) {
					fileOutStream.close();
					fileOutStream = null;
				}

			}
		}

	}

	/**
	 * Writes the configuration text to its own temp file and hands that file to applyIOSConfig. A
	 * null device or blank text returns "" without contacting the device, and pushConfigToDevice
	 * then counts the upload as applied with no console output.
	 */
	private String pushIOSConfig(CPCommonDevice device, String iosConfig, boolean overrideConfig, boolean consoleOutput) throws CPException, TransportException {

		if (device == null) {
			cpLogger.debug("device is null");
			return "";
		}

		if (iosConfig == null || iosConfig.trim().length() == 0) {
			
			cpLogger.debug("Device configuration is null");
			return "";
		}

		String iosConfigFilePath = getFilePath(TEMP_IOS_CONFIG_FILE_NAME);

		try {
			saveConfigToFile(iosConfig, iosConfigFilePath);
		} catch (IOException e) {
			cpLogger.error("Error in parsing configuration:: ", e);

			String message = featureLocale.getI18NString("UTIL_10_ERROR_IN_PARSING");

			throw new CPException(message);
		}

		return applyIOSConfig(iosConfigFilePath, device, overrideConfig, consoleOutput);
	}

	/**
	 * Pushes the "no ip ftp passive" command ahead of the copy. Its results are only logged, so
	 * only a thrown CPTransportException counts as a failure.
	 */
	private void removeFTPPassiveMode(CPCommonDevice device) throws CPTransportException
	{
		String cmds[] = new String[1];
		cmds[0] = "no ip ftp passive";

		CLIDeviceConfiglet devConf = new CLIDeviceConfiglet(device, cmds);

		TransportResult[] transportResult = CPTransportUtil.pushConfigToDevice(device, new DeviceConfiglet[] {devConf});
		cpLogger.debug("TransportResult obtained form pushing no ip ftp passive command: " + transportResult);
	}
	/**
	 * Serves the file from a local FTP server and has the device pull it with an interactive copy
	 * command, trying the host addresses from ModuleApplicationUtil in list order until one copy
	 * output contains "Loading". The order is: start the server, send the passive-mode command,
	 * then copy. Returns console text only in the consoleOutput case, otherwise null. Throws
	 * CPTransportException with localized text on failure or when no address worked.
	 */
	private String applyIOSConfig(String filePath, CPCommonDevice device, boolean overrideConfig, boolean consoleOutput) throws DataAccessException, TransportException {

		if (device == null) {
			cpLogger.error("Device cannot be null");
			return "";
		}

		if (filePath == null) {
			cpLogger.error("Filepath is null");
			return "";
		}

		List<String> ipAddressList = ModuleApplicationUtil.getAllIPAddress();
		
		cpLogger.debug("All available IP address from the host = " + ipAddressList);
		File file = new File(filePath);

		String fileName = file.getName();

		FileTransferCommand command = new FileTransferCommand();
		command.setDeviceType(1);
		command.setUpload(true);
		command.setArchive(false); // Only send the IOSconfig file to the
		// router, not archive .tar file
		command.setParentDirectory(file.getParent());
		command.setFileName(fileName);
		command.setUserName("ciscocp");
		// The password is obtained on each call and becomes part of the copy URL; it is masked
		// before the command is logged.
		command.setPassword(FlashManagementService.newFtpPassword());

		try {

			// A TransportException whose message contains FTP_JVM_BIND_EXCEPTION becomes the
			// upload-failed text, which pushConfigToDevice treats as a known error; any other
			// start failure gets the generic apply-error text.
			CPProtocolHelper.startFTPServer(command);
			cpLogger.debug("FTP Server started successfully");

		} catch (TransportException ex) {

			cpLogger.fatal("Could not start FTP Server.", ex);

			if(ex.getMessage().indexOf(FTP_JVM_BIND_EXCEPTION) > -1)
			{
				String ftpPortMessage = featureLocale.getI18NString("UTIL_28_UPLOAD_FAILED_AS");
				
				throw new CPTransportException(ftpPortMessage);
			}

			String message = featureLocale.getI18NString("UTIL_29_ERROR_IN_APPLYING");
			throw new CPTransportException(message);

		}

		try{
			removeFTPPassiveMode(device);
		} catch (CPTransportException cpe)
		{
			cpLogger.fatal("Unable to remove FTP passive mode.", cpe);
			CPProtocolHelper.stopFTPServer();


			// The server is stopped first. Then a cause message with ConnectException, refused or
			// lost connectivity yields the unable-to-apply text; a chain with no message yields
			// the router text; anything else yields the generic apply-error text.
			Throwable th = cpe;
			String routerErrorMessage =  cpe.getMessage();

			while (th.getCause() != null)
			{
				th = th.getCause();
				if(th==null)
					break;

				if (th.getMessage() != null )
					routerErrorMessage = th.getMessage();

				if (routerErrorMessage != null && (routerErrorMessage.indexOf("ConnectException") != -1 ||
						routerErrorMessage.indexOf("refused") != -1 ||
						routerErrorMessage.indexOf("Connectivity to the device is lost") != -1))
				{
					String msg = featureLocale.getI18NString("UTIL_4_UNABLE_TO_APPLY");
					throw new CPTransportException(msg);
				}
			}

			if(routerErrorMessage == null)
			{
				String msg = featureLocale.getI18NString("UTIL_5_THE_ROUTER_IS");
				throw new CPTransportException(msg);
			}


			String message = featureLocale.getI18NString("UTIL_29_ERROR_IN_APPLYING");
			throw new CPTransportException(message);

		}

		String consoleOutputStr = null;

		// The counter is 1-based and equals ipAddressListSize on the last address. Example: with 3
		// addresses, the finally block cleans up at the third try even if no copy succeeded.
		int ipAddressListSize = ipAddressList.size();
		int currentIPAddressIndexInList = 1;
		boolean exitLoop = false;

		// With overrideConfig the file replaces startup-config; otherwise it is copied into
		// running-config.
		String deviceConfigFile = overrideConfig ? "startup-config"
				: "running-config";

		String commandStart = "copy ftp://" + command.getUserName() + ":"
		+ command.getPassword() + "@";
		String commandEnd = "/" + command.getFileName() + " "
		+ deviceConfigFile;

		// Try each host address until the router manages to load the file from one of them
		for (String ip : ipAddressList) {
			String copyCommand = commandStart + ip + commandEnd;
			cpLogger.debug("Copy command: " + copyCommand.replace(command.getPassword(), "****"));

			InteractiveCommandValues intCommand = new InteractiveCommandValues();
			intCommand.setMaxWaitingTime(500);
			intCommand.setCommand(copyCommand);
			// A prompt matching "?", such as the destination file name question, gets an empty
			// reply, so the device takes its default.
			intCommand.setReplyPair(new String[] {"?"}, "", 1);

			InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(device);
			devConf.setInteractiveCommand(intCommand);

			TransportResult[] result;
			try
			{
				result = CPTransportUtil.pushConfigToDevice( device, new DeviceConfiglet[] {devConf} );

				// Only a zero result code with raw output containing "Loading" counts as the
				// device having fetched the file; any other outcome moves on to the next address.
				if (result != null && result.length > 0)
				{
					TransportResult res = result[0];
					if ( res.getResultCode() == 0 )
					{
						InteractiveCommandResults[] icresult = res.getInteractiveCommandResult();
						if ( icresult != null && icresult.length > 0)
						{
							InteractiveCommandResults icr = icresult[0];
							if(icr != null)
							{
								String commandOutput = icr.getRawCommandOutput(); 
								//Ugly way to validate it is sth like
								// Loading CCP_RELY/IOSConfig.cfg  !!!!!!!!!!  Skipping Subinterface 
								// only merit is for now, it took care of Subinterface issue and 
								// if any other command, interactive apply may prompt here.
								if(commandOutput != null && commandOutput.indexOf("Loading") != -1)
								{
									
									//==== for console output
									if(consoleOutput)
									{
										// Checked on lower-cased output, so "Invalid" and "ERROR"
										// also count.
										if(commandOutput.toLowerCase().indexOf("invalid") != -1 ||
												commandOutput.toLowerCase().indexOf("error") != -1)
										{
											//Resturning copy command o/p
											consoleOutputStr =  trimOutputForConfigEditor(icr, copyCommand);
										}
									}

									//==== Exit entire outer loop on finding out best ip
									exitLoop = true;
								}


							}

						}



					}
				}

			}
			catch (CPTransportException cpe)
			{
				// A transport failure on any address ends the whole loop, and the remaining
				// addresses are not tried. The cause chain is scanned: connection-refused messages
				// give the unable-to-apply text and an "Accessing" message gives the timeout text.
				// Otherwise the deepest non-null cause message is rethrown as is.
				cpLogger.fatal("Error in apply IOS config: ", cpe);
				CPProtocolHelper.stopFTPServer();


				Throwable th = cpe;
				String routerErrorMessage =  cpe.getMessage();

				while (th.getCause() != null)
				{
					th = th.getCause();
					if(th==null)
						break;

					if (th.getMessage() != null )
						routerErrorMessage = th.getMessage();



					if(routerErrorMessage != null)
					{
						if(routerErrorMessage.indexOf("ConnectException") != -1 ||
								routerErrorMessage.indexOf("refused") != -1) {

							String msg = featureLocale.getI18NString("util_4_UNABLE_TO_APPLY");
							throw new CPTransportException(msg);
						}
						else if(routerErrorMessage.indexOf("Accessing") != -1 )
						{
							// ugly way checking still
							// match timeout string 
							String msg = featureLocale.getI18NString("UTIL_39_TIMEOUT");
							throw new CPTransportException(msg);
						}
					}

				}

				if(routerErrorMessage == null)
				{
					String message = featureLocale.getI18NString("util_5_THE_ROUTER_IS");
					throw new CPTransportException(message);

				}

				throw new CPTransportException(routerErrorMessage);

			}
			catch (Exception ex)
			{
				cpLogger.fatal("Failed to copy config file to device flash: ", ex);
				CPProtocolHelper.stopFTPServer();

				String message = featureLocale.getI18NString("UTIL_30_AN_ERROR_HAS");

				throw new CPTransportException(message);

			}

			finally
			{
				// Stops the server and deletes the upload file after a successful copy or after
				// the last address; earlier failed addresses leave both in place for the next try.
				if(exitLoop || currentIPAddressIndexInList == ipAddressListSize)
				{
					CPProtocolHelper.stopFTPServer();
					if (file.exists())
						file.delete();
				}
			}
			if(exitLoop)
				break;
			currentIPAddressIndexInList++;
		}

		// Reached when every address was tried without a "Loading" response, or when the address
		// list was empty.
		if(!exitLoop)
		{
			String message = featureLocale.getI18NString("UTIL_30_AN_ERROR_HAS");

			throw new CPTransportException(message);
		}
		return consoleOutputStr;
	}

	/**
	 * Puts the output recorded for copyCommand first, then the raw session lines. Lines that are
	 * prompts (containing '#'), the echoed copy command, or destination, access, loading and "[OK
	 * -" progress lines are skipped. Example: raw "R#copy ftp...\r\nLoading IOS...\r\n% Invalid
	 * input\r\n" keeps only "% Invalid input".
	 */
	private String trimOutputForConfigEditor(InteractiveCommandResults icr,
			String copyCommand) {

		String commandOutput="";
		String copyCommandOutput = icr.getCommandOutput(copyCommand);
		String cliCommandOutput = icr.getRawCommandOutput();
		if(copyCommandOutput !=null)
			commandOutput = commandOutput + copyCommandOutput + "\n";

		

		if(cliCommandOutput !=null)
		{
			String[] cliCommandOutputArray = cliCommandOutput.split("\n");
			for(int i=0; i<cliCommandOutputArray.length; i++){
				String line = cliCommandOutputArray[i];
				if(    line.contains("#")  ||
						line.contains("copy ftp") ||
						line.contains("Destination")||
						line.contains("Accessing ftp") ||
						line.contains("Loading IOS") ||
						line.contains("[OK -")) 
				{

					continue;
				}
				else
				{
					commandOutput = commandOutput + line + "\n";

				}

			}
			// Lines split on \n keep their trailing \r, so CRLF pairs are normalised first.
			// replace then collapses non-overlapping newline pairs in one pass, so three newlines
			// in a row become two.
			commandOutput = commandOutput.replaceAll("\r\n", "\n");
			commandOutput = commandOutput.replace("\n\n", "\n");

		}

		return commandOutput;
	}

	/**
	 * Maps the name attribute of each module element, found at any depth, to its full text
	 * content. When two modules share a name, the later one overwrites the earlier.
	 */
	private HashMap<String, String> parseConfigFile(String filePath) {

		if (filePath == null) {

			String msg = featureLocale.getI18NString("UTIL_31_FILEPATH_SHOULD_NOT");
			cpLogger.error(msg);
			return null;
		}

		Document document = getDOM(filePath);

		if (document == null) {

			String msg = featureLocale.getI18NString("UTIL_32_UNABLE_TO_GET");
			cpLogger.error(msg);
			return null;
		}

		HashMap<String, String> configData = new HashMap<String, String>();

		NodeList list = document.getElementsByTagName("module");

		for (int i = 0; i < list.getLength(); i++) {

			Node element = list.item(i);

			NamedNodeMap nodemap = element.getAttributes();

			Node node = nodemap.getNamedItem("name");

			configData.put(node.getTextContent(), element.getTextContent());

		}

		return configData;

	}

	/**
	 * Runs write memory as a fresh CLI command. A null result or a non-zero result code is only
	 * logged, so callers carry on.
	 */
	private void writeMemory( CPCommonDevice device) throws CPTransportException {

		TransportResult transportResult = CPDeviceHelper.getInstance().getCLICommandFreshResult(device, WRITE_MEMORY_COMMAND);
		if ( transportResult == null || transportResult.getResultCode() != 0 )
		{
			cpLogger.debug("Error while executing write memory for device: " + device.getHostIPAddress() + "\nTransportresult:" + transportResult);
		}

	}

	/**
	 * The discovery reset runs only if the reload returns without throwing.
	 */
	public void reloadDeviceAndMarkNotDiscovered(String ipAddress, boolean writeMem) throws CPTransportException, CPException {
		reloadDevice(CPUIDeviceUtils.getDeviceByIP(ipAddress), writeMem);
		CPDiscoveryUtil.resetMemberToNotDiscovered(ipAddress);
	}
	
	/**
	 * Passes true, so write memory runs before the reload whenever the device is found.
	 */
	public void reloadDevice(String ipAddress) throws CPTransportException, CPException {
		reloadDevice(CPUIDeviceUtils.getDeviceByIP(ipAddress), true);
	}
	/**
	 * Optionally saves with write memory, then sends reload as an interactive command with reply
	 * pairs registered in order for its prompts. A null device returns silently. A missing
	 * device-type attribute throws CPException before the reload is sent.
	 */
	public void reloadDevice(CPCommonDevice device, boolean write) throws CPTransportException, CPException {

		if (device == null) {
			cpLogger.error("Device cannot be null");
			return;
		}
		if(write)
			writeMemory(device);
	
		String reloadAns = write ? RELOAD_CONFIG_SAVE_ANS : RELOAD_CONFIG_SAVE_ANS_NO;
		
		String deviceType = (String) device.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
		if(deviceType == null)
			throw new CPException("An error occurred while reloading the device.");

		InteractiveCommandValues cmdValues = new InteractiveCommandValues();
		cmdValues.setCommand(RELOAD_CMD);

		InteractiveDeviceConfiglet reloadConf = new InteractiveDeviceConfiglet(device);

		cmdValues.setReplyPair(new String[] { RELOAD_QUESTION }, RELOAD_CONFIRM_ANS,
				1);

		// Devices whose cached show version mentions an embedded AP get an extra pair that answers
		// STEELERS_PATTERN with "no".
		if(isSteelerDevice(device))
		{
			cmdValues.setReplyPair(new String[] { STEELERS_PATTERN }, ANS_NO,
					1);
		}

		//saving changes took long time
		cmdValues.setReplyPair(new String[] { RELOAD_QUESTION }, RELOAD_CONFIRM_ANS,
				1);


		//Comes when user doesnt want to reload with changes not saved
		cmdValues.setReplyPair(new String[] { RELOAD_QUESTION }, ANS_NO,
				1);

		cmdValues.setReplyPair(new String[] { RELOAD_QUESTION }, RELOAD_CONFIRM_ANS,
				1);

		reloadConf.setInteractiveCommand(cmdValues);

		try {
			CPTransportUtil.pushConfigToDevice(device, new DeviceConfiglet[] {reloadConf});
		} catch (CPTransportException ex) {

			cpLogger.fatal("Error reloading device: ", ex);

			// A failure with no cause becomes the reload-failed text.
			if(ex.getCause() == null)
			{
				String msg = featureLocale.getI18NString("UTIL_34_ROUTER_RELOAD_FAILED");
				throw new CPTransportException(msg);

			}
			String message = ex.getCause().getMessage();

			// A null cause message, or an "EOF" message without "Response from device", is not
			// rethrown, so the method returns as if the reload succeeded. Without "EOF", "timed
			// out" and "boot bits" get their own texts and anything else gets the reload-failed
			// text.
			if(message != null)
			{
				if(message.indexOf("EOF") == -1)
				{

					// Check for timeout
					if(message.indexOf("timed out") != -1)
					{
						String msg = featureLocale.getI18NString("UTIL_33_CONNECTION_TO_ROUTER");
						throw new CPTransportException(msg);

					}
					else if(message.indexOf("boot bits") != -1)
					{
						throw new CPTransportException("Device reload failed due to configuration register value " +
								"set to zero. Reload the device manually after changing the configuration register boot " +
						"bits to non-zero.");
					}

					String msg = featureLocale.getI18NString("UTIL_34_ROUTER_RELOAD_FAILED");
					throw new CPTransportException(msg);
				}
				else if(message.contains("Response from device"))
				{
					String messagePrefix = featureLocale.getI18NString("UTIL_42_RELOAD_ERROR_PREFIX");
					throw new CPTransportException(messagePrefix + " " + message);
				}
			}
		}
	}

	/**
	 * Reads only the cached show version output and sends no command. The fragment without its
	 * first letter matches either capitalisation; missing cached output gives false.
	 */
	private boolean isSteelerDevice(CPCommonDevice device)
	throws CPTransportException {

		String cmdCachedOutput = CPDeviceHelper.getInstance()
		.getCachedCLICommandOutput(device, "show version");
		if (cmdCachedOutput != null) {
			String match = "mbedded AP";
			if (cmdCachedOutput.indexOf(match) != -1)
				return true;
		}

		return false;
	}

	/**
	 * Parses without validation and with namespaces on. Any parse, configuration or I/O error is
	 * logged and null is returned, which parseConfigFile reports as unreadable.
	 */
	private Document getDOM(String fileName) {

		if (fileName == null) {

			cpLogger.debug("Invalid filename");
			return null;
		}

		Document document = null;

		/* first create an XML parser */

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		factory.setValidating(false);

		factory.setNamespaceAware(true);

		try {

			// The file holds user-edited content; reject DOCTYPE declarations so no external entities are resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

			DocumentBuilder builder = factory.newDocumentBuilder();

			document = builder.parse(new File(fileName));

		} catch (SAXParseException ex) {

			cpLogger.error("XML error: ", ex);

		} catch (SAXException ex) {

			cpLogger.error("XML error: ", ex);

		} catch (ParserConfigurationException ex) {

			cpLogger.error("XML error: ", ex);

		} catch (IOException ex) {
			cpLogger.error("XML error: ", ex);

		}

		return document;

	}

	/**
	 * The file is written first and then read back. Carriage returns in text nodes are serialized
	 * as the character reference &#13;, and formatFile strips those from the saved file.
	 */
	private void saveAsXML(String filePath) throws CPException {

		if (filePath == null) {

			cpLogger.debug("Invalid filePath");

			return;
		}

		// Throws CPTransportException when nothing was read, before any write, so the existing
		// file is left unchanged.
		Document document = generateDOMFromConfig();

		// writeXMLToFile logs its errors instead of throwing them, and formatFile then rewrites
		// whatever the file holds.
		writeXMLToFile(filePath, document);

		formatFile(filePath);

	}

	/**
	 * Builds a device root with one module child per map entry, named by its name attribute. The
	 * Device entry comes first and the rest follow in HashMap iteration order, which is
	 * unspecified. Returns null only when no DocumentBuilder can be made.
	 */
	private Document generateDOMFromConfig() throws CPTransportException {

		/* first create an XML parser */

		Document document = null;
		DocumentBuilder builder = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {

			builder = factory.newDocumentBuilder();
			document = builder.newDocument();

		} catch (ParserConfigurationException ex) {
			cpLogger.error("XML error: ", ex);

		}

		if (document == null) {

			cpLogger.error("document is null.");
			return document;
		}

		Node textNode = null;

		Element childElement = null;

		Element rootElement = document.createElement("device");

		document.appendChild(rootElement);

		// Checked after the root is built; null means the reader thread stored nothing, for
		// example after a failed fresh show run.
		if (deviceConfig == null) {

			String msg = featureLocale.getI18NString("UTIL_40_CONNECT");
			throw new CPTransportException(msg);

		}

		if (deviceConfig.containsKey(IOS_CONFIG_NAME)) {

			childElement = document.createElementNS(null, "module");

			childElement.setAttributeNS(null, "name", IOS_CONFIG_NAME);

			textNode = document.createTextNode(deviceConfig.get(IOS_CONFIG_NAME));

			childElement.appendChild(textNode);

			rootElement.appendChild(childElement);

		}

		Set<String> set = deviceConfig.keySet();

		for (String displayName : set) {

			if (IOS_CONFIG_NAME.equals(displayName)) {
				continue;

			}

			childElement = document.createElementNS(null, "module");

			childElement.setAttributeNS(null, "name", displayName);
			String configText = deviceConfig.get(displayName);
			// Literal "&#13;" sequences are removed from module text before it becomes a text
			// node.
			configText = configText.replaceAll("&#13;", "");
			textNode = document.createTextNode(configText);


			childElement.appendChild(textNode);

			rootElement.appendChild(childElement);

		}

		return document;

	}

	/**
	 * Serialises the DOM with the identity Transformer from newTransformer() into a FileWriter in
	 * the platform default charset, closing the writer in finally. Every failure is logged and
	 * swallowed.
	 */
	private void writeXMLToFile(String filename, Document document) {

		FileWriter writer = null;
		try {
			Source source = new DOMSource(document);

			writer = new FileWriter(new File(
					filename));
			Result result = new StreamResult(writer);

			Transformer xformer = TransformerFactory.newInstance()
			.newTransformer();
			xformer.transform(source, result);

		} catch (TransformerConfigurationException ex) {

			cpLogger.error("XML error: ", ex);

		} catch (TransformerException ex) {

			cpLogger.error("XML error: ", ex);

		} catch (IOException ex) {

			cpLogger.error("XML error: ", ex);

		} finally {

			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ex) {
					cpLogger.error("XML error: ", ex);
				}
			}

		}

	}

	/**
	 * Reads the file back with the default charset, removes each literal "&#13;", and rewrites it
	 * through saveConfigToFile. Example: "line1&#13;\nline2" becomes "line1\nline2". A blank file
	 * is left unwritten.
	 */
	private void formatFile(String filePath) throws CPException {

		if (filePath == null) {
			cpLogger.debug("Invalid filepath");
			return;

		}

		File file = new File(filePath);

		try {

			String content = FileUtils.readFileToString(file);
			content = content.replaceAll("&#13;", "");
			saveConfigToFile(content, filePath);

		} catch (IOException e) {
			cpLogger.error("Error in parsing configuration:: ", e);

			String message = featureLocale.getI18NString("UTIL_10_ERROR_IN_PARSING");

			throw new CPException(message);
		}



	}

	/**
	 * All temp files are resolved in the same directory, so each needs its own file name.
	 */
	private String getFilePath(String fileName) {

		// A null resource path yields "null" plus the separator and the file name.
		String filePath = getResourcePath() + File.separator + fileName;

		return filePath;

	}

	/**
	 * Climbs two parents from the engine resource root; for example "/a/b/engine/res" gives
	 * "/a/b". A null root gives null.
	 */
	private String getResourcePath() {

		String filePath = null;

		String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
		if(engrespath != null)
		{
			File resFile = new File(engrespath);
			if(resFile != null)
			{
				String newResFile = resFile.getParent();
				File outFileParent = new File(newResFile);
				if(outFileParent != null)
				{
					filePath = outFileParent.getParent();

				}
			}

		}else
		{

			return filePath;
		}

		return filePath;

	}

	/**
	 * Synchronized on the service instance and the only place entries are added. It creates the
	 * map on first use, and a repeated name replaces its earlier text.
	 */
	private synchronized void addConfigToMap(String displayName, String config) {

		if (deviceConfig == null) {
			deviceConfig = new HashMap<String,String>();
		}

		deviceConfig.put(displayName, config);
	}

	/**
	 * Non-static inner class, so run writes straight into the enclosing service's deviceConfig
	 * through addConfigToMap.
	 */
	private class ReadDeviceRunningConfig implements Runnable {

		private boolean loadFreshConfig;
		private CPCommonDevice device;


		public ReadDeviceRunningConfig(CPCommonDevice dev, boolean freshConfig) {
			this.device = dev;
			this.loadFreshConfig = freshConfig;

		}

		public void run() 
		{

			// The cached path stores whatever the cache returns, even null after filtering, so the
			// map exists either way. The fresh path stores nothing unless the command returns code
			// 0 with content.
			if (!loadFreshConfig) 
			{
				String config = CPDeviceHelper.getInstance().getCachedCLICommandOutput(device, SHOW_RUN_COMMAND);
				config = filterDeviceConfig(config);
				addConfigToMap(IOS_CONFIG_NAME, config);
			} 
			else 
			{

				TransportResult transportResult = CPDeviceHelper.getInstance().getCLICommandFreshResult(device, SHOW_RUN_COMMAND);

				if (transportResult != null && transportResult.getResultCode() == 0)
				{
					TransportContent transportContent = transportResult.getReturnedTransportContent();
					if (transportContent != null) {
						String config = (String) transportContent.getRecvData();
						config = filterDeviceConfig(config);
						addConfigToMap(IOS_CONFIG_NAME, config);
					}
				} 
				else
					cpLogger.debug("Unable to get " + device.getHostIPAddress()+ " device running configuration.");
			}
		}

		/**
		 * Drops everything before the first "version", even inside another word. Example:
		 * "Building configuration...\n!\nversion X\nhostname R" becomes "version X\nhostname R".
		 * Null input returns null.
		 */
		private String filterDeviceConfig(String showRunOutput){

			if(showRunOutput==null){
				cpLogger.error("Empty router configuration.");
				return null;
			}

			int index = showRunOutput.indexOf("version");
			if(index != -1){
				return showRunOutput.substring(index);
			}
			return showRunOutput;

		}

	}

	/**
	 * Setting the field to null makes the next getDeviceConfig start from a new map instead of
	 * adding to the old entries.
	 */
	private void cleanUp() {

		if (deviceConfig != null)
			deviceConfig = null;

	}
}
