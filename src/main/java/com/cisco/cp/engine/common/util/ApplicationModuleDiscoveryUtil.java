package com.cisco.cp.engine.common.util;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ApplicationModulesCLIIF;
import com.cisco.cp.engine.common.dao.ServiceEngineIF;
import com.cisco.cp.engine.common.datamodel.MGF;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class ApplicationModuleDiscoveryUtil implements ServiceEngineIF {

	public static final CPLogger logger 
	= new CPLogger("com.cisco.cp.engine.common.dao.ApplicationModuleDiscoveryUtil");
	
	private static final int CUE_COMMAND_TIME_OUT = 30;
	
	private static final int STATIC_CMD_EXECUTION_TIMEOUT = 100;
		
	/**
     * Method to set the service-module interface name and slot number for the service module
     * @param module The CPCommonModule for which the service engine interface name has to
     * be identified.
     * @param seEngine The ServiceEngine object whose attirubute has to be set or get.
     */
	public void setInterfaceNameAndSlotNumber(CPCommonModule module, ServiceEngine seEngine) {
		
		String endPointLabel = null;
		String slotNumber = null;
		// Only the first interface whose endpoint type is in this list is used.
		LinkedList<?> interfaceList = (LinkedList<?>)CPNEHelper.getAllInterface(module, null);
		for(Iterator<?> intIterator = interfaceList.iterator();intIterator.hasNext();) {
			
			CPCommonInterface cinterface = (CPCommonInterface)intIterator.next();
			String endPoint = cinterface.getEndpointType();
			if(endPoint != null && (endPoint.equals("Service-Engine") ||
				                    endPoint.equals("Integrated-Service-Engine") ||
							        endPoint.equals("Video-Service-Engine") ||
							        endPoint.equals("Transport-Opt-Service-Engine") ||
							        endPoint.equals("SM") ||
							        endPoint.equals("ISM") ||
							        endPoint.equals("Switch Module Interface") ||
							        endPoint.equals("Internal-Service-Module"))){
				endPointLabel = cinterface.getEndpointLabel();
				// Keeps the part before the first dot, so "X1/0.5" becomes "X1/0". The slot number
				// is cut the same way.
				if(endPointLabel.indexOf(".") != -1) {
			    	
					endPointLabel = endPointLabel.substring(0,endPointLabel.indexOf("."));
				}
				
			    module.addAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME",
			    		            endPointLabel);
			    slotNumber = cinterface.getEndpointLocation();
			    
			    if(slotNumber.indexOf(".") != -1) {
			    	
			    	slotNumber = slotNumber.substring(0,slotNumber.indexOf("."));
			    }
			    
			    module.addAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER",slotNumber);
			    logger.debug("Service Engine end point location = " + endPointLabel);
			    logger.debug("Service Engine interface name = " + slotNumber);
			    break;
			}
		}
		// Set after the loop, so both values are null when no interface matched.
		seEngine.setInterfaceName(endPointLabel);
		seEngine.setSlotNumber(slotNumber);
	}
	
	/**
	 * Utility method to get the IP Address of the Unnumbered Interface 
	 * defined for the service engine interface.
	 * @param configValue The startup configuration of the Network Entity
	 * @param seEngine The ServiceEngine object whose attirubute has to be set or get.
	 */
	public synchronized void setIPUnnumberedIPAddress(ConfigValues configValue,
												      ServiceEngine seEngine) throws DataAccessException {
				
		// Parse failures arrive as DataAccessException. A null result means there are no interface
		// commands to read.
		ConfigValues intfConfigValue = getInterfaceConfig(configValue,
				                                          seEngine.getUnnumberedInterfaceName());
		if(intfConfigValue == null){
			
			logger.error("null CLI config object received for service engine module = " +
					seEngine.getServiceEngineName());
			return;
		}
		for (int iCount = 0;
		     iCount < intfConfigValue.numCmds(); 
		     iCount++){
			
			CmdValues intfCmd = intfConfigValue.getCmdValues(iCount);
			
			if(intfCmd != null &&
			   !intfCmd.getValue("interfacename").
			   trim().equals("")){
				
				String interfaceName = intfCmd.getValue("interfacename");
					
				// This match is exact and case-sensitive, unlike the one in
				// readModuleInterfaceConfiguration.
				if(interfaceName.equals(seEngine.getUnnumberedInterfaceName())){
					
					ConfigValues ipConfigValue = intfCmd.getModeCmdsValues();
					
					for (int jCount = 0;
					     jCount < ipConfigValue.numCmds(); 
					     jCount++){
						
						CmdValues ipCmdValue = ipConfigValue.getCmdValues(jCount);;
						
						// The first "ip" command under the interface wins, and the method returns
						// with both values set.
						if(ipCmdValue.getCmdName() != null &&
						   ipCmdValue.getCmdName().equals("ip")){
							
							String ipAddr = ipCmdValue.getValue(
												"interfaceIP");
							String subnetMask = ipCmdValue.getValue(
										        "interfaceSubnet");
											
							logger.debug("Unnumbered interface " + seEngine.getUnnumberedInterfaceName() +
					                     " IP address = " + ipAddr + ", subnet mask = " + subnetMask);
							seEngine.setUnnumberedIPAddress(ipAddr);
							seEngine.setUnnumberedIPSubnetMask(subnetMask);
										
							return;
						}
					}
					// Stops at the first matching interface even if it had no ip command, leaving
					// seEngine unchanged.
					break;
				}
			}
		}
	}
	
	/**
     * Utility method to check the status of the interface
     * based on the IOS command execution output. 
	 * @param interfaceName the interface name which has to be verified.
     * @param showInterfaceStatus cli command used by the caller to fetch the 
     * required data.
     * @return true or false based on interface shutdown status.
     */ 

	public boolean isInterfaceShutdown(String interfaceName,
									   String showInterfaceStatus) throws CPTransportException {
		
		logger.debug("Processing cached op for interface status for interface = " + interfaceName);
		// showInterfaceStatus must contain interfaceName, otherwise indexOf gives -1 and substring
		// throws StringIndexOutOfBoundsException. Text before the first occurrence is dropped.
		showInterfaceStatus = showInterfaceStatus.
				substring(showInterfaceStatus.indexOf(interfaceName));
		
		StringTokenizer tocken = new StringTokenizer(showInterfaceStatus,"\n");
		
		while(tocken.hasMoreElements()) {
			
			String line = tocken.nextToken();
			logger.debug("line = " + line);
			
			if(line != null && !line.trim().equals("")) {
				
				// The first non-blank line naming the interface decides the result. Only
				// "administratively down" counts as shut down.
				if(line.indexOf(interfaceName) > -1) {
					
					logger.debug("Line have the interface name");
					if(line.indexOf("administratively down") > -1){
						
						logger.debug("the interface " + interfaceName + " is administratively down");
						return true;
					}
					else {
						
						logger.debug("the interface " + interfaceName + " is up");
						return false;
					}
				}
			}
		}
		// No line naming the interface is reported as not shut down.
		return false;
	}
	
	/**
     * Utility method to read the interface commands from the configuration.
     * @param configValue The startup configuration of the Network Entity
     * @param name The interface name used in the error message on parsing failure.
     * @return The interface commands of the configuration.
     */
	private synchronized ConfigValues getInterfaceConfig(ConfigValues configValue,
			                                             String name)
			                  throws DataAccessException {
		
		ConfigValues intfConfigValue = null;
		try{
			
			// Any exception from the parser is wrapped in a DataAccessException carrying a
			// localized message with the given name.
			intfConfigValue = configValue.getCmds("interface",
					                              ".*", true);			
		}
		catch(Exception exection) {
			
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
			                                                          "cliparsingfailed",
			                                                          new Object[] {name});
			logger.error("Exception occured while processing the CLI config = " + errorMessage);
			throw new DataAccessException(errorMessage);
		}
		return intfConfigValue;
	}
	
	/**
     * Utility method to get the associated MGF very interface values and Service-Module Interface
     * IP Address and Gateway information for the service-module.
     * @param configValue The startup configuration of the Network Entity
     * @param seEngine The ServiceEngine object whose attirubute has to be set or get.
     */
	public synchronized void readModuleInterfaceConfiguration(ConfigValues configValue,
			                                                  ServiceEngine seEngine)
			                                                             throws DataAccessException {
		
		ConfigValues interfaceValue = null;
		MGF tempMgf = null;
		String ip = null,defaultgateway = null,tempmask = null,vlanid = null;
		
		try{
			
			interfaceValue = getInterfaceConfig(configValue,seEngine.getInterfaceName());			
		}
		catch(Exception exection) {
			
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
			                                                          "cliparsingfailed",
			                                                          new Object[] {seEngine.getUnnumberedInterfaceName()});
			logger.error("Exception occured while processing the CLI config = " + errorMessage);
			throw new DataAccessException(errorMessage);
		}
		for (int iCount = 0;
		     iCount < interfaceValue.numCmds(); 
		     iCount++){
			
			CmdValues cmdValues = interfaceValue.getCmdValues(iCount);			
			if(cmdValues != null){
				
				String interfaceName = cmdValues.getValue("interfacename");
				// Case-insensitive match. Only the first matching interface block is read, because
				// of the break below.
				if(interfaceName.equalsIgnoreCase(seEngine.getInterfaceName())){
					
					String ipAddress = null;
					String subnetMask = null;
					String defaultGateway = null;
					ConfigValues serviceEngine = cmdValues.getModeCmdsValues();
					// ip, vlanid, tempmask and defaultgateway are reset only here, once per
					// matching interface, and then build up across its mode commands. So the
					// "service-module mgf ip address" line and the "service-module mgf ip
					// default-gateway" line may come in either order. The MGF is attached only
					// after both an address and a gateway have been read.
					tempMgf = new MGF();
					ip = null;
					vlanid = null;
					defaultgateway = null;
					tempmask = null;
					
					for (int cCount = 0;
					     cCount < serviceEngine.numCmds(); 
					     cCount++){
						
						CmdValues serviceCommands = serviceEngine.getCmdValues(cCount);
						if (serviceCommands.getCmdName().equals("ip")) {
							// If a command carries both keys, "unnumbered" takes precedence over
							// "address".
							if(serviceCommands.containsKey("unnumbered")) {
								seEngine.setUnnumberedInterfaceName(serviceCommands.
										                                getValue("unnumberedValue"));
							}
							else if(serviceCommands.containsKey("address")) {
								seEngine.setPrivateIPAddress(serviceCommands.getValue("interfaceIP"));
								seEngine.setPrivateIPSubnetMask(serviceCommands.getValue("interfaceSubnet"));
							}
						}
						else if (serviceCommands.getCmdName().equals("service-module")) {
							
							// The order of these checks matters. A command carrying "external" is
							// never read as the module address or gateway, and an mgf command is
							// never read as a plain module address.
							if(serviceCommands.getValue("external") != null){
								seEngine.setModuleExternalIPAddress(serviceCommands.getValue("ipAddressValue"));
								logger.debug("Module External IP Address = " + seEngine.getModuleExternalIPAddress());
								
								seEngine.setModuleExternalSubnetmask(serviceCommands.getValue("subnetMask"));
								logger.debug("Module External Subnet mask IP Address = " + 
										      seEngine.getModuleExternalSubnetmask());
							}
							else if(serviceCommands.containsKey("mgf")) {
								if(serviceCommands.containsKey("mgf") && 
								   serviceCommands.containsKey("ip") &&
								   serviceCommands.containsKey("address")) {	
									ip = serviceCommands.getValue("mgfIP");
									vlanid = serviceCommands.getValue("vlanid");
									tempmask = serviceCommands.getValue("mgfMask");
								}
								else if(serviceCommands.containsKey("mgf") && 
										serviceCommands.containsKey("ip") &&
										serviceCommands.containsKey("default-gateway")) {
									defaultgateway = serviceCommands.getValue("IP_VALUE");
								}

								if(ip != null && defaultgateway != null) {
									tempMgf.setIPAddress(ip);
									// A missing or empty VLAN id defaults to "1".
									if(vlanid != null && vlanid.length() > 0){
										tempMgf.setAssociatedVlanId(vlanid);
									}
									else{
										tempMgf.setAssociatedVlanId("1");
									}

									tempMgf.setDefaultGatewayIP(defaultgateway);
									tempMgf.setSubnetMask(tempmask);						
					
									logger.debug("mgf valn id" + tempMgf.getIPAddress() + tempMgf.getAssociatedVlanId());
									logger.debug("mgf default" + tempMgf.getDefaultGatewayIP());

									seEngine.associateMgfInfo(tempMgf);
									tempMgf = null;
								}
							}
							else if(serviceCommands.getValue("address") != null){
								
								seEngine.setModuleIPAddress(serviceCommands.getValue("ipAddressValue"));
								seEngine.setModuleSubnetMask(serviceCommands.getValue("subnetMask"));
								logger.debug("ipAddressValue = " + seEngine.getModuleIPAddress());
								logger.debug("subnetMask = " + seEngine.getModuleSubnetMask());
							}
							else if(serviceCommands.getValue("default-gateway") != null){								
								seEngine.setModuleDefaultGateway(serviceCommands.getValue("ipAddressValue"));
								logger.debug("default-gateway = " + seEngine.getModuleDefaultGateway());
							}
						}
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Utility method to check the interface status based on the 
	 * IOS 'show ip interface brief' command execution report.
	 * @param device The Network Entity object .
	 * @param interfaceName The interface name which has to be verified.
	 * @return false if the interface Protocol status is up, true otherwise.
	 */
	public synchronized boolean checkInterfaceStatus(CPNetworkEntity device,
										      String interfaceName) throws CPTransportException {
		
		String interfaceCheckCommand = "show ip interface brief " + interfaceName +
									   " | include " + interfaceName;
		String showIpCmdIp = null;
		
		try {
			
			showIpCmdIp = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device,
					                                                          interfaceCheckCommand);
		} catch(TransportException te) {
			
			throw new CPTransportException(te.getMessage(),te);
		}
		
		logger.debug("Interface status command output = " + showIpCmdIp);
		// Empty output is treated as a failed command rather than as a down interface.
		if(showIpCmdIp == null || showIpCmdIp.trim().equals("")) {
			
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
	                                                                  "cueinterfacecheckcmdfailed",
	                                                                  new Object[] {interfaceName});
			throw new CPTransportException(errorMessage);
		}
		showIpCmdIp = showIpCmdIp.trim();
		int position = showIpCmdIp.lastIndexOf(" ");
		String protocolStatus = showIpCmdIp.substring(position,showIpCmdIp.length()).trim();
		logger.debug("IP Unnumberd interface " + interfaceName + " Protocol status = " + protocolStatus);
		if(protocolStatus.equalsIgnoreCase("up")){
			
			return false;
		}
		else{
			
			return true;
		}
	}
	
	/**
     * Utility method to get the route IP Address information for the service-module Interface
     * @param configValue The startup configuration of the Network Entity
     * @param seEngine The ServiceEngine object whose attirubute has to be set or get.
     */
	public synchronized void setModuleRouteAddress(ConfigValues configValue,
			                                       ServiceEngine seEngine)  throws DataAccessException {
		
		ConfigValues ipRouteConfig = null;
				
		try{
			
			ipRouteConfig = configValue.getCmds("ip",
					                            "route",
					                            ".*", false);			
		}
		catch(Exception exection) {
			
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
			                                                          "cliparsingfailed",
			                                                          new Object[] {seEngine.getUnnumberedInterfaceName()});
			logger.error("Exception occured while processing the CLI config = " + errorMessage);
			throw new DataAccessException(errorMessage);
		}
		// No route is looked up until both the interface name and the module IP address are known.
		if(seEngine.getInterfaceName() != null &&
		   seEngine.getModuleIPAddress() != null &&			   
		   ipRouteConfig != null &&
		   ipRouteConfig.numCmds() > 0) {
			
			for (int iCount = 0;
		         iCount < ipRouteConfig.numCmds(); 
		         iCount++){
				
				CmdValues ipRouteCmd = ipRouteConfig.getCmdValues(iCount);
				if(ipRouteCmd != null &&
				   !ipRouteCmd.getCmdName().trim().equals("")){
					
					String routeIntf = ipRouteCmd.getValue("nextHopIntf");
					// The first route whose next-hop interface and prefix both equal the module's
					// values wins.
					if(routeIntf != null && routeIntf.equals(seEngine.getInterfaceName())){
						
						if(ipRouteCmd.getValue("prefix").
								equals(seEngine.getModuleIPAddress())) {
						
							logger.debug("Route IP Address for Service-Engine is = " + ipRouteCmd.
														getValue("prefix"));
							seEngine.setIpRoute(ipRouteCmd.getValue("prefix"));
													
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Utility method to find out wether the 'login local' parameter is 
	 * enabled for the particular service engine TTY line.
	 * @param configValue Startup config of the Network Entity.
	 * @param lineNumber Line number of the service engine.
	 * @return true or false based on the line login status.
	 * @throws CPTransportException In case of any transport error.
	 */
	public boolean isModuleLineLoginLocalEnabled(ConfigValues configValue,
			                                     String lineNumber) throws CPTransportException {

		ConfigValues lineConfig = null;	
		try{
			
			// Parse failures here surface as CPTransportException, not DataAccessException.
			lineConfig = configValue.getCmds("line",
					                         ".*", false);
		}
		catch(Exception e) {

			throw new CPTransportException(e.getMessage(),e);
		}
		if(lineConfig != null){
			
			for(int iCount = 0;iCount < lineConfig.numCmds(); iCount++){
				
				CmdValues lineCmd = lineConfig.getCmdValues(iCount);
				if(lineCmd != null){
					
					if(lineCmd.getCmdName().equals("line")){
						
						String lineNo = lineCmd.getValue("lineNo");
						// The line number is compared as an exact string, and true needs "login
						// local" under that line.
						if(lineNo != null && lineNo.equals(lineNumber)){
							
							ConfigValues localConfig = lineCmd.getModeCmdsValues();
							for(int jCount = 0;jCount < localConfig.numCmds(); jCount++){
								
								CmdValues serviceCommands = localConfig.getCmdValues(jCount);
								if(serviceCommands.getCmdName() != null &&
								   serviceCommands.getCmdName().equals("login") &&
								   serviceCommands.getValue("localStr") != null &&
								   serviceCommands.getValue("localStr").
								                               equals("local")){
									logger.debug("Line " + lineNumber + " login local is enabled");
									return true;
								}
							}
						}
					}
				}
			}
		}	
		return false;
	}
	
	/**
     * Method to read the required information from the ConfigValue object and 
     * set the information in the ServiceEngine or ServiceEngineModule instance
     * @param seEngine Instance of the ServiceEngine or ServiceEngineModule object.
     * @param configValue The ConfigValue object.
     */
    public void readDataFromConfigValue(ServiceEngine seEngine, ConfigValues configValue){
    	
    	try {
    		
    		ArrayList<String> nameServerList = new ArrayList<String>();
			// Only the first "aaa new-model" command is checked. An action of 1 enables AAA and
			// any other action disables it. If there is no such command, the flag is left
			// unchanged.
			ConfigValues aaaConfig = configValue.getCmds("aaa", 
					                                     "new-model",
					                                     ".*", false);
			
			if(aaaConfig != null){
				
				CmdValues aaaCmd = aaaConfig.getCmdValues(0);
				if(aaaCmd != null &&
				   !aaaCmd.getCmdName().trim().equals("") &&
				   aaaCmd.getCmdName().equals("aaa")){
					
					if(aaaCmd.getAction() == 1){
						
						logger.debug("AAA Action = " + aaaCmd.getAction() + ".AAA is enabled. setting AAA flag to true");
						seEngine.setAaaEnabled(true);
					}
					else{
						
						logger.debug("AAA Action = " + aaaCmd.getAction() + ".AAA is disabled. setting AAA flag to false");
						seEngine.setAaaEnabled(false);
					}
				}
			}
			
			ConfigValues ipNameServerConfig = configValue.getCmds("ip",
								                                  "name-server",
								                                  ".*", false);			
			if(ipNameServerConfig != null && ipNameServerConfig.numCmds() > 0) {
				
				for (int iCount = 0;iCount < ipNameServerConfig.numCmds(); iCount++){
					
					CmdValues ipNameServerCmd = ipNameServerConfig.getCmdValues(iCount);
					// Blank and missing name server addresses are skipped, and configured order is
					// kept.
					if(ipNameServerCmd != null &&
					   !ipNameServerCmd.getCmdName().trim().equals("") &&
					   ipNameServerCmd.getCmdName().equals("ip") &&
					   ipNameServerCmd.getValue("nameServerIP") != null &&
					   !ipNameServerCmd.getValue("nameServerIP").
					                                                trim().equals("")){
						
						// One "ip name-server" line may list several addresses, joined with '?'.
						for (String nameServerIP : ipNameServerCmd.getValue("nameServerIP").split("\\?")) {
							nameServerList.add(nameServerIP);
						}
					}
				}
			}
			logger.debug("nameServerList = " + nameServerList);
			logger.debug("DNS Server IP Address = " + nameServerList);
			// An empty array is set when no name servers are configured. A CliGPBException
			// anywhere above skips this step entirely, and it is only logged at debug level.
			String[] dns = nameServerList.toArray(new String[0]);
			seEngine.setDnsServerIP(dns);
		} catch (CliGPBException e) {
			
			logger.debug("Exception occured while parsing Config Value object " + e.toString());
		}
    }
    
    /**
     * Method to check whether the module is in steady state or not, based on the status CLI
     * command output.
     * @param statusCLIOp The static Status CLI command output.
     * @param isXFRModule If this flag is true then the module is always treated as being in
     * steady state.
     * @return true if the module is in steady state, false otherwise.
     */
    public boolean isModuleOnSteadyState(String statusCLIOp,boolean isXFRModule){
    	
    	// Case-sensitive text match. statusCLIOp must be non-null even when isXFRModule is true,
    	// because it is checked first.
    	if(statusCLIOp.indexOf("Service Module is in Steady state") > -1){
    		
    		return true;
    	}
    	else if(isXFRModule){
    		
    		return true;
    	}
    	else{
    		
    		return false;
    	}
    }
    
    /**
     * Utility Method to get the line number from the single installed module status
     * command output.The following command line example output will help to understand the
     * parsing logic of this method.
     * Getting status from the Evolved Module ...( 1/0 )
     * Module is identified
     * Loading Evolved Module software
     * Initializing Evolved Module hardware
     * Evolved module software version: 7.0.0.800 ( K9 )
     * Evolved Module hardware version : 1.0 
     * Device ID : 166
     * Mother Board Serial Number : XYZ123abc
     * Controller Revision : 0.0
     * Daughterboard type 1 : Present  (ID: 10)
     * Daughterboard type 2 : Not Present
     * Is the module running from ram or flash : Ram
     * Last configuration change at : 12:20:13 Pacific Wed Dec 2 2009 by admin via TTY line 2
     * @param statusRestult The static status CLI command output
     * @return The String which gives line number information. For the above example
     * the return string will be 2
     */
    public String getModuleLineNumber(String statusRestult){
    	
    	String lineNo = null;
    	StringTokenizer lineTocken = new StringTokenizer(statusRestult,"\n");
		while(lineTocken.hasMoreElements()){
			
			String line = lineTocken.nextToken();
			if(line != null && !line.trim().equals("")){
				
				// Returns everything after "via TTY line " on the first line containing it,
				// trimmed, or null if no line has it.
				int patternIndex = line.indexOf("via TTY line ");
				if(patternIndex > -1){
					
					lineNo = line.substring(patternIndex + "via TTY line ".length()).trim();
					break;
				}
			}
		}	
		return lineNo;
    }
    
    /**
     * Method to set the application name and version of the service-module.
     * @param status The static status CLI command output.
     * @param seModule The ServiceEngineModule object for which the application name as to set from Status Command
     * output.
     */
    public void setApplicationNameAndVersion(String status,ServiceEngineModule seModule) {
    	
    	// The whole status is lowercased, so every match below is case-insensitive.
    	// applicationName is kept lowercase, but setApplicationName receives the pattern as
    	// listed. The first pattern in ALL_POSSIBLE_APP_NAME_IN_STATUS that occurs wins, so list
    	// order decides which name is picked when several occur.
    	status = status.toLowerCase();
    	String applicationName = null;
    	for( String appNamePattern : ALL_POSSIBLE_APP_NAME_IN_STATUS){
    		
    		if(status.indexOf(appNamePattern.toLowerCase()) > -1){
    			
    			logger.debug("Found the application pattern in status command op = " + appNamePattern);
    			applicationName = appNamePattern.toLowerCase();
    			seModule.setApplicationName(appNamePattern);
    			
    			for( String otherNamePattern : ALL_POSSIBLE_APP_OTHER_NAME_IN_STATUS){
    				
    				if(status.indexOf(otherNamePattern.toLowerCase()) > -1){
    					
    					logger.debug("Found application full name in status command op = " + otherNamePattern);
    					seModule.setApplicationOtherName(otherNamePattern);
    					break;
    				}
    			}
    			break;
    		}
    	}
    	
    	// Fallback for applications not in the list. The name and version are taken from the line
    	// right after "getting status from the". For "foo version 1.2 build" the name is "foo" and
    	// the version is "1.2". That line must exist, because nextToken is called without a
    	// hasMoreElements check.
    	if(applicationName == null){
    		
    		String line = null,appName = null;
    		StringTokenizer lineTocken = new StringTokenizer(status,"\n");
    		while(lineTocken.hasMoreElements()){
    			
    			line = lineTocken.nextToken();
    			if(line != null && !line.trim().equals("")){
    				
    				int patternIndex = line.indexOf("getting status from the");
    				if(patternIndex > -1){
    					
    					line = lineTocken.nextToken();
    					if(line.indexOf("software") > -1 || 
    					   line.indexOf("version") > -1){

    						logger.debug("Software or Version string found in status command output.");
	    					patternIndex = line.indexOf("software");
	    					if(patternIndex > -1){
	    						
	    						appName = line.substring(0, patternIndex);
	    						logger.debug("Application name in status command output before Software string = " + appName);
	    					}
	    					else{
	    						
	    						patternIndex = line.indexOf("version");
	    						if(patternIndex > -1){
	    							
	    							appName = line.substring(0, patternIndex);
	    							logger.debug("Application name in status command output before Version string = " + appName);
	    						}
	    						else{
	    							
	    							logger.debug("Could not find application name in status command output");
	    							return;
	    						}
	    					}
	    					seModule.setApplicationName(appName.trim());
	    					String version = this.getVersionFromStatus(line, patternIndex);
	    					logger.debug("Application Version from status command output = " + version);
	    					seModule.setApplicationVersion(version.trim());
    					}
    					else{
    						
    						logger.debug("Software or Version string not found in status command output.");
    						// With no keyword, the first token matching the version pattern splits
    						// the line. For example, "foo 3.1.2" gives the name "foo" and the
    						// version "3.1.2".
    						StringTokenizer st = new StringTokenizer(line);
    						while(st.hasMoreElements()){
    							
    							String tempStr = st.nextToken();
    							if(doesPatternMatchVersionString(tempStr)){
    								
    								int splitPoint = line.indexOf(tempStr);
    								appName = line.substring(0, splitPoint);
    								logger.debug("Application name in status command output = " + appName);
    								logger.debug("Application version in status command output = " + tempStr);
    								seModule.setApplicationName(appName.trim());
    		    					seModule.setApplicationVersion(tempStr.trim());
    		    					break;
    							}
    						}
    					}
    				}
    			}
    		}
    		// The fallback path always returns here and never reaches the version search below.
    		return;
    	}
    		
    		StringTokenizer tocken = new StringTokenizer(status,"\n");
    		
    		if("EtherSwitch Service Module".equalsIgnoreCase(applicationName)){
    			
    			while(tocken.hasMoreElements()){
    				
    				String line = tocken.nextToken();
    				if(line != null && !line.trim().equals("") && line.indexOf("version") != -1){
    					
    					// Strips the word and the equals sign. For example, "version = 12.2(46)se"
    					// gives "12.2(46)se".
    					String version = line.replace("version", "").replace("=", "").trim();
    					logger.debug("Application version set as = " + version);
    					seModule.setApplicationVersion(version);
    					return;
    				}
    			}
    			return;
    		}
    		
    		logger.debug("Supported app installed using Other version option.");
				
				// Other listed applications take their version from the first line containing the
				// lowercase name. The version is the first following token that matches the
				// version pattern, otherwise the last token, or "" if none is left. For example,
				// "cue 8.0.1 installed" gives "8.0.1".
				while(tocken.hasMoreElements()){
					
					String line = tocken.nextToken();
					
					if(line != null && !line.trim().equals("")){
						
						if(line.indexOf(applicationName) != -1){
							
							String version = "";
							String verTemp = line.replace(applicationName, "").trim();
							
							StringTokenizer st = new StringTokenizer(verTemp);
	    					while(st.hasMoreElements()){
	    							
	    					 version = st.nextToken();
	    					 if(doesPatternMatchVersionString(version)){
	    								
	    					  break;
	    					 }
	    					}
	    				 version = version.trim();
	    			     logger.debug("Application version set as = " + version);
	    			     seModule.setApplicationVersion(version);
							break;
						}
					}
				}
    }

	public static boolean doesPatternMatchVersionString(String version) {
		
		if(Pattern.matches("([0-9]+[a-z]?\\.?)+", version )){

			logger.debug("Version string matches the expected pattern. Version = " + version);
			return true;
		}
		else{
			
			return false;
		}
	}

	/**
	 * Returns the token after the first space at or after patternIndex, including its leading
	 * space, so callers trim it. For "foo version 1.2 build" with patternIndex 4, the spaces at 11
	 * and 15 give " 1.2".
	 */
	public static String getVersionFromStatus(String line, int patternIndex) {
		
		String version = null;
		int versionStartPoint = line.indexOf(" ",patternIndex);
		int length = line.length();
		int endPoint = line.indexOf(" ",(versionStartPoint + 1));
		if(endPoint > -1){
			
			logger.debug("Application version set as = " + version);
			version = line.substring(versionStartPoint,endPoint);
		}
		else{
			
			logger.debug("Application version set as = " + version);
			version = line.substring(versionStartPoint,length);
		}
		return version;
	}
	
	public String executeStatusCommand(CPNetworkEntity device,
			                           String interfaceName) throws TransportException {
		
		String statusCommand = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device,
				                                                                     "service-module " + interfaceName 
				                                                                     + " status");
		return statusCommand;
	}
	
	/**
     * Method to generate the module exec commands object.
     * @param commands The module exec commands to be executed. 
     * @return The module exec commands object.
     */
    public static InteractiveCommandValues generateModuleExecCommands(List<String> commands){
    	
    	InteractiveCommandValues command = new InteractiveCommandValues();
    	command.setCommandToExecuted(commands);
    	// This default wait can be overridden by callers, as executeModuleShowCommands does.
    	command.setMaxWaitingTime(CUE_COMMAND_TIME_OUT);
    	
    	logger.info("######## Generating mdoule Exec commands object for the commands = " + commands);
    	// Adds one reply pair per command, each expecting MODULE_PROMPT.
    	for(int iCount=0;iCount<commands.size();iCount++){
    		    	
    		command.setReplyPair(MODULE_PROMPT,
                                 commands.get(iCount),
                                 1);
    	}
    	return command;
    }
    
    public static String executeModuleShowCommands(CPNetworkEntity device, 
    		                                       CPCommonModule module) throws CPTransportException {
    	
    	// Runs ApplicationModulesCLIIF.CMD_LIST and returns the cached "show run" output.
    	return executeModuleShowCommands(device,module,ApplicationModulesCLIIF.CMD_LIST,
    			                         "show run");
	}
    
    public static String executeModuleShowCommands(CPNetworkEntity device, 
    		                                       CPCommonModule module,
                                                   String[] commands,
                                                   String returnCmd) throws CPTransportException {
    	// -1 means the timeout falls back to STATIC_CMD_EXECUTION_TIMEOUT instead of the
    	// CUE_COMMAND_TIME_OUT set by generateModuleExecCommands.
    	return executeModuleShowCommands(device,module,commands,returnCmd, -1);
    }
    
    /**
     * Method to execute the module exec and parse the reply for getting the required information
     * @param device the Network Entity on which the module transport operation has to be performed.
     * @param module The discovered module.
     * @param commands The static module exec commands list which has to be executed for the module.
     * @param returnCmd The command whose cached output is returned.
     * @param timeout The maximum waiting time, or -1 for the default.
     * @return The cached command output for returnCmd.
     */
        
    public static String executeModuleShowCommands(CPNetworkEntity device, 
    		                                       CPCommonModule module,
                                                   String[] commands,
                                                   String returnCmd,
                                                   int timeout) throws CPTransportException {
    	
    	String ip = (String)device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
    	TransportResult result;
    	
    	// In demo mode the device is never contacted, and only previously cached output for
    	// returnCmd is returned.
    	if(CPDeviceHelper.getInstance().getDemoModeFlag(ip)){
    		
    		return CPModuleHelper.getInstance(module).getCachedCLICommandOutput(module, returnCmd);
    	}
    	else{
    		
    		// Each command goes out in its own interactive session, one at a time. An SSH version,
    		// timeout or connection error throws and skips the remaining commands. Any other
    		// failure caches the result description as that command's output, so later reads of
    		// the cache see the error text.
    		for(int index=0;index<commands.length;index++){
    			
    			String[] cmdList = {commands[index]};
    			List<String> execCommand = Arrays.asList(cmdList);

        		logger.debug("Executing following module exec commands " + execCommand);
        		
        		InteractiveCommandValues staticCommands = generateModuleExecCommands(execCommand);
        		if(timeout == -1) {
        			staticCommands.setMaxWaitingTime(STATIC_CMD_EXECUTION_TIMEOUT);
        		}
        		else {
        			staticCommands.setMaxWaitingTime(timeout);
        		}
        		InteractiveCommandValues[] invCommands =  new InteractiveCommandValues[1];
        		invCommands[0] = staticCommands;
        		result = 
        			CPModuleHelper.getInstance(module).sendCLIInteractiveCommands(module,invCommands);
        		
        		if(result != null){
        			
        			if(result.getResultCode() == 0){
        				
        				logger.debug("Transport result is ok");
        				InteractiveCommandResults[] invResult = result.getInteractiveCommandResult();
        				// Only the first result entry is read, which matches the single command
        				// sent per session.
        				if(invResult != null && invResult.length > 0 && invResult[0] != null){
        					
        					for(int iCount=0;iCount < cmdList.length;iCount++) {
        						
        						if(cmdList[iCount] != null && !cmdList[iCount].equals("")) {
        							
        							CPModuleHelper.getInstance(module).setCachedCLICommandOutput(module,
                                            cmdList[iCount],
                                            invResult[0].getCommandOutput(cmdList[iCount]));
        						}
        					}
        				}
        			}
        			else{
        				
        				String shCmdOp = result.getResultDescription();
        				logger.debug("Transport result is not ok = " + shCmdOp);
        				// Matching is on the text of the result description, checked in this
        				// order.
        				if(shCmdOp.indexOf("SSH Sever Version incompatible with client version") > -1){
        					
        					throw new CPTransportException("SSH Sever Version incompatible with client version");
        				}
        				else if(shCmdOp.indexOf("Timeout") > -1){
        					
        					throw new CPTransportException("Timeout");
        				}
        				else if(shCmdOp.indexOf("Can't open connection") > -1 ||
        						shCmdOp.indexOf("Connection reset") > -1){
        					
        					String message = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
                                    													 "moduletransporterrormessage",
                                    													 new Object[] {module.getDisplayName()});
        					throw new CPTransportException(message);
        				}
        				else{

        					for(int iCount=0;iCount < cmdList.length;iCount++) {
        						
        						if(cmdList[iCount] != null && !cmdList[iCount].equals("")) {
        							
        							CPModuleHelper.getInstance(module).setCachedCLICommandOutput(module,
                                            cmdList[iCount],
                                            shCmdOp);
        						}
        					}
        				}
        			}
        		}
    		}
    		// The return value always comes from the cache, not from this loop. If returnCmd is
    		// not in commands, or its run returned a null result, the caller gets whatever the
    		// cache already held for it.
    		return CPModuleHelper.getInstance(module).getCachedCLICommandOutput(module,returnCmd);
    	}
    }
    
    /**
     * Utility method to get the module MGF interface and vlan allowed information 
     * from Switch Module 'show startup-config interface' command output.
     * @param configValue The startup configuration of the Network Entity 
     * @param seEngine The ServiceEngineModule object whose attirubute has to be set or get.
     */
	public synchronized void readSwitchPortConfig(ConfigValues configValue,
												  ServiceEngineModule seEngine)
			                                                         throws DataAccessException {
		
		ConfigValues interfaceValue = null;
		String mgfIntfName = null;
		try{
			
			String tempName = seEngine.getServiceEngine().getInterfaceName();			
			// The MGF interface name is the first four characters of the module interface name
			// followed by "1", so "Ab1/0" becomes "Ab1/1". A name shorter than four characters
			// throws here and is reported as a DataAccessException.
			mgfIntfName = tempName.substring(0, 4) + "1";
			
			interfaceValue = getInterfaceConfig(configValue, mgfIntfName);
			// Set only after the config has been read successfully.
			seEngine.getServiceEngine().setMgfInterfaceName(mgfIntfName);
		}
		catch(Exception exection) {
			
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
			                                                          "cliparsingfailed",
			                                                          new Object[] {"SM 1/1"});
			logger.error("Exception occured while processing the CLI config = " + errorMessage);
			throw new DataAccessException(errorMessage);
		}
		// Defaults are set before the scan: access mode and an empty VLAN list. The same list
		// object is filled below, so getAllowedVlans sees the additions.
		seEngine.getServiceEngine().setSwitchPortMode("access");
		ArrayList vlanList = new ArrayList();
		seEngine.getServiceEngine().setAllowedVlans(vlanList);
		
		for (int iCount = 0;
	         iCount < interfaceValue.numCmds(); 
	         iCount++){
		
	         CmdValues cmdValues = interfaceValue.getCmdValues(iCount);			
	         if(cmdValues != null){
			
	             String interfaceName = cmdValues.getValue("interfacename");
	             logger.debug("Application  Discovery Util Thread Int Name" + interfaceName);
	             if(interfaceName.equalsIgnoreCase(mgfIntfName)){
					
	            	 ConfigValues serviceModule = cmdValues.getModeCmdsValues();
	            	 for (int cCount = 0;cCount < serviceModule.numCmds(); cCount++){
						
	            		 CmdValues serviceCommands = serviceModule.getCmdValues(cCount);
	            		 if (serviceCommands.getCmdName().equals("switchport")) {
	            			 if(serviceCommands.containsKey("mode")) {
	            				seEngine.getServiceEngine().
	            					           setSwitchPortMode(serviceCommands.getValue("administrativeMode"));
	            				logger.debug("Switch Port Mode = " + seEngine.getServiceEngine().getSwitchPortMode());
	            			 }
	            			 else if(serviceCommands.containsKey("trunk") &&
	            				     serviceCommands.containsKey("vlan") && 
		            		         serviceCommands.containsKey("allowed") ) {
	            				
	            				// A VLAN string such as "1,5-7,10" yields [1, 5, 6, 7, 10].
	            				// Duplicates are skipped, and a range uses its first and last
	            				// numbers. A non-numeric entry throws NumberFormatException out of
	            				// this method.
	            				String vlanStr = serviceCommands.getValue("trunkVlan");
	            				StringTokenizer parser = new StringTokenizer(vlanStr, ",");	           
	            				while(parser.hasMoreTokens()) {
	        						String tmpStr = parser.nextToken();
	        						if(tmpStr.indexOf("-") != -1)	{
	        							StringTokenizer parserIn = new StringTokenizer(tmpStr, "-");
	        							int i = Integer.parseInt(parserIn.nextToken());
	        							int j = 0;
	        							
	        							while(parserIn.hasMoreTokens())	{
	        								j = Integer.parseInt(parserIn.nextToken());
	        							}
	        							
	        							for(;i <= j; i++) {
	        								if(!vlanList.contains(i)) {
	        									vlanList.add(i);
	        								}
	        							}
	        						}
	        						else {
	        							int id = Integer.parseInt(tmpStr);
	        							if(!vlanList.contains(id)) {
	        								vlanList.add(id);
	        							}
	        						}
	        					}
	            			 	logger.debug("Allowed Vlans = " + seEngine.getServiceEngine().getAllowedVlans().toString());
	            			 }
	            		 }
	            	 }
	             }
	         }
	         		 
		}	
	}
	
	/**
	 * Method to check whether the service module engine supports MGF interface or not
	 * @param seEngine The ServiceEngine object whose attirubute has to be set or get.
     * @return The boolean status whether the service module engine supports MGF interface or not
	 */
	public synchronized boolean isSupportMGFConfig(ServiceEngine seEngine){

		boolean isSupport=false;
		// Enters the interface in config mode and asks for "service-module" help. MGF is supported
		// when the help text mentions "mgf".
		String[] SERVICE_MODULE_MGF_CLI= new String[2];
		SERVICE_MODULE_MGF_CLI[0] = "interface "+seEngine.getInterfaceName();
		SERVICE_MODULE_MGF_CLI[1] = "service-module ?";
		boolean isExec=false;

		Map outputAsMap = null;

		try {	
			outputAsMap = CPDeviceHelper.getInstance().getCLICommandRawOutput((CPCommonDevice) seEngine.getDevice(), SERVICE_MODULE_MGF_CLI, isExec);
		} 
		catch (Exception e)
		{
			logger.error("Exception occured while checking MGF support for interface " +
					     seEngine.getInterfaceName() + " = " + e.toString());
		}

		if(outputAsMap == null){
			
			return isSupport;
		}
		else{

			String response = (String)outputAsMap.get(SERVICE_MODULE_MGF_CLI[1]);
			if(null!=response && response.indexOf("mgf")!=-1)
			{
				isSupport=true;
			}
		}
		
		return isSupport;
	
	}
}
