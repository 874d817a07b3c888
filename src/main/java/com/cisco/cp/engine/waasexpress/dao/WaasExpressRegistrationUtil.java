/*
 * Runs show commands on a network device through the transport layer and reads their text output
 * for license state, the last registration log line and whether buffered logging is set, and
 * pushes interactive commands to return their output. readShowCommandOutput wraps one command in a
 * CLI configlet, pushes it as exec and returns the received text, which the logging helpers then
 * scan line by line. It also picks a certificate name not yet in a given list and fetches a peer
 * certificate over TLS as Base64 text. The only shared state is the static logger.
 */
package com.cisco.cp.engine.waasexpress.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import java.util.Base64;

public class WaasExpressRegistrationUtil {
	private static final String SH_License = "show license detail WAAS_Express";
	private static final String SH_CRYPTO_PKI_TRUSTPOINT = "sh run | in crypto pki trustpoint";
	public static final String LICENSE_EXPIRED = "EXPIRED";
	public static final String LICENSE_NOTINSTALLED = "NOTINSTALLED";
	public static final String LICENSE_INSTALLED = "INSTALLED";
	public static final String LICENSE_PERMANENT_INSTALLED = "PERMANENT";
	public static final String LICENSE_EVALUATION_INSTALLED = "EVALUATION";
	private static final String SH_LOGGING_STATUS = "show logging | section WAAS_CM_REGISTER";
	private static final String SH_ACCESS_CLASS = "show run | inc ip http access-class";

	// Get logger
	public static final CPLogger cpLogger = new CPLogger(
			WaasExpressRegistrationUtil.class.getName());

	/**
	 * Returns the raw received text, or null when the push gives no TransportResult; a
	 * CPTransportException from the push reaches the caller unchanged.
	 */
	public static String readShowCommandOutput(CPNetworkEntity device, String cmd) throws CPTransportException{
		TransportResult result = null;
		DeviceConfiglet devConf = null;

		TransportContent transContent = null;
		String recData = null;

		devConf = generateCli(device, cmd);

		// push the obtained DeviceConfiglet instance to the device
		result = CPTransportUtil.pushExecConfigToDevice(device, devConf);

		if (result != null) {
			transContent = result.getReturnedTransportContent();

			recData = (String) transContent.getRecvData();
			cpLogger.debug("Waas Express Cmd Output Status"+recData);
		}
		return recData;
	}

	/**
	 * The command goes into a one-element array because CLIDeviceConfiglet takes a command array.
	 */
	private static DeviceConfiglet generateCli(CPNetworkEntity device,
			String cli) {
		String commands[] = new String[1];
		commands[0] = cli;
		CLIDeviceConfiglet deviceConf = new CLIDeviceConfiglet(device,
				commands);
		return deviceConf;

	}

	/**
	 * The output must not be null, since contains is called on it directly. "Permanent" anywhere
	 * in the text returns PERMANENT at once. Otherwise lines are scanned top to bottom, and the
	 * first line with "EULA not accepted" or "Evaluation period left" decides the result. When
	 * nothing matches, the output is logged and null is returned.
	 */
	public static String parseLicenseStatus(String licenseoutput) {
		if (licenseoutput.contains("Permanent")) {
			return LICENSE_PERMANENT_INSTALLED;
		} else {
			StringTokenizer token = new StringTokenizer(licenseoutput
					.trim(), "\n");
			while (token.hasMoreTokens()) {
				String nextToken = token.nextToken();

				// Adding one more check to identify if permanent/evaluation
				// license is installed.
				// This is incase IPBase features are licensed on the router.
				// This line is to identify if permanent license is installed.
				if (nextToken.indexOf("License Type") != -1) {
					if (nextToken.contains("Permanent")) {
						return LICENSE_INSTALLED;
					}
				}

				if (nextToken.contains("EULA not accepted")) {
					return LICENSE_NOTINSTALLED;
				}
				if (nextToken.indexOf("Evaluation period left") != -1) {

					StringTokenizer licExpiredtoken = new StringTokenizer(
							nextToken.trim());
					while (licExpiredtoken.hasMoreTokens()) {

						String chktoken = licExpiredtoken.nextToken();

						// Reads the three tokens after the word containing "left": weeks, a
						// skipped unit word, then days. For "Evaluation period left: 0 weeks 0
						// day" these are "0", "weeks", "0", so both counts are zero and EXPIRED is
						// returned; "8 weeks 4 days" returns EVALUATION. A line with fewer tokens
						// throws NoSuchElementException.
						if (chktoken.contains("left")) {

							String _weekleft = licExpiredtoken.nextToken();
							chktoken = licExpiredtoken.nextToken();
							String _dayleft = licExpiredtoken.nextToken();

							if (_weekleft.equals("0") && _dayleft.equals("0")) {
								 return LICENSE_EXPIRED;
							}
							else
								return LICENSE_EVALUATION_INSTALLED;
						}

					}

				}
			}
		}
		cpLogger.error("Waas Express License Parsing issue"+licenseoutput);

		return null;
	}

	/**
	 * This method push cmds and process the push result.
	 */
	public static String processCmds(InteractiveCommandValues cmd,
			CPNetworkEntity device) throws CPTransportException{
		TransportResult[] result = null;
		InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(
				device);
		devConf.setInteractiveCommand(cmd);
		try {
			// Only the first TransportResult is read, and within it only the first interactive
			// result, looked up by the command text. A nonzero result code, an empty result array
			// or a missing output all return null. A transport exception is caught and logged, so
			// the caller also gets null.
			result = CPTransportUtil.pushConfigToDevice(device,
					new DeviceConfiglet[] { devConf });
			if (result != null && result.length > 0) {
				TransportResult res = result[0];
				if (res != null) {
					if (res.getResultCode() == 0) {
						String output = null;
						InteractiveCommandResults[] commandResults = res
								.getInteractiveCommandResult();
						if (commandResults.length > 0) {
							output = commandResults[0].getCommandOutput(cmd
									.getCommand());
							if (output == null) {
								cpLogger.error("Waas Express config not written properly, output:"+output);
								return null;
							}
							return output;
						}else{
							return null;
							}
					}
				}
			}
		} catch (CPTransportException e) {
			cpLogger.error("Error occurred while pushing waas express command:"+e.getMessage());
		}
		return null; // Failed to push
	}
	
	
	public static String getLicenseCmd(){
		return SH_License;
	}
	
	public static String getCryptoPkiCmd(){
		return SH_CRYPTO_PKI_TRUSTPOINT;
	}
	
	public static String getAccessClassCmd(){
		return SH_ACCESS_CLASS;
	}
	
    /**
     * Tries "WCM-Certificate", then "-1", "-2" and so on until a name is absent from the list; a
     * null list returns the base name. Example: with the list ["WCM-Certificate",
     * "WCM-Certificate-1"], the base is used, so the name becomes "-1" and i becomes 2. "-1" is
     * used, so the name becomes "-2" and i becomes 3. "-2" is free, so "WCM-Certificate-2" is
     * returned.
     */
    public static String getAvailableWCMCertName(List certNameList){
    	String certName = "WCM-Certificate";
    	boolean isNameUsed = false;
    	if(certNameList == null)
    		return certName;
    	isNameUsed = isWCMCertNameUsed(certNameList,certName);
    	if(!isNameUsed)
    		return certName;
    	else{
    		int i=1;
    		while (isNameUsed)	{
    			if(isWCMCertNameUsed(certNameList,certName)){
    				isNameUsed=true;
    				certName = "WCM-Certificate-"+i;
    				i++;
    			}
    			else
    				isNameUsed=false;
   			}
    	}
    	cpLogger.debug("Generated WCM Certificate name  is   "+certName);
    	return certName;	
   }
    
    /**
     * Each entry is trimmed before comparing, so " WCM-Certificate " counts as used. Entries must
     * be Strings or the cast throws ClassCastException.
     */
    private static boolean isWCMCertNameUsed(List list , String certName){
    	Iterator itr = list.iterator();
    	while(itr.hasNext()){
    	String name = (String) itr.next();
    	if(name.trim().equals(certName))
    		return true;
    	}
    	return false;
    }

	public static String getRegistrationLogStatus(CPNetworkEntity device) throws CPTransportException {
		String wcmLog = null;
		// StringTokenizer skips empty lines, so the loop leaves wcmLog holding the final non-empty
		// line of the section output. Empty or null output returns null.
		String loggingoutput = readShowCommandOutput(device,SH_LOGGING_STATUS);
		if (loggingoutput != null && loggingoutput.length() > 0) {
			StringTokenizer token = new StringTokenizer(loggingoutput
					.trim(), "\n");
			while (token.hasMoreTokens()) {
				wcmLog = token.nextToken();
			}
			if(wcmLog != null && wcmLog.length() > 0){
					return wcmLog;
				}
		}
		return null;
	}
	public static boolean isLoggingEnabled(CPNetworkEntity device) {
		String loggingOutput = null;
		try {
			// The catch covers the transport exception from the read, so a failed read is printed
			// and treated as no output, and the method returns false instead of throwing.
			loggingOutput = readShowCommandOutput(device,"show run | in logging");
		} catch (CPException e) {
		e.printStackTrace();
		}
		if (loggingOutput != null) {
			StringTokenizer token = new StringTokenizer(loggingOutput
					.trim(), "\n");
			while (token.hasMoreTokens()) {
				String nextToken = token.nextToken();
				// Logging counts as enabled only when a line starts with
				// "logging buffered"
				if (nextToken.startsWith("logging buffered"))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Opens a TLS socket to the given host on port 8443, using a context whose only trust manager
	 * is TrustAllCertificates, and completes the handshake. It then encodes the last certificate
	 * of the peer chain. Any exception is logged at debug level and returns an empty string, and
	 * the finally block closes the socket on every path.
	 */
	public static String getWCMCertificate(String wcm_ip){
		StringBuffer certificate = new StringBuffer();
		Certificate myCert = null;
		SSLSocket socket = null;
		try{
		TrustManager[] trustAllCerts = {
			      new TrustAllCertificates()
			  };
		SSLContext sc = SSLContext.getInstance("TLS");
		sc.init(null, trustAllCerts, new SecureRandom());
		SSLSocketFactory factory = sc.getSocketFactory();
		socket = (SSLSocket)factory.createSocket(wcm_ip, 8443);
		socket.startHandshake();
		Certificate[] serverCerts = socket.getSession().getPeerCertificates();
		// keep the last certificate of the peer chain
		for (int i = 0; i < serverCerts.length; i++)
        myCert = serverCerts[i];
		
		byte[] buf = myCert.getEncoded();	
		// The MIME encoder splits the Base64 text into 76-character lines separated by '\n'. No
		// PEM header or footer is added, only the encoded body.
		certificate.append(Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(buf));
		socket.close();	
		}
		catch(Exception e){
			cpLogger.debug("Certificate error"+e.getMessage());
			return "";
		}
		finally{
			if (socket != null) {
				try { socket.close(); } catch (Exception ignore) { }
			}
		}
		return certificate.toString();
	
	}	
}
