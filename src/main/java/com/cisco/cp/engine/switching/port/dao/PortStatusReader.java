package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class reads the runtime status of the ports from the
 * show ip interface brief output.
 */

public class PortStatusReader {

	private final String SHOW_INTERFACE_SUMMARY = "show ip interface brief";
	private final String FA = "FastEthernet"; 
	private final String GI = "GigabitEthernet"; 
	private final String UP = "up";
	private final String DOWN = "down";
	private final String ADMINISTRATIVELY_DOWN = "administrativelydown";
	private final String ADMINISTRATIVELY = "administratively";
	private final String CONNECTED = "connected";
	private final String NOT_CONNECTED = "not connected";
	private final String DISABLED = "disabled";
	private final String OTHER = "Other";
	private final String FASHORT = "Fa";
	private final String GISHORT = "Gi";
	
	/**
	 * the method to get the modified port list getModifiedPortList.
	 * @param portList
	 * @param device
	 * @return
	 * @throws DataAccessException
	 */
	public List<Port> getModifiedPortList(List<Port> portList, CPNetworkEntity device) throws DataAccessException {
				
		String cliCommand = SHOW_INTERFACE_SUMMARY;
		// With no output the list is returned as is, with no status changed.
		String interfaceStateData = com.cisco.cp.engine.switching.port.dao.PortReader.getCommandOutput(device,cliCommand);
		if(interfaceStateData == null)
			return portList;			
		HashMap<String, String> interfacelistState = processInterfaceStateData(interfaceStateData);		
		
		List<Port> portCollection = new ArrayList<Port>();
		Iterator portIterator = portList.iterator();
		while(portIterator.hasNext()){
			Port port = (Port)portIterator.next();
			// Keys use short names such as "Fa0/1", so ports named another way, or missing from
			// the output, get a null status.
			port.setRuntimeStatus(interfacelistState.get(port.getInterfaceName()));
			portCollection.add(port);			
		}
		return portCollection;

	}
	
	/**
	 * the method to process interface state data processInterfaceStateData.
	 * @param interfaceStateData
	 * @return
	 */
	private HashMap<String, String> processInterfaceStateData(String interfaceStateData){
		
		/*
		*Vl1                                YES NVRAM  up                   up      
		*FastEthernet0/0                    YES NVRAM  up                   up      
		*FastEthernet0/23                   YES NVRAM  up                   down    
		*Serial0/0                          YES NVRAM  directly by protocol up      
		*Serial0/1                          YES NVRAM  directly by protocol up              
		*/
		
		//Map to hold the data
		int l=0;
		HashMap<String, String> interfaceStateMap = new HashMap<String, String>();		
		String[] allLines = interfaceStateData.split("\n");
		for(int i=0; i<allLines.length; i++){
			String line = allLines[i];			
			
			// The name may appear anywhere in the line; a matching line must split into at least
			// five tokens, or indexing data[4] throws.
			if(line != null && (line.indexOf("FastEthernet")!= -1 || line.indexOf("GigabitEthernet")!= -1)){				
				String[] data = line.split("\\s+");
				
				// Only the leading long name is shortened, e.g. "GigabitEthernet1/0/2" becomes
				// "Gi1/0/2".
				if(data[0].startsWith(FA)){
					data[0] = data[0].replaceFirst(FA, "Fa");
				}else if(data[0].startsWith(GI)){
					data[0] = data[0].replaceFirst(GI, "Gi");
				}
				
				// With the sample line "FastEthernet0/23 YES NVRAM up down", data[4] is "down",
				// stored as "Fa0/23" -> "not connected".
				if(data[4].equals(UP))
					data[4] = CONNECTED;				
				else if(data[4].equals(DOWN)){
					data[4] = NOT_CONNECTED;
				}else if(data[4].equals(ADMINISTRATIVELY)){
					// "administratively down" splits into two tokens, so they are joined before
					// comparing.
					String statusString = data[4] + data[5];
					if(statusString.equals(ADMINISTRATIVELY_DOWN)){
						data[4] = DISABLED;
					}else{
						data[4] = OTHER;
					}				
				}else{
					data[4] = OTHER;
				}				
				
				// A repeated interface name keeps the status from its last line.
				interfaceStateMap.put(data[0],data[4]);				
			}
		}

		return interfaceStateMap;



	}	

}
