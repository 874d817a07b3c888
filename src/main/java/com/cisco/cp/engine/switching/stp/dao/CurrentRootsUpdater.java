package com.cisco.cp.engine.switching.stp.dao;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.stp.datamodel.CurrentRoots;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Refreshes one CurrentRoots in place from the device. It sends its commands through
 * CPTransportUtil.
 */
public class CurrentRootsUpdater implements UpdateReader {

	HashMap hash = new HashMap();
	private static final String SHOW_SPANNING_TREE_ROOT = "show spanning-tree root | begin Vlan";
	private static final String SHOW_SPANNING_TREE_BRIDGE = "show spanning-tree bridge | begin Vlan";

	String portName = null;
	int collisionValue = 0;
	private static final CPLogger CP_LOGGER = new CPLogger (CurrentRootsUpdater.class.getName());
	CPNetworkEntity device = null;
    /**
     * Refreshes the given CurrentRoots resource from the device.
     */
    @Override
    public void updateManagedResource(ManagedResource mr)throws DataAccessException{
    	
  
    	// Resources of any other type are skipped with only an info log, and no error is raised.
    	if(!(mr instanceof CurrentRoots)){
    		CP_LOGGER.info("There is no CurrentRoots show run so skipping the read.");
    		return;
    	}
    	CurrentRoots roots = (CurrentRoots)mr;
    	
    	updateCurrentRoots(roots);
    }
    
    
    /**
     * The private method that performs the job
     */
    private void updateCurrentRoots(CurrentRoots roots) throws DataAccessException{
    	
    	try
    	{
    		device = roots.getDevice();
    		DeviceConfiglet showCurrentRootCmd = new CLIDeviceConfiglet(device, new String[] {SHOW_SPANNING_TREE_ROOT});
    		List<DeviceConfiglet> configlets = new ArrayList();
   	   
    		 // Modules are queried through their switching-module session, as HealthUpdater does.
    		 if (device instanceof CPCommonModule) {
    			 String response = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device, SHOW_SPANNING_TREE_ROOT, false);
    			 if (response != null) processRootsSummary(roots, response, device);
    			 return;
    		 }
    		 // When the result or its received data is null, roots is left unchanged and no error
    		 // is raised.
    		 TransportResult transResult =  CPTransportUtil.pushExecConfigToDevice(device, showCurrentRootCmd);


    		String transmitPacketsSummary = null;
    		String rootSummary =null;
    		 if (transResult != null) {
    			                 
                 TransportContent controllerContent = transResult.getReturnedTransportContent();
                
                 if (controllerContent != null && controllerContent.getRecvData() != null) {
                	 							
                	 rootSummary = controllerContent.getRecvData().toString();
                 }
                 
                 if( rootSummary != null ) {
                	
               	 // The bridge table is fetched inside processRootsSummary, so each refresh sends
               	 // two commands.
               	 processRootsSummary(roots,rootSummary,device);
                	 
                 }
                 
    		 }
    		 
    	}
    	catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"portstatistics"});
            throw new DataAccessException(errorMessage, e);
        }

    }
    
    
    /**
     * Process the string data to update the given roots settings for its Vlan.
     * @param roots
     * @param rootsSummary
     * @param device
     * @throws Exception
     */
    private void processRootsSummary(CurrentRoots roots,String rootsSummary, CPNetworkEntity device) throws Exception{
    	boolean flag = false;
        String line = null;
        int i = 0;
        String[] allLines = rootsSummary.split("\n");       
        VLANSettings vlan = null;
        List<CurrentRoots> list = new ArrayList<CurrentRoots>();
        Hashtable bridgeTable = null;

        bridgeTable =getRootBridgeSummary(device);
    	Hashtable rootTable = new Hashtable();

        if(!rootsSummary.equals(""))
        {           
        	// Retrieve the only required lines from spanning-tree root
        	for(i = 0; i < allLines.length; i++)
        	{
        		
        		line = allLines[i];
        		// As in CurrentRootsReader, lines containing "#" (a module session's prompt) are skipped.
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
		    		if(rootDetailStr.length == 0 || rootDetailStr[0].equals(""))  
		    		{	
						//do no need to deal with this row since it has empty rootDetailStr array
					}
					else
					{
						//Read out information which is required
						String vlanName = rootDetailStr[0];   
						
						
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
			            // The match compares strings after leading zeros are stripped, so
			            // roots.getVlanId() must be written without leading zeros, for example
			            // "10".
			            if(vlanID.equals(roots.getVlanId())){
			            
							// The columns are the same as in CurrentRootsReader. A row with seven
							// tokens gets "NA" as the root port.
							String priority = rootDetailStr[1];
							String macAddress = rootDetailStr[2];
							String cost = rootDetailStr[3];
							String time = rootDetailStr[4];
							String age = rootDetailStr[5];
							String dly = rootDetailStr[6];
							String port = null;
							if(rootDetailStr.length == 8){
								port = rootDetailStr[7];
							}else{
								port = "NA";
							}
							
			
							roots.setVlanId(vlanID);
							roots.setPriority(priority);
							roots.setMacAddress(macAddress);
							roots.setRootPath(cost);
							roots.setHelloTime(time);
							roots.setMaxAge(age);
							roots.setFwdDelay(dly);
							roots.setRootPort(port);
						
							String bridgeID =(String) bridgeTable.get(Integer.parseInt(vlanID));
			
							// rootBridge is set to true when the MAC matches the bridge MAC for
							// this VLAN, and to false otherwise.
							if(macAddress.equals(bridgeID))
							{
								roots.setRootBridge(true);
							}
							else
							{
								roots.setRootBridge(false);
							}
							rootTable.put(Integer.parseInt(vlanID), roots);
							// The method returns at the first matching row. The database fallback
							// below runs only when no row matches this VLAN.
							return;
						}
					}					
				}
			}
        	
        }
        //replace with VLan information
        
        List<VLANSettings> vlanList = getAllVlanIDFromDB(device);
		Iterator it = vlanList.iterator();
			while(it.hasNext()){
				vlan = (VLANSettings )it.next();
            
				// parseInt throws on a non-numeric VLAN id, and updateCurrentRoots wraps that as a
				// DataAccessException. A VLAN missing from the database, or one of 1002 to 1005,
				// keeps its old values.
				if( Integer.parseInt(roots.getVlanId()) == vlan.getVlanId() && vlan.getVlanId() != 1002 && vlan.getVlanId() !=1003 && vlan.getVlanId() != 1004 && vlan.getVlanId()!= 1005){
  	    		
					roots.setVlanId(Integer.toString(vlan.getVlanId()));
					roots.setPriority("NA");
					roots.setMacAddress("NA");
					roots.setRootPath("NA");
					roots.setHelloTime("NA");
					roots.setMaxAge("NA");
					roots.setFwdDelay("NA");
					roots.setRootPort("NA");
					// This path also resets rootBridge explicitly.
					roots.setRootBridge(false);
				
			}
		}
        return;
    }
    
    
    /** 
     * This method retrieves all the vlanid's in the Database.
     * @param device
     * @return
     * @throws DatabaseException
     */
    private List<VLANSettings> getAllVlanIDFromDB(CPNetworkEntity device)throws DatabaseException{

		List<VLANSettings> queryResult = (List<VLANSettings>)ServiceAccessInterface.getInstance().Query("from " + VLANSettings.class.getName() + " where isDeleted=false and device = " + device.getOID());
		return queryResult;
	}
    
    /**
     * This method gets the root bridge value for all the Vlan's and store it in a Hashtable and return it.
     * @param device
     * @return
     * @throws Exception
     */
    private Hashtable getRootBridgeSummary(CPNetworkEntity device) throws CPTransportException, Exception
    {
    	String bridgeSummary =null;
    	
    	if (device instanceof CPCommonModule) {
    		bridgeSummary = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device, SHOW_SPANNING_TREE_BRIDGE, false);
    		return bridgeSummary == null || bridgeSummary.equals("") ? new Hashtable() : processRootBridgeSummary(bridgeSummary);
    	}
    	DeviceConfiglet showBridgeCmd = new CLIDeviceConfiglet(device, new String[] {SHOW_SPANNING_TREE_BRIDGE});
	   	   
		// The table comes back empty when there is no result, no received data or empty output.
		TransportResult bridgeResult =  CPTransportUtil.pushExecConfigToDevice(device, showBridgeCmd);
   		Hashtable bridgeTable = new Hashtable();

   		if (bridgeResult != null) {
			                 
   			TransportContent controllerContent = bridgeResult.getReturnedTransportContent();
                
    			if (controllerContent != null && controllerContent.getRecvData() != null) {
                	 							
               	 bridgeSummary = controllerContent.getRecvData().toString();
                }
                 
                if( bridgeSummary != null  && !bridgeSummary.equals("")) 
                {
                	 bridgeTable = processRootBridgeSummary(bridgeSummary);
                } 
   		} 
    	return bridgeTable;
    	
    	
    }
    
    
    
    /**
     * This method processes the string data and stores the Vlan bridge information in a Hashtable.
     * @param rootsSummary
     * @return
     * @throws Exception
     */
    private Hashtable processRootBridgeSummary(String rootsSummary) throws Exception{
    	boolean flag = false;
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
					//do nothing if bridgeDetailStr array is empty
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
