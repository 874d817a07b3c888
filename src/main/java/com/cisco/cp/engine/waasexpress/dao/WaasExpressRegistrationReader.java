/*
 * Builds and refreshes the WAAS Express registration record of a router from CLI output.
 * getManagedResources probes "show waas status"; only when that gives usable output does it read
 * the license status and parse the running config for the HTTPS secure server, domain name and
 * hostname, then return one CREATE command carrying a new WaasRegistration. updateManagedResource
 * takes an existing registration and re-reads the license, EULA text, HTTP access class, crypto
 * trustpoints and the latest registration log line into it, then clears its changeset. Both entry
 * points write the device, licenseOutput and licenseStatus fields, so values carry from one call
 * to the next.
 */
package com.cisco.cp.engine.waasexpress.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.waasexpress.datamodel.WaasRegistration;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class WaasExpressRegistrationReader implements DeviceReader,UpdateReader {
    /**
     * Set at the start of each entry point, from the DeviceConfig or from the registration, and
     * used as the target of every later CLI read in that call.
     */
    private CPNetworkEntity device=null;
    /**
     * One shared empty array, returned whenever there is nothing to report.
     */
    private static final Command[] EMPTY_CMD = new Command[0] ;
    /**
     * Markers searched for in command output: the prefix of a trustpoint line, the text before a
     * registration failure reason, the log text whose preceding part is the log time, and the
     * prefix of the HTTP access-class line.
     */
    private static final String cryptotrustpoint ="crypto pki trustpoint";
    private static final String logfailureindex ="reason:";
    private static final String logtimeindex ="%WAAS";
    private static final String trustpoint ="Trustpoint";
    private static final String selfSigned ="self-signed";
    private static final String accessNameExp ="ip http access-class";
    /**
     * Kept across calls; when the license read throws or returns null, licenseStatus keeps the
     * value from an earlier call.
     */
    private String licenseOutput = null;
    private String licenseStatus = null;

    public static final String cmd = "show waas status";

    private static final CPLogger _cpLogger = new CPLogger(
       "com.cisco.cp.engine.waasexpress.dao.WaasExpressRegistrationReader");



    /**
     * Returns either no commands or exactly one CREATE command. The WAAS status check must pass
     * before any license or config reads are done.
     */
    public  Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {

        if(deviceConfig == null){
            return EMPTY_CMD;
        }

        device=deviceConfig.getDevice();

        //check for Router running IOS with waas package running
        String cmdOutput = null;


        try {
            // On a transport error cmdOutput stays null, so the blank-output check below returns
            // EMPTY_CMD.
            cmdOutput=WaasExpressRegistrationUtil.readShowCommandOutput(device, cmd);
        } catch (CPTransportException e) {
            _cpLogger.debug("WaasExpressFeatureAvailability error in reading cmd output");
        }
        _cpLogger.debug("Waas Express Cmd Output :"+cmdOutput);

        // Blank output, or output holding "invalid input" or "error" in any letter case, means
        // WAAS Express is not usable here, so no resource is reported.
        if(cmdOutput== null ||  cmdOutput.trim().length() == 0) {
            return EMPTY_CMD;
        } else if (cmdOutput.toUpperCase().contains("INVALID INPUT") || cmdOutput.toUpperCase().contains("ERROR")) {

            return EMPTY_CMD;
        } 
        	try {
				// A license read failure is only logged; the registration is still built, with no
				// license fields set unless licenseStatus holds a value from an earlier call.
				licenseOutput = WaasExpressRegistrationUtil.readShowCommandOutput(device, WaasExpressRegistrationUtil.getLicenseCmd());
				if (null !=licenseOutput)
					licenseStatus = WaasExpressRegistrationUtil.parseLicenseStatus(licenseOutput);
				
			} catch (Exception e) {
				_cpLogger.error("UpdateReader -Waas Express License Output Fialed.");
			}
			boolean ishttpsEnabled = isHTTPSConfigured(deviceConfig.getConfigValues());

			Command[] commands = new Command[1];

			commands[0] = new Command();
			WaasRegistration waasReg = new WaasRegistration();
			// NOTINSTALLED sets the evaluation flag to false; INSTALLED, EXPIRED, PERMANENT and
			// EVALUATION set it to true; any other status is stored but leaves the flag as it was.
			if (null != licenseStatus) {
				waasReg.setLicenseStatus(licenseStatus);
				if(licenseStatus.equals("NOTINSTALLED"))
					waasReg.setEvaluationLicense(false);
				else if(licenseStatus.equals("INSTALLED")||licenseStatus.equals("EXPIRED")
						|| licenseStatus.equals("PERMANENT") || licenseStatus.equals("EVALUATION"))
					waasReg.setEvaluationLicense(true);
			}
			waasReg.setIsHTTPSEnabled(ishttpsEnabled);
			waasReg.setDevice(deviceConfig.getDevice());
			String domainName = getDomainName(deviceConfig.getConfigValues());
			waasReg.setDomainName(domainName);
			String hostName = getHostName(deviceConfig.getConfigValues());
			waasReg.setHostName(hostName);
			commands[0].setManagedResource(waasReg);
			commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);
			return commands;
        
    }
    /**
     * Scans the parsed "ip http" lines and returns true at the first one that is not negated and
     * has both the http and secure-server keys. No match, no lines or a parser exception all give
     * false.
     */
    private boolean isHTTPSConfigured(ConfigValues cValues) throws DataAccessException {
        _cpLogger.debug("waasExp - Start checking is https configured");
        /*
         * <SAL2.0-13>
         * <method name="getCmds" command="ip" action="false" subcommand="http" subActionString=".*" matchMode="false" status="Done">
         *  Cmd: ip - Cmd Exists
         * 	Cmd: ip - Action: false
         * 	Cmd: ip - SubCommand: http
         * 	Cmd: ip - SubActionString: .*
         * 
      <optns>
      <opt desc="Secure HTTP Server" name="secure-server" noCLI="false"/>
      </optns>
      </method>
      </SAL2.0-13>
         * */
        try{
            ConfigValues httpsVal = cValues.getCmds("ip", "http",".*",false);
            if (null != httpsVal){
                if (httpsVal.numCmds() > 0 ){
                    for(int i = 0  ; i<httpsVal.numCmds();i++){
                        CmdValues httpsCmd = httpsVal.getCmdValues(i);
                        if (null != httpsCmd && !httpsCmd.getCmdName().trim().equals("") && httpsCmd.getCmdName().equals("ip")){
                            _cpLogger.debug("WaasExp"+httpsCmd.toString());
                            // action 2 is the "no" form of the command
                            if(httpsCmd.getAction()!=2 && httpsCmd.containsKey("http") && httpsCmd.containsKey("secure-server")){
                                _cpLogger.debug("waasExp - https Secure-server enabled");
                                return true;

                            }
                        }
                    }
                }
            }

        }
        catch(CliGPBException e){
            _cpLogger.debug("Exception occured while parsing ip https-server " + e.toString());

        }
        _cpLogger.debug("https Secure-server disabled");
        return false;
    }
    /**
     * Scans the parsed "ip domain" lines. The loop does not stop at a match, so with several
     * non-negated lines carrying ipDomainName the last one wins; with none, or on a parser
     * exception, the result is null.
     */
    private String getDomainName(ConfigValues cValues) throws DataAccessException {
        _cpLogger.debug("waasExp - Start checking domain name configured");
        String domainName = null;
        /*
         *
      <method name="getCmds" command="ip" action="false" subcommand="domain" subActionString=".*" matchMode="false" status="Done">
        Cmd: ip - Cmd Exists
        Cmd: ip - Action: false
        Cmd: ip - SubCommand: domain
        Cmd: ip - SubActionString: .*
         * 
      <optns>
      <opt desc="Define the domain name" name="ipDomainName"/>
      </optns>
      </method>



         */
        try{
            ConfigValues httpsVal = cValues.getCmds("ip", "domain",".*",false);
            if (null != httpsVal){
                if (httpsVal.numCmds() > 0 ){
                    for(int i = 0  ; i<httpsVal.numCmds();i++){
                        CmdValues httpsCmd = httpsVal.getCmdValues(i);
                        if (null != httpsCmd && !httpsCmd.getCmdName().trim().equals("") && httpsCmd.getCmdName().equals("ip")){
                            if(httpsCmd.getAction()!=2 && httpsCmd.containsKey("ipDomainName")){
                                domainName= httpsCmd.getValue("ipDomainName");
                            }
                        }
                    }
                }
            }

        }
        catch(CliGPBException e){
            _cpLogger.debug("Exception occured while parsing ip domain " + e.toString());

        }
        return domainName;
    }

    /**
     * Same scan as getDomainName, but over hostname lines and the host_name key: the last
     * non-negated match wins, otherwise null.
     */
    private String getHostName(ConfigValues cValues) throws DataAccessException {
        _cpLogger.debug("waasExp - Start checking host name configured");
        String hostName = null;
        try{
            ConfigValues httpsVal = cValues.getCmds("hostname", ".*",".*",false);
            if (null != httpsVal){
                if (httpsVal.numCmds() > 0 ){
                    for(int i = 0  ; i<httpsVal.numCmds();i++){
                        CmdValues httpsCmd = httpsVal.getCmdValues(i);
                        if (null != httpsCmd && !httpsCmd.getCmdName().trim().equals("") && httpsCmd.getCmdName().equals("hostname")){
                            if(httpsCmd.getAction()!=2 && httpsCmd.containsKey("host_name")){
                                hostName= httpsCmd.getValue("host_name");
                            }
                        }
                    }
                }
            }

        }
        catch(CliGPBException e){
            _cpLogger.debug("Exception occured while parsing hostname " + e.toString());

        }
        return hostName;
    }


    public void updateManagedResource(ManagedResource mr)
            throws DataAccessException {

        if (!(mr instanceof WaasRegistration)) {

            _cpLogger.info("UpdateReader - Waas Express Registration DM.");
        }

        WaasRegistration waasReg = (WaasRegistration) mr;

        // Every later read in this call targets the device recorded in the registration.
        device = waasReg.getDevice();
        
        try {
			licenseOutput = WaasExpressRegistrationUtil.readShowCommandOutput(device, WaasExpressRegistrationUtil.getLicenseCmd());
			if (null !=licenseOutput)
				licenseStatus = WaasExpressRegistrationUtil.parseLicenseStatus(licenseOutput);
			
		} catch (Exception e) {
			_cpLogger.error("UpdateReader -Waas Express License Output Fialed.");
		}
        if (null != licenseStatus) {
			waasReg.setLicenseStatus(licenseStatus);
			if(licenseStatus.equals("NOTINSTALLED"))
				waasReg.setEvaluationLicense(false);
			else if(licenseStatus.equals("INSTALLED")||licenseStatus.equals("EXPIRED")
					|| licenseStatus.equals("PERMANENT") || licenseStatus.equals("EVALUATION"))
				waasReg.setEvaluationLicense(true);
		}
        
        
        // The EULA is fetched only while no text is stored and the evaluation flag is false. The
        // interactive command waits up to 3 for output and answers the "[yes/no]" prompt with
        // "no".
        if(waasReg.getLicenseEULAText().isEmpty() && !waasReg.isEvaluationLicense()){
        	String _licAgreement=null;
    		String cmds = "waas cm-register http://3.3.3.3";	
    		String[] EXEC_PROMPT = { "[yes/no]"};
    		InteractiveCommandValues command = null;
    		command = new InteractiveCommandValues();
    		command.setCommand(cmds);  // set the command
    		command.setMaxWaitingTime(3);
    		command.setReplyPair(EXEC_PROMPT,"no", 1);
    		try{
        	 _licAgreement=	WaasExpressRegistrationUtil.processCmds(command,device);
    		}catch(CPTransportException e){
            	_cpLogger.error("UpdateReader -Waas Express License Agreement failed.");

    		}
			List<String> lic = new ArrayList<String>();
			// When the command fails the text stays null, nothing is stored, and the fetch is
			// tried again on the next update.
			if(_licAgreement!=null){
				lic.add(_licAgreement);
				waasReg.setLicenseEULAText(lic);
			}
        }
        
        String accessClassOutput= null;
        try {
        	
        	accessClassOutput = WaasExpressRegistrationUtil.readShowCommandOutput(device, WaasExpressRegistrationUtil.getAccessClassCmd());
        	if(accessClassOutput !=null){
        		// The value starts one character past the access-class marker, which skips the
        		// separating space, so "ip http access-class 23" gives "23". accessName is not
        		// reset per line, so the last matching line decides the stored value.
        		StringTokenizer token = new StringTokenizer(accessClassOutput.trim(),"\n");
        		String accessName = null;
        		while (token.hasMoreTokens())
        		{
        			String nextToken = token.nextToken();
        			int length= nextToken.indexOf(accessNameExp);
        			if(length>=0){
        				accessName = nextToken.substring(length+accessNameExp.length()+1,nextToken.length());
        			}	
            		if(accessName != null && accessName.trim().length()>0){
            			waasReg.setAccessNumber(accessName);
            		}

        		}

        	}
		} catch (CPException e) {
			e.printStackTrace();
		}  
		
		String cryptoPkiOutput= null;
        try {
        	
        	cryptoPkiOutput = WaasExpressRegistrationUtil.readShowCommandOutput(device, WaasExpressRegistrationUtil.getCryptoPkiCmd());
		} catch (CPException e) {
			e.printStackTrace();
		}  
            // Each trustpoint line gives the text after the marker, trimmed, so "crypto pki
            // trustpoint TP1" adds "TP1". The list is set only when it is non-empty, so otherwise
            // the earlier list is kept.
            if(cryptoPkiOutput !=null){
            	//Sub input parts broken into split multiple strings
        		StringTokenizer token = new StringTokenizer(cryptoPkiOutput.trim(),"\n");
        		List<String> cryptolist = new ArrayList<String>();
        		String truspointname=null;
        		while (token.hasMoreTokens())
        		{
        			String nextToken = token.nextToken();
        			int length= nextToken.indexOf(cryptotrustpoint);
        			if(length>=0){
        				truspointname = nextToken.substring(length+cryptotrustpoint.length(),nextToken.length());
        			}	
            		if(truspointname != null && truspointname.trim().length()>0){
            			cryptolist.add(truspointname.trim());
            		}

        		}
        		if(!(cryptolist.isEmpty()))
        			waasReg.setCatrustpointlist(cryptolist);

            }
            
        String logMsg = null;   
        // The log is read only when a WCM address is set, no registration status is recorded yet
        // and log checking is enabled.
        if(waasReg.getWcmIPaddress()!=null && waasReg.getRegistrationStatus()== null && waasReg.isCheckShowLogging()){
        	logMsg = WaasExpressRegistrationUtil.getRegistrationLogStatus(device);
        	if(logMsg!=null && logMsg.length()>0){
        		// The log time is the trimmed text before the first "%WAAS", so for "T1 %WAAS ...
        		// failed ... reason: timeout" the time is "T1" and the stored reason is "timeout".
        		int endstr =logMsg.indexOf(logtimeindex);
        		String logTime =null;
        		if(logMsg.contains(logtimeindex))
        			logTime = logMsg.substring(0,endstr).trim();
	    		if(logTime != null && logTime.length()>0){
	    			// A log entry whose time equals the stored logTime was handled already, so it
	    			// is not applied again.
	    			if(!(logTime.equals(waasReg.getLogTime()))){
	    				// "success" is tested before "failed". On failure, the reason is the text
	    				// after the last "reason:". When "reason:" is absent, the reason is
	    				// empty.
	    				if (logMsg.contains("success")){
	            			waasReg.setRegistrationStatus("SUCCESS");
	            			waasReg.setRegFailureReason("");

	            		}	
	            		else if (logMsg.contains("failed")){
	            			waasReg.setRegistrationStatus("FAILURE");
	            			int reasonIdx = logMsg.lastIndexOf(logfailureindex);
	            			String failurestr	= reasonIdx < 0 ? "" : logMsg.substring(reasonIdx+logfailureindex.length(), logMsg.length());
	            			if(failurestr !=null)	    	    				
	            				waasReg.setRegFailureReason(failurestr.trim());
	            		}
	            		
	    				// The log time is stored even when the message contains neither "success"
	    				// nor "failed", so that entry is not read again.
	    				waasReg.setLogTime(logTime);
	    				// When the registration records logging buffered as not enabled, "no
	    				// logging buffered" is sent to the device as a config command.
	    				if(!(waasReg.isLoggingBufferEnabled())){
	    					String loggingCmd[] ={"no logging buffered"};
	    					CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice) device, loggingCmd);
	    				}

	    			}
	    		}
        	}
        }
		
		try {
			// The changeset is cleared after all fields are set; a failure is logged and rethrown
			// as DataAccessException.
			ChangesetUtil.clearChangeset(mr);
		} catch (ChangesetProcessException cpe) {
			_cpLogger.error("Error while clearing Waas Express Changeset ", cpe);
			throw new DataAccessException(cpe.getMessage(), cpe);
		}
	
    }
    
}
