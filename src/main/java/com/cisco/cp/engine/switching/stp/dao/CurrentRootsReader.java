package com.cisco.cp.engine.switching.stp.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.stp.datamodel.CurrentRoots;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Reads spanning-tree root data for one device and returns one CurrentRoots per VLAN found in the
 * database. It merges "show spanning-tree root" output with each VLAN's own bridge MAC from "show
 * spanning-tree bridge".
 */
public class CurrentRootsReader implements DeviceReader 
{
	private static final String SHOW_SPANNING_TREE_ROOT = "show spanning-tree root | begin Vlan";
	private static final String SHOW_SPANNING_TREE_BRIDGE = "show spanning-tree bridge | begin Vlan";
    protected final CPLogger CP_LOGGER = new CPLogger(CurrentRootsReader.class.getName());
    CPNetworkEntity device = null;
    Hashtable vlanHashTable = new Hashtable();
    
    
    /**
     * Builds one CREATE command per current root entry of the device.
     * @param deviceConfig
     * @return
     * @throws DataAccessException
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        CP_LOGGER.debug("CurrentRootsReader.getManagedResources:->");
        Command[] cmd;
        
        try{
        // Verify if the input params are not null
        if(deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null){
            CP_LOGGER.error("Device config or device or config values is null");
            throw new Exception("Device config or device or config values is null");
        }else{
            // The device is kept in a field, but every later step receives it as a parameter.
            this.device = deviceConfig.getDevice();
        }
        
        
        // Get all current roots settings
        List<CurrentRoots> curRtsList = getCurrentRootsSettings(device);

        //Create a cmd object and fill it with the roots properties
        int numOfRoots = (curRtsList == null) ? 0 : curRtsList.size();
        // The array is sized to the list. A null list entry leaves a null slot in the array, not a
        // missing one.
        cmd = new Command[numOfRoots];
        for (int i=0; i<numOfRoots; i++) {


             CurrentRoots rootDetail = curRtsList.get(i);

             if (rootDetail != null) {
                 rootDetail.setDevice(device);
                 cmd[i] = new Command();
                 cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                 cmd[i].setManagedResource(rootDetail);
             }
        }
        
    
        CP_LOGGER.debug("CurrentRootsReader.getManagedResources:<-");
        return cmd;
        }catch(DataAccessException e){
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"CurrentRoots"});
            throw new DataAccessException(errorMessage, e);
        }
    }
        
    
    /**
     * This method retreives all the Current Roots settings and populate it and return all the settings.
     * @param device
     * @return List<CurrentRoots>
     * @throws Exception
     */
    public List<CurrentRoots> getCurrentRootsSettings(CPNetworkEntity device) throws Exception{
        String rootsSummary = null;
        List rootsList = new ArrayList();
        try
        {
            // A DataAccessException is logged and passed on to the caller.
            rootsSummary = getRootsSummary(device);
        }
        catch(com.cisco.cp.engine.exception.DataAccessException e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }
        rootsList = processRootsSummary(rootsSummary, device);
        return rootsList;
    }


    
    /**
     * After getting a Device's Config data and info, use runCommand to execute the CLI command
     * to CPCommonDevice and get the CLI command's returned string data by calling getCLICommandOutput
     * through CPDeviceHelper singleton.
     * @param device
     * @param cliCommand
     * @return Device's command output.
     * @throws com.cisco.cp.engine.exception.DataAccessException
     */
    protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws com.cisco.cp.engine.exception.DataAccessException {
        try {                	
                // The entity is cast to CPCommonDevice, so any other entity type fails with a
                // ClassCastException. A TransportException is rethrown as a DataAccessException
                // with the same message.
                return CPDeviceHelper.getInstance().getCLICommandOutput(((CPCommonDevice)device), cliCommand);
        } catch (TransportException te) {
            throw new com.cisco.cp.engine.exception.DataAccessException(te.getMessage(), te);
        }
    }
	

	
     /**
     * Gets the output of the spanning-tree root command from the device
     * @return The command output
     * @throws Exception
     */
    private String getRootsSummary(CPNetworkEntity device) throws Exception{
           
    	try
        {
    		String cliCommand = SHOW_SPANNING_TREE_ROOT;
    		String response = "";                  
            
			// WIC switching modules are queried through SwitchingModuleReader. Every other entity
			// is treated as a CPCommonDevice.
			if(device instanceof CPCommonWICModule)
            {
                    response = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonWICModule)device, cliCommand, false);                   
            }
            else
            {
                    response = getCommandOutput((CPCommonDevice)device, cliCommand);               	
            }                   
            
           return response;
        }catch (Exception te){
        	// Every failure, including a failed cast, leaves this method as a CPTransportException
        	// that carries the original as its cause.
        	throw new com.cisco.cp.engine.exception.CPTransportException(te.getMessage(), te);
        }
     
    }
	
    
    /**
     * Process the string data to get all the roots settings for the device.
     * @param rootsSummary
     * @param device
     * @return
     * @throws Exception
     */
    private List<CurrentRoots> processRootsSummary(String rootsSummary, CPNetworkEntity device) throws Exception{
    	boolean flag = false;
        String line = null;
        int i = 0;
        String[] allLines = rootsSummary.split("\n");       
        CurrentRoots roots =null;
        VLANSettings vlan = null;
        List<CurrentRoots> list = new ArrayList<CurrentRoots>();
        Hashtable bridgeTable = null;

        // The bridge table is read before the root output is parsed, so each call sends two show
        // commands to the device.
        bridgeTable =getRootBridge(device);
    	Hashtable rootTable = new Hashtable();

        if(!rootsSummary.equals(""))
        {           
        	// Retrieve the only required lines from spanning-tree root
        	for(i = 0; i < allLines.length; i++)
        	{
        		// A fresh CurrentRoots is made for each line, so every entry stored in rootTable
        		// is a distinct object.
        		roots = new CurrentRoots();
        		line = allLines[i];
        		// Lines containing "#" are skipped, along with empty lines.
        		if (line == null || line.equals("") || line.contains("#"))
        		{
        			//do nothing if the line is empty
        		}
        		else if(line.contains("----"))
        		{	//this flag will help identify the start of the roots information
					flag = true;
				}
        		else if(flag)
        		{	
					//if the line is not one of the above then the line contains the roots information
					String rootDetailStr[] = line.split("\\s+");	//Split the line based on the space and get the required information
		    		if(rootDetailStr.length < 7)  
		    		{	
						//do no need to deal with this row since it has empty rootDetailStr array
					}
					else
					{
						//Read out information which is required
						String vlanName = rootDetailStr[0];   
						// Column order is VLAN, root priority, root MAC, cost, hello, max age,
						// forward delay and an optional root port. For example, "VLAN0010 32778
						// <mac> 19 2 20 15 Fa0/1" gives eight tokens.
						String priority = rootDetailStr[1];
						String macAddress = rootDetailStr[2];
						String cost = rootDetailStr[3];
						String time = rootDetailStr[4];
						String age = rootDetailStr[5];
						String dly = rootDetailStr[6];
						String port = null;
						// With only seven tokens there is no root port column, so the port is
						// stored as "NA".
						if(rootDetailStr.length == 8)
						{
							port = rootDetailStr[7];
						}
						else
						{
							port = "NA";
						}
						

						// Strip the "VLAN" prefix and the leading zeros of the number
						String id = vlanName.substring(4);

						String vlanID = null;
						// If every digit is zero, for example "0000", vlanID stays null.
						for(int j = 0; j < id.length(); j++)
						{
							if(id.charAt(j) != '0')
							{
								vlanID = id.substring(j);
								break;
							}
						}
						
						roots.setVlanId(vlanID);
						roots.setPriority(priority);
						roots.setMacAddress(macAddress);
						roots.setRootPath(cost);
						roots.setHelloTime(time);
						roots.setMaxAge(age);
						roots.setFwdDelay(dly);
						roots.setRootPort(port);
						
						// Both tables use Integer keys from parseInt. The root is this bridge when
						// the root MAC equals the VLAN's own bridge MAC.
						String bridgeID =(String) bridgeTable.get(Integer.parseInt(vlanID));

						if(macAddress.equals(bridgeID))
						{
							roots.setRootBridge(true);
						}
						// The key is an Integer, so the int returned by VLANSettings.getVlanId()
						// finds it through autoboxing.
						rootTable.put(Integer.parseInt(vlanID), roots);
					}
					
				}
			}
        	
        }
        //replace with VLan information
        
        List<VLANSettings> vlanList = getAllVlanIDFromDB(device);
		// The output order follows the database VLAN list. Parsed VLANs that have no database
		// record are dropped.
		Iterator it = vlanList.iterator();
		while(it.hasNext())
		{
			 vlan = (VLANSettings )it.next();
   
			 if(rootTable.get(vlan.getVlanId())!= null)
			 {
				 roots = (CurrentRoots)rootTable.get(vlan.getVlanId());
				 list.add(roots);
			 }
			 else if(vlan.getVlanId() != 1002 && vlan.getVlanId() !=1003 && vlan.getVlanId() != 1004 && vlan.getVlanId()!= 1005)
			 {
	    		
				 // In the placeholder every field is "NA", and rootBridge is not set.
				 roots = new CurrentRoots();
				 roots.setVlanId(Integer.toString(vlan.getVlanId()));
				 roots.setPriority("NA");
				 roots.setMacAddress("NA");
				 roots.setRootPath("NA");
				 roots.setHelloTime("NA");
				 roots.setMaxAge("NA");
				 roots.setFwdDelay("NA");
				 roots.setRootPort("NA");
				 list.add(roots);
			 }
		}
        return list;
    }
    
    
    /** 
     * This method retrieves all the vlanid's in the Database.
     * @param device
     * @return
     * @throws DatabaseException
     */
    private List<VLANSettings> getAllVlanIDFromDB(CPNetworkEntity device)throws DatabaseException{

		// The query returns only the non-deleted VLAN records of this device, matched on its OID.
		List<VLANSettings> queryResult = (List<VLANSettings>)ServiceAccessInterface.getInstance().Query("from " + VLANSettings.class.getName() + " where isDeleted=false and device = " + device.getOID());
		return queryResult;
	}
    
    
    /**
     * This method gets the root bridge value for all the Vlan's and store it in a Hashtable and return it.
     * @param device
     * @return
     * @throws Exception
     */
    private Hashtable getRootBridge(CPNetworkEntity device)throws Exception
    {
    	
    	Hashtable rootsTable = null;
        String rootsSummary = null;
        try
        {
            // As in getCurrentRootsSettings, a DataAccessException is logged and passed on.
            rootsSummary = getRootBridgeSummary(device);
        }
        catch(com.cisco.cp.engine.exception.DataAccessException e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }
        rootsTable = processRootBridgeSummary(rootsSummary);
        return rootsTable;
    	
    }
    
    /**
     * Gets the output of the spanning-tree bridge command from the device
     * @return The command output
     * @throws Exception
     */
    private String getRootBridgeSummary(CPNetworkEntity device) throws Exception{
          
    	try
        {
    		String cliCommand = SHOW_SPANNING_TREE_BRIDGE;
    		String response = "";                  
            
			if(device instanceof CPCommonWICModule)
            {
                    response = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonWICModule)device, cliCommand, false);                   
            }
            else
            {
                    response = getCommandOutput((CPCommonDevice)device, cliCommand);               	
            }                   
            
           return response;
        }catch (Exception te){
        	throw new com.cisco.cp.engine.exception.CPTransportException(te.getMessage(), te);
        }
     
    }
	
    
    /**
     * This method processes the string data and stores the Vlan bridge information in a Hashtable.
     * @param rootsSummary
     * @return
     * @throws Exception
     */
    private Hashtable processRootBridgeSummary(String rootsSummary) throws Exception{
    	boolean flag = false;
    	// This local table hides the field of the same name. Only the local table is filled and
    	// returned.
    	Hashtable vlanHashTable = new Hashtable();
        String line = null;
        int i = 0;
        String[] allLines = rootsSummary.split("\n");       
    	
        // Retrieve the only required lines from spanning-tree bridge
        for(i = 0; i < allLines.length; i++)
        {
        	
        	line = allLines[i];
        	if (line == null || line.equals("") || line.contains("#"))
        	{
        		//do nothing if the line is empty
        	}
        	else if(line.contains("----"))
        	{	//this flag will help identify the start of the bridge information
				flag = true;
			}
        	else if(flag)
        	{	
				//if the line is not one of the above then the line contains the bridge information
        		line = line.replace(",", " ");
        		line = line.replace("(", " ");
        		line = line.replace(")", " ");

				String bridgeDetailStr[] = line.split("\\s+");	//Split the line based on the space and get the required information
	    		if(bridgeDetailStr.length < 5)  
	    		{	
					//do no need to deal with this row since it has empty bridgeDetailStr array
				}
				else
				{
					//Read out information which is required
					String vlanName = bridgeDetailStr[0];   
					String macAddress = bridgeDetailStr[4];
					
					// Strip the "VLAN" prefix and the leading zeros of the number
					String id = vlanName.substring(4);

					String vlanID = null;
					for(int j = 0; j < id.length(); j++)
					{
						if(id.charAt(j) != '0')
						{
							vlanID = id.substring(j);
							break;
						}
					}
			
					vlanHashTable.put(Integer.parseInt(vlanID), macAddress);
				}
				
			}
		}

        return vlanHashTable;
    }
}
