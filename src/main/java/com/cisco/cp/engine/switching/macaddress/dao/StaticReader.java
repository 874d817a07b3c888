/*
 * Discovers static MAC address-table entries, and separately per-port VLAN data, by running show
 * commands on a device and parsing the text. getManagedResources is the discovery entry: it sends
 * "term len 0", then "show mac address-table static", parses each data row into a StaticAddress
 * and wraps each one in a CREATE command. Every command runner sends module devices through
 * SwitchingModuleReader and other devices through getCommandOutput, which subclasses override. A
 * null response from either path becomes a DataAccessException. getVlanPortInfo follows the same
 * pattern with "show interfaces status".
 */
package com.cisco.cp.engine.switching.macaddress.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.macaddress.datamodel.StaticAddress;
import com.cisco.cp.engine.switching.macaddress.datamodel.VlanPortInfo;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class StaticReader implements DeviceReader
{
	
    /**
     * Command to get all the entries in mac address table static
     */
    private static final String SHOW_MAC_STATIC = "show mac address-table static";

    private static final String SHOW_INTERFACE_STATUS = "show interfaces status";
    
    /**
     * Term length command.
     */
    private static final String TERM_LEN = "term len 0";
   
    /**
     * Returned when discovery is skipped
     */
    private static final Command[] EMPTY_CMD = new Command[0];

    /**
     * The variable used for logging
     */
    protected static final CPLogger CP_LOGGER = new CPLogger(StaticReader.class.getName());

    /**
     * Set from the config on each getManagedResources call; the parsing methods receive the device
     * as a parameter.
     */
    CPNetworkEntity device = null;

    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException
    {
        // The flags are checked before the config is validated, so in offline or demo mode even a
        // null config returns an empty array without error.
        if(CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode)
        {
            CP_LOGGER.debug("Exiting Static MAC Address discovery as device is in offline mode.");
            return EMPTY_CMD;
        }
        CP_LOGGER.debug("StaticReader.getManagedResources:->");
       
        try
        {
            //Get the device name here      	
            
            if((deviceConfig == null) ||
            	(deviceConfig.getDevice() == null) ||
            	(deviceConfig.getConfigValues() == null))
            {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            device = deviceConfig.getDevice();
            
            // 	Get the result
            List<StaticAddress> staticAddress = getAllStaticAddresses(device); 
            
            
            // The array has one slot per parsed entry. The slot for a null entry would stay null.
            int numOfStaticAddress = (staticAddress == null) ? 0 : staticAddress.size();
            Command[] cmd = new Command[numOfStaticAddress];

            for(int i = 0; i < numOfStaticAddress; i++)
            {
                StaticAddress staticAddrDetail = staticAddress.get(i);
                if(staticAddrDetail != null)
                {
                	
                	// Each entry is bound to the device and reported as a CREATE command, so
                	// discovered entries enter the model as resources to create.
                	staticAddrDetail.setDevice(device);
                    cmd[i] = new Command();
                    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                    cmd[i].setManagedResource(staticAddrDetail);
                }
            }
            CP_LOGGER.debug("StaticReader.getManagedResources:<-");
            return cmd;
        }
        catch(DataAccessException e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }
        catch(Exception e)
        {
            CP_LOGGER.error(e.getMessage(), e);            
            String errorMessage = ExceptionHandlerUtil
                    .getL10NMessage("DataAccess_ErrorMessages",
                    	"cliparsingfailed",  
                        new Object[] {"StaticAddress" });
            
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Unlike getAllStaticAddresses, this method does not send "term len 0" first; the catch only
     * rethrows.
     */
    public List<VlanPortInfo> getVlanPortInfo(CPNetworkEntity device) throws  Exception {
    	
    	List portList = new ArrayList();   
    	String portSummary = null;
    	try {
    	   portSummary = getPortSummary(device);
    	} catch (DataAccessException e) {
    		throw e ;
    	}
    	 portList = processPortSummary(portSummary,device);

		return portList; 
		 	    	
    }
    
    private String getPortSummary(CPNetworkEntity device)  throws DataAccessException{

    	String cliCommand = SHOW_INTERFACE_STATUS;
		 
		 String response = ""; 
		 // SWITCHING
		 if (device instanceof CPCommonModule) {
		 	    	   
	       // Module devices bypass getCommandOutput here, so a subclass override of
	       // getCommandOutput only affects non-module devices on this path.
	       response = SwitchingModuleReader.executeSwitchingModuleCommands(
			     (CPCommonModule) device, cliCommand, false);
	   
		 } else {
			         // ROUTER
           		 response = getCommandOutput((CPCommonDevice) device,cliCommand);
		 }
		 // A null response means the device gave no output, reported with the
		 // devicecommunicationfailed message.
		 if (response == null) {

		     String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				"Transport_ErrorMessages",
				"devicecommunicationfailed", null);
		     throw new DataAccessException(errorMessage);
		 }
		 
     return response;
    }

    /**
     * Rows start after the first line containing "Port", and any later line containing it is
     * skipped too. The VLAN is the token just before the last run of full, auto or half tokens. For
     * example, "Fa0/1 connected 10 a-full a-100" gives VLAN 10 on Fa0/1.
     */
    private List<VlanPortInfo> processPortSummary(String portSummary, CPNetworkEntity device) {
    	// Stays false until a header line is seen, so everything before the header is ignored.
    	boolean flag = false;
    	String validVlanID = "0123456789";
    	String[] allLines = portSummary.split("\n");
    	VlanPortInfo VlanPortInfoDetail = null;
		List<VlanPortInfo> VlanPortInfoList = new ArrayList<VlanPortInfo>();
		
    	for (int i = 0 ; i < allLines.length; i++) {
    		// A new object is made for every line, but it is only added for data rows.
    		VlanPortInfoDetail = new VlanPortInfo();
    		String line = allLines[i];
    		if (line != null && !line.equals("")) { 
    			if (line.contains("Port")) {
    				flag = true;
    			} else if (flag) {
    				boolean bDigit = true;
    				String vlanID = "";
    				// The line is split on whitespace without trimming, so a line starting with
    				// spaces gets an empty first token and an empty interface name.
    				String[] vlanPortInfoDetailStr = line.split("\\s+");
    				// the vlan column precedes the duplex column
    				for (int j = vlanPortInfoDetailStr.length - 1; j > 0; j--) {
    					if (isDuplexToken(vlanPortInfoDetailStr[j]) && !isDuplexToken(vlanPortInfoDetailStr[j-1])) {
    						vlanID = vlanPortInfoDetailStr[j-1];
    						break;
    					}
    				}
    				String outputInterface = vlanPortInfoDetailStr[0];
    				
    				// An empty vlanID means no duplex token was found. bDigit then stays true and
    				// setVlanId is not called, leaving the object's default.
    				if (vlanID != null && !vlanID.equals("")) {
    					 
    					// Every character must be one of 0 to 9, so "10" is parsed, while "trunk"
    					// fails and gets VLAN 0 below.
    					for (int k=0;k< vlanID.length(); k++) {
							 String str = String.valueOf(vlanID.charAt(k));
							 if ((!validVlanID.contains(str)) ) {
								  bDigit = false;
								  break;
							 }
						}
						
						if (bDigit) {
							VlanPortInfoDetail.setVlanId(Integer.parseInt(vlanID));
						}
    				}
    				if(!bDigit){
    					VlanPortInfoDetail.setVlanId(0);
    				}
    				
    				VlanPortInfoDetail.setOutputInterface(outputInterface);
    				VlanPortInfoDetail.setDevice(device);
    				VlanPortInfoList.add(VlanPortInfoDetail);
    			}
    		}
    	}
    	return VlanPortInfoList; 
	}

    /**
     * The match is by substring, so "a-full", "a-half" and "auto" all count.
     */
    private static boolean isDuplexToken(String token) {
    	return token.contains("full") || token.contains("auto") || token.contains("half");
    }
    
	/**
	 * "term len 0" is sent first so paging is off and the whole table comes back in one response;
	 * its output is discarded.
	 */
	public List<StaticAddress> getAllStaticAddresses(CPNetworkEntity device) throws Exception {
    	
    	List staticAddrList = new ArrayList();   
    	String staticAddrSummary = null;
    	try {
    	   runTermLength(device);
    	   staticAddrSummary = getStaticAddrSummary(device);
    	} catch (DataAccessException e) {
    		throw e ;
    	}
    	 staticAddrList = processStaticAddrSummary(staticAddrSummary,device);

		return staticAddrList; 
		 	    	
    }

    /**
     * The caller ignores the returned text and only relies on the null check raising an exception.
     */
    private String runTermLength(CPNetworkEntity device)  throws DataAccessException{

    	String cliCommand = TERM_LEN;
		 
		 String response = ""; 
		 // SWITCHING
		 if (device instanceof CPCommonModule) {
		 	    	   
	       response = SwitchingModuleReader.executeSwitchingModuleCommands(
			     (CPCommonModule) device, cliCommand, false);
	   
		 } else {
			         // ROUTER
           		 response = getCommandOutput((CPCommonDevice) device,cliCommand);
		 }
		 if (response == null) {

		     String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				"Transport_ErrorMessages",
				"devicecommunicationfailed", null);
		     throw new DataAccessException(errorMessage);
		 }
		
		 return response;
   }
    
    /**
     * Fetches fresh CLI output through CPDeviceHelper and wraps a TransportException in a
     * DataAccessException. The device is cast to CPCommonDevice. Subclasses override this method
     * to route commands to modules.
     */
    protected String getCommandOutput(CPNetworkEntity device, String cliCommand)
    		throws DataAccessException {
    	
    	String response = null;
    	try {
    		response = CPDeviceHelper.getInstance().getCLICommandFreshOutput(
    				(CPCommonDevice) device, cliCommand); 	 
    	} catch (TransportException te) {
    		throw new DataAccessException(te.getMessage(), te);
    	}

    	return response;
    }
	
	/**
	 * Same as getAllStaticAddresses, but without sending "term len 0", so it reads the output with
	 * whatever paging the session already has.
	 */
	public List<StaticAddress> getStaticAddresses(CPNetworkEntity device) throws  Exception {
    	
    	List staticAddrList = new ArrayList();   
    	String staticAddrSummary = null;
    	try {
    	   staticAddrSummary = getStaticAddrSummary(device);
    	} catch (DataAccessException e) {
    		throw e ;
    	}
    	 staticAddrList = processStaticAddrSummary(staticAddrSummary,device);

		return staticAddrList; 
		 	    	
    }
    
    private String getStaticAddrSummary(CPNetworkEntity device)  throws DataAccessException{

    	String cliCommand = SHOW_MAC_STATIC;
		 
		 String response = ""; 
		 // SWITCHING
		 if (device instanceof CPCommonModule) {
		 	    	   
	       response = SwitchingModuleReader.executeSwitchingModuleCommands(
			     (CPCommonModule) device, cliCommand, false);
	   
		 } else {
			         // ROUTER
           		 response = getCommandOutput((CPCommonDevice) device,cliCommand);
		 }
		 if (response == null) {

		     String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				"Transport_ErrorMessages",
				"devicecommunicationfailed", null);
		     throw new DataAccessException(errorMessage);
		 }
		 
     return response;
    }

    private List<StaticAddress> processStaticAddrSummary(String staticAddrSummary, CPNetworkEntity device) {
    	boolean flag = false;
    	String[] allLines = staticAddrSummary.split("\n");
    	StaticAddress staticAddrDetail = null;
		List<StaticAddress> staticAddrList = new ArrayList<StaticAddress>();
		
    	for (int i = 0 ; i < allLines.length; i++) {
    		staticAddrDetail = new StaticAddress();
    		String line = allLines[i];
    		if (line != null && !line.equals("")) {
    		  	// Lines containing "Total" or "Vlan" are skipped anywhere, before or after the
    		  	// header, including a data row that contains either word.
    		  	if (!(line.contains("Total")) && !(line.contains("Vlan"))) {
    		  	   if (line.contains("----")) {
    			      // i += 3, plus the loop's own i++, skips the three lines after a dashed
    			      // line. Every later dashed line does the same.
    			      i+=3;
    			      flag = true;
    		      } else if (flag) {
    		      	  line = line.trim();
    				  String[] staticAddrDetailStr = line.split("\\s+");
    				  // A row needs at least four tokens and a first token other than "All". For
    				  // example, "10 0011.2233.4455 STATIC Fa0/1" gives VLAN 10, address
    				  // 0011.2233.4455 and interface Fa0/1; the third column is ignored.
    				  if (!(staticAddrDetailStr.length < 4 || staticAddrDetailStr[0].equals("All"))) {
    				      String vlanID = staticAddrDetailStr[0];
    					  String secureAddr = staticAddrDetailStr[1];
    					  String outputInterface = staticAddrDetailStr[3];
    					  if (vlanID != null && !vlanID.equals("")) {
    						  // parseInt throws NumberFormatException on a non-numeric first
    						  // token. That exception propagates to getManagedResources, which
    						  // reports it as a parsing failure.
    						  staticAddrDetail.setVlanId(Integer.parseInt(vlanID));
    					  }
    					  staticAddrDetail.setStaticAddress(secureAddr);
    					  staticAddrDetail.setOutputInterface(outputInterface);
    					  staticAddrDetail.setDevice(device);
    					  staticAddrList.add(staticAddrDetail);
    				  }
    		      }
    		  	}
    		}
    	}
    	return staticAddrList; 
	}
}
