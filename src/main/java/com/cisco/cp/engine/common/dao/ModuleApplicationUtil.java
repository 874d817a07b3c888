package com.cisco.cp.engine.common.dao;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.ModuleApplication;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.logger.CPLogger;
import com.cisco.cp.logger.CPPLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This is the utility class to software installation activities. This provides
 * various utility methods to manage Installation via CLI's and various other
 * ways.
 */
public class ModuleApplicationUtil implements ServiceEngineIF, ModuleApplicationIF {

	public static final CPLogger logger = new CPLogger(ModuleApplicationUtil.class.getName());

	private static final CPPLogger cliLogger = new CPPLogger("com.cisco.cp.engine.clilog");

	/**
	 * This method will get the list of IP address configured on the host
	 * machine.
	 * 
	 * @return List<String> - list of IP address
	 * @throws DataAccessException -
	 *             Wraps the UnknownHostException in the form of
	 *             DataAccessException and throws it
	 */
	public static List<String> getAllIPAddress() throws DataAccessException {
		InetAddress[] hostIPAddresses = null;
		try {
			// Resolves every address bound to the local host name. A lookup failure, an empty
			// result and a list of only blank addresses all give the same message.
			hostIPAddresses = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "couldnotreadhostipaddress", null);
			throw new DataAccessException(message);
		}

		if (hostIPAddresses == null || hostIPAddresses.length == 0) {
			String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "couldnotreadhostipaddress", null);
			throw new DataAccessException(message);
		} else {
			List<String> ipAddressList = new ArrayList<String>();
			for (InetAddress iAddress : hostIPAddresses) {
				String ip = iAddress.getHostAddress();
				logger.debug("Adding ip address " + ip + " to the ip address list");
				if (ip != null && !ip.trim().equals("")) {
					ipAddressList.add(ip);
				}
			}
			if (ipAddressList.isEmpty()) {
				String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "couldnotreadhostipaddress", null);
				throw new DataAccessException(message);
			}
			return ipAddressList;
		}
	}

	/**
	 * This method will get the CP Common Module object for the give SE Model
	 * 
	 * @param seEngine -
	 *            SE Model object
	 * @return CPCommonModule - CP Common Module object
	 * @throws DataAccessException -
	 *             if the CP Common module object could not get from the given
	 *             SE Model
	 */
	public static CPCommonModule getCPCommonModuleObject(ServiceEngine seEngine) throws DataAccessException {
		// A module matches only when its display name equals the SE name and one of its interfaces
		// has the SE interface name as endpoint label. The first such module is returned.
		List allModules = CPModuleHelper.getAllModules((CPCommonDevice) seEngine.getDevice());
		for (Object object : allModules) {
			CPCommonModule module = (CPCommonModule) object;
			if (seEngine.getServiceEngineName().equals(module.getDisplayName())) {
				// The cast requires getAllInterface to return a LinkedList; any other List type
				// fails with a ClassCastException.
				LinkedList interfaceList = (LinkedList) CPNEHelper.getAllInterface(module, null);
				Iterator intIterator = interfaceList.iterator();
				while (intIterator.hasNext()) {
					CPCommonInterface cinterface = (CPCommonInterface) intIterator.next();
					if (seEngine.getInterfaceName().equals(cinterface.getEndpointLabel())) {
						return module;
					}
				}
			}
		}
		// No matching module or interface is reported with the SE name in the message.
		String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "sedatamodelretrivefailed",
				new String[] { seEngine.getServiceEngineName() });
		throw new DataAccessException(message);
	}

	/**
	 * This method constructs a CLI command to install WAAS software installer.
	 * It basically copies the WAAS software package from the FTP server to the
	 * module. And also construts other required CLI to finish the WAAS
	 * software installation
	 * 
	 * @param mApplication -
	 *            Module Application object
	 * @param hostNameList -
	 *            Hostname of the module
	 * @param isWCCPEnabled -
	 *            whether WCCP is enabled on the module
	 * @return InteractiveCommandValues - Will have commands to be executed
	 */
	public static InteractiveCommandValues getWAASSoftwareInstallCMD(ModuleApplication mApplication, List<String> hostNameList,
			boolean isWCCPEnabled) {
		String installerCMD = null;
		String username = "ciscocp";
		String password = FileTransferCommand.DEFAULT_PASSWORD;
		// Option 0 downloads from the CP host at its reachable IP with its FTP server's credentials.
		// Option 1 uses the URL given by the user. Any other option leaves installerCMD null.
		if (mApplication.getInstallOption() == 0) {
			installerCMD = "copy ftp install " + mApplication.getReachableHostIPAddress() + " . "
					+ mApplication.getPackageFile();
		} else if (mApplication.getInstallOption() == 1) {
			username = mApplication.getUsername();
			password = mApplication.getPassword();
			// A blank username switches to anonymous login and replaces the password too, even if
			// one was given.
			if (username == null || username.trim().length() == 0) {
				username = "anonymous";
				password = "ignore";
			}

			try {
				String url = mApplication.getUrl();
				url = url.substring(url.indexOf(":") + 3);
				int firstSlashIndex = url.indexOf("/");
				String ipAddr = url.substring(0, firstSlashIndex);
				url = url.substring(firstSlashIndex + 1);
				String directory = null;
				int secondSlashIndex = url.indexOf("/");
				if (secondSlashIndex != -1) {
					directory = url.substring(0, secondSlashIndex);
					url = url.substring(secondSlashIndex + 1);
				} else {
					directory = ".";
				}

				installerCMD = "copy ftp install " + ipAddr + " " + directory + " " + url;
			} catch (Exception e) {
				logger.error("Exception getting FTP url fro WAAS " + e.getMessage());
				throw new IllegalArgumentException("Could not parse the FTP url for WAAS", e);
			}
		}
		logger.debug("WAAS NM module installer cli: " + installerCMD);

		InteractiveCommandValues invCommand = new InteractiveCommandValues();

		// The pairs are queued in this order: the install command at the module prompt, the server
		// credential prompts, then write memory and reload at a host prompt, then the reload
		// confirmations.
		invCommand.setReplyPair(MODULE_PROMPT, installerCMD, 1);

		// Both options answer the username and the password prompts separately.
		if (mApplication.getInstallOption() == 0 || mApplication.getInstallOption() == 1) {
			invCommand.setReplyPair(new String[] { "server" }, username, 1);
			invCommand.setReplyPair(new String[] { "password" }, password, 1);
		}

		// The host prompts come from the module hostname plus each prompt suffix, so write memory
		// and reload match whichever suffix the module shows.
		int hostsCount = hostNameList.size();
		String[] hostNames = new String[hostsCount];
		for (int i = 0; i < hostsCount; i++) {
			hostNames[i] = hostNameList.get(i);
		}
		invCommand.setReplyPair(hostNames, "write memory", 1);
		invCommand.setReplyPair(hostNames, "reload", 1);
		invCommand.setReplyPair(new String[] { "[confirm]" }, "", 1);
		// With WCCP enabled, a second "[confirm]" reply is queued after the first.
		if (isWCCPEnabled) {
			invCommand.setReplyPair(new String[] { "[confirm]" }, "", 1);
		}
		invCommand.setReplyPair(new String[] { "Username:" }, "\u001ex\n", 1);

		return invCommand;
	}

	/**
	 * This method generates the interactive command values object for the given
	 * CLI commands. This will add module prompt for each give single CLI
	 * command. This method also sets the max waiting time for the CLI
	 * execution.
	 * 
	 * @param commands -
	 *            CLI command set to be executed
	 * @return InteractiveCommandValues - object which has the executable CLI
	 *         commands
	 */
	public static InteractiveCommandValues generateModuleExecCommands(List<String> commands) {
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(30);
		logger.info("######## Generating Module Exec commands object for the commands = " + commands);
		for (int iCount = 0; iCount < commands.size(); iCount++) {
			// One pair per command, in list order, each sent at the module prompt.
			command.setReplyPair(MODULE_PROMPT, commands.get(iCount), 1);
		}
		return command;
	}

	/**
	 * This method generates the interactive command values object for the given
	 * CLI command. This will add module prompt for the CLI command. This
	 * method also sets the max waiting time for the CLI execution.
	 * 
	 * @param commands -
	 *            CLI command to be executed
	 * @return InteractiveCommandValues - object which has the executable CLI
	 *         commands
	 */
	public static InteractiveCommandValues generateModuleExecCommands(String commands) {
		InteractiveCommandValues command = new InteractiveCommandValues();
		command.setCommandToExecuted(commands);
		command.setMaxWaitingTime(30);
		logger.info("######## Generating Module Exec commands object for the commands = " + commands);
		command.setReplyPair(MODULE_PROMPT, commands, 1);
		return command;
	}

	/**
	 * This will return the CLI for the software install depending upon the
	 * install option selected for the application. For the CP Host Server
	 * option the reachable host IP address of the module application is used.
	 * 
	 * @param mApplication
	 *            -Model object for application
	 * @return String -CLI for the software installation
	 */
	public static String getSoftwareInstallCLI(ModuleApplication mApplication) {
		String swInstallCli = null;
		if (mApplication.getInstallOption() == 0) {
			swInstallCli = new StringBuilder().append("software install clean url ftp://")
					.append(mApplication.getReachableHostIPAddress()).append("/").append(mApplication.getPackageFile())
					.append(" ").append("username").append(" ").append("ciscocp")
					.append(" ").append("password").append(" ").append(FileTransferCommand.DEFAULT_PASSWORD)
					.toString();
		} else if (mApplication.getInstallOption() == 1) {
			String username = mApplication.getUsername();
			String password = mApplication.getPassword();

			if (username == null || username.trim().length() == 0) {
				username = "anonymous";
				password = "ignore";
			}

			String url = mApplication.getUrl();
			swInstallCli = new StringBuilder().append("software install clean url ").append(url)
					.append(" ").append("username").append(" ").append(username).append(" ")
					.append("password").append(" ").append(password).toString();
		}
		// The CLI can carry a password, so only the masked form is logged.
		logger.debug("Software install CLI for the given module is ::" + maskPasswords(swInstallCli) + "::");
		return swInstallCli;
	}

	/**
	 * This will create File Transfer Command for the ISM/SM module, to
	 * download the application from CP Host.
	 * 
	 * @param mApplication -
	 *            Application Model object
	 * @return FileTransferCommand -FileTransferCommand object, which will have
	 *         all the require information for the file download operation for
	 *         CP Host Application
	 */
	public static FileTransferCommand getFileTransferCommandForISMSMModules(ModuleApplication mApplication) {
		// Device type 1 is used for ISM/SM modules and 2 for ISR modules. Both download with the
		// same credentials, the local FTP server's.
		return getFileTransferCommand(mApplication, 1);
	}

	/**
	 * This will create File Transfer Command for the ISR module, to download
	 * the application from CP Host.
	 * 
	 * @param mApplication -
	 *            Application Model object
	 * @return FileTransferCommand -FileTransferCommand object, which will have
	 *         all the require information for the file download operation for
	 *         CP Host Application
	 */
	public static FileTransferCommand getFileTransferCommandForISRModules(ModuleApplication mApplication) {
		return getFileTransferCommand(mApplication, 2);
	}

	/**
	 * This will create File Transfer Command for the given module, to download
	 * the application from CP Host.
	 * 
	 * @param mApplication -
	 *            Application Model object
	 * @param type -
	 *            Module Type
	 * @return FileTransferCommand -FileTransferCommand object, which will have
	 *         all the require information for the file download operation for
	 *         CP Host Application
	 */
	private static FileTransferCommand getFileTransferCommand(ModuleApplication mApplication, int type) {
		FileTransferCommand ftpCommand = new FileTransferCommand();
		ftpCommand.setArchive(false);
		ftpCommand.setDeviceType(type);
		// The package file name is passed as the device directory and the application directory as
		// the parent directory.
		ftpCommand.setDeviceDirectory(mApplication.getPackageFile());
		ftpCommand.setParentDirectory(mApplication.getDirectory());
		ftpCommand.setUpload(false);
		ftpCommand.setUserName("ciscocp");
		ftpCommand.setPassword(FileTransferCommand.DEFAULT_PASSWORD);
		return ftpCommand;
	}

	/**
	 * This method gets the file transfer command object and execute it against
	 * the module. It expect a TransportResult object from the modules.
	 * 
	 * @param module -
	 *            CP Common Module object for the given module
	 * @param ftpCommand -
	 *            FTP COmmand object to be executed
	 * @return TransportResult - Transport result from Module
	 * @throws DataAccessException -
	 *             if the execution failed because the FTP port is in use or
	 *             the connection to the module failed
	 */
	public static TransportResult executeFTPCommand(CPCommonModule module, FileTransferCommand ftpCommand) throws DataAccessException {
		TransportResult trpResult = CPModuleHelper.getInstance(module).sendFTPCLICommands(module, ftpCommand, false);
		// Called only for its exceptions. The result is returned unchanged when no connectivity
		// failure is found.
		isTransportFailureDueToConnectivity(trpResult, module.getDisplayName());
		return trpResult;
	}

	/**
	 * This method will check the transport result for FTP command execution.
	 * Basically this method will check whether the result set to failure. If the
	 * result is set to failure, then it will check the result description and
	 * throw CPTransportException if the FTP port is already in use or the
	 * connection to the module failed.
	 * 
	 * @param trpResult -
	 *            Transport result object returned by module
	 * @param moduleName -
	 *            Module name for which the command is executed
	 * @throws CPTransportException -
	 *             if the failure is due to the FTP port being in use or due to
	 *             connectivity to the module
	 */
	public static void isTransportFailureDueToConnectivity(TransportResult trpResult, String moduleName) throws CPTransportException {
		if (trpResult != null) {
			String result = trpResult.getResultDescription();
			// Only result code 1 is inspected. Other codes, and failures whose description matches
			// neither pattern, return normally and leave the result to the caller.
			if (trpResult.getResultCode() == 1) {
				logger.error(moduleName + " application install transport result error message = " + result);
				if (result == null) {
					return;
				}
				// Matches the exact text of the bind failure message. A differently worded message
				// is not turned into the port-in-use error.
				if (result.indexOf("java.net.BindException: Address already in use: JVM_Bind") > -1) {
					String ftpPortMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "ftpportinuse", null);							
					throw new CPTransportException(ftpPortMessage);					
				} else if (result.indexOf("Can't open connection") > -1
						|| result.indexOf("Connection reset") > -1) {
					throw new CPTransportException(ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "moduletransporterrormessage",
							new Object[] { moduleName }));
				}
			}
		}
	}

	/**
	 * This method generated the CLI command to remove unused application
	 * packages in the module
	 * 
	 * @return InteractiveCommandValues -Interactive Command Values object
	 */
	public static InteractiveCommandValues generatePackageDeleteCLI() {
		InteractiveCommandValues cmd = generateModuleExecCommands("software remove downloadfiles");
		// A second module prompt is expected after the command and is answered with an empty
		// reply.
		cmd.setReplyPair(MODULE_PROMPT, "", 1);
		return cmd;
	}

	/**
	 * Executes "show hosts" on the module and builds the module prompts from
	 * the hostname found in the output.
	 * 
	 * @param module -
	 *            CP Common Module object for the given module
	 * @param applicationName -
	 *            application name used in the error message
	 * @return List<String> - module hostname followed by each module prompt
	 * @throws DataAccessException -
	 *             if we could not communicate to the module or we could not get
	 *             the module hostname
	 */
	public static List<String> getModulesHostName(CPCommonModule module, String applicationName) throws DataAccessException {
		InteractiveCommandValues cmd = generateModuleExecCommands("show hosts");

		// As in generatePackageDeleteCLI, an empty reply is queued for the module prompt that
		// follows the command.
		cmd.setReplyPair(MODULE_PROMPT, "", 1);
		TransportResult tResult = CPModuleHelper.getInstance(module).sendCLIInteractiveCommands(module, new InteractiveCommandValues[] { cmd });

		if (tResult == null) {
			logger.error("Sh host CLI transport result object is null. throwing exception");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "modulecommunicationfailed",
					new Object[] { applicationName });
			throw new DataAccessException(errorMessage);
		} else if (tResult.getResultCode() != 0) {
			String failure = tResult.getResultDescription();
			if (failure == null || failure.trim().equals("")) {
				logger.error("Sh host CLI transport result is set as not ok and the result description is null. throwing exception");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "modulecommunicationfailed",
						new Object[] { applicationName });
				throw new DataAccessException(errorMessage);
			} else if (failure.indexOf("Can't open connection") > -1 || failure.indexOf("Connection reset") > -1) {
				logger.error("Sh host CLI transport result is failed as the communication to the module is failed.");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "modulecommunicationfailed",
						new Object[] { applicationName });
				throw new DataAccessException(errorMessage);
			}
		}

		InteractiveCommandResults[] invResults = tResult.getInteractiveCommandResult();
		if (invResults == null || invResults.length == 0 || invResults[0] == null) {
			throw new DataAccessException("show hosts cli execution failed");
		} else {
			String shHostResult = invResults[0].getCommandOutput("show hosts");
			if (shHostResult == null || shHostResult.trim().equals("")) {
				throw new DataAccessException("show hosts cli execution failed");
			} else {
				String hostName = null;
				StringTokenizer tocken = new StringTokenizer(shHostResult, "\n");

				while (tocken.hasMoreElements()) {
					String line = tocken.nextToken();
					// The first line containing "Hostname:" wins. "Hostname: se-10" yields "se-10"
					// joined with each MODULE_PROMPT entry.
					if (line.indexOf("Hostname:") > -1) {
						hostName = line.replace("Hostname:", "").trim();
						List<String> hostNameList = new ArrayList<String>(MODULE_PROMPT.length);
						for (String prompt : MODULE_PROMPT) {
							hostNameList.add(hostName + prompt);
						}
						logger.debug("Parsed and constrcuted module hostname's = " + hostNameList);
						return hostNameList;
					}
				}
				// Output without any Hostname line is reported as a communication failure.
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "modulecommunicationfailed",
						new Object[] { applicationName });
				throw new DataAccessException(errorMessage);
			}
		}
	}

	/**
	 * Executes "show hosts" and "show wccp status" on the WAAS module and
	 * returns both outputs.
	 * 
	 * @param module -
	 *            CP Common Module object for the given module
	 * @param applicationName -
	 *            application name used in the error message
	 * @return List<String> - show hosts output followed by show wccp status
	 *         output
	 * @throws DataAccessException -
	 *             if we could not communicate or log in to the module or the
	 *             outputs are empty
	 */
	public static List<String> getWAASShowHostAndWCCPStatusResults(CPCommonModule module, String applicationName) throws DataAccessException {
		List<String> cmdList = new ArrayList<String>();
		cmdList.add("show hosts");
		cmdList.add("show wccp status");
		InteractiveCommandValues cmd = generateModuleExecCommands(cmdList);
		TransportResult tResult = CPModuleHelper.getInstance(module).sendCLIInteractiveCommands(module, new InteractiveCommandValues[] { cmd });

		if (tResult == null) {
			logger.error("WAAS show host CLI transport result object is null. throwing exception");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "modulecommunicationfailed",
					new Object[] { applicationName });
			throw new DataAccessException(errorMessage);
		} else if (tResult.getResultCode() != 0) {
			String failure = tResult.getResultDescription();
			if (failure == null || failure.trim().equals("")) {
				logger.error("WAAS show host CLI transport result is set as not ok and the result description is null. throwing exception");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "modulecommunicationfailed",
						new Object[] { applicationName });
				throw new DataAccessException(errorMessage);
			} else if (failure.indexOf("Can't open connection") > -1 || failure.indexOf("Connection reset") > -1) {
				logger.error("WAAS show host CLI transport result is failed as the communication to the module is failed.");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "modulecommunicationfailed",
						new Object[] { applicationName });
				throw new DataAccessException(errorMessage);
			} else if ((failure.indexOf("Login") != -1 || failure.indexOf("login") != -1) && failure.indexOf("incorrect") != -1) {
				logger.error("WAAS module login failed, throwing exception");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "moduleloginfailed", null);
				throw new DataAccessException(errorMessage);
			}
		}

		InteractiveCommandResults[] invResults = tResult.getInteractiveCommandResult();
		if (invResults == null || invResults.length == 0 || invResults[0] == null) {
			throw new DataAccessException("show hosts cli execution failed");
		} else {
			String shHostResult = invResults[0].getCommandOutput("show hosts");
			if (shHostResult == null || shHostResult.trim().equals("")) {
				throw new DataAccessException("show hosts cli execution failed");
			} else {
				String shWCCPStatusResult = invResults[0].getCommandOutput("show wccp status");
				if (shWCCPStatusResult == null || shWCCPStatusResult.trim().equals("")) {
					throw new DataAccessException("show wccp status cli execution failed");
				} else {
					List<String> waasCLIOutput = new ArrayList<String>(2);
					waasCLIOutput.add(shHostResult);
					waasCLIOutput.add(shWCCPStatusResult);
					return waasCLIOutput;
				}
			}
		}
	}

	/**
	 * This method determines whether the WCCP is enabled or not
	 * @param shWCCPStatusResult
	 * @return boolean
	 */
	public static boolean isWCCPEnabled(String shWCCPStatusResult){
		// A null result is reported as disabled. Any other text without "not enabled" counts as
		// enabled.
		if (shWCCPStatusResult != null && shWCCPStatusResult.indexOf("not enabled") == -1) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * This method parses the show host output for a WAAS module
	 * @param shHostResult
	 * @return modulehostnames list
	 */
	public static List<String> getWAASModuleHostName(String shHostResult) {
		List<String> hostNameList = new ArrayList<String>();
		// Only text after the first "Table:" marker is parsed. Without the marker the returned
		// list is empty. shHostResult must not be null.
		String[] tockens = shHostResult.split("Table:");
		if (tockens != null && tockens.length > 1) {
			shHostResult = tockens[1].trim();
			tockens = shHostResult.split("\n");

			// Only the third and fourth lines of the host table are read
			int index = -1;
			for (String tocken : tockens) {
				index++;
				if (index <= 1) {
					continue;
				} else if (index >= 4) {
					break;
				}
				tocken = tocken.trim();
				// Columns are split on runs of spaces. The second column is the address, so
				// loopback entries are skipped. A line with a single column is still used, taking
				// its only token as the host name.
				String[] t = tocken.split("[ ]+");
				if (t != null && t.length >= 2) {
					String ip = t[1].trim();
					if (ip.startsWith("127.0.0.1")) {
						continue;
					}
				}
				String hostName = t[0].trim();
				// Keeps only the first label of a qualified name, so "waas1.lab.local" becomes
				// "waas1".
				if (hostName.indexOf(".") != -1) {
					hostName = hostName.substring(0, hostName.indexOf("."));
				}
				// Each accepted line adds MODULE_PROMPT.length entries, one per prompt suffix. Two
				// host lines therefore give twice that many.
				for (String prompt : MODULE_PROMPT) {
					hostNameList.add(hostName + prompt);
				}
			}
		}

		return hostNameList;
	}

	/**
	 * This method will construct the installer CLI for ISM/SM module based on
	 * the application option selected by user during SE service profile
	 * creation. In case of CP Host Server, it will return the CLI to download
	 * the application from CP Host server over FTP. In case of Other Server,
	 * it will return the CLI to download the application from the given FTP
	 * URL. Otherwise the given URL is used, with the credentials embedded as
	 * an HTTP URL when a username is given.
	 * 
	 * @param mApplication -
	 *            Model object for application
	 * @return String - CLI to Install
	 */
	public static String getISMSMModuleInstallCLI(ModuleApplication mApplication) {
		String moduleInterfaceName = mApplication.getServiceEngineModule().getServiceEngine().getInterfaceName();
		String ipAddress = mApplication.getReachableHostIPAddress();
		logger.debug("Constructing installer CLI for the module = " + moduleInterfaceName + " with IP address = " + ipAddress);
		String cli = null;
		if (mApplication.getInstallOption() == 0) {
			cli = new StringBuilder().append("service-module ").append(moduleInterfaceName).append(
					" ").append("install").append(" ").append("url").append(" ")
					.append("ftp://").append("ciscocp").append(":").append(
							FileTransferCommand.DEFAULT_PASSWORD).append("@").append(ipAddress).append("/").append(
							mApplication.getPackageFile()).toString();
		} else if (mApplication.getInstallOption() == 1) {
			String username = mApplication.getUsername();
			String password = mApplication.getPassword();

			if (username == null || username.trim().length() == 0) {
				username = "anonymous";
				password = "ignore";
			}

			String url = mApplication.getUrl();
			url = url.substring(url.indexOf(":") + 3);

			cli = new StringBuilder().append("service-module ").append(moduleInterfaceName).append(
					" ").append("install").append(" ").append("url").append(" ")
					.append("ftp://").append(username).append(":").append(password).append("@").append(url)
					.toString();
		} else {
			String username = mApplication.getUsername();
			String password = mApplication.getPassword();
			String url = mApplication.getUrl();

			if (username != null && username.length() > 0) {
				url = url.substring(url.indexOf(":") + 3);
				url = "http://" + username + ":" + password + "@" + url;
			}

			cli = new StringBuilder().append("service-module ").append(moduleInterfaceName).append(
					" ").append("install").append(" ").append("url").append(" ")
					.append(url).toString();
		}

		//Append the disk-cfg-mode parameter for SM_SRE_900_K9
		if (mApplication.getServiceEngineModule().getServiceEngine().getServiceEngineName().equals("SM-SRE-900-K9") && !mApplication.getApplicationName().equals("Cisco Wide Area Application Services")) {
			if (mApplication.getApplicationName().equals("Application eXtension Platform")) {
				cli= new StringBuilder().append(cli).append(" ").append("argument \"disk-cfg-mode=").append(mApplication.getHardDriveConfigType()).append("\"").toString();
			//This is for VMSS and ISS application.
			} else if (mApplication.getApplicationName().equals("Video Management and Storage System") || mApplication.getApplicationName().equals("Integrated Storage System")) {
				cli= new StringBuilder().append(cli).append(" ").append("argument \"disk-cfg-mode=").append(mApplication.getHardDriveConfigType()).append(" ").append("preserve-media=0").append("\"").toString();
			//This is for other(generic application)
			} else if (mApplication.getApplicationName().equalsIgnoreCase("Other")) {
				cli= new StringBuilder().append(cli).append(" ").append("argument \"disk-cfg-mode=").append("0").append("\"").toString();
			}

			if (mApplication.getApplicationName().equals("Cisco SRE-V Software")) {
				// Maps -1 to "nonraid", 0 to "raid0" and 1 to "raid1". Any other value appends no
				// argument.
				int raidOption = mApplication.getHardDriveConfigType();
				if (raidOption == -1) {
					cli= new StringBuilder().append(cli).append(" ").append("argument \"disk-cfg-mode=").append("nonraid").append("\"").toString();
				} else if (raidOption == 0) {
					cli= new StringBuilder().append(cli).append(" ").append("argument \"disk-cfg-mode=").append("raid0").append("\"").toString();
				} else if (raidOption == 1) {
					cli= new StringBuilder().append(cli).append(" ").append("argument \"disk-cfg-mode=").append("raid1").append("\"").toString();
				}			
			}
		}

		//Append the preserve-media parameter for SM_SRE_700_K9
		if (mApplication.getServiceEngineModule().getServiceEngine().getServiceEngineName().equals("SM-SRE-700-K9") 
			&& (mApplication.getApplicationName().equals("Video Management and Storage System") || mApplication.getApplicationName().equals("Integrated Storage System"))) {
			cli= new StringBuilder().append(cli).append(" ").append("argument ").append("\"").append("preserve-media=0").append("\"").toString();
		}


		logger.debug("Constructed installer CLI = " + maskPasswords(cli));
		return cli;
	}

	/**
	 * This method returns the command to abort software installation of a service module
	 * @param mApplication
	 * @return String[]
	 */
	public static String[] getAbortCli(ModuleApplication mApplication){
		String moduleInterfaceName = mApplication.getServiceEngineModule().getServiceEngine().getInterfaceName();
		// A single forced abort command is returned, as an array so it can be sent as a command
		// set.
		String[] cli = {new StringBuilder().append("service-module ").append(moduleInterfaceName).append(
		" ").append("install").append(" ").append("abort").append(" ")
		.append("force").toString()};
		
		return cli;
	}
	/**
	 * This method will construct the Uninstall CLI for ISM module. It will be
	 * used to uninstall the software from the NVRAM of the module
	 * 
	 * @param seEngine -
	 *            SE Model object
	 * @return String - CLI to Uninstall
	 */
	public static String getISMSMModuleUninstallCLI(ServiceEngine seEngine) {
		String moduleInterfaceName = seEngine.getInterfaceName();
		logger.debug("Constructing the Uninstall CLI for the module = " + moduleInterfaceName);
		// "service-module <interface> uninstall" is sent without any confirmation reply.
		String cli = new StringBuilder().append("service-module ").append(moduleInterfaceName).append(
				" ").append("uninstall").toString();
		logger.debug("Uninstall CLI for the module = " + cli);
		return cli;
	}

	/**
	 * This method will construct the Clear and session command set in order to
	 * get the module prompt for the given module
	 * 
	 * @param seEngine -
	 *            SE Model object
	 * @return InteractiveCommandValues - command object with the clear and
	 *         session commands
	 */
	public static InteractiveCommandValues constructISMSMClearAndSessionCommands(ServiceEngine seEngine) {
		// The clear is tried twice. Each time "session clear" is sent at the enable prompt and
		// then confirmed, with two empty replies at the enable prompt between the attempts.
		String clearCLI = ServiceEngineUtil.getSessionCommand(" session clear", seEngine.getInterfaceName());

		InteractiveCommandValues clearCommand = new InteractiveCommandValues();		
		// The VTY line number of the SE selects the tty line to clear before opening a session.
		clearCommand.setCommand("clear line tty " + seEngine.getVtyLineNumber());
		clearCommand.setReplyPair(TTY_LINE_CLEAR_CONFIRM, "", 1);
		clearCommand.setReplyPair(IOS_ENABLE_PROMPT, clearCLI, 1);
		clearCommand.setReplyPair(CONFIRM_PROMPT, "", 1);
		clearCommand.setReplyPair(IOS_ENABLE_PROMPT, "", 1);
		clearCommand.setReplyPair(IOS_ENABLE_PROMPT, "", 1);
		clearCommand.setReplyPair(IOS_ENABLE_PROMPT, clearCLI, 1);
		clearCommand.setReplyPair(CONFIRM_PROMPT, "", 1);
		
		// Passes true, so the session part adds no newlines at the module prompt.
		return getModuleSessionCommands(seEngine, clearCommand, true);
	}

	/**
	 * This method will construct the session command appended by the commands
	 * given in watch for. This will be useful to find out the module prompt,
	 * where the module console is not in free state
	 * 
	 * @param seEngine
	 * @param commands
	 * @param isCMEInteractive-
	 *            flag to whether we are using CMEInteractive or not
	 * @return InteractiveCommandValues -- Commands Object for session
	 */
	public static InteractiveCommandValues getModuleSessionCommands(ServiceEngine seEngine, InteractiveCommandValues commands,
			boolean isCMEInteractive) {
		String sessionCLI = ServiceEngineUtil.getSessionCommand(" session", seEngine.getInterfaceName());		
		commands.setReplyPair(IOS_ENABLE_PROMPT, sessionCLI, 1);
				
		// With AAA or VTY login the session asks for credentials. These are taken from the first
		// transport configuration of the router.
		if (seEngine.isAaaEnabled() || seEngine.isVtyLineEnabled()) {
			TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(seEngine.getDevice());
			String cpUsername = transportConfigs.getUsername();
			String cpPassword = transportConfigs.getPassword();
			commands.setReplyPair(USERNAME_PROMPT, cpUsername, 1);
			commands.setReplyPair(PASSWORD_PROMPT, cpPassword, 1);
			if(!isCMEInteractive){
				commands.setReplyPair(new String[] { "" }, "\u0015\n", 1); 	//Control U is for cleaning the prompt. Its an hidden control character and you can not see this
			}else{
				// Three newlines are sent after login to bring up the module prompt.
				commands.setReplyPair(new String[] { "" }, "\n", 3);
			}			
		} else {
			if(!isCMEInteractive){
				commands.setReplyPair(OPEN_PATTERN, "\u0015\n", 1); 	//Control U is for cleaning the prompt. Its an hidden control character and you can not see this
			}else{ 
				// Without login, a newline at the open pattern plus three more newlines bring up
				// the prompt.
				commands.setReplyPair(OPEN_PATTERN, "\n", 1);
				commands.setReplyPair(new String[] { "" }, "\n", 3);
			}	
			
		}
		//Send a newline at the module prompt
		if (!isCMEInteractive)
			commands.setReplyPair(MODULE_PROMPT, "\n", 5);

		
		return commands;
	}
	/**
	 * This method will log the command object
	 * 
	 * @param device
	 * @param icv
	 */
	public static final void logCommand(CPNetworkEntity device, InteractiveCommandValues icv){
		String LINE_SEPERATOR = System.getProperty("line.separator");
		// Nothing is built unless debug logging is on and icv is non-null. The device is read only
		// in that case.
		if(cliLogger.isDebugEnabled() && icv != null){
		    StringBuffer strBuf = new StringBuffer(LINE_SEPERATOR);
		    strBuf.append("Device IP: " + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS") + LINE_SEPERATOR);		   
		    if(icv.getCommand() != null) {
		    	strBuf.append(LINE_SEPERATOR + "##### Command = " + icv.getCommand() + LINE_SEPERATOR);
		    }
		    strBuf.append("##### Command Timeout = " + icv.getMaxWaitingTime() + LINE_SEPERATOR);
		    strBuf.append("##### Delay After Command Execution = " + icv.getDelay() + LINE_SEPERATOR);
		    // Pairs are listed by their position in the expect list, which is the order in which
		    // they were added.
		    ArrayList<InteractiveCommandValues.CommandReplyPair> list = icv.getExpectPairList();
		    for(int iCount = 0; iCount < list.size(); iCount ++) {
		    	InteractiveCommandValues.CommandReplyPair pair = list.get(iCount);
		    	strBuf.append(iCount + "= Reply    = " + Arrays.asList(pair.getReply()) + LINE_SEPERATOR);
		    	strBuf.append(iCount + "= Response = " + pair.getRespond() + LINE_SEPERATOR);
		    }
		    cliLogger.debug(strBuf.toString());
		}
		
	}
	/**
	 * This method will construct and throw the data access exception
	 * 
	 * @param applicationName
	 * @param errorMessageKey
	 * @throws DataAccessException
	 */
	public static void constructAndThrowException(String applicationName, String errorMessageKey) throws DataAccessException {
		// The application name is the only message argument, so the message key must expect one
		// parameter.
		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", errorMessageKey, new Object[] { applicationName });
		throw new DataAccessException(errorMessage);
	}

	/**
	 * This method creates the interactive command values for AXP software install CLI
	 * @param mApplication
	 * @param hostNameList
	 * @return InteractiveCommandValues
	 */
	public static InteractiveCommandValues getAXPSoftwareInstallCMD(ModuleApplication mApplication,
			List<String> hostNameList) {
		
		String swInstallCli = null;
		if (mApplication.getInstallOption() == 0) {
			swInstallCli = new StringBuilder().append("software install clean url ftp://")
					.append(mApplication.getReachableHostIPAddress()).append("/").append(mApplication.getPackageFile())
					.append(" ").append("username").append(" ").append("ciscocp")
					.append(" ").append("password").append(" ").append(FileTransferCommand.DEFAULT_PASSWORD)
					.toString();
		} else if (mApplication.getInstallOption() == 1) {
			String username = mApplication.getUsername();
			String password = mApplication.getPassword();

			if (username == null || username.trim().length() == 0) {
				username = "anonymous";
				password = "ignore";
			}

			String url = mApplication.getUrl();
			swInstallCli = new StringBuilder().append("software install clean url ").append(url)
					.append(" ").append("username").append(" ").append(username).append(" ")
					.append("password").append(" ").append(password).toString();
		}
		// The CLI may embed a password, so both log lines use the masked form.
		logger.debug("Software install CLI for the given module is ::" + maskPasswords(swInstallCli) + "::");
		logger.debug("AXP module installer cli: " + maskPasswords(swInstallCli));

		InteractiveCommandValues invCommand = new InteractiveCommandValues();
		invCommand.setReplyPair(MODULE_PROMPT, swInstallCli, 1);

		int hostsCount = hostNameList.size();
		String[] hostNames = new String[hostsCount];
		for (int i = 0; i < hostsCount; i++) {
			hostNames[i] = hostNameList.get(i);
		}

		// The final reply is sent at any of the host prompts once the install command has run.
		invCommand.setReplyPair(hostNameList.toArray(new String[0]), "\u001ex\n", 1);
		return invCommand;
	}
	
	public static void startFTPServer(ModuleApplication mApplication) throws CPTransportException{
		FileTransferCommand ftpCommand = getFileTransferCommandForISMSMModules(mApplication);
		try {
			CPProtocolHelper.startFTPServer(ftpCommand);
			logger.debug("FTP Server started successfully");
		} catch (TransportException tException) {
			logger.fatal("Could not start FTP Server.",tException);
			// The bind failure becomes the port-in-use CPTransportException. Other transport
			// failures become a CPTransportException with the transport message.
			if(tException.getMessage().indexOf("java.net.BindException: Address already in use: JVM_Bind") > -1)
			{
				String ftpPortMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "ftpportinuse", null);				
				throw new CPTransportException(ftpPortMessage);
				
			}
			throw new CPTransportException("Could not start FTP Server. " + tException.getMessage());
		}
	
	}

	/**
	 * Hides the passwords of an install CLI so that it can be logged.
	 * 
	 * @param cli - CLI to be logged, may be null
	 * @return String - CLI with the passwords replaced
	 */
	private static String maskPasswords(String cli) {
		if (cli == null) {
			return null;
		}
		return cli.replaceAll("(password )\\S+", "$1****").replaceAll("(://[^:/@\\s]*:)[^@\\s]*@", "$1****@");
	}

}
