/*
 * Reads the voice register global section from parsed device configuration and reports it as one
 * VoiceRegisterGlobal resource in a CREATE command, or as no commands when the section is absent.
 * getManagedResources stores the device in a field before parsing, because
 * processVoiceRegisterGlobalValue reads the device's CME version from it. Mode and authentication
 * are decoded with the same leading-digit version rule and the same mode codes the writer uses. A
 * parser failure becomes a DataAccessException with a localized message.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.VoiceRegisterGlobal;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class VoiceRegisterGlobalReader implements DeviceReader {
    private static final int CME_VERSION_7 = 7;
    /**
     * Set at the start of each getManagedResources call and read while decoding, so a read depends
     * on that call having stored the device first.
     */
    private CPNetworkEntity device = null;
    public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.dao.VoiceRegisterGlobalReader");

    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        this.device = deviceConfig.getDevice();
        VoiceRegisterGlobal vreg = getVoiceRegisterGlobal(deviceConfig.getConfigValues());
        Command[] cmds = null;
        // An absent section gives an empty array rather than null, so callers can iterate the
        // result directly.
        if (vreg == null) {
            cmds = new Command[0];
        } else {
            cmds = new Command[1];
            cmds[0] = new Command();
            vreg.setDevice(this.device);
            cmds[0].setManagedResource(vreg);
            // Every resource read from the device is reported as a CREATE operation.
            cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        return cmds;
    }

    private VoiceRegisterGlobal getVoiceRegisterGlobal(ConfigValues configValues) throws DataAccessException {
        ConfigValues vregConfig = null;
        try {
            // A CliGPBException from this lookup is the only error turned into a
            // DataAccessException here; a null result, a missing first command or a missing mode
            // config each yield null below.
            vregConfig = configValues.getCmds("voice", "global", ".*", false);
        } catch (CliGPBException exception) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("Error in reading Voice Register Global configuration from device.");
            }
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"Voice-Register-Global"});
            throw new DataAccessException(errorMessage, exception);
        }
        if (vregConfig == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("Voice Register Global configValues is null.");
            }
            return null;
        }
        // Only the first matching command is examined; any further matches are ignored.
        CmdValues cmdValues = vregConfig.getCmdValues(0);
        if (cmdValues == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("Voice Register Global cmdValues is null.");
            }
            return null;
        }
        ConfigValues vregConfigValues = cmdValues.getModeCmdsValues();
        if (vregConfigValues == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("Voice Register Globale ModeCmdsValues is null.");
            }
            return null;
        }
        return processVoiceRegisterGlobalValue(vregConfigValues);
    }

    private VoiceRegisterGlobal processVoiceRegisterGlobalValue(ConfigValues configValues) {
        boolean cmeMode = false;
        boolean authenticateRegister = false;
        boolean cmeVersionIs7OrMore = false;
        String cmeVersion = (String) this.device.getAttribute("_cpcir._ATTR_CME_VERSION");
        // This is the same leading-digit test the writer uses, so "12.0" counts as below 7. A
        // non-digit first character throws NumberFormatException, which is not caught in this
        // class.
        if (cmeVersion != null && cmeVersion.length() > 0 && Integer.parseInt(String.valueOf(cmeVersion.charAt(0))) >= 7) {
            cmeVersionIs7OrMore = true;
        }
        // Flags only change from false to true, so a sub-command seen anywhere in the list sets
        // its flag regardless of order or repeats.
        for (int i = 0; i < configValues.numCmds(); i++) {
            CmdValues subCmdValues = configValues.getCmdValues(i);
            if (subCmdValues != null && subCmdValues.getCmdName() != null) {
                if (subCmdValues.getCmdName().equals("mode")) {
                    // Only a "cme" value selects CME mode; "srst" or any other mode value leaves
                    // the default of 0.
                    String cmeStr = subCmdValues.getValue("cme");
                    if ("cme".equals(cmeStr)) {
                        cmeMode = true;
                    }
                } else if (subCmdValues.getCmdName().equals("authenticate")) {
                    // Before CME 7 any authenticate command counts as register authentication
                    if (cmeVersionIs7OrMore) {
                        String regStr = subCmdValues.getValue("authenticateTypeKey");
                        if (regStr.equals("register")) {
                            authenticateRegister = true;
                        }
                    } else {
                        authenticateRegister = true;
                    }
                }
            }
        }
        // Mode 1 means CME and 0 means SRST, matching the codes the writer accepts in
        // populateVoiceModeSubCommand.
        VoiceRegisterGlobal vreg = new VoiceRegisterGlobal();
        if (cmeMode) {
            vreg.setMode(1);
        } else {
            vreg.setMode(0);
        }
        vreg.setAuthenticateRegister(authenticateRegister);
        return vreg;
    }
}
