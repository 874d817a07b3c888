/*
 * Reads the PfR master controller state of a device into a PfRMcShow resource.
 * updateManagedResource accepts only PfRMcShow instances and passes them to updateMcShow.
 * updateMcShow gathers three show outputs, either from fixed text in offline mode or by running
 * each command on the device, and hands each non-empty output to its own parser. updateShowMc sets
 * the controller status, updateShowMcBrDet adds one interface stats record per Tx line, and
 * updateShowMcStats sets the in-policy and other traffic class counts. The parsers share no state
 * and each writes its own fields on mcShow, so their order does not matter.
 */
package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShow;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowIntf;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.StringTokenizer;

/**
 *  @see UpdateReader
 */
public class PfRMcShowReader implements UpdateReader {

    public static final CPLogger cpLogger = new CPLogger(
                                "com.cisco.cp.engine.voice.dao.PfRMcShowReader");

  /**
   * The device-side filter keeps only the line that updateShowMc looks for, so the parser sees
   * little besides the command echo.
   */
  private static final String SHOW_OER_MC_CMD =  "show oer master | inc OER state";

  /**
   * Both Tx and Rx lines pass this filter, but updateShowMcBrDet builds records from Tx lines
   * only.
   */
  private static final String SHOW_OER_MC_BR_DET_CMD =  "show oer master border detail | inc Tx|Rx";

  /**
   * Keeps only the line carrying the comma-separated traffic class counts that updateShowMcStats
   * sums.
   */
  private static final String SHOW_OER_MC_STATS_CMD =  "show oer master statistics | inc INPOLICY";

  static int MC_COMMAND_TIME_OUT = 30;

  /**
   * @param mr object to update with values from network element
   */
  public void updateManagedResource(ManagedResource mr)
    throws DataAccessException {

    // Any other resource type is logged and ignored, without an exception.
    if (mr instanceof PfRMcShow) {
            PfRMcShow mcShow = (PfRMcShow)mr;

            try {
                updateMcShow(mcShow);
            } catch (ImproperInputException ie) {
                cpLogger.error(
                        "Improper Input while getting the Mode of a device", ie);
                                    // Callers see only DataAccessException; the original exception
                                    // stays attached as the cause.
                                    throw new DataAccessException(ie.getMessage(), ie);
            }

        } else {
            cpLogger.info("There is MC configured so skipping the read.");
        }
  }

  /**
   * Invoked to get MC "OER State" information about a device and push the information
   *  into associated PfRMcShow ManagedResource.
   *
   * @param mcShow Mc status ManagedResource associated with device.
   */
  private void updateMcShow(PfRMcShow mcShow) throws DataAccessException, ImproperInputException {

    CPNetworkEntity device = mcShow.getDevice();
    DeviceConfiglet showCmd = null;

    // The device's mode decides whether the device is contacted at all.
    CPSettings.CPMODE currentMode = 
        CPSettings.getInstance().getCPMode(device);

    TransportResult transResult = null;
    String showMcOp = null;
    String showMcBrDetOp = null;
    String showMcStatsOp = null;

    TransportContent content = null;
    // In offline mode, fixed sample outputs stand in for the three commands, and the parsing below
    // runs on them unchanged.
    if (currentMode == CPSettings.CPMODE.OFFLINE) {
        showMcOp = "OER state: ENABLED and ACTIVE";
        // The pieces are joined without line separators, so the parser sees one line and builds
        // one record. Split on spaces, it gives name "\tEt1/0", capacity 800, max 600 and Tx
        // utilization "0", so the max utilization becomes 600*100/800 = 75.
        showMcBrDetOp = " " +
                "\tEt1/0           Tx       800         600         0       0 UP" + 
                "                   40" + 
                "Rx                   800         0       0" + 
                "Et1/0           Tx       800         600        35       4 UP" + 
                "                   39" + 
                "Rx                   800         6       0" + 
                "Et1/0           Tx       800         600         0       0 UP" + 
                "                   38" + 
                "Rx                   800         0       0";
        // Parsed, this gives in-policy "0" and other = 0+2+0+0 = 2.
        showMcStatsOp = "DEFAULT = 0, HOLDDOWN = 2, INPOLICY = 0, OOP = 0, CHOOSE = 0,";
    } else {

    // Each command is sent separately. A null result, content or received data leaves its output
    // null, which later skips that parser.
    showCmd = new CLIDeviceConfiglet(device, new String[] { SHOW_OER_MC_CMD });        
    transResult = CPTransportUtil.pushExecConfigToDevice(device, showCmd);

    if (transResult != null) {
        content = transResult.getReturnedTransportContent();
        if (content != null && content.getRecvData() != null) {
            showMcOp = content.getRecvData().toString();
        }
    }

    showCmd = new CLIDeviceConfiglet(device,
            new String[] { SHOW_OER_MC_BR_DET_CMD });        
    transResult = CPTransportUtil.pushExecConfigToDevice(device, showCmd);

    if (transResult != null) {
        // content is reused from the previous command and is overwritten here before it is read.
        content = transResult.getReturnedTransportContent();
        if (content != null && content.getRecvData() != null) {
            showMcBrDetOp = content.getRecvData().toString();
        }
    }

    showCmd = new CLIDeviceConfiglet(device,
            new String[] { SHOW_OER_MC_STATS_CMD });               
    transResult = CPTransportUtil.pushExecConfigToDevice(device, showCmd);

    if ( transResult != null ) {
        content = transResult.getReturnedTransportContent();
        if (content != null && content.getRecvData() != null ) {
            showMcStatsOp = content.getRecvData().toString();
        }
    }
    }
    // Each output is checked on its own, so one failed command does not stop the other two from
    // updating mcShow.
    if (showMcOp != null && !showMcOp.equals("")) {
            updateShowMc(mcShow, showMcOp);
        }
    if(showMcBrDetOp != null && !showMcBrDetOp.equals("")) {
            updateShowMcBrDet(mcShow, showMcBrDetOp);
        }
    if(showMcStatsOp != null && !showMcStatsOp.equals("")) {
            updateShowMcStats(mcShow, showMcStatsOp);
        }
}

    /**
     * @param mcShow
     * @param showMcStatsOp
     * @throws DatabaseException
     */
    private void updateShowMcStats(PfRMcShow mcShow, String showMcStatsOp) throws DatabaseException {
        String token = null;
        String right = null;
        String tokenLine = null;
        int columnIndex = 0;
        int otherTc = 0;
        PfRMcShowIntf ifStats = null;

        if (cpLogger.isDebugEnabled())
            cpLogger.debug("update PfR show master statistics" + showMcStatsOp);

        // Splits the output into lines on the platform line separator. Lines that echo the command
        // or the terminal length setting are then skipped.
        StringTokenizer st = new StringTokenizer(showMcStatsOp, System.getProperty("line.separator"));

        while (st.hasMoreTokens()) {
            token = st.nextElement().toString();

            // removing the First line from the Show command.
            if (token.contains("show oer master") || token.contains("term len"))
                continue;

            // Only a line containing INPOLICY is parsed. If several appear, the last one decides
            // both values, because otherTc is reset for each such line.
            if (token.contains("INPOLICY"))  {
                ifStats = new PfRMcShowIntf();
                populateDefIfStats(ifStats);
                StringTokenizer stLine = new StringTokenizer(token, ",");
                otherTc = 0;
                while (stLine.hasMoreTokens()) {
                    tokenLine = stLine.nextElement().toString();
                    if (tokenLine.contains("INPOLICY")) {
                        // The field is split at its first "=", and the trimmed text after it is
                        // stored as the in-policy count, unconverted.
                        columnIndex = tokenLine.indexOf("=");
                        if (columnIndex != -1) {
                            right = tokenLine.substring(columnIndex + 1).trim();
                        }
                        mcShow.setTcInpolicy(right);
                    } else {
                        columnIndex = tokenLine.indexOf("=");
                        if (columnIndex != -1) {
                            right = tokenLine.substring(columnIndex + 1).trim();
                            try {
                                // All non-INPOLICY counts are summed. A value that is not a number
                                // is logged and left out of the sum, so parsing continues.
                                otherTc = otherTc + Integer.valueOf(right); 
                            } catch (NumberFormatException noexp) {
                                cpLogger.error(noexp.getMessage());
                            }
                       }
                    }
                }
                // Stored as text, e.g. "2" for DEFAULT = 0, HOLDDOWN = 2, OOP = 0, CHOOSE = 0.
                mcShow.setTcOther(String.valueOf(otherTc));
            }
        }

    }

    /**
     * @param mcShow
     * @param showMcBrDetOp
     * @throws DatabaseException 
     */
    private void updateShowMcBrDet(PfRMcShow mcShow, String showMcBrDetOp) throws DatabaseException {
        String token = null;
        String tokenLine = null;
        int lineTokIdx = 0;
        int capacity;
        int maxCapacity;
        capacity = maxCapacity = 0;
        PfRMcShowIntf ifStats = null;

        if (cpLogger.isDebugEnabled())
            cpLogger.debug("update PfR show master" + showMcBrDetOp);

        StringTokenizer st = new StringTokenizer(showMcBrDetOp, System.getProperty("line.separator"));

        while (st.hasMoreTokens()) {
            token = st.nextElement().toString();

            // removing the First line from the Show command.
            if (token.contains("show oer master") || token.contains("term len"))
                continue;

            // Each line containing Tx becomes one new interface record. Rx lines are dropped, so
            // the Rx fields keep their empty defaults.
            if (token.contains("Tx")) {
                ifStats = new PfRMcShowIntf();
                populateDefIfStats(ifStats);
                // Columns are found by position after splitting on spaces: 0 is the interface
                // name, 1 is "Tx", 2 is the capacity, 3 is the maximum, 5 is the Tx utilization,
                // and the rest are ignored.
                StringTokenizer stLine = new StringTokenizer(token, " ");
                lineTokIdx = 0;
                // Reset per line, so a line with a missing or unparsable capacity cannot inherit
                // numbers from the previous line.
                capacity = 0;
                maxCapacity = 0;

                while (stLine.hasMoreTokens()) {
                    tokenLine = stLine.nextElement().toString();
                    if (tokenLine.length() < 1)
                        continue;
                    if (lineTokIdx == 0) {
                        ifStats.setIfName(tokenLine);
                    } else if (lineTokIdx == 2 ) {
                        try {
                            capacity = Integer.valueOf(tokenLine); 
                        } catch (NumberFormatException noexp) {
                            cpLogger.error(noexp.getMessage());
                        }
                    } else if (lineTokIdx == 3 ) {
                        try {
                            maxCapacity = Integer.valueOf(tokenLine); 
                        } catch (NumberFormatException noexp) {
                            cpLogger.error(noexp.getMessage());
                        }
                    } else if (lineTokIdx == 5) {
                        ifStats.setTxUtil(tokenLine);
                    } 
                    lineTokIdx++;
                }
                // The maximum is stored as an integer percentage of the capacity, rounded down.
                // When the capacity is zero or failed to parse, the division is skipped and Tx max
                // utilization stays "".
                if (capacity > 0) {
                    ifStats.setTxMaxUtil(String.valueOf(maxCapacity * 100 / capacity));
                }
                
                // Attached even when some columns failed to parse; such fields keep the values set
                // by populateDefIfStats.
                mcShow.associateIfStats(ifStats);
            }
        }
        
    }

    /**
     * This method initializes the if stats table
     * 
     * @param ifStats interface with default values of receive 
     *          and transmit utilization
     * @throws DatabaseException on error
     */
    void populateDefIfStats(PfRMcShowIntf ifStats) throws DatabaseException {

        // Presets every field to an empty string, so fields a parser never fills read as "" and
        // not as null. A null argument is ignored.
        if (ifStats != null) {
            ifStats.setIfName("");
            ifStats.setRxMaxUtil("");
            ifStats.setRxUtil("");
            ifStats.setTxMaxUtil("");
            ifStats.setTxUtil("");
        }
    }

    /**
     * This method updates the ManagedResource using the output from the show
     *  command
     * 
     * @param mcShow mc status ManagedResource associated with device
     * @param showMcOp  Output from "show oer master commnad" on the device
     * @throws DatabaseException on error
     */
    private void updateShowMc(PfRMcShow mcShow, String showMcOp) throws DatabaseException {
        String token = null;
        String left = null;
        String right = null;
        int columnIndex = 0;

        if (cpLogger.isDebugEnabled())
            cpLogger.debug("update PfR show master" + showMcOp);

        StringTokenizer st = new StringTokenizer(showMcOp, System.getProperty("line.separator"));
        // Set before scanning, so this value stays when no OER state line is found.
        mcShow.setMcStatus("Not Configured");
        while (st.hasMoreTokens()) {
            token = st.nextElement().toString();

            // removing the First line from the Show command.
            if (token.contains("show oer master") || token.contains("term len"))
                continue;
            // our entries are only after ":" so if ":" is not found skip the entry.
            columnIndex = token.indexOf(":");
            if (columnIndex == -1)
                 continue;
            left = token.substring(0, columnIndex);
            right = token.substring(columnIndex + 1).trim();

            if (left != null && !"".equals(left)) {
                // The match is by substring, so any key containing "OER state" counts.
                if (left.contains("OER state")) {
                   mcShow.setMcStatus(right);
                   // The first matching line wins; any later lines are not read.
                   break;
                }
            } 
        }
    }
}
