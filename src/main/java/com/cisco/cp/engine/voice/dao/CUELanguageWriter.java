package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;

import java.util.Hashtable;
import java.util.List;

/**
 * Installs and uninstalls CUE language packs on one device by driving the module's interactive
 * menus.
 */
public class CUELanguageWriter extends CUELanguageWriterUtil {

	private final CPNetworkEntity device;
	private final String 			hostName;

	public CUELanguageWriter(CPNetworkEntity dev,String cueHostName) {
		device = dev;
		hostName = cueHostName;
	}


	/**
	 * Looks up every language's UID before sending anything, then removes them all with one
	 * command. For example, UIDs a1 and b2 give "software uninstall uid-list a1 b2".
	 */
	public void performLanguageUninstall(List<String> tobeUninstalled)
	throws CPException {

		// First of all fetch the UID for the language need to uninstall
		Hashtable<String, String> langUIDTable = getLanguageUID(device);
		logger.debug("CUELanguageWriter :: Language UID table = " + langUIDTable);

		// now prepare the uninstall cli out of the uid
		String uninstallCLI = "";
		for (String langName : tobeUninstalled) {
			String uid = langUIDTable.get(langName);
			// Names must match the table keys exactly as parsed from the menu: trimmed, with words
			// joined by single spaces.
			if(uid == null || uid.trim().equals("")) {
				// Looks like uid is not found, throw exception
				throw new DataAccessException("Language uninstallatoin failed.");
			} else {
				logger.debug("CUELanguageWriter :: Found UID for the language = " + langName + " is " + uid);
				uninstallCLI += uid + " ";
			}
		} // end for
		uninstallCLI = CUE_SOFTWARE_UNINSTALL_CLI+" "+uninstallCLI.trim();
		logger.debug("CUELanguageWriter :: Constructed language uninstall CLI is = " + uninstallCLI);

		// Now construct the Operation object and execute it.
		final InteractiveCommandValues icv = new InteractiveCommandValues();
		icv.setMaxWaitingTime(LANGUAGE_UNINSTALL_INSTALL_TIMEOUT);
		icv.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS,uninstallCLI, 1);
		// Waiting for the host-prefixed module prompt marks the end of the uninstall session.
		icv.setReplyPair(getCUEHostNames(hostName),"", 1);

		final InteractiveDeviceConfiglet invDev = CUEUtil.getDeviceConfiglet(device);
		invDev.setInteractiveCommand(icv);
		final TransportResult[] results = CPTransportUtil.pushConfigToDevice(device, new DeviceConfiglet[]{invDev});
		if( results == null || results.length == 0 || results[0] == null) {
			throwUninstallFailureException();
		}
		final TransportResult invResult = results[0];
		if( invResult.getResultCode() != 0) {
			throwUninstallFailureException();
		}
	}

	/**
	 * getLanguagesIndex must run first. It sets reachableIPAddress, which the install URL below is
	 * built from.
	 */
	public void performLanguageInstall(String directory, String lanInstallerFile, List<String> langNames) throws CPException {

		// A null or empty list returns without contacting the device.
		if( langNames == null || langNames.isEmpty() ) {
			// Nothing to install
			return;
		}

		// language list index in the order in which user as specified.
		final List<String> lanIndex = getLanguagesIndex(device, directory, lanInstallerFile);
		logger.debug("Reachable IP address = " + reachableIPAddress);
		// Now construct the CUE CLI for language install
		final String installURL = getPackageInstallCLI(reachableIPAddress, lanInstallerFile);
		logger.debug("CUE Language Writer Util :: Constructed installer CLI  = " + installURL);

		// Now we are ready with the command construction, lets execute the command
		final InteractiveCommandValues icv = new InteractiveCommandValues();
		icv.setMaxWaitingTime(LANGUAGE_UNINSTALL_INSTALL_TIMEOUT);
		// The same command sequence as the listing run in getLanguagesIndex, so the menu numbering
		// read there applies here.
		icv.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS,"software remove downloadfiles",1);
		icv.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS,installURL,1);
		icv.setReplyPair(CONFIRM_PROMPTS,CONFIRM_PROMPTS_ANS, 1);
		for (String lan : langNames) {
			int menuIndex = lanIndex.indexOf(lan);
			if( menuIndex == -1) {
				// Could not find the language in the menu drivedn by the lanauge index object.
				throw new CPException("Language index not available for the language " + lan);
			}
			// Menu entries are numbered from 1. In a list [English, French], French is at position
			// 1 and is sent as "2".
			menuIndex=menuIndex+1;
			logger.debug("CUE Language Writer :: Meun index for the language = " + lan + " is " + menuIndex);
			icv.setReplyPair(ENTER_COMMAND_PROMPT,menuIndex+"", 1);
		}
		// "x" leaves the menu once every language has been selected.
		icv.setReplyPair(ENTER_COMMAND_PROMPT,ENTER_COMMAND_PROMPT_EXIT_ANS, 1);
		icv.setReplyPair(getCUEHostNames(hostName),"", 1);

		final InteractiveDeviceConfiglet invDev = CUEUtil.getDeviceConfiglet(device);
		invDev.setInteractiveCommand(icv);

		// Start the FTP server to serve the files.
		startFTPServer(directory);
		try {
			final TransportResult[] results = CPTransportUtil.pushConfigToDevice(device, new DeviceConfiglet[]{invDev});
			if( results == null || results.length == 0 || results[0] == null) {
				throwInstallFailureException();
			}
			final TransportResult invResult = results[0];
			if( invResult.getResultCode() != 0) {
				throwInstallFailureException();
			}
		} catch (CPTransportException cpt) {
			// Transport errors pass through unchanged; the finally block still stops the FTP
			// server.
			throw cpt;
		} finally {
			CPProtocolHelper.stopFTPServer();
		}
	}
}
