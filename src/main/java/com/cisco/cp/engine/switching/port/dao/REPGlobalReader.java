package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.REPGlobal;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.List;

/**
 * Turns the parsed global "rep" commands into a single REPGlobal that is persisted with a CREATE
 * command during discovery.
 */
public class REPGlobalReader implements DeviceReader{
    
    protected static final CPLogger CP_LOGGER = new CPLogger(REPGlobalReader.class.getName());
    /**
     * Admin VLAN id used when no rep command supplies one, or when the supplied id is not stored
     * for the device.
     */
    private static final String DEFAULT_ADMIN_VLAN = "1";
	/**
     * This method extracts the parsed CLIs and generate REP Global object 
     * correspondingly.
     * 
     * @param deviceConfig This object contains the device and parsed CLI related information
     * @throws DataAccessException - In case of any error
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        
        CP_LOGGER.debug("REPGlobalReader.getManagedResources:->");

        try{
            
            // The null guard throws a plain Exception so that the generic handler below reports it
            // as a CLI parsing failure.
            if(deviceConfig == null ||
                    deviceConfig.getDevice() == null ||
                    deviceConfig.getConfigValues() == null ){
                
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
                
            //get current device from device config object
            CPNetworkEntity device = deviceConfig.getDevice();
            
            //get rep global object
            REPGlobal repGlobal = getREPGlobal(deviceConfig.getConfigValues(), device);
            
            //create command array  
            Command[] cmd = new Command[1];
            // getREPGlobal always returns a new object, so as written the array always holds
            // exactly one command.
            if(repGlobal != null){
                //set device in rep global
                repGlobal.setDevice(device);
                
	        	//create single command with operation type CREATE
	        	//for adding rep global in persistence during discovery
	        	cmd[0] = new Command();
	            cmd[0].setOperationType(Command.OPERATION_TYPE.CREATE);
	            //set rep global obj to managed resource
	            cmd[0].setManagedResource(repGlobal);        
            }
            
    		CP_LOGGER.debug("REPGlobalReader.getManagedResources:<-");    		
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
     * Builds the REPGlobal from the first rep command that carries an admin VLAN value, and ignores any later ones.
     * If no admin VLAN can be found, including VLAN 1, null is associated.
     */
    private static REPGlobal getREPGlobal(ConfigValues configValues,CPNetworkEntity device)throws Exception{
        REPGlobal repGlobal = new REPGlobal();
        ConfigValues portCmdValues = configValues.getCmds("rep",".*",".*", false);
        int numCmds=(portCmdValues==null)?0:portCmdValues.numCmds();
        VLANSettings vlanObject;
    	// get the admin vlan from the first rep command that carries one
        String adminVlan = DEFAULT_ADMIN_VLAN;
        CmdValues cmdValues = null;
        for(int i = 0; i < numCmds; i++){
        	//get each cmd's values from config values class  
        	cmdValues = portCmdValues.getCmdValues(i);
        	if(cmdValues != null && cmdValues.getValue(REPPortCLIKeys.REP_ADMIN_VLAN_KEY) != null){
        		// Commands without an admin VLAN value are skipped so a later one can supply it.
        		adminVlan =cmdValues.getValue(REPPortCLIKeys.REP_ADMIN_VLAN_KEY);
        		break;
        	}
        }
        // look up the configured admin VLAN
        vlanObject = getVlanSettingsFromDB(adminVlan, device);
        		  
        // admin VLAN not found, fall back to the default
        if (vlanObject == null){
        	// By default admin VLAN is 1
        	vlanObject = getVlanSettingsFromDB(DEFAULT_ADMIN_VLAN, device);
        }
        // associate Vlan with REPGlobal module        
        repGlobal.associateAdminVlan(vlanObject);        
        return repGlobal;
    }
    
    /**
     * Returns null for a null or non-numeric id, or when the device has no non-deleted row for
     * that VLAN.
     */
    private static VLANSettings getVlanSettingsFromDB(String vlanID, CPNetworkEntity device) throws DatabaseException{
    	VLANSettings vlanSettings = null;
    	// only numeric VLAN ids are put into the query
    	if(vlanID == null || !vlanID.matches("\\d+")){
    		return vlanSettings;
    	}
    	List queryResult = new ServiceAccessInterface().Query
        ("from " + VLANSettings.class.getName() 
                + " where deviceID = " + device.getOID() + " and vlanId = " +vlanID + " and isdeleted = false ");
		if(queryResult != null) {
		         List<VLANSettings> objList = queryResult;
		           Iterator it = objList.iterator();
		          // Only the first matching row is used; any further rows are ignored.
		          if(it.hasNext()) {
		        	  vlanSettings = (VLANSettings)it.next();
		          }
		}
		return vlanSettings;
	}
}
