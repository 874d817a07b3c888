/*
 * Sets the port type of each port in a caller's list, in place, from the device's "show port-type"
 * output. getAllPortType fetches that output through PortReader for the device given to the
 * constructor. processVlanSummary then parses the rows after the dashed separator line and copies
 * a numeric type onto the port with the same interface name. When DeviceTypeUtil.isSurge returns
 * nonzero, every port gets type 3 whatever the output reports.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class for parsing the show port-type output.
 */
public class PortTypeUtil {
	
	
	private static final String SHOW_PORT_TYPE =  "show port-type";
	
	public PortTypeUtil(CPNetworkEntity device) throws InvalidTagException, DatabaseException {
		this.device = device;
	}
	/**
	 * Used both to run the show command and to decide the isSurge mapping.
	 */
	CPNetworkEntity device = null;
	
	public void getAllPortType(List<Port> port) {
				
		List<Port> portList = new ArrayList<Port>();
		String portTypeSummary = null;
			// If the query fails, the summary stays null and processVlanSummary returns without
			// touching any port.
			try {
				portTypeSummary = getPortTypeSummary();
			} catch (DataAccessException e) {
				System.out.println("DataAccessException");
			}
	
		processVlanSummary(portTypeSummary ,port);
	}
	
	private String getPortTypeSummary() throws DataAccessException {
		String cliCommand = SHOW_PORT_TYPE;		
		String response = com.cisco.cp.engine.switching.port.dao.PortReader.getCommandOutput(device,cliCommand);
		return response ;		
	}
	
	
	private void processVlanSummary(String portTypeSummary , List<Port> port ) {		
		boolean flag = false;
		
		if(portTypeSummary == null)
			return;		
				Port portType = null;
				String[] allLines = portTypeSummary.split("\n");
				
				Port portTypeDetail = null;
				List<Port> newPortList =  new ArrayList<Port>();
				int deviceType = DeviceTypeUtil.isSurge(device);
			
				//If it is Surge device, make all the switch ports MetroE ports
				if(deviceType != 0){
					for (Iterator<Port> iterator = port.iterator(); iterator.hasNext();) {
						portType = iterator.next();
						portType.setPortType(3);
					}
				}
				
				for(int i=0; i<allLines.length; i++){
					portTypeDetail = new Port();
					String line = allLines[i];
					
					if(line == null || line.equals("")){
						continue;
					}
					else if (line.contains("----")){
						// Rows before the first line containing "----" are treated as headers and
						// ignored.
						flag = true;
					}
					else if (flag){
						String[] portDetailStr = line.split("\\s+");
						if (portDetailStr.equals(" "))
							continue;
					
						String portName = portDetailStr[0];
						// Only FastEthernet/GigabitEthernet rows in the short "Fa"/"Gi" form are
						// considered.
						if (!portName.startsWith("Fa") && !portName.startsWith("Gi") )
							continue;
						
						String type = portDetailStr[portDetailStr.length-1];
						
						//Example PORT=Fa0/1 and type= ENI, taken from between the parentheses of the last column
						int beginIndex = type.indexOf("(");	
						int endIndex = type.indexOf(")");
						// The last column must contain "(" before ")"; without a ")" substring
						// throws. For a last column "(ENI)" this yields ENI, giving type 2.
						type = type.substring(beginIndex+1, endIndex);
						portTypeDetail.setInterfaceName(portName);
						
						//Default portType its same METROE port
						if (deviceType != 0 ){
							portTypeDetail.setPortType(3);
						}
						//Otherwise map the reported type to UNI, NNI or ENI
						else if ( type.equalsIgnoreCase("UNI")){
							portTypeDetail.setPortType(0);
						} else if(type.equalsIgnoreCase("NNI")){
							portTypeDetail.setPortType(1);
						}else if(type.equalsIgnoreCase("ENI")){
							// Types other than UNI, NNI or ENI set no type on portTypeDetail, so
							// whatever default Port gives is copied below.
							portTypeDetail.setPortType(2);
						}
						
						// Only the first port whose interface name matches exactly is updated;
						// names absent from the output keep their current type.
						for (Iterator<Port> iterator = port.iterator(); iterator.hasNext();) {
							portType = iterator.next();
							if (portTypeDetail.getInterfaceName().equals(portType.getInterfaceName() )){
								portType.setPortType(portTypeDetail.getPortType());
								break;
							}
						}

					}
					
		        }
				}
}
