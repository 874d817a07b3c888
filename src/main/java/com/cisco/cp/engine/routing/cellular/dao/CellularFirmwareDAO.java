/*
 * Builds a cellular modem firmware upgrade command and either hands it back for preview or runs it
 * on the device at once. generateConfiguration accepts only CREATE; it stores the command's
 * preview flag and device in instance fields before create picks a gsm or cdma keyword from the
 * modem type. constructModemFirmwareCommd then sets the wait time, command text and prompt
 * replies. prepareConfiglet returns that command as a configlet in preview, or calls processCmd,
 * which pushes it and throws CPTransportException unless the raw output holds the success message.
 * The private helpers read the fields set by generateConfiguration, so they depend on it running
 * first, and concurrent calls on one instance share those fields.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularFirmware;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class CellularFirmwareDAO implements DeviceWriter{
    
    private static final CPLogger _cpLogger = new CPLogger(CellularFirmwareDAO.class.getName());
    /**
     * Supplies the localized error texts that processCmd throws, looked up by message key.
     */
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("3GCellularWANFeature");
    
    /**
     * Set again from each command in generateConfiguration; prepareConfiglet reads it to choose
     * between returning a configlet and pushing the command.
     */
    private boolean isPreview = false;
    private static final String GSM = "gsm";
    private static final String CDMA = "cdma";
    private static final String KEY_CDMA_V = "CDMA-V";
    private static final String KEY_CDMA = "CDMA";
    private static final String MICROCODE_CMD = "microcode";
    private static final String RELOAD_CMD = "reload";
    private static final String CELLULAR_CMD = "cellular";
    private static final String STEELERS_88_STR = "88";
    private static final String BILLS_C819_STR = "C819";
    private static final String BILLS_C812_STR = "C812";
    private static final String STEELERS_G_STR = "G";
    private static final String MODEM_PROVISION_CMD="modem-provision";
    private static final int PA_BAY = 0;
    /**
     * Passed to setMaxWaitingTime for device types that fail the STEELERS/BILLS prefix test in
     * constructModemFirmwareCommd; STEELERS_WAIT_TIME is used for types that pass it.
     */
    private static final int HWIC_WAIT_TIME = 650;
    private static final int STEELERS_WAIT_TIME = 1600;
    private static final String QUESTION_PROMPT = "?";
    private static final String FIRMWARE_UPGRADE_SUCCESS_MSG = "Modem Upgrade OK";
    private static final String FIRMWARE_UPGRADE_FAIL_MSG = "Modem Upgrade Failed";
    private static final String FIRMWARE_MICROCODE_MODEM_UPGRADE_FAIL_MSG = "(sw) Microcode/ Provision modem failed";
    /**
     * Given as the last expected prompts of the interaction. The failure text here differs from
     * FIRMWARE_UPGRADE_FAIL_MSG, which is the text processCmd looks for in the output.
     */
    private static final String[] FIRMWARE_UPGRADE_COMPLETE_PROMPT = {FIRMWARE_UPGRADE_SUCCESS_MSG, FIRMWARE_MICROCODE_MODEM_UPGRADE_FAIL_MSG};
    /**
     * Marker that comes before the failure cause, which parseErrorMessage extracts.
     */
    private static final String FAIL_CAUSE_MSG = "Fail:";
    /**
     * Both versions are thresholds used only by CheckIOSVersions.
     */
    private static final String IOS_124_22YB = "12.4(22)YB";
    private static final String IOS_150_1M = "15.0(1)M";
    
    /**
     * Set in generateConfiguration and read by the command builders, which cast it to
     * CPCommonDevice to get the device type.
     */
    private CPNetworkEntity device = null;
    
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException{
        // One slot. It stays null when the command is pushed, because prepareConfiglet returns
        // null after processCmd, and also when create skips a slot of -1.
        DeviceConfiglet config[] = new DeviceConfiglet[1];
        isPreview = command.isPreviewFlag();
        CellularFirmware cellularFirmware = (CellularFirmware)command.getManagedResource();
        device = cellularFirmware.getDevice();
        // CREATE is the only operation handled; any other type throws a localized
        // DataAccessException.
        switch(command.getOperationType()){
            case CREATE:
                config[0] = create(cellularFirmware);
                break;
            default:
                String errorMessage = ExceptionHandlerUtil.
                        getL10NMessage("DataAccess_ErrorMessages", "unhandleddaooperation",null);
                throw new DataAccessException(errorMessage);
        }
        return config;
    }

    @Override
    public Class getSupportedDatamodel() {
        return CellularFirmware.class;
    }

    private DeviceConfiglet create(CellularFirmware cellularFirmware) throws CPTransportException {
        IOSVersion currentIOSVer = IOSVersion.getInstance(((CPCommonIOSDevice)cellularFirmware.getDevice()).getIOSVersion());
        String cellModemType = cellularFirmware.getModemType();
        int slotStr = cellularFirmware.getSlotStr();
        String modemType = null;
        
        // Any type containing "CDMA", KEY_CDMA_V's text included, becomes cdma; every other type
        // becomes gsm. So modemType is never null below, and the check that follows only turns on
        // the slot.
        if(cellModemType.contains(KEY_CDMA)){
            modemType = CDMA;
        }else{
            modemType = GSM;
        }
 
        // A slot of -1 means no command is built or pushed, and the configlet slot stays null.
        if ((modemType != null) && (slotStr != -1)) {
            InteractiveCommandValues cmd = constructModemFirmwareCommd(currentIOSVer, modemType, slotStr);
            return prepareConfiglet(device, cmd);
        }
        return null;
    }
    
    /**
     * Success requires a zero result code and the success message in the first command's raw
     * output. A failure message with a "Fail:" cause throws the CELL_WAN_52 text. A transport
     * error whose cause holds that failure and a cause throws the CELL_WAN_53 text. Every other
     * path ends at the final check and throws the generic CELL_WAN_54 text.
     */
    private void processCmd(InteractiveCommandValues cmd, CPNetworkEntity device) throws CPTransportException {
        TransportResult result[] = null;
        String matchSuccessStr = null;
        String matchFailedStr = null;
        String modemType = null;
        boolean isSuccess = false;
        String message = null;

        // The command is pushed as a one-element configlet array, and only the first result and
        // its first command output are inspected.
        InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(device);
        devConf.setInteractiveCommand(cmd);

        matchSuccessStr = FIRMWARE_UPGRADE_SUCCESS_MSG;
        matchFailedStr = FIRMWARE_UPGRADE_FAIL_MSG;

        try {
            result = CPTransportUtil.pushConfigToDevice(device, new DeviceConfiglet[]{devConf});
            if ((result != null) && (result.length > 0)) {
                TransportResult res = result[0];

                if (res != null && res.getResultCode() == 0) {
                    String output = null;
                    InteractiveCommandResults cmdResults[] = res.getInteractiveCommandResult();
                    if (cmdResults.length > 0) {
                        output = cmdResults[0].getRawCommandOutput();
                        if ((output != null) && (output.contains(matchSuccessStr))) {
                            isSuccess = true;

                        } else if ((output != null) && (output.contains(matchFailedStr))) {
                            isSuccess = false;
                            // Without a "Fail:" cause, isSuccess stays false and the generic
                            // exception is thrown after the try.
                            if (output.contains(FAIL_CAUSE_MSG)) {
                                String errorMsg = parseErrorMessage(output);
                                if (errorMsg != null) {
                                    _cpLogger.error(modemType + " modem firmware upgrade is not successful, output:" + errorMsg);
                                }
                                String shErrorMsg = featureLocale.getI18NStringWithArgs("CELL_WAN_52_null_WITH",featureLocale.getI18NArgs1(errorMsg));
                                // Set before throwing, because the catch below also catches
                                // CPTransportException. There, a non-null message rethrows this
                                // exception unchanged instead of reprocessing it.
                                message = shErrorMsg;
                                throw new CPTransportException(shErrorMsg);

                            }

                        } else {
                            _cpLogger.error(modemType + " modem firmware upgrade is not successful, output:" + output);
                        } //end of if((output != null) && (output.contains(matchSuccessStr)))
                    }// end of if(cmdResults.length > 0)
                }//end of if(res != null && res.getResultCode() == 0)
            }//end of if((result != null) && (result.length > 0))
        } //end of try
        catch (CPTransportException ex) { //catch of try
            if (message != null) {
                throw ex;
            }
            _cpLogger.error("Error occurred while pushing Cellular Firmware Command " + ex);
            _cpLogger.debug(ex.getCause());
            _cpLogger.debug(ex.getStackTrace());
            String errorMessage = null;
            // A device-side failure can also arrive as the cause of the transport exception, so
            // its message gets the same failure and "Fail:" checks as normal output.
            if (ex.getCause() != null) {
                errorMessage = ex.getCause().getMessage();
                if ((errorMessage != null) && (errorMessage.contains(matchFailedStr))) {
                    isSuccess = false;
                    if (errorMessage.contains(FAIL_CAUSE_MSG)) {
                        String errorMsg = parseErrorMessage(errorMessage);
                        if (errorMsg != null) {
                            _cpLogger.error(modemType + " modem firmware upgrade is not successful, CLI output:" + errorMsg);
                        }
                        String errMessage = featureLocale.getI18NStringWithArgs("CELL_WAN_53_MODEM_UPGRADE", featureLocale.getI18NArgs1(errorMsg));
                        throw new CPTransportException(errMessage);

                    }
                }
            }
        }//end of catch
        //Check for isSuccess here
        if(!isSuccess) {
            // The only point where message is set is followed by a throw that the catch rethrows.
            // So message is null whenever this check is reached, and the generic CELL_WAN_54 text
            // is used.
            String messageStr = null;
            if(message == null) {
                messageStr = featureLocale.getI18NString("CELL_WAN_54_MODEM_UPGRADE");
            }
            throw new CPTransportException(messageStr);
        }
    }


    /**
     * Returns the text after the first "Fail:" up to the next newline, or null when there is no
     * "Fail:". For example "Fail: timeout\n" gives "timeout". A cause line with no newline runs
     * to the end of the output.
     */
    private String parseErrorMessage(String cliOutput) {
        String errMessage = null;
        int firstIndex = 0;
        int lastIndex = 0;

        firstIndex = cliOutput.indexOf(FAIL_CAUSE_MSG, firstIndex);
        if(firstIndex == -1){
            return null;
        }
        lastIndex = cliOutput.indexOf("\n", firstIndex);
        if (lastIndex == -1) {
            lastIndex = cliOutput.length();
        }

        String errString = cliOutput.substring(firstIndex,lastIndex);

        // The limit of 2 keeps later colons inside the cause, so "Fail: bad: crc" gives "bad:
        // crc".
        String[] errStrArr = errString.split(":",2);
        errMessage = errStrArr[1].trim();

        return errMessage;
    }


    private InteractiveCommandValues constructModemFirmwareCommd(IOSVersion currentIOSVer, String modemType, int slotStr) {
        boolean isSupported = CheckIOSVersions(currentIOSVer);
        InteractiveCommandValues command = new InteractiveCommandValues();
        // The device type decides both the wait time and whether getCDMAModemFWUpgradeCommand
        // leaves out the slot; the two methods use the same prefix-plus-G test.
        String devType = ((CPCommonDevice)device).getDeviceType();
        
        //Set the wait time
        if(((devType.startsWith(STEELERS_88_STR)) && devType.contains(STEELERS_G_STR)) || ((devType.startsWith(BILLS_C819_STR) || devType.startsWith(BILLS_C812_STR)) && devType.contains(STEELERS_G_STR))){
            command.setMaxWaitingTime(STEELERS_WAIT_TIME);
        }else{
            command.setMaxWaitingTime(HWIC_WAIT_TIME);
        }
        command.setCommand(getCDMAModemFWUpgradeCommand(modemType,slotStr));
        _cpLogger.debug("Constructed Command = " +command.getCommand());
        
        // Versions that pass CheckIOSVersions answer two "?" prompts with an empty reply, and
        // others answer one. In both cases the completion prompts are registered last, with "#" as
        // the reply.
        if(isSupported){
            //Press Enter on the ? Prompt
            command.setReplyPair(new String[]{QUESTION_PROMPT}, "", 1);
            //For second prompt
            command.setReplyPair(new String[]{QUESTION_PROMPT}, "", 1);

        }else{
            //Press Enter on the ? Prompt
            command.setReplyPair(new String[]{QUESTION_PROMPT}, "", 1);
        }
        //Set the matching success/failure strings
        command.setReplyPair(FIRMWARE_UPGRADE_COMPLETE_PROMPT, "#",1);
        
        return command;
    }

    /**
     * Builds the command from the constants. For example, slot 1 with cdma gives "microcode reload
     * cellular 0 1 cdma modem-provision". For device types that pass the prefix-plus-G test, the
     * slot is left out: "microcode reload cellular 0 gsm modem-provision".
     */
    private String getCDMAModemFWUpgradeCommand(String modemType, int slotNumber) {
        String devType = ((CPCommonDevice)device).getDeviceType();
        
        if(((devType.startsWith(STEELERS_88_STR)) && devType.contains(STEELERS_G_STR)) || ((devType.startsWith(BILLS_C819_STR) || devType.startsWith(BILLS_C812_STR)) && devType.contains(STEELERS_G_STR))){
            return MICROCODE_CMD + " " + RELOAD_CMD + " " + CELLULAR_CMD + " " + PA_BAY + " " + modemType + " " + MODEM_PROVISION_CMD;
        }
        return MICROCODE_CMD + " " + RELOAD_CMD + " " + CELLULAR_CMD + " " + PA_BAY + " " + slotNumber + " " + modemType + " " + MODEM_PROVISION_CMD;
    }


    /**
     * Returns false only when the version compares below IOS_150_1M and its name does not start
     * with IOS_124_22YB. A lower version whose name has that prefix is still treated as supported.
     */
    private boolean CheckIOSVersions(IOSVersion currentIOSVer) {
        boolean isPI11Supported = true;

        if((currentIOSVer.compareWith(IOS_150_1M) < 0) && !currentIOSVer.getName().startsWith(IOS_124_22YB)){
            //value < 0 means currentIOSVer < IOS_150_1M
            isPI11Supported = false;
        }
        _cpLogger.debug("CheckIOSVersions::Current IOS version = "+currentIOSVer.getVersionString()+", isPI11Supported="+isPI11Supported);
        return isPI11Supported;
    }


    /**
     * Returns null when cmd is null or after a push. processCmd throws on any failed upgrade, so a
     * normal return from the push branch means the upgrade succeeded.
     */
    private DeviceConfiglet prepareConfiglet(CPNetworkEntity device, InteractiveCommandValues cmd) throws CPTransportException {
        //in preview mode return a configlet, otherwise push the command to the device now
        InteractiveDeviceConfiglet configlet = null;
        if (null != cmd) {
            if(isPreview){
                configlet =  new InteractiveDeviceConfiglet(device);
                configlet.setInteractiveCommand(cmd);
            }else{
                processCmd(cmd, device);
            }
        }
        return configlet;
    }
}
