package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.REPPort;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates one REPPort, as a CREATE command, for each interface that carries a "rep segment"
 * subcommand.
 */
public class REPPortReader implements DeviceReader{
    
    protected static final CPLogger CP_LOGGER = new CPLogger(REPPortReader.class.getName());

    
    /**
     * This method extracts the parsed CLIs and generate REP port object 
     * correspondingly.
     * 
     * @param deviceConfig This object contains the device and parsed CLI related information
     * @throws DataAccessException - In case of any error
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        
        CP_LOGGER.debug("REPPortReader.getManagedResources:->");

        try{
            
            if(deviceConfig == null ||
                    deviceConfig.getDevice() == null ||
                    deviceConfig.getConfigValues() == null ){
                
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
                
            //get current device from device config object
            CPNetworkEntity device = deviceConfig.getDevice();
            
            //get list of rep ports
            List<REPPort> repPorts = getPorts(deviceConfig.getConfigValues(), device);
            
            // getPorts never returns null entries, so every slot of the array is filled.
            int numOfPorts = (repPorts == null)?0:repPorts.size();
            //create command array for adding number of ports
            Command[] cmd = new Command[numOfPorts];
            for(int i = 0; i < numOfPorts; i++){
                
                REPPort port = repPorts.get(i);
                
                if(port != null){
                    
                    //set device in rep port
                    port.setDevice(device);
                    
		        	//create single command for each port with operation type is CREATE
		        	//for adding this ports in persistence during discovery
		        	cmd[i] = new Command();
		            cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		            //set port obj to managed resource
		            cmd[i].setManagedResource(port);        
                }
            }
            
    		CP_LOGGER.debug("REPPortReader.getManagedResources:<-");    		
    		return cmd;
        }catch(DataAccessException e){
            CP_LOGGER.error(e.getMessage(),e);
            throw e;
    	}catch(Exception e){
            CP_LOGGER.error(e.getMessage(),e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"port"});
    	    throw new DataAccessException(errorMessage ,e );
    	}
    }
    
    /**
     * Interfaces without a segment line produce no REPPort, and each interface contributes at most
     * one.
     */
    private static List<REPPort> getPorts(ConfigValues configValues,CPNetworkEntity device)throws Exception{
        
        List<REPPort> repPorts = new ArrayList<REPPort>();
        
    	// get interface commands from config values object
        ConfigValues portCmdValues = configValues.getCmds(REPPortCLIKeys.INTERFACE_CMD,".*",".*", false);
                
        int numCmds = (portCmdValues==null)?0:portCmdValues.numCmds();
        
        CmdValues cmdValues = null;
                                
        for(int i = 0; i < numCmds; i++){
            
        	//get each cmd's values from config values class  
        	cmdValues = portCmdValues.getCmdValues(i);
        	
        	if(cmdValues != null){
        	        
                //get interface name from cmd values
                String interfaceName = cmdValues.getValue(REPPortCLIKeys.INTERFACE_NAME_KEY);
            
                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
            
                REPPort repPort = processSubCommands(interfaceName, modeConfigValues, device);
                
                if(repPort != null){
                    repPorts.add(repPort);
                }
        	}
        }
        
        return repPorts;
    }

    /**
     * Returns null for a null interface name. A later segment line replaces the port built from an
     * earlier one, so only the last segment per interface is kept. The stp, stcn interface and
     * stcn segment lines update the most recent segment port and must come after a segment line.
     */
    private static REPPort processSubCommands(String interfaceName,ConfigValues modeConfigValues,
            CPNetworkEntity device)throws DataAccessException{
        
        //rep port object, created when a segment is found
        REPPort repPort = null;
        
        if(interfaceName != null){
            
            //Iterating through each sub cmd of the interface, to read it seperately
            for(int i = 0; i < modeConfigValues.numCmds(); i++){
                
                CmdValues subCmdValues  = modeConfigValues.getCmdValues(i);
                
                if(subCmdValues == null){
                    
                    if(CP_LOGGER.isDebugEnabled()){
                        
                		CP_LOGGER.error("subCmdValues is null");                
                    }    
                    
            		// Scanning stops at the first null subcommand, and the port built so far is
            		// returned with later lines ignored.
            		return repPort;	
                }
                //if cmd name is of rep type 
                if(subCmdValues.getCmdName().equals(REPPortCLIKeys.REP_SUBCMD)){
                    
                    //if segment id is set, then create new rep port object
                    //because rep is segment subcommand of interface and contains multiple
                    //edge subcommands under it. so to hold them we created
                    //this logic.
                    if(subCmdValues.getValue(REPPortCLIKeys.REP_SEGMENT_ID_KEY) != null){
                        
                        repPort = new REPPort();
                        
                        // All of the setters below only switch flags on or fill in values, so
                        // their order does not change the result.
                        setREPSegment(repPort, subCmdValues);
                        setREPPort(repPort, interfaceName, subCmdValues, device);
                        setREPEdge(repPort, subCmdValues);
                        setREPSTCNPreferred(repPort, subCmdValues);
                        setREPEdgeSubType(repPort, subCmdValues);
                        setREPEdgeType(repPort,subCmdValues);
                        
                    }else if(subCmdValues.getValue(REPPortCLIKeys.REP_STP_SUBCMD) != null){
                        
                        //set stp enabled flag
                        repPort.setStcnSTPEnabled(true);
                        
                    }else if(subCmdValues.getValue(REPPortCLIKeys.INTERFACE_NAME_KEY) != null){
                        
                        //read and set stcn interface
                        setSTCNInterface(repPort, subCmdValues, device);
                        
                    } else if(subCmdValues.getValue(REPPortCLIKeys.REP_STCN_SEGMENTS_KEY) != null){
                        
                        //read and set stcn segment
                        setSTCNSegment(repPort, subCmdValues);
                    }
                }
            }
        }
		return repPort;
    }

    /**
     * This method sets interface  for the rep port
     * @param repPort rep port object
     * @param cmdValues rep edge sub command
     * @throws DataAccessException 
     */
    private static void setREPPort(REPPort repPort,String interfaceName,
            CmdValues cmdValues,CPNetworkEntity device)throws DataAccessException{
        
        CP_LOGGER.debug("REPPortReader.setREPPort:->");
    	// An interface with no stored port leaves the REP port without a port association and
    	// raises no error.
    	Port port = getPortFromDB(interfaceName, device);
    	if(port != null){
    		//associate port object with rep port module
            repPort.associateRepPort(port);
        }
    	CP_LOGGER.debug("REPPortReader.setREPPort:<-");
    }
    
    
    
    /**
     * Looks up the port with the given interface name on the device.
     * @param interfaceName - Interface name
     * @param device - Network Device
     * @return Port - Port for which the interfaceName specifies
     * @throws DatabaseException
     */
    private static Port getPortFromDB(String interfaceName,CPNetworkEntity device) throws DatabaseException{
    	// interfaceName must not be null. For example, "GigabitEthernet0/1" becomes "Gi0/1", and
    	// names with other prefixes are left unchanged.
    	Port port = null;
    	//Replace the "FastEthernet" and "GigabitEthernet" with Fa or Gi respectively,
    	//as the ports are stored with abbreviated interface names
		if(interfaceName.startsWith("FastEthernet"))
			interfaceName =  interfaceName.replaceFirst("FastEthernet", "Fa");
		else if(interfaceName.startsWith("GigabitEthernet"))
			interfaceName =  interfaceName.replaceFirst("GigabitEthernet", "Gi");

    	ServiceAccessInterface sIface = ServiceAccessInterface.getInstance(); 
		// Single quotes are doubled so the name stays inside the quoted literal, for example a'b
		// becomes 'a''b'. Deleted ports are excluded.
		List portList = sIface.Query("from "+Port.class.getName()+
				" where device = "+ device.getOID()+" and isDeleted != 1" +
				" and interfaceName = '"+ interfaceName.replace("'", "''") + "'");
		if((portList != null)&&(!portList.isEmpty())) {           
			// Only the first matching port is used.
			if(portList.get(0) != null)
				port = (Port)portList.get(0);
	   	}
		return port;
    }
    
    private static void setSTCNInterface(REPPort repPort,CmdValues cmdValues,
            CPNetworkEntity device)throws DatabaseException{
        
        CP_LOGGER.debug("REPPortReader.setSTCNInterface:->");
        
        String interfaceName = cmdValues.getValue(REPPortCLIKeys.INTERFACE_NAME_KEY);
        
        if(interfaceName != null){
        	Port port = getPortFromDB(interfaceName, device);
            // When no port matches, null is passed on as it is.
            repPort.associateStcnInterface(port);
        }
        CP_LOGGER.debug("REPPortReader.setSTCNInterface:<-");
    }
    
    private static void setSTCNSegment(REPPort repPort,CmdValues cmdValues){
                
        CP_LOGGER.debug("REPPortReader.setSTCNSegment:->");

        String stcnSegment = cmdValues.getValue(REPPortCLIKeys.REP_STCN_SEGMENTS_KEY);
        
        if(stcnSegment != null){
            repPort.setStcnSegments(stcnSegment);
        }
        
        CP_LOGGER.debug("REPPortReader.setSTCNSegment:<-");
    }
    
    /**
     * This method read rep edge subcommands and update
     * rep edge properties to rep port 
     * @param repPort rep port object
     * @param cmdValues rep edge sub command
     */
    private static void setREPEdge(REPPort repPort,CmdValues cmdValues){
        
        CP_LOGGER.debug("REPPortReader.setREPEdge:->");
        
        // Only "edge" and "preferred" have an effect; any other value is ignored.
        String edge = cmdValues.getValue(REPPortCLIKeys.REP_PORT_KEY);
        
        if(edge != null){
            
            if(edge.equals(REPPortCLIKeys.REP_EDGE_SUBCMD)){
                //set edge port
                repPort.setEdgePort(true);
                
            }else if(edge.equals(REPPortCLIKeys.REP_PREFERRED_SUBCMD)){
                //set edge preferred
                repPort.setPreferredAlternatePort(true);
            }
        }
        
        CP_LOGGER.debug("REPPortReader.setREPEdge:<-");
    }
    
    /**
     * @param repPort rep port object
     * @param cmdValues rep edge sub command
     */
    private static void setREPEdgeType(REPPort repPort,CmdValues cmdValues){
        
        CP_LOGGER.debug("REPPortReader.setREPEdgeType:->");
        
        String edgeType = cmdValues.getValue(REPPortCLIKeys.REP_EDGE_TYPE_KEY);
        
        if(edgeType != null){
            
            if(edgeType.equals(REPPortCLIKeys.REP_PRIMARY_SUBCMD)){
                //set primary
                repPort.setPrimaryEdgePort(true);
                
            }else if(edgeType.equals(REPPortCLIKeys.REP_NONEIGHBOR_SUBCMD)){
                //set no-neighbor
                repPort.setNoNeighborEdgePort(true);
            } else if(edgeType.equals(REPPortCLIKeys.REP_PREFERRED_SUBCMD)){
                //set preferred
                repPort.setPreferredAlternatePort(true);
            }
        }
        
        CP_LOGGER.debug("REPPortReader.setREPEdgeType:<-");
    }
    
    /**
     * @param repPort rep port object
     * @param cmdValues rep edge sub command
     */
    private static void setREPEdgeSubType(REPPort repPort,CmdValues cmdValues){
        
        CP_LOGGER.debug("REPPortReader.setREPEdgeSubType:->");
        
        String edgeType = cmdValues.getValue(REPPortCLIKeys.REP_EDGE_SUB_TYPE_KEY);
        
        if(edgeType != null){
            
            if(edgeType.equals(REPPortCLIKeys.REP_PRIMARY_SUBCMD)){
                //set primary
                repPort.setPrimaryEdgePort(true);
            } else if(edgeType.equals(REPPortCLIKeys.REP_PREFERRED_SUBCMD)){
                //set preferred
                repPort.setPreferredAlternatePort(true);
            }
        }
        
        CP_LOGGER.debug("REPPortReader.setREPEdgeSubType:<-");
    }
    
    /**
     * @param repPort rep port object
     * @param cmdValues rep edge sub command
     */
    private static void setREPSTCNPreferred(REPPort repPort,CmdValues cmdValues){
        
        CP_LOGGER.debug("REPPortReader.setREPSTCNPreferred:->");
        
        // Any value under this key marks the port as preferred, whatever its content.
        String preferred = cmdValues.getValue(REPPortCLIKeys.REP_PREFERRED_SUBCMD);
        
        if(preferred != null){
                //set preferred
                repPort.setPreferredAlternatePort(true);
        }
        
        CP_LOGGER.debug("REPPortReader.setREPSTCNPreferred:<-");
    }
    
    /**
     * This method read rep clis and set segment  
     * to rep edge port 
     * @param repPort rep port object
     * @param cmdValues rep command
     */
    private static void setREPSegment(REPPort repPort,CmdValues cmdValues){
        
        CP_LOGGER.debug("REPPortReader.setREPSegment:->");

        String segmentID = cmdValues.getValue(REPPortCLIKeys.REP_SEGMENT_ID_KEY);
        
        if(segmentID != null){
            // A non-numeric id throws NumberFormatException, which getManagedResources reports as
            // a CLI parsing failure.
            repPort.setSegmentID(Integer.parseInt(segmentID));
        }
        
        CP_LOGGER.debug("REPPortReader.setREPSegment:<-");
    }
}
