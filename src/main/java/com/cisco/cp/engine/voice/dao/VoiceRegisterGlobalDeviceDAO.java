/*
 * Turns a VoiceRegisterGlobal resource carried by a Command into device configuration for the
 * "voice register global" mode. generateConfiguration checks the command, turns on batching config
 * mode, and picks a CLI builder for the device. It also records whether the CME version's leading
 * digit is 7 or more. Both values live in instance fields that the private builders read, so
 * generateConfiguration must run before create, update or delete. Create, update and a plain
 * delete build a CmdValues tree, with nested sub-commands under the parent, and render it to CLI
 * lines; a delete with register authentication set returns a scripted interactive exchange
 * instead. Failures surface as DataAccessException with a localized message.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.VoiceRegisterGlobal;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class VoiceRegisterGlobalDeviceDAO implements DeviceWriter {
    private static final int CME_VERSION_7 = 7;
    public static final CPLogger CP_LOGGER = new CPLogger(VoiceRegisterGlobalDeviceDAO.class.getName());
    /**
     * Replaced on every generateConfiguration call and read by create, update and delete; it stays
     * null until the first call, so those helpers depend on that call having run.
     */
    private CliBuilder cliBuilder = null;
    /**
     * Also set per generateConfiguration call; populateAuthenticateRegisterSubCommand reads it to
     * choose between the "register" and "all" authenticate keywords.
     */
    private boolean cmeVersionIs7OrMore = false;

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.generateConfiguration:->");
        DeviceConfiglet[] config = null;
        try {
            // These checks throw plain Exceptions, which the generic catch below logs and rewraps
            // as a DataAccessException.
            if (command == null || command.getManagedResource() == null || command.getManagedResource().getDevice() == null) {
                CP_LOGGER.error("Command or managed resource or device is null");
                throw new Exception("Command or managed resource or device is null");
            } else if (!(command.getManagedResource() instanceof VoiceRegisterGlobal)) {
                CP_LOGGER.error("Managed resource is not of type VoiceRegisterGlobal");
                throw new Exception("Managed resource is not of type VoiceRegisterGlobal");
            } else {
                CPNetworkEntity device = command.getManagedResource().getDevice();
                VoiceRegisterGlobal regGlobal = (VoiceRegisterGlobal) command.getManagedResource();
                // Batching mode is switched on before any command is built; nothing in this class
                // switches it back off.
                CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, true);
                this.cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                // Worked cases for the test below: "8.6" has leading digit 8 and sets the flag,
                // "12.0" has leading digit 1 and clears it, and null or "" clear it. A non-digit
                // first character makes parseInt throw, and the generic catch turns that into a
                // DataAccessException.
                String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
                // Only the leading digit of the CME version is inspected
                if (cmeVersion == null || cmeVersion.length() <= 0 || Integer.parseInt(String.valueOf(cmeVersion.charAt(0))) < 7) {
                    this.cmeVersionIs7OrMore = false;
                } else {
                    this.cmeVersionIs7OrMore = true;
                }
                // There is always exactly one slot, but it holds null when the CLI builder returns
                // no lines.
                config = new DeviceConfiglet[1];
                switch (command.getOperationType()) {
                    case CREATE:
                        config[0] = create(regGlobal, device);
                        break;
                    case DELETE:
                        config[0] = delete(regGlobal, device);
                        break;
                    case UPDATE:
                        config[0] = update(regGlobal, device);
                        break;
                    // Any operation type other than CREATE, DELETE or UPDATE is rejected here and
                    // reaches the caller as a wrapped DataAccessException.
                    default:
                        CP_LOGGER.debug("Unknown command operation type");
                        throw new Exception("Unknown command operation type");
                }
                CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.generateConfiguration:<-");
                return config;
            }
        } catch (DataAccessException e) {
            // A DataAccessException from a helper is rethrown unchanged, so its operation-specific
            // message ("creation", "update", "deletion") is kept instead of the generic one below.
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e2) {
            CP_LOGGER.error(e2.getMessage(), e2);
            // The operation argument is empty here, while the helpers pass the name of their
            // operation.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"voice-register-global", ""});
            throw new DataAccessException(errorMessage, e2);
        }
    }

    /**
     * Uses action 1 for the parent command and always nests an authenticate sub-command, plus a
     * mode sub-command when the mode is 0 or 1, inside the parent's mode config.
     */
    private DeviceConfiglet create(VoiceRegisterGlobal regGlobal, CPNetworkEntity device) throws DataAccessException {
        DeviceConfiglet vos;
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.create:->");
        try {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;
            cmdValues = populateVoiceRegisterGlobalCommand(regGlobal, 1);
            configValues.addCmdValues(cmdValues);
            subConfigValues = new ConfigValues();
            // Sub-commands go into the parent's mode config rather than the top level, so the
            // builder emits them inside the voice register global mode.
            cmdValues.setModeCmdsValues(subConfigValues);
            // An authenticate flag of false still yields a sub-command, with action 2, rather than
            // no sub-command.
            subCmdValues = populateAuthenticateRegisterSubCommand(regGlobal.isAuthenticateRegister());
            if (subCmdValues != null) {
                subConfigValues.addCmdValues(subCmdValues);
            }
            // A mode other than 0 or 1 returns null, and the parent is then generated without a
            // mode line.
            subCmdValues = populateVoiceModeSubCommand(regGlobal.getMode(), 1);
            if (subCmdValues != null) {
                subConfigValues.addCmdValues(subCmdValues);
            }
            String[] commands = getCLICommands(this.cliBuilder, configValues);
            CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.create:<-");
            // A null result from the builder becomes a null configlet, which generateConfiguration
            // stores in its result array as is.
            if (commands == null) {
                vos = null;
            } else {
                vos = new CLIDeviceConfiglet(device, commands);
            }
            return vos;
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e2) {
            CP_LOGGER.error(e2.getMessage(), e2);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"voice-register-global", "creation"});
            throw new DataAccessException(errorMessage, e2);
        }
    }

    /**
     * The parent uses action 3, and only attributes present in the changeset produce sub-commands.
     * With an empty changeset, the parent carries an empty mode config.
     */
    private DeviceConfiglet update(VoiceRegisterGlobal regGlobal, CPNetworkEntity device) throws DataAccessException {
        DeviceConfiglet vos;
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.update:->");
        try {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = populateVoiceRegisterGlobalCommand(regGlobal, 3);
            configValues.addCmdValues(cmdValues);
            ConfigValues subConfigValues = new ConfigValues();
            cmdValues.setModeCmdsValues(subConfigValues);
            // Only sub-commands for changed attributes are generated
            for (Changeset change : ChangesetUtil.getChangeset(regGlobal)) {
                // Changes are matched by comparing the ATTRIBUTE enum ordinal with the change's
                // attribute id; changes to any other attribute are ignored. A repeated entry would
                // add the same sub-command twice.
                if (VoiceRegisterGlobal.ATTRIBUTE.AUTHENTICATEREGISTER.ordinal() == change.getAttrId()) {
                    CmdValues subCmdValues = populateAuthenticateRegisterSubCommand(regGlobal.isAuthenticateRegister());
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (VoiceRegisterGlobal.ATTRIBUTE.MODE.ordinal() == change.getAttrId()) {
                    // Mode is sent with the update action 3, whereas authenticate takes action 1
                    // or 2 from its current value.
                    CmdValues subCmdValues = populateVoiceModeSubCommand(regGlobal.getMode(), 3);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                }
            }
            String[] commands = getCLICommands(this.cliBuilder, configValues);
            CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.update:<-");
            if (commands == null) {
                vos = null;
            } else {
                vos = new CLIDeviceConfiglet(device, commands);
            }
            return vos;
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e2) {
            CP_LOGGER.error(e2.getMessage(), e2);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"voice-register-global", "update"});
            throw new DataAccessException(errorMessage, e2);
        }
    }

    private DeviceConfiglet delete(VoiceRegisterGlobal regGlobal, CPNetworkEntity device) throws DataAccessException {
        DeviceConfiglet vos;
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.delete:->");
        // When register authentication is set, the builder is bypassed because the device prompts
        // for confirmation; otherwise one action-2 parent command is generated with no
        // sub-commands.
        if (regGlobal.isAuthenticateRegister()) {
            return interactiveDelete(regGlobal, device);
        }
        try {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = populateVoiceRegisterGlobalCommand(regGlobal, 2);
            configValues.addCmdValues(cmdValues);
            String[] commands = getCLICommands(this.cliBuilder, configValues);
            CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.delete:<-");
            if (commands == null) {
                vos = null;
            } else {
                vos = new CLIDeviceConfiglet(device, commands);
            }
            return vos;
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e2) {
            CP_LOGGER.error(e2.getMessage(), e2);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"voice-register-global", "deletion"});
            throw new DataAccessException(errorMessage, e2);
        }
    }

    // The device asks for confirmation before removing the SIP CME config
    private DeviceConfiglet interactiveDelete(VoiceRegisterGlobal regGlobal, CPNetworkEntity device) throws DataAccessException {
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.interactiveDelete:->");
        try {
            InteractiveCommandValues cmdValues = new InteractiveCommandValues();
            // The reply pairs are added in the order the exchange runs. At the first prompt ending
            // in ")#" it sends the removal command, it answers "yes" to the wipe confirmation, and
            // at the next ")#" prompt it sends "end".
            cmdValues.setCommand("Config Terminal");
            cmdValues.setReplyPair(new String[]{")#"}, "no voice register global", 1);
            cmdValues.setReplyPair(new String[]{"Do you want to wipe out SIP CME config? [yes/no]:"}, "yes", 1);
            cmdValues.setReplyPair(new String[]{")#"}, "end", 1);
            InteractiveDeviceConfiglet deleteConf = new InteractiveDeviceConfiglet(device);
            deleteConf.setInteractiveCommand(cmdValues);
            return deleteConf;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"voice-register-global", "deletion"});
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Copies the builder's Vector of lines into a String array; a null Vector yields null, not an
     * empty array.
     */
    private static String[] getCLICommands(CliBuilder builder, ConfigValues configValues) throws Exception {
        String[] commands = null;
        Vector clis = builder.getClis(configValues);
        if (clis != null) {
            commands = (String[]) clis.toArray(new String[0]);
        }
        return commands;
    }

    private CmdValues populateVoiceRegisterGlobalCommand(VoiceRegisterGlobal regGlobal, int cmdValuesAction) throws Exception {
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.populateVoiceRegisterGlobalCommand:->");
        // The command name is "voice"; the "register" and "global" values complete it as "voice
        // register global", and the caller's action decides whether it is added, removed or
        // updated.
        CmdValues cmdValues = new CmdValues(VoiceTranslationProfileCLIKeys.VOICE_TRANSLATION_MODE_COMMAND);
        cmdValues.addValue("register", "register");
        cmdValues.addValue("global", "global");
        cmdValues.setAction(cmdValuesAction);
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.populateVoiceRegisterGlobalCommand:<-");
        return cmdValues;
    }

    private CmdValues populateAuthenticateRegisterSubCommand(boolean authenticate) {
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.populateAuthenticateRegisterSubCommand:->");
        // Authentication on maps to action 1 and off to action 2, the same codes create and delete
        // use for the parent command.
        int subCmdValuesAction = -1;
        if (authenticate) {
            subCmdValuesAction = 1;
        } else {
            subCmdValuesAction = 2;
        }
        CmdValues subCmdValues = null;
        subCmdValues = new CmdValues("authenticate");
        // CME 7 and later use "authenticate register", older versions "authenticate all"
        if (this.cmeVersionIs7OrMore) {
            subCmdValues.addValue("authenticateTypeKey", "register");
        } else {
            subCmdValues.addValue("authenticateTypeKey", "all");
        }
        subCmdValues.setAction(subCmdValuesAction);
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.populateAuthenticateRegisterSubCommand:<-");
        return subCmdValues;
    }

    // voiceMode 1 is CME, 0 is SRST; any other value yields no sub-command
    private CmdValues populateVoiceModeSubCommand(int voiceMode, int action) {
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.populateVoiceModeSubCommand:->");
        CmdValues subCmdValues = new CmdValues("mode");
        // The action is set only after a keyword is chosen, so the null return for an unknown mode
        // happens before any action is applied.
        if (voiceMode == 1) {
            subCmdValues.addValue("cme", "cme");
        } else if (voiceMode != 0) {
            CP_LOGGER.error("Cannot determine voice register global mode");
            return null;
        } else {
            subCmdValues.addValue("srst", "srst");
        }
        CP_LOGGER.debug("VoiceRegisterGlobalDeviceDAO.populateVoiceModeSubCommand:<-");
        subCmdValues.setAction(action);
        return subCmdValues;
    }
}
