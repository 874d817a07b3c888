package com.cisco.cp.gui.common.tools.clm;

import com.cisco.cp.gui.common.tools.clm.crossLaunch.ClmClientLauncher;
import com.cisco.cp.gui.common.tools.clm.crossLaunch.ClmDiscovery;
import com.cisco.cp.gui.common.tools.clm.xmlParser.XmlParser;
import com.cisco.cp.logger.CPLogger;

/**
 * This is a CROSS CLM Launcher. This determines from the registry whether the
 * CLM server and client are installed on this computer.
 * 
 * This class also launches the CLM client software as determined in the XML code properties.
 * */

public class ClmCrossLauncher {
	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.common.tools.clm.ClmCrossLauncher");

	private static ClmCrossLauncher _SINGLETON = null;

	/** Returns the shared instance, creating it on first use. */
	public static ClmCrossLauncher getInstance() {
		if (null == _SINGLETON) {
			_SINGLETON = new ClmCrossLauncher();
		}
		return _SINGLETON;
	}

	/**
	 * This method is the entry point of Cross Launcher. This method invokes a
	 * number of different classes and methods.
	 * 
	 * @return an error message, or null if the CLM client was launched
	 */
	public String ClmCrossLaunch() {

		String sReturnVal = null; // String return values to controlling
									// component.
		// CLM
		XmlParser.getInstance().runParser("serverStr");
		XmlParser.getInstance().runParser("clientStr");
		String varServer = XmlParser.getInstance().runParser("varServer");
		String varClient = XmlParser.getInstance().runParser("varClient");

		// flags
		boolean sflag = false;
		boolean cflag = false;
		boolean rflag = false;
		boolean lflag = false;

		ClmDiscovery clmd = new ClmDiscovery();

		sflag = clmd.discoverCLMFromRegedit(varServer);
		if (!sflag) {
			sReturnVal = "The Cisco Licensing Manager (CLM) Server is not installed on this computer.";// not
																										// installed
			cpLogger.debug(sReturnVal);
			return sReturnVal;
		} else
			cpLogger.debug("CLM Server is Installed");

		if (sflag) {
			cflag = clmd.discoverCLMFromRegedit(varClient);
			if (!cflag) {
				sReturnVal = "The Cisco Licensing Manager (CLM) Server is not installed on this computer.";// not
																										// installed
				cpLogger.error(sReturnVal);
				return sReturnVal;
			} else
				cpLogger.debug("CLM Client is Installed");
		}

		if (sflag && cflag) {
			rflag = true;// running state cannot be determined; assume running
			if (!rflag) {
				sReturnVal = "The Cisco Licensing Manager (CLM) Server has not been started.";// not
																								// running
				cpLogger.debug(sReturnVal);
				return sReturnVal;
			} else
				cpLogger.debug("Unable to determine if CLM server is running - not supported");
		}

		if (rflag) {
			// class can run parser and has the Launch method
			ClmClientLauncher cl = new ClmClientLauncher();
			lflag = cl.launchCLM();

			if (!lflag) {
				sReturnVal = "Unable to launch the Cisco License Manager tool.";// unable
																				// to
																				// launch
				cpLogger.debug(sReturnVal);
				return sReturnVal;
			} else {
				cpLogger.debug("CLM client launch successful");
			}
		}

		return sReturnVal;
	}

	/** Runs the cross launch from the command line. */
	public static void main(String[] args) {
		ClmCrossLauncher launcher = new ClmCrossLauncher();
		launcher.ClmCrossLaunch();

	}
}
