/*
 * Reads DSCP, COS and policer packet counters from a network device. getManagedResources loads the
 * device's non-deleted ports from the data store and wraps each port's interface name in a CREATE
 * command, while the three statistics methods each run one CLI command per interface and parse its
 * text. getStatisticsSummary picks the transport by entity type: module entities go through
 * SwitchingModuleReader and other devices go through CPDeviceHelper, and a null response fails
 * with CPException. The DSCP and COS parsers walk the output line by line with incoming and
 * outgoing flags, expand each row's value range into one entry per value, and then copy outgoing
 * counts onto incoming entries by list position.
 */
package com.cisco.cp.engine.switching.monitor.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.monitor.datamodel.CosStatistics;
import com.cisco.cp.engine.switching.monitor.datamodel.DSCPStatistics;
import com.cisco.cp.engine.switching.monitor.datamodel.InterfaceInfo;
import com.cisco.cp.engine.switching.monitor.datamodel.PolicerStatistics;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QosReportReader implements DeviceReader {

	/**
	 * Logger named after the package; only getAllInterfaces uses it, when the port query yields
	 * null, while every other method logs through CP_LOGGER.
	 */
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.switching.monitor.dao");

	/**
	 * Base command for all three statistic kinds; getStatisticsSummary appends a space and the
	 * interface name, so DSCP, COS and policer data all come from the same output text.
	 */
	private static final String SHOW_DSCP_STATISTICS = "show platform qos statistics interface";

	/**
	 * The CP_LOGGER
	 */
	protected static final CPLogger CP_LOGGER = new CPLogger(
			QosReportReader.class.getName());

	/**
	 * Set by getManagedResources from the validated config, then used for the port query and
	 * stamped on every InterfaceInfo; as instance state, each call overwrites the device left by
	 * the previous one.
	 */
	CPNetworkEntity device = null;

	/**
	 * Gets the managed resources.
	 * 
	 * @param deviceConfig
	 *            Device Details.
	 *            
	 * @return Command[]
	 * 
	 * @throws DataAccessException
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		CP_LOGGER.debug("DSCPReader.getManagedResources:->");
		try {
			// Any missing piece fails fast; the plain Exception thrown here is caught below and
			// rethrown as a DataAccessException carrying the localized parsing-failed message. The
			// config values are only checked, not read further in this method.
			if (deviceConfig == null || deviceConfig.getDevice() == null
					|| deviceConfig.getConfigValues() == null) {
				CP_LOGGER
						.error("Device config or device or config values is null");
				throw new Exception(
						"Device config or device or config values is null");
			}

			device = deviceConfig.getDevice();

			List<InterfaceInfo> interfaceNameList = null;

			int numOfInterfaces = 0;

			interfaceNameList = getAllInterfaceNames(this.device);
			// A null list from the port lookup counts as zero interfaces, so the method then
			// returns an empty array rather than failing.
			numOfInterfaces = interfaceNameList == null ? 0 : interfaceNameList
					.size();

			// One slot per interface; a null InterfaceInfo leaves its slot null, so callers may
			// see null entries in the returned array.
			Command cmd[] = new Command[numOfInterfaces];

			for (int i = 0; i < numOfInterfaces; i++) {
				InterfaceInfo interfaceInfo = interfaceNameList.get(i);
				if (interfaceInfo != null) {
					// The device is attached here because getAllInterfaceNames builds
					// InterfaceInfo objects that hold only the interface name.
					interfaceInfo.setDevice(device);
					cmd[i] = new Command();
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(interfaceInfo);
				}
			}
			CP_LOGGER.debug("DSCPReader.getManagedResources:<-");
			return cmd;
		} catch (DataAccessException e) {
			// A DataAccessException is logged and rethrown unchanged so its own message survives;
			// every other failure is wrapped below.
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "InterfaceInfo" });
			throw new DataAccessException(errorMessage, e);
		}

	}

	/**
	 * Turns the device's ports into name-only InterfaceInfo objects in query order. If the port
	 * lookup throws DataAccessException, a message is printed and the still-empty starting list is
	 * used, giving an empty result; null is returned only when the query itself returned null.
	 */
	public List<InterfaceInfo> getAllInterfaceNames(CPNetworkEntity device) {
		List<InterfaceInfo> interfaceInfoList = new ArrayList<InterfaceInfo>();

		List<Port> interfacesList = new ArrayList<Port>();

		try {
			interfacesList = getAllInterfaces(device);
		} catch (DataAccessException e) {
			System.out.println("DataAccessException");
		}

		if (interfacesList == null)
			return null;

		// The raw iterator and instanceof test skip any element that is not a Port, since the
		// query result is unchecked.
		Iterator it = interfacesList.iterator();

		while (it.hasNext()) {
			Object element = it.next();

			if (element instanceof Port) {
				Port port = (Port) element;
				InterfaceInfo interfaceInfo = new InterfaceInfo();
				interfaceInfo.setInterfaceName(port.getInterfaceName());

				interfaceInfoList.add(interfaceInfo);
			}

		}

		return interfaceInfoList;
	}

	private List<Port> getAllInterfaces(CPNetworkEntity device)
			throws DatabaseException {

		// Selects non-deleted Port records for the device by its OID, sorted by orderIndex, so
		// interfaces and their commands come out in that order; the untyped result is returned as
		// List<Port> without checking its elements.
		List queryResult = ServiceAccessInterface.getInstance().Query(
				"from " + Port.class.getName() + " where device = "
						+ device.getOID() + " and isdeleted = false"
						+ " order by orderIndex");

		if (queryResult != null) {
			return queryResult;
		} else {
			cpLogger
					.error("DSCPReader.getAllInterfaces ---> Port DB query returns null");
			return null;
		}
	}	
	
	/**
	 * Runs the statistics command for one interface and parses only the DSCP part of the output;
	 * any failure from getStatisticsSummary, including CPException for a null response, passes to
	 * the caller unchanged.
	 */
	public List<DSCPStatistics> getDSCPStatistics(CPNetworkEntity device,
			String interfaceName) throws Exception {
		
		List<DSCPStatistics> dscpStatisticsList = new ArrayList<DSCPStatistics>();
		String dscpStatisticsSummary = null;
		try {
			dscpStatisticsSummary = getStatisticsSummary(
					device,interfaceName);
		} catch (Exception e) {
			throw e;
		}
		
		dscpStatisticsList = processgetDSCPStatisticsSummary(dscpStatisticsSummary);
		return dscpStatisticsList;
	}
	
	
	/**
	 * Uses the same command as getDSCPStatistics, so calling both sends the command to the device
	 * twice; here only the COS section of the output is parsed.
	 */
	public List<CosStatistics> getCOSStatistics(CPNetworkEntity device,
			String interfaceName) throws Exception {
		
		List<CosStatistics> cosStatisticsList = new ArrayList<CosStatistics>();
		String cosStatisticsSummary = null;
		try {
			cosStatisticsSummary = getStatisticsSummary(
					device,interfaceName);
		} catch (Exception e) {
			throw e;
		}
		
		cosStatisticsList = processgetCOSStatisticsSummary(cosStatisticsSummary);
		return cosStatisticsList;
	}
	
	/**
	 * Sends the same command again and parses the policer rows, returning an empty list when no
	 * line contains Policer Total.
	 */
	public List<PolicerStatistics> getPolicerStatistics(CPNetworkEntity device,
			String interfaceName) throws Exception {
		List<PolicerStatistics> policerStatisticsList = new ArrayList<PolicerStatistics>();
		String policerStatisticsSummary = null;
		try {
			policerStatisticsSummary = getStatisticsSummary(
					device,interfaceName);
		} catch (Exception e) {
			throw e;
		}
		
		policerStatisticsList = processgetPolicerStatisticsSummary(policerStatisticsSummary);
		return policerStatisticsList;
	}
	
	/**
	 * Asks CPDeviceHelper for fresh CLI output; a TransportException is rewrapped as
	 * CPTransportException with the same message and cause. The cast requires the entity to be a
	 * CPCommonDevice.
	 */
	protected String getCommandOutput(CPNetworkEntity device, String cliCommand)
	throws DataAccessException {
		try {
			return CPDeviceHelper.getInstance()
					.getCLICommandFreshOutput(
							(CPCommonDevice) device, cliCommand);

		} catch (TransportException te) {

	           throw new CPTransportException(te.getMessage(), te);  
		}
	}
	
	private String getStatisticsSummary(CPNetworkEntity device, String interfaceName) throws Exception {

		String cliCommand = SHOW_DSCP_STATISTICS;
		// For example, an interface named Gi1/0/1 gives the base command followed by a space and
		// Gi1/0/1.
		cliCommand = cliCommand + " " + interfaceName;
		String response = "";
		// Module entities go through SwitchingModuleReader; anything else is cast to
		// CPCommonDevice, so another entity type fails with ClassCastException.
		if (device instanceof com.cisco.cp.frwk.ne.CPCommonModule) {
			response = SwitchingModuleReader.executeSwitchingModuleCommands(
					(CPCommonModule) device, cliCommand, false);
		} else {
			response = getCommandOutput((CPCommonDevice) device, cliCommand);

		}
		// Only null counts as failure here; an empty string is passed on to the parsers, which
		// then find no rows and return empty lists.
		if (response == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"Transport_ErrorMessages", "devicecommunicationfailed",
					null);
			throw new CPException(errorMessage);
		}
		return response;
	}
	
    /**
     * Parses the DSCP section in one pass: a header line switches the mode between incoming and
     * outgoing rows, the COS incoming header ends the scan, and lines that are empty, mention
     * packets or hold dashes are skipped before any row is parsed.
     */
    private List<DSCPStatistics> processgetDSCPStatisticsSummary(String dscpStatisticsSummary){
    	
    	boolean flag_incoming = false;
    	boolean flag_outgoing = false;
    	String line = null;
        String allLines[] = dscpStatisticsSummary.split("\n");
        DSCPStatistics dscpStatisticsDetail = null;
        List<DSCPStatistics> dscpStatisticsList = new ArrayList<DSCPStatistics>();
        List<DSCPStatistics> dscpOutgoingList = new ArrayList<DSCPStatistics>();
        // Declared outside the loop because the header branches advance it to skip lines, and it
        // is reused by the merge loop at the end.
        int i = 0;
        for (; i < allLines.length; i++) {
        	line = allLines[i];
            if (line == null || line.equals("")) {
                //do nothing
            } else if (line.contains("packets")) {
            	//do nothing
            }else if(line.contains("dscp: incoming")){
            	// Together with the loop's own increment this skips the header and the two lines
            	// after it, so those lines are never parsed as rows.
            	i=i+2;
            	flag_incoming = true;
            	flag_outgoing = false;
            }else if(line.contains("dscp: outgoing")){           	/*for processing outgoing packet data flag_incoming false
            	so that no outgoing packet will be added to list*/
            	i=i+2;
            	flag_outgoing = true;
            	flag_incoming = false;
            }else if(line.contains("cos: incoming")){ /*exit point for loop*/
            	flag_outgoing = false;
            	flag_incoming = false;
            	break;
            }else if(line.contains("----")){
            	//do nothing
            }else{
                
            	if(flag_incoming == true){
    		        	// Splitting on whitespace leaves an empty first token when the line is
    		        	// indented, so the range start sits at index 1 and its end at index 3,
    		        	// while tokens 2 and 4 are not read.
    		        	String[] dscpStatisticsDetailStr = line.split("\\s+");	
    		        	if(line.trim().length() == 0){
    		        		continue;
    		        	}
    		        		
            			// Example: a row whose tokens 1 and 3 are 0 and 4 expands to DSCP values 0
            			// through 4, taking their counts from tokens 5, 6, 7, 8 and 9 in turn.
            			int oldDSCP = Integer.parseInt(dscpStatisticsDetailStr[1]);
            			int newDSCP = Integer.parseInt(dscpStatisticsDetailStr[3]);
            			
            			int j = 0;
            			String inPacket;
            			int incomingPacket = -1;
            			// j counts the values already emitted for this row and selects token 5 +
            			// j; when the row has too few tokens the loop stops early and keeps only
            			// the values read so far.
            			for(int k = oldDSCP;k<=newDSCP;k++){
            				
            				dscpStatisticsDetail = new DSCPStatistics();
            		        dscpStatisticsDetail.setDscp(k);	        	
                           
            				inPacket = "";
            				if(j == 0){
            					if(dscpStatisticsDetailStr.length <= 5){
            						break;
            					}
            					inPacket = dscpStatisticsDetailStr[5];
            				}				
            				
            				if(j == 1){
            					if(dscpStatisticsDetailStr.length <= 6){
            						break;
            					}
            					inPacket = dscpStatisticsDetailStr[6];
            				}				
            				
            				if(j == 2){
            					if(dscpStatisticsDetailStr.length <= 7){
            						break;
            					}
            					inPacket = dscpStatisticsDetailStr[7];
            				}				
            				
            				if(j == 3){
            					if(dscpStatisticsDetailStr.length <= 8){
            						break;
            					}
            					inPacket = dscpStatisticsDetailStr[8];
            				}				
            				
            				if(j == 4){
            					if(dscpStatisticsDetailStr.length <= 9){
            						break;
            					}
            					inPacket = dscpStatisticsDetailStr[9];
            				}
            				if(inPacket == "" && inPacket == null){
            					break;
            				}
            				// A count token that is not a number throws NumberFormatException,
            				// which is not caught here and reaches the statistics caller.
            				incomingPacket = Integer.parseInt(inPacket);
                            
            				dscpStatisticsDetail.setIncomingPacket(incomingPacket);
            				dscpStatisticsList.add(dscpStatisticsDetail);
            				j++;
            			} 				
   		        	}
             	
            	
            	// Outgoing rows are parsed the same way but collected in a separate list, because
            	// their counts are merged onto incoming entries later.
            	if(flag_outgoing == true){
    		        	String[] dscpStatisticsDetailStr = line.split("\\s+");	
    		        	if(line.trim().length() == 0){
    		        		continue;
    		        	}
    		        		
            			int oldDSCP = Integer.parseInt(dscpStatisticsDetailStr[1]);
            			int newDSCP = Integer.parseInt(dscpStatisticsDetailStr[3]);
            			
            			int j = 0;
            			String outPacket;
            			int outgoingPacket = -1;
            			for(int k = oldDSCP;k<=newDSCP;k++){
            				
            				dscpStatisticsDetail = new DSCPStatistics();
            		        dscpStatisticsDetail.setDscp(k);	        	
                           
            				outPacket = "";
            				if(j == 0){
            					if(dscpStatisticsDetailStr.length <= 5){
            						break;
            					}
            					outPacket = dscpStatisticsDetailStr[5];
            				}				
            				
            				if(j == 1){
            					if(dscpStatisticsDetailStr.length <= 6){
            						break;
            					}
            					outPacket = dscpStatisticsDetailStr[6];
            				}				
            				
            				if(j == 2){
            					if(dscpStatisticsDetailStr.length <= 7){
            						break;
            					}
            					outPacket = dscpStatisticsDetailStr[7];
            				}				
            				
            				if(j == 3){
            					if(dscpStatisticsDetailStr.length <= 8){
            						break;
            					}
            					outPacket = dscpStatisticsDetailStr[8];
            				}				
            				
            				if(j == 4){
            					if(dscpStatisticsDetailStr.length <= 9){
            						break;
            					}
            					outPacket = dscpStatisticsDetailStr[9];
            				}
            				if(outPacket == "" && outPacket == null){
            					break;
            				}
            				outgoingPacket = Integer.parseInt(outPacket);
                            
            				dscpStatisticsDetail.setOutgoingPacket(outgoingPacket);
            				dscpOutgoingList.add(dscpStatisticsDetail);
            				j++;
            			} 				
   	             } 
            }
        	
        }
        
		// Pairs the i-th incoming entry with the i-th outgoing entry without comparing DSCP
		// values, so the outgoing section must list at least as many values in the same order; a
		// shorter outgoing list makes get throw IndexOutOfBoundsException.
		for (i = 0; i < dscpStatisticsList.size(); i++) {
			DSCPStatistics dscpStatistics = dscpStatisticsList.get(i);
			dscpStatistics.setOutgoingPacket(dscpOutgoingList.get(i).getOutgoingPacket());
		}
        
        return dscpStatisticsList;
    }

    /**
     * Mirrors the DSCP parser for the COS section: COS headers switch between incoming and
     * outgoing rows and the output queues enqueued line ends the scan. DSCP rows before the first
     * COS header add nothing because both flags start false.
     */
    private List<CosStatistics> processgetCOSStatisticsSummary(String cosStatisticsSummary){
    	
    	boolean flag_incoming = false;
    	boolean flag_outgoing = false;
    	String line = null;
        String allLines[] = cosStatisticsSummary.split("\n");
        CosStatistics cosStatisticsDetail = null;
        List<CosStatistics> cosStatisticsList = new ArrayList<CosStatistics>();
        List<CosStatistics> cosOutgoingList = new ArrayList<CosStatistics>();
        int i = 0;
        for (; i < allLines.length; i++) {
        	line = allLines[i];
            if (line == null || line.equals("")) {
                //do nothing
            } else if (line.contains("packets")) {
            	//do nothing
            } else if (line.contains("output queues enqueued:")){
            	flag_outgoing = false;
            	flag_incoming = false;
            	break;
            } else if(line.contains("cos: incoming")){
            	// Skips the header plus the two lines that follow, as in the DSCP parser.
            	i=i+2;
            	flag_incoming = true;
            	flag_outgoing = false;
            } else if(line.contains("cos: outgoing")){           	/*for processing outgoing packet data flag_incoming false
            	so that no outgoing packet will be added to list*/
            	i = i + 2;
            	flag_outgoing = true;
            	flag_incoming = false;
            } else if(line.contains("----")){
            	//do nothing
            } else { 
            	if(flag_incoming == true){
    		        	String[] cosStatisticsDetailStr = line.split("\\s+");	
    		        	if(line.trim().length() == 0){
    		        		continue;
    		        	}
    		        		
            			// Same row layout as DSCP: tokens 1 and 3 bound the COS range and tokens 5
            			// to 9 hold up to five counts, so a range of 0 to 3 reads tokens 5 through
            			// 8.
            			int oldCOS = Integer.parseInt(cosStatisticsDetailStr[1]);
            			int newCOS = Integer.parseInt(cosStatisticsDetailStr[3]);
            			
            			int j = 0;
            			String inPacket;
            			int incomingPacket = -1;
            			for(int k = oldCOS;k<=newCOS;k++){
            				
            				cosStatisticsDetail = new CosStatistics();
            		        cosStatisticsDetail.setCos(k);	        	
                           
            				inPacket = "";
            				if(j == 0){
            					if(cosStatisticsDetailStr.length <= 5){
            						break;
            					}
            					inPacket = cosStatisticsDetailStr[5];
            				}				
            				
            				if(j == 1){
            					if(cosStatisticsDetailStr.length <= 6){
            						break;
            					}
            					inPacket = cosStatisticsDetailStr[6];
            				}				
            				
            				if(j == 2){
            					if(cosStatisticsDetailStr.length <= 7){
            						break;
            					}
            					inPacket = cosStatisticsDetailStr[7];
            				}				
            				
            				if(j == 3){
            					if(cosStatisticsDetailStr.length <= 8){
            						break;
            					}
            					inPacket = cosStatisticsDetailStr[8];
            				}				
            				
            				if(j == 4){
            					if(cosStatisticsDetailStr.length <= 9){
            						break;
            					}
            					inPacket = cosStatisticsDetailStr[9];
            				}
            				if(inPacket == "" && inPacket == null){
            					break;
            				}
            				incomingPacket = Integer.parseInt(inPacket);
                            
            				cosStatisticsDetail.setIncomingPacket(incomingPacket);
            				cosStatisticsList.add(cosStatisticsDetail);
            				j++;
            			} 				
   		        	}
             	
            	
            	// Outgoing COS counts go to their own list and are copied onto the incoming
            	// entries afterwards.
            	if(flag_outgoing == true){
    		        	String[] cosStatisticsDetailStr = line.split("\\s+");	
    		        	if(line.trim().length() == 0){
    		        		continue;
    		        	}
    		        		
            			int oldCOS = Integer.parseInt(cosStatisticsDetailStr[1]);
            			int newCOS = Integer.parseInt(cosStatisticsDetailStr[3]);
            			
            			int j = 0;
            			String outPacket;
            			int outgoingPacket = -1;
            			for(int k = oldCOS;k<=newCOS;k++){
            				
            				cosStatisticsDetail = new CosStatistics();
            		        cosStatisticsDetail.setCos(k);	        	
                           
            				outPacket = "";
            				if(j == 0){
            					if(cosStatisticsDetailStr.length <= 5){
            						break;
            					}
            					outPacket = cosStatisticsDetailStr[5];
            				}				
            				
            				if(j == 1){
            					if(cosStatisticsDetailStr.length <= 6){
            						break;
            					}
            					outPacket = cosStatisticsDetailStr[6];
            				}				
            				
            				if(j == 2){
            					if(cosStatisticsDetailStr.length <= 7){
            						break;
            					}
            					outPacket = cosStatisticsDetailStr[7];
            				}				
            				
            				if(j == 3){
            					if(cosStatisticsDetailStr.length <= 8){
            						break;
            					}
            					outPacket = cosStatisticsDetailStr[8];
            				}				
            				
            				if(j == 4){
            					if(cosStatisticsDetailStr.length <= 9){
            						break;
            					}
            					outPacket = cosStatisticsDetailStr[9];
            				}
            				if(outPacket == "" && outPacket == null){
            					break;
            				}
            				outgoingPacket = Integer.parseInt(outPacket);
                            
            				cosStatisticsDetail.setOutgoingPacket(outgoingPacket);
            				cosOutgoingList.add(cosStatisticsDetail);
            				j++;
            			} 				
   	             } 
            }
        	
        }
        
		// Merges by list position only, so incoming and outgoing COS rows need matching order, and
		// the outgoing list must be at least as long.
		for (i = 0; i < cosStatisticsList.size(); i++) {
			CosStatistics cosStatistics = cosStatisticsList.get(i);
			cosStatistics.setOutgoingPacket(cosOutgoingList.get(i).getOutgoingPacket());
		}
        return cosStatisticsList;
    }
    
    /**
     * Collects policer rows from the first line containing Policer Total onward; the flag is never
     * cleared, so every later line that is not skipped, has no dashes and has more than five
     * tokens becomes an entry.
     */
    private List<PolicerStatistics> processgetPolicerStatisticsSummary(String policerStatisticsSummary){
    	
    	boolean flag = false;
    	String line = null;
        String allLines[] = policerStatisticsSummary.split("\n");
        PolicerStatistics policerStatisticsDetail = null;
        List<PolicerStatistics> policerStatisticsList = new ArrayList<PolicerStatistics>();
        for (int i = 0; i < allLines.length; i++) {
        	line = allLines[i];
            if (line == null || line.equals("")) {
                //do nothing
            } else if (line.contains("packets") || line.contains("output queues enqueued:") || line.contains("cos: incoming") || line.contains("cos: outgoing")) {
            	//do nothing
            } else {
            	if(line.contains("Policer Total")){
            		flag = true;
            	}
                
            	// the "Policer Total" line itself is also parsed once the flag is set
            	if(!line.contains("----") && flag){
            		String incomingProfile;
                    String outgoingProfile;
            		
                    
    		        String[] policerStatisticsDetailStr = line.split("\\s+");	
    		        if(policerStatisticsDetailStr.equals(" ")){
    		        	continue;
    		        } 		        	  			
		        	// Rows with six or more tokens are read, with token 3 as the in-profile count
		        	// and token 5 as the out-profile count; shorter lines add nothing.
		        	if(policerStatisticsDetailStr.length > 5) {				
		        		incomingProfile = policerStatisticsDetailStr[3];
            			outgoingProfile = policerStatisticsDetailStr[5];
            			
            			policerStatisticsDetail = new PolicerStatistics();
            			
            			if(incomingProfile != null && !incomingProfile.equals("")){
            				// A non-numeric token throws NumberFormatException, which is not
            				// caught here and reaches the caller of getPolicerStatistics.
            				int inProfile = Integer.parseInt(incomingProfile);
            				policerStatisticsDetail.setInProfilePacket(inProfile);
            			}

            			if(outgoingProfile != null && !outgoingProfile.equals("")){
            				int outProfile = Integer.parseInt(outgoingProfile);
            				policerStatisticsDetail.setOutProfilePacket(outProfile);
            			}
            			policerStatisticsList.add(policerStatisticsDetail);	
		        	}
   		       		 				
   	             } 
            }

        }
        
        return policerStatisticsList;
    }    
    	
}
