/*
 * Refreshes a CellularModem object from live CLI output on its device. updateManagedResource first
 * reads the firmware version from the "show cellular <port> hardware" output. It then reads, from
 * the "show cellular <port> all" output, SIM fields for GSM or HSPA modem types or activation and
 * session fields for CDMA. Each field is parsed by parseShowCLI as the text after "=" on the
 * labelled line. Transport errors are rethrown as CPTransportException, and the modem's changeset
 * is cleared at the end, with a failure there turned into DataAccessException.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class CellularModemUpdater implements UpdateReader {
    private static final String CDMA = "CDMA";
    private static final String GSM = "GSM";
    private static final String HSPA = "HSPA";
    private static final String NIA_STATE = "NIA state = ";
    private static final String NI_SESSION_TYPE = "Session type = ";

    public static final CPLogger cpLogger = new CPLogger(CellularModemUpdater.class.getName());

    @Override
    public void updateManagedResource(ManagedResource mr) throws DataAccessException {
        // Resources that are not CellularModem instances are left untouched, and their changeset
        // is not cleared.
        if (mr instanceof CellularModem) {
            CellularModem modem = (CellularModem) mr;
            CPNetworkEntity device = modem.getDevice();
            GSMCellularModem gsmCellModem = null;
            CDMACellularModem cdmaCellModem = null;

            String firmVer = getCurrentFWversion(modem.getPortLocation(), device);
            // A null version, meaning no output or no version label, keeps the stored value, and
            // so does an unchanged version; only a newly read, different version is written.
            if (firmVer != null && !firmVer.equals(modem.getFirmwareVersion())) {
                modem.setFirmwareVersion(firmVer);
            } else {
                cpLogger.debug("Skipping update of modem firmware info in the modem object.");
            }

            String cellModemType = modem.getCellModemType();
            // GSM and HSPA are tested before CDMA, so a type containing both words takes the GSM
            // path. The casts expect the matching subclass. A type matching none of the words
            // skips the extra fields, but the changeset is still cleared.
            if (cellModemType.contains(GSM) || cellModemType.contains(HSPA)) {
                gsmCellModem = (GSMCellularModem) modem;
                updateCellModemInfo(gsmCellModem, device);
            }else if (cellModemType.contains(CDMA)) {
                cdmaCellModem = (CDMACellularModem) modem;
                updateCDMACellModemInfo(cdmaCellModem, device);
            }

            try {
                // Runs after every setter above, so it covers all fields this refresh wrote.
                ChangesetUtil.clearChangeset(modem);
            } catch (ChangesetProcessException cpe) {
                cpLogger.error("Error while clearing CellularModem changeset ", cpe);
                throw new DataAccessException(cpe.getMessage(), cpe);
            }
        }
    }

    /**
     * Returns the trimmed text after the first "=" on the "Modem Firmware Version = " line, up to
     * the newline or end of output. For example "Modem Firmware Version = 1.2\n" gives "1.2". It
     * returns null when the output or the label is missing.
     */
    private String getCurrentFWversion(String portLoc, CPNetworkEntity device) throws CPTransportException {
        String currentFWVersion = null;
        String fwVersion = null;
        int firstIndex = 0; // index in the string from where to
        int lastIndex = 0; // index in the string upto which to find

        String SHOW_HARDWARE_CMD = "show cellular "+portLoc+" hardware";
        //get the hardware details of the cellular interface
        String cliResponse = null;
        try {
            // The transport's TransportException is rewrapped as CPTransportException, with its
            // message and cause kept.
            cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device, SHOW_HARDWARE_CMD);
        } catch (TransportException te) {
            throw new CPTransportException(te.getMessage(),te);
        }
        cpLogger.debug(SHOW_HARDWARE_CMD + " CLI output= " + cliResponse);

        if (cliResponse != null) {
            String fwConfigOutput = cliResponse;

            String MODEM_FIRMWARE_VERSION_CMD = "Modem Firmware Version = ";
            String[] fwVerArr;
            firstIndex = fwConfigOutput.indexOf(MODEM_FIRMWARE_VERSION_CMD, firstIndex);
            if (firstIndex != -1) {
                lastIndex = fwConfigOutput.indexOf("\n", firstIndex);
                if (lastIndex == -1) {
                    lastIndex = fwConfigOutput.length();
                }
                fwVersion = fwConfigOutput.substring(firstIndex, lastIndex);

                // The limit of 2 keeps any "=" inside the version text after the first one.
                fwVerArr = fwVersion.split("=", 2);
                //get the currentFWVersion
                currentFWVersion = fwVerArr[1].trim();
            }
        }

        return currentFWVersion;

    }

    /**
     * Each field is set only when its label appears in the output, so fields missing from the
     * output keep their previous values. Only the first occurrence of each label is read.
     */
    private void updateCellModemInfo(GSMCellularModem gsmCellModem, CPNetworkEntity device) throws CPTransportException {

        String portLocation = gsmCellModem.getPortLocation();
        String SHOW_CELLULAR_ALL_CMD = "show cellular "+portLocation+" all";

        // get the output of show cellular all command
        String cliResponse = null;
        try {
            cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device, SHOW_CELLULAR_ALL_CMD);
        } catch (TransportException te) {
            throw new CPTransportException(te.getMessage(),te);
        }
        cpLogger.debug(SHOW_CELLULAR_ALL_CMD + " CLI output= " + cliResponse);

        if (cliResponse != null) {
            String shCellAllOutput = cliResponse;

            // Every label includes " = ", so parseShowCLI always finds the "=" it splits on.
            if (shCellAllOutput.indexOf("SIM Status = ") != -1) {
                String simStatusStr = "SIM Status = ";
                String simStatusVal = parseShowCLI(shCellAllOutput, simStatusStr);
                gsmCellModem.setSimStatus(simStatusVal);
             }

            if (shCellAllOutput.indexOf("Card Holder Verification (CHV1) = ") != -1) {
                String chv1CodeStr = "Card Holder Verification (CHV1) = ";
                String chv1CodeVal = parseShowCLI(shCellAllOutput, chv1CodeStr);
                gsmCellModem.setChv(chv1CodeVal);
            }

            if (shCellAllOutput.indexOf("SIM User Operation Required = ") != -1) {
                String simUserOpReqStr = "SIM User Operation Required = ";
                String simUserOpReqVal = parseShowCLI(shCellAllOutput, simUserOpReqStr);
                gsmCellModem.setSimUserOpRequired(simUserOpReqVal);
            }

            if (shCellAllOutput.indexOf("Number of Retries remaining = ") != -1) {
                String noOfRetriesRemainStr = "Number of Retries remaining = ";
                String noOfRetriesRemainVal = parseShowCLI(shCellAllOutput, noOfRetriesRemainStr);
                gsmCellModem.setNoOfRetriesRemaining(noOfRetriesRemainVal);
            }

            if (shCellAllOutput.indexOf("Integrated Circuit Card ID (ICCID) = ") != -1) {
                String iccidStr = "Integrated Circuit Card ID (ICCID) = ";
                String iccidVal = parseShowCLI(shCellAllOutput, iccidStr);
                gsmCellModem.setIccid(iccidVal);
            }

            if (shCellAllOutput.indexOf("IDentity Number (MSISDN) = ") != -1) {
                String msisdnStr = "IDentity Number (MSISDN) = ";
                String msisdnVal = parseShowCLI(shCellAllOutput, msisdnStr);
                gsmCellModem.setMsisdn(msisdnVal);
            }


            if (shCellAllOutput.indexOf("Active SIM = ") != -1) {
                String activeSIMStr = "Active SIM = ";
                String activeSIMVal = parseShowCLI(shCellAllOutput, activeSIMStr);
                gsmCellModem.setActiveSIM(activeSIMVal);
            }
        }

    }

    /**
     * Works like updateCellModemInfo, reading the activation, device management session and
     * network-initiated fields from the same "show cellular <port> all" output.
     */
    private void updateCDMACellModemInfo(CDMACellularModem cdmaCellModem, CPNetworkEntity device) throws CPTransportException {
        String portLocation = cdmaCellModem.getPortLocation();
        String SHOW_CELLULAR_ALL_CMD = "show cellular "+portLocation+" all";

        // get the output of show cellular all command
        String cliResponse = null;
        try {
            cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device, SHOW_CELLULAR_ALL_CMD);
        } catch (TransportException te) {
            throw new CPTransportException(te.getMessage(),te);
        }
        cpLogger.debug(SHOW_CELLULAR_ALL_CMD + " CLI output= " + cliResponse);

        if (cliResponse != null) {
            String shCellAllOutput = cliResponse;

            if (shCellAllOutput.indexOf("Modem activated = ") != -1) {
                String modemActivatedStr = "Modem activated = ";
                String modemActivatedVal = parseShowCLI(shCellAllOutput, modemActivatedStr);
                cdmaCellModem.setModemActivated(modemActivatedVal);
             }

            if (shCellAllOutput.indexOf("Last session type = ") != -1) {
                String lastSessionTypeStr = "Last session type = ";
                String lastSessionTypeVal = parseShowCLI(shCellAllOutput, lastSessionTypeStr);
                cdmaCellModem.setDmLastSessionType(lastSessionTypeVal);
            }

            if (shCellAllOutput.indexOf("Last session result = ") != -1) {
                String lastSessionResultStr = "Last session result = ";
                String lastSessionResultVal = parseShowCLI(shCellAllOutput, lastSessionResultStr);
                cdmaCellModem.setDmLastSessionResult(lastSessionResultVal);
            }

            // The constant and the local string hold the same label; the constant is used only for
            // the presence test.
            if (shCellAllOutput.indexOf(NIA_STATE) != -1) {
                String niaStateStr = "NIA state = ";
                String niaStateVal = parseShowCLI(shCellAllOutput, niaStateStr);
                cdmaCellModem.setNiaState(niaStateVal);
            }

            // indexOf is case-sensitive, so this capital-S label does not match inside the "Last
            // session type = " line read above.
            if (shCellAllOutput.indexOf(NI_SESSION_TYPE) != -1) {
                String niaSessionTypeStr = "Session type = ";
                String niaSessionTypeVal = parseShowCLI(shCellAllOutput, niaSessionTypeStr);
                cdmaCellModem.setNiSessionType(niaSessionTypeVal);
            }
        }
    }

    /**
     * Callers check first that the label is present, so firstIndex is never -1 here. Only the
     * first occurrence is read, up to the next newline or the end of the output. The text
     * after the first "=" is trimmed, so "NIA state = Idle\n" gives "Idle".
     */
    private String parseShowCLI(String shCellAllOutput, String cliMatchStr) {
        int firstIndex = 0; //index in the string from where to
        int lastIndex = 0; //index in the string upto which to find
        String cliValue = null;
        String currentCLIValue = null;

        firstIndex = shCellAllOutput.indexOf(cliMatchStr, firstIndex);
        lastIndex = shCellAllOutput.indexOf("\n", firstIndex);
        if (lastIndex == -1) {
            lastIndex = shCellAllOutput.length();
        }
        cliValue = shCellAllOutput.substring(firstIndex, lastIndex);

        // The limit of 2 keeps any later "=" inside the value, so "Key = a=b" gives "a=b".
        String[] cliValueArr = cliValue.split("=", 2);
        currentCLIValue = cliValueArr[1].trim();

        return currentCLIValue;
    }

}
