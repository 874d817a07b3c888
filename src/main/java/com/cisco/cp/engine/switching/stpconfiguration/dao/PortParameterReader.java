/*
 * Reads per-port spanning-tree settings from a switch by running show commands and parsing their
 * text. getManagedResources calls getPortInfo, which takes the VLAN list from show vlan brief and
 * loads the device's non-deleted Port records from the database. For each VLAN outside 1002 to
 * 1005 it then parses the spanning-tree detail output into PortParameter objects. Fa and Gi ports
 * also get UDLD, link-type and guard values from further show commands, and PortFast comes from
 * the matching Port record. The device field is set in getManagedResources and read by the parsing
 * helpers, so that call has to come first.
 */
package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.PortParameter;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.VlanInfo;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads Port Parameters of Device
 */

public class PortParameterReader implements DeviceReader {

	 /**
	  * Logger named after the package; only getPortList uses it, while CP_LOGGER serves the rest
	  * of the class.
	  */
	 private static final CPLogger cpLogger = new CPLogger(
	            "com.cisco.cp.engine.switching.stpconfiguration.dao");
	 /**
	  * Command prefixes; the spanning-tree, UDLD and interface prefixes end in a space because a
	  * VLAN id or interface name is appended to them.
	  */
	 private static final String SHOW_VLAN_BRIEF = "show vlan brief",
		 	SHOW_PORT_PARAMETER = "show spanning-tree vlan ",
		 	SHOW_RUN_UDLD_DETAIL = "show udld ",
		 	SHOW_RUN_INTERFACE_DETAIL = "show run interface ";
    protected CPLogger CP_LOGGER = new CPLogger(PortParameterReader.class.getName());
    /**
     * Device of the current read; getPortParameterSummary and processPortParameter take it from
     * this field rather than from a parameter.
     */
    CPNetworkEntity device = null;
    
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		CP_LOGGER.debug("PortParameterReader.getManagedResources:->");
        try {
    		// Missing input is raised as a plain Exception so the generic handler below wraps it
    		// in a localized DataAccessException.
    		if(deviceConfig == null || deviceConfig.getDevice() == null 
    				|| deviceConfig.getConfigValues() == null) {
    			CP_LOGGER.error("Device config or device or config values is null");
    			throw new Exception("Device config or device or config values is null");
    		} // if

    		device = deviceConfig.getDevice();     		
 	        List<PortParameter> portParameterList = getPortInfo(device);
	        // A null list yields an empty array instead of a failure.
	        int numOfPortParameters = portParameterList == null ? 0 : portParameterList.size();	        
	        Command [] cmd = new Command[numOfPortParameters];
	        for(int i=0; i<numOfPortParameters; i++) {
	            PortParameter portParameter = portParameterList.get(i);
	                                   
	            // A null entry leaves its slot in the returned array null.
	            if(portParameter != null) {
	            	portParameter.setDevice(device);
	                cmd[i] = new Command();
	                // Each parsed parameter, now linked to the device, is returned as a CREATE
	                // command.
	                cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
	                cmd[i].setManagedResource(portParameter);	                
	            } // if
	        } // for
	                
	        CP_LOGGER.debug("PortParameterReader.getManagedResources:<-");  
	        return cmd;
	        
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);

            throw e;
        }catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
		    String errorMessage = ExceptionHandlerUtil
			.getL10NMessage(
					"DataAccess_ErrorMessages",
					"cliparsingfailed",									
					new Object [] {"PortParameter"});
			throw new DataAccessException(errorMessage,e);
       } 
	}
	
	/**Get all the port information from the device - device cli outputs parsed
     * 
     * @param device
     *          instance of the network entity associated with this Port Parameter
     * 
     * @return returns List of PortParameter obtained after parsing results
     * 
     * @throws Exception
     */
	public List<PortParameter> getPortInfo(CPNetworkEntity device) throws Exception {
		
		List<VlanInfo> vlanList = new ArrayList<VlanInfo>();
 		List<Port> portList = new ArrayList<Port>();
 		List<PortParameter> portParameterList = new ArrayList<PortParameter>();
 		
		try {
	        // Both the VLAN list and the Port list are built before the per-VLAN parse needs them;
	        // any exception goes to the caller.
	        vlanList = getVlanInfo(device);
	        portList = getPortList(device);
		    portParameterList =  getPortParameterSummary(vlanList, portList);
		    return portParameterList;
		} catch (DataAccessException e) {
            throw e;
		}

	} // getPortInfo
	
	/**
	 * Runs show vlan brief and returns the VLAN ids it parses; null output gives a null list.
	 */
	public List<VlanInfo> getVlanInfo(CPNetworkEntity device) throws Exception {

 		List<VlanInfo> vlanList = new ArrayList<VlanInfo>();

 		String vlanSummary = null;
 		try {
            vlanSummary = getVlanSummary(device);
	        vlanList = processVlanSummary(vlanSummary);
	        return vlanList;
		} catch (Exception e) {
            throw e;
		} // try/catch
    } // getVlanInfo 

	/**
	 * Runs one detail query per VLAN and appends that VLAN's ports to one shared list; the 1002 to
	 * 1005 check repeats the filter in processVlanSummary.
	 */
	private List<PortParameter> getPortParameterSummary(List<VlanInfo> vlanList,
			List<Port> portList) throws Exception {
	    String portSummary = null;
		List<PortParameter> portParameterList = new ArrayList<PortParameter>();      
  			for(int i=0; i< vlanList.size(); i++) {
  				VlanInfo vlanInfo = vlanList.get(i);
  				String vlan = vlanInfo.getVlanID();
  				if((Integer.parseInt(vlan) < 1002) || (Integer.parseInt(vlan) > 1005)) {
  	 				portSummary = getPortParameterSummary(device, vlan);
 					processPortParameter(portParameterList, portSummary, portList, vlan);
  				}
  		}
 		return portParameterList;
	}
	
	/**
	 * Parses one VLAN's spanning-tree detail text. A line containing Port starts a record, and
	 * that line and the next are read as a pair. The pair is rejected unless they split into at
	 * least 9 and 11 whitespace tokens. After a record is added, one more line is skipped.
	 * Port-channel entries are dropped.
	 */
	private void processPortParameter(List<PortParameter> portParameterList,
			String portSummary, List<Port> portList, String vlan) throws Exception {

		// flag marks that the current line starts a port record; uFlag, stCmnd and sttCmnd are
		// per-port scratch flags that are reset after each use.
		boolean flag = false, stCmnd = false, uFlag=false, sttCmnd = false;
		if(portSummary == null) return;
   		String [] allLines = portSummary.split("\n");
		for(int i=0; i< allLines.length; i++) {
			String line = allLines[i];
			if(line.equals(" ") || line == null) 
				continue;
            // Root port lines also contain Port, so they are skipped before the record check.
            if(line.contains("Root port")) {
				continue;
			}
			if(line.contains("Port"))
				flag = true;

			if(flag) {
                // Moves to the record's second line; both lines are tokenized on runs of
                // whitespace.
                i++;
 				String line_new = allLines[i];
 				String [] portDetailStr = line.split("\\s+");
 				String [] portDetailStr_new = line_new.split("\\s+");
 				if(portDetailStr.length < 9) {
 					flag = false;
 					continue;
 				}
 				if(portDetailStr_new.length < 11) {
 					flag = false;
 					continue;
 				}
 				PortParameter portDetail = new PortParameter();
			    String portFast = "";
			    String port = portDetailStr[3];
			    if(port.contains("Port-channel")) {
			    	flag = false;
			    	continue;
			    }
 				// Keeps only the text between the parentheses: a token (FastEthernet0/1) gives
 				// FastEthernet0/1.
 				port = port.substring(port.indexOf('(')+1, port.indexOf(')'));
				// State joins tokens 7 and 8 of the first line with a space.
				String state = portDetailStr[7] + " " + portDetailStr[8];
				String pathCost = portDetailStr_new[4];
				// Path cost and priority are tokens 4 and 7 of the second line, each cut at its
				// first comma, so a token 19, gives 19.
				pathCost = pathCost.substring(0, pathCost.indexOf(','));
				String priority = portDetailStr_new[7];
				priority = priority.substring(0, priority.indexOf(','));
	    		// Only names containing Fa or Gi get the UDLD and interface queries; other ports
	    		// leave those fields unset.
	    		if(port.contains("Fa") || port.contains("Gi")) {
					String udldSummary = getUdldSummary(device, port);
					// UDLD is true only when the output contains Enabled; uFlag is cleared
					// afterwards for the next port.
					if(udldSummary.contains("Enabled")) {	                    					    
				        uFlag = true;
					}
					if(uFlag)
				        portDetail.setUdld(true);
    				else if (!uFlag)
				        portDetail.setUdld(false);
					uFlag = false;
					String guardSummary = getGuardSummary(device, port);  
					String guard = null, linkType = null;
					String [] gLines = guardSummary.split("\n");
					for(int k=0; k<gLines.length; k++) {
						String gline = gLines[k];
						String [] glineStr = gline.split("\\s+");
						if(port.contains("Gi")) {
							// For Gi ports whose interface output mentions neither link-type nor
							// guard, point-to-point and loop are set as defaults.
							if( !(guardSummary.contains("link-type")) && !(guardSummary.contains(" guard "))) {
				                 portDetail.setLinkType("point-to-point");
				                 portDetail.setGuard("loop");
							}
						}
						// The value is token 3 of the matching line. A line with a leading space,
						// such as spanning-tree link-type point-to-point, splits into an empty
						// first token, then spanning-tree, link-type and point-to-point, which
						// gives point-to-point. Guard lines are read the same way.
						if(gline.contains("link-type")) {
							linkType = glineStr[3];
							stCmnd = true;
						}
						if(gline.contains(" guard ")) {
							guard = glineStr[3];
							sttCmnd = true;
						}
						if(stCmnd) {
							portDetail.setLinkType(linkType);
							stCmnd = false;
						}
						if(sttCmnd) {
							portDetail.setGuard(guard);
							sttCmnd = false;
						}
					}					
				} // if
	    		portDetail.setPort(port);
	    		portDetail.setState(state);
				portDetail.setPathCost(pathCost);
                portDetail.setPriority(priority);
                portDetail.setVlanID(vlan);
                // Finds the database Port whose short name, with Fa or Gi expanded to FastEthernet
                // or GigabitEthernet, equals the parsed name: Fa0/1 becomes FastEthernet0/1. The
                // first two characters are always taken, so each interface name needs at least
                // two.
                for(int j=0; j <  portList.size(); j++) {
                	Port portInfo = portList.get(j);
                	String interfaceName = portInfo.getInterfaceName();
                	String interface_temp1, interface_temp2, interface_temp;
    				interface_temp1 = interfaceName.substring(0,2);
    				interface_temp2 = interfaceName.substring(2);
                	if(interface_temp1.equals("Fa"))
    				   interface_temp1 = "FastEthernet";
    				else if(interface_temp1.equals("Gi"))
    				   interface_temp1 = "GigabitEthernet";

                	interface_temp = interface_temp1 + interface_temp2;                	
                	// flag is cleared on a match or at the last non-matching entry; without a
                	// match the parameter is still added, but with no PortFast value.
                	if(!(port.equals(interface_temp))) {
                		if(j == (portList.size()-1))
                		    flag = false;
                		continue;
                	}
                	int temp = portInfo.getPortFast();
                    // PortFast 0 or 2 gives disabled, 1 gives enabled, and any other value leaves
                    // the empty string.
                    if(temp == 0 || temp == 2)
                		portFast = "disabled";
                    else if(temp == 1)
                        portFast = "enabled";

                    portDetail.setPortFast(portFast);
                    flag = false;
                    break;
                }
                portParameterList.add(portDetail);
                // skip the line that follows the two port detail lines
                i++;
			}
			
		} // for
		
	} // process
	
	private List<Port> getPortList(CPNetworkEntity device)
    throws DatabaseException {
	 	// Queries this device's Port rows that are not marked deleted, ordered by orderIndex; a
	 	// null result is logged and returned as null.
	 	List tempList = ServiceAccessInterface.getInstance().Query(
	            "from " + Port.class.getName() + " where device = " 
	                    + device.getOID() + " and isdeleted = false order by orderIndex");

	    if (tempList != null) {
	        return tempList;
	    } else {
	        cpLogger.error("DSCPReader.getAllInterfaces ---> Port " +
	                "DB query returns null");
	        return null;
	    }
	}
	
	/**
	 * Each of the four command helpers runs its command through SwitchingModuleReader for a
	 * module, passing false, and through getCommandOutput for any other device.
	 */
	private  String getPortParameterSummary(CPNetworkEntity device, String vlan) throws Exception {
 		String cliCommand = SHOW_PORT_PARAMETER + vlan + " detail";
		if(device instanceof CPCommonModule) {

			return SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule) device, cliCommand, false); 
		} else {				
			return getCommandOutput((CPCommonDevice) device, cliCommand);
		} // if			
	}
	
	private  String getUdldSummary(CPNetworkEntity device, String intfce) throws Exception {
 		String cliCommand = SHOW_RUN_UDLD_DETAIL + intfce;
		if(device instanceof CPCommonModule) {

			return SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule) device, cliCommand, false); 
		} else {				
			return getCommandOutput((CPCommonDevice) device, cliCommand);
		} // if			
	}
	
	private  String getGuardSummary(CPNetworkEntity device, String intfce) throws Exception {
 		String cliCommand = SHOW_RUN_INTERFACE_DETAIL + intfce;
 		if(device instanceof CPCommonModule) {

			return SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule) device, cliCommand, false); 
		} else {				
			return getCommandOutput((CPCommonDevice) device, cliCommand);
		} // if			
	}
	
	private String getVlanSummary(CPNetworkEntity device) throws Exception {
 		String cliCommand = SHOW_VLAN_BRIEF;
		if(device instanceof CPCommonModule) {

			return SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule) device, cliCommand, false); 
		} else {				
			return getCommandOutput((CPCommonDevice) device, cliCommand);
		} // if			
	}
	
	protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException {
		try {
 			// Transport failures are rethrown as CPTransportException with the original as cause.
 			String output = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device, cliCommand);
 			return output;
        } catch (TransportException te) {
            throw new CPTransportException(te.getMessage(), te);
	    } // try/catch
	}
	
	/**
	 * Lines before the first one containing VLAN are ignored. That header line and the line after
	 * it are skipped, and each later line whose first token is an integer outside 1002 to 1005
	 * becomes a VlanInfo.
	 */
	private List<VlanInfo> processVlanSummary(String vlanSummary) {
				
		boolean flag = false;
		if(vlanSummary == null) 
			return null;
   		String [] allLines = vlanSummary.split("\n");
 		List<VlanInfo> vlanList = new ArrayList<VlanInfo>();		
		for(int i=0; i< allLines.length; i++) {
			String line = allLines[i];
			if(line == null || line.equals(""))
				continue;
			if(line.contains("VLAN") && !flag) {
				flag = true;
				i++;
				continue;
			} else if (flag) {				
				VlanInfo vlanDetail = new VlanInfo();
				String [] vlanDetailStr = line.split("\\s+");
				if(vlanDetailStr.length == 0)
				   continue;
   				String vlan = vlanDetailStr[0];
   				int vlanValue = -1;
   				try {
                    // Lines that begin with whitespace split to an empty first token and fail to
                    // parse, so they are dropped together with non-numeric rows.
                    vlanValue = Integer.parseInt(vlan);
   				} catch(NumberFormatException nfe) {
   					continue;
   				} // try/catch
   				// For example a row starting with 1003 is dropped, while rows starting with 1 or
   				// 1006 are kept.
   				if((vlanValue < 1002) || (vlanValue > 1005)) {				  
				    vlanDetail.setVlanID(vlan);
				    vlanList.add(vlanDetail);
				} // if
			} // if
		} // for
		return vlanList;
		
		
	}
	
}
