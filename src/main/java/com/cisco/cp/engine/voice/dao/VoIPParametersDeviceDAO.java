package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoIPParametersAvailability;
import com.cisco.cp.engine.voice.datamodel.VoIPSIPParameters;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The dao handles
 * create/update/deletion of voip parameters.
 * Creates a cli builder to generate
 * the commands. Uses the cli builder to
 * generate the command.
 *
 */
public class VoIPParametersDeviceDAO implements DeviceWriter
{
    private static final CPLogger CP_LOGGER = new CPLogger(VoIPParametersDeviceDAO.class.getName());

    private CliBuilder cliBuilder = null;
    /**
     * Static, yet generateConfiguration overwrites it on every call with the record for the device
     * being configured. populateHeaderPassingSubCommand reads it, so it must be assigned before
     * create or update builds any SIP sub-commands.
     */
    private static VoIPParametersAvailability voipParamAvail = null;

    /**
     * This method generates CLI commands for the specified command. The managed
     * resource of the command must be a VoIPParameters object. Based on the
     * operation type of the command, this method calls an appropriate create,
     * delete or update method. These methods will generate CLI commands and return.
     * The proper command action is set based on operation type in the first command
     * value "voice service voip" which specifies a command action.
     *
     * @param command managed object operation
     * @return array of device configlets
     * @throws DataAccessException if the commands cannot be generated
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.generateConfiguration:->");
        DeviceConfiglet[] config = null;

        try
        {
            if (command == null || command.getManagedResource() == null
                    || command.getManagedResource().getDevice() == null)
            {
                CP_LOGGER.error("Command or managed resource or device is null");
                // Validation failures are thrown as plain Exception. They are therefore caught
                // below and reported as DataAccessException with the generic "clicomgenfailed"
                // message, where the operation text is empty.
                throw new Exception(
                        "Command or managed resource or device is null");
            }

            if (!(command.getManagedResource() instanceof VoIPParameters))
            {
                CP_LOGGER.error("Managed resource is not of type VoIPParameters");
                throw new Exception(
                        "Managed resource is not of type VoIPParameters");
            }

            CPNetworkEntity device = command.getManagedResource().getDevice();
            VoIPParameters voipParameters = (VoIPParameters) command
                    .getManagedResource();

            // Must run before the builders below, because populateHeaderPassingSubCommand depends
            // on this value. Only the first record found for the device is used. The result is
            // null when there is none.
            voipParamAvail = getVoIPParametersAvailabilityFromDB(device);

            CP_LOGGER.debug("Generating commands for VoIP parameters.");

            // Assigned per call on the shared field. create, update and delete all read it through
            // getCLICommands, so it must be set before the switch.
            cliBuilder = CLIGenerationUtil.getCliBuilder(device);
            // Always a single configlet. Its element is null when the builder returns no CLI
            // lines.
            config = new DeviceConfiglet[1];

            switch (command.getOperationType())
            {
                case CREATE:
                    config[0] = create(voipParameters, device);

                    break;

                case DELETE:
                    config[0] = delete(voipParameters, device);

                    break;

                case UPDATE:
                    config[0] = update(voipParameters, device);

                    break;

                // NONE or any other operation type has no CLI mapping and fails the whole call.
                default:

                    CP_LOGGER.error("Unknown VoIP parameters command operation type");

                    throw new Exception(
                            "Unknown VoIP parameters command operation type");
            }
        }
        catch (DataAccessException e)
        {
    		CP_LOGGER.error(e.getMessage(), e);
    		throw e; // dao exceptions are passed on to the upper layer
        }
        catch (Exception e)
        {
    		CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] {"voice service voip",""});

            throw new DataAccessException(errorMessage, e);
        }
        finally
        {
            CP_LOGGER.trace("VoIPParametersDeviceDAO.generateConfiguration:<-");
        }

        return config;
    }

    /**
     * This function handles creation of VoIPParameters part of sequence of CLI commands.
     * All the sub sequence of commands which belong to VoIPParameters are generated here.
     * After the commands are generated, a device configlet with list of CLI commands is
     * constructed and returned.
     *
     * @param voipParameters VoIPParameters object
     * @param device CPNetworkEntity object
     * @return Initialized CLI device configlet
     * @throws DataAccessException
     */
    private DeviceConfiglet create(VoIPParameters voipParameters, CPNetworkEntity device) throws DataAccessException
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.create:->");

        try
        {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;

            //Populate voice-service voip command
            cmdValues = populateVoiceServiceVoIPCommand(1);
            configValues.addCmdValues(cmdValues);

            //Populate mode commands of voice-service voip
            subConfigValues = new ConfigValues();
            // The mode list is attached before it is filled. Entries added later through
            // subConfigValues are still emitted under the parent.
            cmdValues.setModeCmdsValues(subConfigValues);

            //Populate allow-connections h323 h323 command
            if (voipParameters.isAllowH323ToH323())
            {
                subCmdValues = populateAllowConnectionsSubCommand(voipParameters.isAllowH323ToH323(),"h323","h323");
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate allow-connections h323 sip command
            if (voipParameters.isAllowH323ToSip())
            {
                subCmdValues = populateAllowConnectionsSubCommand(voipParameters.isAllowH323ToSip(),"h323","sip");
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate allow-connections sip h323 command
            if (voipParameters.isAllowSipToH323())
            {
                subCmdValues = populateAllowConnectionsSubCommand(voipParameters.isAllowSipToH323(),"sip","h323");
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate allow-connections sip sip command
            if (voipParameters.isAllowSipToSip())
            {
                subCmdValues = populateAllowConnectionsSubCommand(voipParameters.isAllowSipToSip(),"sip","sip");
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate supplementary-service h323 h450.12 command
            if (voipParameters.isEnableH45012())
            {
                subCmdValues = populateSupplementaryServiceH323SubCommand(voipParameters.isEnableH45012(),"h450.12");
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate supplementary-service h323 h450.2 command
            if (!voipParameters.isEnableH4502())
            {
                subCmdValues = populateSupplementaryServiceH323SubCommand(voipParameters.isEnableH4502(),"h450.2");
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate supplementary-service h323 h450.3 command
            if (!voipParameters.isEnableH4503())
            {
                subCmdValues = populateSupplementaryServiceH323SubCommand(voipParameters.isEnableH4503(),"h450.3");
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate supplementary-service h323 h450.7 command
            if (!voipParameters.isEnableH4507())
            {
                subCmdValues = populateSupplementaryServiceH323SubCommand(voipParameters.isEnableH4507(),"h450.7");
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate supplementary-service sip moved-temporarily command
            if (!voipParameters.isEnableSipMovedTemporarily())
            {
                subCmdValues = populateSupplementaryServiceSIPSubCommand(voipParameters.isEnableSipMovedTemporarily(),"moved-temporarily");
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate supplementary-service sip refer command
            if (!voipParameters.isEnableSipRefer())
            {
                subCmdValues = populateSupplementaryServiceSIPSubCommand(voipParameters.isEnableSipRefer(),"refer");
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate address-hiding command
            if (voipParameters.isEnableAddressHiding())
            {
                subCmdValues = populateAddressHidingSubCommand(voipParameters.isEnableAddressHiding());
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate media command
            if (voipParameters.getMediaFlow() != null)
            {
                subCmdValues = populateMediaSubCommand(voipParameters.getMediaFlow(), null);
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate rtp-ssrc command
            if (voipParameters.isEnableRtpSsrcMultiplex())
            {
                subCmdValues = populateRtpSsrcSubCommand(voipParameters.isEnableRtpSsrcMultiplex());
                subConfigValues.addCmdValues(subCmdValues);
            }

            //Populate voip sip parameters creates sub sequence of CLI commands
            if (voipParameters.getSipParameters() != null)
            {
                subCmdValues = create(voipParameters.getSipParameters(), device);

                if (subCmdValues != null)
                {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }

            //Generate commands for mode command
            String[] commands = getCLICommands(cliBuilder, configValues);

            return (commands == null) ? null : new CLIDeviceConfiglet(device,commands);
        }
        catch (DataAccessException e)
        {
    		CP_LOGGER.error(e.getMessage(), e);
    		throw e; // dao exceptions are passed on to the upper layer
        }
        catch (Exception e)
        {
    		CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] {"voice service voip","creation"});

            throw new DataAccessException(errorMessage, e);
        }
        finally
        {
            CP_LOGGER.trace("VoIPParametersDeviceDAO.create:<-");
        }
    }

    /**
     * This function handles updation of VoIPParameters part of sequence of CLI commands.
     * All the sub sequence of commands which belong to VoIPParameters are generated here.
     * After the commands are generated, a device configlet with list of CLI commands is
     * constructed and returned.
     *
     * @param voipParameters VoIPParameters object
     * @param device CPNetworkEntity object
     * @return Initialized CLI device configlet
     * @throws DataAccessException
     */
    private DeviceConfiglet update(VoIPParameters voipParameters, CPNetworkEntity device) throws DataAccessException
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.update:->");

        try
        {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;

            //Populate voice-service voip command
            cmdValues = populateVoiceServiceVoIPCommand(3);
            configValues.addCmdValues(cmdValues);

            //Populate mode command of voice-service voip
            subConfigValues = new ConfigValues();
            cmdValues.setModeCmdsValues(subConfigValues);

            // Holds the allow-connections commands whose action is 2 (removal). They are appended
            // only after all other sub-commands, including the sip sub-mode. In one changeset,
            // added allow-connections lines are therefore always emitted before removed ones.
            List<CmdValues> subCmdValuesList = new ArrayList<CmdValues>();
            Changeset[] changes = ChangesetUtil.getChangeset(voipParameters);

            //In changeset looks for changed AllowH323ToH323, AllowH323ToSip, AllowSipToH323, AllowSipToSip attribute
            for (Changeset change : changes)
            {
                subCmdValues = null;

                if (VoIPParameters.ATTRIBUTE.ALLOWH323TOH323.ordinal() == change.getAttrId())
                {
                    //Populate allow-connections h323 h323 command
                    subCmdValues = populateAllowConnectionsSubCommand(voipParameters.isAllowH323ToH323(),"h323","h323");
                }
                else if (VoIPParameters.ATTRIBUTE.ALLOWH323TOSIP.ordinal() == change.getAttrId())
                {
                    //Populate allow-connections h323 sip command
                    subCmdValues = populateAllowConnectionsSubCommand(voipParameters.isAllowH323ToSip(),"h323","sip");
                }
                else if (VoIPParameters.ATTRIBUTE.ALLOWSIPTOH323.ordinal() == change.getAttrId())
                {
                    //Populate allow-connections sip h323 command
                    subCmdValues = populateAllowConnectionsSubCommand(voipParameters.isAllowSipToH323(),"sip","h323");
                }
                else if (VoIPParameters.ATTRIBUTE.ALLOWSIPTOSIP.ordinal() == change.getAttrId())
                {
                    //Populate allow-connections sip sip command
                    subCmdValues = populateAllowConnectionsSubCommand(voipParameters.isAllowSipToSip(),"sip","sip");
                }

                if (subCmdValues != null)
                {
                    // Action 2 is the removal form. Actions 1 and 3 are added in changeset order.
                    if (subCmdValues.getAction() != 2)
                    {
                    	subConfigValues.addCmdValues(subCmdValues);
                    }
                    else
                    {
                    	// If there is deletion, keep it in a list , one by one after processing all parameters
                    	// In case both create and deletion exists, create will be processed first
                    	subCmdValuesList.add(subCmdValues);
                    }
                }
            }

            //In changeset looks for changed EnableH45012,EnableH4502, EnableH4503, EnableH4507,
            //EnableSipMovedTemporarily, EnableSipRefer, EnableAddressHiding,
            //MediaFlow, EnableRtpSsrcMultiplex attribute
            for (Changeset change : changes)
            {
                subCmdValues = null;

                if (VoIPParameters.ATTRIBUTE.ENABLEH45012.ordinal() == change.getAttrId())
                {
                    //Populate supplementary-service h323 h450.12 command
                    subCmdValues = populateSupplementaryServiceH323SubCommand(voipParameters.isEnableH45012(),"h450.12");
                }
                else if (VoIPParameters.ATTRIBUTE.ENABLEH4502.ordinal() == change.getAttrId())
                {
                    //Populate supplementary-service h323 h450.2 command
                    subCmdValues = populateSupplementaryServiceH323SubCommand(voipParameters.isEnableH4502(),"h450.2");
                }
                else if (VoIPParameters.ATTRIBUTE.ENABLEH4503.ordinal() == change.getAttrId())
                {
                    //Populate supplementary-service h323 h450.3 command
                    subCmdValues = populateSupplementaryServiceH323SubCommand(voipParameters.isEnableH4503(),"h450.3");
                }
                else if (VoIPParameters.ATTRIBUTE.ENABLEH4507.ordinal() == change.getAttrId())
                {
                    //Populate supplementary-service h323 h450.7 command
                    subCmdValues = populateSupplementaryServiceH323SubCommand(voipParameters.isEnableH4507(),"h450.7");
                }
                else if (VoIPParameters.ATTRIBUTE.ENABLESIPMOVEDTEMPORARILY.ordinal() == change.getAttrId())
                {
                    //Populate supplementary-service sip moved-temporarily command
                    subCmdValues = populateSupplementaryServiceSIPSubCommand(voipParameters.isEnableSipMovedTemporarily(),"moved-temporarily");
                }
                else if (VoIPParameters.ATTRIBUTE.ENABLESIPREFER.ordinal() == change.getAttrId())
                {
                    //Populate supplementary-service sip refer command
                    subCmdValues = populateSupplementaryServiceSIPSubCommand(voipParameters.isEnableSipRefer(),"refer");
                }
                else if (VoIPParameters.ATTRIBUTE.ENABLEADDRESSHIDING.ordinal() == change.getAttrId())
                {
                    //Populate address-hiding command
                    subCmdValues = populateAddressHidingSubCommand(voipParameters.isEnableAddressHiding());
                }
                else if (VoIPParameters.ATTRIBUTE.MEDIAFLOW.ordinal() == change.getAttrId())
                {
                    //Populate media command
                    subCmdValues = populateMediaSubCommand((Integer)change.getNewValue(), (Integer)change.getOldValue());
                }
                else if (VoIPParameters.ATTRIBUTE.ENABLERTPSSRCMULTIPLEX.ordinal() == change.getAttrId())
                {
                    //Populate rtp-ssrc command
                    subCmdValues = populateRtpSsrcSubCommand(voipParameters.isEnableRtpSsrcMultiplex());
                }

                if (subCmdValues != null)
                {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }

            //Update sub sequence of CLI command for voip sip parameters
            boolean sipParametersUpdated = false;

            //Check if sip parameters attribute is found in changeset.
            for (Changeset change : changes)
            {
                subCmdValues = null;

                if (VoIPParameters.ATTRIBUTE.SIPPARAMETERS.ordinal() == change.getAttrId())
                {
                    sipParametersUpdated = true;

                    VoIPSIPParameters newSipParameters = (VoIPSIPParameters)change.getNewValue();
                    VoIPSIPParameters oldSipParameters = (VoIPSIPParameters)change.getOldValue();

                    // A changed SIP parameters object may be added (old null) or removed (new
                    // null), never replaced. When both values are set or both are null, an
                    // exception is thrown, and the catch block below reports it as an update
                    // failure.
                    if (newSipParameters != null && oldSipParameters == null)
                    {
                        //Creates sub sequence of CLI commands
                        subCmdValues = create(newSipParameters, device);
                    }
                    else if (oldSipParameters != null && newSipParameters == null)
                    {
                        //Deletes sub sequence of CLI commands
                        subCmdValues = delete(oldSipParameters);
                    }
                    else
                    {
                        throw new Exception("VoIP SIP parameter object update is not allowed.");
                    }
                }

                if (subCmdValues != null)
                {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }

            //Sip parameters object attribute is not present in changeset but attributes of sip parameters object is present in changes.
            if (!sipParametersUpdated)
            {
                //Updated sip parameters object attributes creates sub sequence of CLI commands
                subCmdValues = update(voipParameters.getSipParameters(), device);

                if (subCmdValues != null)
                {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }

            //Adding deleting commands at end
            // Now add deletion for allow connections
            for (int i = 0; i < subCmdValuesList.size(); i++)
            {
            	subConfigValues.addCmdValues(subCmdValuesList.get(i));
            }

            //Generate commands for mode command
            String[] commands = getCLICommands(cliBuilder, configValues);

            return (commands == null) ? null : new CLIDeviceConfiglet(device,commands);
        }
        catch (DataAccessException e)
        {
    		CP_LOGGER.error(e.getMessage(), e);
    		throw e; // dao exceptions are passed on to the upper layer
        }
        catch (Exception e)
        {
    		CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] {"voice service voip","update"});

            throw new DataAccessException(errorMessage, e);
        }
        finally
        {
            CP_LOGGER.trace("VoIPParametersDeviceDAO.update:<-");
        }
    }

    /**
     * This function handles deletion of all VoIPParameters part of sequence of CLI commands.
     * All the sub sequence of commands which belong to VoIPParameters are generated here.
     * After the commands are generated, a device configlet with list of CLI commands is
     * constructed and returned.
     *
     * @param voipParameters VoIPParameters object
     * @param device CPNetworkEntity object
     * @return Initialized CLI device configlet
     * @throws DataAccessException
     */
    private DeviceConfiglet delete(VoIPParameters voipParameters, CPNetworkEntity device) throws DataAccessException
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.delete:->");

        try
        {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = null;

            //Populate voice-service voip command
            cmdValues = populateVoiceServiceVoIPCommand(2);
            configValues.addCmdValues(cmdValues);

            //Generate commands for mode command
            String[] commands = getCLICommands(cliBuilder, configValues);

            return (commands == null) ? null : new CLIDeviceConfiglet(device,commands);
        }
        catch (DataAccessException e)
        {
    		CP_LOGGER.error(e.getMessage(), e);
    		throw e; // dao exceptions are passed on to the upper layer
        }
        catch (Exception e)
        {
    		CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] {"voice service voip","deletion"});

            throw new DataAccessException(errorMessage, e);
        }
        finally
        {
            CP_LOGGER.trace("VoIPParametersDeviceDAO.delete:<-");
        }
    }

    /**
     * This function handles creation of VoIPSIPParameters part of sequence of CLI commands.
     * All the sub sequence of commands which belong to VoIPSIPParameters are generated here
     * and returned as mode commands of the "sip" sub-command.
     *
     * @param sipParameters VoIPSIPParameters object
     * @param device CPNetworkEntity object
     * @return Initialized CmdValues object containing all the CLI commands of voip sip parameters
     */
    private static CmdValues create(VoIPSIPParameters sipParameters, CPNetworkEntity device)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.create: for sip parameters ->");

        if (sipParameters == null)
        {
            return null;
        }

        // The sip sub-mode is always created with action 1, even when no child command follows.
        CmdValues cmdValues = populateSipSubCommand(true);
        CmdValues subCmdValues = null;

        //An empty list of config values is added to CmdValues object created for sip sub-command
        ConfigValues sipConfigValues = new ConfigValues();
        cmdValues.setModeCmdsValues(sipConfigValues);

        //Populate bind control command
        if (sipParameters.getControlSourceInterface() != null)
        {
            subCmdValues = populateBindSubCommand("control", sipParameters.getControlSourceInterface(), null);
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate bind media command
        if (sipParameters.getMediaSourceInterface() != null)
        {
            subCmdValues = populateBindSubCommand("media", sipParameters.getMediaSourceInterface(), null);
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate session command
        if (sipParameters.getSessionTransport() != 1)
        {
            subCmdValues = populateSessionSubCommand(sipParameters.getSessionTransport(), null);
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate early-offer command
        if (sipParameters.isEnableEarlyOfferForced())
        {
            subCmdValues = populateEarlyOfferSubCommand(sipParameters.isEnableEarlyOfferForced());
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate midcall-signaling command
        if (sipParameters.isEnableMidCallSignalingPassthru())
        {
            subCmdValues = populateMidcallSignalingSubCommand(sipParameters.isEnableMidCallSignalingPassthru());
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate header-passing|error-passthru command
        if (sipParameters.isEnableHeaderPassingErrorPassthru())
        {
            subCmdValues = populateHeaderPassingSubCommand(sipParameters.isEnableHeaderPassingErrorPassthru(), device);
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate privacy-policy command
        if (sipParameters.isEnablePrivacyPolicyPassthru())
        {
            subCmdValues = populatePrivacyPolicySubCommand(sipParameters.isEnablePrivacyPolicyPassthru());
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate g729 command
        if (sipParameters.isEnableG729AnnexbAll())
        {
            subCmdValues = populateG729SubCommand(sipParameters.isEnableG729AnnexbAll());
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate asserted-id command
        if (sipParameters.getAssertedId() != null)
        {
            subCmdValues = populateAssertedIDSubCommand(sipParameters.getAssertedId(), null);
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate pass-thru content sdp command
        if (sipParameters.isEnablePassthruContentSdp())
        {
            subCmdValues = populatePassthruContentSdpSubCommand(sipParameters.isEnablePassthruContentSdp());
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate rel1xx command
        if (sipParameters.isEnableRel1xxDisable())
        {
            subCmdValues = populateRel1xxSubCommand(sipParameters.isEnableRel1xxDisable());
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate localhost command
        if (sipParameters.getLocalhost() != null)
        {
            subCmdValues = populateLocalHostSubCommand(sipParameters.getLocalhost(), null);
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate outbound-proxy command
        if (sipParameters.getOutboundProxy() != null)
        {
            subCmdValues = populateOutboundProxySubCommand(sipParameters.getOutboundProxy(), null);
            sipConfigValues.addCmdValues(subCmdValues);
        }

        //Populate registrar server command
        if (sipParameters.isEnableRegistrarServer())
        {
            subCmdValues = populateRegistrarSubCommand(sipParameters.isEnableRegistrarServer());
            sipConfigValues.addCmdValues(subCmdValues);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.create: for sip parameters <-");

        return cmdValues;
    }

    /**
     * This function handles update of VoIPSIPParameters part of sequence of CLI commands.
     * All the sub sequence of commands which belong to VoIPSIPParameters are generated here
     * and returned as mode commands of the "sip" sub-command.
     *
     * @param sipParameters VoIPSIPParameters object
     * @param device CPNetworkEntity object
     * @return Initialized CmdValues object containing all the CLI commands of voip sip parameters,
     *         or null if nothing changed
     * @throws Exception
     */
    private static CmdValues update(VoIPSIPParameters sipParameters, CPNetworkEntity device) throws Exception
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.update: for sip parameters ->");

        if (sipParameters == null)
        {
            return null;
        }

        // Changes are tracked on the SIP parameters object itself, separately from its parent. No
        // changes means no "sip" sub-command is added to the update.
        Changeset[] changes = ChangesetUtil.getChangeset(sipParameters);

        if (changes == null || changes.length == 0)
        {
            return null;
        }

        // A changed attribute not listed below still produces this "sip" sub-command, but with no
        // mode commands.
        CmdValues cmdValues = populateSipSubCommand(true);
        CmdValues subCmdValues = null;

        //An empty list of config values is added to CmdValues object created for sip sub-command
        ConfigValues sipConfigValues = new ConfigValues();
        cmdValues.setModeCmdsValues(sipConfigValues);

        for (Changeset change : changes)
        {
            subCmdValues = null;

            if (VoIPSIPParameters.ATTRIBUTE.CONTROLSOURCEINTERFACE.ordinal() == change.getAttrId())
            {
                //Populate bind control command
                subCmdValues = populateBindSubCommand("control", (InterfaceAddress)change.getNewValue(),
                							(InterfaceAddress)change.getOldValue());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.MEDIASOURCEINTERFACE.ordinal() == change.getAttrId())
            {
                //Populate bind media command
                subCmdValues = populateBindSubCommand("media", (InterfaceAddress)change.getNewValue(),
                									(InterfaceAddress)change.getOldValue());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.SESSIONTRANSPORT.ordinal() == change.getAttrId())
            {
                //Populate session command
                subCmdValues = populateSessionSubCommand((Integer)change.getNewValue(), (Integer)change.getOldValue());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.ENABLEEARLYOFFERFORCED.ordinal() == change.getAttrId())
            {
                //Populate early-offer command
                subCmdValues = populateEarlyOfferSubCommand(sipParameters.isEnableEarlyOfferForced());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.ENABLEMIDCALLSIGNALINGPASSTHRU.ordinal() == change.getAttrId())
            {
                //Populate midcall-signaling command
                subCmdValues = populateMidcallSignalingSubCommand(sipParameters.isEnableMidCallSignalingPassthru());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.ENABLEHEADERPASSINGERRORPASSTHRU.ordinal() == change.getAttrId())
            {
                //Populate header-passing|error-passthru command
                subCmdValues = populateHeaderPassingSubCommand(sipParameters.isEnableHeaderPassingErrorPassthru(), device);
            }
            else if (VoIPSIPParameters.ATTRIBUTE.ENABLEPRIVACYPOLICYPASSTHRU.ordinal() == change.getAttrId())
            {
                //Populate privacy-policy command
                subCmdValues = populatePrivacyPolicySubCommand(sipParameters.isEnablePrivacyPolicyPassthru());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.ENABLEG729ANNEXBALL.ordinal() == change.getAttrId())
            {
                //Populate g729 command
                subCmdValues = populateG729SubCommand(sipParameters.isEnableG729AnnexbAll());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.ASSERTEDID.ordinal() == change.getAttrId())
            {
                //Populate asserted-id command
                subCmdValues = populateAssertedIDSubCommand((Integer)change.getNewValue(), (Integer)change.getOldValue());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.ENABLEPASSTHRUCONTENTSDP.ordinal() == change.getAttrId())
            {
                //Populate pass-thru content sdp command
                subCmdValues = populatePassthruContentSdpSubCommand(sipParameters.isEnablePassthruContentSdp());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.ENABLEREL1XXDISABLE.ordinal() == change.getAttrId())
            {
                //Populate rel1xx command
                subCmdValues = populateRel1xxSubCommand(sipParameters.isEnableRel1xxDisable());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.LOCALHOST.ordinal() == change.getAttrId())
            {
                //Populate localhost command
                subCmdValues = populateLocalHostSubCommand((String)change.getNewValue(), (String)change.getOldValue());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.OUTBOUNDPROXY.ordinal() == change.getAttrId())
            {
                //Populate outbound-proxy command
                subCmdValues = populateOutboundProxySubCommand((String)change.getNewValue(), (String)change.getOldValue());
            }
            else if (VoIPSIPParameters.ATTRIBUTE.ENABLEREGISTRARSERVER.ordinal() == change.getAttrId())
            {
                //Populate registrar server command
                subCmdValues = populateRegistrarSubCommand(sipParameters.isEnableRegistrarServer());
            }

            if (subCmdValues != null)
            {
                sipConfigValues.addCmdValues(subCmdValues);
            }
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.update: for sip parameters <-");

        return cmdValues;
    }

    /**
     * This function handles deletion of VoIPSIPParameters part of sequence of CLI commands.
     * A "sip" sub-command with delete action is generated and returned.
     *
     * @param oldSipParameters VoIPSIPParameters object
     * @return Initialized CmdValues object deleting the voip sip parameters
     */
    private static CmdValues delete(VoIPSIPParameters oldSipParameters)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.delete: for sip parameters ->");

        if (oldSipParameters == null)
        {
            return null;
        }

        CmdValues cmdValues = populateSipSubCommand(false);

        CP_LOGGER.trace("VoIPParametersDeviceDAO.delete: for sip parameters <-");

        return cmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "voice service voip" command.
     * @param cmdValuesAction action
     * @return CmdValues
     */
    private static CmdValues populateVoiceServiceVoIPCommand(int cmdValuesAction)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateVoiceServiceVoIPCommand:->");

        // Produces "voice service voip". The keyword values are fixed, and only the action varies.
        CmdValues cmdValues = new CmdValues("voice");
        cmdValues.addValue("service", "service");
        cmdValues.addValue("serviceType", "voip");
        cmdValues.setAction(cmdValuesAction);

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateVoiceServiceVoIPCommand:<-");

        return cmdValues;
    }

    /**
     * This method populates sub command and its option for the Cisco
     * IOS Router "allow-connections" command.
     * @param newAllowConnectionValue allow connection value
     * @param fromProtocolType from protocol type value
     * @param toProtocolType to protocol type value
     * @return CmdValues
     */
    private static CmdValues populateAllowConnectionsSubCommand(boolean newAllowConnectionValue,
																String fromProtocolType,
																String toProtocolType)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateAllowConnectionsSubCommand:->");

        CmdValues subCmdValues = new CmdValues("allow-connections");
        subCmdValues.addValue("fromProtocolType", fromProtocolType);
        subCmdValues.addValue("to", "to");
        subCmdValues.addValue("toProtocolType", toProtocolType);

        // true gives action 1 and false gives action 2. The same boolean-to-action rule is used by
        // every single-flag populate method below.
        if (newAllowConnectionValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateAllowConnectionsSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "supplementary-service h323" command.
     * @param newSupplementaryServiceEnableValue supplementary service enable
     *        h323 enable value
     * @param serviceName h323 service name
     * @return CmdValues
     */
    private static CmdValues populateSupplementaryServiceH323SubCommand(boolean newSupplementaryServiceEnableValue,
    																	String serviceName)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateSupplementaryServiceH323SubCommand:->");

        CmdValues subCmdValues = new CmdValues("supplementary-service");
        subCmdValues.addValue("h323ServiceName", serviceName);

        if (newSupplementaryServiceEnableValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateSupplementaryServiceH323SubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "supplementary-service sip" command.
     * @param newSupplementaryServiceEnableValue supplementary service enable
     *        sip enable  value
     * @param serviceOption - sip service option
     * @return CmdValues
     */
    private static CmdValues populateSupplementaryServiceSIPSubCommand(boolean newSupplementaryServiceEnableValue,
    																   String serviceOption)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateSupplementaryServiceSIPSubCommand:->");

        CmdValues subCmdValues = new CmdValues("supplementary-service");
        subCmdValues.addValue("sipServiceName", "sip");
        subCmdValues.addValue("sipServiceOption", serviceOption);

        if (newSupplementaryServiceEnableValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateSupplementaryServiceSIPSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "address-hiding" command.
     * @param newAddressHidingValue address hiding enable value
     * @return CmdValues
     */
    private static CmdValues populateAddressHidingSubCommand(boolean newAddressHidingValue)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateAddressHidingSubCommand:->");

        CmdValues subCmdValues = new CmdValues("address-hiding");

        if (newAddressHidingValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateAddressHidingSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "media" command.
     * @param newMediaFlow new media value
     * @param oldMediaFlow old media value
     * @return CmdValues
     */
    private static CmdValues populateMediaSubCommand(Integer newMediaFlow, Integer oldMediaFlow)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateMediaSubCommand:->");

        Integer mediaFlow = null;
        int subCmdValuesAction = -1;

        // Rule shared by all new/old populate methods here. A non-null new value gives action 1
        // with that value. A null new value with a non-null old value gives action 2 with the old
        // value, so the device gets the removal of exactly what was configured. When both are
        // null, null is returned and every caller skips it.
        if (newMediaFlow != null)
        {
            subCmdValuesAction = 1;
            mediaFlow = newMediaFlow;
        }
        else
        {
            if (oldMediaFlow == null)
            {
            	CP_LOGGER.error("Cannot determine action for media sub-command");
            	return null;
            }

            subCmdValuesAction = 2;
            mediaFlow = oldMediaFlow;
        }

        String mediaFlowOption = null;

        // Mapping: 2 gives "flow-around" and 1 gives "flow-through". Any other value leaves
        // mediaOption null.
        if (mediaFlow.intValue() == 2)
        {
            mediaFlowOption = "flow-around";
        }
        else if (mediaFlow.intValue() == 1)
        {
            mediaFlowOption = "flow-through";
        }

        CmdValues subCmdValues = new CmdValues("media");
        subCmdValues.addValue("mediaOption", mediaFlowOption);
        subCmdValues.setAction(subCmdValuesAction);

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateMediaSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "rtp-ssrc" command.
     * @param newValue rtp-ssrc multiplex value
     * @return CmdValues
     */
    private static CmdValues populateRtpSsrcSubCommand(boolean newValue)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateRtpSsrcSubCommand:->");

        CmdValues subCmdValues = new CmdValues("rtp-ssrc");
        subCmdValues.addValue("multiplex", "multiplex");

        if (newValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateRtpSsrcSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "sip" command.
     * @param newValue true to create, false to delete
     * @return CmdValues
     */
    private static CmdValues populateSipSubCommand(boolean newValue)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateSipSubCommand:->");

        CmdValues subCmdValues = new CmdValues("sip");

        if (newValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateSipSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "bind" command.
     * @param bindOptionValue bind option value
     * @param newInterfaceAddr interface address
     * @param oldInterfaceAddr interface address
     * @return CmdValues
     */
    private static CmdValues populateBindSubCommand(String bindOptionValue, InterfaceAddress newInterfaceAddr,
    				InterfaceAddress oldInterfaceAddr)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateBindSubCommand:->");

        InterfaceAddress interfaceAddr = null;
        int subCmdValuesAction = -1;

        if (newInterfaceAddr != null)
        {
            subCmdValuesAction = 1;
            interfaceAddr = newInterfaceAddr;
        }
        else
        {
            if (oldInterfaceAddr == null)
            {
            	CP_LOGGER.error("Cannot determine action for bind sub-command");
            	return null;
            }

            subCmdValuesAction = 2;
            interfaceAddr = oldInterfaceAddr;
        }

        CmdValues subCmdValues = new CmdValues("bind");
        subCmdValues.addValue("bindOption", bindOptionValue);

        // Removal emits only "bind control" or "bind media". The source-interface words and the
        // interface type are added only on create.
        if (subCmdValuesAction != 2)
        {
        	subCmdValues.addValue("source-interface", "source-interface");
        	subCmdValues.addValue("sourceInterfaceOption", interfaceAddr.getInterfaceType());
        }

        subCmdValues.setAction(subCmdValuesAction);

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateBindSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "session transport" command.
     * @param newSessionTransport new session transport value
     * @param oldSessionTransport old session transport value
     * @return CmdValues
     */
    private static CmdValues populateSessionSubCommand(Integer newSessionTransport, Integer oldSessionTransport)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateSessionSubCommand:->");

        Integer sessionTransport = null;
        int subCmdValuesAction = -1;

        if (newSessionTransport != null)
        {
            subCmdValuesAction = 1;
            sessionTransport = newSessionTransport;
        }
        else
        {
            if (oldSessionTransport == null)
            {
            	CP_LOGGER.error("Cannot determine action for session sub-command");
            	return null;
            }

            subCmdValuesAction = 2;
            sessionTransport = oldSessionTransport;
        }

        String sessionProtocolOption = null;

        // Mapping: 2 gives "tcp" and 1 gives "udp". Any other value leaves transportOption null.
        if (sessionTransport.intValue() == 2)
        {
            sessionProtocolOption = "tcp";
        }
        else if (sessionTransport.intValue() == 1)
        {
            sessionProtocolOption = "udp";
        }

        CmdValues subCmdValues = new CmdValues("session");
        subCmdValues.addValue("transport", "transport");
        subCmdValues.addValue("transportOption", sessionProtocolOption);
        subCmdValues.setAction(subCmdValuesAction);

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateSessionSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "early-offer forced" command.
     * @param newValue early-offer value
     * @return CmdValues
     */
    private static CmdValues populateEarlyOfferSubCommand(boolean newValue)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateEarlyOfferSubCommand:->");

        CmdValues subCmdValues = new CmdValues("early-offer");
        subCmdValues.addValue("forced", "forced");

        if (newValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateEarlyOfferSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "midcall-signaling" command.
     * @param newValue new midcall signaling value
     * @return CmdValues
     */
    private static CmdValues populateMidcallSignalingSubCommand(boolean newValue)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateMidcallSignalingSubCommand:->");

        CmdValues subCmdValues = new CmdValues("midcall-signaling");
        subCmdValues.addValue("passthru", "passthru");

        if (newValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateMidcallSignalingSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "header-passing|error-passthru"/"error-passthru" command.
     * @param newValue new happ value
     * @param device network entity
     * @return CmdValues
     */
    private static CmdValues populateHeaderPassingSubCommand(boolean newValue, CPNetworkEntity device)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateHeaderPassingSubCommand:->");

        // iosVersion is read from the device but takes no part in choosing the command form.
        String iosVersion = (String) device.getAttribute("_cpcid._ATTR_IOS_VERSION");

        //Check whether happ available for this device
        if (voipParamAvail != null && voipParamAvail.isHeaderPassingErrorPassthruAvailable())
        {
        	CmdValues subCmdValues = new CmdValues("header-passing");
            subCmdValues.addValue("error-passthru", "error-passthru");

            if (newValue)
            {
                subCmdValues.setAction(1);
            }
            else
            {
                subCmdValues.setAction(2);
            }

            CP_LOGGER.trace("VoIPParametersDeviceDAO.populateHeaderPassingSubCommand:<-");

            return subCmdValues;
        }
        else
        {
        	CmdValues subCmdValues = new CmdValues("error-passthru");

            if (newValue)
            {
                subCmdValues.setAction(1);
            }
            else
            {
                subCmdValues.setAction(2);
            }

            CP_LOGGER.trace("VoIPParametersDeviceDAO.populateHeaderPassingSubCommand:<-");

            return subCmdValues;
        }
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "privacy-policy passthru" command.
     * @param newValue privacy policy passthru value
     * @return CmdValues
     */
    private static CmdValues populatePrivacyPolicySubCommand(boolean newValue)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populatePrivacyPolicySubCommand:->");

        CmdValues subCmdValues = new CmdValues("privacy-policy");
        subCmdValues.addValue("passthru", "passthru");

        if (newValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populatePrivacyPolicySubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "g729 annexb-all" command.
     * @param newValue  value
     * @return CmdValues
     */
    private static CmdValues populateG729SubCommand(boolean newValue)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateG729SubCommand:->");

        CmdValues subCmdValues = new CmdValues("g729");
        subCmdValues.addValue("annexb-all", "annexb-all");

        if (newValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateG729SubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "asserted-id" command.
     * @param newAssertedID value
     * @param oldAssertedID value
     * @return CmdValues
     */
    private static CmdValues populateAssertedIDSubCommand(Integer newAssertedID, Integer oldAssertedID)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateAssertedIDSubCommand:->");

        Integer assertedID = null;
        int subCmdValuesAction = -1;

        if (newAssertedID != null)
        {
            subCmdValuesAction = 1;
            assertedID = newAssertedID;
        }
        else
        {
            if (oldAssertedID == null)
            {
            	CP_LOGGER.error("Cannot determine action for asserted-id sub-command");
            	return null;
            }

            subCmdValuesAction = 2;
            assertedID = oldAssertedID;
        }

        String assertedIDOption = null;

        // Mapping: 1 gives "pai" and 2 gives "ppi". Any other value leaves assertedIdOption null.
        if (assertedID.intValue() == 1)
        {
            assertedIDOption = "pai";
        }
        else if (assertedID.intValue() == 2)
        {
            assertedIDOption = "ppi";
        }

        CmdValues subCmdValues = new CmdValues("asserted-id");
        subCmdValues.addValue("assertedIdOption", assertedIDOption);
        subCmdValues.setAction(subCmdValuesAction);

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateAssertedIDSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "pass-thru content sdp" command.
     * @param newValue value
     * @return CmdValues
     */
    private static CmdValues populatePassthruContentSdpSubCommand(boolean newValue)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populatePassthruContentSdpSubCommand:->");

        CmdValues subCmdValues = new CmdValues("pass-thru");
        subCmdValues.addValue("content", "content");
        subCmdValues.addValue("contentOption", "sdp");

        if (newValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populatePassthruContentSdpSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "rel1xx disable" command.
     * @param newValue value
     * @return CmdValues
     */
    private static CmdValues populateRel1xxSubCommand(boolean newValue)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateRel1xxSubCommand:->");

        CmdValues subCmdValues = new CmdValues("rel1xx");

        // "disable" is a keyword only on the create form. Removal emits the bare "rel1xx" with
        // action 2.
        if (newValue)
        {
            subCmdValues.addValue("disable", "disable");
        }

        if (newValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateRel1xxSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "localhost" command.
     * @param newLocalHost value
     * @param oldLocalHost value
     * @return CmdValues
     */
    private static CmdValues populateLocalHostSubCommand(String newLocalHost, String oldLocalHost)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateLocalHostSubCommand:->");

        String localHost = null;
        int subCmdValuesAction = -1;

        if (newLocalHost != null)
        {
            subCmdValuesAction = 1;
            localHost = newLocalHost;
        }
        else
        {
            if (oldLocalHost == null)
            {
            	CP_LOGGER.error("Cannot determine action for localhost sub-command");
            	return null;
            }

            subCmdValuesAction = 2;
            localHost = oldLocalHost;
        }

        CmdValues subCmdValues = new CmdValues("localhost");
        subCmdValues.addValue("localHostValue", localHost);
        subCmdValues.setAction(subCmdValuesAction);

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateLocalHostSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "outbound-proxy" command.
     * @param newOutboundProxy value
     * @param oldOutboundProxy value
     * @return CmdValues
     */
    private static CmdValues populateOutboundProxySubCommand(String newOutboundProxy, String oldOutboundProxy)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateOutboundProxySubCommand:->");

        String outboundProxy = null;
        int subCmdValuesAction = -1;

        if (newOutboundProxy != null)
        {
            subCmdValuesAction = 1;
            outboundProxy = newOutboundProxy;
        }
        else
        {
            if (oldOutboundProxy == null)
            {
            	CP_LOGGER.error("Cannot determine action for outbound-proxy sub-command");
            	return null;
            }

            subCmdValuesAction = 2;
            outboundProxy = oldOutboundProxy;
        }

        CmdValues subCmdValues = new CmdValues("outbound-proxy");
        subCmdValues.addValue("outboundProxyValue", outboundProxy);
        subCmdValues.setAction(subCmdValuesAction);

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateOutboundProxySubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method populate subcommand and its option for the Cisco
     * IOS Router "registrar" command.
     * @param newValue registrar server supported or not
     * @return CmdValues
     */
    private static CmdValues populateRegistrarSubCommand(boolean newValue)
    {
        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateRegistrarSubCommand:->");

        CmdValues subCmdValues = new CmdValues("registrar");
        subCmdValues.addValue("server", "server");

        if (newValue)
        {
            subCmdValues.setAction(1);
        }
        else
        {
            subCmdValues.setAction(2);
        }

        CP_LOGGER.trace("VoIPParametersDeviceDAO.populateRegistrarSubCommand:<-");

        return subCmdValues;
    }

    /**
     * This method gets CLI commands configValues assigned to a
     * <code>CliBuilder</code> object and returns them in a String array.
     * @param builder Cli builder
     * @param configValues config values
     * @return String array
     * @throws Exception Exception
     */
    private static String[] getCLICommands(CliBuilder builder, ConfigValues configValues)
                          throws Exception
    {
        String[] commands = null;

        // Get the commands from the builder
        Vector clis = builder.getClis(configValues, false);

        if (clis != null)
        {
            // Sizing the array with new String[0] makes toArray allocate one of the Vector's size
            // with the runtime type String[].
            commands = (String[]) clis.toArray(new String[0]);
        }

        return commands;
    }

    /**
     * Retrieves voip parameters availability object from database.
     * If voip parameters availability object is not found then null is returned.
     * @param device - network entity
     * @return voipParamAvail
     */
    private VoIPParametersAvailability getVoIPParametersAvailabilityFromDB(CPNetworkEntity device) throws CPException
    {
    	ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

    	// A template holding only the device, so the lookup matches availability records for that
    	// device. This local shadows the static field of the same name.
    	VoIPParametersAvailability voipParamAvail = new VoIPParametersAvailability();
    	voipParamAvail.setDevice(device);

		List voipParamAvailList = sal.getAllObjects(voipParamAvail);

		// the first object found is used
		return (voipParamAvailList == null || voipParamAvailList.size() == 0) ?
				null : (VoIPParametersAvailability) voipParamAvailList.get(0);
    }
}
