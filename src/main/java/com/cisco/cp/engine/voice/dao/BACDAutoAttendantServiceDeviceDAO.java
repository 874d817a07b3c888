/*
 * Turns a BACD auto-attendant service resource into device CLI lines for create, delete or update
 * commands. generateConfiguration checks the command, stores the target device and a CliBuilder in
 * instance fields, then hands off to a create, update or delete builder chosen by operation type.
 * Each builder gathers per-attribute "param"/"paramspace" CmdValues, and buildCommands wraps them
 * in a "service" node under an "application" node before the CliBuilder renders the tree to text.
 * Because the device and builder sit in fields, the builders depend on generateConfiguration
 * having run first on the same instance, and one instance is not meant for interleaved commands.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.BACDAutoAttendantService;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * This class is used to generate the CLI configuration for BACDAutoAttendantService
 * 
 */
public class BACDAutoAttendantServiceDeviceDAO implements DeviceWriter {

    /**
     * Target device for the current command; set by generateConfiguration and read by
     * buildCommands when it wraps the generated lines in a CLIDeviceConfiglet.
     */
    private CPNetworkEntity device = null;
    public static final CPLogger logger = new CPLogger(BACDAutoAttendantServiceDeviceDAO.class.getName());

    /**
     * Set by generateConfiguration for the current device and used by buildCli; it stays null
     * until generateConfiguration has run, so the builder methods rely on that call coming first.
     */
    private CliBuilder cliBuilder = null;

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        // Remains null only if an exception is thrown; on a normal return it is a one-element
        // array whose single slot may still hold null when there was nothing to send.
        DeviceConfiglet[] config = null;

        // Any failure inside this block that is not a DataAccessException, including the plain
        // Exceptions raised for invalid input and a failed cast, ends up wrapped in a localized
        // DataAccessException by the second catch.
        try {
            // validate argument and its content
            if (command == null || command.getManagedResource() == null
                    || command.getManagedResource().getDevice() == null) {
                // A null command, resource or device is rejected before any field is touched, so
                // device and cliBuilder keep their previous values in that case.
                logger.error("Command or managed resource or device is null");
                throw new Exception("Command or managed resource or device is null");
            }

            // command on wrong ManagedResoure. Need to flag an error.
            if (!(command.getManagedResource() instanceof BACDAutoAttendantService)) {
                logger.error("Managed resource is not of type BACDAutoAttendantService");
                throw new Exception("Managed resource is not of type BACDAutoAttendantService");
            }

            // Stored in a field rather than passed down, because buildCommands needs the device to
            // build the CLIDeviceConfiglet.
            device = command.getManagedResource().getDevice();

            BACDAutoAttendantService aa = (BACDAutoAttendantService) command.getManagedResource();

            // Batching is switched on before any CLI is generated; the cast assumes the device is
            // a CPCommonDevice, and if it is not, the resulting ClassCastException is wrapped by
            // the generic catch below.
            CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, true);

            // get the CliBuider object from the CLIParser framework
            cliBuilder = CLIGenerationUtil.getCliBuilder(device);

            // Exactly one configlet is produced per command, whatever the operation type.
            config = new DeviceConfiglet[1];

            // CREATE emits every populated attribute with action 1, DELETE emits only the service
            // node with action 2, and UPDATE emits only changed attributes with action 2 or 3.
            switch (command.getOperationType()) {
                case CREATE:
                    config[0] = createBACDAutoAttendantServiceCommands(aa);

                    break;

                case DELETE:
                    config[0] = deleteBACDAutoAttendantServiceCommands(aa);

                    break;

                case UPDATE:
                    config[0] = updateBACDAutoAttendantServiceCommands(aa);

                    break;

                // Operation types other than the three handled ones are turned into a localized
                // DataAccessException by the outer catch.
                default:
                    logger.debug("Unknown command operation type");
                    throw new Exception("Unknown command operation type");
            }

        } catch (DataAccessException e) {
            // DataAccessException from the builders already carries a localized message, so it is
            // logged and rethrown unchanged instead of being wrapped a second time.
            logger.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // The empty second argument fills the operation slot of the message, since at this
            // level the failing operation is not known.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] {
                    "BACD AutoAttendant Service", "" });
            throw new DataAccessException(errorMessage, e);
        }
        return config;
    }

    /**
     * Builds modify-mode CLI from the model's changeset. Each change is mapped by attribute
     * ordinal to one sub-command builder, with an action taken from findActionCode, and the
     * resulting CmdValues are collected. For example, a pilot number that changes from "100" to
     * "200" gives action 3, producing an "aa-pilot" param whose pilotNumber is "200". A cleared
     * value gives action 2, producing the same param with no value. If no change matches a known
     * attribute, buildCommands gets an empty set and returns null. Like the other builders, it
     * relies on device and cliBuilder having been set by generateConfiguration.
     */
    public DeviceConfiglet updateBACDAutoAttendantServiceCommands(BACDAutoAttendantService aa) throws DataAccessException {

        try {
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;

            subConfigValues = new ConfigValues();
            // The changeset lists only the attributes that differ on the resource, so unchanged
            // settings produce no CLI.
            Changeset[] changes = ChangesetUtil.getChangeset(aa);
            for (Changeset change : changes) {

                // Computed for every change before the attribute is matched, so it is also
                // computed for attributes that the chain below ignores.
                int action = findActionCode(change.getNewValue(), change.getOldValue());

                // Attribute ids are compared with enum ordinals, so the match depends on the
                // getAttrId values following the ATTRIBUTE declaration order.
                if (BACDAutoAttendantService.ATTRIBUTE.LANGUAGEPACKLOCATIONURL.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamspaceLanguagePackLocationSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.LANGUAGEPACKINDEXNUM.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamspaceLanguagePackIndexSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.LANGUAGEPACKLANGUAGECODE.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamspaceLanguagePackLanguageCodeSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.QUEUESERVICENAME.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamQueueServiceNameSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.PILOTNUMBER.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamAaPilotNumberSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.WELCOMEPROMPTFILENAME.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamWelcomePromptAudioFileNameSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.NUMOFHUNTGROUPS.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamNumberOfHuntGroupsSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.DIALBYEXTNMENUNUM.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamDialByExtensionOptionMenuNumberSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.DROPTHRUOPTIONMENUNUMBER.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamDropThruOptionMenuNumberSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.DROPTHRUPROMPTFILENAME.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamDropThruPromptAudioFileNameSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.CALLRETRYTIMER.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamCallRetryTimerSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.MAXTIMECALLRETRYTIMER.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamMaxTimeCallRetrySubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.ALTERNATEDESTINATIONRETRYCOUNT.ordinal() == change
                        .getAttrId()) {
                    subCmdValues = populateParamMaxTimeVmRetrySubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.ALTERNATEDESTINATIONNUMBER.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamVoiceMailSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                } else if (BACDAutoAttendantService.ATTRIBUTE.HANDOFFSTRING.ordinal() == change.getAttrId()) {
                    subCmdValues = populateParamHandoffStringSubCommand(aa, action);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                }

            }
            // Action 3 marks the service node as modified, so buildCommands leaves out the script
            // URL, which is sent only on creation, and returns null when nothing was collected.
            return buildCommands(subConfigValues, aa, "updation", 3);
        } catch (DataAccessException e) {
            logger.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] {
                    "BACD AutoAttendant Service", "updation" });
            throw new DataAccessException(errorMessage, e);
        }
    }

    // action codes: 1 adds, 2 removes, 3 modifies
    int findActionCode(Object newValue, Object oldValue) {
        int action = 3;

        if (newValue == null && oldValue != null) {
            action = 2;
        }

        return action;
    }

    /**
     * Builds a full creation request with action 1 on every sub-command. The three language-pack
     * paramspace entries are always added, whatever their model values. Each optional parameter is
     * added only when its getter is non-null, so unset settings produce no line. buildCommands
     * then adds the script location as the service URL, because the action is 1.
     */
    private DeviceConfiglet createBACDAutoAttendantServiceCommands(BACDAutoAttendantService aa) throws DataAccessException {
        try {
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;

            subConfigValues = new ConfigValues();
            // These three lines go in unconditionally, unlike the optional parameters below, so
            // the resource's language-pack values are sent even when they are unset.
            subCmdValues = populateParamspaceLanguagePackLocationSubCommand(aa, 1);
            if (subCmdValues != null) {
                subConfigValues.addCmdValues(subCmdValues);
            }
            subCmdValues = populateParamspaceLanguagePackIndexSubCommand(aa, 1);
            if (subCmdValues != null) {
                subConfigValues.addCmdValues(subCmdValues);
            }
            subCmdValues = populateParamspaceLanguagePackLanguageCodeSubCommand(aa, 1);
            if (subCmdValues != null) {
                subConfigValues.addCmdValues(subCmdValues);
            }
            if (aa.getQueueServiceName() != null) {
                subCmdValues = populateParamQueueServiceNameSubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getPilotNumber() != null) {
                subCmdValues = populateParamAaPilotNumberSubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getWelcomePromptFileName() != null) {
                subCmdValues = populateParamWelcomePromptAudioFileNameSubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getNumOfHuntGroups() != null) {
                subCmdValues = populateParamNumberOfHuntGroupsSubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getDialByExtnMenuNum() != null) {
                subCmdValues = populateParamDialByExtensionOptionMenuNumberSubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getDropThruOptionMenuNumber() != null) {
                subCmdValues = populateParamDropThruOptionMenuNumberSubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getDropThruPromptFileName() != null) {
                subCmdValues = populateParamDropThruPromptAudioFileNameSubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getCallRetryTimer() != null) {
                subCmdValues = populateParamCallRetryTimerSubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getMaxTimeCallRetryTimer() != null) {
                subCmdValues = populateParamMaxTimeCallRetrySubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getAlternateDestinationRetryCount() != null) {
                subCmdValues = populateParamMaxTimeVmRetrySubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getAlternateDestinationNumber() != null) {
                subCmdValues = populateParamVoiceMailSubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (aa.getHandoffString() != null) {
                subCmdValues = populateParamHandoffStringSubCommand(aa, 1);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }

            // Action 1 makes buildCommands include the script location as urlValue on the service
            // node.
            return buildCommands(subConfigValues, aa, "creation", 1);
        } catch (DataAccessException e) {
            logger.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] {
                    "BACD AutoAttendant Service", "creation" });
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * The CliBuilder returns a raw Vector of rendered lines, which is copied into a String array;
     * CliGPBException propagates to buildCommands, which localizes it.
     */
    private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        // build the CLI from the configValues using the CliBuilder object.
        Vector clis = null;

        clis = cliBuilder.getClis(configValues);

        return (String[]) clis.toArray(new String[0]);
    }

    /**
     * Shared by all three operations. It nests the sub-commands under a "service" node keyed by
     * the auto-attendant service name, places that node under an "application" node, and renders
     * the whole tree. The action picks the shape: 1 adds urlValue from the script location, 2
     * drops every child so that only the service itself is removed, and 3 keeps the children
     * without a URL. Rendering errors become a CommandGenerationException that names the
     * operation.
     */
    private CLIDeviceConfiglet buildCommands(ConfigValues subCfg, BACDAutoAttendantService aa, String operation, int action)
            throws Exception {

        String[] commands = null;

        // exit conditions when this method does not need to send the CLI.
        if ((subCfg == null || subCfg.isEmpty()) && action != 2) {
            return null;
        }

        // make service command a child of application
        CmdValues serviceCmdValues = new CmdValues("service");
        serviceCmdValues.addValue("serviceName", aa.getAaServiceName());
        if (action == 1) {
            // The script URL is sent only on creation; updates change individual parameters under
            // an existing service.
            serviceCmdValues.addValue("urlValue", aa.getScriptLocation());
        }

        // On delete, no child parameters are attached, so the removal is expressed by the service
        // node alone.
        if (action != 2) {
            // setting the CmdValues of all the sub commands as child of
            // serviceCmdValues
            serviceCmdValues.setModeCmdsValues(subCfg);
        }

        // set the action on the serviceCmdValues
        serviceCmdValues.setAction(action);

        // create a new config Value and adds serviceCmdValues
        ConfigValues serviceConfigValues = new ConfigValues();
        // The service node is wrapped in its own ConfigValues because setModeCmdsValues on the
        // parent expects a ConfigValues, not a single CmdValues.
        serviceConfigValues.addCmdValues(serviceCmdValues);

        // create a new application cmdvalues
        CmdValues applCmd = new CmdValues("application");
        // set the action to modify
        applCmd.setAction(3);

        // set serviceConfigValue as a child of Application
        applCmd.setModeCmdsValues(serviceConfigValues);

        // Create final ConfigValues and add applCmd to it.
        ConfigValues topLevelConfigValues = new ConfigValues();
        // The resulting tree is application (modify) -> service (the requested action) -> params,
        // so the application itself is never added or removed here.
        topLevelConfigValues.addCmdValues(applCmd);

        try {
            commands = buildCli(topLevelConfigValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] {
                    "BACD AutoAttendant Service", operation });
            throw new CommandGenerationException(errorMessage, ce);
        }

        // Uses the device field set by generateConfiguration; a null result from the builder
        // yields a null configlet rather than an empty one.
        return commands == null ? null : new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Identifies the English language-pack location entry with fixed key tokens. The URL value is
     * added only when the action is not a removal, so a removal names the entry without its value.
     * All the populate methods below share this pattern and always return a non-null CmdValues.
     */
    private static CmdValues populateParamspaceLanguagePackLocationSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("paramspace");
        subCmdValues.addValue("languagePackage", "english");
        subCmdValues.addValue("location", "location");
        if (action != 2) {
            subCmdValues.addValue("languagePackLocationUrl", aa.getLanguagePackLocationUrl());
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamspaceLanguagePackIndexSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("paramspace");
        subCmdValues.addValue("languagePackage", "english");
        subCmdValues.addValue("index", "index");
        if (action != 2) {
            // String.valueOf turns the model's index number into text, and a null index becomes
            // the string "null".
            subCmdValues.addValue("languagePackIndexNum", String.valueOf(aa.getLanguagePackIndexNum()));
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamspaceLanguagePackLanguageCodeSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("paramspace");
        subCmdValues.addValue("languagePackage", "english");
        subCmdValues.addValue("language", "language");
        if (action != 2) {
            subCmdValues.addValue("languagePackLanguageCode", aa.getLanguagePackLanguageCode());
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamQueueServiceNameSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        // For plain "param" sub-commands, the parameter keyword is stored under a key equal to
        // itself, and the value key that follows carries the setting.
        subCmdValues.addValue("service-name", "service-name");
        if (action != 2) {
            subCmdValues.addValue("queueServiceName", aa.getQueueServiceName());
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamAaPilotNumberSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("aa-pilot", "aa-pilot");
        if (action != 2) {
            subCmdValues.addValue("pilotNumber", aa.getPilotNumber());
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamWelcomePromptAudioFileNameSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("welcome-prompt", "welcome-prompt");
        if (action != 2) {
            subCmdValues.addValue("welcomePromptValue", aa.getWelcomePromptFileName());
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamNumberOfHuntGroupsSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("number-of-hunt-grps", "number-of-hunt-grps");
        if (action != 2) {
            // Numeric settings here and in the next few builders are turned into text with
            // String.valueOf, so an unset value on update would be sent as "null".
            subCmdValues.addValue("numberOfHuntGroups", String.valueOf(aa.getNumOfHuntGroups()));
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamDialByExtensionOptionMenuNumberSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("dial-by-extension-option", "dial-by-extension-option");
        if (action != 2) {
            subCmdValues.addValue("dialByExtensionOption", String.valueOf(aa.getDialByExtnMenuNum()));
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamDropThruOptionMenuNumberSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("drop-through-option", "drop-through-option");
        if (action != 2) {
            subCmdValues.addValue("dropThruOptionMenuNumber", String.valueOf(aa.getDropThruOptionMenuNumber()));
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamDropThruPromptAudioFileNameSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("drop-through-prompt", "drop-through-prompt");
        if (action != 2) {
            subCmdValues.addValue("dropThruPromptFilenameValue", aa.getDropThruPromptFileName());
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamCallRetryTimerSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("call-retry-timer", "call-retry-timer");
        if (action != 2) {
            subCmdValues.addValue("callRetryTimer", String.valueOf(aa.getCallRetryTimer()));
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamMaxTimeCallRetrySubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("max-time-call-retry", "max-time-call-retry");
        if (action != 2) {
            subCmdValues.addValue("maxTimeCallRetry", String.valueOf(aa.getMaxTimeCallRetryTimer()));
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    /**
     * Reads the alternate destination retry count but emits it under the "max-time-vm-retry"
     * keyword.
     */
    private static CmdValues populateParamMaxTimeVmRetrySubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("max-time-vm-retry", "max-time-vm-retry");
        if (action != 2) {
            subCmdValues.addValue("maxTimeVmRetry", String.valueOf(aa.getAlternateDestinationRetryCount()));
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    /**
     * Reads the alternate destination number and emits it as the "voice-mail" parameter value.
     */
    private static CmdValues populateParamVoiceMailSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("voice-mail", "voice-mail");
        if (action != 2) {
            subCmdValues.addValue("voiceMailNumber", aa.getAlternateDestinationNumber());
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    private static CmdValues populateParamHandoffStringSubCommand(BACDAutoAttendantService aa, int action) {
        CmdValues subCmdValues = new CmdValues("param");
        subCmdValues.addValue("handoff-string", "handoff-string");
        if (action != 2) {
            // The handoff string is stored under the key "serviceName" inside this param node;
            // this key is separate from the service node's own serviceName.
            subCmdValues.addValue("serviceName", aa.getHandoffString());
        }
        subCmdValues.setAction(action);

        return subCmdValues;
    }

    /**
     * Builds only the service node with action 2 under a modified application node; no parameters
     * are needed to remove the service, so the sub-command set is passed as null.
     */
    private DeviceConfiglet deleteBACDAutoAttendantServiceCommands(BACDAutoAttendantService aa) throws DataAccessException {
        try {
            // The action must be 2 here, because with any other action a null sub-command set
            // makes buildCommands return null.
            return buildCommands(null, aa, "deletion", 2);
        } catch (DataAccessException e) {
            logger.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] {
                    "BACD AutoAttendant Service", "deletion" });
            throw new DataAccessException(errorMessage, e);
        }
    }

}
