/*
 * Helpers for removing and installing voicemail language packs on a module through interactive
 * device sessions. For removal, `software uninstall` is run and left at its menu, and the text
 * between the add-on header and the "Available commands are:" line becomes a map from language
 * name to UID. For installation, a local FTP server is started on the given directory and each
 * local host IP is tried in a `software install` URL until one run succeeds. That IP is kept in
 * reachableIPAddress, and the language installation menu is parsed into an ordered name list.
 * Failures surface as DataAccessException or CPTransportException.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.logger.CPLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class CUELanguageWriterUtil implements CUESettingsIF {

	/**
	 * The logger is named after CUELanguageWriter, so entries from these helpers appear under the
	 * subclass name.
	 */
	protected   static final CPLogger  		logger 								= new CPLogger(CUELanguageWriter.class);
	/**
	 * Written by getLanguagesIndex for each IP it tries. After a successful probe it holds the IP
	 * whose run returned code 0, which the subclass then puts into the real install URL. It is
	 * null before any probe.
	 */
	protected   String						reachableIPAddress					= null;

	/**
	 * The list timeout bounds the menu-only probe runs, and the larger value is used for the real
	 * install and uninstall.
	 */
	protected   static final int 			LANGUAGE_LIST_TIMEOUT            	= 250;
	protected   static final int 			LANGUAGE_UNINSTALL_INSTALL_TIMEOUT  = 600;

	protected   static final String[] 	   	CONFIRM_PROMPTS						=
	{"Would you like to continue?","[n]","[confirm]" };
	protected   static final String 	   	CONFIRM_PROMPTS_ANS					=  "y";

	/**
	 * Answering x at the menu leaves it without choosing anything, which is how the probes print
	 * the menu and stop.
	 */
	protected   static final String[] 	   	ENTER_COMMAND_PROMPT				= { "Enter Command:" };
	protected   static final String 	  	ENTER_COMMAND_PROMPT_EXIT_ANS		= "x";

	/**
	 * Parsing keeps the text after the menu header and before the line that holds the
	 * available-commands text.
	 */
	protected   static final String 		LANGUAGE_INSTALL_MENU_PATTERN 		= "Language Installation Menu:";
	protected   static final String 		AVAILABLE_LANGUAGE_MENU_PATTERN 	= "Available commands are:";

	protected	static final String			ADD_ON_UNINSTALL_MENU_PATTEREN		= "Add-On Uninstallation Menu:";
	/**
	 * A menu line counts as a language entry only when it contains one of these two markers.
	 */
	protected   static final String 		CUE_VOICEMAIL_PATTERN  				= "CUE Voicemail";
	protected   static final String 		SRSV_VOICEMAIL_PATTERN 				= "SRSV Voicemail";

	protected   static final String 		CUE_SOFTWARE_UNINSTALL 				= "software uninstall";
	protected   static final String[] 	   	UNINSTALL_CONFIRMATION_PROMPT		= { "[y/n]:" };
	protected   static final String	   	 	UNINSTALL_CONFIRMATION_PROMPT_ANS	= "y";

	/**
	 * The subclass appends the space-separated UIDs taken from getLanguageUID.
	 */
	protected	static final String	    	CUE_SOFTWARE_UNINSTALL_CLI			= "software uninstall uid-list";


	protected String getPackageInstallCLI(String ipAddress, String fileName) {
		final String cli =
			"software install add url ftp://" +
			ipAddress +
			"/" +
			fileName +
			" username " +
			"ciscocp" +
			" password " +
			"FTP_PASSWORD_PLACEHOLDER";
		return cli;
	}


	/**
	 * Runs `software uninstall` once and answers x at its menu, so only the list is printed. It
	 * then returns a table from language name to UID, which is empty when no line carries a
	 * voicemail marker.
	 */
	protected Hashtable<String, String> getLanguageUID(CPNetworkEntity device) throws DataAccessException {
		final Hashtable<String, String> langUIDTable = new Hashtable<String, String>();
		// construct the CLI out of the list of languages
		final InteractiveCommandValues icv = new InteractiveCommandValues();
		icv.setMaxWaitingTime(LANGUAGE_LIST_TIMEOUT);
		icv.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS, CUE_SOFTWARE_UNINSTALL, 1);
		icv.setReplyPair(ENTER_COMMAND_PROMPT, ENTER_COMMAND_PROMPT_EXIT_ANS, 1);
		icv.setReplyPair(UNINSTALL_CONFIRMATION_PROMPT, UNINSTALL_CONFIRMATION_PROMPT_ANS, 1);

		final InteractiveDeviceConfiglet invDev = CUEUtil.getDeviceConfiglet(device);
		invDev.setInteractiveCommand(icv);
		final TransportResult[] results = CPTransportUtil.pushConfigToDevice(device, new DeviceConfiglet[]{invDev});
		if( results == null || results.length == 0 || results[0] == null) {
			throwUninstallFailureException();
		}
		final TransportResult invResult = results[0];
		String unInstallCLIOp = null;
		// A non-zero result code leaves the output null, which the check below turns into the
		// uninstall failure.
		if( invResult.getResultCode() == 0) {
			final InteractiveCommandResults[] invCmdResults = invResult.getInteractiveCommandResult();
			if( invCmdResults == null || invCmdResults.length == 0) {
				throwUninstallFailureException();
			}
			// The output is looked up under the command string that was sent.
			unInstallCLIOp = invCmdResults[0].getCommandOutput(CUE_SOFTWARE_UNINSTALL);
		}

		if(unInstallCLIOp == null || unInstallCLIOp.trim().equals("")) {
			throwUninstallFailureException();
		}

		// Now parse the operation and get all Add-On Uninstallation Menu
		int addOnMenuIndex = unInstallCLIOp.indexOf(ADD_ON_UNINSTALL_MENU_PATTEREN);
		// Unlike the other checks, a missing header throws a fixed English message rather than the
		// localized one.
		if( addOnMenuIndex <= 0 ) {
			// Could not find the pattern
			logger.error("CUE Language Writer Util :: the result object does not have following patteren" +
					ADD_ON_UNINSTALL_MENU_PATTEREN + ".Hence throwing exception");
			throw new DataAccessException("Language un-installatoin failed.");
		}

		addOnMenuIndex = addOnMenuIndex+ADD_ON_UNINSTALL_MENU_PATTEREN.length(); // skip the pattern string
		int avaMenuIndex = unInstallCLIOp.indexOf(AVAILABLE_LANGUAGE_MENU_PATTERN);

		if( avaMenuIndex <= 0 ) {
			// Could not find the pattern
			logger.error("CUE Language Writer Util :: the result object does not have following patteren" +
					AVAILABLE_LANGUAGE_MENU_PATTERN + ".Hence throwing exception");
			throwUninstallFailureException();
		}

		avaMenuIndex = avaMenuIndex - 1; // stop before the new line char preceding the pattern
		// The add-on header is 27 characters long. For example, with the header at 10 and the
		// available-commands text at 200, this keeps substring(37, 199).
		unInstallCLIOp = unInstallCLIOp.substring(addOnMenuIndex, avaMenuIndex);

		logger.debug("Parsed software uninstall option = " + unInstallCLIOp);

		StringTokenizer unToken = new StringTokenizer(unInstallCLIOp,"\n");
		while(unToken.hasMoreElements()) {
			final String aLine = unToken.nextToken();
			int vmIndex = -1;
			if( aLine.contains(SRSV_VOICEMAIL_PATTERN)) {
				vmIndex = aLine.indexOf(SRSV_VOICEMAIL_PATTERN);
			} else {
				vmIndex = aLine.indexOf(CUE_VOICEMAIL_PATTERN);
			}
			if( vmIndex > -1 ) {
				// Get the UID and Language Name, skipping the tokens around them
				final StringTokenizer lineToken = new StringTokenizer(aLine);
				lineToken.nextElement();
				final String ssid = lineToken.nextToken();
				lineToken.nextToken();
				lineToken.nextToken();
				String lanName = "";
				while(lineToken.hasMoreElements()) {
					String tkn = lineToken.nextToken();
					if(tkn.indexOf("(") > -1 ) {
						break;
					}
					lanName += tkn + " ";
				}
				// When a name appears twice, the later UID replaces the earlier one.
				langUIDTable.put(lanName.trim(), ssid);
			}
		}
		return langUIDTable;
	}


	/**
	 * Resolves every address of the local host name in the order InetAddress returns them. A
	 * lookup error, an empty result, or no non-blank address each throw the same localized
	 * couldnotreadhostipaddress error.
	 */
	private Iterator<String>  getAllIPAddress()
	throws DataAccessException {
		InetAddress[]  hostIPAddresses = null;
		try {
			hostIPAddresses = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException ex) {
			final String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","couldnotreadhostipaddress" , null);
			throw new DataAccessException(message);
		}
		if( hostIPAddresses == null || hostIPAddresses.length == 0 ) {
			final String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","couldnotreadhostipaddress" , null);
			throw new DataAccessException(message);
		}

		final List<String> ipAddressList = new ArrayList<String>();
		for (InetAddress iAddress : hostIPAddresses) {
			final String ip = iAddress.getHostAddress();
			logger.debug("Adding ip address " + ip + " to the ip address list");
			if( ip != null && !ip.trim().equals("")) {
				ipAddressList.add(ip);
			}
		}
		if(ipAddressList.isEmpty()) {
			final String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","couldnotreadhostipaddress" , null);
			throw new DataAccessException(message);
		}
		return ipAddressList.iterator();
	}

	/**
	 * Download-only, non-archive FTP settings rooted at directory, with the credentials that match
	 * getPackageInstallCLI.
	 */
	protected static FileTransferCommand getFileTransferCommand(String directory) {
		final FileTransferCommand ftpCommand = new FileTransferCommand();
		ftpCommand.setArchive(false);
		ftpCommand.setDeviceType(1);
		ftpCommand.setParentDirectory(directory);
		ftpCommand.setUpload(false);
		ftpCommand.setUserName("ciscocp");
		ftpCommand.setPassword("FTP_PASSWORD_PLACEHOLDER");
		return ftpCommand;
	}

	/**
	 * Runs the install command with x at the menu, so the package's language menu is printed but
	 * nothing is installed. It returns the language names in menu order, and the subclass turns
	 * position p into menu choice p+1.
	 */
	protected List<String> getLanguagesIndex(CPNetworkEntity device,
	String directory,
	String lanInstallerFile)
	throws CPException {

		String result = null;

		// Start the FTP server to serve the files.
		startFTPServer(directory);
		try {

			// To construct the CLI we need FTP server, we need to know where FTP server is listening,
			// as it is possible that a host has multiple IP address, we may not know the IP on
			// which FTP server is listening, we MUST execute the CLI using each IP address to see
			// which ServiceEngine is caching these address.

			final Iterator<String> ipAddressItr = getAllIPAddress();
			logger.debug("CUE Language Writer Util :: List of IP address found = " + ipAddressItr);

			boolean outputRead = false;
			while( ipAddressItr.hasNext() ) {
				reachableIPAddress = ipAddressItr.next();
				logger.debug("CUE Language Writer Util :: Executing the Installer CLI using the IP address  = " + reachableIPAddress);

				final String installURL = getPackageInstallCLI(reachableIPAddress, lanInstallerFile);

				logger.debug("CUE Language Writer Util :: Constructed installer CLI  = " + installURL);


				// Now we are ready with the command construction, lets execute the command
				final InteractiveCommandValues icv = new InteractiveCommandValues();
				icv.setMaxWaitingTime(LANGUAGE_LIST_TIMEOUT);
				icv.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS,"software remove downloadfiles",1);
				icv.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS,installURL,1);
				icv.setReplyPair(CONFIRM_PROMPTS,CONFIRM_PROMPTS_ANS, 1);
				icv.setReplyPair(ENTER_COMMAND_PROMPT,ENTER_COMMAND_PROMPT_EXIT_ANS, 1);

				final InteractiveDeviceConfiglet invDev = CUEUtil.getDeviceConfiglet(device);
				invDev.setInteractiveCommand(icv);

				final TransportResult[] results = CPTransportUtil.pushConfigToDevice(device, new DeviceConfiglet[]{invDev});
				// A missing result throws at once and is not retried on the next IP. A non-zero
				// result code instead moves on to the next address.
				if( results == null || results.length == 0 || results[0] == null) {
					throwInstallFailureException();
				}

				final TransportResult invResult = results[0];
				if( invResult.getResultCode() == 0) {
					final InteractiveCommandResults[] invCmdResults = invResult.getInteractiveCommandResult();
					if( invCmdResults == null || invCmdResults.length == 0 ) {
						throw new DataAccessException("Language installatoin failed." );
					}
					// The output is read under the key "y", the reply sent to the confirmation
					// prompt.
					result = invCmdResults[0].getCommandOutput(CONFIRM_PROMPTS_ANS);
					outputRead = true;
					break;
				}
			} // End of while (ipAddressItr.hasNext())

			if( !outputRead ) {
				logger.error("No more IP address found. Hence throwing exception.");
				final String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","languageinstallfailedashostisnotreachable", null);
				throw new DataAccessException(message);
			}
		}catch( CPException ex ) {
			logger.error("CUE Language Writer Util :: Exception occured while retriving the list of languages", ex);
			// An error whose cause has no message is rethrown unchanged. Download or connect
			// failures named in the cause become the localized host-not-reachable error.
			Throwable cause = ex.getCause();
			String message = cause != null ? cause.getMessage() : null;
			if(message == null || message.trim().equals("")) {
				throw ex;
			}
			message = message.toLowerCase();
			if( message.contains("download error") ||
				message.contains("can not download") ||
				message.contains("couldn't connect to host") ) {
				message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","languageinstallfailedashostisnotreachable", null);
				throw new DataAccessException(message);
			}
			// Any other failure is reported below through the missing result
		} finally {
			// Stopped on every path that entered the try; the subclass starts the server again for
			// the real install.
			CPProtocolHelper.stopFTPServer();
			logger.debug("CUE Language Writer Util :: FTP Server stoped successfully");
		}

		if( result == null ) {
			// No output was captured, hence throw exception
			logger.error("CUE Language Writer Util :: Result object is null. Hence throwing exception");
			throw new DataAccessException("Language installatoin failed.");
		}

		int languageMenuIndex = result.indexOf(LANGUAGE_INSTALL_MENU_PATTERN);
		if( languageMenuIndex <= 0 ) {
			// Could not find the pattern
			logger.error("CUE Language Writer Util :: the result object does not have following patteren" +
					LANGUAGE_INSTALL_MENU_PATTERN + ".Hence throwing exception");
			throw new DataAccessException("Language installatoin failed.");
		}
		languageMenuIndex = languageMenuIndex+LANGUAGE_INSTALL_MENU_PATTERN.length(); // skip the pattern string
		int avalMenuIndex = result.indexOf(AVAILABLE_LANGUAGE_MENU_PATTERN);
		if(avalMenuIndex <= 0 ) {
			// Could not find the pattern
			logger.error("CUE Language Writer Util :: the result object does not have following patteren" +
					AVAILABLE_LANGUAGE_MENU_PATTERN + ".Hence throwing exception");
			throw new DataAccessException("Language installatoin failed.");
		}
		avalMenuIndex = avalMenuIndex - 1; // stop before the new line char preceding the pattern
		// The install header is also 27 characters long. For example, with the header at 5 and the
		// available-commands text at 120, this keeps substring(32, 119).
		result = result.substring(languageMenuIndex, avalMenuIndex);
		logger.error("CUE Language Writer Util :: PArsed result object = " + result);
		return parseLanguageMenu(result);
	}

	/**
	 * Each marked line is cut from one character past the marker (using the CUE marker's length)
	 * up to one character before the first "(" and then trimmed. For example, "CUE Voicemail
	 * English (US)" gives substring(14, 21), which is "English". Lines without a marker are
	 * ignored.
	 */
	private List<String> parseLanguageMenu(String result) {
		final List<String> languagesName = new ArrayList<String>();
		final StringTokenizer langToken = new StringTokenizer(result,"\n");
		while(langToken.hasMoreElements()) {
			String aLine = langToken.nextToken();
			int vmIndex = -1;
			if( aLine.contains(SRSV_VOICEMAIL_PATTERN)) {
				vmIndex = aLine.indexOf(SRSV_VOICEMAIL_PATTERN);
			} else {
				vmIndex = aLine.indexOf(CUE_VOICEMAIL_PATTERN);
			}
			if( vmIndex > -1 ) {
				aLine = aLine.substring(vmIndex + CUE_VOICEMAIL_PATTERN.length() + 1, aLine.indexOf("(")-1);
				aLine = aLine.trim();
				logger.debug("Parsed language is =:" + aLine + ":");
				languagesName.add(aLine);
			}
		}
		return languagesName;
	}

	/**
	 * Static, so it needs no instance. Every caller in this code pairs it with
	 * CPProtocolHelper.stopFTPServer in a finally block.
	 */
	public static void startFTPServer(String directory) throws CPTransportException {
		final FileTransferCommand ftpCommand = getFileTransferCommand(directory);
		try {
			CPProtocolHelper.startFTPServer(ftpCommand);
			logger.debug("CUE Language Writer Util :: FTP Server started successfully");
		} catch (TransportException tException) {
			logger.error("Could not start FTP Server.", tException);
			// The bind failure becomes the port-in-use CPTransportException. Other transport
			// failures become a CPTransportException with the transport message.
			if (tException.getMessage().
					indexOf("java.net.BindException: Address already in use: JVM_Bind") > -1) {
				final String ftpPortMessage = ExceptionHandlerUtil.
				getL10NMessage("CP_GUI_ErrorMessages","ftpportinuse", null);
				throw new CPTransportException(ftpPortMessage);
			}
			throw new CPTransportException("Could not start FTP Server. " + tException.getMessage());
		}
	}

	/**
	 * Prefixes hostName to each module prompt one to one, so the last reply pair waits for the
	 * host's own prompt: a prompt p becomes hostName+p.
	 */
	protected String[] getCUEHostNames(String hostName) {
		final String[] array = new String[InteractiveCommandValues.MODULE_PROMPTS.length];
		for( int iCount = 0 ; iCount < InteractiveCommandValues.MODULE_PROMPTS.length;iCount++ ) {
			array[iCount] = hostName + InteractiveCommandValues.MODULE_PROMPTS[iCount];
		}
		return array;
	}


	protected void throwInstallFailureException()
	throws DataAccessException {
		constructAndThrowException("languageinstallfailed");
	}

	protected void throwUninstallFailureException()
	throws DataAccessException {
		constructAndThrowException("languageuninstallfailed");
	}

	/**
	 * Always throws. Code in callers after a wrapper call therefore runs only when the preceding
	 * check passed.
	 */
	private void constructAndThrowException(final String errorKey)
	throws DataAccessException {
		final String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", errorKey, null);
		throw new DataAccessException(errorMessage);
	}
}
