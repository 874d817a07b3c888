/*
 * Collects per-port traffic and error counters for one network entity from two CLI commands and
 * returns them as CREATE commands. getManagedResources stores the entity in the device field, then
 * getAllTransmitPackets fetches the "show controllers ethernet-controller" and "show interfaces
 * summary" outputs. processTransmitPacketsSummary first loads the summary into the hash field and
 * then walks the controller output one interface block at a time. Each block is matched to Port
 * rows through a database query and filled from the counter lines below its header. The device,
 * hash and collisionValue fields carry state between these steps, so calls on the same instance
 * share it.
 */
package com.cisco.cp.engine.switching.monitor.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.monitor.datamodel.PortStatistics;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This is class which is used to get port statistics information.
 * All the information needed for the port statistics is parsed and set to object
 * Which will be used by Frwk
 *  
 *
 */
public class PortStatisticsReader implements DeviceReader {

	/**
	 * Filled by processInterfaceSummary with raw column strings under keys such as
	 * "GigabitEthernet0/1rxBs", that is, the full interface name plus a txBs, rxBs, txPs or rxPs
	 * suffix. The key "interfaceName" keeps only the last name stored. Nothing in this class
	 * removes entries, so values from an earlier call stay until a later row overwrites them.
	 */
	HashMap hash;
	
	/**
	 * Only the map is created here; the device field stays null until getManagedResources sets it,
	 * and both fetch methods depend on it.
	 */
	public PortStatisticsReader() {
	
	hash=new HashMap();
	}
	private static final String SHOW_CONTROLLER_BRIEF = "show controllers ethernet-controller";
	private static final String SHOW_INTERFACES_SUMMARY = "show interfaces summary";
	/**
	 * Running sum of the collision counters in the current interface block; it is reset to 0 at
	 * each "Transmit" header line.
	 */
	int collisionValue=0;


	/**
	 * CP Logger for monitoring the PortStatisticsReader
	 */
	protected static final CPLogger CP_LOGGER = new CPLogger(
			PortStatisticsReader.class.getName());

	/**
	 * Reference to CPNetworkEntity
	 */
	CPNetworkEntity device = null;

	/*
	 * This is an overriding method which Gets an array of command objects
	 * 
	 * @see
	 * com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine
	 * .util.DeviceConfig)
	 */
	public Command[] getManagedResources(DeviceConfig configValues)
			throws DataAccessException {
		CP_LOGGER.debug("PortStatisticsReader.getManagedResources:->");

		try {
			// The plain Exception thrown for missing input goes to the generic catch below and is
			// reported as a localized parsing failure, not with this text.
			if (configValues == null || configValues.getDevice() == null
					|| configValues.getConfigValues() == null) {
				CP_LOGGER
						.error("Device config or device or config values is null");
				throw new Exception(
						"Device config or device or config values is null");
			}
			// Must be set before getPortStatistics, because the fetch and database methods read
			// this field, not their arguments.
			device = configValues.getDevice();
			List<PortStatistics> dataList = getPortStatistics(configValues
					.getConfigValues(), device);
			// A null list yields a zero-length array; a null element leaves its array slot null.
			int numOfTransmitPkt = ((dataList == null) ? 0 : dataList.size());

			Command[] cmd = new Command[numOfTransmitPkt];
			for (int i = 0; i < numOfTransmitPkt; i++) {
				PortStatistics trasnmitPktDetail = dataList.get(i);
				if (trasnmitPktDetail != null) {
					// Each record gets the entity before it is wrapped as the managed resource of
					// a CREATE command.
					trasnmitPktDetail.setDevice(device);
					cmd[i] = new Command();
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(trasnmitPktDetail);
				}
			}
			CP_LOGGER.debug("PortStatisticsReader.getManagedResources:<-");
			return cmd;

		} catch (DataAccessException e) {
			// DataAccessException is rethrown as it is, so errors already wrapped deeper are not
			// wrapped twice.
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			// Any other failure, such as an index or number format error while parsing, is
			// replaced by the "cliparsingfailed" message with "portstatistics" as its argument,
			// and the cause is kept.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "portstatistics" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * This method returns PortStatistics entity objects populated with data.
	 * @param configValues
	 * @param device
	 * @return
	 * @throws Exception
	 */
	private List<PortStatistics> getPortStatistics(ConfigValues configValues,
			CPNetworkEntity device) throws Exception {

		// The returned list comes from processTransmitPacketsSummary, which builds its own list;
		// parsing uses the device field rather than these parameters.
		List<PortStatistics> dataList = new ArrayList<PortStatistics>();
		return getAllTransmitPackets(dataList);
	}

	/**
	 * This method returns transmitpkt summary info.
	 * @param transmitpackets
	 * @return
	 * @throws Exception
	 */
	private List<PortStatistics> getAllTransmitPackets(
			List<PortStatistics> transmitpackets) throws Exception {
		List dataList = new ArrayList<PortStatistics>();
		String transmitPacketsSummary = null;
		String interfaceSummary = null;
		// A failed fetch is rethrown, and surfaces as DataAccessException from
		// getManagedResources.
		try {
			// The controller output is fetched first, and both outputs must arrive before any
			// parsing starts, so a transport failure means no records at all.
			transmitPacketsSummary = getTransmitPacketsSummary();
			interfaceSummary = getInterfaceSummary();
		} catch (DataAccessException e) {
			throw e;
		}
		dataList = processTransmitPacketsSummary(transmitPacketsSummary,interfaceSummary,
				transmitpackets);
		
		return dataList;
	}

	/**
	 * Return the raw output for the CLI command "show controllers ethernet-controller"
	 * 
	 * @return
	 * @throws Exception
	 */
	private String getTransmitPacketsSummary() throws Exception {

		String cliCommand = SHOW_CONTROLLER_BRIEF;
		String response = "";

		// Modules are queried through SwitchingModuleReader; any other entity is cast to
		// CPCommonDevice, and an entity that is neither fails with a ClassCastException that
		// getManagedResources wraps.
		if (device instanceof CPCommonModule) {
			response = SwitchingModuleReader.executeSwitchingModuleCommands(
					(CPCommonModule) this.device, cliCommand, false);
		} else {
			response = getCommandOutput((CPCommonDevice) this.device,
					cliCommand);
		}
		return response;

	}
	
	private String getInterfaceSummary() throws Exception {

		// Uses the same module or device dispatch as getTransmitPacketsSummary, for the interface
		// summary command.
		String cliCommand = SHOW_INTERFACES_SUMMARY;
		String response = "";

		if (device instanceof CPCommonModule) {
			response = SwitchingModuleReader.executeSwitchingModuleCommands(
					(CPCommonModule) this.device, cliCommand, false);
		} else {
			response = getCommandOutput((CPCommonDevice) this.device,
					cliCommand);
		}
		return response;

	}
	private void processInterfaceSummary(String interfaceSummary) throws Exception{
		// Rows before the first line containing "----" are treated as headers and skipped. After
		// it, only rows whose first whitespace token is "*" are stored. A row with leading blanks
		// splits into an empty first token, so it does not match.
		String[] interfaceSummaryLines =interfaceSummary.split("\n");
		boolean flag = false;
		List<String[]> interfaceDetails = new ArrayList<String[]>();
		try {
			for (int i = 0; i < interfaceSummaryLines.length; ++i) {
				String interfaceSummaryLine = interfaceSummaryLines[i];
				if (interfaceSummaryLine != null
						&& !interfaceSummaryLine.equals("")) {
					if (interfaceSummaryLine.contains("----")) {
						flag = true;
						continue;
					}else if (flag) {
						String[] interfaceDetailStr=interfaceSummaryLine.split("\\s+");
						if(!interfaceDetailStr.equals(" ") && interfaceDetailStr[0].equals("*")){
							// Example row "* GigabitEthernet0/1 0 0 0 0 1200 3 4500 9" gives rxBs
							// "1200" (index 6), rxPs "3" (7), txBs "4500" (8) and txPs "9" (9). A
							// matching row with fewer than ten tokens throws an index error, which
							// is wrapped below.
							String interfaceName=interfaceDetailStr[1];
							String txBs=interfaceDetailStr[8];
							String rxBs=interfaceDetailStr[6];
							String txPs=interfaceDetailStr[9];
							String rxPs=interfaceDetailStr[7];
							hash.put("interfaceName", interfaceName);
							hash.put(interfaceName+"txBs", txBs);
							hash.put(interfaceName+"rxBs", rxBs);
							hash.put(interfaceName+"txPs",txPs);
							hash.put(interfaceName+"rxPs", rxPs);
						}
					}
				}
			}
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "portstatistics" });
			// Any parse error becomes the same localized DataAccessException that the other
			// methods use.
			throw new DataAccessException(errorMessage, e);
		}
		
	}
	/**
	 * This method parses the cliCommand
	 * @param transmitPacketsSummary
	 * @param transmitpackets
	 * @return
	 * @throws DataAccessException
	 */
	private List<PortStatistics> processTransmitPacketsSummary(
			String transmitPacketsSummary, String interfaceSummary, List<PortStatistics> transmitpackets)
			throws DataAccessException {
		// flag stays false until the first "Transmit" header, so any lines before it are ignored.
		// After that it stays true for the rest of the output.
		boolean flag = false;
		String[] allLines = transmitPacketsSummary.split("\n");
		PortStatistics portStatistics=null;
		List<PortStatistics> dataList = new ArrayList<PortStatistics>();
		try {
			// The summary must be parsed before the loop, because the FastEthernet branch looks up
			// its rate in hash.
			processInterfaceSummary(interfaceSummary);
			for (int i = 0; i < allLines.length; ++i) {

				String line = allLines[i];
				if (line != null && !line.equals("")) {
					if (line.contains("Transmit")) {
						// Resetting here starts each interface's collision total at zero.
						collisionValue=0;
						// The header is split on spaces and tabs, and its third token is taken as
						// the full interface name.
						String[] etherDetailStr = line.split("[ \t]+");
						String firstField = etherDetailStr[0];
						String secondField = etherDetailStr[1];
						String interfaceName = etherDetailStr[2];
						if (interfaceName.startsWith("FastEthernet")) {
							portStatistics = new PortStatistics(); // Create new instance of PortStatistics and then later on the attributes will be set
							// For example, "FastEthernet0/1" becomes "Fa0/1", the short form that
							// getAllPortsFromDB compares with Port.interfaceName.
							String interfaceShortName = interfaceName.replaceFirst("FastEthernet", "Fa");
							// A null result makes the iterator call below throw, and that error
							// reaches the generic catch as a parsing failure.
							List<Port> portList = PortStatisticsReader.getAllPortsFromDB(interfaceShortName, this.device);
							for (Iterator it = portList.iterator(); it.hasNext();) {
								// The record is added to dataList only inside this loop. An
								// interface with no matching Port row adds nothing, yet the
								// counter lines after it still update this record.
								portStatistics.associatePort((Port) it.next());
								dataList.add(portStatistics);
								
							// This checks for the interface's own summary row.
							if(hash.containsKey(interfaceName+"rxBs")){
									
									// The lookup uses the full interface name from the controller
									// output, so it succeeds only when the summary row has the
									// same name. For example, rxBs "2500000" gives "2.5"; a value
									// that is not numeric throws NumberFormatException.
									String s1=String.valueOf(Double.parseDouble(hash.get(interfaceName+"rxBs").toString()) / 1000000);
									portStatistics.setOverviewRxRateMbps(s1);
									// The other overview values are fixed "0.0" strings, and the
									// description is copied from the port that getPort returns.
									portStatistics.setOverviewRxBandwidthUsage("0.0");
									portStatistics.setOverviewRxMulticastBroadcastRatePps("0.0");
									portStatistics.setOverviewRxRatePps("0.0");
									portStatistics.setOverviewTxBandwithUsage("0.0");
									portStatistics.setOverviewTxMulticastBroadcastRatePps("0.0");
									portStatistics.setOverviewTxRateMbps("0.0");                   
									portStatistics.setOverviewTxRatePps("0.0");	
									portStatistics.setOverviewDiscardedPackets("0.0");
									portStatistics.setOverviewErroredPackets("0.0");
									portStatistics.setPortDescription(portStatistics.getPort().getDescription());
							}
							else{
								// With no summary entry, every overview rate is "0.0", the receive
								// Mbps value included.
								portStatistics.setOverviewRxBandwidthUsage("0.0");
								portStatistics.setOverviewRxMulticastBroadcastRatePps("0.0");
								portStatistics.setOverviewRxRateMbps("0.0");
								portStatistics.setOverviewRxRatePps("0.0");
								portStatistics.setOverviewTxBandwithUsage("0.0");
								portStatistics.setOverviewTxMulticastBroadcastRatePps("0.0");
								portStatistics.setOverviewTxRateMbps("0.0");                   
								portStatistics.setOverviewTxRatePps("0.0");	
								portStatistics.setOverviewDiscardedPackets("0.0");
								portStatistics.setOverviewErroredPackets("0.0");
								portStatistics.setPortDescription(portStatistics.getPort().getDescription());
							}
							}

						} else if (interfaceName.startsWith("GigabitEthernet")) {
							portStatistics = new PortStatistics(); // Create new
																// instance of
																// PortStatistics
																// and then
																// later on the
																// attributes
																// will be set
							String interfaceShortName = interfaceName.replaceFirst("GigabitEthernet", "Gi");
							List<Port> portList = PortStatisticsReader.getAllPortsFromDB(interfaceShortName, this.device);
							for (Iterator it = portList.iterator(); it.hasNext();) {
								portStatistics.associatePort((Port) it.next());
								dataList.add(portStatistics);
								// The GigabitEthernet branch does not consult hash, so its
								// overview values are always "0.0".
								portStatistics.setOverviewRxBandwidthUsage("0.0");
								portStatistics.setOverviewRxMulticastBroadcastRatePps("0.0");
								portStatistics.setOverviewRxRateMbps("0.0");
								portStatistics.setOverviewRxRatePps("0.0");
								portStatistics.setOverviewTxBandwithUsage("0.0");
								portStatistics.setOverviewTxMulticastBroadcastRatePps("0.0");
								portStatistics.setOverviewTxRateMbps("0.0");                   
								portStatistics.setOverviewTxRatePps("0.0");	
								portStatistics.setOverviewDiscardedPackets("0.0");
								portStatistics.setOverviewErroredPackets("0.0");
								portStatistics.setPortDescription(portStatistics.getPort().getDescription());								
							}
						}
						flag = true;
						continue;
					} else if (flag) {
						// Counter lines carry a transmit and a receive column. For example, "
						// 12345 Unicast frames   6789 Unicast frames" splits into ["", "12345",
						// "Unicast", "frames", "6789", "Unicast", "frames"], so val2 is the
						// transmit count, val5 the receive count, and tokens 5 and 6 hold the
						// receive label.
						String[] statisticsDetailsStr = line.split("\\s+");
						if(statisticsDetailsStr.length>=5)
						{
							String val1 = statisticsDetailsStr[0];
							String val2 = statisticsDetailsStr[1];
							String val3 = statisticsDetailsStr[2];
							String val4 = statisticsDetailsStr[3];
							String val5 = statisticsDetailsStr[4];
							String val6, val7,val8,val9;

							// The receive value is stored only when the right-hand label matches
							// too. A line with fewer than seven tokens throws an index error that
							// is wrapped.
							if (val3.equals("Unicast") && val4.equals("frames")) {
								portStatistics.setTransmitUnicast(val2.toString());
	
								val6 = statisticsDetailsStr[5];
								val7 = statisticsDetailsStr[6];
								if (val6.equals("Unicast") && val7.equals("frames"))
									portStatistics.setRecieveUnicast(val5.toString());
							}
	
							else if (val3.equals("Multicast") && val4.equals("frames")) {
								portStatistics.setTransmitMulticast(val2.toString());
								val6 = statisticsDetailsStr[5];
								val7 = statisticsDetailsStr[6];
								if (val6.equals("Multicast") && val7.equals("frames"))
									portStatistics.setRecieveMulticast(val5
											.toString());
							}
	
							else if (val3.equals("Broadcast") && val4.equals("frames")) {
								portStatistics.setTransmitBroadcast(val2.toString());
								val6 = statisticsDetailsStr[5];
								val7 = statisticsDetailsStr[6];
								if (val6.equals("Broadcast") && val7.equals("frames"))
									portStatistics.setRecieveBroadcast(val5.toString());
							}
	
							else if (val4.equals("collision") && val5.equals("frames")) {
								// Each "N collision frames" line adds its transmit count to the
								// total, and the total is written again after every line. For
								// example, counts 3 and 2 leave "5".
								collisionValue+=Integer.parseInt(val2);
								portStatistics.setTransmitTotalCollisions(Integer.toString(collisionValue));
								// On these lines the right-hand column holds a different receive
								// counter, chosen by N from 1 to 5. Its value is token 5, and its
								// label is tokens 6 and 7.
								if (val3.equals("1")) {
									val6 = statisticsDetailsStr[5];
									val7 = statisticsDetailsStr[6];
									val8 = statisticsDetailsStr[7];
									if (val7.equals("Alignment") && val8.equals("errors"))
										portStatistics.setRecieveAlignmentErrors(val6.toString());
								} else if (val3.equals("2")) {
									val6 = statisticsDetailsStr[5];
									val7 = statisticsDetailsStr[6];
									val8 = statisticsDetailsStr[7];
									if (val7.equals("FCS") && val8.equals("errors"))
										portStatistics.setRecieveFcsErrors(val6.toString());
								} else if (val3.equals("3")) {
									val6 = statisticsDetailsStr[5];
									val7 = statisticsDetailsStr[6];
									val8 = statisticsDetailsStr[7];
									if (val7.equals("Oversize") && val8.equals("frames"))
										portStatistics.setRecieveOversized(val6.toString());
								}
								else if (val3.equals("4")) {
									val6 = statisticsDetailsStr[5];
									val7 = statisticsDetailsStr[6];
									val8 = statisticsDetailsStr[7];
									if (val7.equals("Undersize") && val8.equals("frames"))
										portStatistics.setRecieveUndersized(val6.toString());
								}
								else if (val3.equals("5")) {
									val6 = statisticsDetailsStr[5];
									val7 = statisticsDetailsStr[6];
									val8 = statisticsDetailsStr[7];
									if (val7.equals("Collision") && val8.equals("fragments"))
										portStatistics.setRecieveCollisionFragments(val6.toString());
								}
								} 
							else if (val3.equals("Excessive") && val4.equals("collisions")) {
								// Excessive and late collision counts come from the transmit
								// column only.
								portStatistics.setTransmitExcessiveCollisions(val2.toString());								
							}
							else if (val3.equals("Late") && val4.equals("collisions")) {
								portStatistics.setTransmitLateCollisions(val2.toString());								
							} 
							else if(val3.equals("1518") && val4.equals("byte") && val5.equals("frames")){
								// The "1518 byte frames" line carries the receive FIFO-full drop
								// count on its right side, and that count is stored as the
								// discarded value.
								val6 = statisticsDetailsStr[5];
								 val7 = statisticsDetailsStr[6];
								 val8 = statisticsDetailsStr[7];
								 val9 = statisticsDetailsStr[8];
								if (val7.equals("RxPortFifoFull") && val8.equals("drop") && val9.equals("frame"))
									portStatistics.setRecieveDiscarded( val6.toString());
							}
						  }
					}
				}
			}
			// Counter lines update records after they were added to the list, so the returned
			// objects hold the final parsed values.
			return dataList;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			// This keeps the wrapped error from processInterfaceSummary as it is.
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "portstatistics" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	
	/**
	 * This method gets all the ports from DB
	 * @param interfaceName
	 * @param device
	 * @return
	 * @throws DatabaseException
	 */
	private static List<Port> getAllPortsFromDB(String interfaceName,
			CPNetworkEntity device) throws DatabaseException {

		// Quotes in the interface name are doubled so it stays inside the string literal
		String query = "from " + Port.class.getName() + " where device = "
				+ device.getOID() + " and interfaceName = '" + interfaceName.replace("'", "''")
				+ "'";
		// The HQL string selects Port rows by the entity's OID and the short interface name, with
		// quotes doubled in the name, and runs in the current session.
		List queryResult = CounterPointDBDAO
				.executeQueryInCurrentSession(query);

		if (queryResult != null) {
			return queryResult;
		} else {
			CP_LOGGER
					.error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
			// The null is passed on to the caller, whose iteration then fails and is reported as a
			// parsing error.
			return null;
		}
	}

	/**
	 * Return the raw output for the CLI command on routable unit,switchmodule
	 * 
	 * @param dev
	 * @param cliCommand
	 * @return
	 * @throws DataAccessException
	 */
	protected String getCommandOutput(CPNetworkEntity dev, String cliCommand)
			throws DataAccessException {
		try {
			// Only TransportException is converted to DataAccessException here; a failed cast to
			// CPCommonDevice propagates unchanged.
			return CPDeviceHelper.getInstance().getCLICommandOutput(
					(CPCommonDevice) dev, cliCommand);
		} catch (TransportException te) {
			throw new DataAccessException(te.getMessage(), te);
		}
	}
}
