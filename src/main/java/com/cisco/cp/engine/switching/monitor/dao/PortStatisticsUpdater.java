/*
 * Fills a PortStatistics resource from two show commands run on its device: a per-port
 * ethernet-controller listing and an interfaces summary. updateManagedResource passes only
 * PortStatistics on to updatePortStatistics, which builds the full port name and sends both
 * commands. Devices that are CPCommonWICModule go through SwitchingModuleUtil; all others go
 * through CPTransportUtil. processInterfaceSummary stores the port's rate columns in the shared
 * hash map, and processPacketsSummary reads that map while walking the controller output into the
 * resource's counters. The device, portName, hash and collisionValue fields carry state between
 * these methods, so portName must be set before either parser runs.
 */
package com.cisco.cp.engine.switching.monitor.dao;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.SwitchingModuleUtil;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.monitor.datamodel.PortStatistics;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PortStatisticsUpdater implements UpdateReader {
    /**
     * Filled by processInterfaceSummary and read by processPacketsSummary. It maps "interfaceName"
     * to the matched port name, and portName plus "txBs", "rxBs", "txPs" or "rxPs" to that port's
     * rate strings. Nothing here clears it, so entries stay from one update to the next.
     */
    HashMap hash = new HashMap();
    private static final String SHOW_CONTROLLER_BRIEF = "show controllers ethernet-controller";
    private static final String SHOW_INTERFACES_SUMMARY = "show interfaces summary";
    /**
     * Full interface name, such as "FastEthernet0/1". It is set on each update and used both in
     * the controller command and to pick the port's row in the summary.
     */
    String portName = null;
    /**
     * Running total of collision counts. It is reset to 0 at each "Transmit" header line, so it
     * only sums rows within that section.
     */
    int collisionValue=0;
    private static final CPLogger CP_LOGGER = new CPLogger (PortStatisticsReader.class.getName());
    CPNetworkEntity device=null;

    /**
     * Any resource that is not a PortStatistics is logged and skipped without an exception.
     */
    @Override
    public void updateManagedResource(ManagedResource mr)
    throws DataAccessException {
        if(!(mr instanceof PortStatistics)){
            CP_LOGGER.info("There is no Port Statistics show run so skipping the read.");
            return;
        }
        PortStatistics portstatistics =(PortStatistics)mr;
        updatePortStatistics(portstatistics);
    }
    /**
     * Returns without changing the resource when a response is null or empty. A
     * DataAccessException is rethrown unchanged; any other exception is logged and wrapped in a
     * localized "cliparsingfailed" DataAccessException.
     */
    private void updatePortStatistics(PortStatistics portstatistics)throws DataAccessException{
        try{
            device = portstatistics.getDevice();
            String interfaceName=portstatistics.getPort().getInterfaceName().toString();
            // Expands the short prefix, e.g. "Fa0/1" becomes "FastEthernet0/1". For any other
            // prefix, the name is used as given.
            if(interfaceName.startsWith("Fa"))
                portName=interfaceName.replaceFirst("Fa","FastEthernet");
            else if(interfaceName.startsWith("Gi"))
                portName=interfaceName.replaceFirst("Gi","GigabitEthernet");
            else
                portName=interfaceName;
            // For example, port "Fa0/1" gives "show controllers ethernet-controller
            // FastEthernet0/1".
            String SHOW_ETHERNET_CONTROLLER =  SHOW_CONTROLLER_BRIEF + " "+portName;
            // Both configlets are built here but are only sent in the non-WIC branch below.
            DeviceConfiglet showControllerCmd = new CLIDeviceConfiglet(device, new String[] {SHOW_ETHERNET_CONTROLLER});
            DeviceConfiglet showInterfaceCmd = new CLIDeviceConfiglet(device, new String[] {SHOW_INTERFACES_SUMMARY});
            List<PortStatistics> transmitpackets = new ArrayList<PortStatistics>();
            // WIC modules run both commands through SwitchingModuleUtil, with the device cast to
            // CPCommonModule.
            if (device instanceof CPCommonWICModule) {
                String response = SwitchingModuleUtil.executeSwitchingModuleCommands((CPCommonModule)device, SHOW_ETHERNET_CONTROLLER, false);
                String response1 = SwitchingModuleUtil.executeSwitchingModuleCommands((CPCommonModule)device, SHOW_INTERFACES_SUMMARY, false);
                // If either output is missing, parsing is skipped and no error is raised.
                if (response == null || response1==null)
                    return;
                // Fills the hash map with this port's rates. processPacketsSummary also parses the
                // summary again itself before reading the map.
                processInterfaceSummary(response1);
                processPacketsSummary(portstatistics,response,response1,transmitpackets);
            } else {
                TransportResult transResult = CPTransportUtil.pushExecConfigToDevice(device, showControllerCmd);
                TransportResult transResult1 = CPTransportUtil.pushExecConfigToDevice(device, showInterfaceCmd);
                String transmitPacketsSummary = null;
                String interfaceSummary = null;
                // Both transport results must be present; otherwise nothing is parsed.
                if (transResult != null && transResult1 != null) {
                    TransportContent controllerContent = transResult.getReturnedTransportContent();
                    if (controllerContent != null && controllerContent.getRecvData() !=null) {
                            transmitPacketsSummary =controllerContent.getRecvData().toString();
                    }
                    TransportContent interfaceContent = transResult1.getReturnedTransportContent();
                    if(interfaceContent !=null && interfaceContent.getRecvData() !=null){
                         interfaceSummary = interfaceContent.getRecvData().toString();
                    }
                    // Parsing only runs when both outputs were received and neither is empty.
                    if (transmitPacketsSummary != null && !transmitPacketsSummary.equals("") && interfaceSummary != null && !interfaceSummary.equals("")) {
                        processInterfaceSummary(interfaceSummary);
                        processPacketsSummary(portstatistics,transmitPacketsSummary, interfaceSummary,transmitpackets);
                    }
                }
            }
        } catch (DataAccessException e) {
            // Parse failures already wrapped further down pass through here unchanged.
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "cliparsingfailed", new Object[]{"portstatistics"});
            throw new DataAccessException(errorMessage, e);
        }
    }
    /**
     * Reads the interfaces summary and keeps only the row for portName. Rows after the dashed
     * separator count as data; a row matches when its first token is "*" and its second equals
     * portName. For example, "* FastEthernet0/1 0 0 0 0 1200 3 800 2 0" splits into rxBs "1200"
     * (index 6), rxPs "3" (7), txBs "800" (8) and txPs "2" (9). A matching row with fewer than ten
     * tokens throws, and the error comes back wrapped as a DataAccessException.
     */
    private void processInterfaceSummary(String interfaceSummary)throws Exception {
        String [] interfaceSummaryLines = interfaceSummary.split("\n");
        boolean flag = false;
        ArrayList <String> interfaceNameList = new ArrayList<String>();
        try {
            for(int i=0; i <interfaceSummaryLines.length; i++) {
                String interfaceSummaryLine = interfaceSummaryLines[i];
                if (interfaceSummaryLine != null && !interfaceSummaryLine.equals("")) {
                    // The dashed line ends the header, and every non-blank line after it is
                    // treated as a data row.
                    if (interfaceSummaryLine.contains("----")) {
                        flag = true;

                    }else if(flag){
                        // A line that begins with whitespace splits with an empty first token, so
                        // it can never match "*".
                        String [] interfaceDetailStr = interfaceSummaryLine.split("\\s+");
                        if(!interfaceDetailStr.equals(" ") && (interfaceDetailStr[0]).equals("*")&&(interfaceDetailStr[1]).equals(portName))
                        {
                            String txBs = interfaceDetailStr[8];
                            String rxBs = interfaceDetailStr[6];
                            String txPs = interfaceDetailStr[9];
                            String rxPs = interfaceDetailStr[7];
                            // rates are stored under the full port name followed by the rate key
                            hash.put("interfaceName",portName);
                            hash.put(portName+"txBs",txBs);
                            hash.put(portName+"rxBs",rxBs);
                            hash.put(portName+"txPs",txPs);
                            hash.put(portName+"rxPs",rxPs);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "cliparsingfailed", new Object[]{"portsecurity"});
            throw new DataAccessException(errorMessage, e);
        }
    }
    /**
     * Walks the controller output. A line containing "Transmit" opens the counter section and
     * names the interface; each later line holds a transmit count and label followed by a receive
     * count and label. For example, "  100 Unicast frames  200 Unicast frames" splits on
     * whitespace into ["", "100", "Unicast", "frames", "200", "Unicast", "frames"]. The leading
     * empty token is why val2 holds the transmit count, val3 and val4 the label, val5 the receive
     * count, and val6 onward the receive label.
     */
    private void processPacketsSummary(PortStatistics portstatistics,String transmitPacketsSummary,String interfaceSummary, List<PortStatistics> transmitpackets) throws DataAccessException {
        boolean flag = false;
        String allLines[] = transmitPacketsSummary.split("\n");
        try {
            // Refreshes the hash map from the summary before the rate lookup below.
            processInterfaceSummary(interfaceSummary);
            for(int i=0; i <allLines.length; i++) {
                String line = allLines[i];
                if (line == null || line.equals(""))
                    continue;
                if (line.contains("Transmit")){
                    collisionValue=0;
                    // With leading whitespace, " Transmit FastEthernet0/1 Receive" splits into
                    // ["", "Transmit", "FastEthernet0/1", "Receive"], so index 2 holds the
                    // interface name.
                    String [] etherDetailStr = line.split("[ \t]+");
                    String str1 = etherDetailStr[0];
                    String str2 = etherDetailStr[1];
                    String interfaceName = etherDetailStr[2];
                    if(interfaceName.startsWith("FastEthernet")){
                        String newNameIntName= interfaceName.replaceFirst("FastEthernet","Fa");
                            // This is true when the summary parse stored this name under
                            // "interfaceName". Only the receive rate is then derived, as rxBs
                            // divided by 1,000,000: "1200" gives "0.0012". Every other overview
                            // field is set to "0.0".
                            if(hash.containsValue(interfaceName)){
                                String s1=String.valueOf(Double.parseDouble(hash.get((interfaceName)+("rxBs")).toString()) / 1000000);
                                portstatistics.setOverviewRxRateMbps(s1);
                                portstatistics.setOverviewRxBandwidthUsage("0.0");  
                                portstatistics.setOverviewRxMulticastBroadcastRatePps("0.0");   
                                portstatistics.setOverviewRxRatePps("0.0");
                                portstatistics.setOverviewTxBandwithUsage("0.0");    
                                portstatistics.setOverviewTxMulticastBroadcastRatePps("0.0");
                                portstatistics.setOverviewTxRateMbps("0.0");
                                portstatistics.setOverviewTxRatePps("0.0");
                                portstatistics.setOverviewDiscardedPackets("0.0");  
                                portstatistics.setOverviewErroredPackets("0.0");
                                portstatistics.setPortDescription(portstatistics.getPort().getDescription());
                            }else{
                                portstatistics.setOverviewRxBandwidthUsage("0.0");  
                                portstatistics.setOverviewRxMulticastBroadcastRatePps("0.0");   
                                portstatistics.setOverviewRxRateMbps("0.0");
                                portstatistics.setOverviewRxRatePps("0.0");
                                portstatistics.setOverviewTxBandwithUsage("0.0");    
                                portstatistics.setOverviewTxMulticastBroadcastRatePps("0.0");
                                portstatistics.setOverviewTxRateMbps("0.0");
                                portstatistics.setOverviewTxRatePps("0.0");
                                portstatistics.setOverviewDiscardedPackets("0.0");  
                                portstatistics.setOverviewErroredPackets("0.0");
                                portstatistics.setPortDescription(portstatistics.getPort().getDescription());
                            }
                    }else if(interfaceName.startsWith("GigabitEthernet")){
                        String newNameIntName= interfaceName.replaceFirst("GigabitEthernet","Gi");
                           portstatistics.setOverviewRxBandwidthUsage("0.0");  
                            portstatistics.setOverviewRxMulticastBroadcastRatePps("0.0");   
                            portstatistics.setOverviewRxRateMbps("0.0");
                            portstatistics.setOverviewRxRatePps("0.0");
                            portstatistics.setOverviewTxBandwithUsage("0.0");    
                            portstatistics.setOverviewTxMulticastBroadcastRatePps("0.0");
                            portstatistics.setOverviewTxRateMbps("0.0");
                            portstatistics.setOverviewTxRatePps("0.0");
                            portstatistics.setOverviewDiscardedPackets("0.0");  
                            portstatistics.setOverviewErroredPackets("0.0");
                            portstatistics.setPortDescription(portstatistics.getPort().getDescription());
                    }
                    // Any later line is read as a counter row, even under a header whose name
                    // matched neither branch above.
                    flag = true;
                } else if (flag){
                    String [] statisticsDetailsStr = line.split("\\s+");
                    // Rows with fewer than five tokens are skipped. Several branches still read
                    // indexes 5 to 8, and a shorter row there throws, which is wrapped as a
                    // DataAccessException.
                    if (statisticsDetailsStr.length != 0 && statisticsDetailsStr.length >= 5) {
                       String val1 = statisticsDetailsStr[0];
                        String val2 = statisticsDetailsStr[1];
                        String val3 = statisticsDetailsStr[2];
                        String val4 = statisticsDetailsStr[3];
                        String val5 = statisticsDetailsStr[4];
                        // Unicast, Multicast and Broadcast rows set the transmit count, plus the
                        // receive count when the receive label matches too.
                        if ((val3).equals("Unicast") &&(val4).equals("frames")) {
                            portstatistics.setTransmitUnicast(val2.toString());
                            String val6 = statisticsDetailsStr[5];
                            String val7 = statisticsDetailsStr[6];
                            if ((val6).equals("Unicast")&&(val7).equals("frames")) {
                                portstatistics.setRecieveUnicast(val5.toString());  
                            }
                        }
                        else if (val3.equals("Multicast")&&(val4).equals("frames")) {
                            portstatistics.setTransmitMulticast(val2.toString());
                            String val6 = statisticsDetailsStr[5];
                            String val7 = statisticsDetailsStr[6];
                            if ((val6).equals("Multicast")&&(val7).equals("frames")) {
                                portstatistics.setRecieveMulticast(val5.toString());
                            }
                        }
                        else if (val3.equals("Broadcast") && (val4).equals("frames")) {
                            portstatistics.setTransmitBroadcast(val2.toString());
                            String val6 = statisticsDetailsStr[5];
                            String val7 = statisticsDetailsStr[6];
                            if ((val6).equals("Broadcast")&&(val7).equals("frames")){
                                portstatistics.setRecieveBroadcast(val5.toString());
                            }
                        }
                        else if(val4.equals("collision") && (val5).equals("frames")) {
                            collisionValue = collisionValue + Integer.parseInt(val2);
                            portstatistics.setTransmitTotalCollisions(Integer.toString(collisionValue));
                            // The number before "collision" decides the receive counter on that
                            // row: 1 alignment errors, 2 FCS errors, 3 oversize, 4 undersize, 5
                            // collision fragments. For example, "  5 1 collision frames  7
                            // Alignment errors" stores "7" as alignment errors.
                            if ((val3).equals("1")) {
                                String val6 = statisticsDetailsStr[5];
                                String val7 = statisticsDetailsStr[6];
                                String val8 = statisticsDetailsStr[7];
                                if ((val7).equals("Alignment")&&(val8).equals("errors")) {
                                    portstatistics.setRecieveAlignmentErrors(val6.toString());
                                }
                            }  
                            else if ((val3).equals("2")) {
                                String val6 = statisticsDetailsStr[5];
                                String val7 = statisticsDetailsStr[6];
                                String val8 = statisticsDetailsStr[7];
                                if ((val7).equals("FCS")&&(val8).equals("errors")) {
                                    portstatistics.setRecieveFcsErrors(val6.toString());
                                }
                            }
                            else if ((val3).equals("3")) {
                                String val6 = statisticsDetailsStr[5];
                                String val7 = statisticsDetailsStr[6];
                                String val8 = statisticsDetailsStr[7];
                                if ((val7).equals("Oversize")&&(val8).equals("frames")) {
                                    portstatistics.setRecieveOversized(val6.toString());
                                }
                            }
                            else if ((val3).equals("4")) {
                                String val6 = statisticsDetailsStr[5];
                                String val7 = statisticsDetailsStr[6];
                                String val8 = statisticsDetailsStr[7];
                                if ((val7).equals("Undersize")&&(val8).equals("frames")) {
                                    portstatistics.setRecieveUndersized(val6.toString()); 
                                }
                            }
                            else if ((val3).equals("5")) {
                                String val6 = statisticsDetailsStr[5];
                                String val7 = statisticsDetailsStr[6];
                                String val8 = statisticsDetailsStr[7];
                                if ((val7).equals("Collision")&&(val8).equals("fragments")) {
                                    portstatistics.setRecieveCollisionFragments(val6.toString());
                                }
                            }
                        } 
                        else if ((val3).equals("Excessive")&&(val4).equals("collisions")) {
                            portstatistics.setTransmitExcessiveCollisions(val2.toString());
                        }
                        else if ((val3).equals("Late")&&(val4).equals("collisions")) {
                            portstatistics.setTransmitLateCollisions(val2.toString());                          
                        }
                        else if ((val3).equals("1518")&&(val4).equals("byte")&&(val5).equals("frames")) {
                            String val6 = statisticsDetailsStr[5];
                            String val7 = statisticsDetailsStr[6];
                            String val8 = statisticsDetailsStr[7];
                            String val9 = statisticsDetailsStr[8];
                            if ((val7).equals("RxPortFifoFull")&&(val8).equals("drop")&&(val9).equals("frame")){
                                portstatistics.setRecieveDiscarded(val6.toString());
                            }
                        }
                    }
                }
            }
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "cliparsingfailed", new Object[]{"portsecurity"});
            throw new DataAccessException(errorMessage, e);
        }
  }
}
