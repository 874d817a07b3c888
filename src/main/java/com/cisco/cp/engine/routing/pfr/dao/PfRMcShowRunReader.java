package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowRun;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowRunLines;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.StringTokenizer;

/**
 *  @see UpdateReader
 */
public class PfRMcShowRunReader implements UpdateReader {

    public static final CPLogger cpLogger = new CPLogger(
                                "com.cisco.cp.engine.voice.dao.PfRMcShowRunReader");

  /**
   * The output is limited to oer sections plus lines matching Loopback100 or the PfR_DM key chain.
   */
  private static final String SHOW_OER_MC_RUN_CMD =  "show run | sec oer|Loopback100|key chain PfR_DM" ;

  static int MC_COMMAND_TIME_OUT = 30;

  /**
   * @param mr object to update with values from network element
   */
  public void updateManagedResource(ManagedResource mr)
    throws DataAccessException {

    if (mr instanceof PfRMcShowRun) {
            PfRMcShowRun mcShowRun = (PfRMcShowRun)mr;
            // A DataAccessException from the read is passed straight to the caller.
            updateMcShowRun(mcShowRun);
        } else {
            cpLogger.info("There is no MC show run so skipping the read.");
        }
  }

  /**
   * Invoked to get PfR MC "show run oer information about a device and push the information
   *  into associated PfRMcShowRun ManagedResource.
   *
   * @param mcShowRun Mc show run ManagedResource associated with device.
   */
  private void updateMcShowRun(PfRMcShowRun mcShowRun) throws DataAccessException {

    CPNetworkEntity device = mcShowRun.getDevice();
    DeviceConfiglet showCmd = new CLIDeviceConfiglet(device,
                    new String[] { SHOW_OER_MC_RUN_CMD });        

    TransportResult transResult = CPTransportUtil.pushExecConfigToDevice(device, 
                                                                        showCmd);        

    String showMcRunOp = null;
    // A null result or an empty output adds no lines to the resource.
    if (transResult != null) {
        TransportContent content = transResult.getReturnedTransportContent();
        if (content != null && content.getRecvData() != null) {
            showMcRunOp = content.getRecvData().toString();
        }
        if (showMcRunOp != null && !showMcRunOp.equals("")) {
            updateShowRunMc(mcShowRun, showMcRunOp);
        }
    }
}
    /**
     * This method updates the ManagedResource using the output from the show
     *  command
     * 
     * @param mcShowRun mc status ManagedResource associated with device
     * @param showMcOp  Output from the "show run" command on the device
     * @throws DatabaseException on error
     */
    private void updateShowRunMc(PfRMcShowRun mcShowRun, String showMcOp) throws DatabaseException {
        String token = null;

        if (cpLogger.isDebugEnabled())
            cpLogger.debug("update PfR show master" + showMcOp);

        // Each carriage return or line feed character splits lines, and blank lines never reach
        // the counter.
        StringTokenizer st = new StringTokenizer(showMcOp, "\r\n");

        // The counter advances only for kept lines, so numbering starts at 0 and has no gaps.
        int i = 0;
        while (st.hasMoreTokens()) {
            token = st.nextElement().toString();
            // removing the command echo lines from the Show command.
            if (token.contains("show run") || token.contains("term len"))
                continue;
            
            PfRMcShowRunLines runLines = new PfRMcShowRunLines();
            // The index prefix records the output order, for example "0:oer master".
            runLines.setLine(String.valueOf(i) + ":" + token);
            mcShowRun.associateRunLines(runLines);
            i++;
        }
    }
}
