/*
 * Builds a list of port records for one device by running two CLI show commands and parsing their
 * text output line by line. getAllPorts first stores whether the device is a surge type in the
 * static isSurge field. It then parses "show interfaces status" lines into PortMonitor objects
 * keyed by interface name. For non-surge devices, it also parses "show interfaces transceiver
 * properties" to add each interface's Auto-MDIX value to the matching record.
 * populateInterfaceStatus reads the static flag, so the flag must be set before that method runs.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.port.datamodel.PortMonitor;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PortMonitorReader {

    protected static final CPLogger CP_LOGGER = new CPLogger(PortMonitorReader.class.getName());

    public static final String SHOW_INTERFACES_STATUS = "show interfaces status";

    public static final String SHOW_INTERAFCES_TRANSCEIVER_PROPERTIES = "show interfaces transceiver properties";

    private static final String FASHORT = "Fa";

    private static final String GISHORT = "Gi";

    /**
     * Token offsets counted back from the end of a split status line, so the trailing speed,
     * duplex and status tokens are found whatever the number of description words.
     */
    private static int DUPLEX_INDEX = 3;

    private static int SPEED_INDEX = 2;

    private static int STATUS_INDEX = 5;

    private static int DESC_INDEX = 5;

    /**
     * Token count of a status line whose description is exactly one word.
     */
    private static int MIN_LENGTH = 7;

    private static final String DASH = "-";

    private static final String PRESENT = "Present";

    private static final String NOT = "Not";

    public static final String COLON = ":";

    private CPNetworkEntity device = null;

    /**
     * Holds the value of DeviceTypeUtil.isSurge for the most recent getAllPorts call; zero means
     * not surge.
     */
    private static int isSurge = 0;

    public PortMonitorReader() {
    }

    /**
     * this method retrieves list of port information.
     * @param device
     * @return list of ports
     * @throws CPTransportException
     */
    public static List<PortMonitor> getAllPorts(CPNetworkEntity device) throws CPTransportException {
        // Set before parsing because populateInterfaceStatus reads this flag to decide the
        // Auto-MDIX field.
        isSurge = DeviceTypeUtil.isSurge(device);

        // Insertion order keeps ports in device output order, and a repeated interface name
        // replaces the earlier record.
        LinkedHashMap<String, PortMonitor> interfacePortList = new LinkedHashMap<String, PortMonitor>();

        getInterfacesStatus(interfacePortList, device);

        if (isSurge == 0) {
            // Surge devices skip the second command; their ports are marked as not supporting
            // Auto-MDIX instead.
            getTransceiverProperties(interfacePortList, device);
        }

        List<PortMonitor> portList = new ArrayList<PortMonitor>(interfacePortList.values());

        return portList;
    }

    private static void getInterfacesStatus(LinkedHashMap<String, PortMonitor> interfacePortList,
            CPNetworkEntity device) throws CPTransportException {
         try {
        DeviceConfiglet cliConfiglet = new CLIDeviceConfiglet(device,
                new String[] { SHOW_INTERFACES_STATUS });
        TransportResult transResult = CPTransportUtil.pushExecConfigToDevice(
                device, cliConfiglet);
        String response = null;
        if (transResult != null) {
            TransportContent controllerContent = transResult
                    .getReturnedTransportContent();

            if ((controllerContent != null)
                    && (controllerContent.getRecvData() != null)) {
                response = controllerContent.getRecvData().toString();
            }
            // A missing or empty response leaves the map empty without an error.
            if (response != null && !response.equals("")) {
                String[] allLines = response.split("\n");

                for (int i = 0; i < allLines.length; i++) {
                    PortMonitor portMonitor = new PortMonitor();
                    String line = allLines[i];
                    // Any line containing "Fa" or "Gi" anywhere is treated as a port line, so
                    // other lines are skipped.
                    if (line != null
                            && (line.indexOf(FASHORT) != -1 || line
                                    .indexOf(GISHORT) != -1)) {

                        populateInterfaceStatus(line, portMonitor);
                          interfacePortList.put(portMonitor.getInterfaceName(),
                                portMonitor);
                    }
                }

            }
        }
         } catch (CPTransportException e) {           
           // On transport failure, rethrows with a GUI message; when that message contains the
           // localized "configurationfailed" text, as many leading characters as that text has are
           // dropped.
           String msg = ExceptionHandlerUtil.createGUIException(e);
           if (msg != null) {
               String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "Transport_ErrorMessages", "configurationfailed", null);
               if (errorMessage != null && msg.contains(errorMessage)) {
                   int length = errorMessage.length();
                   msg = msg.substring(length, msg.length());
               }
               throw new CPTransportException(msg);
           } else {
               // Falls back to the original exception message when no GUI message is produced.
               throw new CPTransportException(e.getMessage());
           }
         }
    }

    /**
     * Splits on whitespace and reads fields from the end. For example, "Gi1/0/1 uplink port
     * connected 1 a-full a-100 10/100/1000BaseTX" gives 8 tokens: speed token 6 a-100 becomes 100,
     * duplex token 5 a-full becomes full, status token 3 is connected, and the description joins
     * tokens 1 and 2 as " uplink port". It expects at least five tokens after adjustment.
     */
    public static void populateInterfaceStatus(String line, PortMonitor portMonitor){

        String[] portDetailStr = line.split("\\s+");

        int length = portDetailStr.length;
        // A type of "Not Present" splits into two tokens, so length is reduced by one to keep the
        // end offsets aligned.
        if (portDetailStr[length - 1].equals(PRESENT)
                && portDetailStr[length - 2].equals(NOT)) {
            length = portDetailStr.length - 1;
        }

        portMonitor.setInterfaceName(portDetailStr[0]);

        // Keep only the part after the dash, e.g. a-100 becomes 100
        String wholeSpeed = portDetailStr[length - SPEED_INDEX];
        int index = wholeSpeed.indexOf(DASH);
        if (index == -1) {
          portMonitor.setOperSpeed(wholeSpeed);
        }
        else {
          portMonitor.setOperSpeed(wholeSpeed.substring(index + 1));
        }

        // Keep only the part after the dash, e.g. a-full becomes full
        String wholeDuplex = portDetailStr[length - DUPLEX_INDEX];
        index = wholeDuplex.indexOf(DASH);
        if (index == -1) {
          portMonitor.setOperDuplex(wholeDuplex);
        }
        else {
          portMonitor.setOperDuplex(wholeDuplex.substring(index + 1));
        }

        portMonitor.setOperStatus(portDetailStr[length - STATUS_INDEX]);

        // With seven tokens, the single description word is taken as-is; the loop below would add
        // a leading space to it.
        if (length == MIN_LENGTH) {
          portMonitor.setDescription(portDetailStr[1]);
        }
        else {
            String desc = new String();

            // With six tokens, the loop does not run and the description stays empty.
            for (int k = 1; k < (length - DESC_INDEX); k++) {
            desc += " " + portDetailStr[k];
            }
          portMonitor.setDescription(desc);
          }

        // surge devices do not support Auto-MDIX
        if (isSurge != 0) {
           portMonitor.setOperAutoMDIXSupported(false);
          }
    }

    /**
     * Has no catch, so transport exceptions reach the caller unchanged, unlike the status command.
     */
    private static void getTransceiverProperties(
            LinkedHashMap<String, PortMonitor> interfacePortList,
            CPNetworkEntity device) throws CPTransportException {
        DeviceConfiglet cliConfiglet = new CLIDeviceConfiglet(device,
                new String[] { SHOW_INTERAFCES_TRANSCEIVER_PROPERTIES });
        TransportResult transResult = CPTransportUtil.pushExecConfigToDevice(
                device, cliConfiglet);
        String response = null;
        if (transResult != null) {
            TransportContent controllerContent = transResult
                    .getReturnedTransportContent();

            if ((controllerContent != null)
                    && (controllerContent.getRecvData() != null)) {
                response = controllerContent.getRecvData().toString();
            }
            if (response != null && !response.equals("")) {
                String[] allLines = response.split("\n");

                for (int i = 0; i < allLines.length; i++) {
                    String line = allLines[i];
                    if (line != null
                            && (line.indexOf(FASHORT) != -1 || line
                                    .indexOf(GISHORT) != -1)) {

                        // The interface name is the trimmed text after the first colon, e.g.
                        // "Name: Gi1/0/1" yields "Gi1/0/1".
                        int indexInterface = line.indexOf(COLON);
                        String interfaceName = line
                                .substring(indexInterface + 1);
                        interfaceName = interfaceName.trim();
                        String operAutoMDIX = new String();

                        // Advances the shared index i, so the outer loop resumes after the
                        // Auto-MDIX line of this interface, or at the next interface if it has none.
                        while (!line.contains("Administrative Auto-MDIX:")) {
                            // Stops at the end of the output or at the next interface line, and
                            // null marks an interface with no Auto-MDIX line.
                            if (i + 1 >= allLines.length
                                    || allLines[i + 1].indexOf(FASHORT) != -1
                                    || allLines[i + 1].indexOf(GISHORT) != -1) {
                                line = null;
                                break;
                            }
                            line = allLines[++i];
                        }
                        // Interfaces absent from the status output are ignored here.
                        PortMonitor tempPortMonitor = interfacePortList
                                .get(interfaceName);

                        if (tempPortMonitor != null && line != null) {
                            int index = line.indexOf(COLON);
                            // The value is the trimmed text after the first colon of the Auto-MDIX
                            // line.
                            operAutoMDIX = line.substring(index + 1);
                            operAutoMDIX = operAutoMDIX.trim();
                            tempPortMonitor.setOperAutoMDIX(operAutoMDIX);

                        }
                    }

                }
            }
        }
    }

}
